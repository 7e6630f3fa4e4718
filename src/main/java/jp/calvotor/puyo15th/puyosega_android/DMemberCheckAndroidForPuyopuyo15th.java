/*
 * Runs a per-frame state machine that makes two HTTP requests in turn, first for a current value
 * and then for extra-pack info, and shows numbered dialogs through DialogControl along the way.
 * Each act() call first runs update(), which commits the state queued by setNextState and requests
 * the dialog tied to the new state, and then dispatches on that state. A CONNECT_START state
 * starts the shared connection held by pParam, and the matching CONNECTING state polls it until it
 * finishes. Results are kept in fields that the getters read. Connection errors remember a retry
 * state that ok() returns to, and server errors lead either to exiting the app or to a web-link
 * screen.
 */
package jp.calvotor.puyo15th.puyosega_android;

import jp.calvotor.puyo15th.puyopuyo.util.DialogControl;
import jp.calvotor.puyo15th.puyopuyo.util.IDialogListener;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.DefaultServerResponseData;
import jp.calvotor.puyo15th.puyosega_if.INRExtraPackInfo;
import jp.calvotor.puyo15th.puyosega_if.INews;
import jp.calvotor.puyo15th.puyosega_if.IMemberCheckForPuyopuyo15th;
import jp.calvotor.puyo15th.puyosega_if.IOpenLevelChekForPuyopuyo15th;
import jp.calvotor.puyo15th.puyosega_if.IServerResponseData;

/**
 * 会員確認（Android用・ぷよぷよ15th専用）ダイアログクラス
 */
public class DMemberCheckAndroidForPuyopuyo15th implements IOpenLevelChekForPuyopuyo15th, IMemberCheckForPuyopuyo15th, IDialogListener {
	/**
	 * Used only by actCheckRegConnect: any error code below this value counts as a successful
	 * registration check.
	 */
	private static final int	CODE_ERROR_LOWER			= 100;
	private static final int	CODE_CHECKREG_SERVER_ERROR	= 2000;
	private static final int	STATE_NEWS_WEBTO			= 10;

	/**
	 * State numbers also serve as row indices into ppMESSAGE, so each STATE_ value must match the
	 * position of its text in that table.
	 */
	private static final int	STATE_CHECKREG_NG			= 12;
	private static final int	STATE_CHECKREG_NOTICE		= 0;
	private static final int	STATE_CHECKREG_OK			= 11;
	private static final int	TEXT_COLOR					= 0xFFFFFF;
	private static final int	LINE_HEIGHT					= 14;
	private static final int	TITLE_POS_Y					= 24;

	private static final int CODE_CHECKREG_UID_NOT_FOUND_ERROR			= 100;
	private static final int CODE_CHECKREG_UID_SEGAID_RELATION_ERROR	= 300;
	private static final int CODE_CHECKREG_OLD_VERSION					= 200;
	private static final int CODE_CHECKREG_CLOCK_ERROR					= 500;
	private static final int CODE_CHECKREG_NOT_MEMBER					= 400;

	private static final int STATE_CHECKREG_CONNECT_START	= 1;
	private static final int STATE_CHECKREG_CONNECTING		= 2;

	private static final int STATE_VERSIONUP		= 13;
	private static final int STATE_CONNECT_ERROR	= 14;
	private static final int STATE_SERVER_ERROR		= 15;
	private static final int STATE_SERVER_ERROR_WEBTO	= 16;

	private static final int STATE_DISPOSED			= 17;

	/**
	 * act() and render() dispatch on iCurrentState, while iNextState holds the queued state until
	 * the next update() copies it across.
	 */
	private int						iCurrentState;
	private int						iNextState;

	/**
	 * Counts update() calls since the last setNextState, which resets it to 0. checkTrigger
	 * compares it against 150.
	 */
	private int						iCount;
	/**
	 * Set by update() and consumed once by render(), which clears it after OR-ing it with the
	 * caller's flag.
	 */
	private boolean					bNeedRepaint;
	/**
	 * The state that ok() returns to from STATE_CONNECT_ERROR. It is set by the two-argument
	 * setNextState.
	 */
	private int						iRetryState;
	private IServerResponseData		pServerResponseData;
	/**
	 * The response whose error code, messages and web URL are shown on the server-error screens.
	 * setNextStateServerError sets it.
	 */
	private IServerResponseData		pServerResponseDataError;


