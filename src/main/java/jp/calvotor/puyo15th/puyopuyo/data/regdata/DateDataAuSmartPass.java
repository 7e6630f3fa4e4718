/*
 * Fixes the RegData layout at 12 slots and supplies their default values. Loading, saving and the
 * shared instance come from RegData.
 */
package jp.calvotor.puyo15th.puyopuyo.data.regdata;

import android.app.Activity;

/**
 * 開放チェック用の日付データ.
 * スロット 0-5 : 初回起動日(年, 月, 日, 時, 分, 秒), 6-11 : 最終チェック日. 値は10進の文字列.
 * 未設定の年は "0000".
 */
public class DateDataAuSmartPass extends RegData {
	private static final int SLOT_COUNT = 12;

	/** インスタンスが無ければ activity のバンクで作る. */
	public static DateDataAuSmartPass getInstance(final Activity activity) {
		// All subclasses share sInstance, so an instance of another RegData subclass is replaced
		// too. A new instance holds only defaults until load is called.
		if (!(sInstance instanceof DateDataAuSmartPass)) {
			sInstance = new DateDataAuSmartPass(activity);
		}
		return (DateDataAuSmartPass) sInstance;
	}

	/** getInstance(Activity) で作ったインスタンス. */
	public static DateDataAuSmartPass getInstance() {
		// Returns null before the first getInstance(Activity). It throws ClassCastException when
		// sInstance holds another subclass.
		return (DateDataAuSmartPass) sInstance;
	}

	private DateDataAuSmartPass(final Activity activity) {
		super(activity, SLOT_COUNT);
	}

	/**
	 * slot % 6 is 0 only for slots 0 and 6, the two year slots.
	 */
	@Override
	protected byte[] createDefaultData(final int slot) {
		// 年は "0000", それ以外は "00"
		return ((slot % 6) == 0 ? "0000" : "00").getBytes();
	}
}
