/*
 * A game scene that decides, one frame at a time, whether characters and rules unlock, based on
 * how many days have passed since the first date the server returned. On entry it loads the saved
 * date slots and quietly unlocks anything already due. If the saved last-run date matches today's
 * device date it leaves at once. Otherwise it asks the server for the time, stores that as the
 * last-run date (and as the start-up date if none exists yet), unlocks newly due entries, saves,
 * and shows at most one character box and one rule box. Connection and server failures show
 * dialogs whose ok()/cancel() callbacks, chosen by the current inner scene, retry the request,
 * open a notice URL or exit the app.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.mainmenu.ausmartpass;

import android.app.Activity;

import java.net.HttpURLConnection;
import java.util.Calendar;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.puyopuyo.data.regdata.DateDataAuSmartPass;
import jp.calvotor.puyo15th.puyopuyo.def.game.TapAreaDataAnimationManager;
import jp.calvotor.puyo15th.puyopuyo.util.DialogControl;
import jp.calvotor.puyo15th.puyopuyo.util.IDialogListener;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.DefaultServerResponseData;
import jp.calvotor.puyo15th.puyosega.puyo15th.NRNewRankingTextCreator;
import jp.calvotor.puyo15th.puyosega.puyo15th_if.IUrlCreatorCommon;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IDialogListener so the shared dialog can report button presses back to this scene
 * through ok() and cancel().
 */
public class GSOpenCheck implements IGameScene, IDialogListener {

	private final IUrlCreatorCommon mUrlCreator;
	/**
	 * The scene to go to on exit; -1 means return to the calling scene instead of changing to a
	 * new one.
	 */
	private final int mNextSceneId;
	/**
	 * Current inner state, one of the INNERSCENE_ID constants. notifyEnter resets it before the
	 * first act(), and the dialog callbacks ok() and cancel() can also change it.
	 */
	private int iInnerSceneId;
	
	
    /**
     * Inner-state ids dispatched by act(). The three standby states do nothing per frame and move
     * on only through ok() or cancel().
     */
    private static final int INNERSCENE_ID_DATE_CHANGE_CHECK					= 0;
    private static final int INNERSCENE_ID_GET_DATE_START						= 1;
    private static final int INNERSCENE_ID_GET_DATE								= 2;
    private static final int INNERSCENE_ID_CHECK_DATE							= 3;
    private static final int INNERSCENE_ID_STANDBY								= 4;
    private static final int INNERSCENE_ID_CONNECT_ERROR						= 5;
    private static final int INNERSCENE_ID_SERVER_ERROR							= 6;
    private static final int INNERSCENE_ID_CONNECT_ERROR_STANDBY				= 7;
    private static final int INNERSCENE_ID_SERVER_ERROR_STANDBY					= 8;
    private static final int INNERSCENE_ID_WEBTO_NOTICE_ON_SERVER_ERROR			= 9;
    private static final int INNERSCENE_ID_DIALOG_BOX_OPEN_START				= 10;
    private static final int INNERSCENE_ID_DIALOG_BOX_OPEN						= 11;
    private static final int INNERSCENE_ID_DIALOG_BOX_STANDBY					= 12;
    private static final int INNERSCENE_ID_DIALOG_BOX_CLOSE_START				= 13;
    private static final int INNERSCENE_ID_DIALOG_BOX_CLOSE						= 14;
    private static final int INNERSCENE_ID_EXIT									= 15;
    
    
    
    /**
     * サーバー側からのレスポンスデータ
     */
    DefaultServerResponseData serverResponseData = new DefaultServerResponseData();
    
    // サーバーからの返ってきた日付データ
    private String mYear, mMonth, mDay, mHour, mMinute, mSecond, mDebugYear, mDebugMonth, mDebugDay;
    
    /**
     * Holds the saved dates. Slots 0-5 store the first server reply's year, month, day, hour,
     * minute and second, and slots 6-11 store the latest reply's, each as a decimal string with no
     * zero padding. notifyEnter loads it.
     */
    private DateDataAuSmartPass mDateData = null;
    