	private DMemberCheckParamAndroidForPuyopuyo15th	pParam;

	private static final String pTITLE_NEWS			= "　　　　　　　★ニュース★　　　　　　　";
	private static final String pTITLE_REG			= "　　　　　　★月額登録確認★　　　　　　";
	
	private static final String pNR_TITLE_CHECK_PACK= "　　 ★追加パックオープン状況確認★　　 ";

	private static final String[] ppMESSAGE_CONNECTING_REG = new String[]
	{
		"　　　　　　★月額登録確認★　　　　　　",
		"",
		"　　　　　　登録状況確認中．．．　　　　"
	};
	
	private static final String[] ppMESSAGE_CHECK_PACK = new String[]
	{
		"　　 ★追加パックオープン状況確認★　　 ",
		"",
		"　　　　　　　確認中．．．　　　　　　　"
	};

	private static final String[] ppMESSAGE_CONNECTING_NEWS = new String[]
	{
		"　　　　　　　★ニュース★　　　　　　　",
		"",
		"　　　　ニュース情報取得中．．．　　　　"
	};

	private static final String[] ppMESSAGE_WEBTO = new String[]
	{
		"",
		"",
		"",
		"",
		"",
		"　　　　　サイトへ接続します。　　　　　",
		"　　　　　よろしいですか？　　　　　　　"
	};

	private static final int NEWS_POS_X					= 12;
	private static final int LINE_HEIGHT_NEWS			= 16;

	private static final int NR_CHECK_DC_RESPONSE_DATA_FIELD_ID_DC_VALUE	= 1;
	private static final int NR_MIN_ERROR_CODE_FOR_CHECK_DC					= 1;
	private static final int REG_RESPONSE_DATA_FIELD_ID_OPEN_LEVEL			= 2;
	private static final int REG_RESPONSE_DATA_FIELD_ID_NEXT_OPEN_YYYYMMDD	= 3;

	private static final int STATE_CHECK_DC_CONNECT_START = 3;
	private static final int STATE_CHECK_DC_CONNECTING = 4;

	private static final int STATE_CHECK_EXTRAPACK_INFO_CONNECT_START = 5;
	private static final int STATE_CHECK_EXTRAPACK_INFO_CONNECTING = 6;

	private static final int STATE_NEWS_CONNECT_START = 7;
	private static final int STATE_NEWS_CONNECTING = 8;

	private static final int STATE_NEWS_OK = 9;

	/**
	 * Indexed by state number: row 0 is the notice, 1–2 registration connecting, 3–6 pack check,
	 * 7–8 news connecting, 9 and 11 and 15 null, 10 and 16 the site-link prompt, 12 non-member, 13
	 * version-up and 14 connection error. STATE_DISPOSED (17) has no row.
	 */
	private static final String[][] ppMESSAGE = new String[][]
	{
		{
			"　　　　　　★月額登録確認★　　　　　　",
			"",
			"　このアプリを遊ぶためにはネットワーク　",
			"　への接続が必要になります。　　　　　　",
			"　お客様の登録を確認するために　　　　　",
			"　ネットワークへの接続を行います。　　　",
			"　よろしいですか？　　　　　　　　　　　"
		},
		ppMESSAGE_CONNECTING_REG,
		ppMESSAGE_CONNECTING_REG,
		ppMESSAGE_CHECK_PACK,
		ppMESSAGE_CHECK_PACK,
		ppMESSAGE_CHECK_PACK,
		ppMESSAGE_CHECK_PACK,
		ppMESSAGE_CONNECTING_NEWS,
		ppMESSAGE_CONNECTING_NEWS,
		null,
		ppMESSAGE_WEBTO,
		null,
		{
			"　　　　　　　 ★非会員★ 　　　　　　　",
			"",
			"　　　登録が確認されませんでした。　　　",
			"　　　体験版をお楽しみください。　　　　"
		},
		{
			"　　　　★バージョンアップ確認★　　　　",
			"",
			"　 最新のアプリがあります。 　　　　　　",
			"　 バージョンアップをして再度起動して 　",
			"　 ください。 　　　　　　　　　　　　　",
			"　 最新アプリをダウンロードしますか？ 　"
		},
		{
			"　　　　　　 ★通信エラー★ 　　　　　　",
			"",
			"　　　　通信できません。　　　　　　　　",
			"　　　　制限設定、電波状態などを　　　　",
			"　　　　確認してください。　　　　　　　"
		},
		null,
		ppMESSAGE_WEBTO
	};
	/**
	 * Starts at 1. setResult(0, …) writes the success value and debugSetResultForce can overwrite
	 * it.
	 */
	private int iResultCheckReg;
	private int iOpenLevel;
	private String pNextOpenYYYYMMDD;
	/**
	 * Six slots, indices 0 to 5, filled from the extra-pack response on success.
	 */
	private int[] iDCValuesForPackOpen;
	private int iDCValueCurrent;
	private INRExtraPackInfo pExtraPackInfoData;
	private IServerResponseData pCheckDCResponseData;

