/*
 * Verifies sugotoku membership each time the scene is entered, using a per-frame inner state
 * machine keyed by iInnerSceneId. If an earlier check on this instance finished under three hours
 * ago and the member result is still 0, it jumps straight to scene 28. Otherwise it fetches the
 * server time over HTTP and compares that date with the one stored in RegDataSugotoku. If the
 * dates differ or the result is not 0, it starts a new authentication through
 * AuthenticationSugotoku. A successful authentication writes the server date and time back and
 * moves to scene 27. Connection and server errors show dialog 12 with this object as listener, and
 * ok/cancel then retry, open an error page, or exit the app.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.mainmenu.sugotoku;

import android.os.SystemClock;

import java.net.HttpURLConnection;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.puyopuyo.data.regdata.RegDataSugotoku;
import jp.calvotor.puyo15th.puyopuyo.util.DialogControl;
import jp.calvotor.puyo15th.puyopuyo.util.IDialogListener;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.DefaultServerResponseData;
import jp.calvotor.puyo15th.puyosega.puyo15th.NRNewRankingTextCreator;
import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.AnalyticsCommon;
import jp.calvotor.puyo15th.puyosega.puyo15th_sugotoku.UrlCreatorForAndroidSugotoku;
import jp.calvotor.puyo15th.puyosega_android.AuthenticationSugotoku;

public class GSAuthenticationSugotoku implements IGameScene, IDialogListener {

	private static final String CRLF = String.valueOf((char)'\n');
	
	//----------------------------------------------------------------------------
	// [brief   ] シーン内ＩＤ
	//----------------------------------------------------------------------------
	private static final int INNERSCENE_ID_3_HOURS_CHECK = 0;
	private static final int INNERSCENE_ID_GET_DATE_START = 1;
	private static final int INNERSCENE_ID_CHECK_DATE = 2;
	private static final int INNERSCENE_ID_MEMBERSHIP_AUTHENTICATION = 3;
	private static final int INNERSCENE_ID_STANDBY = 4;
	private static final int INNERSCENE_ID_CONNECT_ERROR = 5;
	private static final int INNERSCENE_ID_SERVER_ERROR = 6;
	private static final int INNERSCENE_ID_CONNECT_ERROR_STANDBY = 7;
	private static final int INNERSCENE_ID_SERVER_ERROR_STANDBY = 8;
	/**
	 * Shows the web notice after a server error that carries a URL, then moves to
	 * INNERSCENE_ID_STANDBY to wait for the answer.
	 */
	private static final int INNERSCENE_ID_WEBTO_NOTICE_ON_SERVER_ERROR = 9;


	/**
	 * Read both by act and by ok()/cancel(), which use it to tell which dialog the player
	 * answered.
	 */
	private int iInnerSceneId;

	// 時刻計測用
	private long checkDateTime = 0;
	/**
	 * 3 × 60 × 60 × 1000 = 10,800,000 ms.
	 */
	private static final long TIME_3_HOURS = 10800000;  // 3時間のミリ秒
	/**
	 * Stays false until the first date check completes, so the first entry on this instance
	 * fetches the server time.
	 */
	private boolean ischeckDateTimeStart = false;

	/**
	 * Keeps the parsed response after the HTTP buffer is cleaned, so the error dialogs and ok()
	 * can still read the message and URL.
	 */
	DefaultServerResponseData serverResponseData = new DefaultServerResponseData();
	
	//----------------------------------------------------------------------------
	// [brief   ] シーン内のアクション
	// [input   ] なし
	// [output  ] なし
	// [return  ] なし
	// [note    ] 無し
	//----------------------------------------------------------------------------
	public void act(boolean bNeedPause){
		// There is no default case; an unknown id does nothing, but the menu still advances.
		switch(iInnerSceneId){
		case INNERSCENE_ID_3_HOURS_CHECK:
			innerscene3HoursCheck();
			break;
		case INNERSCENE_ID_GET_DATE_START:
			innersceneGetDateStart();
			break;
		case INNERSCENE_ID_CHECK_DATE:
			innersceneCheckDate();
			break;
		case INNERSCENE_ID_MEMBERSHIP_AUTHENTICATION:
			innersceneMembershipAuthentication();
			break;
		case INNERSCENE_ID_STANDBY:
		// All three standby ids do nothing and wait for ok() or cancel() to change the id.
		case INNERSCENE_ID_CONNECT_ERROR_STANDBY:
		case INNERSCENE_ID_SERVER_ERROR_STANDBY:
			innersceneStandby();
			break;
		case INNERSCENE_ID_CONNECT_ERROR:
			drawMessageConnectError();
			break;
		case INNERSCENE_ID_SERVER_ERROR:
			drawMessageServererror();
			break;
		case INNERSCENE_ID_WEBTO_NOTICE_ON_SERVER_ERROR:
			webtoNoticeOnServerError();
			break;
		}

		SVar.pGRMenu3d.actMainMenu(-1);
	}
	


	public void notifyEnter() {
		// Every entry restarts at the three-hour check, while the timing fields persist across
		// entries on the same instance.
		iInnerSceneId = INNERSCENE_ID_3_HOURS_CHECK;
	}

	//----------------------------------------------------------------------------
	// [brief   ] ゲームシーン終了
	// [input   ] なし
	// [output  ] なし
	// [return  ] なし
	// [note    ] シーンが終了したときに呼ばれる
	//----------------------------------------------------------------------------
	public void notifyExited(){
	}


	public void notifyPause() {
	}


	public void notifyResumed() {
	}


	public void render() {
		SVar.pGRMenu3d.renderAllGraphicsLayer(SVar.pRenderer);
	}

	private void innerscene3HoursCheck() {
		// elapsedRealtime counts milliseconds since boot, not wall-clock time. Example: the check
		// stored 1,000,000 and now is 5,000,000, a gap of 4,000,000 < 10,800,000, so a member
		// skips ahead. A stored value above now fails nowTime >= checkDateTime and forces a new
		// fetch.
		long nowTime = SystemClock.elapsedRealtime();
		//過度にnowTimeを書き換える機構が入っているなら場合分けが必要
		if (ischeckDateTimeStart && nowTime >= checkDateTime && nowTime - checkDateTime < TIME_3_HOURS 
				&& isMember()) {
			// 前回ログイン時間から3時間未満の場合
			SVar.pGameSceneManager.requestToChangeGameScene(28);
		} else {
			iInnerSceneId = INNERSCENE_ID_GET_DATE_START;
		}
	}
	// 日付取得開始
	private void innersceneGetDateStart() {
		// SugotokuサーバにGET発行
		UrlCreatorForAndroidSugotoku urlCreator = UrlCreatorForAndroidSugotoku.getInstance();

		String url = urlCreator.createTimeUrl();

		// 取得開始
		SVar.pHttpConnection.connect(url, null, 1024, 60000L);
		// The request runs asynchronously; innersceneCheckDate polls it on the following frames.
		iInnerSceneId = INNERSCENE_ID_CHECK_DATE;
	}
	
	// 日付取得、パース、チェック
	private void innersceneCheckDate() {
		// Stays true unless the date comparison below finds a mismatch.
		boolean isOK = true;
		// HTTP処理が終了するまで待つ
		if(!SVar.pHttpConnection.getIsConnecting(true)){
			
			//サーバーからの返答をチェック
			if(SVar.pHttpConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				//疎通失敗
				SVar.pHttpConnection.clean();
				// Any non-200 status counts as a connection error, which offers a retry.
				iInnerSceneId = INNERSCENE_ID_CONNECT_ERROR;
				return;
			} else {
				//レスポンスコードもOKなのでレスポンスチェック
				int errorCode = 0;
				try{
					// The response holder is reset before parsing so values from an earlier
					// attempt are not read.
					serverResponseData.clean(1);
					serverResponseData.setData(SVar.pHttpConnection.getBinary());
					errorCode = serverResponseData.getErrorCode();
					if(errorCode != 0){
						// The finally block still cleans the connection despite this return.
						iInnerSceneId = INNERSCENE_ID_SERVER_ERROR;
						return;
					}
					
					///////////////////////////
					// 日付時刻取得
					///////////////////////////
					String date = serverResponseData.getData(1);
			        // The date must have at least 14 characters, split as 4 for the year and 2
			        // each for month, day, hour, minute and second (indices 0–4, 4–6, … 12–14). A
			        // shorter string throws and is caught below.
			        mYear = date.substring(0,4);
			        mMonth = date.substring(4,6);
			        mDay = date.substring(6,8);
			        mHour = date.substring(8,10);
			        mMinute = date.substring(10,12);
			        mSecond = date.substring(12,14);

				}catch( Throwable e ){
		        	// Any throwable during parsing, including a null date, is handled as a
		        	// connection error.
		        	iInnerSceneId = INNERSCENE_ID_CONNECT_ERROR;
		        	return;
		        }finally{
		        	SVar.pHttpConnection.clean();
		        }
				///////////////////////////
				// 比較処理
		        ///////////////////////////
		        String year = new String(read_data(2));
		        String month = new String(read_data(3));
				String day = new String(read_data(4));
				if (!(mYear.equals(year) &&
						mMonth.equals(month) &&
						mDay.equals(day))) {
					// サーバーの日付と本体の日付が違っていたら会員認証を行う
					isOK = false;
				}
			}
		}
		else
		{
			//まだデータを受け取れていないので、次フレーム持ち越し
			return;
		}
		// Reached only when the response was 200 with error code 0 and the date was parsed.
		if (isOK == false
				|| isMember() == false) {
			iInnerSceneId = INNERSCENE_ID_MEMBERSHIP_AUTHENTICATION;

			// ログイン処理（会員認証）
			AuthenticationSugotoku.getInstance().setConnectAuth(true);
		} else {
			SVar.pGameSceneManager.requestToChangeGameScene(28);
		}
		// 処理時刻の保存
		checkDateTime = SystemClock.elapsedRealtime();
		ischeckDateTimeStart = true;
	}

	// 会員認証処理
	private void innersceneMembershipAuthentication() {
		AuthenticationSugotoku as = AuthenticationSugotoku.getInstance();
		// actConnectAuth is polled each frame after setConnectAuth(true); the date is written only
		// once it reports done and the result is 0.
		if (as.actConnectAuth()) {
			// 取得・比較した日付・時刻を書き込む
			if (isMember()) {
				set_Date();
				SVar.pGameSceneManager.requestToChangeGameScene(27);

			}
		}
	}

	//----------------------------------------------------------------------------
	// [brief   ] サーバーレスポンス結果が以下に該当すればメンバーとみなす
	//----------------------------------------------------------------------------
	private boolean isMember() {
		AuthenticationSugotoku as = AuthenticationSugotoku.getInstance(); 
		// Only result 0 counts as a member; every other value, including one from an unfinished
		// authentication, does not.
		int result = as.getResult();
		if (result == 0) {
			// 会員認証成功の通信結果
			return true;
		} else {
			// 会員でない
			return false;
		}
	}

	private void innersceneStandby() {
		// 子alertのボタン押下を待つ
	}

	public void notifyStop() {
	}

	public void notifyRestart() {
	}

	public boolean actRestart() {
		return false;
	}

	
	// 取得した日付・時刻の書き込み
	private String mYear;
	private String mMonth;
	private String mDay;
	private String mHour;
	private String mMinute;
	private String mSecond;
	/**
	 * Each field is written under ids 2 to 7 only if it is non-null; the fields stay null until a
	 * date parses successfully on this instance.
	 */
	private void set_Date() {
		
		if(mYear != null)
		{
			write_data(2, mYear.getBytes());
		}
		
		if(mMonth != null)
		{
			write_data(3, mMonth.getBytes());
		}
		
		
		if(mDay != null)
		{
			write_data(4, mDay.getBytes());
		}
		
		if(mHour != null)
		{
			write_data(5, mHour.getBytes());
		}
		
		if(mMinute != null)
		{
			write_data(6, mMinute.getBytes());
		}
		
		if(mSecond != null)
		{
			write_data(7, mSecond.getBytes());
		}
	}

	/**
	 * <データ書き込み>
	 * 
	 * <機能説明>
	 * 指定されたデータに書き込む
	 * 
	 * @param id
	 *            データID
	 * @param p_data
	 *            書き込むデータ
	 */
	private void write_data(final int id,final byte[] p_data)
	{
		RegDataSugotoku.getInstance().setData(id,p_data);
	}
	
	/**
	 * <データ読み込み>
	 * 
	 * <機能説明>
	 * 指定されたIDのデータを読み込む
	 * 
	 * @param id
	 *            データID
	 */
	private byte[] read_data(final int id)
	{
		return RegDataSugotoku.getInstance().getData(id);
	}

	/**
	 * データのセーブを行う。  
	 */
	private void save_file()
	{
		RegDataSugotoku.getInstance().save();
	}

	/**
	 * 接続エラーメッセージ表示
	 */
	private void drawMessageConnectError(){
		// A two-button dialog: ok() retries from INNERSCENE_ID_GET_DATE_START, and cancel() logs
		// an event and exits the app.
		DialogControl.setText("", NRNewRankingTextCreator.createTextConnectErrorSingle(true),
				"はい","いいえ");
		DialogControl.getInstance().requestShowDialog(12, this);
		AnalyticsCommon.getInstance().setEvent(131073);
		iInnerSceneId = INNERSCENE_ID_CONNECT_ERROR_STANDBY;
	}
	
	/**
	 * サーバーエラーメッセージ表示
	 */
	private void drawMessageServererror(){		
		// A missing server message is shown as an empty string rather than passing null to the
		// dialog.
		String errorMessage = serverResponseData.getErrorMessageSingle();		
		if(errorMessage == null){
			errorMessage = "";
		}
		// Only OK is labelled; ok() opens the web notice if the response has a URL, otherwise it
		// exits.
		DialogControl.setText("", errorMessage,
				"OK","");
		DialogControl.getInstance().requestShowDialog(12, this);
		AnalyticsCommon.getInstance().setEvent(131073);
		iInnerSceneId = INNERSCENE_ID_SERVER_ERROR_STANDBY;
	}
	
	/**
	 * WebToNotice表示
	 */
	private void webtoNoticeOnServerError(){
		DialogControl.setText("", NRNewRankingTextCreator.createTextWebToNoticeSingle(),
				"はい","いいえ");
		DialogControl.getInstance().requestShowDialog(12, this);
		// In this state ok() opens the browser and exits, and cancel() exits.
		iInnerSceneId = INNERSCENE_ID_STANDBY;
	}

	@Override
	public void ok() {
		switch(iInnerSceneId){
		case INNERSCENE_ID_STANDBY:
			AnalyticsCommon.getInstance().setEvent(131074);
			// dispatch runs before the browser launch and app exit, so the queued events are sent
			// before termination.
			AnalyticsCommon.getInstance().dispatch();	
			SVar.pBrowser.launchBrowser(serverResponseData.getErrorWebToURL());
			SVar.applicationTerminator.exit();
			break;
		case INNERSCENE_ID_SERVER_ERROR_STANDBY:
			String url = serverResponseData.getErrorWebToURL();
			// A null or empty URL both count as no error page.
			if(url == null || "".equals(url)){
				AnalyticsCommon.getInstance().setEvent(131075);
				AnalyticsCommon.getInstance().dispatch();	
				SVar.applicationTerminator.exit();
			} else {
				iInnerSceneId = INNERSCENE_ID_WEBTO_NOTICE_ON_SERVER_ERROR;
			}
			break;
		case INNERSCENE_ID_CONNECT_ERROR_STANDBY:
			// The retry fetches the server time again without rerunning the three-hour check.
			iInnerSceneId = INNERSCENE_ID_GET_DATE_START;
			break;
		}
	}

	@Override
	public void cancel() {
		switch(iInnerSceneId){
		case INNERSCENE_ID_STANDBY:
			AnalyticsCommon.getInstance().setEvent(131075);
			AnalyticsCommon.getInstance().dispatch();	
			SVar.applicationTerminator.exit();
			break;
		case INNERSCENE_ID_CONNECT_ERROR_STANDBY:
			AnalyticsCommon.getInstance().setEvent(131075);
			AnalyticsCommon.getInstance().dispatch();
			SVar.applicationTerminator.exit();
			break;
		}
	}

	@Override
	public void other() {
	}	

}
