/*
 * Fills the base class's settings for this build. Every server URL is a path appended to one
 * game-server base and every site URL a path under one site base, so moving a host means changing
 * only those two constants.
 */
package jp.calvotor.puyo15th.talvonix.data;

import jp.calvotor.puyo15th.puyopuyo.util.DialogControl;

/**
 * Google 版の初期データ. サーバーはすべてプレースホルダのホスト名(*.example).
 */
public class DAppInitialData_ForGoogle extends AAppInitialData {
	private static final String SERVER_URL_GAME = "http://game.example/puyo15th";
	private static final String SITE_URL = "http://www.games.example/puyo15th";

	@Override
	public void initialize() {
		mSavedataVersion = 1;
		// リリース版では常に 0 (デバッグ機能なし)
		mDebugSwitch = 0;
		// The web-guidance dialog id is taken from DialogControl, so both use the same value.
		mDialogIdWebTo = DialogControl.DIALOG_ID_WEB_TO;
		// ランキングの ver パラメータと同じ
		mAppVersionSerial = 110;

		mServerUrlRanking = SERVER_URL_GAME + "/ranking.php";
		mSiteUrlRanking = SITE_URL + "/ranking/";
		mSiteUrlRelease = SITE_URL + "/";
		mSiteUrlTrial = SITE_URL + "/trial/";

		mNRServerUrlCheckDc = SERVER_URL_GAME + "/nr/checkdc.php";
		mNRServerUrlCheckExtraPackInfo = SERVER_URL_GAME + "/nr/packinfo.php";
		mNRServerUrlOpenPack = SERVER_URL_GAME + "/nr/openpack.php";
		mNRServerUrlGetEveneInfo = SERVER_URL_GAME + "/nr/eventinfo.php";
		mNRServerUrlSendScore = SERVER_URL_GAME + "/nr/sendscore.php";
		// バージョン確認・ニュースの gcd と同じ
		mNRGid = "0001";
	}
}