    // キャラクタが開放されたか
    private boolean isCharOpen;
    // ルールが開放されたか
    private boolean isRuleOpen;
    

	/**
	 * Called from the EXIT state and also directly from the date check, so the scene can finish
	 * during its very first act() frame.
	 */
	private void changeNextScene()
	{
		// -1 は呼び出し元のシーンへ戻る
		if (mNextSceneId == -1)
		{
			SVar.pGameSceneManager.requestToReturnGameScene();
		}
		else
		{
			SVar.pGameSceneManager.requestToChangeGameScene(mNextSceneId);
		}
	}
	
	/**
	 * コンストラクタ
	 * @param nextSceneId
	 */
	public GSOpenCheck(int nextSceneId,IUrlCreatorCommon urlCreator) {
		mNextSceneId = nextSceneId;
		
		mUrlCreator = urlCreator;
	}

	/* (非 Javadoc)
	 * @see jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene#act()
	 */
	@Override
	public void act(boolean bNeedPause)
	{
		// Runs one step per frame, and each handler sets iInnerSceneId for the next frame.
		switch (iInnerSceneId)
		{
		case INNERSCENE_ID_DATE_CHANGE_CHECK:					// 日付が変わっているかどうかのチェック
			innersceneDateChangeCheck();
			break;
		case INNERSCENE_ID_GET_DATE_START:						// 日付取得命令発行
			innersceneGetDateStart();
			break;
		case INNERSCENE_ID_GET_DATE:							// 日付取得(通信中)
			innersceneGetDate();
			break;
		case INNERSCENE_ID_CHECK_DATE:							// 取得した日付で開放条件判定
			innersceneCheckDate();
			break;
		case INNERSCENE_ID_CONNECT_ERROR:						// 通信エラー表示
			drawMessageConnectError();
			break;
	        
		case INNERSCENE_ID_SERVER_ERROR:						// サーバーエラーメッセージ出力
			drawMessageServererror();
			break;
		case INNERSCENE_ID_WEBTO_NOTICE_ON_SERVER_ERROR:		// サーバーエラーから、ブラウザを起動してお知らせ
			webtoNoticeOnServerError();
	        break;

		case INNERSCENE_ID_STANDBY:								// 全てのSTANDBY
		case INNERSCENE_ID_CONNECT_ERROR_STANDBY:				// 通信エラーダイアログSTANDBY
		case INNERSCENE_ID_SERVER_ERROR_STANDBY:				// サーバーエラーダイアログSTANDBY
			innersceneStandby();
			break;
			
		case INNERSCENE_ID_DIALOG_BOX_OPEN_START:				// ダイアログボックスのアニメーション始動
        	// false means neither a character box nor a rule box is left to show, so the scene
        	// exits on the next frame.
        	if(dialogBoxOpenStart() == false){
    			iInnerSceneId = INNERSCENE_ID_EXIT;
        	}
			break;
		case INNERSCENE_ID_DIALOG_BOX_OPEN:						// ダイアログボックスを開くアニメーション
			dialogBoxOpen();
			break;
		case INNERSCENE_ID_DIALOG_BOX_STANDBY:					// ダイアログボックス表示中
			dialogBoxStandby();
			break;
		case INNERSCENE_ID_DIALOG_BOX_CLOSE_START:				// ダイアログボックスを閉じる命令の発行
			dialogBoxCloseStart();
			break;
		case INNERSCENE_ID_DIALOG_BOX_CLOSE:					// ダイアログボックスを閉じるアニメーション
			dialogBoxClose();
			break;
			
		case INNERSCENE_ID_EXIT:								// 次のシーンへ
			changeNextScene();
			// Returns early so the menu is not advanced on the frame that requests the scene
			// change.
			return;
		}

		// The menu keeps animating in every state except exit, including while waiting on the
		// network or on a dialog.
		SVar.pGRMenu3d.actMainMenu(-1);
	}
	
	
	/* (非 Javadoc)
	 * @see jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene#notifyEnter()
	 */
	@Override
	public void notifyEnter()
	{
		// 最初の処理:日付が変わっているかどうかのチェック
		iInnerSceneId = INNERSCENE_ID_DATE_CHANGE_CHECK;
		
		// Must load before any read_data call here or in later states, because every one of them
		// reads mDateData.
		mDateData = DateDataAuSmartPass.getInstance((Activity)SVar.pBase);
		mDateData.load();
		
		TapAreaDataAnimationManager.initializeTapArea(25);
		
		// Already-due entries are unlocked only when both the last-run year (slot 6) and the
		// start-up year (slot 0) are recorded; otherwise elapsedDays stays 0 and only day-0 rows
		// open. No message-box flag is set here, so these unlocks show no box.
		String yyyy = new String(read_data(6));
		String startYear = new String(read_data(0));
		int elapsedDays = 0;
		if((yyyy != null) && (!yyyy.equals("0000")) && (startYear != null) && (!startYear.equals("0000"))){
			elapsedDays = GSOpenCheckData.getElapsedDays();
		}
		
		// The first argument is 1 for the character table and 0 for the rule table, the same as in
		// innersceneCheckDate.
		for(int i = 0; i < GSOpenCheckData.openCharList.length; i++){
	        int charId = GSOpenCheckData.openCharList[i][0];
			if(!SVar.pLimitManagementData.getOperatorForSingleOpen().isOpened(1, charId)
					&& GSOpenCheckData.openCharList[i][GSOpenCheckData.OPEN_LIST_DATE] <= elapsedDays){
				SVar.pLimitManagementData.getOperatorForSingleOpen().updateOpened(1, charId, true);
			}
		}
		for(int i = 0; i < GSOpenCheckData.openRulerList.length; i++){
	        int rulerId = GSOpenCheckData.openRulerList[i][0];
			if(!SVar.pLimitManagementData.getOperatorForSingleOpen().isOpened(0, rulerId)
					&& GSOpenCheckData.openRulerList[i][GSOpenCheckData.OPEN_LIST_DATE] <= elapsedDays){
				SVar.pLimitManagementData.getOperatorForSingleOpen().updateOpened(0, rulerId, true);
			}
		}
	}

