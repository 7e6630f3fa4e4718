/*
 * Sets the RegData layout to 8 slots with the defaults for a new record. base is handed to RegData
 * as the Activity that owns the bank.
 */
package jp.calvotor.puyo15th.puyopuyo.data.regdata;

import jp.calvotor.puyo15th.base_d.android.DBaseForAndroid;

/**
 * スゴ得版の登録データ.
 * スロット 0 : CSID, 1 : 会員フラグ({0} が会員), 2-7 : 最終認証日(年, 月, 日, 時, 分, 秒)の10進文字列.
 */
public class RegDataSugotoku extends RegData {
	private static final int SLOT_COUNT = 8;

	/** インスタンスが無ければ base のバンクで作る. */
	public static RegDataSugotoku getInstance(final DBaseForAndroid base) {
		// sInstance is shared, so an instance of any other RegData subclass is replaced.
		if (!(sInstance instanceof RegDataSugotoku)) {
			sInstance = new RegDataSugotoku(base);
		}
		return (RegDataSugotoku) sInstance;
	}

	/** getInstance(DBaseForAndroid) で作ったインスタンス. */
	public static RegDataSugotoku getInstance() {
		return (RegDataSugotoku) sInstance;
	}

	private RegDataSugotoku(final DBaseForAndroid base) {
		super(base, SLOT_COUNT);
	}

	@Override
	protected byte[] createDefaultData(final int slot) {
		switch (slot) {
		case 0:
			// Slot 0 starts empty and serializes as length 0.
			return new byte[0];
		case 1:
			// 非会員
			return new byte[] { 1 };
		case 2:
			// Slot 2, the year, gets four digits, and slots 3 to 7 fall to the default.
			return "0000".getBytes();
		default:
			return "00".getBytes();
		}
	}
}
