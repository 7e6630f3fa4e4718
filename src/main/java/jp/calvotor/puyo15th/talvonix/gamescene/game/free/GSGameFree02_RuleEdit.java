/*
 * A rule-edit menu for free play, run by a small inner state machine that moves from loading to
 * introduction to standby to fade-out. On entry the scene copies the current rule data, queues
 * resource loading and builds the menu. After that, act waits for loading, plays the intro, and
 * handles key and tap input in standby. Once the fader finishes, it asks the scene manager for the
 * scene stored in iNextScene. Rule values live in the shared SVar.pRuleEdit, so edits reach later
 * scenes, and choosing play also saves them through mRuleEditForFreeVS.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.game.free;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.locallibrary.menu.DefaultMenu;
import jp.calvotor.puyo15th.locallibrary.menu.DefaultMenuActionListenerUDSelectable;
import jp.calvotor.puyo15th.locallibrary.menu.IMenu;
import jp.calvotor.puyo15th.locallibrary.menu.IMenuActionListener;
import jp.calvotor.puyo15th.talvonix.def.game.SDefRuleEdit;
import jp.calvotor.puyo15th.puyopuyo.def.game.TapAreaDataAnimationManager;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class GSGameFree02_RuleEdit implements IGameScene {

	// 内部ステートID
	private static final int INNERSCENE_ID_LOADING		= 0;
	private static final int INNERSCENE_ID_INTRODUCTION	= 1;
	private static final int INNERSCENE_ID_STANDBY		= 2;
	private static final int INNERSCENE_ID_FEED_OUT		= 3;

	// メニュー
	private IMenuActionListener pActionListenerY;
	/**
	 * Cursor positions run over the current rule's items, and the last two positions are reset and
	 * play, as computed in stateStandby.
	 */
	private IMenu pMenu;	

	// ステートID、カウント
	private int iInnerSceneId;
	/**
	 * act increments this before dispatching, and changeInnerScene sets it to -1, so the first act
	 * in a new state sees 0.
	 */
	private int iInnerCount;
	/**
	 * Set to 10 by the play tap or to 20 by backToPrevMenu just before fade-out, and read only in
	 * stateFeedOut.
	 */
	private int iNextScene;

	//------------------------------------------------------------------------------
	/**
	 * メインループ
	 *
	 * @param[in]	bNeedPause		ポーズか否か
	 */
	@Override
	public void act( boolean bNeedPause ) {
		
		// 内部カウント
		++iInnerCount;
		
		switch( iInnerSceneId ) {
        case INNERSCENE_ID_LOADING:
        	stateLoading();
        	break;
        case INNERSCENE_ID_INTRODUCTION:
        	stateIntroduction();
        	break;
        case INNERSCENE_ID_STANDBY:
        	// Standby input is frozen for as long as the help dialog is shown.
        	if(SVar.mHelpManager.isDispHelpDialog() == false) {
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
	//------------------------------------------------------------------------------
	// シーン遷移に関するメソッド
	//------------------------------------------------------------------------------
	@Override
    public void notifyEnter() {
		// カウントリセット
		iInnerCount = 0;

		// 複製データ作成
		SVar.mRuleEditForFreeVS.putData(SVar.pRuleEdit , SVar.pGameWork.getIRule());
		
		// リソースのロード
		resourceLoad();
		// メニュー設定
		initMenu();
	}
	//------------------------------------------------------------------------------
    @Override
    public void notifyExited() {
		// リソースの解放
		SVar.pGRMenu3d.unregisterResource( 17, false );
		SVar.pGRMenu2d.unregisterResource( -1, false );
		
		// Tap areas are cleared on exit and on pause; notifyResumed rebuilds them through
		// setTapArea.
		SVar.touchManager.clearTapArea();
    }
    //------------------------------------------------------------------------------
    @Override
    public void notifyPause() {
    	SVar.touchManager.clearTapArea();
    }
	//------------------------------------------------------------------------------
    @Override
    public void notifyResumed() {
    	setTapArea();
    }
	//------------------------------------------------------------------------------
	/** 描画メソッド
	 */
	@Override
    public void render() {
        switch ( iInnerSceneId ) {
        case INNERSCENE_ID_LOADING:
 			// While loading, only a full-screen rectangle is drawn, because the menu resources are
 			// registered only in initialize, after loading ends.
 			SVar.pRenderer.fillRect( 0xFF000000, 0, 0, 640, 480 );
			break;
        case INNERSCENE_ID_INTRODUCTION:
			// メニュー画面の描画

			SVar.pGRMenu2d.renderAllGraphicsLayer( SVar.pRenderer );
			
			// 3d と テキストの 2種類の要素がある
			SVar.pGRMenu3d.renderGraphicsLayerRuleEdit( SVar.pRenderer );
			SVar.pGRMenuText.renderAllGraphicsLayer( SVar.pRenderer );
			break;
        case INNERSCENE_ID_STANDBY:

			// メニュー画面の描画

			SVar.pGRMenu2d.renderAllGraphicsLayer( SVar.pRenderer );
			
			// 3d
			SVar.pGRMenu3d.renderGraphicsLayerRuleEdit( SVar.pRenderer );
			SVar.pGRMenuText.renderAllGraphicsLayer( SVar.pRenderer );

			// Standby adds the return button over the menu, while fade-out draws the fader on top
			// instead.
			SVar.grCommon.renderReturn( SVar.pRenderer );
			break;
        case INNERSCENE_ID_FEED_OUT:

			SVar.pGRMenu2d.renderAllGraphicsLayer( SVar.pRenderer );
			SVar.pGRMenu3d.renderGraphicsLayerRuleEdit( SVar.pRenderer );
			SVar.pGRMenuText.renderAllGraphicsLayer( SVar.pRenderer );
			SVar.pGRFader3D.renderAllGraphicsLayer( SVar.pRenderer );
			break;
        default:
        	break;
        }
	}
    //------------------------------------------------------------------------------
	/** メニューの初期化 */
	private void initMenu() {
		pActionListenerY = new DefaultMenuActionListenerUDSelectable(SVar.pKeyManager);
		// The item count comes from the current rule's row in ppiRULE_ITEM, so the menu size
		// follows the rule; initialize later reads this menu's cursor, so initMenu must run before
		// loading completes.
		pMenu = new DefaultMenu( SDefRuleEdit.ppiRULE_ITEM[SVar.pGameWork.getIRule()].length
									, SDefRuleEdit.ppiRULE_ITEM[SVar.pGameWork.getIRule()].length-1
									, 2
									, 0
									, 0
									, 0
									, pActionListenerY );
	}
	//------------------------------------------------------------------------------
	/** 全リソースのロード */
	private void resourceLoad() {
		// These calls only queue entries and start the loader; stateLoading waits for getIsLoading
		// to turn false before initialize registers them.
		SVar.pGRMenu3d.makeEntry( SVar.pResourceLoadManager, 17, 0 );
		SVar.pGRMenu2d.makeEntry( SVar.pResourceLoadManager, 0, 0 );
		SVar.pGRMenu2d.makeEntry( SVar.pResourceLoadManager, 1, 4 );
		SVar.pGRMenuText.makeEntry( SVar.pResourceLoadManager, 4, 0 );
		SVar.pResourceLoadManager.start();
		changeInnerScene( INNERSCENE_ID_LOADING );
	}
	//------------------------------------------------------------------------------
	/** 内部シーン変更
	 *
	 * @param[in]	iNextSceneId		次のシーンID
	 */
	private void changeInnerScene( int iNextSceneId ) {
		iInnerSceneId = iNextSceneId;
		// Setting -1 means the ++ at the start of the next act yields 0, which triggers the
		// one-time setup in stateIntroduction.
		iInnerCount = -1;
	}
	//------------------------------------------------------------------------------
	/** ロードシーンステート
	 */
	private void stateLoading() {
		if (!SVar.pResourceLoadManager.getIsLoading())
		{			// 初期化
			initialize();
			changeInnerScene(INNERSCENE_ID_INTRODUCTION );
		}
	}
	//------------------------------------------------------------------------------
	/** イントロステート
	 */
	private void stateIntroduction() {
		// メニューイントロ演出のスタート
		if ( 0 == iInnerCount ) {
			SVar.pSound.getSound().playBgm( 1, false );
			// The explanation text is set once, on the intro's first frame, for the item under the
			// cursor.
			SVar.pGRMenuText.setText(4, SDefRuleEdit.ppiRULE_ITEM[SVar.pGameWork.getIRule()][pMenu.getCursorPosCurrent()]);
		}
		// 3Dのイントロが終わったら次のステートへ
		if ( SVar.pGRMenu3d.getIsFinishedIntroduction() ) {
			changeInnerScene( INNERSCENE_ID_STANDBY );
			// When the 3D intro ends, the cursor highlight is placed on the current item before
			// the help dialog opens.
			SVar.pGRMenu3d.ChangeRuleEdit( pMenu.getCursorPosCurrent() );
			
			// ヘルプを出す
			SVar.mHelpManager.dispHelpDialog(11);
		} else {
			SVar.pGRMenu3d.actRuleEdit( -1, 0 );
		}
	}
	//------------------------------------------------------------------------------
	/** スタンドバイステート
	 */
	private void stateStandby() {
		
		// メニュー入力処理
		boolean bChangeValue = false;				
		// backToPrevMenu runs first; when it fires, the rest of the frame's input is skipped and
		// the scene goes to fade-out.
		if(!SVar.mHelpManager.isDispHelpDialog() && !backToPrevMenu()){
			pMenu.act( false );
			int iCursorPos  = pMenu.getCursorPosCurrent();
			// Example: a rule with 10 items puts reset at position 8 and play at position 9.
			final int CursorPos_RESET = SDefRuleEdit.ppiRULE_ITEM[SVar.pGameWork.getIRule()].length -2;
			final int CursorPos_PLAY  = SDefRuleEdit.ppiRULE_ITEM[SVar.pGameWork.getIRule()].length -1;
			
			//-------------------------------------------
			// 各種タップイベント処理
			// ButtonIDTable[項目][0:項目, 1:L, 2:R]
			//-------------------------------------------
			final int tapID_Reset = TapAreaDataAnimationManager.GAME_FREE_EDIT_MENU.ButtonIDTable[ CursorPos_RESET ][0];
			final int tapID_Play  = TapAreaDataAnimationManager.GAME_FREE_EDIT_MENU.ButtonIDTable[ 8 ][0];
			boolean isTap = false;

			//RESETボタンタップ処理
			if(iCursorPos == CursorPos_RESET){
				if(SVar.touchManager.actTap(tapID_Reset)){
					// Reset restores the rule values for the current mode and rule; isTap stops
					// the item-selection taps below from also running this frame.
					SVar.pRuleEdit.initialize(SVar.pGameWork.getIMode(), SVar.pGameWork.getIRule());
					SVar.pSound.getSound().playSe(24);
					pMenu.resetState();
					isTap = true;
				}
			}else if(iCursorPos == CursorPos_PLAY){//PLAYボタン
				if(SVar.touchManager.actTap(tapID_Play)){
					iNextScene = 10;
					changeInnerScene( INNERSCENE_ID_FEED_OUT );
					SVar.pSound.getSound().playSe(24);
					pMenu.resetState();
					isTap = true;
					
					//ルールデータ記録
					SVar.mRuleEditForFreeVS.save(SVar.pRuleEdit , SVar.pGameWork.getIRule());
				}
			}else{
				//上記以外のルール設定ボタン処理
				int iValue = SVar.pRuleEdit.getValue(SVar.pGameWork.getIRule(),iCursorPos);
				
				final int tapID_L = TapAreaDataAnimationManager.GAME_FREE_EDIT_MENU.ButtonIDTable[ iCursorPos ][1];
				if(SVar.touchManager.actTap(tapID_L)){
					// Left and right are both tested in the same frame, so each can apply.
					SVar.pRuleEdit.decriment(SVar.pGameWork.getIRule(), iCursorPos, true);
					isTap = true;
				}

				final int tapID_R = TapAreaDataAnimationManager.GAME_FREE_EDIT_MENU.ButtonIDTable[ iCursorPos ][2];
				if(SVar.touchManager.actTap(tapID_R)){
					SVar.pRuleEdit.increment(SVar.pGameWork.getIRule(), iCursorPos, true);
					isTap = true;
				}
				if(iValue != SVar.pRuleEdit.getValue(SVar.pGameWork.getIRule(),iCursorPos))	bChangeValue = true;
			}

			//上記タップが無反応だった場合、項目タップ処理が行われる
			if(!isTap){
				// When nothing else reacted, tapping any row's item, left or right area moves the
				// cursor there without changing values; the loop covers items 0 up to but not
				// including reset and stops at the first hit.
				if(SVar.touchManager.actTap(tapID_Reset)){
					pMenu.setCursorPosForce(CursorPos_RESET);
				}else if(SVar.touchManager.actTap(tapID_Play)){
					pMenu.setCursorPosForce(CursorPos_PLAY);
				}else{
					for(int i=0 ; i< CursorPos_RESET ; i++)
					{
						final int tapID = TapAreaDataAnimationManager.GAME_FREE_EDIT_MENU.ButtonIDTable[ i ][0];
						if(SVar.touchManager.actTap(tapID)){
							pMenu.setCursorPosForce(i);
							break;
						}

						final int tapID_L = TapAreaDataAnimationManager.GAME_FREE_EDIT_MENU.ButtonIDTable[ i ][1];
						if(SVar.touchManager.actTap(tapID_L)){
							pMenu.setCursorPosForce(i);
							break;
						}

						final int tapID_R = TapAreaDataAnimationManager.GAME_FREE_EDIT_MENU.ButtonIDTable[ i ][2];
						if(SVar.touchManager.actTap(tapID_R)){
							pMenu.setCursorPosForce(i);
							break;
						}
					}
				}
			}
			// 基本カーソル移動時、もしくは値が変わった場合に反映する
			if ( (iCursorPos != pMenu.getCursorPosPrivious()) || bChangeValue ) {
				SVar.pGRMenu3d.ChangeRuleEdit( pMenu.getCursorPosCurrent() );
				SVar.pSound.getSound().playSe(27); // SE
				SVar.pGRMenuText.setText(4, SDefRuleEdit.ppiRULE_ITEM[SVar.pGameWork.getIRule()][pMenu.getCursorPosCurrent()]);
			}

			//選択カーソルのアニメ処理
			int iPushKey = 0;
			if ( SVar.pKeyManager.isKeyData( 8208 ) ) {
				iPushKey = -1;
			} else if( SVar.pKeyManager.isKeyData( 16448 )) {
				iPushKey = 1;
			}
			// iPushKey is -1, 1 or 0 depending on which key group is held, and it goes to the
			// cursor animation only.
			SVar.pGRMenu3d.actRuleEdit( pMenu.getCursorPosCurrent(), iPushKey );
		}
	}
	//------------------------------------------------------------------------------
	/** 前メニューに戻る */
	private boolean backToPrevMenu()
	{
		boolean actTabIDBack = false;
		// Either the key or the return tap area triggers going back; the method returns true so
		// stateStandby skips its own input.
		if ( SVar.pKeyManager.isKeyPush(1048576) || SVar.touchManager.actTap(TapAreaDataAnimationManager.GAME_FREE_EDIT_MENU.TAPID_RETURN)) {
			iNextScene = 20;
			changeInnerScene(INNERSCENE_ID_FEED_OUT);
			
			SVar.pGRMenu3d.setEnd(true);
			
			// SE再生
			SVar.pSound.getSound().playSe(25);
			
			//ヘルプ描画スキップ
			SVar.mHelpManager.setIsPushBackKey(true);
			
			actTabIDBack = true;
		}
		return actTabIDBack;
	}
	//------------------------------------------------------------------------------
	/** フィードアウトステート
	 */
	private void stateFeedOut() {
		// メニューの動き

		SVar.pGRMenu3d.actRuleEdit( -1, 0 );

		// フェードが終わったら次のシーンへ
		if ( SVar.pGRFader3D.getIsFadeFinished() ) {
			// The target scene is requested only after the fader reports that it has finished.
			SVar.pGameSceneManager.requestToChangeGameScene( iNextScene );
		}
		SVar.pGRFader3D.actAllGraphicsLayer();
	}
	//------------------------------------------------------------------------------
	/** 初期化 */
	private void initialize() {
		
		// Resources queued in resourceLoad are registered here, once the loader has finished.
		SVar.pGRMenu3d.registerResource( 17, 0 );
		SVar.pGRMenu2d.registerResource( 0, 0 );
		SVar.pGRMenu2d.registerResource( 1, 0 );
		SVar.pGRMenuText.registerResource( 4, 0 );

		// ルール項目の設定
		SVar.pGRMenu3d.initializeRuleEdit(SDefRuleEdit.ppiRULE_ITEM[SVar.pGameWork.getIRule()].length);
		// One 3D entry is filled per rule item, matching the count passed to initializeRuleEdit
		// above.
		for( int iLp = 0; iLp < SDefRuleEdit.ppiRULE_ITEM[SVar.pGameWork.getIRule()].length; iLp++ ) {
			SVar.pGRMenu3d.setItemRuleEdit( iLp, SDefRuleEdit.ppiRULE_ITEM[SVar.pGameWork.getIRule()][iLp] );
		}
		
		SVar.pGRMenu2d.initialize(4);

		
		// 表示テキストの初期化

		SVar.pGRMenuText.initialize( SVar.pGRMenu3d, SVar.pGRMenu3d.getExplanationFramePosX(), SVar.pGRMenu3d.getExplanationFramePosY() );
		// pMenu already exists here because initMenu ran in notifyEnter before loading finished.
		SVar.pGRMenuText.setText(4, SDefRuleEdit.ppiRULE_ITEM[SVar.pGameWork.getIRule()][pMenu.getCursorPosCurrent()] );
		
		// フェード

		SVar.pGRFader3D.initializeFader();
		// The fader is reset on each load, so fade-out starts fresh every time the scene is
		// entered.
		SVar.pGRFader3D.setFadeParam( 0, 0xFF000000, 16, 0 );	// フェード

		// Tap areas are set only once everything else is ready.
		setTapArea();
	}
	
    //------------------------------------------------------------------------------
    // ポーズ時のリソース解放・再読み込み処理
    //------------------------------------------------------------------------------
    @Override
    public void notifyStop() {
		// リソースの解放
		SVar.pGRMenu3d.unregisterResource( 17, true );
		// Stop releases with true, which pairs with makeEntryForReload in notifyRestart and
		// registerResourceForReload in actRestart; the text resource is not touched on this path.
		SVar.pGRMenu2d.unregisterResource( 0, true );
		SVar.pGRMenu2d.unregisterResource( 1, true );
    }
    //------------------------------------------------------------------------------
    @Override
    public void notifyRestart() {
		// リソースの読み直し
		SVar.pGRMenu3d.makeEntryForReload( SVar.pResourceLoadManager, 17, 0 );
		SVar.pGRMenu2d.makeEntryForReload( SVar.pResourceLoadManager, 0, 0 );
		SVar.pGRMenu2d.makeEntryForReload( SVar.pResourceLoadManager, 1, 4 );
		SVar.pResourceLoadManager.start();
    }
    //------------------------------------------------------------------------------
    @Override
    public boolean actRestart() {
		// Returns true while the reload is still running, and false on the call where the reloaded
		// resources are registered.
		boolean bRet = true;
		if ( !SVar.pResourceLoadManager.getIsLoading() ) {
			// リソースの登録
			SVar.pGRMenu3d.registerResourceForReload( 17, 0 );
			SVar.pGRMenu2d.registerResourceForReload( 0, 0 );
			SVar.pGRMenu2d.registerResourceForReload( 1, 0 );
			bRet = false;
		}
		return bRet;
    }
    //------------------------------------------------------------------------------
    /**
     * タップ領域設定
     */
    private void setTapArea() {
    	// Installs this screen's tap areas by its ID; the ButtonIDTable and TAPID_RETURN values
    	// used in stateStandby refer to them.
    	TapAreaDataAnimationManager.initializeTapArea( TapAreaDataAnimationManager.ID_GAME_FREE_EDIT_MENU );
    }
    //------------------------------------------------------------------------------
}