	/* (非 Javadoc)
	 * @see jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene#notifyExited()
	 */
	@Override
	public void notifyExited()
	{
	}

	/* (非 Javadoc)
	 * @see jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene#notifyPause()
	 */
	@Override
	public void notifyPause()
	{
	}

	/* (非 Javadoc)
	 * @see jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene#notifyResumed()
	 */
	@Override
	public void notifyResumed()
	{
	}

	/* (非 Javadoc)
	 * @see jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene#render()
	 */
	@Override
	public void render()
	{
		SVar.pGRMenu3d.renderAllGraphicsLayer(SVar.pRenderer);
	}
	
	
	//======================================================================================================================
	/**
	 *  日付が変わっているかどうかのチェック<br>
	 *  端末日付変更対策<br>
	 *  
	 */
	private void innersceneDateChangeCheck(){
		
		// Slots 6-8 hold the last server date. Both sides are built with Integer.toString and no
		// zero padding, so a stored month "3" equals the device's month 3.
		String yyyy = new String(read_data(6));
		String MM = new String(read_data(7));
		String dd = new String(read_data(8));
		
		// With no recorded last date, the server is always asked.
		if((yyyy == null) || (yyyy.equals("0000"))){
			iInnerSceneId = INNERSCENE_ID_GET_DATE_START;
		}else{
			Calendar cal = Calendar.getInstance();
			
			String nowyyyy = Integer.toString(cal.get(Calendar.YEAR));
			String nowMM = Integer.toString(cal.get(Calendar.MONTH) + 1);
			String nowdd = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));
			
