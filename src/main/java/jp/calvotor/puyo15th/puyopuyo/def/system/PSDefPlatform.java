/*
 * Holds constant strings for this platform build: the platform code taken from SDefSys and the
 * title and message of the first notification dialog.
 */
package jp.calvotor.puyo15th.puyopuyo.def.system;

/**
 * プラットフォーム(Google 版)ごとの定義.
 */
public class PSDefPlatform {
	/** プッシュ通知サーバーへ送るプラットフォーム CD */
	public static final String PLATFORM_CD = SDefSys.GCM_PLATFORM_CD_GOOGLE;

	/** 初回のプッシュ通知設定ダイアログ */
	public static final String PUSHDAIALOG_TITLE = "通知設定";
	public static final String PUSHDAIALOG_MSG = "イベント情報やお得な情報など、\n最新情報を通知するようにしますか？";

	private PSDefPlatform() {}
}