	public DMemberCheckAndroidForPuyopuyo15th(DMemberCheckParamAndroidForPuyopuyo15th pParam, INews pNewsData) {
		this.pParam = pParam;
		pServerResponseData = new DefaultServerResponseData();
		pCheckDCResponseData = new DefaultServerResponseData(1);
		pExtraPackInfoData = new DNRExtraPackInfo();
		iResultCheckReg = 1;
		iOpenLevel = 0;
		pNextOpenYYYYMMDD = null;
		iDCValueCurrent = 0;
		iDCValuesForPackOpen = new int[6];
		// A value that matches no state, so the first update() sees a change to the queued state
		// and requests dialog 5.
		iCurrentState = -1;
		setNextState(STATE_CHECK_DC_CONNECT_START);
	}

	/**
	 * Returns true only in STATE_CHECKREG_OK, or in STATE_CHECKREG_NG once more than 150 frames
	 * have passed; otherwise false. A state set inside the switch takes effect on the following
	 * call, because update() runs first.
	 */
	@Override
	public boolean act() {
		update();
		switch (iCurrentState) {
			case STATE_CHECK_DC_CONNECT_START: {
				String	pUrl = nrCreateCheckDcUrl();
				// Starts the request without blocking; the CONNECTING state polls it on later
				// frames.
				pParam.pHttpConnection.connect(pUrl, null, 1024, pParam.lTimeOutMillis);
				setNextState(STATE_CHECK_DC_CONNECTING);
				break;
			}

			case STATE_CHECK_DC_CONNECTING:
				nrActCheckDcConnect();
				break;

			case STATE_CHECK_EXTRAPACK_INFO_CONNECT_START: {
				String	pUrl = nrCreateCheckExtraPackInfo();
				pParam.pHttpConnection.connect(pUrl, null, 1024, pParam.lTimeOutMillis);
				setNextState(STATE_CHECK_EXTRAPACK_INFO_CONNECTING);
				break;
			}

			case STATE_CHECK_EXTRAPACK_INFO_CONNECTING:
				nrActCheckExtraPackInfoConnect();
				break;

			case STATE_CHECKREG_OK:
				return true;

			case STATE_VERSIONUP:
				actVersionUp();
				break;

			case STATE_CHECKREG_NG:
				// The non-member screen holds until iCount exceeds 150 since entering it, then
				// act() reports completion.
				if (checkTrigger(true)) {
					return true;
				}
				break;

			case STATE_CONNECT_ERROR:
				actConnectError();
				break;

			case STATE_SERVER_ERROR:
				actServerError();
				break;

			case STATE_SERVER_ERROR_WEBTO:
				actServerErrorWebTo();
				break;
		}

		return false;
	}

	@Override
	public int getResult() {
		return iResultCheckReg;
	}

	@Override
	public String getNextOpenYYYYMMDD() {
		return pNextOpenYYYYMMDD;
	}

	@Override
	public int getOpenLevel() {
		return iOpenLevel;
	}

	@Override
	public int getDcValueCurrent() {
		return iDCValueCurrent;
	}

	@Override
	public int[] getDcValuesForPackOpen() {
		return iDCValuesForPackOpen;
	}

