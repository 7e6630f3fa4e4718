/*
 * Runs an options menu as an inner-scene machine. notifyEnter starts async loading and builds a
 * nine-item menu, and act then steps through loading, an intro animation, a wait for help dialog
 * 7, standby input and a fade-out. In standby, key and tap input move the cursor or change values
 * in SVar.pOptionData, and the 3D menu animation and explanation text are updated to match. The
 * option data is backed up when the help dialog closes. Leaving by the back key or return tap
 * restores that backup before saving, while leaving through the last item saves the edited values
 * as they are. notifyStop, notifyRestart and actRestart reload resources after an interruption,
 * and pause and resume remove and reinstall the tap areas.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.option;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.locallibrary.menu.DefaultMenu;
import jp.calvotor.puyo15th.locallibrary.menu.DefaultMenuActionListenerUDSelectable;
import jp.calvotor.puyo15th.locallibrary.menu.IMenu;
import jp.calvotor.puyo15th.locallibrary.menu.IMenuActionListener;
import jp.calvotor.puyo15th.puyopuyo.def.game.TapAreaDataAnimationManager;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.AnalyticsCommon;

/** オプション画面 */
public class GSOption implements IGameScene {
	/**
	 * act advances through these ids in order, except that WAIT_HELP_DIALOG falls straight into
	 * STANDBY in the same frame once the dialog closes.
	 */
	private static final int INNERSCENE_ID_LOADING = 0;
	private static final int INNERSCENE_ID_INTRODUCTION = 1;
	private static final int INNERSCENE_ID_WAIT_HELP_DIALOG = 2;
	private static final int INNERSCENE_ID_STANDBY = 3;
	private static final int INNERSCENE_ID_FEED_OUT = 4;

	/** メニューの項目数 */
	private static final int MENU_NUM = 9;
	
	/** オプション項目の無効を表す値 */
	private static final int OPTION_DISABLED = -1;

	/** メニューインターフェース */
	private IMenu pMenu;

	/** 内部シーンID */
	private int iInnerSceneId;

	/** セーブデータの制御 */
	private boolean bRestore;

	/** オプションテーブル */
	private int[] piOptionTable = new int[MENU_NUM];
	
	/** リスナー */
	private IMenuActionListener pActionListenerY;
	
	public void notifyEnter()
	{
		// Only this entry event is set here; notifyExited sets four more events and dispatches
		// them.
		AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_041_option);
		
		// リソースロード
		resourceLoad();
		
