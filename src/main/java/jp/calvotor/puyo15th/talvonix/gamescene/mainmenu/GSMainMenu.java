/*
 * Runs the main menu scene, with act stepping through an inner state: loading, introduction,
 * standby, fade-out and web transition. Along the way it loads the menu graphics, reads taps and
 * menu input, and asks the scene manager for the next scene. Platform differences come from the
 * IUtilGSMainMenu passed in, which may push an authentication scene, handle a web or subscription
 * tap, and pick tap areas. Non-members get a two-item menu whose second item is treated as cursor
 * position 3 wherever graphics or pNextScene are indexed. While isAuthentication is true, a pause
 * keeps resources loaded; otherwise a pause unloads them and resume reloads through the loading
 * state.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.mainmenu;

import jp.calvotor.puyo15th.base_d.android.DBaseForAndroid;
import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.locallibrary.menu.DefaultMenu;
import jp.calvotor.puyo15th.locallibrary.menu.DefaultMenuActionListenerUDSelectable;
import jp.calvotor.puyo15th.locallibrary.menu.IMenu;
import jp.calvotor.puyo15th.locallibrary.menu.IMenuActionListener;
import jp.calvotor.puyo15th.puyopuyo.data.preference.PrefManager;
import jp.calvotor.puyo15th.puyopuyo.util.IDialogListener;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.AnalyticsCommon;

public class GSMainMenu implements IGameScene {

	private static final int INNERSCENE_ID_LOADING		= 0;
	private static final int INNERSCENE_ID_INTRODUCTION	= 1;
	private static final int INNERSCENE_ID_STANDBY		= 2;
	private static final int INNERSCENE_ID_FEED_OUT		= 3;
	private static final int INNERSCENE_ID_WEBTO	= 4;

	/** カーソル位置ごとの遷移先シーンID */
	private static final int pNextScene[] = {
			4,
			8,
			7,
			6,
	};

	private IMenuActionListener	pActionListenerY;
	private IMenu				pMenu;

	private IUtilGSMainMenu mXUtilGSMainMenu;

	public GSMainMenu(IUtilGSMainMenu xUtilGSMainMenu) {
		super();
		mXUtilGSMainMenu = xUtilGSMainMenu;
	}

	/**
	 * Starts at 0, the loading state. act has no case for INNERSCENE_ID_WEBTO, so input stops
	 * there until changeInnerScene is called again.
	 */
	private int iInnerSceneId;
	private int iNextScene;
	/**
	 * False after a pause that unloads or after exit; render draws nothing while it is false.
	 */
	private boolean isRunThisScene;
	/**
	 * Set when callAuthentication reports that it pushed a scene. It stops stateLoading from
	 * calling it again and keeps notifyPause from unloading.
	 */
	private boolean isAuthentication;

	@Override
	public void act(boolean bNeedPause) {

		switch (iInnerSceneId) {
		case INNERSCENE_ID_LOADING:
			stateLoading();
			break;

		case INNERSCENE_ID_INTRODUCTION:
			stateIntroduction();
			break;

		case INNERSCENE_ID_STANDBY:
			// Standby input is skipped while a help dialog opened from stateIntroduction is shown.
			if(false == SVar.mHelpManager.isDispHelpDialog())
			{
				stateStandby();
			}
			break;

		case INNERSCENE_ID_FEED_OUT:
			stateFeedOut();
			break;

		default:
			break;
		}

	}

	@Override
	public void notifyEnter()
	{
		isRunThisScene = true;
		/* 認証をしているかの判定 */
		isAuthentication = false;

		// stateLoading reads pMenu, so initMenu must run here, before the next act call.
		resourceLoad();

		// メニューの初期化
		initMenu();
			
			AnalyticsCommon.getInstance().setEvent(0x80000006);

	}
	
	@Override
	public void notifyExited()
	{
		SVar.pGRMenu3d.unregisterResource(18, false);
		pMenu.dispose();

		// タップ情報のクリア
		SVar.touchManager.clearTapArea();
		
		// 見かけ上の休眠を指定
		isRunThisScene = false;
	}

	@Override
	public void notifyPause()
	{
		if(isRunThisScene)
		{
			// タップ情報のクリア
			SVar.touchManager.clearTapArea();

			// While an authentication scene is over this one, graphics stay registered and the
			// scene stays marked as running.
			if(!isAuthentication)
			{
				SVar.pGRMenu3d.unregisterResource(18, false);
				isRunThisScene = false;
			}
		}
	}

	@Override
	public void notifyResumed()
	{
		// Coming back from authentication keeps the loaded graphics and only restores tap areas; a
		// scene that was unloaded reloads from the loading state instead.
		if(isAuthentication)
		{
			setTapArea();
		}
		else if(isRunThisScene == false)
		{
			isRunThisScene = true;

			if(!isAuthentication)
			{
				resourceLoad();
			}
		}
	}

	@Override
	public void render() {
		if(isRunThisScene)
		{
			switch (iInnerSceneId)
			{
			case INNERSCENE_ID_LOADING:
				SVar.pRenderer.fillRect(0xff000000, 0, 0, 640, 480);
				break;
			case INNERSCENE_ID_INTRODUCTION:
				SVar.pGRMenu3d.renderAllGraphicsLayer(SVar.pRenderer);
				break;

			case INNERSCENE_ID_STANDBY:
				SVar.pGRMenu3d.renderAllGraphicsLayer(SVar.pRenderer);
				SVar.grCommon.renderReturn(SVar.pRenderer);
				break;

			case INNERSCENE_ID_FEED_OUT:
				SVar.pGRMenu3d.renderAllGraphicsLayer(SVar.pRenderer);
				SVar.pGRFader3D.renderAllGraphicsLayer(SVar.pRenderer);
				break;
				
			case INNERSCENE_ID_WEBTO:
				SVar.pGRMenu3d.renderAllGraphicsLayer(SVar.pRenderer);
				SVar.grCommon.renderReturn(SVar.pRenderer);
				break;
				
			default:
				break;
			}
		}
	}

	private void initMenu() {

		/** タップ以外のメニューはアクションリスナＹに新規に設定 */
		pActionListenerY = new DefaultMenuActionListenerUDSelectable(SVar.pKeyManager);

		/** メニュー初期化 */
		int iMENU_ID_NUM = pNextScene.length;
		// Non-members get two items, at positions 0 and 1.
		if (!SVar.pRegData.isMember()) {
			iMENU_ID_NUM = 2;
		}
		pMenu = new DefaultMenu(
				//メニュアイテム数
				iMENU_ID_NUM,
				0,
				2,
				0,
				0,
				0,
				//アクションリスナ
				pActionListenerY );

	}

	private void resourceLoad() {
		SVar.pGRMenu3d.makeEntry(SVar.pResourceLoadManager, 18, 0);
		SVar.pResourceLoadManager.start();
		
		changeInnerScene(INNERSCENE_ID_LOADING);
	}

	private void changeInnerScene(int sceneid) {
		iInnerSceneId = sceneid;
	}

	/**
	 * Polls the loader. Once it is idle, this registers graphics, starts BGM, enters the
	 * introduction and, if not done already, lets the helper push its authentication scene.
	 */
	private void stateLoading() {
		if (!SVar.pResourceLoadManager.getIsLoading()) {
			initialize();
			SVar.pSound.getSound().playBgm(1, false);
			changeInnerScene(INNERSCENE_ID_INTRODUCTION);
			int iCursorPosCurrent = pMenu.getCursorPosCurrent();
			// A non-member on the second item has menu position 1, which becomes 3 so the graphics
			// show that item.
			if (!SVar.pRegData.isMember() && iCursorPosCurrent == 1) {
				iCursorPosCurrent = 3;
			}

			SVar.pGRMenu3d.initializeMainMenu(iCursorPosCurrent);
			if(!isAuthentication)
			{
				isAuthentication = mXUtilGSMainMenu.callAuthentication();
			}
		}
	}

	private void stateIntroduction() {
		// When the intro animation ends, standby begins and either help dialog 0 or 1 is shown,
		// depending on PrefManager.getFirstHelp.
		if (SVar.pGRMenu3d.getIsFinishedIntroduction()) {
			int iCursorPosCurrent = pMenu.getCursorPosCurrent();
			if (!SVar.pRegData.isMember() && iCursorPosCurrent == 1) {
				iCursorPosCurrent = 3;
			}
			//ボタンフェードイン完了
			changeInnerScene(INNERSCENE_ID_STANDBY);
			SVar.pGRMenu3d.ChangeMainMenu(iCursorPosCurrent);
			
			/** 初回のヘルプ表示 */
			if( PrefManager.getFirstHelp( (DBaseForAndroid) SVar.pBase ) )
			{
				AnalyticsCommon.getInstance().setEvent( 0x80000003 );
				SVar.mHelpManager.dispHelpDialog(0);
			}
			else
			{
				SVar.mHelpManager.dispHelpDialog(1);
			}
		}

		// Runs on every intro frame with -1 rather than a cursor position.
		SVar.pGRMenu3d.actMainMenu(-1);

	}

	/**
	 * Taps are checked first: tapping the item under the cursor selects it, while tapping any
	 * other item only moves the cursor there. Items 1 and 2 respond to taps only for members.
	 */
	private void stateStandby() {

		// カーソル位置の設定
		int iCursorPosCurrent = pMenu.getCursorPosCurrent();

		if (!SVar.pRegData.isMember() && iCursorPosCurrent == 1) {
			iCursorPosCurrent = 3;
		}

		// Selecting item 0 sets five analytics events and dispatches them before leaving.
		if (SVar.touchManager.actTap(0)) {
			if (iCursorPosCurrent == 0) {
				
				// 何か選択された場合は、AnalyticsSend
				AnalyticsCommon.getInstance().setEvent( 0x80000008 );
				AnalyticsCommon.getInstance().setEvent( 0x8000000D );
				AnalyticsCommon.getInstance().setEvent( 0x8000000E );
				AnalyticsCommon.getInstance().setEvent( 0x8000000F );
				AnalyticsCommon.getInstance().setEvent( 0x80000010 );
				AnalyticsCommon.getInstance().dispatch();
				
				gotoNextScene(iCursorPosCurrent);
				return;
			}
			pMenu.setCursorPosForce(0);
		}
		if (SVar.pRegData.isMember() && SVar.touchManager.actTap(1)) {
			if (iCursorPosCurrent == 1) {
				// 何か選択された場合は、AnalyticsSend
				AnalyticsCommon.getInstance().setEvent( 0x80000009 );
				gotoNextScene(iCursorPosCurrent);
				return;
			}
			pMenu.setCursorPosForce(1);
		}
		if (SVar.pRegData.isMember() && SVar.touchManager.actTap(2)) {
			
			if (iCursorPosCurrent == 2) {
				// 何か選択された場合は、AnalyticsSend
				AnalyticsCommon.getInstance().setEvent( 0x8000000A );
				gotoNextScene(iCursorPosCurrent);
				return;
			}
			pMenu.setCursorPosForce(2);
		}
		if (SVar.touchManager.actTap(3)) {
			if (iCursorPosCurrent == 3) {
				// 何か選択された場合は、AnalyticsSend
				AnalyticsCommon.getInstance().setEvent( 0x8000000B );
				
				gotoNextScene(iCursorPosCurrent);
				return;
			}
			pMenu.setCursorPosForce(3);
		}

		// Key input may move the cursor, so the position is read and remapped again after act.
		int ret = pMenu.act(false);

		// カーソル位置の設定
		iCursorPosCurrent = pMenu.getCursorPosCurrent();

		if (!SVar.pRegData.isMember() && iCursorPosCurrent == 1) {
			iCursorPosCurrent = 3;
		}

		// A return of 65539 selects the mapped item; a return of 0 lets backToTitle check the back
		// key and tap area 4.
		if (65539 == ret) {
			gotoNextScene(iCursorPosCurrent);
		} else if (ret == 0) {
			if (backToTitle()) {
				return;
			}
		}

		// The raw menu positions are compared; when they differ, sound 27 plays and the graphics
		// update with the mapped position.
		if (pMenu.getCursorPosCurrent() != pMenu.getCursorPosPrivious()) {
			SVar.pGRMenu3d.ChangeMainMenu(iCursorPosCurrent);
			SVar.pSound.getSound().playSe(27);
		}
		
		// A true result parks the scene in INNERSCENE_ID_WEBTO; DialogListenerSite sets standby
		// again on ok or cancel.
		if(mXUtilGSMainMenu.isTapWebTo(mDialogListenerSite) == true)
		{
			changeInnerScene( INNERSCENE_ID_WEBTO );
		}

		SVar.pGRMenu3d.actMainMenu(iCursorPosCurrent);

	}

	/**
	 * For a member on item 2, pNextScene[2] gives 7; a non-member's second item maps to 3, which
	 * gives 6.
	 */
	private void gotoNextScene(int iCursorPosCurrent) {

		iNextScene = pNextScene[iCursorPosCurrent];
		changeInnerScene(INNERSCENE_ID_FEED_OUT);
		SVar.pGRMenu3d.setEnd(true);
		SVar.pSound.getSound().playSe(24);

		pMenu.resetState();
	}

	private boolean backToTitle() {
		boolean ret = false;
		if (SVar.pKeyManager.isKeyPush(1048576) || SVar.touchManager.actTap(4)) {

			AnalyticsCommon.getInstance().setEvent( 0x80000007 );
			
			// 2 is one of the two ids that stateFeedOut switches to instead of calling.
			iNextScene = 2;
			changeInnerScene(INNERSCENE_ID_FEED_OUT);
			SVar.pGRMenu3d.setEnd(true);
			SVar.pSound.getSound().playSe(25);
			ret = true;
		}

		return ret;
	}

	private void stateFeedOut() {
		SVar.pGRFader3D.actAllGraphicsLayer();
		if (SVar.pGRFader3D.getIsFadeFinished()) {
			// Ids 4 and 2 replace this scene through requestToChangeGameScene; all other ids are
			// called through requestToCallGameScene.
			if(iNextScene == 4	||
					iNextScene == 2)
			{
				SVar.pGameSceneManager.requestToChangeGameScene(iNextScene);
			}else{
				
				SVar.pGameSceneManager.requestToCallGameScene(iNextScene);
			}
			// Cleared so that a later pause unloads resources and the next loading pass can call
			// authentication again.
			isAuthentication = false;
		}

		SVar.pGRMenu3d.actMainMenu(-1);
	}

	/**
	 * Called from stateLoading once loading ends. It registers menu graphics, prepares the fader
	 * that stateFeedOut drives, resets the game mode and installs tap areas.
	 */
	private void initialize() {
		SVar.pGRMenu3d.registerResource(18, 0);
		SVar.pGRFader3D.initializeFader();
		SVar.pGRFader3D.setFadeParam(0, 0xff000000, 32, 0);
		SVar.pGameWork.setIMode(0);
		setTapArea();
	}

	@Override
	public void notifyStop()
	{
		// Only a running scene holds the menu graphics, so only a running scene unloads them here
		// and reloads them in notifyRestart.
		if(isRunThisScene)
		{
			SVar.pGRMenu3d.unregisterResource(18, true);
		}
	}
	
	@Override
	public void notifyRestart()
	{
		if(isRunThisScene)
		{
			SVar.pGRMenu3d.makeEntryForReload(SVar.pResourceLoadManager, 18, 0);
			SVar.pResourceLoadManager.start();
		}
	}
	
	/**
	 * Returns true while the reload is still loading. On the first idle call it registers the
	 * graphics and returns false.
	 */
	@Override
	public boolean actRestart()
	{
		boolean ret = false;
		
		if(isRunThisScene)
		{
			if(SVar.pResourceLoadManager.getIsLoading())
			{
				ret = true;
			}
			else
			{
				SVar.pGRMenu3d.registerResourceForReload(18, 0);
			}
		}
		
		return ret;
	}
	
	private void setTapArea()
	{
		mXUtilGSMainMenu.initializeTapArea(SVar.pRegData.isMember());

	}

	/** ダイアログListner */
	private final DialogListenerSite mDialogListenerSite = new DialogListenerSite();
	/**
	 * Listener handed to isTapWebTo. ok opens the release site URL in the browser and, like
	 * cancel, returns the menu to standby.
	 */
	class DialogListenerSite implements IDialogListener
	{
		@Override
		public void ok()
		{
			String url = SVar.pAppInitialData.getSiteUrlRelease();
			SVar.pBrowser.launchBrowser( url );
			
			changeInnerScene( INNERSCENE_ID_STANDBY );
			
		}
		
		@Override
		public void cancel()
		{
			changeInnerScene( INNERSCENE_ID_STANDBY );
		}
		
		@Override
		public void other()
		{
		}
	}

}