	/**
	 * Stores the result code and the date string that getResult and getNextOpenYYYYMMDD return.
	 */
	private void setResult(int iResult, int optionalValue, String optionalValue2) {
		iResultCheckReg = iResult;
		pNextOpenYYYYMMDD = optionalValue2;
	}

	@Override
	public void render(boolean bNeedRepaint) {
		// A repaint happens if either the caller asks or a state change or active state flagged
		// one. The internal flag is cleared so it is used only once.
		bNeedRepaint = bNeedRepaint | this.bNeedRepaint;
		this.bNeedRepaint = false;
		if (!bNeedRepaint) {
			return;
		}
		// All eight connecting states share one drawing path, and the message states share
		// drawMessage with their ppMESSAGE row.
		switch (iCurrentState) {
			case STATE_CHECK_DC_CONNECT_START:
			case STATE_CHECK_DC_CONNECTING:
			case STATE_CHECK_EXTRAPACK_INFO_CONNECT_START:
			case STATE_CHECK_EXTRAPACK_INFO_CONNECTING:
			case STATE_CHECKREG_CONNECT_START:
			case STATE_CHECKREG_CONNECTING:
			case STATE_NEWS_CONNECT_START:
			case STATE_NEWS_CONNECTING:
				drawConnecting(iCurrentState, TITLE_POS_Y);
				break;

			case STATE_CHECKREG_NOTICE:
			case STATE_NEWS_WEBTO:
			case STATE_VERSIONUP:
			case STATE_CHECKREG_NG:
			case STATE_CONNECT_ERROR:
			case STATE_SERVER_ERROR_WEBTO:
				drawMessage(iCurrentState, TITLE_POS_Y);
				break;

			case STATE_SERVER_ERROR:
				drawServerError(TITLE_POS_Y);
				break;

			case STATE_NEWS_OK:
				drawNews(TITLE_POS_Y);
				break;
		}
	}

	private void drawMessage(int iState, int iY) {
		// Rows that are null in ppMESSAGE mean the state has no fixed text.
		String[] ppMessage = ppMESSAGE[iState];
		if (ppMessage == null) {
			return;
		}
	}

	private void drawConnecting(int iState, int iY) {
	}

	private void drawServerError(int iY) {
	}

	private void drawNews(int iY) {
	}

	/**
	 * Increments iCount on every call. With no state change, it requests a repaint only while in
	 * STATE_CHECKREG_CONNECTING or STATE_NEWS_CONNECTING. On a change, it commits iNextState,
	 * forces a repaint and requests the dialog number tied to the new state.
	 */
	private void update() {
		iCount++;
		if (iCurrentState == iNextState) {
			bNeedRepaint |= checkIsActiveState();
			return;
		}

		iCurrentState = iNextState;
		bNeedRepaint = true;
		switch (iCurrentState) {
			case STATE_CHECK_DC_CONNECT_START:
				DialogControl.getInstance().requestShowDialog(5, this);
				break;

			case STATE_SERVER_ERROR: {
				String	pErrorMessage = null;
				// Joins the server's message lines with "/", so {"A","B","C"} becomes "A/B/C". The
				// error text is set only when the array is non-null, but dialog 7 is requested
				// either way.
				String[]	pErrorMessageArray = pServerResponseDataError.getErrorMessage();
				if (pErrorMessageArray != null)
				{
					pErrorMessage = pErrorMessageArray[0];
					for (int i = 1; i < pErrorMessageArray.length; i++) {
						pErrorMessage += "/" + pErrorMessageArray[i];
					}
					DialogControl.setErrorText(Integer.toString(pServerResponseDataError.getErrorCode()), pErrorMessage);
				}
				DialogControl.getInstance().requestShowDialog(7, this);
				break;
			}
			case STATE_SERVER_ERROR_WEBTO:
				DialogControl.getInstance().requestShowDialog(3, this);
				break;

			case STATE_CONNECT_ERROR:
				DialogControl.getInstance().requestShowDialog(6, this);
				break;
		}
	}

	private boolean checkIsActiveState() {
		return iCurrentState == STATE_CHECKREG_CONNECTING || iCurrentState == STATE_NEWS_CONNECTING;
	}

