/*
 * Holds an app's fixed startup settings in protected fields that only a subclass fills, in its
 * initialize, while the getters return them unchanged. Nothing here calls initialize, so whoever
 * creates the subclass must call it first. Until then the int getters return 0 and the String
 * getters null, the Java defaults.
 */
package jp.calvotor.puyo15th.talvonix.data;

/**
 * アプリ固有の初期データ(再起動しても変化しないデータ).
 * 派生クラスの initialize() で値を設定する. getter は initialize() の後に呼ぶこと.
 */
public abstract class AAppInitialData {
	/** セーブデータのバージョン */
	protected int mSavedataVersion;
	/** デバッグスイッチ. 0 以外でデバッグ機能が有効 */
	protected int mDebugSwitch;
	/** Web 誘導ダイアログの ID */
	protected int mDialogIdWebTo;
	/** アプリのバージョン番号 */
	protected int mAppVersionSerial;

	/** ランキングサーバー */
	protected String mServerUrlRanking;
	/** 公式サイト(ランキング, 製品版, 体験版) */
	protected String mSiteUrlRanking;
	protected String mSiteUrlRelease;
	protected String mSiteUrlTrial;

	/** 新ランキング・追加パック用サーバー */
	protected String mNRServerUrlCheckDc;
	protected String mNRServerUrlCheckExtraPackInfo;
	protected String mNRServerUrlOpenPack;
	/**
	 * The getter keeps this field's spelling, getNRServerUrlGetEveneInfo, so subclasses and
	 * callers must use that exact name.
	 */
	protected String mNRServerUrlGetEveneInfo;
	protected String mNRServerUrlSendScore;
	protected String mNRGid;

	/** 各値を設定する. */
	public abstract void initialize();

	public int getSavedataVersion() {
		return mSavedataVersion;
	}

	public int getDebugSwitch() {
		return mDebugSwitch;
	}

	public int getDialogIdWebTo() {
		return mDialogIdWebTo;
	}

	public int getAppVersionSerial() {
		return mAppVersionSerial;
	}

	public String getServerUrlRanking() {
		return mServerUrlRanking;
	}

	public String getSiteUrlRanking() {
		return mSiteUrlRanking;
	}

	public String getSiteUrlRelease() {
		return mSiteUrlRelease;
	}

	public String getSiteUrlTrial() {
		return mSiteUrlTrial;
	}

	public String getNRServerUrlCheckDc() {
		return mNRServerUrlCheckDc;
	}

	public String getNRServerUrlCheckExtraPackInfo() {
		return mNRServerUrlCheckExtraPackInfo;
	}

	public String getNRServerUrlOpenPack() {
		return mNRServerUrlOpenPack;
	}

	public String getNRServerUrlGetEveneInfo() {
		return mNRServerUrlGetEveneInfo;
	}

	public String getNRServerUrlSendScore() {
		return mNRServerUrlSendScore;
	}

	public String getNRGid() {
		return mNRGid;
	}
}
