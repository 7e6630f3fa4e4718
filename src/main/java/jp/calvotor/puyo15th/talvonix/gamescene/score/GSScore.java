/*
 * Runs the score screen as a per-frame state machine: act advances an inner scene (loading,
 * introduction, standby, fade-out, external-screen waits), and render draws what that inner scene
 * needs. Inside standby, iState picks the score view, the ranking view or a send flow whose
 * progress is kept in iSendState; ok and cancel, called back from dialogs, edit those same fields.
 * Trips to the achievement list, the GPGS ranking or back to the previous scene go through
 * initializeOutro, whose stored next operation is acted on once the fade ends. notifyResumed
 * restarts the scene after those external screens, asking for GPGS sign-in when coming back from a
 * GPGS one. Resources are queued in startScene, registered once loading finishes and released on
 * exit or stop.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.score;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.locallibrary.gamescene.IGameSceneCanSetBgScene;
import jp.calvotor.puyo15th.locallibrary.menu.DefaultMenu;
import jp.calvotor.puyo15th.locallibrary.menu.DefaultMenuActionListenerUDSelectable;
import jp.calvotor.puyo15th.locallibrary.menu.IMenu;
import jp.calvotor.puyo15th.locallibrary.menu.IMenuActionListener;
import jp.calvotor.puyo15th.talvonix.savedata.rankingdata.RankingDataConnectManager;
import jp.calvotor.puyo15th.puyopuyo.util.DialogControl;
import jp.calvotor.puyo15th.puyopuyo.util.IDialogListener;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.AnalyticsCommon;

public class GSScore implements IGameScene,IDialogListener{
	// GPGSログイン失敗エラーダイアログの文言
	private static final String ERROR_TITLE = "エラー";
	/**
	 * Shown by showErrorDialogSignInGPGS when the sign-in wait ends with a result other than 12 or
	 * 2.
	 */
	private static final String ERROR_MSG = "通信に失敗し、ログイン状態が解除されました。\n" +
			"ログインを行うまでの間は「ランキング」「じっせき」の機能が利用できません。\n" +
			"再度ログインを行うには、アプリを再起動するか、アプリの「せいせき」画面で「じっせき」か「ランキング」を選択してください。";

	// モード
	static final int MODE_TOKOTAI	 = 1;//とこ対
	static final int MODE_TOKOPUYO	 = 2;//連鎖数
	static final int MODE_TOKOFEA	 = 3;//フィーバー数
	static final int MODE_TOKONAZO	 = 4;//なぞとこ
	static final int MODE_TO_SCORE_PAGE	 = 5;	//スコアページへ
	/**
	 * Mode values double as menu cursor positions, because stateStandby assigns iMode straight
	 * from pMenu.getCursorPosCurrent(); tap areas 0 to 4 match modes 0 to 4, and position 5 is the
	 * score-page entry.
	 */
	private static final int    MODE_KATINUKI   = 0;
	
	// 内部状態
	static final int INNERSCENE_ID_CALL_ACHIEVEMENT_LIST = 5;
	// GPGSログイン失敗エラーダイアログ
	static final int INNERSCENE_ID_ERROR_SIGN_IN_GPGS = 13;

	// サブ状態
	private static final int  STATE_SCORE					= 0;
	private static final int  STATE_RANKING					= 1;
	private static final int  STATE_SEND					= 2;

    // 送信中のサブ状態
	private static final int  SEND_STATE_SELECTION			= 0;
	private static final int  SEND_STATE_CONNECT			= 1;
	private static final int  SEND_STATE_ERROR				= 2;
	private static final int  SEND_STATE_ERROR_MESSAGE		= 4;
    
    // ダイアログで選択されたボタン
    private static final String[] pYES_NO			= {"はい","いいえ"};
	/**
	 * Appended after each error-message line when the lines are joined for the error dialog.
	 */
	private static final String CRLF				= String.valueOf('\n');

	/**
	 * Read by stateFeedOut once the fade finishes to choose where the screen goes next.
	 */
	private static final int OUTRO_NEXT_OPERATION_CALL_ACHIEVEMENT_LIST = 1; // アチーブメント処理を呼ぶ
	private static final int OUTRO_NEXT_OPERATION_BACK_TO_MAIN_MENU     = 0; // メインメニューに戻る
	private static final int OUTRO_NEXT_OPERATION_CALL_RANKING_GPGS     = 2; // GPGSランキングUIを呼ぶ
	
	// 内部状態
	private static final int INNERSCENE_ID_LOADING = 0;
	private static final int INNERSCENE_ID_INTRODUCTION = 1;
	static final int INNERSCENE_ID_STANDBY = 2;
	private static final int INNERSCENE_ID_FEED_OUT = 3;
	private static final int INNERSCENE_ID_WAIT_ACHIEVEMENT_DIALOG = 4;
	static final int INNERSCENE_ID_WAIT_ACHIEVEMENT_LIST   = 6;
	private static final int INNERSCENE_ID_CALL_GET_SCORE  = 7;
	private static final int INNERSCENE_ID_WAIT_GET_SCORE  = 8;
	private static final int INNERSCENE_ID_CALL_RANKING_GPGS     = 10;
	/**
	 * act has no case for ids 4, 6, 9, 11 and 13, so those states stay idle until notifyResumed or
	 * a dialog callback moves the scene on.
	 */
	static final int INNERSCENE_ID_WAIT_ACHIEVEMENT_LIST_GPGS   = 9;
	private static final int INNERSCENE_ID_WAIT_RANKING_GPGS     = 11;
	// GPGS ログイン待ち状態
	static final int INNERSCENE_ID_WAIT_SIGN_IN_GPGS = 12;
	
	// RANKINGDATA
	private RankingDataConnectManager pRankingDataConnectManager = new RankingDataConnectManager();

	private IMenu pMenu;
	private IMenu pYesNoMenu;
	/**
	 * One listener, built on pKeyManager, is shared by the main menu and the yes/no menu.
	 */
	private IMenuActionListener pActionListenerY;
    
    // 内部状態
	private int iInnerSceneId;
	/**
	 * Frame counter for the current inner scene; changeInnerScene sets it to -1 so the increment
	 * at the top of act makes the first frame 0.
	 */
	private int iInnerCount;
	private int iState;
	private int iMode;
    private int iSendState;
    private int mOutroNextOperation;
    // ユーティリティ
    private IUtilGSScore mXUtilGSScore;
    
    // GPGSログインが必要かフラグ
    private boolean mNeedSignInGPGS;
    
    /**
     * Only keeps the utility; scene state is set later when notifyEnter calls startScene.
     */
    public GSScore(IUtilGSScore xUtilGSScore) {
    	mXUtilGSScore = xUtilGSScore;
	}
	
	/**
	 * Called every frame; the counter is bumped before dispatch so a state sees 0 on its first
	 * frame.
	 */
	@Override
	public void act(boolean bNeedPause) {
		iInnerCount++;

		switch (iInnerSceneId) {
		case INNERSCENE_ID_LOADING:					stateLoading();					break;
		case INNERSCENE_ID_INTRODUCTION:			stateIntroduction();			break;
		// While a help dialog is up, standby input is not processed at all.
		case INNERSCENE_ID_STANDBY:					if(!SVar.mHelpManager.isDispHelpDialog()){stateStandby();}					break;
		case INNERSCENE_ID_FEED_OUT:				stateFeedOut();
			break;
		
		case INNERSCENE_ID_CALL_ACHIEVEMENT_LIST:
			initializeOutro(OUTRO_NEXT_OPERATION_CALL_ACHIEVEMENT_LIST);
			break;
		case INNERSCENE_ID_CALL_GET_SCORE:
			// Ranking data is set up for the current mode, then polled each frame in
			// WAIT_GET_SCORE; any result not handled below keeps polling.
			SVar.mRanking.initialize(0, iMode);
			changeInnerScene(INNERSCENE_ID_WAIT_GET_SCORE);
			break;
		case INNERSCENE_ID_WAIT_GET_SCORE:
			switch(SVar.mRanking.act()){
			case -1://戻る
				SVar.pSound.getSound().playSe(25);
				changeInnerScene(INNERSCENE_ID_STANDBY);
				break;
			case 1://正常終了
			case 2://正常終了(ノーランキング)

				// changeStateToRANKING can leave iState unchanged for a locked mode, yet standby
				// resumes either way.
				changeStateToRANKING();
				changeInnerScene(INNERSCENE_ID_STANDBY);
				break;
			default:break;
			}
			break;
		case INNERSCENE_ID_CALL_RANKING_GPGS:
			initializeOutro(OUTRO_NEXT_OPERATION_CALL_RANKING_GPGS);
			break;
		case INNERSCENE_ID_WAIT_SIGN_IN_GPGS:
			waitSignInGPGS();
			break;
		}
	}

	@Override
	public void notifyEnter() {
		// A fresh entry never asks for GPGS sign-in.
		startScene(false);
	}
	
	/**
	 * シーンを開始する
	 * @param needSignInGPGS
	 */
	private void startScene(boolean needSignInGPGS) {
		AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_039_seiseki);

		// Resets the view to scores and the send flow to its first step; resourceLoad switches to
		// the loading scene, so act does nothing else until loading ends.
		mOutroNextOperation = OUTRO_NEXT_OPERATION_BACK_TO_MAIN_MENU;
		iInnerCount = 0;
		iState = STATE_SCORE;
		iMode = MODE_KATINUKI;
		iSendState = SEND_STATE_SELECTION;

		resourceLoad();
		initMenu();
		
		// GPGSログイン要求フラグセット
		mNeedSignInGPGS = needSignInGPGS;
	}
	
	@Override
	public void notifyExited() {
		// Unregisters the menu graphics, disposes the main menu and clears the tap areas.
		SVar.pGRMenu3d.unregisterResource(22,false);
		SVar.pGRMenu2d.unregisterResource(-1,false);

		pMenu.dispose();
		SVar.touchManager.clearTapArea();

	}

	@Override
	public void notifyPause() {
		// Tap areas are rebuilt on resume, either by setTapArea or by initialize after a restarted
		// load.
		SVar.touchManager.clearTapArea();
	}

	@Override
	public void notifyResumed() {
		// Dialog系コールの終了を待っていた場合は、ここで戻して初期化

		if (INNERSCENE_ID_WAIT_ACHIEVEMENT_DIALOG == iInnerSceneId) {
			// After scene 30 the ranking view resumes in place; after the achievement list or a
			// GPGS screen the whole scene restarts, and those branches return early because
			// initialize sets the tap areas once loading ends.
			returnFromAchievementDialog();	
		} else if (INNERSCENE_ID_WAIT_ACHIEVEMENT_LIST == iInnerSceneId) {
			startScene(false);
			return;
		} else if (INNERSCENE_ID_WAIT_ACHIEVEMENT_LIST_GPGS == iInnerSceneId
				|| INNERSCENE_ID_WAIT_RANKING_GPGS == iInnerSceneId) {
			// GPGSも他のダイアログと同様に初期化
			startScene(true);
			return;
		}
		setTapArea();
	}

	/**
	 * アチーブメントのランキングダイアログから復帰したときの処理
	 */
	private void returnFromAchievementDialog() {
		// Puts the screen back on the ranking view with the send flow reset and redraws the score
		// panel for the current cursor.
		changeInnerScene(INNERSCENE_ID_STANDBY);
		iState = STATE_RANKING;
		iSendState = SEND_STATE_SELECTION;
		SVar.pGRMenu3d.ChangeScore(pMenu.getCursorPosCurrent(), iState, mXUtilGSScore.isValidSimpleRankingMode());
	}
	
	/**
	 * データ送信後、チェックされたアチーブメント項目をアップデートする
	 */
	private void updateAchievement() {
		// If the achievement manager reports something shown, this screen becomes the background
		// of scene 30 and waits in WAIT_ACHIEVEMENT_DIALOG until notifyResumed; otherwise it
		// returns to the ranking view at once.
		boolean shown = SVar.mAchievementManager.updateOthersRankingReg(true);

		if (shown){
			// The cast requires scene 30 to implement IGameSceneCanSetBgScene.
			IGameSceneCanSetBgScene canSetBgScene = (IGameSceneCanSetBgScene)SVar.ppGameScene[30];
			canSetBgScene.setBgScene(this);
			SVar.pGameSceneManager.requestToCallGameScene(30);
			changeInnerScene(INNERSCENE_ID_WAIT_ACHIEVEMENT_DIALOG);
		}
		else{
			returnFromAchievementDialog();
		}
	}

	@Override
	public void render() {
		switch(iInnerSceneId){
		case INNERSCENE_ID_LOADING:
		case INNERSCENE_ID_WAIT_ACHIEVEMENT_LIST:
		case INNERSCENE_ID_WAIT_ACHIEVEMENT_LIST_GPGS:
		case INNERSCENE_ID_WAIT_RANKING_GPGS:
			// Loading and external-screen waits draw only a black 640x480 fill.
			SVar.pRenderer.fillRect(0xFF000000, 0, 0, 640, 480);
			break;
		case INNERSCENE_ID_INTRODUCTION:
			SVar.pGRMenu2d.renderAllGraphicsLayer(SVar.pRenderer);
			SVar.pGRMenu3d.renderAllGraphicsLayer(SVar.pRenderer);
			break;
			
		case INNERSCENE_ID_STANDBY:
		case INNERSCENE_ID_WAIT_ACHIEVEMENT_DIALOG:
		case INNERSCENE_ID_CALL_ACHIEVEMENT_LIST:
		case INNERSCENE_ID_CALL_GET_SCORE:
		case INNERSCENE_ID_WAIT_GET_SCORE:
		case INNERSCENE_ID_CALL_RANKING_GPGS:
			SVar.pGRMenu2d.renderAllGraphicsLayer(SVar.pRenderer);
			SVar.pGRMenu3d.renderAllGraphicsLayer(SVar.pRenderer);

			// The return button appears in the score and ranking views but not during the send
			// flow.
			if(iState == STATE_SCORE || iState == STATE_RANKING)SVar.grCommon.renderReturn(SVar.pRenderer);
			
			break;
		case INNERSCENE_ID_FEED_OUT:
			SVar.pGRMenu2d.renderAllGraphicsLayer(SVar.pRenderer);
			SVar.pGRMenu3d.renderAllGraphicsLayer(SVar.pRenderer);
			// The fader is drawn last so the fade covers both menu layers.
			SVar.pGRFader3D.renderAllGraphicsLayer(SVar.pRenderer);
			break;

		case INNERSCENE_ID_WAIT_SIGN_IN_GPGS:
			// GPGSログイン待ち状態
		case INNERSCENE_ID_ERROR_SIGN_IN_GPGS:
			SVar.pGRMenu2d.renderAllGraphicsLayer(SVar.pRenderer);
			SVar.pGRMenu3d.renderAllGraphicsLayer(SVar.pRenderer);
			break;
		}
	}

	private void initMenu() {
		pActionListenerY 	= new DefaultMenuActionListenerUDSelectable(SVar.pKeyManager);
		pMenu    			= mXUtilGSScore.createMenu(pActionListenerY);
		// The yes/no menu has as many entries as pYES_NO, which is two.
		pYesNoMenu 			= new DefaultMenu(pYES_NO.length, 0, 2, 1, 0, 0, pActionListenerY);
	}

	private void resourceLoad() {
		// 3D 2D
		SVar.pGRMenu3d.makeEntry(SVar.pResourceLoadManager,22,0);
		SVar.pGRMenu2d.makeEntry(SVar.pResourceLoadManager,0,0);
		SVar.pGRMenu2d.makeEntry(SVar.pResourceLoadManager,1,2);
		SVar.pResourceLoadManager.start();
		changeInnerScene(INNERSCENE_ID_LOADING);
	}
	
	private void changeInnerScene(int id) {
		iInnerSceneId = id;
		// -1 rather than 0 because act increments before dispatch.
		iInnerCount = -1;
	}

	private void stateLoading() {
		// Polled each frame; once loading ends, resources are registered, the introduction starts
		// and a fade-in is set up.
		if (!SVar.pResourceLoadManager.getIsLoading()) {
			initialize();
			changeInnerScene(INNERSCENE_ID_INTRODUCTION);
			SVar.pGRMenu3d.initializeScore(pMenu.getCursorPosCurrent(), iState);
			SVar.pGRMenu2d.initialize(2);	//黒フェードイン
		}

	}

	private void stateIntroduction() {
		if (iInnerCount == 0) {
			// BGM starts only on the introduction's first frame.
			SVar.pSound.getSound().playBgm(1, false);
		}

		if(SVar.pGRMenu3d.getIsFinishedIntroduction()) {
			// (GPGS再ログイン用ステートから抜けた場合も含めて) 待ち状態へ
			if (mNeedSignInGPGS && mXUtilGSScore.restartGPGS()) {
				changeInnerScene(INNERSCENE_ID_WAIT_SIGN_IN_GPGS);
			} else {
				initStandby();
			}
		} else {
			SVar.pGRMenu3d.actScore(pMenu.getCursorPosCurrent(), iState);
		}
	}

	/**
	 * 待ち状態の初期化
	 */
	private void initStandby() {
		changeInnerScene(INNERSCENE_ID_STANDBY);
		// Help dialog 5 is requested on every entry to standby.
		SVar.mHelpManager.dispHelpDialog(5);
		// ランキングボタン表示切替
		if (mXUtilGSScore.isValidSimpleRankingMode()) {
			SVar.pGRMenu3d.dispRankingButton();
		}
	}
	
	/**
	 * GPGSログイン完了待ち
	 */
	private void waitSignInGPGS() {
		// Result 12 keeps waiting, 2 enters standby, and any other value shows the error dialog
		// and parks in ERROR_SIGN_IN_GPGS, which act ignores until the dialog's OK calls
		// initStandby.
		switch (mXUtilGSScore.waitSignInGPGS()) {
		case 12:
			break;
		case 2:
			initStandby();
			break;
		default:
			// GPGSログイン失敗表示 ダイアログを出す
			showErrorDialogSignInGPGS();
			changeInnerScene(INNERSCENE_ID_ERROR_SIGN_IN_GPGS);
			break;
		}
	}
	
	private void showErrorDialogSignInGPGS() {
		// A separate listener is used so this dialog's OK only enters standby and does not reach
		// GSScore.ok, which drives the send flow.
		DialogControl.getInstance().requestShowDialog(
				12,
				new IDialogListener() {
					@Override
					public void other() {}
					@Override
					public void ok() {initStandby();}
					@Override
					public void cancel() {}
				},
				ERROR_TITLE,
				ERROR_MSG,
				"OK",
				"",
				"",
				-1);
	}
	
	private void changeSelect(){
		// Runs only when the cursor moved during the last menu update; moving to position 5 starts
		// the fade toward the achievement list.
		if(pMenu.getCursorPosCurrent() != pMenu.getCursorPosPrivious()) {
			//ページ移動
			// ランキングボタン状態に応じた表示切り替え
			if (mXUtilGSScore.isValidSimpleRankingMode()
					&&iState == STATE_RANKING) {//ランキングタグの場合スコア表示に戻す
				changeStateToSCORE();
			}
			SVar.pGRMenu3d.ChangeScore(pMenu.getCursorPosCurrent(), iState, mXUtilGSScore.isValidSimpleRankingMode());
			if(pMenu.getCursorPosCurrent() == 5) {
				AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_039_seiseki_jisseki);
				changeInnerScene(INNERSCENE_ID_CALL_ACHIEVEMENT_LIST);
				SVar.pSound.getSound().playSe(24);
			}else{
				SVar.pSound.getSound().playSe(27);
			}
		}
	}
	
	private void stateStandby() {
		switch(iState){
		case STATE_SCORE:
			// iMode is taken before taps are read, so the tap checks compare against the row
			// selected last frame.
			iMode = pMenu.getCursorPosCurrent();
			boolean isTouch = false;
			// A tap on the row already selected sets isTouch, which skips the ranking-button and
			// GPGS checks for this frame.
			if ((SVar.touchManager.actTap(0) && iMode == MODE_KATINUKI)
					|| (SVar.touchManager.actTap(1) && iMode == MODE_TOKOTAI)
					|| (SVar.touchManager.actTap(2) && iMode == MODE_TOKOPUYO)
					|| (SVar.touchManager.actTap(3) && iMode == MODE_TOKOFEA)
					|| (SVar.touchManager.actTap(4) && iMode == MODE_TOKONAZO)) {
				isTouch = true;
			}
			//ページ移動
			if (!isTouch) {
				if (iMode == MODE_TO_SCORE_PAGE) {
				} else if(SVar.touchManager.actTap(6)){
					// ランキングボタン状態に応じた表示切り替え
					if (mXUtilGSScore.isValidSimpleRankingMode()) {
						// In simple ranking mode, tap area 6 loads ranking data for every mode
						// except 0.
						if(iMode != MODE_KATINUKI) {	//カツヌキじゃ無い
							changeInnerScene(INNERSCENE_ID_CALL_GET_SCORE);
						}
					}
				} else {
					if(iMode == MODE_TOKOTAI || iMode == MODE_TOKOPUYO || iMode == MODE_TOKOFEA || iMode == MODE_TOKONAZO) {
						// For modes 1 to 4, a GPGS ranking tap starts the fade-out, and break
						// skips the rest of this frame's menu work.
						if(mXUtilGSScore.isTapRankingGPGS(iMode)) {
							changeInnerScene(INNERSCENE_ID_CALL_RANKING_GPGS);
							break;
						}
					}
				}
			}
			// Taps force the cursor before pMenu.act, so this frame's menu update already sees the
			// new position.
			SelectButtonTouchControl();
			
			int ret = pMenu.act(false);
			iMode = pMenu.getCursorPosCurrent();

			// 65539 is ignored unless the cursor is 5; 0 checks for a back request, and leaving
			// via break skips changeSelect.
			if(( 65539 == ret ) && iMode != 5) {
			}else if( 0 == ret){
				if(backToMainMenu()){
					break;
				}
			}
			changeSelect();
			SVar.pGRMenu3d.actScore(pMenu.getCursorPosCurrent(), iState);
			break;
		case STATE_RANKING:
			// ランキングボタン状態に応じた表示切り替え
			if(SVar.touchManager.actTap(6) && 5 != pMenu.getCursorPosCurrent()) {//ランキングを押した
				if (mXUtilGSScore.isValidSimpleRankingMode()) {
					changeStateToSCORE();
				} else {
					iState = STATE_SEND;
					DialogControl.getInstance().requestShowDialog(9,this);
				}
				break;
			}else if(SVar.touchManager.actTap(0) && iMode == MODE_KATINUKI ||
					 SVar.touchManager.actTap(1) && iMode == MODE_TOKOTAI ||
					 SVar.touchManager.actTap(2) && iMode == MODE_TOKOPUYO ||
					 SVar.touchManager.actTap(3) && iMode == MODE_TOKOFEA ||
					 SVar.touchManager.actTap(4) && iMode == MODE_TOKONAZO ) {
			}
			SelectButtonTouchControl();
			
			int rt = pMenu.act(false);
			// 65539 returns to the score view; 0 with iMode not 5 checks for a back request.
			if(65539 == rt) {
				changeStateToSCORE();
			}else if(( 0 == rt) && iMode != 5){
				if(backToMainMenu()){
					break;
				}
				SVar.pGRMenu3d.actScore(pMenu.getCursorPosCurrent(), iState);
			}
			changeSelect();
			
			break;
		case STATE_SEND:
			switch(iSendState){
			
			case SEND_STATE_SELECTION:
				// 送信確認
				int retCommand = pYesNoMenu.act(false);
				// On 65539, previous cursor 0, the first pYES_NO entry, starts the transfer for
				// iMode; any other entry returns to the ranking view, and the menu is reset in
				// both cases.
				if(65539 == retCommand){
			        if (pYesNoMenu.getCursorPosPrivious() == 0){
			        	pRankingDataConnectManager.actstart(iMode);
			            iSendState = SEND_STATE_CONNECT;
			        }else{
			            iState = STATE_RANKING;
			        }
			        pYesNoMenu.resetState();
				}
				break;
			case SEND_STATE_CONNECT:
				//実データ送信
				pRankingDataConnectManager.act();
				// Polled each frame; state 1 keeps waiting, and other states are handled only
				// while dialog 10 is in use, which is dismissed first.
				if(pRankingDataConnectManager.getState() != 1)
				{
					if(DialogControl.getInstance().getuseDialg(10))
					{
						DialogControl.getInstance().requestdismissDialog(10);
						
						// State 3 leads to the achievement update; otherwise an error message, if
						// any, is shown, else dialog 11 or 3 depending on whether an error URL
						// exists.
						if(pRankingDataConnectManager.getState() == 3)
						{
							updateAchievement();
						} else if(pRankingDataConnectManager.getErrorMessage() != null) {
				        	iSendState = SEND_STATE_ERROR_MESSAGE;
							String[] sa = pRankingDataConnectManager.getErrorMessage();
							String st = "";
							if(sa != null) {
								for(int i=0; i<sa.length; ++i) {
									// Each line gets a trailing newline, so lines a and b become
									// a, newline, b, newline.
									st += sa[i] + CRLF;
								}
							}
						
							DialogControl.setErrorText(Integer.toString(pRankingDataConnectManager.getErrorCode()), st);
							DialogControl.getInstance().requestShowDialog(7, this);
						}else{
					        iSendState = SEND_STATE_ERROR;
					        if(pRankingDataConnectManager.getErrorUrl() == null){//urlが無い場合時間がおいてくださいダイアログ
					        	DialogControl.getInstance().requestShowDialog(11, this);
					        }else{
					        	DialogControl.getInstance().requestShowDialog(3, this);}
						}
						SVar.pGRMenu3d.actScore(pMenu.getCursorPosCurrent(), iState);
					}
				}
				break;
			case SEND_STATE_ERROR:
				pRankingDataConnectManager.getErrorUrl();
				break;
			case SEND_STATE_ERROR_MESSAGE:
				// Tap area 6 leaves the error message: with no error URL it returns to the ranking
				// view, otherwise it moves to SEND_STATE_ERROR and shows dialog 3.
				if(SVar.touchManager.actTap(6)) {
					if(pRankingDataConnectManager.getErrorUrl() == null){//urlが無い場合時間がおいてくださいダイアログ
						iState = STATE_RANKING;
						iSendState = SEND_STATE_SELECTION;
					}else{
						iSendState = SEND_STATE_ERROR;
				        if(pRankingDataConnectManager.getErrorUrl() == null){//urlが無い場合時間がおいてくださいダイアログ
				        	DialogControl.getInstance().requestShowDialog(11, this);
				        }else{
				        	DialogControl.getInstance().requestShowDialog(3, this);}
					}
				}
				break;
			}
			break;
		}
	}
	
	private void changeStateToRANKING() {
		// ランキングボタン状態に応じて切替
		int cursorPos = pMenu.getCursorPosCurrent();
		// The ranking view is blocked only for a locked mode: cursor 3 needs fever unlocked and
		// cursor 4 needs nazo puyo unlocked, so cursor 3 with fever locked keeps iState; the menu
		// is reset either way.
		if (MODE_TOKOFEA != cursorPos || SVar.pLimitManagementData.canUseTokotonFever()) {
			if (MODE_TOKONAZO != cursorPos || SVar.pLimitManagementData.canUseTokotonNazopuyo()) {
				iState = STATE_RANKING;
				SVar.pSound.getSound().playSe(27);
		    	SVar.pGRMenu3d.ChangeScore(pMenu.getCursorPosCurrent(), iState, mXUtilGSScore.isValidSimpleRankingMode());
				AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_039_seiseki_ranking);
	        }
		}
		pMenu.resetState();
	}
	
	private void changeStateToSCORE() {
		// ランキングボタン状態に応じて切替
		if (MODE_TO_SCORE_PAGE != iMode) {
			iState = STATE_SCORE;
			SVar.pSound.getSound().playSe(27);
	    	SVar.pGRMenu3d.ChangeScore(pMenu.getCursorPosCurrent(), iState, mXUtilGSScore.isValidSimpleRankingMode());
		}
		pMenu.resetState();
	}
	
	/**
	 * If several areas are tapped in one frame the last check wins, so the score-page tap
	 * overrides the row taps.
	 */
	private void SelectButtonTouchControl(){
		
		if(SVar.touchManager.actTap(0)){
			pMenu.setCursorPosForce(0);
		}
		if(SVar.touchManager.actTap(1)){
			pMenu.setCursorPosForce(1);
		}
		if(SVar.touchManager.actTap(2)){
			pMenu.setCursorPosForce(2);
		}
		if(SVar.touchManager.actTap(3)){
			pMenu.setCursorPosForce(3);
		}
		if(SVar.touchManager.actTap(4)){
			pMenu.setCursorPosForce(4);
		}
		
		if(mXUtilGSScore.isTapScorePage()) {
			pMenu.setCursorPosForce(5);
		}
	}
	
	private boolean backToMainMenu() {
		boolean result = false;
		// Either the key code 1048576 or tap area 7 counts as back.
		if (SVar.pKeyManager.isKeyPush(1048576)
				|| SVar.touchManager.actTap(7)) {
			AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_039_seiseki_back);

			initializeOutro(OUTRO_NEXT_OPERATION_BACK_TO_MAIN_MENU);
			SVar.pSound.getSound().playSe(25);
			SVar.mHelpManager.setIsPushBackKey(true);
			result = true;
		}
		return result;
	}

	/**
	 * メインメニューに戻る際、もしくは、ランキングへの遷移の際のアウトロ処理の初期化
	 * @param nextOperation ルーチンからの呼び出し元の分岐用パラメータ
	 */
	private void initializeOutro(int nextOperation) {
		mOutroNextOperation = nextOperation;
		// Marks the 3D menu as ending and sets the fader to the same parameters initialize uses
		// before switching to the fade-out scene.
		SVar.pGRMenu3d.setEnd(true);
		SVar.pGRFader3D.initializeFader();
		SVar.pGRFader3D.setFadeParam(0, 0xFF000000, 16, 0);
		changeInnerScene(INNERSCENE_ID_FEED_OUT);
	}
	
	private void stateFeedOut() {
		SVar.pGRFader3D.actAllGraphicsLayer();
		
		if(SVar.pGRFader3D.getIsFadeFinished()) {

			if (mOutroNextOperation == OUTRO_NEXT_OPERATION_CALL_ACHIEVEMENT_LIST) {
				// callAchievementList returns the inner scene to wait in.
				changeInnerScene(mXUtilGSScore.callAchievementList());
			} else if(mOutroNextOperation == OUTRO_NEXT_OPERATION_CALL_RANKING_GPGS) {
				mXUtilGSScore.callRankingGPGS();
				changeInnerScene(INNERSCENE_ID_WAIT_RANKING_GPGS);
			} else {
				SVar.pGameSceneManager.requestToReturnGameScene();
			}
		}
		// A cursor of -1 keeps the 3D menu animating during the fade.
		SVar.pGRMenu3d.actScore(-1, iState);
	}

	private void initialize() {
		// Registers the three entries queued by resourceLoad, then prepares the fader and tap
		// areas.
		SVar.pGRMenu3d.registerResource(22,0);
		SVar.pGRMenu2d.registerResource(0,0);
		SVar.pGRMenu2d.registerResource(1,0);
		
		SVar.pGRFader3D.initializeFader();
		SVar.pGRFader3D.setFadeParam(0, 0xFF000000, 16, 0);
		setTapArea();
	}

	@Override
	public void notifyStop() {
		// Releases the same three entries with the stop flag; notifyRestart queues them again.
		SVar.pGRMenu3d.unregisterResource(22,true);
		SVar.pGRMenu2d.unregisterResource(0,true);
		SVar.pGRMenu2d.unregisterResource(1,true);
	}

	@Override
	public void notifyRestart() {
		SVar.pGRMenu3d.makeEntryForReload(SVar.pResourceLoadManager, 22,0);
		SVar.pGRMenu2d.makeEntryForReload(SVar.pResourceLoadManager, 0,0);
		SVar.pGRMenu2d.makeEntryForReload(SVar.pResourceLoadManager, 1,2);
		SVar.pResourceLoadManager.start();
	}

	@Override
	public boolean actRestart() {
		boolean ret = true;
		// Returns true while reloading is still in progress, then registers the reloaded resources
		// and returns false.
		if (!SVar.pResourceLoadManager.getIsLoading()) {
			SVar.pGRMenu3d.registerResourceForReload(22,0);
			SVar.pGRMenu2d.registerResourceForReload(0,0);
			SVar.pGRMenu2d.registerResourceForReload(1,0);
			ret = false;
		}
		return ret;
	}
	
	private void setTapArea() {
		mXUtilGSScore.initializeTapArea();
	}
	
	@Override
	public void ok() {
		// Mode 5 in the ranking view opens the ranking site and returns to the score view.
		if(MODE_TO_SCORE_PAGE == iMode
				&& STATE_RANKING == iState){
			String url = SVar.pAppInitialData.getSiteUrlRanking();
			SVar.pBrowser.launchBrowser(url);
			iState = STATE_SCORE;
		}else if(iSendState == SEND_STATE_SELECTION){
        	// A yes to dialog 9 starts the transfer and shows dialog 10, which the connect step
        	// polls for.
        	pRankingDataConnectManager.actstart(iMode);
            iSendState = SEND_STATE_CONNECT;
			DialogControl.getInstance().requestShowDialog(10, this);
		}else if(iSendState == SEND_STATE_ERROR){
			// Both branches return to the ranking view and dismiss dialog 10; only the second
			// opens the error URL.
			if(pRankingDataConnectManager.getErrorUrl() == null){//urlが無い場合時間がおいてくださいダイアログ
				iState = STATE_RANKING;
				iSendState = SEND_STATE_SELECTION;
				DialogControl.getInstance().requestdismissDialog(10);
			}else{
				String url = pRankingDataConnectManager.getErrorUrl();
				SVar.pBrowser.launchBrowser(url);
				iState = STATE_RANKING;
				iSendState = SEND_STATE_SELECTION;
				DialogControl.getInstance().requestdismissDialog(10);
			}
		}else if(iSendState == SEND_STATE_ERROR_MESSAGE){
			if(pRankingDataConnectManager.getErrorUrl() == null){//urlが無い場合時間がおいてくださいダイアログ
				iState = STATE_RANKING;
				iSendState = SEND_STATE_SELECTION;
				DialogControl.getInstance().requestdismissDialog(10);
			}else{
				iSendState = SEND_STATE_ERROR;
				// Dialog 3 is requested before dialog 10 is dismissed; every error answer leaves
				// dialog 10 dismissed.
				DialogControl.getInstance().requestShowDialog(3, this);
				DialogControl.getInstance().requestdismissDialog(10);
			}
		}
	}

	@Override
	public void cancel() {
		// Cancel never starts a transfer; it returns to the score view for mode 5 or to the
		// ranking view otherwise.
		if(MODE_TO_SCORE_PAGE == iMode
				&& STATE_RANKING == iState){
			iState = STATE_SCORE;
		}else if(iSendState == SEND_STATE_SELECTION){
            iState = STATE_RANKING;
		}else if(iSendState == SEND_STATE_ERROR){
			if(pRankingDataConnectManager.getErrorUrl() == null){//urlが無い場合時間がおいてくださいダイアログ
				iState = STATE_RANKING;
				iSendState = SEND_STATE_SELECTION;
				DialogControl.getInstance().requestdismissDialog(10);
			}else{
				iState = STATE_RANKING;
				iSendState = SEND_STATE_SELECTION;
				DialogControl.getInstance().requestdismissDialog(10);
			}
		}
	}
	
	/**
	 * The third dialog button is ignored.
	 */
	@Override
	public void other() {
		
	}
}
