/*
 * Stand-in for the Google Play in-app billing service behind GoogleInAppBilling (the
 * IInAppBillingService binding of Play services, which no Maven registry serves). Only the members
 * the project calls. There is no store: the binding is ready at once, the user is not subscribed,
 * and a purchase screen is "closed without buying": request 1001 is answered RESULT_CANCELED
 * with RESPONSE_CODE 1 (user cancelled), so the caller's cancel path runs. verifyPurchase is a real
 * SHA1withRSA signature check. Only a test may set the subscribed answer, through
 * setSubscribedForTest; no main code calls it.
 */
package jp.co.calvotor.puyo15th.google.monthly;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import java.lang.reflect.Method;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import org.json.JSONException;

public class GoogleInAppBilling {

	/** request code of the purchase screen */
	private static final int REQUEST_PURCHASE = 1001;
	/** billing response: the user left the purchase screen */
	private static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

	/** what the (absent) store answers for this user; set only by tests */
	private static volatile boolean sSubscribedForTest = false;

	public volatile boolean isBind;
	public volatile boolean isLoading;

	private volatile int mSubscriptionState = -1;
	private String mPurchaseToken;

	public GoogleInAppBilling(Context context) {
		// no service to wait for: bound and loaded at once
		isBind = true;
		isLoading = false;
	}

	/** Tests only: makes the store report an active subscription. */
	public static void setSubscribedForTest(boolean subscribed) {
		sSubscribedForTest = subscribed;
	}

	/** -1 unknown, 0 not subscribed, 1 subscribed */
	public int getSubscriptionState() {
		return mSubscriptionState;
	}

	public void setSubscriptionState(int state) {
		mSubscriptionState = state;
	}

	/** Asks the store for the user's subscriptions. */
	public void checkSubscriptionList() throws Exception {
		mSubscriptionState = sSubscribedForTest ? 1 : 0;
	}

	/** Opens the purchase screen, which the user leaves without buying. */
	public void checkPurchasable(final Activity activity) throws JSONException, IntentSender.SendIntentException {
		final Intent data = new Intent();
		data.putExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_USER_CANCELED);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				deliverResult(activity, REQUEST_PURCHASE, Activity.RESULT_CANCELED, data);
			}
		});
	}

	/** Hands the purchase screen's result to the activity that asked for it. */
	private static void deliverResult(Activity activity, int requestCode, int resultCode, Intent data) {
		try {
			Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
			m.setAccessible(true);
			m.invoke(activity, requestCode, resultCode, data);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * true only if signature is a valid SHA1withRSA signature of signedData under the base64
	 * X.509 public key; false on any error.
	 */
	public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
		if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
			return false;
		}
		try {
			byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			sig.update(signedData.getBytes("UTF-8"));
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			return false;
		}
	}

	public void setPurchaseToken(String token) {
		mPurchaseToken = token;
	}

	/** nothing is bound */
	public void unbind() {
		isBind = false;
	}
}
