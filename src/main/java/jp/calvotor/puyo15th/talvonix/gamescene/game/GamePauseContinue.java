/*
 * Runs the pause menu and the continue menu shown during a game, choosing the items, destination
 * scene IDs, analytics events and tap areas from the game mode and from whether this is a pause or
 * a continue prompt. Call initialize first to build the menu, then act once per frame until it
 * returns true, then read getINextSceneId and getIsRetry. The item chosen at the end looks up the
 * same index in piMenuSceneId and piAnalyticsId, and that index is also the tap-area ID. cleanMenu
 * disposes the menu and clears the tap areas.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.game;

import jp.calvotor.puyo15th.locallibrary.menu.DefaultMenu;
import jp.calvotor.puyo15th.locallibrary.menu.IMenu;
import jp.calvotor.puyo15th.locallibrary.menu.IMenuActionListener;
import jp.calvotor.puyo15th.talvonix.def.game.SDefMode;
import jp.calvotor.puyo15th.talvonix.gamescene.game.katinuki.MenuActionListener4KatinukiContinueMenu;
import jp.calvotor.puyo15th.puyopuyo.def.game.TapAreaDataAnimationManager;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.AnalyticsCommon;

public class GamePauseContinue {
	private int iNextSceneId;
	private boolean bIsPause;
	private boolean bIsRetry;
	private int touchIdType;
	/**
	 * Tap-area IDs for each menu layout, indexed by touchIdType. Within a row each ID equals its
	 * position, so a tap on ID i selects cursor position i. The row lengths 2, 4, 5, 4, 3 and 2
	 * match the number of scene IDs that initialize writes for that layout.
	 */
	private int touchIdTable[][];
	/**
	 * Scene to go to for each cursor position, filled by initialize; -1 marks items that leave
	 * iNextSceneId at -1.
	 */
	private int piMenuSceneId[];
	/**
	 * Analytics event sent for each cursor position when that item is confirmed.
	 */
	private int piAnalyticsId[];
	
	/**
	 * Row indices into touchIdTable, one for each tap-area layout that initialize sets up.
	 */
	private static final int TOUCH_ID_TYPE_PAUSE_MENU1 = 0;
	private static final int TOUCH_ID_TYPE_PAUSE_MENU2 = 1;
	private static final int TOUCH_ID_TYPE_PAUSE_MENU3 = 2;
	private static final int TOUCH_ID_TYPE_CONTINUE_MENU1 = 3;
	private static final int TOUCH_ID_TYPE_CONTINUE_MENU2 = 4;
	private static final int TOUCH_ID_TYPE_CONTINUE_MENU3 = 5;
	
	/**
	 * Size of the per-item arrays, equal to the longest row in touchIdTable (the mode 5 pause menu
	 * with 5 items).
	 */
	private static final int MENU_ITEM_MAX = 5;
	
	/**
	 * The continue listener is only used for the mode 0 continue menu; every other menu uses the
	 * pause-menu listener, which plays sound effects.
	 */
	private IMenuActionListener pActionListenerContinue;
	private IMenuActionListener pActionListenerMenu;
	private IMenu pMenu;
	
	
	
	public GamePauseContinue() {
		touchIdTable = new int[][] {
				new int[] { 0, 1 },
				new int[] { 0, 1, 2, 3 },
				new int[] { 0, 1, 2, 3, 4 },
				new int[] { 0, 1, 2, 3 },
				new int[] { 0, 1, 2 },
				new int[] { 0, 1 }
			};
		piMenuSceneId = new int[MENU_ITEM_MAX];
		piAnalyticsId = new int[MENU_ITEM_MAX];
		pActionListenerContinue = new MenuActionListener4KatinukiContinueMenu( SVar.pKeyManager );
		pActionListenerMenu = new MenuActionListener4PauseMenu( SVar.pKeyManager );
		pMenu = new DefaultMenu();
	}

	// ポーズ状態かを返す
	public boolean getIsPause() {
		return bIsPause;
	}

	// ゲーム中に一時中断が入ったとき初期設定をする
	public void initialize( boolean bIsPause ) {
		// Resets iNextSceneId to -1 so a value from an earlier menu is not read before something
		// is confirmed.
		this.bIsPause = bIsPause;
		
		iNextSceneId = -1;

		// The pause menu's exit item in mode 0 goes to scene 2 for members and scene 23 otherwise;
		// setINextSceneId dispatches analytics for both.
		int iSceneIdExitGame;
		if( SVar.pRegData.isMember() ){
			iSceneIdExitGame = 2;
		}else{
			iSceneIdExitGame = 23;
		}

		int iMode = SVar.pGameWork.getIMode();

		// Software keys are cleared only when the continue prompt opens, not when the game is
		// paused.
		if( bIsPause == false ){
			SVar.touchManager.clearSoftwareKey();
		}
		
		switch( iMode ){
		case 0:
			if( bIsPause ){
				pMenu.init( SDefMode.piPAUSE_MENU_ITEM_NUM[0], 0, 2, 0, 0, 0, pActionListenerMenu );
				piMenuSceneId[0] = -1;
				piMenuSceneId[1] = iSceneIdExitGame;

                AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_014_taikaipause);
                piAnalyticsId[0] = AnalyticsCommon.ID_014_taikaipause_tudukeru;
                piAnalyticsId[1] = AnalyticsCommon.ID_014_taikaipause_title;

				TapAreaDataAnimationManager.initializeTapArea( TapAreaDataAnimationManager.ID_GAME_PAUSE_MENU1 );
				touchIdType = TOUCH_ID_TYPE_PAUSE_MENU1;
			}else{
				// Only this branch passes 0 as the third init argument and uses the continue
				// listener; it is also the only branch that records no opening analytics event.
				pMenu.init( SDefMode.piCONTINUE_MENU_ITEM_NUM[0], 0, 0, 0, 0, 0, pActionListenerContinue );
				piMenuSceneId[0] = 13;
				piMenuSceneId[1] = 2;

                piAnalyticsId[0] = AnalyticsCommon.ID_015_taikairesultlose_continueyes;
                piAnalyticsId[1] = AnalyticsCommon.ID_015_taikairesultlose_continueno;
				TapAreaDataAnimationManager.initializeTapArea( TapAreaDataAnimationManager.ID_GAME_CONTINUE_MENU3 );
				touchIdType = TOUCH_ID_TYPE_CONTINUE_MENU3;
			}
			break;
		case 1:
			if( bIsPause ){
				pMenu.init( SDefMode.piPAUSE_MENU_ITEM_NUM[1], 0, 2, 0, 0, 0, pActionListenerMenu );
				piMenuSceneId[0] = -1;
				piMenuSceneId[1] = 20;
				piMenuSceneId[2] = 10;
				piMenuSceneId[3] = 2;

				if ( SVar.pGameWork.nrGetIsNewRankingIn() == true ) {
					AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_035_rankingpause);
					piAnalyticsId[0] = AnalyticsCommon.ID_035_rankingpause_tudukeru;
					piAnalyticsId[1] = AnalyticsCommon.ID_035_rankingpause_gameselect;
					piAnalyticsId[2] = AnalyticsCommon.ID_035_rankingpause_charaselect;
					piAnalyticsId[3] = AnalyticsCommon.ID_035_rankingpause_title;
				} else {
					AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_024_tokotonpause);
					piAnalyticsId[0] = AnalyticsCommon.ID_024_tokotonpause_tudukeru;
					piAnalyticsId[1] = AnalyticsCommon.ID_024_tokotonpause_gameselect;
					piAnalyticsId[2] = AnalyticsCommon.ID_024_tokotonpause_charaselect;
					piAnalyticsId[3] = AnalyticsCommon.ID_024_tokotonpause_title;
				}
				TapAreaDataAnimationManager.initializeTapArea( TapAreaDataAnimationManager.ID_GAME_PAUSE_MENU2 );
				touchIdType = TOUCH_ID_TYPE_PAUSE_MENU2;
			}else{
				pMenu.init( SDefMode.piCONTINUE_MENU_ITEM_NUM[1], 0, 2, 0, 0, 0, pActionListenerMenu );
				piMenuSceneId[0] = 15;
				piMenuSceneId[1] = 10;
				piMenuSceneId[2] = 2;

				if ( SVar.pGameWork.nrGetIsNewRankingIn() == true ) {
					AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_036_rankingresult);
					piAnalyticsId[0] = AnalyticsCommon.ID_036_rankingresult_tudukeru;
					piAnalyticsId[1] = AnalyticsCommon.ID_036_rankingresult_charaselect;
					piAnalyticsId[2] = AnalyticsCommon.ID_036_rankingresult_title;
				} else {
					AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_025_tokotonresult);
					piAnalyticsId[0] = AnalyticsCommon.ID_025_tokotonresult_tudukeru;
					piAnalyticsId[1] = AnalyticsCommon.ID_025_tokotonresult_charaselect;
					piAnalyticsId[2] = AnalyticsCommon.ID_025_tokotonresult_title;
				}
				TapAreaDataAnimationManager.initializeTapArea( TapAreaDataAnimationManager.ID_GAME_CONTINUE_MENU2 );
				touchIdType = TOUCH_ID_TYPE_CONTINUE_MENU2;
			}
			break;
		// Modes 2 to 4 share one layout and read index 2 of the item-count tables. Their pause
		// items differ from mode 1: positions 1 and 2 go to scenes 10 and 15 instead of 20 and 10.
		case 2:
		case 3:
		case 4:
			if( bIsPause ){
				pMenu.init( SDefMode.piPAUSE_MENU_ITEM_NUM[2], 0, 2, 0, 0, 0, pActionListenerMenu );
				piMenuSceneId[0] = -1;
				piMenuSceneId[1] = 10;
				piMenuSceneId[2] = 15;
				piMenuSceneId[3] = 2;

				if ( SVar.pGameWork.nrGetIsNewRankingIn() == true ) {
					AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_035_rankingpause);
					piAnalyticsId[0] = AnalyticsCommon.ID_035_rankingpause_tudukeru;
					piAnalyticsId[1] = AnalyticsCommon.ID_035_rankingpause_charaselect;
					piAnalyticsId[2] = AnalyticsCommon.ID_035_rankingpause_yarinaosu;
					piAnalyticsId[3] = AnalyticsCommon.ID_035_rankingpause_title;
				} else {
					AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_024_tokotonpause);
					piAnalyticsId[0] = AnalyticsCommon.ID_024_tokotonpause_tudukeru;
					piAnalyticsId[1] = AnalyticsCommon.ID_024_tokotonpause_charaselect;
					piAnalyticsId[2] = AnalyticsCommon.ID_024_tokotonpause_yarinaosu;
					piAnalyticsId[3] = AnalyticsCommon.ID_024_tokotonpause_title;
				}
				TapAreaDataAnimationManager.initializeTapArea( TapAreaDataAnimationManager.ID_GAME_PAUSE_MENU2 );
				touchIdType = TOUCH_ID_TYPE_PAUSE_MENU2;
			}else{
				pMenu.init( SDefMode.piCONTINUE_MENU_ITEM_NUM[2], 0, 2, 0, 0, 0, pActionListenerMenu );
				piMenuSceneId[0] = 15;
				piMenuSceneId[1] = 10;
				piMenuSceneId[2] = 2;

				if ( SVar.pGameWork.nrGetIsNewRankingIn() == true ) {
					AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_036_rankingresult);
					piAnalyticsId[0] = AnalyticsCommon.ID_036_rankingresult_tudukeru;
					piAnalyticsId[1] = AnalyticsCommon.ID_036_rankingresult_charaselect;
					piAnalyticsId[2] = AnalyticsCommon.ID_036_rankingresult_title;
				} else {
					AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_025_tokotonresult);
					piAnalyticsId[0] = AnalyticsCommon.ID_025_tokotonresult_tudukeru;
					piAnalyticsId[1] = AnalyticsCommon.ID_025_tokotonresult_charaselect;
					piAnalyticsId[2] = AnalyticsCommon.ID_025_tokotonresult_title;
				}
				TapAreaDataAnimationManager.initializeTapArea( TapAreaDataAnimationManager.ID_GAME_CONTINUE_MENU2 );
				touchIdType = TOUCH_ID_TYPE_CONTINUE_MENU2;
			}
			break;
		case 5:
			if( bIsPause ){
				pMenu.init( SDefMode.piPAUSE_MENU_ITEM_NUM[5], 0, 2, 0, 0, 0, pActionListenerMenu );
				piMenuSceneId[0] = -1;
				piMenuSceneId[1] = 20;
				piMenuSceneId[2] = 10;
				// Position 3 has no scene of its own; setINextSceneId marks it as a retry through
				// bIsRetry instead.
				piMenuSceneId[3] = -1;
				piMenuSceneId[4] = 2;

                AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_030_freepause);
                piAnalyticsId[0] = AnalyticsCommon.ID_030_freepause_tudukeru;
                piAnalyticsId[1] = AnalyticsCommon.ID_030_freepause_gameselect;
                piAnalyticsId[2] = AnalyticsCommon.ID_030_freepause_charaselect;
                piAnalyticsId[3] = AnalyticsCommon.ID_030_freepause_yarinaosu;
                piAnalyticsId[4] = AnalyticsCommon.ID_030_freepause_title;

				TapAreaDataAnimationManager.initializeTapArea( TapAreaDataAnimationManager.ID_GAME_PAUSE_MENU3 );
				touchIdType = TOUCH_ID_TYPE_PAUSE_MENU3;
			}else{
				pMenu.init( SDefMode.piCONTINUE_MENU_ITEM_NUM[5], 0, 2, 0, 0, 0, pActionListenerMenu );
				piMenuSceneId[0] = 15;
				piMenuSceneId[1] = 20;
				piMenuSceneId[2] = 10;
				piMenuSceneId[3] = 2;

                AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_031_freeresult);
                piAnalyticsId[0] = AnalyticsCommon.ID_031_freeresult_tudukeru;
                piAnalyticsId[1] = AnalyticsCommon.ID_031_freeresult_gameselect;
                piAnalyticsId[2] = AnalyticsCommon.ID_031_freeresult_charaselect;
                piAnalyticsId[3] = AnalyticsCommon.ID_031_freeresult_title;
				TapAreaDataAnimationManager.initializeTapArea( TapAreaDataAnimationManager.ID_GAME_CONTINUE_MENU1 );
				touchIdType = TOUCH_ID_TYPE_CONTINUE_MENU1;
			}
			break;
		default:
			break;
		}
	}

	// 決定ボタンが押されたかを返す
	public boolean act() {
		// Key input is handled by the menu and its listener, but the return value is not used. As
		// a result, act returns true only when the current item is tapped.
		pMenu.act( false );

		int tableId[] = touchIdTable[touchIdType];
		// Checks tap areas in order. A tap on the highlighted item confirms it. A tap on another
		// item moves the cursor there and stops checking for this frame, so a second tap is needed
		// to confirm. Example: cursor at 0, tap on ID 2 moves the cursor to 2 and returns false; a
		// later tap on ID 2 confirms position 2.
		for (int i = 0; i < tableId.length; i++) {
			if( SVar.touchManager.actTap( tableId[i] ) ){
				if( i == pMenu.getCursorPosCurrent() ){
					setINextSceneId();
					return true;
				}else{
					pMenu.setCursorPosForce( i );

					// The mode 0 continue menu is drawn by its own renderer. Every other menu uses
					// the puyo renderer with 0 for a pause menu and 1 for a continue menu.
					if( SVar.pGameWork.getIMode() == 0 && bIsPause == false ){
				        SVar.pGRGame3dContinueMenu.moveCursor( pMenu.getCursorPosCurrent() );
						break;
					}else{
						SVar.pGRGame3dPuyo.moveCursor( bIsPause ? 0 : 1, pMenu.getCursorPosCurrent() );
						break;
					}
				}
			}
		}

		return false;
	}

	// 選択されているカーソルのポジションを返す
	public int getSelectedCursorPos() {
		return pMenu.getCursorPosCurrent();
	}
	
	/**
	 * Disposes the menu and removes all registered tap areas, so initialize must run again before
	 * act is used.
	 */
	public void cleanMenu() {
		pMenu.dispose();
		SVar.touchManager.clearTapArea();
	}

	// ポーズメニューでの選択から次のシーンIDをセットする
	private void setINextSceneId() {
		// Example: mode 1 pause with cursor 2 gives scene 10 and, outside a new ranking run, the
		// ID_024_tokotonpause_charaselect event.
		iNextSceneId = piMenuSceneId[pMenu.getCursorPosCurrent()];
		// Only mode 5 pause position 3 sets this. Its scene ID is -1, the same as the continue
		// item at position 0, so this flag is what tells the two apart.
		bIsRetry = (bIsPause && SVar.pGameWork.getIMode() == 5 && pMenu.getCursorPosCurrent() == 3 );
		
		// トラッキング
		AnalyticsCommon.getInstance().setEvent(piAnalyticsId[pMenu.getCursorPosCurrent()]);
		// Queued events are dispatched only when the chosen scene is 2, 13 or 23.
		if( iNextSceneId == 2	||
			iNextSceneId == 13	||
			iNextSceneId == 23	){
			AnalyticsCommon.getInstance().dispatch();
		}
	}

	// 次のシーンIDを返す
	public int getINextSceneId() {
		return iNextSceneId;
	}
	
	public boolean getIsRetry(){
		return bIsRetry;
	}
}
