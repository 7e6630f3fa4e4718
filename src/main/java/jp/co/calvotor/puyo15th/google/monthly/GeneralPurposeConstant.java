package jp.co.calvotor.puyo15th.google.monthly;

import jp.co.calvotor.puyopuyo15th.pushnotify_utilities.CommonUtilities;

/**
 * 汎用定数
 *
 * Constants shared by the store screens. The arrays are indexed by checkMode() (always 0).
 */
public interface GeneralPurposeConstant {

	/** GCM sender ids: the push settings' project id (must not be empty, or the push dialog does nothing) */
	String[] SENDER_ID = { CommonUtilities.SENDER_ID };

	/**
	 * Base64 public keys of the billing account that signs purchases. The real key is not part of
	 * the source; this placeholder is no key at all, so verifyPurchase accepts no purchase with it.
	 */
	String[] BILLING_PUBLIC_KEY = { "YOUR_BILLING_PUBLIC_KEY" };

	/** ゲーム本体の Activity */
	Class<?> game_cls = PuyoPuyoMain.class;
}