			// On the same device day as the last check, the network is skipped. Any other day,
			// including a clock set backwards, triggers a fresh fetch of the server time.
			if(yyyy.equals(nowyyyy) && MM.equals(nowMM) && dd.equals(nowdd)){
				changeNextScene();
			}else{
				iInnerSceneId = INNERSCENE_ID_GET_DATE_START;
			}
		}
	}
	
	/**
	 * 日付の取得命令発行<br>
	 * 日時を取得する<br> 
	 */
	private void innersceneGetDateStart(){
		// Only starts the request; GET_DATE polls it on later frames.
		String url = mUrlCreator.createTimeUrl();
		SVar.pHttpConnection.connect(url, mUrlCreator.getPostDataTime(), 1024, 60000L);
		iInnerSceneId = INNERSCENE_ID_GET_DATE;
	}
	
	/**
	 * 日付の取得<br>
	 * 通信中：サーバーから日時を取得する
	 */
	private void innersceneGetDate(){
		boolean is_exit = false;
		
		// Nothing happens while the connection still reports that it is busy.
		if(SVar.pHttpConnection.getIsConnecting(true) == false)
		{
			//通信完了後に、サーバー側でステータスコードが設定されるので
			//ステータスコードを見て、レスポンスの状態を判断する
			int status_code = SVar.pHttpConnection.getResponseCode();
			switch(status_code)
			{
				// Only status 200 is parsed; any other status goes to the connection-error dialog.
				case HttpURLConnection.HTTP_OK:
					try
					{
						//コネクションから取得したバイナリをStringに変換
						String jsonString = new String(SVar.pHttpConnection.getBinary());

						//JSONパースしてデータを取得する
						JSONObject mRootObject = null;
						try
						{
							mRootObject = new JSONObject(jsonString);
						}
						catch(JSONException e)
						{
							//リクエストに失敗しているのでダイアログを出す
							iInnerSceneId = INNERSCENE_ID_CONNECT_ERROR;
						}
						
						// A parse failure has already chosen CONNECT_ERROR. This break leaves the
						// switch, and the finally block still calls clean().
						if(mRootObject == null)
						{
							break;
						}

						// A nonzero "ret" from the server means a server-side error; the error data gets that code.
						int retValue = mRootObject.getInt("ret");
						if(retValue != 0){
				            //サーバー側でエラー
				            serverResponseData.setData(Integer.toString(retValue).getBytes());
				            iInnerSceneId = INNERSCENE_ID_SERVER_ERROR;
				            break;
				        }
						
						// 取得した日時を代入
						Calendar time = Calendar.getInstance();
				        // "time" is read as epoch milliseconds and split into fields in the
				        // device's default time zone, with the 0-based month shifted to 1-12. A
				        // missing or non-numeric key throws JSONException, which the outer catch
				        // turns into the connection-error dialog.
				        time.setTimeInMillis(mRootObject.getLong("time"));
				        mYear = Integer.toString(time.get(Calendar.YEAR));
				        mMonth = Integer.toString(time.get(Calendar.MONTH) + 1);
				        mDay = Integer.toString(time.get(Calendar.DAY_OF_MONTH));
				        mHour = Integer.toString(time.get(Calendar.HOUR_OF_DAY));
				        mMinute = Integer.toString(time.get(Calendar.MINUTE));
				        mSecond = Integer.toString(time.get(Calendar.SECOND));
				        is_exit = true;
					}
					catch(Throwable e)
					{
						//リクエストに失敗しているのでダイアログを出す
						iInnerSceneId = INNERSCENE_ID_CONNECT_ERROR;				
					}
					finally
					{
						//通信が終わったらクリーンアップ
						SVar.pHttpConnection.clean();								//cleanは必ず呼ぶ
					}
					break;
				// This path is outside the HTTP_OK branch's finally block, so it has to call
				// clean() itself.
				default:
					//通信エラー
					SVar.pHttpConnection.clean();
					iInnerSceneId = INNERSCENE_ID_CONNECT_ERROR;
					break;
			}
		}
		
		// Only a fully parsed reply moves on; after any failure, the error state chosen above
		// stays in place.
		if(is_exit == true){
			iInnerSceneId = INNERSCENE_ID_CHECK_DATE;				
		}				
		
	}
	
	/**
	 * 日付の判定
	 */
	private void innersceneCheckDate(){
		
		// The start-up date is written only once, from the first successful reply, while the
		// last-run date is overwritten every time. getElapsedDays therefore measures from the
		// first reply to the latest one.
		String yyyy = new String(read_data(0));
		
		if((yyyy == null) || (yyyy.equals("0000"))){
			setStartUpDate();
		}
		setLastTimeDate();
		
		// For example, 10 days after the first reply, the character rows at days 0, 3, 6 and 9 are
		// due, and the rule rows at days 0 and 10.
		int elapsedDays = GSOpenCheckData.getElapsedDays();	// ゲーム開始日から、経過日数
		
		// These flags record whether this pass opened anything new, and dialogBoxOpenStart uses
		// them to pick which boxes to show.
		isCharOpen = false;
		for(int i = 0; i < GSOpenCheckData.openCharList.length; i++){
	        int charId = GSOpenCheckData.openCharList[i][GSOpenCheckData.OPEN_LIST_TYPE];
			if(!SVar.pLimitManagementData.getOperatorForSingleOpen().isOpened(1, charId)
					&& GSOpenCheckData.openCharList[i][GSOpenCheckData.OPEN_LIST_DATE] <= elapsedDays){
				SVar.pLimitManagementData.getOperatorForSingleOpen().updateOpened(1, charId, true);
				isCharOpen = true;
			}
		}
		
		isRuleOpen = false;
		for(int i = 0; i < GSOpenCheckData.openRulerList.length; i++){
	        int rulerId = GSOpenCheckData.openRulerList[i][GSOpenCheckData.OPEN_LIST_TYPE];
			if(!SVar.pLimitManagementData.getOperatorForSingleOpen().isOpened(0, rulerId)
					&& GSOpenCheckData.openRulerList[i][GSOpenCheckData.OPEN_LIST_DATE] <= elapsedDays){
				SVar.pLimitManagementData.getOperatorForSingleOpen().updateOpened(0, rulerId, true);
				isRuleOpen = true;
			}
		}
		
		// Saves the date slots written above, so the next launch's same-day check sees them.
		save_file();
		
		// DIALOG_BOX_OPEN_START goes straight to exit when neither flag is set.
		iInnerSceneId = INNERSCENE_ID_DIALOG_BOX_OPEN_START;				
	}
	
	/**
	 * A null field is skipped and its slot keeps its old value. A successful reply sets all six
	 * fields together before this runs.
	 */
	private void setStartUpDate(){
		if(mYear != null){
			write_data(0, mYear.getBytes());
		}
		if(mMonth != null){
			write_data(1, mMonth.getBytes());
		}
		if(mDay != null){
			write_data(2, mDay.getBytes());
		}
		if(mHour != null){
			write_data(3, mHour.getBytes());
		}
		if(mMinute != null){
			write_data(4, mMinute.getBytes());
		}
		if(mSecond != null){
			write_data(5, mSecond.getBytes());
		}
	}
	
	/**
	 * Writes the same fields as setStartUpDate, but into slots 6-11, which
	 * innersceneDateChangeCheck and getElapsedDays read.
	 */
	private void setLastTimeDate(){
		if(mYear != null){
			write_data(6, mYear.getBytes());
		}
		if(mMonth != null){
			write_data(7, mMonth.getBytes());
		}
		if(mDay != null){
			write_data(8, mDay.getBytes());
		}
		if(mHour != null){
			write_data(9, mHour.getBytes());
		}
		if(mMinute != null){
			write_data(10, mMinute.getBytes());
		}
		if(mSecond != null){
			write_data(11, mSecond.getBytes());
		}
	}
	private void write_data(int index,byte[] p_data){
		mDateData.setData(index, p_data);
	}
	
	private byte[] read_data(int index){
		return mDateData.getData(index);
	}
	
	private void save_file(){
		// Saves through the shared instance that notifyEnter obtained with the Activity.
		DateDataAuSmartPass.getInstance().save();
	}
	
	
	/**
	 * Does nothing; leaving a standby state only happens through ok() or cancel().
	 */
	private void innersceneStandby(){
		
	}
	@Override
	public void notifyStop() {
		
	}
	@Override
	public void notifyRestart() {
		// Sets up the same tap areas as notifyEnter again after a restart.
		TapAreaDataAnimationManager.initializeTapArea(25);
	}
	@Override
	public boolean actRestart() {
		return false;
	}
	
    // //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // エラーダイアログ
    // //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 通信エラー時の画面メッセージ表示
     */
    private void drawMessageConnectError()
    {
        // テキスト設定
        DialogControl.setText(
        		"",
        		NRNewRankingTextCreator.createTextConnectErrorSingle(true),
        		"\u306f\u3044",
        		"\u3044\u3044\u3048");
        // The dialog is requested once, and the state then moves to standby so it is not requested
        // again on the next frame. ok() retries the fetch and cancel() exits the app.
        DialogControl.getInstance().requestShowDialog(12, this);

    	//ダイアログの応答待ち
    	iInnerSceneId = INNERSCENE_ID_CONNECT_ERROR_STANDBY;
    }
	
    /**
     * サーバーエラーメッセージ出力
     */
    private void drawMessageServererror()
    {
    	//リクエスト結果に応じてダイアログを出す
		String message = serverResponseData.getErrorMessageSingle();
		// A null message from the server data becomes an empty body before it reaches setText.
		if(message == null)
		{
			message = "";
		}
		DialogControl.setText("", message, "OK", "");
        DialogControl.getInstance().requestShowDialog(12, this);

		//ダイアログの応答待ち
		iInnerSceneId = INNERSCENE_ID_SERVER_ERROR_STANDBY;
    }
    
    /**
     * サーバーエラーから、ブラウザを起動してお知らせ
     */
    private void webtoNoticeOnServerError()
    {
        // テキスト取得
        String text = NRNewRankingTextCreator.createTextWebToNoticeSingle();
        DialogControl.setText("", text, "\u306f\u3044", "\u3044\u3044\u3048");
        DialogControl.getInstance().requestShowDialog(12, this);
    	// From this standby state, ok() opens the notice URL and exits, and cancel() exits.
    	iInnerSceneId = INNERSCENE_ID_STANDBY;
    }
	
	/**
	 * ダイアログボックスのアニメーション始動
	 */
	private boolean dialogBoxOpenStart(){
		boolean result = true;
		
		
		// Characters come first, then rules. Each flag is cleared when its box starts, and the
		// close step returns here. So at most one box per kind is shown, however many entries
		// opened.
		if(isCharOpen){
			SVar.pGRMenu3d.charMsgBoxOpenAnimStart();
			isCharOpen = false;
			iInnerSceneId = INNERSCENE_ID_DIALOG_BOX_OPEN;		// トランジションを開ける
		}
		else if(isRuleOpen){
			SVar.pGRMenu3d.ruleMsgBoxOpenAnimStart();
			isRuleOpen = false;
			iInnerSceneId = INNERSCENE_ID_DIALOG_BOX_OPEN;		// トランジションを開ける
		}else{
			return(false);
		}
		
		return result;
	}
	
	/**
	 * ダイアログボックスを開くアニメーション
	 */
	private void dialogBoxOpen(){
		// Waits for the open animation to finish, then refreshes the box contents before taps are
		// accepted.
		if(SVar.pGRMenu3d.msgBoxOpenAnimIsFinished()){
	    	SVar.pGRMenu3d.updateMsgBox();
			iInnerSceneId = INNERSCENE_ID_DIALOG_BOX_STANDBY;
		}
	}
	
	/**
	 * ダイアログボックス表示中
	 */
	private void dialogBoxStandby(){
		// アニメーション終了後　タップ可能。
	    if (SVar.touchManager.actTap(0))
	    {
	    	// A tap starts the close animation; until then the box stays on screen.
	    	SVar.pGRMenu3d.msgBoxCloseAnimStart();
	    	iInnerSceneId = INNERSCENE_ID_DIALOG_BOX_CLOSE;		// 閉じるアニメーションへ
	    }
	}
	
	/**
	 * ダイアログボックスを閉じる命令の発行
	 */
	private void dialogBoxCloseStart(){
    	SVar.pGRMenu3d.msgBoxCloseAnimStart();
    	iInnerSceneId = INNERSCENE_ID_DIALOG_BOX_CLOSE;		// 閉じるアニメーションへ
	}
	
	/**
	 * ダイアログボックスを閉じるアニメーション
	 */
	private void dialogBoxClose(){
		// When finished, returns to OPEN_START, which shows the rule box if one is still pending,
		// or exits.
		if(SVar.pGRMenu3d.msgBoxOpenAnimIsFinished()){
			iInnerSceneId = INNERSCENE_ID_DIALOG_BOX_OPEN_START;		// 次があるかチェック
		}
	}
	
    /**
     * ダイアログ[はい]ボタン
     */
    @Override
    public void ok()
    {
    	// Which dialog this button belongs to is taken from the current standby state; presses in
    	// any other state are ignored.
    	switch(iInnerSceneId){
    	case INNERSCENE_ID_STANDBY:		// お知らせ通知の[はい]
			{
	            //はいの場合はブラウザを開く
	            SVar.pBrowser.launchBrowser(serverResponseData.getErrorWebToURL());
	            
	            //アプリ終了
	            SVar.applicationTerminator.exit();
			}
			break;
		case INNERSCENE_ID_CONNECT_ERROR_STANDBY:		// 接続エラーの[はい]
			{
	            // もう一度送信
	            iInnerSceneId = INNERSCENE_ID_GET_DATE_START;
			}
			break;	
		case INNERSCENE_ID_SERVER_ERROR_STANDBY:		// サーバーエラーの[OK]
			{
		        //サーバーエラーからWebtoお知らせ画面にするか
		    	//URLの有無で判断する
		    	String web_to_url = serverResponseData.getErrorWebToURL();
		    	// A missing or empty notice URL exits the app; otherwise a second dialog offers to
		    	// open the URL.
		    	if(web_to_url == null || "".equals(web_to_url))
		    	{
		        	//アプリ終了
		            SVar.applicationTerminator.exit();
		    	}else{
		    		//お知らせ画面を出す
		    		iInnerSceneId = INNERSCENE_ID_WEBTO_NOTICE_ON_SERVER_ERROR;
		    	}
			}
			break;
    	}
    }

    /**
     * スマパス画面のダイアログ[いいえ]ボタン
     */
    @Override
    public void cancel()
    {
    	// On the two yes/no dialogs, the second button exits the app. The server-error dialog has
    	// only OK, so its state matches no case here.
    	switch(iInnerSceneId){
    	case INNERSCENE_ID_STANDBY:		// お知らせ通知の[いいえ]
    		//アプリ終了
            SVar.applicationTerminator.exit();
			break;
		case INNERSCENE_ID_CONNECT_ERROR_STANDBY:		// 接続エラーの[いいえ]
    		//アプリ終了
            SVar.applicationTerminator.exit();
			break;	
		//サーバーエラーのダイアログは[OK]のみなので、ここでは何もしない
    	}
    }
    
    @Override
    public void other() {}
    
}
