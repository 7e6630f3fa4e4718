/*
 * Runs a menu screen with two modes, STATE_CHARACTER and STATE_RULE, through a small inner state
 * machine that act advances once per frame: introduction animation, standby input, a mode-change
 * animation, a return animation and an achievement-dialog hand-off. In standby, nrActOpenButton
 * first checks tap areas 5 to 10 and keys against the selection state kept for each mode in
 * nrSelectedOpenButton (none, next pack, all packs). Only when it consumes nothing do cursor taps,
 * the menu's own act, back and mode switching run. A confirmed purchase fills SVar.mOpenPackByDc
 * and calls game scene 24. notifyEnter must run before act or notifyExited, because it builds
 * pMenu.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.connectmenu;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.locallibrary.gamescene.IGameSceneCanSetBgScene;
import jp.calvotor.puyo15th.locallibrary.menu.DefaultMenu;
import jp.calvotor.puyo15th.locallibrary.menu.DefaultMenuActionListenerUD;
import jp.calvotor.puyo15th.locallibrary.menu.IMenu;
import jp.calvotor.puyo15th.locallibrary.menu.IMenuActionListener;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.puyopuyo.def.game.TapAreaDataAnimationManager;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.AnalyticsCommon;

public class GSNews implements IGameScene {
	// 状態
	private int iInnerSceneId; // ゲーム状態
	/**
	 * changeInnerScene sets this to -1 and act adds one after dispatch, so it reads 0 on the first
	 * frame a new inner scene runs; stateReturn and stateChange rely on that.
	 */
	private int iInnerCount;

	private IMenuActionListener pActionListenerY;
	/**
	 * One menu per mode, indexed by iState and built in initMenu.
	 */
	private IMenu[] pMenu;
	
	public final static int STATE_CHARACTER = 0; // モード:キャラクター
	public final static int STATE_RULE = 1; // モード:ルール

	/**
	 * Always 0 or 1; pGRMenu3d is given iState + 1, so it receives 1 for character and 2 for rule.
	 */
	private int iState; // 状態
    
    /**
     * Set in notifyEnter and cleared once the help dialog is shown, so a mode switch, which
     * replays the introduction, does not show it again.
     */
    private boolean mIsHelpDisp;

    // -------------------------------------------------------------------------
	// コンストラクタ
	// -------------------------------------------------------------------------

	public GSNews() {
		// 関連クラス生成
		pTinyRectangle = new TinyRectangle();
		// ゲーム関連
		nrSelectedOpenButton = new int[STATE_NUM];
	}

	
    /**
     * Scratch rectangle reused by setTextPos for every slot, so no rectangle is allocated per
     * frame.
     */
    private TinyRectangle pTinyRectangle;
    
	// -------------------------------------------------------------------------
	// インターフェイスメソッド
	// -------------------------------------------------------------------------
	
	// 実行
	// [引数] bNeedPause : ポーズが必要か？
	public void act(boolean bNeedPause) {
		// Runs before dispatch, so a transition made in this frame changes the labels only on the
		// next frame.
		updateSoftKeyLabel();
		switch (iInnerSceneId) {
		case INNERSCENE_INTRODUCTION:
			stateIntroduction();
			break;
		case INNERSCENE_STANDBY:
            // While the help dialog is up, standby input is skipped but iInnerCount still
            // advances.
            if (!SVar.mHelpManager.isDispHelpDialog()) {
	           stateStandby();
            }
			break;
		case INNERSCENE_CHANGE:
			stateChange();
			break;
		case INNERSCENE_RETURN:
			stateReturn();
			break;
		case INNERSCENE_CALL_ACHIEVEMENT_DIALOG:
			callAchievementDialog();
			break;
		}
		iInnerCount ++;
	}
	
	// 移行
	public void notifyEnter() {
		AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_037_tuikarule);
		// 初期化
		iInnerCount = 0;
		// Each entry starts in rule mode with both selection states cleared.
		iState = STATE_RULE;
		nrSelectedOpenButton[STATE_CHARACTER] = NR_SELECTED_NONE;
		nrSelectedOpenButton[STATE_RULE] = NR_SELECTED_NONE;
		// メニュー初期化
		initMenu();
		// ソフトキーラベル
		updateSoftKeyLabel();
		// 状態遷移
		changeInnerScene(INNERSCENE_INTRODUCTION);
		SVar.pGRMenu3d.setConnectState(iState + 1);
		SVar.pGRMenu3d.setTitelAnim( 2 );

		if(iState == STATE_RULE){
			SVar.pGRAdditionPackText.setAnimationId(93);
		}else{
			SVar.pGRAdditionPackText.setAnimationId(104);
		}
        
        // Fills all five slots with text value 2 first; setItemText then overwrites only the slots
        // the implement level provides.
        for(int i = 0; i < 5; i++) {
          SVar.pGRAdditionPackText.setItemText(i, STATE_RULE, 2);
        }
		setItemText();
		setTextPos();
		// Uses position 0 rather than the menu cursor; the menu was just built by initMenu.
		SVar.pGRAdditionPackText.nrSetExplanationText(0, STATE_RULE, nrSelectedOpenButton[STATE_RULE]);
        SVar.pGRAdditionPackText.setExplanationsetIsVisible(false);
        TapAreaDataAnimationManager.initializeTapArea(TapAreaDataAnimationManager.ID_NEWS);

        mIsHelpDisp = true;
	}

	// 終了
	public void notifyExited() {
		// Both menus are disposed, so pMenu is unusable until notifyEnter builds it again.
		for (int i = 0; i < pMenu.length; i++) {
			pMenu[i].dispose();
		}
		SVar.touchManager.clearTapArea();
	}

	// ポーズ通知
	public void notifyPause() {
	    SVar.touchManager.clearTapArea();
	}
	
	// 停止通知
	public void notifyStop() {
	}
	
	// 再開
	public void notifyResumed() {
	    // The achievement check is skipped when returning from the dialog itself, so that return
	    // always takes the else branch and goes to standby.
	    if(iInnerSceneId != INNERSCENE_WAIT_ACHIEVEMENT_DIALOG && updateAchievement()){
        changeInnerScene(INNERSCENE_CALL_ACHIEVEMENT_DIALOG);
      }else {
  		// Any pending selection is dropped after a called scene returns, and item text and layout
  		// are refreshed because the open level may have changed.
  		nrSelectedOpenButton[STATE_CHARACTER] = NR_SELECTED_NONE;
  		nrSelectedOpenButton[STATE_RULE] = NR_SELECTED_NONE;
  		int iTemp = pMenu[iState].getCursorPosCurrent();
  		SVar.pGRAdditionPackText.nrSetExplanationText(iTemp, iState, nrSelectedOpenButton[iState]);
  		SVar.pGRMenu3d.nrReInitializeConnectForDc(iState);
  		setItemText();
  		setTextPos();
          TapAreaDataAnimationManager.initializeTapArea(TapAreaDataAnimationManager.ID_NEWS);
  		changeInnerScene(INNERSCENE_STANDBY);
  	}
	}
	
	// 再開
	public void notifyRestart() {
	}
	
	public boolean actRestart() {
	    TapAreaDataAnimationManager.initializeTapArea(TapAreaDataAnimationManager.ID_NEWS);
	      return false;
	}
	
	// 表示
	public void render() {
        SVar.pGRMenu2d.renderAllGraphicsLayer(SVar.pRenderer);
	    SVar.pGRMenu3d.renderGraphicsLayerConnect(SVar.pRenderer);
        SVar.pGRAdditionPackText.renderAllGraphicsLayer(SVar.pRenderer);
        SVar.pGRMenu3d.renderGraphicsLayerConnectHighlight(SVar.pRenderer);
        // The return graphic is shown only while back input is accepted.
        if (iInnerSceneId == INNERSCENE_STANDBY) {
          SVar.grCommon.renderReturn(SVar.pRenderer);
        }
	}
	//	ソフトキーラベルの表示・変更
	private void updateSoftKeyLabel() {
		// Labels are set only in standby; every other inner scene clears both.
		switch (iInnerSceneId) {
		case INNERSCENE_STANDBY: {
			switch (iState) {
			case STATE_CHARACTER:
				SVar.pKeyManager.setSoftKeyLabel("戻る", "ﾙｰﾙ");
				break;
			case STATE_RULE:
				SVar.pKeyManager.setSoftKeyLabel("戻る", "ｷｬﾗ");
				break;
			}
			break;
		}
		default: {
			SVar.pKeyManager.setSoftKeyLabel("", "");
		}
		}
	}

	/**
	 * The character menu's item count comes from piRULE_NUM at the implement level for false,
	 * capped at CHARACTER_NUM; at level 4 that is 4, capped to 2. The rule menu is not capped.
	 * Both menus share one listener.
	 */
	private void initMenu() {
		pActionListenerY = new DefaultMenuActionListenerUD(SVar.pKeyManager);
		pMenu = new IMenu[STATE_NUM];
		pMenu[STATE_CHARACTER] = new DefaultMenu( 
			piRULE_NUM[SVar.pLimitManagementData.getImplementLevel(false)] <= CHARACTER_NUM ? 
				piRULE_NUM[SVar.pLimitManagementData.getImplementLevel(false)]:CHARACTER_NUM,
			0, 0, 0, 0, 0, pActionListenerY );
		pMenu[STATE_RULE] = new DefaultMenu(piRULE_NUM[SVar.pLimitManagementData.getImplementLevel(true)],
				0, 0, 0, 0, 0, pActionListenerY);
	}
	
	// 状態遷移
	private void changeInnerScene(int iNewState) {
		iInnerSceneId = iNewState;
		// -1 so that the increment at the end of act makes the first frame of the new scene read
		// 0.
		iInnerCount = -1;
	}

	private static final int INNERSCENE_INTRODUCTION = 0;
	private static final int INNERSCENE_STANDBY = 1;
	private static final int INNERSCENE_RETURN = 2;
	private static final int INNERSCENE_CHANGE = 3;
	private static final int INNERSCENE_CALL_ACHIEVEMENT_DIALOG = 4;
	/**
	 * act has no case for WAIT, so the scene idles while the dialog scene runs until notifyResumed
	 * moves it on.
	 */
	private static final int INNERSCENE_WAIT_ACHIEVEMENT_DIALOG = 5;
	
	// 紹介状態
	private void stateIntroduction() {
		// Waits for the intro animation in pGRMenu3d, then syncs the highlight to the cursor and
		// shows the explanation.
		if(SVar.pGRMenu3d.getIsFinishedIntroduction()) {
			changeInnerScene(INNERSCENE_STANDBY);
			SVar.pGRMenu3d.ChangeConnect(pMenu[iState].getCursorPosCurrent(), iState + 1);
			SVar.pGRAdditionPackText.setExplanationsetIsVisible(true);
            if (mIsHelpDisp) {
              SVar.mHelpManager.dispHelpDialog(4);
              mIsHelpDisp = false;
            }
		}else {
			// Until then the highlight is driven with -1, and item labels are re-laid out every
			// frame to follow the animated positions.
			SVar.pGRMenu3d.actConnect(-1, iState + 1, nrSelectedOpenButton[iState]);
			this.setTextPos();
		}
	}

	// オープンボタンが選ばれた
	private void selectedOpenButton(int iTemp){
		// Each of the three selection helpers sets the state, refreshes the explanation and the 3D
		// menu, then plays the same sound.
		nrSelectedOpenButton[iState] = NR_SELECTED_NEXT_OPEN_BUTTON;
		SVar.pGRAdditionPackText.nrSetExplanationText(iTemp, iState, nrSelectedOpenButton[iState]);
		SVar.pGRMenu3d.actConnect(iTemp, iState + 1, nrSelectedOpenButton[iState]);
		SVar.pSound.getSound().playSe(27);
	}
	// 全オープンボタンが選ばれた
	private void selectedAllOpenButton(int iTemp){
		nrSelectedOpenButton[iState] = NR_SELECTED_ALL_OPEN_BUTTON;
		SVar.pGRAdditionPackText.nrSetExplanationText(iTemp, iState, nrSelectedOpenButton[iState]);
		SVar.pGRMenu3d.actConnect(iTemp, iState + 1, nrSelectedOpenButton[iState]);
		SVar.pSound.getSound().playSe(27);
	}
	// 選択解除
	private void selectedNoneOpenButton(int iTemp){
		nrSelectedOpenButton[iState] =  NR_SELECTED_NONE;
		SVar.pGRAdditionPackText.nrSetExplanationText(iTemp, iState, nrSelectedOpenButton[iState]);
		SVar.pGRMenu3d.actConnect(iTemp, iState + 1, nrSelectedOpenButton[iState]);
		SVar.pSound.getSound().playSe(27);
		// Only deselection moves the cursor, here to the tapped item row.
		pMenu[iState].setCursorPosForce(iTemp);
	}

	// パックの購入不可
	private void packOpenNon(){
		SVar.pSound.getSound().playSe(25);
	}
	// パック購入
	private void packOpen(int itemIdOpenButton){
		// Buttons are 0-based and packs 1-based, so button 2 buys pack 3; pack 0 is reserved for
		// the all-open purchase in packAllOpen.
		int itemIdOpenPack = itemIdOpenButton + 1;
		SVar.mOpenPackByDc.initialize(
			itemIdOpenPack,
			SVar.pLimitManagementData.getNRLimitManagementDataForDc().getDCValueCurrent(),
			SVar.pLimitManagementData.getNRLimitManagementDataForDc().getDCValueForPackOpen(itemIdOpenPack),
			SVar.pGRAdditionPackText.nrCreateExplanationTextForOpenPackByDc(itemIdOpenButton, iState)
		);
		SVar.pGameSceneManager.requestToCallGameScene(24);
		SVar.pSound.getSound().playSe(24);
	}
	private void packAllOpen(){
		// Pack id 0 marks the all-open purchase; NRGSOpenPackByDc maps it to open level 5 on exit.
		SVar.mOpenPackByDc.initialize(
			0,
			SVar.pLimitManagementData.getNRLimitManagementDataForDc().getDCValueCurrent(),
			SVar.pLimitManagementData.getNRLimitManagementDataForDc().getDCValueForPackOpen(0),
			SVar.pGRAdditionPackText.nrCreateExplanationTextForOpenPackByDcAllOpen()
		);
		SVar.pGameSceneManager.requestToCallGameScene(24);
		SVar.pSound.getSound().playSe(24);
	}
	
	// 購入ボタン処理
	private boolean nrActOpenButton(){
		int iTemp = pMenu[iState].getCursorPosCurrent();
		int itemIdOpenButton = SVar.pLimitManagementData.getOpenLevel();
		
		int iTapNumber = -1;
		int iTapNox = 0;
		// Takes the lowest tapped area from 0 to 10; areas 11 and 12 are left to stateStandby.
		for(iTapNox = 0; iTapNox <= 10; iTapNox++){
			if(SVar.touchManager.actTap(iTapNox)){
				iTapNumber = iTapNox;
				break;
			}
		}
		if(iTapNumber != -1){
			switch(nrSelectedOpenButton[iState]){
			// 未選択状態
			case NR_SELECTED_NONE:
				if((iTapNumber >= 5) && (iTapNumber <= 9)){
					// Tap 7 gives button 2, which is selected only when the open level is 2.
					iTapNox = iTapNumber - 5;		// 今選択したものが開放待ちか否か
					if(iTapNox == itemIdOpenButton){
						selectedOpenButton(itemIdOpenButton);	// 選択状態にする
						return true;
					}
				}else if((iTapNumber == 10) && (itemIdOpenButton == 0)){
					selectedAllOpenButton(itemIdOpenButton);	// 全選択状態にする
					return true;
				}
				break;
			// 次回開放の選択状態
			case NR_SELECTED_NEXT_OPEN_BUTTON:
				// 次開放済みのもの以外がタップされた
				if((iTapNumber >= 0) && (iTapNumber <= 4)){
					// 選択解除
					selectedNoneOpenButton(iTapNumber);
					return true;
				}
				if(iTapNumber == 10){
					selectedAllOpenButton(itemIdOpenButton);
					return true;
				}
				
				if((iTapNumber >= 5) && (iTapNumber <= 9)){
					iTapNox = iTapNumber - 5;
					// 選択中のものがタップされた
					if(iTapNox == itemIdOpenButton){
						// 購入可能かをチェック
						int itemIdOpenPack = itemIdOpenButton + 1;
						// A second tap on the selected button buys if affordable and plays the
						// refusal sound if not; either way the input is consumed.
						if(
							SVar.pLimitManagementData.getNRLimitManagementDataForDc().isParchasable
							(itemIdOpenPack) == true
						){
							// 購入可能なら購入
							packOpen(itemIdOpenButton);
						}else{
							// 購入不可ならSE
							packOpenNon();
						}

						return true;
					}
				}
				break;
			// 全開放の選択状態
			case NR_SELECTED_ALL_OPEN_BUTTON:
				// 次開放済みのもの以外がタップされた
				if((iTapNumber >= 0) && (iTapNumber <= 4)){
					// 選択解除
					selectedNoneOpenButton(iTapNumber);
					return true;
				}
				// In the all-open state, a second tap on area 10 confirms the purchase.
				if(iTapNumber == 10){
					// 購入可能かをチェック
					if(
						SVar.pLimitManagementData.getNRLimitManagementDataForDc().isParchasable
						(0) == true
					)
					{
						// 購入可能なら購入
						packAllOpen();
					}else{
						// 購入不可ならSE
						packOpenNon();
					}
					
					return true;
				}
				
				// Tapping the next-pack button switches the selection from all-open to next pack.
				if((iTapNumber >= 5) && (iTapNumber <= 9)){
					iTapNox = iTapNumber - 5;
					if(iTapNox == itemIdOpenButton){
						// 選択解除して次パック購入選択状態にする
						selectedOpenButton(itemIdOpenButton);	// 選択状態にする
						return true;
					}
				}
				break;
			}
		}
		
		// Reached when no tap matched a case above, so keys are checked even when a tap landed
		// elsewhere.
		switch(nrSelectedOpenButton[iState]){
		// 未選択状態
		case NR_SELECTED_NONE:
			// 十字ボタン処理
			if(SVar.pKeyManager.isKeyPush(16448)){
				// The key selects only when the cursor is on the item that can be opened next.
				if(iTemp == itemIdOpenButton){
					// 選択状態にする
					selectedOpenButton(iTemp);
					return true;
				}
			}else{
				if((SVar.pKeyManager.isKeyPush(4100)) &&
					(itemIdOpenButton == 0) && (iTemp == 0)
				){
					// 全選択状態にする
					selectedAllOpenButton(iTemp);
					return true;
				}
			}
			break;
		// 次回開放の選択状態
		case NR_SELECTED_NEXT_OPEN_BUTTON:
			// 十字ボタン処理
			if(SVar.pKeyManager.isKeyPush(8208)){
				// 選択解除
				selectedNoneOpenButton(itemIdOpenButton);
				return true;
			}
			if(SVar.pKeyManager.isKeyPush(4100)){
				// 全購入の選択状態にする
				if((itemIdOpenButton == 0) && (iTemp == 0)){
					selectedAllOpenButton(itemIdOpenButton);	// 全選択状態にする
					return true;
				}
			}else{
				if(SVar.pKeyManager.isKeyPush(65568)){
					// 購入する
					// 購入可能かをチェック
					int itemIdOpenPack = itemIdOpenButton + 1;
					if(
						SVar.pLimitManagementData.getNRLimitManagementDataForDc().isParchasable
						(itemIdOpenPack) == true
					)
					{
						// 購入可能なら購入
						packOpen(itemIdOpenButton);
					}else{
						// 購入不可ならSE
						packOpenNon();
					}
					return true;
				}
			}
			break;
		// 全開放の選択状態
		case NR_SELECTED_ALL_OPEN_BUTTON:
			// 十字ボタン処理
			if(SVar.pKeyManager.isKeyPush(33024)){
				if(itemIdOpenButton == 0){
					// 選択解除して次パック購入選択状態にする
					nrSelectedOpenButton[iState] = NR_SELECTED_NEXT_OPEN_BUTTON;
				}else{
					// 選択解除
					nrSelectedOpenButton[iState] = NR_SELECTED_NONE;
				}
				SVar.pGRAdditionPackText.nrSetExplanationText(iTemp, iState, nrSelectedOpenButton[iState]);
				SVar.pGRMenu3d.actConnect(iTemp, iState + 1, nrSelectedOpenButton[iState]);
				SVar.pSound.getSound().playSe(27);
				return true;
			}else{
				if((SVar.pKeyManager.isKeyPush(65568))){
					// 購入可能かをチェック
					if(
						SVar.pLimitManagementData.getNRLimitManagementDataForDc().isParchasable
						(0) == true
					)
					{
						// 購入可能なら購入
						packAllOpen();
					}else{
						// 購入不可ならSE
						packOpenNon();
					}
					return true;
				}
			}
			break;
		}
		return false;
	}
	
	// 待機状態
	private void stateStandby() {
	  // Menu, back and mode input run only when nrActOpenButton consumed nothing.
	  if(! nrActOpenButton()){
		// Row taps move the cursor only to rows that exist; with two items, taps on rows 2 to 4
		// are ignored.
		if(pMenu[iState].getItemCount() > 0 && SVar.touchManager.actTap(0)) {
			pMenu[iState].setCursorPosForce(0);
		}
		else if(pMenu[iState].getItemCount() > 1 && SVar.touchManager.actTap(1)) {
			pMenu[iState].setCursorPosForce(1);
		}
		else if(pMenu[iState].getItemCount() > 2 && SVar.touchManager.actTap(2)) {
			pMenu[iState].setCursorPosForce(2);
		}
		else if(pMenu[iState].getItemCount() > 3 && SVar.touchManager.actTap(3)) {
			pMenu[iState].setCursorPosForce(3);
		}
		else if(pMenu[iState].getItemCount() > 4 && SVar.touchManager.actTap(4)) {
			pMenu[iState].setCursorPosForce(4);
		}
		
		pMenu[iState].act(false);
		
        // Back key or tap area 12 starts the end animation; stateReturn leaves the scene once it
        // finishes.
        if(SVar.pKeyManager.isKeyPush(1048576) || 
                SVar.touchManager.actTap(12)) {
			SVar.pSound.getSound().playSe(25);
			changeInnerScene(INNERSCENE_RETURN);
			SVar.pGRMenu3d.setEnd(true);
			SVar.pGRMenu3d.setTitelAnim( 1);
            SVar.mHelpManager.setIsPushBackKey(true);
		}else{
			switch(iState){
			case STATE_CHARACTER:
			    // Tap area 11 switches mode, and the early return skips cursor handling for this
			    // frame.
			    if(SVar.touchManager.actTap(11)) {
    				AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_038_tuikachara_rule);
    				SVar.pSound.getSound().playSe(24);
					changeInnerScene(INNERSCENE_CHANGE);
					SVar.pGRMenu3d.setEnd(true);
					SVar.pGRMenu3d.setTitelAnim( 1);
					return;
			    }
				break;
			case STATE_RULE:
                if(SVar.touchManager.actTap(11)) {
				    AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_037_tuikarule_chara);
					SVar.pSound.getSound().playSe(24);
					changeInnerScene(INNERSCENE_CHANGE);
					SVar.pGRMenu3d.setEnd(true);
					SVar.pGRMenu3d.setTitelAnim( 1);
					return;
				}
				break;
			}
			// When the cursor moves, a pending next-pack selection is dropped while an all-open
			// selection is kept, and the explanation is refreshed.
			if(!(pMenu[iState].getCursorPosCurrent() == pMenu[iState].getCursorPosPrivious())) {
				if(nrSelectedOpenButton[iState] == NR_SELECTED_NEXT_OPEN_BUTTON){
					nrSelectedOpenButton[iState] = NR_SELECTED_NONE;
				}
				
				SVar.pGRAdditionPackText.nrSetExplanationText(pMenu[iState].getCursorPosCurrent(), iState, nrSelectedOpenButton[iState]);
				SVar.pSound.getSound().playSe(27);				
			}
			// Called every standby frame so the highlight follows the cursor and selection.
			SVar.pGRMenu3d.actConnect(pMenu[iState].getCursorPosCurrent(), iState + 1, nrSelectedOpenButton[iState]);
		}
	  }
	}

	// 終了
	private void stateReturn() {
		if(iState == STATE_CHARACTER){
			AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_038_tuikachara_back);
		}else{
			AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_037_tuikarule_back);
		}
		// The explanation is hidden on the first frame only; later frames just animate.
		if(iInnerCount == 0) {
			SVar.pGRAdditionPackText.setExplanationsetIsVisible(false);
		}
		// Returning is requested once the end animation finishes; the animation keeps being driven
		// this frame.
		if (SVar.pGRMenu3d.getIsFinishedEnd()) {
			SVar.pGameSceneManager.requestToReturnGameScene();
		}
		SVar.pGRMenu3d.actConnect(-1,  iState + 1, nrSelectedOpenButton[iState]);
		this.setTextPos();
	}
	// 変更中状態
	private void stateChange()  {
		if(iInnerCount == 0) {
			SVar.pGRAdditionPackText.setExplanationsetIsVisible(false);
		}
		if (SVar.pGRMenu3d.getIsFinishedEnd()) {
			changeInnerScene(INNERSCENE_INTRODUCTION);
			// 状態切替
			iState = 1 - iState;
			SVar.pGRMenu3d.setConnectState(iState+ 1);
			SVar.pGRMenu3d.setTitelAnim( 2);
		    setItemText();
		    SVar.pGRAdditionPackText.nrSetExplanationText(pMenu[iState].getCursorPosCurrent(), iState, nrSelectedOpenButton[iState]);

			if(iState == STATE_RULE){
				SVar.pGRAdditionPackText.setAnimationId(93);// ルール
				AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_037_tuikarule);
			}else{
				SVar.pGRAdditionPackText.setAnimationId(104);// キャラ
				AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_038_tuikachara);
			}
		}
		SVar.pGRMenu3d.actConnect(-1, iState + 1, nrSelectedOpenButton[iState]);
		this.setTextPos();
	}
	/**
	 * For each of the five slots, copies the item and state rectangles from pGRMenu3d into the
	 * pack text. A negative width hides the slot. Bounds are reset before each query so a slot
	 * never reuses the previous slot's rectangle.
	 */
	private void setTextPos() {
        for(int i = 0; i < 5; i ++) {
            
            pTinyRectangle.setBounds(0,0,0,0);
            SVar.pGRMenu3d.getConnectItemPosition(i, pTinyRectangle);
            SVar.pGRAdditionPackText.setItemOffset(i, pTinyRectangle );
            if(pTinyRectangle.width < 0) {
              SVar.pGRAdditionPackText.setItemIsVisible(i, false);
            }else {
              SVar.pGRAdditionPackText.setItemIsVisible(i, true);
            }
            
            pTinyRectangle.setBounds(0,0,0,0);
            SVar.pGRMenu3d.getConnectItemStatePosition(i, pTinyRectangle);
            SVar.pGRAdditionPackText.setItemStateOffset(i, pTinyRectangle );
            if(pTinyRectangle.width < 0) {
              SVar.pGRAdditionPackText.setItemStateIsVisible(i, false);
            }else {
              SVar.pGRAdditionPackText.setItemStateIsVisible(i, true);
            }
        }
	}

	private void setItemText () {
        
	    // Same item count as initMenu, including the cap in character mode.
	    int iItemCount = piRULE_NUM[SVar.pLimitManagementData.getImplementLevel(iState == STATE_RULE)];
	    if(iState == STATE_CHARACTER && iItemCount > CHARACTER_NUM) {
	      iItemCount = CHARACTER_NUM;
	    }
        
        SVar.pGRAdditionPackText.setIsVisibleNumText(false);
        for(int i = 0; i < iItemCount; i ++) {
          SVar.pGRAdditionPackText.setItemText(i, iState, nrCreateItemText(i));
        }
        
	}
    /**
     * Compares the 1-based item number with open level + 1: earlier items give 0, the matching one
     * gives 1 and later ones give 2. With open level 2, items 0 and 1 give 0, item 2 gives 1 and
     * items 3 and 4 give 2.
     */
    private int nrCreateItemText (int itemnum) {
        
        int unlocked = SVar.pLimitManagementData.getOpenLevel() + 1;
        if (itemnum+1 < unlocked) {
          return 0;
        } else if(itemnum+1 == unlocked) {
          return 1;
        }else {
          return 2;
        }
    }
	
	private static final int CHARACTER_NUM = 2;
	private static final int STATE_NUM = 2;
	
	/**
	 * Indexed by implement level, so that level must lie in 0 to 5.
	 */
	private static final int[] piRULE_NUM = {1,1,2,3,4,5};

	/**
	 * Selection states, stored per mode in nrSelectedOpenButton.
	 */
	public static final int NR_SELECTED_NONE = 0;
	public static final int NR_SELECTED_NEXT_OPEN_BUTTON = 1;
	public static final int NR_SELECTED_ALL_OPEN_BUTTON = 2;

	private int[] nrSelectedOpenButton = new int[STATE_NUM];

    private boolean updateAchievement()
    {
      int iRuleNum = SVar.pLimitManagementData.getOpenedRuleCount();
      int iCharNum = SVar.pLimitManagementData.getOpenedCharCount();
      // The result decides whether notifyResumed hands off to the achievement dialog.
      return SVar.mAchievementManager.updateOthersOpened(iRuleNum,iCharNum,true);
    }
    private void callAchievementDialog()
    {
      ((IGameSceneCanSetBgScene)SVar.ppGameScene[30]).setBgScene(this);
      SVar.pGameSceneManager.requestToCallGameScene(30);
      changeInnerScene(INNERSCENE_WAIT_ACHIEVEMENT_DIALOG);
    }
}
