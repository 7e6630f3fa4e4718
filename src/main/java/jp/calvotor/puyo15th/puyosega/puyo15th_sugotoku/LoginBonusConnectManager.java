/*
 * Runs the login-bonus request over the shared SVar.pHttpConnection. It also shows the error
 * dialogs and reacts to the player's answers. actLoginConnectStart() starts the request, and
 * actLoginConnecting() is polled until it returns a state other than CONNECTING. On success that
 * call stores the current point and the list of granted bonuses, which the getGive*List getters
 * then expose. On an error state the caller invokes the matching actConnect*Error method. That
 * method requests a dialog with this object as listener, and ok() or cancel() then exits the app,
 * opens the notice URL, or raises the flag read by isRetryConnect().
 */
package jp.calvotor.puyo15th.puyosega.puyo15th_sugotoku;

import jp.calvotor.puyo15th.debug.DebugCore;
import jp.calvotor.puyo15th.puyopuyo.util.DialogControl;
import jp.calvotor.puyo15th.puyopuyo.util.IDialogListener;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.AnalyticsCommon;
import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.AnalyticsSugotoku;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginBonusConnectManager implements IDialogListener {

	//=================================================
	/** 接続状態 = ネットワーク接続状態 or HTTPエラー */
	public static final int CONNECT_STATE_HTTP_ERROR = -1;
	/** 接続状態 = サーバーNG or サーバーエラー */
	public static final int CONNECT_STATE_SERVER_ERROR = -2;
	/** 接続状態 = サーバー応答エラー */
	public static final int CONNECT_STATE_RESPONSE_ERROR = -3;
	/** 接続状態 = サーバー応答エラー お知らせ表示 */
	public static final int CONNECT_STATE_RESPONSE_ERROR_WEBTO_NOTICE = -4;

	/** 接続状態 = 接続中 */
	public static final int CONNECT_STATE_CONNECTING = 0;
	/** 接続状態 = 接続完了 */
	public static final int CONNECT_STATE_SUCCESS = 1;


	/**
	 * BonusData holds one entry from "point_give_list". mId is the entry's position in mLoginId,
	 * or -1 if the id is not in that list.
	 */
	private class BonusData {
		public int mId;
		public int mType;
		public int mPoint;

		public BonusData(){
			mId				= -1;
			mType 			= 0;
			mPoint 			= 0;
		}
	}
	//==============================

	private static final String PARAM_NAME_RESULT_CODE = "code";

	private static final String PARAM_NAME_RESULT_ERROR_URL = "eurl";

	private static final String PARAM_NAME_RESULT_ERROR_MEG = "err_msg";

	/**
	 * Only a "code" of 0 counts as success.
	 */
	private static final int PARAM_VALUE_CODE_SUCCESS = 0;

	// ボーナスIDの配列
	private static final String[] mLoginId = {
		"login_register",
		"login_monthly",
		"login_daily",
		"login_total_3days",
		"login_total_7days",
		"login_total_15days",
		"login_total_30days",
		"login_total_60days",
		"login_total_90days",
	};

	// ----------------------------------
	private BonusData[] mBonusDataList = null;

	/**
	 * Each dialog flag blocks the same dialog from being requested again on later polls. The flags
	 * also tell ok() and cancel() which dialog is being answered.
	 */
	private boolean isErrorDialog;
	private boolean isErrorDialogRetry;
	private boolean isErrorDialogWebTo;
	private String  mErrorMessage;
	private String  mErrorWebToUrl;

	/**
	 * The parsed reply body is set by actConnecting and then read by actLoginConnecting, on both
	 * the success and the error paths.
	 */
	private JSONObject mRootObject = null;

	private int mKeepPoint 				= 0;
	private int mKeepPointType 			= 0;

	/**
	 * ok() sets this flag when the retry dialog is accepted, and isRetryConnect() consumes it.
	 */
	private boolean isRetryConnect = false;

	public LoginBonusConnectManager() {
		init();
	}

	/**
	 * init() does not reset isErrorDialogRetry. That flag is cleared only in isRetryConnect(),
	 * once a retry has been taken.
	 */
	private void init() {
		mBonusDataList = null;
		mKeepPoint  = 0;
		mKeepPointType = 0;

		isErrorDialog = false;
		isErrorDialogWebTo = false;

		mErrorMessage = "";
		mErrorWebToUrl = "";

		isRetryConnect = false;
	}

	/**
	 * ログイン接続開始します。
	 */
	public void actLoginConnectStart(){
		UrlCreatorForAndroidSugotoku urlCreatorForAndroidSugotoku = UrlCreatorForAndroidSugotoku.getInstance();
		String connectUrl = urlCreatorForAndroidSugotoku.createLoginUrl();
		actConnectStart(connectUrl);
	}

	/**
	 * ログイン接続中。
	 * 接続完了後、更新データとポイント獲得コードを取得します。
	 * @return
	 */
	public int actLoginConnecting(){
		int res = actConnecting();
		if (res == CONNECT_STATE_SUCCESS) {

			// Clearing state before parsing makes sure no bonus list or error flag from an earlier
			// attempt survives a new success.
			init();

			JSONArray pointGiveListJsonArray;
			try {
				// Only the first element of "point" is read. Its value is pushed to the shared
				// limit-management data before "point_give_list" is parsed. So the point is
				// applied even if a later step returns SERVER_ERROR.
				JSONObject ptDataJsonObj   = mRootObject.getJSONArray("point").getJSONObject(0);
				mKeepPointType = ptDataJsonObj.getInt("point_type");
				mKeepPoint     = ptDataJsonObj.getInt("point_value");
				SVar.pLimitManagementData.getOperatorForSingleOpen().setCurrentPoint(mKeepPoint);
			} catch (JSONException e1) {
				DebugCore.PRINT_STACK_TRACE(e1);
				return CONNECT_STATE_SERVER_ERROR;
			}

			try {
				pointGiveListJsonArray = mRootObject.getJSONArray("point_give_list");
			} catch (JSONException e1) {
				DebugCore.PRINT_STACK_TRACE(e1);
				return CONNECT_STATE_SERVER_ERROR;
			}

			int itemNum = pointGiveListJsonArray.length();
			// An empty list gives zero-length arrays from the getters, not null.
			mBonusDataList = new BonusData[itemNum];

			int IdIdx;
			for(int i=0;i<itemNum;i++){
				try {
					JSONObject ptGiveDataJsonObj   = pointGiveListJsonArray.getJSONObject(i);
					String  IdStr = ptGiveDataJsonObj.getString("id");

					mBonusDataList[i] = new BonusData();

					// idを数値に変換します。
					IdIdx = changeStingIdToIndexId(IdStr);
					mBonusDataList[i].mId              = IdIdx;
					mBonusDataList[i].mType            = ptGiveDataJsonObj.getInt("point_type");
					mBonusDataList[i].mPoint           = ptGiveDataJsonObj.getInt("point_value");
				} catch (JSONException e) {
					DebugCore.PRINT_STACK_TRACE(e);
					return CONNECT_STATE_SERVER_ERROR;
				}
			}
		} else if( (res == CONNECT_STATE_RESPONSE_ERROR || res == CONNECT_STATE_RESPONSE_ERROR_WEBTO_NOTICE) ) {
			try {
				mErrorMessage = "";
				mErrorWebToUrl = "";
				if (!mRootObject.isNull(PARAM_NAME_RESULT_ERROR_MEG)) {
					// Each slash becomes a line break in the dialog text, so "A/B" is shown as
					// "A", then "B" on the next line.
					mErrorMessage = mRootObject.getString(PARAM_NAME_RESULT_ERROR_MEG).replace('/', '\n');
				}
				if (!mRootObject.isNull(PARAM_NAME_RESULT_ERROR_URL)) {
					mErrorWebToUrl = mRootObject.getString(PARAM_NAME_RESULT_ERROR_URL);
				}
			} catch (JSONException e) {
				DebugCore.PRINT_STACK_TRACE(e);
				// If the error fields cannot be read, the state becomes SERVER_ERROR, and the
				// caller shows that fixed message instead.
				res = CONNECT_STATE_SERVER_ERROR;
			}
		}
		return res;
	}

	/**
	 * This is a linear search by exact string match. For example, "login_daily" gives 2, and any
	 * unlisted id gives -1.
	 */
	private int changeStingIdToIndexId(String idStr){
    	int res = -1;
		for(int i=0; i<mLoginId.length;i++){
			if( idStr.equals(mLoginId[i]) ){
				res = i;
				break;
			}
		}
		return res;
	}

	/**
	 * The result is null until a successful parse. The three getGive*List arrays line up by index.
	 */
	public int[] getGiveIdList(){
		int[] res = null;
		if(mBonusDataList==null){
			res = null;
		}else{
			res = new int[mBonusDataList.length];
			for(int i=0;i<res.length;i++){
				res[i] = mBonusDataList[i].mId;
			}
		}
		return res;
	}

	public int[] getGivePointList(){
		int[] res = null;
		if(mBonusDataList==null){
			res = null;
		}else{
			res = new int[mBonusDataList.length];
			for(int i=0;i<res.length;i++){
				res[i] = mBonusDataList[i].mPoint;
			}
		}
		return res;
	}

	public int[] getGiveTypeList(){
		int[] res = null;
		if(mBonusDataList==null){
			res = null;
		}else{
			res = new int[mBonusDataList.length];
			for(int i=0;i<res.length;i++){
				res[i] = mBonusDataList[i].mType;
			}
		}
		return res;
	}

	public int getKeepPoint(){
		return mKeepPoint;
	}

	public int getKeepPointType(){
		return mKeepPointType;
	}

	/**
	 * ログイン接続開始します。
	 * @param url
	 */
	private void actConnectStart(String url){
		SVar.pHttpConnection.connect(url, null, 1024, 60000L);
	}

	private int actConnecting(){
		int res;
		boolean isError;
		res =  CONNECT_STATE_CONNECTING;
		if (SVar.pHttpConnection.getIsConnecting(true)) {
			return res;
		} else {
			// Any status other than 200 counts as an HTTP error. The connection is cleaned before
			// the state is returned.
			if ( SVar.pHttpConnection.getResponseCode() != 200 ){
				res = CONNECT_STATE_HTTP_ERROR;
				SVar.pHttpConnection.clean();
				return res;
			}
		}
		try{
			byte[] bin = SVar.pHttpConnection.getBinary();
			String jsonStr = new String(bin);

			try{
				mRootObject = new JSONObject(jsonStr);
			} catch (JSONException e ){
				// A body that is not valid JSON is reported as an HTTP error, not as a server
				// error.
				res = CONNECT_STATE_HTTP_ERROR;
				SVar.pHttpConnection.clean();
				return res;
			}

			// If "code" is missing, the JSONException is caught by the Throwable handler below,
			// which gives SERVER_ERROR.
			int codeValue = mRootObject.getInt(PARAM_NAME_RESULT_CODE);

			if(codeValue != PARAM_VALUE_CODE_SUCCESS){
				// With a nonzero code, a non-null "eurl" selects the web-notice dialog. A missing
				// or null "eurl" selects the plain response-error dialog.
				isError = mRootObject.isNull(PARAM_NAME_RESULT_ERROR_URL);
				if(isError){
					res = CONNECT_STATE_RESPONSE_ERROR;
					SVar.pHttpConnection.clean();
					return res;
				}else{
					res = CONNECT_STATE_RESPONSE_ERROR_WEBTO_NOTICE;
					SVar.pHttpConnection.clean();
					return res;
				}
			}

			res = CONNECT_STATE_SUCCESS;

		} catch (Throwable e ){
			res = CONNECT_STATE_SERVER_ERROR;
			SVar.pHttpConnection.clean();
			return res;
		}
		// The connection is cleaned on every finished path; only the still-connecting return skips
		// it.
		SVar.pHttpConnection.clean();
		return res;
	}

	//----------------------------------------------

	public void actConnectHttpError() {
		if( !isErrorDialogRetry ) {
			AnalyticsCommon.getInstance().setEvent(AnalyticsSugotoku.ID_003_login);

			String title = "";
			String msg = "★通信エラー★\n通信できません　　　　　\n制限設定、電波状態などを\n確認してください　　　　\n\nリトライしますか？　　　";
			String btnText0 = "はい";
			String btnText1 = "いいえ";

			DialogControl.setText(title, msg, btnText0, btnText1);
			// Passing this object makes ok(), cancel() and other() receive the player's answer.
			DialogControl.getInstance().requestShowDialog(12, this);
			isErrorDialogRetry = true;
		}
	}

	public void actConnectServerError() {
		// This method shares isErrorDialog with actConnectResponseError, so only the first of the
		// two ever requests a dialog.
		if( !isErrorDialog) {
			AnalyticsCommon.getInstance().setEvent(AnalyticsSugotoku.ID_003_login);

			String title = "";
			String msg = "ログインボーナスを正常に取得できませんでした。\n時間をおいて再度アクセス時に取得下さい。";
			String btnText0 = "終了";
			String btnText1 = "";

			DialogControl.setText(title, msg, btnText0, btnText1);
			DialogControl.getInstance().requestShowDialog(12, this);
			isErrorDialog = true;
		}
	}

	public void actConnectResponseError() {
		if( !isErrorDialog ) {
			AnalyticsCommon.getInstance().setEvent(AnalyticsSugotoku.ID_003_login);

			String title = "";
			String msg = mErrorMessage;
			String btnText0 = "終了";
			String btnText1 = "";

			DialogControl.setText(title, msg, btnText0, btnText1);
			DialogControl.getInstance().requestShowDialog(12, this);
			isErrorDialog = true;
		}
	}

	public void actConnectResponseErrorWebToNotice() {
		if( !isErrorDialogWebTo ) {
			AnalyticsCommon.getInstance().setEvent(AnalyticsSugotoku.ID_003_login);

			String title = "";
			String msg = mErrorMessage;
			String btnText0 = "WEB";
			String btnText1 = "終了";

			DialogControl.setText(title, msg, btnText0, btnText1);
			DialogControl.getInstance().requestShowDialog(12, this);
			isErrorDialogWebTo = true;
		}
	}

	public void ok() {

		// Checks run in a fixed order: isErrorDialog, then isErrorDialogWebTo, then
		// isErrorDialogRetry. The first flag that is set decides the action.
		if( isErrorDialog  ) {
			AnalyticsCommon.getInstance().setEvent(AnalyticsSugotoku.ID_003_login_end);
			AnalyticsCommon.getInstance().dispatch();
			SVar.applicationTerminator.exit();
		} else if( isErrorDialogWebTo  ) {
			AnalyticsCommon.getInstance().setEvent(AnalyticsSugotoku.ID_003_login_webto);
			AnalyticsCommon.getInstance().dispatch();
			SVar.pBrowser.launchBrowser( mErrorWebToUrl );
			SVar.applicationTerminator.exit();
		} else if( isErrorDialogRetry ) {
			// Accepting retry only raises the flag. No new connection is started here.
			isRetryConnect = true;
		}

	}

	public void cancel() {
		// cancel() exits only for the web-notice and retry dialogs. When only isErrorDialog is
		// set, it does nothing.
		if( isErrorDialogWebTo || isErrorDialogRetry ) {
			AnalyticsCommon.getInstance().setEvent(AnalyticsSugotoku.ID_003_login_end);
			AnalyticsCommon.getInstance().dispatch();
			SVar.applicationTerminator.exit();
		}

	}

	public void other() {

	}

	/**
	 * The flag is read and then cleared, so it returns true once for each accepted retry. Clearing
	 * isErrorDialogRetry lets actConnectHttpError show its dialog again if the next attempt also
	 * fails.
	 */
	public boolean isRetryConnect() {
		boolean res = isRetryConnect;

		// フラグは消す
		isRetryConnect = false;
		if( res ) {
			isErrorDialogRetry = false;
		}

		return res;
	}

}
