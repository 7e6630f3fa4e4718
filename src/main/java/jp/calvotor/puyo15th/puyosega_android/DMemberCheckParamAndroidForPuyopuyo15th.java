/*
 * Carries the dependencies for the check dialog: the terminator, the shared HTTP connection and
 * its timeout, the browser, the two request URLs, the game id and the app version serial. All of
 * these go to the parent constructor, and this class adds a single volume-maximum value.
 */
package jp.calvotor.puyo15th.puyosega_android;

import jp.calvotor.puyo15th.core_if.IApplicationTerminator;
import jp.calvotor.puyo15th.core_if.IBrowser;
import jp.calvotor.puyo15th.core_if.IHttpConnection;

/**
 * 会員確認（Android用・ぷよぷよ15th専用）ダイアログ用パラメータ
 */
public class DMemberCheckParamAndroidForPuyopuyo15th extends
		DMemberCheckParamForAndroidRegCheckEveryTime {

	public int iVolMax;

	public DMemberCheckParamAndroidForPuyopuyo15th(IApplicationTerminator pTerminator,
			IHttpConnection pHttpConnection, long lTimeOutMillis, IBrowser pBrowser,
			String pNRCheckDcUrl, String pNRCheckExtraPackInfoUrl, String pNRGid, int iAppVersionSerial, int iVolMax) {
		super(pTerminator, pHttpConnection, lTimeOutMillis, pBrowser, pNRCheckDcUrl, pNRCheckExtraPackInfoUrl, pNRGid, iAppVersionSerial);
		this.iVolMax = iVolMax;
	}

}