	@Override
	public void dispose() {
		pExtraPackInfoData = null;
		pCheckDCResponseData = null;
        pServerResponseDataError = null;
        pParam = null;
        pServerResponseData = null;
        iCurrentState = STATE_DISPOSED;
		System.gc();
	}

	/**
	 * Resetting iCount here makes frame-count waits such as checkTrigger measure from the moment a
	 * state is queued.
	 */
	private void setNextState(int iState) {
		iNextState = iState;
		iCount = 0;
	}

	private void setNextState(int iState, int iRetryState) {
		setNextState(iState);
		this.iRetryState = iRetryState;
	}

	private void setNextStateRetry() {
		setNextState(iRetryState);
	}

	/**
	 * Records which response to report before update() enters STATE_SERVER_ERROR and reads its
	 * messages.
	 */
	private void setNextStateServerError(IServerResponseData pSRD) {
		setNextState(STATE_SERVER_ERROR);
		pServerResponseDataError = pSRD;
	}
	private void actNotice() {
	}

	/**
	 * Appends the encrypted sub-ID from SVar.pMemberCheck as the esubid query parameter.
	 */
	private String nrCreateCheckDcUrl() {return pParam.pNRCheckDcURL + "?esubid=" + SVar.pMemberCheck.getEncryptionSubID();}

	private String nrCreateCheckExtraPackInfo() {
		// Same esubid parameter as the first request, plus the game id and mode=check.
		return pParam.pNRCheckExtraPackInfoURL + "?esubid=" + SVar.pMemberCheck.getEncryptionSubID() + "&gid=" + pParam.pNRGid + "&mode=check";
	}

	private void nrActCheckDcConnect() {
		// Waits while the request is still running, or until dialog 5 reports being in use.
		if (pParam.pHttpConnection.getIsConnecting(true) || !DialogControl.getInstance().getuseDialg(5)) {
			return;
		}
		// A non-HTTP-200 status is treated like a network failure, so confirming the error retries
		// from STATE_CHECK_DC_CONNECT_START.
		if (pParam.pHttpConnection.getResponseCode() != 200) {
			pParam.pHttpConnection.clean();
			setNextState(STATE_CONNECT_ERROR, STATE_CHECK_DC_CONNECT_START);
			return;
		}
		try {
			pCheckDCResponseData.clean();
			pCheckDCResponseData.setData(pParam.pHttpConnection.getBinary());
			int iErrorCode = pCheckDCResponseData.getErrorCode();
			// Error codes below 1 mean success. Field 1 is parsed as an int, so "250" gives
			// iDCValueCurrent 250, and a non-numeric value throws into the catch below.
			if (iErrorCode < 1) {
				iDCValueCurrent = Integer.parseInt(pCheckDCResponseData.getData(1));
				setNextState(STATE_CHECK_EXTRAPACK_INFO_CONNECT_START);
			} else {
				setNextStateServerError(pCheckDCResponseData);
				DialogControl.getInstance().requestdismissDialog(5);
			}
		}
		catch (Throwable e) {
			setNextState(STATE_CONNECT_ERROR, STATE_CHECK_DC_CONNECT_START);
			DialogControl.getInstance().requestdismissDialog(5);
		} finally {
			// Runs on every path after the status check, so the shared connection is ready for the
			// next request.
			pParam.pHttpConnection.clean();
		}
	}

	private void nrActCheckExtraPackInfoConnect() {
		if (pParam.pHttpConnection.getIsConnecting(true) || !DialogControl.getInstance().getuseDialg(5)) {
			return;
		}
		// Dialog 5 is dismissed as soon as the response arrives, before the status is examined.
		DialogControl.getInstance().requestdismissDialog(5);
		if (pParam.pHttpConnection.getResponseCode() != 200) {
			pParam.pHttpConnection.clean();
			setNextState(STATE_CONNECT_ERROR, STATE_CHECK_EXTRAPACK_INFO_CONNECT_START);
			return;
		}
		try {
			pExtraPackInfoData.clean();
			pExtraPackInfoData.setData(pParam.pHttpConnection.getBinary());
			int iErrorCode = pExtraPackInfoData.getErrorCode();
			// On success it copies pack values 0 through 5 and the open level, then moves to
			// STATE_CHECKREG_OK, which makes the next act() return true.
			if (iErrorCode < 1) {
				for (int i = 0; i <= 5; i++) {
					iDCValuesForPackOpen[i] = pExtraPackInfoData.getDCValueForPackOpen(i);
				}
				iOpenLevel = pExtraPackInfoData.getCurrentOpenLevel();
				setNextState(STATE_CHECKREG_OK);
			} else {
				setNextStateServerError(pExtraPackInfoData);
			}
		} catch (Throwable e) {
			setNextState(STATE_CONNECT_ERROR, STATE_CHECK_EXTRAPACK_INFO_CONNECT_START);
		} finally {
			pParam.pHttpConnection.clean();
		}
	}

