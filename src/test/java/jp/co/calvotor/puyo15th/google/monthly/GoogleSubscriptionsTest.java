package jp.co.calvotor.puyo15th.google.monthly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import jp.co.calvotor.puyo15th.host.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launcher's store gate with the billing stand-in: nobody becomes a member by starting or by trying to buy. */
@RunWith(RobolectricTestRunner.class)
public class GoogleSubscriptionsTest {

	private LocalServer server;

	@Before
	public void startServer() throws Exception {
		server = new LocalServer();
		server.setLog(line -> { });
		server.useAsProxy();
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void unpaidStartPassesTrialToTheNewsScreen() throws Exception {
		GoogleSubscriptions act = Robolectric.buildActivity(GoogleSubscriptions.class).setup().get();

		AlertDialog push = waitForDialog();
		assertEquals("通知設定", shadowOf(push).getTitle().toString());
		push.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(PlatformAds.class.getName(), next.getComponent().getClassName());
		assertEquals(0, next.getIntExtra("MEMBER", -1));
		assertFalse(next.getBooleanExtra("START", true));
		assertEquals(0, new GoogleStateRecord(act).getSubscriptionPurchased());
	}

	@Test
	public void purchaseAttemptEndsInTheCancelDialogAndStaysTrial() throws Exception {
		Intent buy = new Intent(RuntimeEnvironment.getApplication(), GoogleSubscriptions.class).putExtra("PURCHASE", true);
		GoogleSubscriptions act = Robolectric.buildActivity(GoogleSubscriptions.class, buy).setup().get();

		AlertDialog cancel = waitForDialog();
		assertEquals("購入キャンセル", shadowOf(cancel).getTitle().toString());
		cancel.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(PlatformAds.class.getName(), next.getComponent().getClassName());
		assertEquals(0, next.getIntExtra("MEMBER", -1));
		assertFalse(next.getBooleanExtra("START", true));
		assertTrue(next.getBooleanExtra("cancel", false));
		assertEquals(0, new GoogleStateRecord(act).getSubscriptionPurchased());
	}

	/** Runs the main looper until the worker thread has a dialog shown. */
	private static AlertDialog waitForDialog() throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			if (d != null && d.isShowing()) {
				return d;
			}
			Thread.sleep(20);
		}
		assertNotNull("no dialog shown", null);
		return null;
	}
}
