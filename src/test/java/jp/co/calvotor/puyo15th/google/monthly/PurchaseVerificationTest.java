package jp.co.calvotor.puyo15th.google.monthly;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;

import org.junit.Test;

/** The purchase gate of GoogleSubscriptions.onActivityResult: only a signature by the store's key counts. */
public class PurchaseVerificationTest {

	private static final String DATA = "{\"productId\":\"monthly\",\"purchaseToken\":\"t1\"}";

	@Test
	public void onlyTheStoreKeysSignatureOfTheExactDataPasses() throws Exception {
		KeyPair store = rsa();
		KeyPair forger = rsa();
		String storeKey = Base64.getEncoder().encodeToString(store.getPublic().getEncoded());

		assertTrue(GoogleInAppBilling.verifyPurchase(storeKey, DATA, sign(store.getPrivate(), DATA)));
		assertFalse("forged key", GoogleInAppBilling.verifyPurchase(storeKey, DATA, sign(forger.getPrivate(), DATA)));
		assertFalse("changed data", GoogleInAppBilling.verifyPurchase(storeKey, DATA.replace("t1", "t2"), sign(store.getPrivate(), DATA)));
		assertFalse("the project's key verifies nothing",
				GoogleInAppBilling.verifyPurchase(GeneralPurposeConstant.BILLING_PUBLIC_KEY[0], DATA, sign(forger.getPrivate(), DATA)));
	}

	private static KeyPair rsa() throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		return g.generateKeyPair();
	}

	private static String sign(PrivateKey key, String data) throws Exception {
		Signature s = Signature.getInstance("SHA1withRSA");
		s.initSign(key);
		s.update(data.getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(s.sign());
	}
}
