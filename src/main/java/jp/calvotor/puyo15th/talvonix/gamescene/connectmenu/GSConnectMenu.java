/*
 * Runs a two-item connect menu as an inner state machine. act dispatches on iInnerSceneId and
 * render picks which layers to draw from the same id. notifyEnter queues resource loading and
 * builds the menu. The flow goes from loading to introduction to standby. From standby, item 0
 * leads to the call-scene state, item 1 opens a site dialog, and the back input fades out and
 * returns to the caller. notifyStop, notifyRestart and actRestart unload and reload the 3d and 2d
 * resources, while notifyPause clears the tap areas.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.connectmenu;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.locallibrary.menu.DefaultMenu;
import jp.calvotor.puyo15th.locallibrary.menu.DefaultMenuActionListenerUDSelectable;
import jp.calvotor.puyo15th.locallibrary.menu.IMenu;
import jp.calvotor.puyo15th.locallibrary.menu.IMenuActionListener;
import jp.calvotor.puyo15th.puyopuyo.def.game.TapAreaDataAnimationManager;
import jp.calvotor.puyo15th.puyopuyo.util.DialogControl;
import jp.calvotor.puyo15th.puyopuyo.util.IDialogListener;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class GSConnectMenu implements IGameScene {

	/**
	 * These ids are matched both in act and in render. INNERSCENE_WEBTO holds while the site
	 * dialog is open.
	 */
	private static final int INNERSCENE_ID_LOADING = 0;
	private static final int INNERSCENE_ID_INTRODUCTION = 1;
	private static final int INNERSCENE_ID_STANDBY = 2;
	private static final int INNERSCENE_ID_CALL_SCENE = 3;
	private static final int INNERSCENE_ID_FEED_OUT = 4;
	private static final int INNERSCENE_WEBTO = 5;


	// 各メニュー項目の遷移先シーン (-1 はサイトへ移動)
	private static final int[] pNEXT_SCENE = {9, -1};

	/** Dialog Listener */
	private final DialogListenerSite mDialogListenerSite = new DialogListenerSite();

	/** InnerScene */
	private int iInnerSceneId;
	/** InnerScene Count */
	private int iInnerCount;

	private IMenuActionListener pActionListenerY;
	private IMenu pMenu;
	/**
	 * 状態の実行.
	 */
	public void act(boolean bNeedPause) {
		// The counter is incremented before dispatch. changeInnerScene sets it to -1, so each
		// state sees 0 on its first act and can run one-time setup.
		++iInnerCount;
		switch (iInnerSceneId) {
		default:
			break;
		case INNERSCENE_ID_LOADING:
			stateLoading();
			break;
		case INNERSCENE_ID_INTRODUCTION:
			stateIntroduction();
			break;
		case INNERSCENE_ID_STANDBY:
			stateStandby();
			break;
		case INNERSCENE_ID_CALL_SCENE:
			stateCallScene();
			break;
		case INNERSCENE_ID_FEED_OUT:
			stateFeedOut();
			break;
		case INNERSCENE_WEBTO:
			actWebTo();
			break;
		}
	}


	/**
	 * 入場通知.
	 */
	public void notifyEnter() {
		iInnerCount = 0;
		// resourceLoad ends in changeInnerScene, which overrides the 0 above with -1, so loading
		// starts at count 0 on the first act.
		resourceLoad();
		initMenu();
	}

	/**
	 * 退場通知.
	 */
	public void notifyExited() {
		SVar.pGRMenu3d.unregisterResource(21, false);
		SVar.pGRMenu2d.unregisterResource(-1, false);
		// pMenu exists only after notifyEnter has called initMenu, so exit must follow enter.
		pMenu.dispose();
		SVar.touchManager.clearTapArea();
	}

	/**
	 * ポーズ通知.
	 */
	public void notifyPause() {

		SVar.touchManager.clearTapArea();

	}

	/**
	 * リジューム通知.
	 */
	public void notifyResumed() {
		// A resume always ends in fade-out and a return to the caller, whatever state was active
		// before the pause.
		changeInnerScene(INNERSCENE_ID_FEED_OUT);
		SVar.mHelpManager.setIsPushBackKey(true);

	}

	/**
	 * 描画.
	 */
	public void render() {

		switch (iInnerSceneId) {
		case INNERSCENE_ID_LOADING:
			// While loading, only a black 640x480 fill is drawn, because no menu resources are
			// registered yet.
			SVar.pRenderer.fillRect(0xFF000000, 0, 0, 640, 480);
			break;
		case INNERSCENE_ID_INTRODUCTION:
		case INNERSCENE_ID_CALL_SCENE:
			SVar.pGRMenu2d.renderAllGraphicsLayer(SVar.pRenderer);
			SVar.pGRMenu3d.renderAllGraphicsLayer(SVar.pRenderer);
			SVar.pGRMenuText.renderAllGraphicsLayer(SVar.pRenderer);
			break;
		case INNERSCENE_ID_STANDBY:
			SVar.pGRMenu2d.renderAllGraphicsLayer(SVar.pRenderer);
			SVar.pGRMenu3d.renderAllGraphicsLayer(SVar.pRenderer);
			SVar.pGRMenuText.renderAllGraphicsLayer(SVar.pRenderer);
			// 戻るボタンの表示
			SVar.grCommon.renderReturn(SVar.pRenderer);
			break;
		case INNERSCENE_ID_FEED_OUT:
			SVar.pGRMenu2d.renderAllGraphicsLayer(SVar.pRenderer);
			// Fade-out draws the 2d backboard under the fader and skips the 3d and text layers.
			SVar.pGRFader3D.renderAllGraphicsLayer(SVar.pRenderer);
			break;
		case INNERSCENE_WEBTO:
			SVar.pGRMenu2d.renderAllGraphicsLayer(SVar.pRenderer);
			SVar.pGRMenu3d.renderAllGraphicsLayer(SVar.pRenderer);
			SVar.pGRMenuText.renderAllGraphicsLayer(SVar.pRenderer);
			break;
		}
	}



	/**
	 * 停止します.<br />
	 */
	public void notifyStop(){

		SVar.pGRMenu3d.unregisterResource(21, true);
		SVar.pGRMenu2d.unregisterResource(0, true);
		SVar.pGRMenu2d.unregisterResource(1, true);

	}

	/**
	 * リスタート通知<br />
	 */
	public void notifyRestart(){
		// These are the same three entries that notifyStop unregistered. The loader is started
		// here and polled by actRestart.
		SVar.pGRMenu3d.makeEntryForReload(SVar.pResourceLoadManager, 21, 0);
		SVar.pGRMenu2d.makeEntryForReload(SVar.pResourceLoadManager, 0, 0);
		SVar.pGRMenu2d.makeEntryForReload(SVar.pResourceLoadManager, 1, 3);
		
		SVar.pResourceLoadManager.start();
	}

	/**
	 * リスタート中の処理を行います.<br />
	 *
	 * @return boolean true:ロード未完了 false:ロード完了
	 */
	public boolean actRestart(){
		// actRestart returns true while the loader is busy. Once loading is done, it registers the
		// entries and restores the tap areas that notifyPause cleared.
		boolean isLoading = true;

		// 　ロードの完了を待ち
		if(!SVar.pResourceLoadManager.getIsLoading()) {
			SVar.pGRMenu3d.registerResourceForReload(21, 0);
			SVar.pGRMenu2d.registerResourceForReload(0, 0);
			SVar.pGRMenu2d.registerResourceForReload(1, 0);

			setTapArea();
			isLoading = false;
		}

		return isLoading;
	}

	/**
	 * メニューの初期化.
	 */
	private void initMenu() {
		pActionListenerY = new DefaultMenuActionListenerUDSelectable(SVar.pKeyManager);
		// The item count comes from pNEXT_SCENE.length, which is 2.
		pMenu = new DefaultMenu(pNEXT_SCENE.length, 0, 2, 0, 0, 0, pActionListenerY);
	}

	/**
	 * リソースのロード.
	 */
	private void resourceLoad() {
		//BackGroundGRの読み込み
		SVar.pGRMenu3d.makeEntry(SVar.pResourceLoadManager , 21, 0);
		SVar.pGRMenu2d.makeEntry(SVar.pResourceLoadManager , 0, 0);
		SVar.pGRMenu2d.makeEntry(SVar.pResourceLoadManager , 1, 3);
		SVar.pGRMenuText.makeEntry(SVar.pResourceLoadManager, 3, 0);
		SVar.pGRAdditionPackText.makeEntry(SVar.pResourceLoadManager, 0, 0);
		// ロード開始.
		SVar.pResourceLoadManager.start();
		// 状態変更.
		changeInnerScene(INNERSCENE_ID_LOADING);
	}

	/**
	 * 内部シーンの変更.
	 */
	private void changeInnerScene(int iInnerSceneId) {
		this.iInnerSceneId = iInnerSceneId;
		// Setting -1 pairs with the pre-increment in act, so the new state sees 0 on its first
		// frame.
		iInnerCount = -1;
	}

	/**
	 * Loadingの状態.
	 */
	private void stateLoading(){
		// ロードの完了を待ち
		if(!SVar.pResourceLoadManager.getIsLoading()){
			// Registration and tap-area setup happen once, on the first act after the loader
			// reports idle.
			initialize();
			// 状態変更.
			SVar.pGameSceneManager.requestToCallGameScene(9);
			changeInnerScene(INNERSCENE_ID_INTRODUCTION);
		}
	}

	/**
	 * Introductionの状態.
	 */
	private void stateIntroduction() {
		if(iInnerCount == 0){
			// On the first frame, the text is set to cursor index + 1 (item 0 shows text 1), and
			// -1 clears the connect selection.
			SVar.pGRMenuText.setText(3, pMenu.getCursorPosCurrent() + 1);
			SVar.pGRMenu3d.ChangeConnect(-1, 0);
		}
		if(SVar.pGRMenu3d.getIsFinishedIntroduction()){
			changeInnerScene(INNERSCENE_ID_STANDBY);
			// Once the intro animation ends, the connect highlight jumps to the current cursor.
			SVar.pGRMenu3d.ChangeConnect(pMenu.getCursorPosCurrent(), 0);
		}else{
			SVar.pGRMenu3d.actConnect(-1, 0, 0);
		}
	}

	/**
	 * Standbyの状態.
	 */
	private void stateStandby(){

		// Switchタイプ UIのタップ判定
		if(SVar.touchManager.actTap(2)){
			// Tap area 2 maps to item 0 and tap area 0 maps to item 1. Tapping the item that is
			// not selected only moves the cursor. For example, with the cursor on 1, a tap on area
			// 2 forces the cursor to 0, and a second tap on area 2 calls gotoNextScene(0).
			int iCursorPos = pMenu.getCursorPosCurrent();

			// カーソルが在る物なら遷移実行 違う場合はカーソルの移動を行う
			// タップ処理
			if( iCursorPos==0 ){
				// Returning here skips pMenu.act, so key input in the same frame cannot fire a
				// second decision.
				gotoNextScene(iCursorPos);
				// メニューの実行をさせないため
				return;
			}

			// カーソルの変更を行う
			pMenu.setCursorPosForce(0);
		} else if(SVar.touchManager.actTap(0)){
			int iCursorPos = pMenu.getCursorPosCurrent();

			// カーソルが在る物なら遷移実行 違う場合はカーソルの移動を行う
			// タップ処理
			if( iCursorPos==1 ){
				gotoNextScene(iCursorPos);
				// メニューの実行をさせないため
				return;
			}

			// カーソルの変更を行う
			pMenu.setCursorPosForce(1);
		}

		// Keyタイプ 決定された場合
		int iMenuState = pMenu.act(false);
		int iCursorPos = pMenu.getCursorPosCurrent();
		// 65539 is handled as the menu's decide result. The back check runs only when the menu
		// reports 0.
		if(65539 == iMenuState){
			gotoNextScene(iCursorPos);
		}else if(iMenuState == 0){
			// Keyタイプ 戻る操作の判定
			if (backToMainMenu()) {
				return;
			}
		}

		// A cursor move from keys or from a forced tap both update the highlight, play sound
		// effect 27 and set the text to index + 1.
		if(pMenu.getIsCursorMoved()){

			// コネクトの変更
			SVar.pGRMenu3d.ChangeConnect(pMenu.getCursorPosCurrent(), 0);
			SVar.pSound.getSound().playSe(27);
			SVar.pGRMenuText.setText(3, pMenu.getCursorPosCurrent() + 1);
		}

		SVar.pGRMenu3d.actConnect(pMenu.getCursorPosCurrent(), 0, 0);

	}

	/**
	 * gotoNextScene plays the decide sound, then either opens the site dialog (entry -1) or starts
	 * the end animation. The menu state is reset on both paths.
	 */
	private void gotoNextScene(int iCursorPos){

		// 決定SEの再生
		SVar.pSound.getSound().playSe(24);

		// サイトに行くタイプ
		if( pNEXT_SCENE[iCursorPos]==-1 ){

			DialogControl.getInstance().requestShowDialog(SVar.pAppInitialData.getDialogIdWebTo(), mDialogListenerSite);
			// The dialog listener returns to standby on ok or cancel. On other, the state stays
			// WEBTO.
			changeInnerScene(INNERSCENE_WEBTO);
		}

		// 次のシーンがある場合
		else {
			// コールシーンの状態へ
			changeInnerScene(INNERSCENE_ID_CALL_SCENE);
			// stateCallScene waits for getIsFinishedEnd before it calls the next scene.
			SVar.pGRMenu3d.setEnd(true);
			SVar.pGRMenu3d.ChangeConnect(-1, 0);
			SVar.pGRMenu3d.setTitelAnim(1);
		}

		// メニューの状態をリセット
		pMenu.resetState();
	}

	/**
	 * メインメニューへ戻る
	 *
	 * @return true:戻る処理を開始した
	 */
	private boolean backToMainMenu()
	{
		boolean isBack = false;
		// キー検出
		if (SVar.pKeyManager.isKeyPush(1048576) || (SVar.touchManager.actTap(3)))
		{
			changeInnerScene(INNERSCENE_ID_FEED_OUT);
			SVar.pSound.getSound().playSe(25);
			SVar.pGRMenu3d.setEnd(true);
			SVar.pGRMenu3d.ChangeConnect(-1, 0);
			SVar.mHelpManager.setIsPushBackKey(true);

			isBack = true;
		}
		return isBack;
	}

	private void stateFeedOut()
	{
		SVar.pGRFader3D.actAllGraphicsLayer();
		// The scene returns only after the fader finishes. The fader is configured in initialize
		// with count 32.
		if (SVar.pGRFader3D.getIsFadeFinished())
		{
			// call of the Return Process
			SVar.pGameSceneManager.requestToReturnGameScene();
		}
	}

	/**
	 * CallSceneの状態.
	 */
	private void stateCallScene(){
		if(SVar.pGRMenu3d.getIsFinishedEnd()) {
			// The next scene id is looked up by cursor, so item 0 calls scene 9.
			SVar.pGameSceneManager.requestToCallGameScene(pNEXT_SCENE[pMenu.getCursorPosCurrent()]);
			
		}
		SVar.pGRMenu3d.actConnect(-1, 0, 0);
		
	}

	/**
	 * WebToの状態.
	 */
	private void actWebTo(){
		// While the dialog is shown, only the connect animation advances and menu input is not
		// read.
		SVar.pGRMenu3d.actConnect(-1, 0, 0);
	}

	/**
	 * 初期化.
	 */
	private void initialize() {
		// OBJに物を登録.
		SVar.pGRMenu3d.registerResource(21, 0);
		SVar.pGRMenu2d.registerResource(0, 0);
		SVar.pGRMenu2d.registerResource(1, 0);
		SVar.pGRMenuText.registerResource(3, 0);
		SVar.pGRAdditionPackText.registerResource(0, 0);

		{
			SVar.pGRFader3D.initializeFader();

			int lFrame = 0;
			int direction = 0;
			int color     = 0xFF000000;
			int count = 32;

			// The fader is reset and then given direction 0, opaque black, count 32 and frame 0.
			SVar.pGRFader3D.setFadeParam( direction, color, count, lFrame );
		}

		//Object.
		SVar.pGRMenu3d.initializeConnect();
		// BackBoardの初期化
		SVar.pGRMenu2d.initialize(3);
		// The text layer is placed at the explanation-frame position that pGRMenu3d reports after
		// initializeConnect.
		SVar.pGRMenuText.initialize(	SVar.pGRMenu3d,
				SVar.pGRMenu3d.getExplanationFramePosX(),
				SVar.pGRMenu3d.getExplanationFramePosY());
		SVar.pGRAdditionPackText.initialize(SVar.pGRMenu3d.getConnectTextAnimationSet());

		setTapArea();

	}
	
	
	/**
	 * タップエリアの設定.
	 */
	private void setTapArea() {

		// This is shared by initialize and actRestart, so both set the same connect-menu tap
		// areas.
		TapAreaDataAnimationManager.initializeTapArea(TapAreaDataAnimationManager.ID_CONNECT_MENU);

	}

	/**
	 * ダイアログのコールバック<br />
	 * ダイアログからくるイベント処理
	 */
	class DialogListenerSite implements IDialogListener {
		/**
		 * OKボタンが押された
		 */
		public void ok() {
			String url = SVar.pAppInitialData.getSiteUrlRelease();
			// The release URL opens in the browser, and then the menu goes back to standby input.
			SVar.pBrowser.launchBrowser(url);
			changeInnerScene(INNERSCENE_ID_STANDBY);
		}

		/**
		 * Cancelボタン or Backボタンが押された
		 */
		public void cancel() {
			changeInnerScene(INNERSCENE_ID_STANDBY);
		}

		/**
		 * 予期しなかったイベントが着た場合
		 */
		public void other() {
		}

	}

}