		// メニュー作成
		initMenu();
		// BackUpの制御
		bRestore = false;
	}

	public void notifyStop()
	{
		// Resources dropped here are queued again by notifyRestart and re-registered by actRestart
		// once loading ends.
		SVar.pGRMenu3d.unregisterResource(20, true);
		SVar.pGRMenu2d.unregisterResource(0, true);
		SVar.pGRMenu2d.unregisterResource(1, true);
	}

	public void notifyRestart()
	{
		SVar.pGRMenu3d.makeEntryForReload(SVar.pResourceLoadManager, 20, 0);
		SVar.pGRMenu2d.makeEntryForReload(SVar.pResourceLoadManager, 0, 0);
		SVar.pGRMenu2d.makeEntryForReload(SVar.pResourceLoadManager, 1, 1);
		SVar.pResourceLoadManager.start();
	}

	public boolean actRestart()
	{
		boolean bRet = true;
		// Returns true while the reload is still running, and false once the three resources are
		// registered again.
		if (!SVar.pResourceLoadManager.getIsLoading()) {
			SVar.pGRMenu3d.registerResourceForReload(20, 0);
			SVar.pGRMenu2d.registerResourceForReload(0, 0);
			SVar.pGRMenu2d.registerResourceForReload(1, 0);
			bRet = false;
		}
		return bRet;
	}

	public void notifyExited()
	{
		AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_041_option_data1);
		AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_041_option_data2);
		AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_041_option_data3);
		AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_041_option_data4);
		AnalyticsCommon.getInstance().dispatch();
		
		SVar.pGRMenu3d.unregisterResource(20, false);
		SVar.pGRMenu2d.unregisterResource(-1, false);
		// The menu is disposed on exit; each notifyEnter builds a new one through initMenu.
		pMenu.dispose();
		
		SVar.touchManager.clearTapArea();
	}

	public void notifyPause() {
		SVar.touchManager.clearTapArea();
	}

	public void notifyResumed() {
		setTapArea();
	}

	public void act(boolean bNeedPause)
	{
		switch(iInnerSceneId)
		{
		case INNERSCENE_ID_LOADING:
			stateLoading();
			break;
		case INNERSCENE_ID_INTRODUCTION:
			stateIntroduction();
			break;
		case INNERSCENE_ID_WAIT_HELP_DIALOG:
			// The backup is taken after the help dialog closes, so a later back-out restores the
			// values as they were at that point.
			if (!SVar.mHelpManager.isDispHelpDialog()) {
				SVar.pOptionData.backup();	//ヘルプダイアログを閉じたとき、オプションデータのバックアップをとる
				changeInnerScene(INNERSCENE_ID_STANDBY);
			} else {
				return;
			}
			//下へ続く
		case INNERSCENE_ID_STANDBY:
			stateStandby();
			break;
		case INNERSCENE_ID_FEED_OUT:
			stateFeedOut();
			break;
		}
		
	}

	public void render()
	{
		switch(iInnerSceneId)
		{
		case INNERSCENE_ID_LOADING:
			SVar.pRenderer.fillRect(0xFF000000, 0, 0, 640, 480);
			break;
		case INNERSCENE_ID_INTRODUCTION:
			SVar.pGRMenu2d.renderAllGraphicsLayer(SVar.pRenderer);
			SVar.pGRMenu3d.renderAllGraphicsLayer(SVar.pRenderer);
			SVar.pGRMenuText.renderAllGraphicsLayer(SVar.pRenderer);
			break;
		case INNERSCENE_ID_WAIT_HELP_DIALOG:
		case INNERSCENE_ID_STANDBY:
			SVar.pGRMenu2d.renderAllGraphicsLayer(SVar.pRenderer);
			SVar.pGRMenu3d.renderAllGraphicsLayer(SVar.pRenderer);
			SVar.pGRMenuText.renderAllGraphicsLayer(SVar.pRenderer);
			SVar.grCommon.renderReturn(SVar.pRenderer);
			break;
		case INNERSCENE_ID_FEED_OUT:
			SVar.pGRMenu2d.renderAllGraphicsLayer(SVar.pRenderer);
			SVar.pGRMenu3d.renderAllGraphicsLayer(SVar.pRenderer);
			SVar.pGRMenuText.renderAllGraphicsLayer(SVar.pRenderer);
			SVar.pGRFader3D.renderAllGraphicsLayer(SVar.pRenderer);
			break;
		}
		
	}

	/** メニューの初期化処理 */
	private void initMenu()
	{
		// メニューの項目数分, OptionTableを回す
		for (int i = 0; i < MENU_NUM; i++) {
			piOptionTable[i] = OPTION_DISABLED;
			//非会員時は3番と5番の項目を無効にする
			if((SVar.pRegData.isMember() || i != 5) && (SVar.pRegData.isMember() || i != 3)) {
				piOptionTable[i] = i; // 使用可能
			}
		}
		
		pActionListenerY = new DefaultMenuActionListenerUDSelectable(SVar.pKeyManager);
		pMenu = new DefaultMenu(MENU_NUM, 8, 2, 0, 0, 0, pActionListenerY);

	}

	private void resourceLoad()
	{
		SVar.pGRMenu3d.makeEntry(SVar.pResourceLoadManager, 20, 0);
		SVar.pGRMenu2d.makeEntry(SVar.pResourceLoadManager, 0, 0);
		SVar.pGRMenu2d.makeEntry(SVar.pResourceLoadManager, 1, 1);
		SVar.pGRMenuText.makeEntry(SVar.pResourceLoadManager, 2, 0);
		SVar.pResourceLoadManager.start();

		// LOADING makes act poll the loader until initialize can register the loaded resources.
		changeInnerScene(INNERSCENE_ID_LOADING);
	}

	private void changeInnerScene(int iInnerSceneId)
	{
		this.iInnerSceneId = iInnerSceneId;
	}

	private void stateLoading()
	{
		if (!SVar.pResourceLoadManager.getIsLoading()) {
			initialize();
			changeInnerScene(INNERSCENE_ID_INTRODUCTION);
		}
	}

	private void stateIntroduction()
	{
		// Until the 3D menu intro ends, the menu animates with no selection; afterwards, the help
		// dialog is shown and act waits for it to close.
		if (SVar.pGRMenu3d.getIsFinishedIntroduction()) {
			changeInnerScene(INNERSCENE_ID_WAIT_HELP_DIALOG);
			SVar.pGRMenu3d.ChangeOption(pMenu.getCursorPosCurrent());
			SVar.mHelpManager.dispHelpDialog(7);		//ヘルプダイアログ表示
		} else {
			SVar.pGRMenu3d.actOption(OPTION_DISABLED, 0);
		}
	}

	private void stateStandby()
	{
		// The back check comes first, so a frame that leaves the menu handles no other input.
		if (backToMainMenu()) return;

		pMenu.act(false);
		int iOptionNum = pMenu.getCursorPosCurrent();
		boolean isTap = false;	//タップは一度につき一つだけ処理するためのフラグ
		boolean bChangeValue = false;	//オプション値に変更があったフラグ
		
		//タップ処理
		int iPushKey = 0;	//アニメーションを同期させるための制御変数
		// The last item's select tap is read from row MENU_NUM (row 9) of the table. Taking it
		// leaves bRestore false, so the edited values are saved without a restore.
		if(iOptionNum == (MENU_NUM-1)) {	//ヘルプ画面に遷移
			int tapId = TapAreaDataAnimationManager.OPTION_MENU.ButtonIDTable[MENU_NUM][0];
			if(SVar.touchManager.actTap(tapId)) {
				AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_041_option_kettei);
				changeInnerScene(INNERSCENE_ID_FEED_OUT);
				SVar.pGRMenu3d.setEnd(true);
				SVar.pSound.getSound().playSe(24);
				SVar.mHelpManager.setIsPushBackKey(true);	//ヘルプ画面に切り替えるときは、バックキーと同じ処理
				return;
			}
		} else if (piOptionTable[iOptionNum] != OPTION_DISABLED && iOptionNum != 7)
		{
			//タップを実際に実行
			int iValue = SVar.pOptionData.get(iOptionNum);
			int tapIdLeft  = TapAreaDataAnimationManager.OPTION_MENU.ButtonIDTable[iOptionNum][1];
			int tapIdRight = TapAreaDataAnimationManager.OPTION_MENU.ButtonIDTable[iOptionNum][2];
			if(SVar.touchManager.actTap(tapIdLeft)) {
				SVar.pOptionData.decriment(iOptionNum, true);
				isTap=true;
				iPushKey = -1;
			} else if(SVar.touchManager.actTap(tapIdRight)) {
				SVar.pOptionData.increment(iOptionNum, true);
				isTap=true;
				iPushKey = 1;
			} 
			if(iValue != SVar.pOptionData.get(iOptionNum)) {	//値が変更された場合
				bChangeValue = true;
				if(iOptionNum==1)
					SVar.pVibration.activate(1000);
			}
		}
		
		//値変更のタップがなければ項目選択のタップを処理する
		if(!isTap) {
			// Every table row except 7 is scanned, and the first matching tap moves the cursor and
			// ends the loop. Rows 8 and 9 check only their select column, and row 9 maps to item
			// 8.
			for(int i=0;i<TapAreaDataAnimationManager.OPTION_MENU.ButtonIDTable.length;i++) {		//カーソル位置を変更する場合
				if(i!=7) {
					//項目選択処理
					int tapId = TapAreaDataAnimationManager.OPTION_MENU.ButtonIDTable[i][0];
	
					if(SVar.touchManager.actTap(tapId)) {
						pMenu.setCursorPosForce(i==9?i-1:i);	//9番のボタンは8番の項目として扱う
						break;
					}
					if(i!=8&&i!=9) {	//最後二つはセットのみ
						tapId  = TapAreaDataAnimationManager.OPTION_MENU.ButtonIDTable[i][1];
						if(SVar.touchManager.actTap(tapId)) {
							pMenu.setCursorPosForce(i);
							break;
						}
						tapId  = TapAreaDataAnimationManager.OPTION_MENU.ButtonIDTable[i][2];
						if(SVar.touchManager.actTap(tapId)) {
							pMenu.setCursorPosForce(i);
							break;
						}
					}
				}
			}			
		}
		
		// メニュー項目が動いた場合
		if ((iOptionNum != pMenu.getCursorPosPrivious())||bChangeValue)  {
			SVar.pGRMenu3d.ChangeOption(iOptionNum);

			// 効果音を鳴らす
			SVar.pSound.getSound().playSe(27);

			// Items 0 and 1 keep their own id. Item 2 adds option 2's current value, items 3 to 7
			// add 3 (item 4 gives 7), and item 8 adds 4 to give 12.
			int iTextId = iOptionNum;
			if (iTextId == 2)
				iTextId += SVar.pOptionData.get(2);
			else if ((iTextId > 2) && (iOptionNum != 8))
				iTextId += 3;
			else if ((iTextId > 2) && (iOptionNum == 8))
				iTextId += 4;
			// A non-member on a disabled item gets id 12, the same text as item 8.
			if (piOptionTable[iOptionNum] == OPTION_DISABLED && !SVar.pRegData.isMember())
				iTextId = 12;

			SVar.pGRMenuText.setText(2, iTextId);
		}
		
		// Runs every standby frame; iPushKey is -1, 0 or 1 so the left and right button animations
		// follow the tap.
		SVar.pGRMenu3d.actOption(iOptionNum, iPushKey);
	}

	private boolean backToMainMenu()
	{
		boolean bRet = false;
		if (SVar.pKeyManager.isKeyPush(1048576) || SVar.touchManager.actTap(TapAreaDataAnimationManager.OPTION_MENU.TAPID_RETURN)) {
			AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_041_option_back);
			changeInnerScene(INNERSCENE_ID_FEED_OUT);
			SVar.pGRMenu3d.setEnd(true);
			SVar.pSound.getSound().playSe(25);
			bRet = true;
			// BackUp 実行
			bRestore = true;
			SVar.mHelpManager.setIsPushBackKey(true);
		}

		return bRet;
	}

	private void stateFeedOut()
	{
		// The fader advances every frame. When it finishes, the scene saves, after a restore if
		// needed, and requests a return, while the menu keeps animating with no selection.
		SVar.pGRFader3D.actAllGraphicsLayer();

		if (SVar.pGRFader3D.getIsFadeFinished()) {
			if(bRestore){
				// 何かがキャンセルされたのであればバックアップ処理実行
				SVar.pOptionData.restore();
			}
			SVar.pOptionData.save();
			SVar.pGameSceneManager.requestToReturnGameScene();
		}

		SVar.pGRMenu3d.actOption(OPTION_DISABLED, 0);
	}

	private void initialize()
	{
		// Registers the four resources that resourceLoad queued; the calls below depend on them
		// being registered first.
		SVar.pGRMenu3d.registerResource(20, 0);
		SVar.pGRMenu2d.registerResource(0, 0);
		SVar.pGRMenu2d.registerResource(1, 0);
		SVar.pGRMenuText.registerResource(2, 0);

		SVar.pGRMenu3d.initializeOption();
		SVar.pGRMenu2d.initialize(1);
		SVar.pGRMenuText.initialize(
				SVar.pGRMenu3d,
				SVar.pGRMenu3d.getExplanationFramePosX(),
				SVar.pGRMenu3d.getExplanationFramePosY()
		);
		// The explanation text starts on the item under the initial cursor.
		SVar.pGRMenuText.setText(2, pMenu.getCursorPosCurrent());
		SVar.pGRFader3D.initializeFader();
		// The fader is configured here but only run in stateFeedOut.
		SVar.pGRFader3D.setFadeParam(0, 0xFF000000, 16, 0);
		
		//タップエリアの登録を開始
		setTapArea();
	}
	
	private void setTapArea() {
		// Installs the option menu tap layer, both on initialize and again on notifyResumed after
		// the pause cleared it.
		TapAreaDataAnimationManager.initializeTapArea(TapAreaDataAnimationManager.ID_OPTION_MENU);	//レイヤーを設定
	}
}