	private void actCheckRegConnect() {
		if (pParam.pHttpConnection.getIsConnecting()) {
			return;
		}
		if (pParam.pHttpConnection.getResponseCode() != 200) {
			pParam.pHttpConnection.clean();
			setNextState(STATE_CONNECT_ERROR, STATE_CHECKREG_CONNECT_START);
			return;
		}

		try
		{
			pServerResponseData.clean();
			pServerResponseData.setData(pParam.pHttpConnection.getBinary());
			int iErrorCode = pServerResponseData.getErrorCode();
			if (iErrorCode < CODE_ERROR_LOWER)
			{
				setResult(0, Integer.parseInt(pServerResponseData.getData(REG_RESPONSE_DATA_FIELD_ID_OPEN_LEVEL)), pServerResponseData.getData(REG_RESPONSE_DATA_FIELD_ID_NEXT_OPEN_YYYYMMDD));
				setNextState(STATE_CHECK_DC_CONNECT_START);
				return;
			}
			switch (iErrorCode)
			{
				case CODE_CHECKREG_NOT_MEMBER:
					setResult(1, 0, null);
					setNextState(STATE_CHECK_DC_CONNECT_START);
					break;
				case CODE_CHECKREG_OLD_VERSION:
					setNextState(STATE_VERSIONUP);
					break;
				default:
					setNextStateServerError(pServerResponseData);
					break;
			}
		}
		catch (Throwable e)
		{
			setNextState(STATE_CONNECT_ERROR, STATE_CHECKREG_CONNECT_START);
		} finally {
			pParam.pHttpConnection.clean();
		}

	}

	/**
	 * True only when the flag is true and more than 150 frames have passed; for example, iCount
	 * 151 passes and 150 does not.
	 */
	private boolean checkTrigger(boolean bIsValidWaitTime) {
		return bIsValidWaitTime && iCount > 150;
	}

	private void actVersionUp() {
	}

	private void actConnectError() {
	}

	private void actServerError() {
		if (!checkTrigger(false)) {
			return;
		}
		String	pErrorURL = pServerResponseDataError.getErrorWebToURL();
		if (pErrorURL == null || "".equals(pErrorURL)) {
			pParam.pTerminator.exit();
		} else {
			setNextState(STATE_SERVER_ERROR_WEBTO);
		}
	}

	private void actServerErrorWebTo() {
	}



	@Override
	public void ok() {
		switch (iCurrentState) {
			case STATE_CONNECT_ERROR:
				setNextStateRetry();
				break;

			case STATE_SERVER_ERROR: {
				String pErrorURL = pServerResponseDataError.getErrorWebToURL();
				if (pErrorURL == null || "".equals(pErrorURL)) {
					pParam.pTerminator.exit();
				} else {
					setNextState(STATE_SERVER_ERROR_WEBTO);
				}
				break;
			}

			case STATE_SERVER_ERROR_WEBTO:
				pParam.pBrowser.launchBrowser(pServerResponseDataError.getErrorWebToURL());
				pParam.pTerminator.exit();
				break;
		}
	}

	@Override
	public void cancel() {
		switch (iCurrentState) {
			case STATE_CONNECT_ERROR:
			case STATE_SERVER_ERROR_WEBTO:
				pParam.pTerminator.exit();
				break;
		}
	}

	@Override
	public void other() {
	}

	@Override
	public void debugSetResultForce(int iResult) {
		iResultCheckReg = iResult;
	}

	/** 暗号化サブIDは持たないので返さない. */
	@Override
	public String getEncryptionSubID() {
		return null;
	}
}
