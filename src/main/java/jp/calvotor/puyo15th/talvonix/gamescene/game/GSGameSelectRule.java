/*
 * Runs the rule-selection screen, stepping through loading, intro fade-in, standby and fade-out
 * inner states, one per act() call. notifyEnter builds the rule table and menu, then starts the
 * resource load; stateLoading later registers the resources and sets up tap areas once loading
 * ends. In standby, key input through the menu and taps on rule buttons or arrows move the cursor,
 * either confirming or backing out. Either choice stores the next scene id and switches to the
 * fade-out state, and stateFeedOut requests that scene when the fade ends. A separate standby path
 * handles the new-ranking case, with its own tap layout and fixed target scenes.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.game;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.locallibrary.menu.DefaultMenu;
import jp.calvotor.puyo15th.locallibrary.menu.DefaultMenuActionListenerUDSelectable;
import jp.calvotor.puyo15th.locallibrary.menu.IMenu;
import jp.calvotor.puyo15th.locallibrary.menu.IMenuActionListener;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.puyopuyo.def.game.TapAreaDataAnimationManager;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.AnalyticsCommon;

public class GSGameSelectRule implements IGameScene {

	// 定数
	private static final int INNERSCENE_ID_LOADING      = 0;
	private static final int INNERSCENE_ID_INTRODUCTION = 1;
	private static final int INNERSCENE_ID_STANDBY      = 2;
	private static final int INNERSCENE_ID_FEED_OUT     = 3;
	/**
	 * Next and previous scene ids, indexed [row][NEXT or PREV]. Row 0 is used when getIMode() is
	 * 1, row 1 otherwise. For example, confirming in mode 1 goes to scene 10 and backing out in
	 * another mode goes to scene 4.
	 */
	private static final int[][] ppCHANGE_SCENE_ID = {
		{10,  5},
		{21, 4},
	};
	private static final int NEXT = 0;
	private static final int PREV = 1;
	private static final int ID_TOKO_TAI = 0;
	private static final int ID_FREE_TAI = 1;
	
	/**
	 * Each value is a row index into ButtonTouchArea, chosen in setTapArea from the number of
	 * listed rules.
	 */
	private static final int TOUCH_AREA_1BUTTON = 0;
	private static final int TOUCH_AREA_2BUTTON = 1;
	private static final int TOUCH_AREA_3BUTTON = 2;
	private static final int TOUCH_AREA_4BUTTON = 3;
	
	// メンバ変数
	private int ButtonTouchAreaType = TOUCH_AREA_1BUTTON;
	private boolean isCanTouchArrow = false;
	/**
	 * Tap-area ids for each visible button slot, one row per button-count type, with -1 padding
	 * unused slots. The 3-button row uses areas 4, 5 and 6, while the 4-button row uses 0 to 3.
	 */
	private int[][] ButtonTouchArea = {
			{4,-1,-1,-1},
			{4,5,-1,-1},
			{4,5,6,-1},
			{0,1,2,3},
	};
	
	private IMenuActionListener pActionListenerY;
	private IMenu pMenu;
	/**
	 * changeInnerScene sets iInnerCount to -1 and act() increments it first, so a state always
	 * sees 0 on its first frame.
	 */
	private int iInnerSceneId;
	private int iInnerCount;
	/**
	 * Set just before switching to fade-out, and read by stateFeedOut when the fade has finished.
	 */
	private int iNextScene;
	
	/**
	 * Maps each visible slot (at most 4) to a menu item index, and mCurrTableIndex is the slot
	 * holding the cursor. Null after notifyExited.
	 */
	private int[] mCursorPosTable = null;
	private int mCurrTableIndex = 0;
	/**
	 * Set by ArrowTouchControl when the whole window scrolls. They are cleared at its next call,
	 * so they reach selectChange_TouchMode only on the following frame.
	 */
	private boolean mIsChangeAllSelece = false;
	private boolean mIsChangeUpSelece  = false;

	/**
	 * Holds a usable rule id as-is, a locked rule id with bit 0x10000 set, or -1 for an unused
	 * entry.
	 */
	private int[] piRuleTable;
	private TinyRectangle pTinyRectangleTemp;
	
	// コンストラクタ
	public GSGameSelectRule() {
		piRuleTable      = new int[12];
		pTinyRectangleTemp = new TinyRectangle();
	}

	// 行動
	@Override
	public void act(boolean bNeedPause) {
		// Incremented before dispatch so the state handlers compare against the updated count.
		iInnerCount++;
		updateSoftKeyLabel();
		switch (iInnerSceneId) {
		case INNERSCENE_ID_LOADING      : stateLoading();      break;
		case INNERSCENE_ID_INTRODUCTION : stateIntroduction(); break;
		case INNERSCENE_ID_STANDBY      :
			// While a help dialog is shown, neither standby handler runs, so menu, touch and arrow
			// input are all frozen.
			if ( !SVar.mHelpManager.isDispHelpDialog() ) {
				// ネット隕石
				if (SVar.pGameWork.nrGetIsNewRankingIn()) {
					nrStateStandbyForNewRanking();
				}
				else {
					stateStandby();
				}
			}
			break;
		case INNERSCENE_ID_FEED_OUT     : stateFeedOut();      break;
		}
	}
	

	// 切り替え
	@Override
	public void notifyEnter() {
		// Mode 1 logs its own entry event, and other modes log a ranking or free-rule event
		// depending on the new-ranking flag.
		if (SVar.pGameWork.getIMode() == 1) {
			AnalyticsCommon.getInstance().setEvent( AnalyticsCommon.ID_021_tokotonrule );
		}
		else {
			// ネット隕石
			if (SVar.pGameWork.nrGetIsNewRankingIn()) {
				AnalyticsCommon.getInstance().setEvent( AnalyticsCommon.ID_032_ranking );
			}
			else {
				AnalyticsCommon.getInstance().setEvent( AnalyticsCommon.ID_026_freerule );
			}
		}
		iInnerCount = 0;
		// initMenu must run first, because initialize (reached after loading) reads pMenu's cursor
		// and piRuleTable.
		initMenu();
		resourceLoad();
	}
	@Override
	public void notifyExited() {
		// リソース使用解除
		SVar.pGRMenu3d.unregisterResource(16, false);
		SVar.pGRMenu2d.unregisterResource(-1, false);
		pMenu.dispose();
		SVar.touchManager.clearTapArea();
		// Dropped with the menu, so the slot window is rebuilt by the next initMenu.
		mCursorPosTable = null;
	}
	@Override
	public void notifyPause() {
		// Tap areas are cleared while paused and rebuilt by setTapArea on resume.
		SVar.touchManager.clearTapArea();
	}
	@Override
	public void notifyResumed() {
		setTapArea();
	}

	@Override
	public void notifyStop() {
		// Releases the same 3D set 16 and 2D sets 0 and 1 that notifyRestart queues for reload.
		SVar.pGRMenu3d.unregisterResource(16, true);
		SVar.pGRMenu2d.unregisterResource(0, true);
		SVar.pGRMenu2d.unregisterResource(1, true);
	}
	@Override
	public void notifyRestart() {
		//................................................
		// 読み込み登録をする
		//................................................
		SVar.pGRMenu3d.makeEntryForReload(
			SVar.pResourceLoadManager,
			16,
			0
		);
		SVar.pGRMenu2d.makeEntryForReload(
			SVar.pResourceLoadManager,
			0,
			0
		);
		SVar.pGRMenu2d.makeEntryForReload(
			SVar.pResourceLoadManager,
			1,
			5
		);
		// Starts the reload; actRestart must then be polled until it returns false.
		SVar.pResourceLoadManager.start();
	}
	@Override
	public boolean actRestart() {
		//................................................
		// 読み込み中は true
		//................................................
		if ( SVar.pResourceLoadManager.getIsLoading() ) {
			// Returns true while the reload runs, and only then registers the reloaded sets and
			// reports completion with false.
			return true;
		}
		//................................................
		// 動的読み込み内容を有効化する
		//................................................
		SVar.pGRMenu3d.registerResourceForReload(
			16,
			0
		);
		SVar.pGRMenu2d.registerResourceForReload(
			0,
			0
		);
		SVar.pGRMenu2d.registerResourceForReload(
			1,
			0
		);
		//................................................
		// 途中復帰 完了
		//................................................
		return false;
	}
	
	// 画面更新
	@Override
	public void render() {
		// During loading, only a black 640x480 fill is drawn. Otherwise the menu layers are drawn,
		// plus the return button in standby or the fader during the intro and fade-out.
		if (!(iInnerSceneId == INNERSCENE_ID_LOADING)) {
			SVar.pGRMenu2d.renderAllGraphicsLayer(SVar.pRenderer);
			SVar.pGRMenu3d.renderGraphicsLayerRuleSelect(
				SVar.pRenderer,
				SVar.pGameWork.nrGetIsNewRankingIn() );
			if (iInnerSceneId == INNERSCENE_ID_STANDBY) {
				// 「もどる」を表示
				SVar.grCommon.renderReturn(SVar.pRenderer);
			}
			else if ( iInnerSceneId==INNERSCENE_ID_INTRODUCTION ||
					  iInnerSceneId==INNERSCENE_ID_FEED_OUT ) {
				SVar.pGRFader3D.renderAllGraphicsLayer(SVar.pRenderer);
			}
		}
		else {
			SVar.pRenderer.fillRect(0xFF000000, 0, 0, 640, 480);
		}
	}
	
	//................................................
	// ソフトキーの更新
	//................................................
	private void updateSoftKeyLabel() {
		switch (iInnerSceneId) {
		case INNERSCENE_ID_STANDBY:
			// Standby is the only state with a first soft-key label, and every other state clears
			// both.
			SVar.pKeyManager.setSoftKeyLabel("\u623b\u308b", "" );	// 戻る
			break;
		default:
			SVar.pKeyManager.setSoftKeyLabel("", "" );
		}
	}
	
	//................................................
	// メニュー初期化
	//................................................
	private void initMenu() {
		// ActionListener
		pActionListenerY = new DefaultMenuActionListenerUDSelectable(SVar.pKeyManager);
		// RuleTableの初期化
		boolean isAddFeverRule = false;
		int iTableCount = 0;
		int iMax = piRuleTable.length;
		for (int i = 0; i < iMax; i++) {
			// Resets every entry so leftovers from a previous entry into the scene count as
			// unused.
			piRuleTable[i] = -1;
		}
		for (int i = 0; i < 12; i++) {
			boolean canUse = 
				SVar.pLimitManagementData.canUseRule(
					i,
					((SVar.pGameWork.getIMode() == 1)?(true):(false))
					);
			// Every rule up to the loop end is listed, and locked ones keep their id but gain bit
			// 0x10000.
			piRuleTable[iTableCount++] = (canUse ? (i) : (i|0x10000));
			if (canUse){
				if (i == 2) {
					isAddFeverRule = true;
				}
			}
			// フリーモードではルール2までで打ち切る
			if(1 == SVar.pGameWork.getIMode()){
				// In mode 1 the loop stops after rule 2, so three rules are listed. If rule 2 is
				// usable and a reset is pending, the selected rule becomes 2.
				if(i >= 2){
					if(isAddFeverRule){
						if(SVar.pGameWork.getNeedResetSelectedRule()){
							SVar.pGameWork.setIRule( 2 ); 
						}
					}
					break;
				}
			}
		}
		
		// The reset request is consumed here whether or not it was applied.
		SVar.pGameWork.setOffNeedResetSelectedRule();
		
		// 現在のルールIDの位置を特定し、カーソル位置をサテイする。
		int cursorPos;
		// Finds the slot holding the current rule, and falls back to 0 if none matches. A locked
		// entry carries bit 0x10000 and so differs from its plain id.
		for (cursorPos = 0; cursorPos < iTableCount; cursorPos++) {
			if (piRuleTable[cursorPos] == SVar.pGameWork.getIRule()) {
				break;
			}
		}
		// カーソルはテーブルの範囲外だったら、最初に
		if (cursorPos>=iTableCount) {
			cursorPos = 0;
		}
		pMenu = new DefaultMenu(
					iTableCount,
					cursorPos,
					1,
					5,
					0,
					0,
					pActionListenerY);
		
		// テーブルのカーソル位置のインデックス制御の初期化
		int num = iTableCount;
		if (num > 4) {
			num = 4;
		}
		// The window holds at most 4 slots, or fewer when fewer rules are listed.
		mCursorPosTable = new int[num];
		// テーブルのカーソル位置のインデックス制御の初期化
		if (cursorPos < num) {
			for (int i = 0; i < num; i++) {
				mCursorPosTable[i] = i;
			}
			mCurrTableIndex = cursorPos; 
		} else {
			// The window ends at the cursor. For example, with 12 items and cursor 7, the window
			// becomes [4,5,6,7] and the current slot is 3.
			for (int i = 0; i < num; i++) {
				mCursorPosTable[num-1-i] = cursorPos-i;
			}
			mCurrTableIndex = num-1;
		}
		// Clears stale scroll flags so the first cursor change is not drawn as a scroll.
		mIsChangeAllSelece = false;
		mIsChangeUpSelece  = false;
	}
	
	//................................................
	// 読み込み設定
	//................................................
	private void resourceLoad() {
		SVar.pGRMenu3d.makeEntry(
			SVar.pResourceLoadManager,
			16,
			0);
		SVar.pGRMenu2d.makeEntry(
			SVar.pResourceLoadManager,
			0,
			0);
		SVar.pGRMenu2d.makeEntry(
			SVar.pResourceLoadManager,
			1,
			5);
		SVar.pResourceLoadManager.start();
		// The loader is started before the state switch, and stateLoading polls it from the next
		// frame.
		changeInnerScene(INNERSCENE_ID_LOADING);
	}
	private void changeInnerScene(int iNextInnerSceneId) {
		iInnerSceneId = iNextInnerSceneId;
		iInnerCount   = -1;
	}
	
	//................................................
	// 行動：リソース読み込み中
	//................................................
	private void stateLoading() {
		// Once loading ends, initialize registers resources and tap areas before the intro starts.
		if (!SVar.pResourceLoadManager.getIsLoading()) {
			// 初期化
			initialize();
			// 遷移
			changeInnerScene(INNERSCENE_ID_INTRODUCTION);
		}
	}
	
	//................................................
	// 行動：イントロダクション
	//................................................
	private void stateIntroduction() {
		if (iInnerCount == 0) {
			// Plays only on the intro's first frame (count 0).
			SVar.pSound.getSound().playBgm(1,false);
		}
		// フェード演出が終了したら遷移
		if (SVar.pGRFader3D.getIsFadeFinished()) {
			// 遷移
			changeInnerScene(INNERSCENE_ID_STANDBY);
			// Arms the fade-out now, with the opposite step sign to the fade-in. Standby never
			// acts the fader, so it advances only in stateFeedOut.
			SVar.pGRFader3D.setFadeParam(
				0, 0xFF000000, 0x20, 0);
			if (!SVar.pGameWork.nrGetIsNewRankingIn()) {
				// ヘルプ表示
				int helpId;
				if(1 == SVar.pGameWork.getIMode()){
					helpId = 10;
				}else{
					helpId = 9;
				}
				SVar.mHelpManager.dispHelpDialog(helpId);
			}
		}
		// 動作
		SVar.pGRMenu3d.actRuleSelect();
		SVar.pGRFader3D.actAllGraphicsLayer();
		
		// offset
		setTextOffset();
	}
	
	//................................................
	// 行動：アクションオーダー中
	//................................................
	private void stateStandby() {
		// 現在のカーソル位置を取得
		int iCursorPos;
		int iMenuEvent;

		// メニュー動作
		iMenuEvent = pMenu.act(false);
		// Read after pMenu.act so it reflects this frame's key movement.
		iCursorPos = pMenu.getCursorPosCurrent();

		// 次へ
		if (65539 == iMenuEvent) {
			gotoNextScene(iCursorPos);
		}
		else if ( (0 == iMenuEvent) &&
				  backToPrevMain()) {
			// Stops here only when backing out. After a confirm, the rest of the frame still runs.
			return;
		}

		// カーソル移動時の対応
		if (iCursorPos != pMenu.getCursorPosPrivious()) {
			// Uses the slot and scroll flags left by the previous frame's ArrowTouchControl.
			SVar.pGRMenu3d.selectChange_TouchMode(mCurrTableIndex, mIsChangeAllSelece, mIsChangeUpSelece);
			SVar.pSound.getSound().playSe(27);
		}
		SVar.pGRMenu3d.actRuleSelect();
		
		// offset
		setTextOffset();
		
		// Touch
		SelectButtonTouchControl(iCursorPos);
		// Arrow taps run last, and their forced cursor is picked up as a change on the next frame.
		ArrowTouchControl();
	}
	
	//................................................
	// ネット隕石：アクションオーダー中
	//................................................
	private void nrStateStandbyForNewRanking() {
		// Tap area 0 confirms toward scene 10. The back key or tap area 1 returns to scene 4.
		if (SVar.touchManager.actTap(0)) {
			// 次へ
			AnalyticsCommon.getInstance().setEvent( AnalyticsCommon.ID_032_ranking_play );
			iNextScene = 10;
			changeInnerScene(INNERSCENE_ID_FEED_OUT);
			SVar.pSound.getSound().playSe(24);
		}
		else if (SVar.pKeyManager.isKeyPush(1048576) || SVar.touchManager.actTap(1)) {
			// もどる
			AnalyticsCommon.getInstance().setEvent( AnalyticsCommon.ID_032_ranking_back );
			iNextScene = 4;
			changeInnerScene(INNERSCENE_ID_FEED_OUT);
			SVar.pSound.getSound().playSe(25);
			//------------------------------------------
			// キャンセルボタン押した時にキーインする
			//------------------------------------------
			SVar.mHelpManager.setIsPushBackKey(true);
		}
	}

	/**
	 * ルールボタンがタップされたか判定
	 * @param iCursorPos	現在のカーソル位置
	 */
	private void SelectButtonTouchControl(int iCursorPos) {
		// Iterates only the visible slots, taking each slot's tap-area id from the row chosen in
		// setTapArea.
		int[] areaTable = ButtonTouchArea[ButtonTouchAreaType];
		for(int i = 0; i < mCursorPosTable.length; i++){
			if(SVar.touchManager.actTap(areaTable[i])){
				mCurrTableIndex = i;
				// Tapping the slot that already holds the cursor confirms it. Tapping another slot
				// only moves the cursor there, and the loop goes on.
				if (mCursorPosTable[mCurrTableIndex] == iCursorPos) {
					gotoNextScene(iCursorPos);
					break;
				} else {
					pMenu.setCursorPosForce(mCursorPosTable[mCurrTableIndex]);
				}
			}
		}
	}
	
	/**
	 * 矢印（↑↓）がタップされたか判定
	 */
	private void ArrowTouchControl(){
		mIsChangeAllSelece = false;
		mIsChangeUpSelece  = false;
		// Arrows are active only when setTapArea found more than four rules outside mode 1.
		if(isCanTouchArrow == false){
			return;
		}
		if (mCursorPosTable != null) {
			if (SVar.touchManager.actTap(7)) {
				// At the top slot, every window entry shifts up with wrap-around. For example,
				// with 12 items [0,1,2,3] becomes [11,0,1,2] and the cursor goes to 11.
				if(mCurrTableIndex == 0){
					// 全カーソル位置の上昇処理
					for(int i = 0; i < mCursorPosTable.length; i++){
						int pos = mCursorPosTable[i];
						pos--;
						if (pos < 0) {
							pos += pMenu.getItemCount();
						}
						mCursorPosTable[i] = pos;
					}
					mCurrTableIndex = 0;
					mIsChangeAllSelece = true;
					mIsChangeUpSelece  = true;
				} else {
					mCurrTableIndex--;
				}
				pMenu.setCursorPosForce(mCursorPosTable[mCurrTableIndex]);
			}
			if (SVar.touchManager.actTap(8)) {
				// At the bottom slot, the window shifts down with wrap-around. For example,
				// [8,9,10,11] becomes [9,10,11,0].
				if(mCurrTableIndex == mCursorPosTable.length-1){
					// 全カーソル位置の下降処理
					for(int i = 0; i < mCursorPosTable.length; i++){
						int pos = mCursorPosTable[i];
						pos++;
						if (pos >= pMenu.getItemCount()) {
							pos -= pMenu.getItemCount();
						}
						mCursorPosTable[i] = pos;
					}
					mCurrTableIndex = mCursorPosTable.length-1;
					mIsChangeAllSelece = true;
					mIsChangeUpSelece  = false;
				} else {
					mCurrTableIndex++;
				}
				pMenu.setCursorPosForce(mCursorPosTable[mCurrTableIndex]);
			}
		}
	}
	/**
	 * ルール選択画面での決定処理
	 * @param	iCursorPos	カーソル位置
	 */
	private void gotoNextScene(int iCursorPos) {
		int rule = piRuleTable[iCursorPos];
		// Locked entries (bit 0x10000) and -1 fall outside 0 to 11, so selecting them changes
		// nothing but the menu reset.
		if ( 0<=rule && rule<=11) {
			SVar.pGameWork.setIRule(rule);
			if(1 == SVar.pGameWork.getIMode()){
				// 決定しました(トコタイ)
				AnalyticsCommon.getInstance().setEvent( AnalyticsCommon.ID_021_tokotonrule_next );
				iNextScene = ppCHANGE_SCENE_ID[0][NEXT];
			}else{
				// 決定しました(フリータイ)
				AnalyticsCommon.getInstance().setEvent( AnalyticsCommon.ID_026_freerule_next );
				iNextScene = ppCHANGE_SCENE_ID[1][NEXT];
			}
			changeInnerScene(INNERSCENE_ID_FEED_OUT);
			SVar.pSound.getSound().playSe(24);
		}
		// Runs on every call, whether or not the rule was accepted.
		pMenu.resetState();
		return;
	}

	/**
	 * 前の画面に戻るか判定して、戻る
	 * @return true:戻る false:戻らない
	 */
	private boolean backToPrevMain() {
		boolean ret = false;
		// The back key code or tap area 10 returns to ppCHANGE_SCENE_ID's PREV column for the
		// current mode.
		if (SVar.pKeyManager.isKeyPush(1048576) || SVar.touchManager.actTap(10)) {
			// もどる
			if(1 == SVar.pGameWork.getIMode()){
				// もどる(トコタイ)
				AnalyticsCommon.getInstance().setEvent( AnalyticsCommon.ID_021_tokotonrule_back );
				iNextScene = ppCHANGE_SCENE_ID[0][PREV];
			}else{
				// もどる(フリータイ)
				AnalyticsCommon.getInstance().setEvent( AnalyticsCommon.ID_026_freerule_back );
				iNextScene = ppCHANGE_SCENE_ID[1][PREV];
			}
			changeInnerScene(INNERSCENE_ID_FEED_OUT);
			SVar.pSound.getSound().playSe(25);
			//------------------------------------------
			// キャンセルボタン押した時にキーインする
			//------------------------------------------
			SVar.mHelpManager.setIsPushBackKey(true);
			
			ret = true;
		}
		return ret;
	}
	
	//................................................
	// 行動：フェードアウト
	//................................................
	private void stateFeedOut() {
		if (SVar.pGRFader3D.getIsFadeFinished()) {
			// The fader is acted even on the frame the change is requested.
			SVar.pGameSceneManager.requestToChangeGameScene(iNextScene);
		}
		SVar.pGRFader3D.actAllGraphicsLayer();
	}
	
	//................................................
	// 初期化
	//................................................
	private void initialize() {
		// リソースの登録
		SVar.pGRMenu3d.registerResource(16, 0);
		SVar.pGRMenu2d.registerResource(0, 0);
		SVar.pGRMenu2d.registerResource(1, 0);
		// Passes 3 rows in mode 1 and 4 otherwise, matching num in setTapArea. The ranking data
		// and its event mode are passed only when a new ranking is in.
		SVar.pGRMenu3d.initializeRuleSelect( 
				(((SVar.pGameWork.getIMode() == 1)
						?(3):(4))),
				pMenu.getCursorPosCurrent(),
				piRuleTable,
				(((SVar.pGameWork.nrGetIsNewRankingIn())? SVar.mNewRanking : null)),
				(((SVar.pGameWork.nrGetIsNewRankingIn())? SVar.mNewRanking.getEventMode() : 0)));
		SVar.pGRMenu2d.initialize(5);
		
		// フェードイン
		SVar.pGRFader3D.initializeFader();
		// Fade-in runs from 0xFF with a negative step and is acted during the intro until
		// finished.
		SVar.pGRFader3D.setFadeParam(
			0, 0xFF000000, -0x20, 0xFF);
		
		setTapArea();
	}
	
	// ルールパネル位置の取得
	private void setTextOffset() {
		SVar.pGRMenu3d.getRuleSelectRulePanelPosition(pTinyRectangleTemp);
	}
	
	private void setTapArea() {
		// Defaults are reset on every call, since resume also calls this, so the ranking layout
		// keeps one button and no arrows.
		ButtonTouchAreaType = TOUCH_AREA_1BUTTON;
		isCanTouchArrow     = false;
		int num = ((SVar.pGameWork.getIMode() == 1)?(3):(4));
		int ruleNum = 0;
		boolean isNWTBonus = (( SVar.pGameWork.nrGetIsNewRankingIn())?(true):(false));
		if(!isNWTBonus){
			TapAreaDataAnimationManager.initializeTapArea(TapAreaDataAnimationManager.ID_GAME_SELECT_RULE_MENU);
			// ルール数を取得※未解放も含む
			for(int i = 0; i < piRuleTable.length; i++){
				// Counts locked rules too, so the result equals the table size built by initMenu.
				if(piRuleTable[i] != -1){
					ruleNum++;
				}
			}
			// If num is 4 and ruleNum is greater than 4, there are more rules than the four slots
			// can show, so the arrows scroll the window.
			if(( num == 4)&&(ruleNum > 4)){
				isCanTouchArrow = true;	// 矢印ボタンの有効化
			}
			if (ruleNum >= 4) {
				ButtonTouchAreaType = TOUCH_AREA_4BUTTON;
			}
			else if (ruleNum == 3) {
				ButtonTouchAreaType = TOUCH_AREA_3BUTTON;
			}
			else if (ruleNum == 2) {
				ButtonTouchAreaType = TOUCH_AREA_2BUTTON;
			}
			else if (ruleNum == 1) {
				ButtonTouchAreaType = TOUCH_AREA_1BUTTON;
			}
		}
		else{
			TapAreaDataAnimationManager.initializeTapArea(TapAreaDataAnimationManager.ID_GAME_NEW_RANKING_SELECT_RULE_MENU);
		}
	}

}
