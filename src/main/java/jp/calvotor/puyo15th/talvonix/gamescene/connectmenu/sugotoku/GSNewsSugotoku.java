/*
 * Runs a points-based opening menu with two pages: a rule list of 12 ids seen four rows at a time,
 * and a grid of 22 character slots. The page index and open type are 0 for rules and 1 for
 * characters. After the point checker finishes, the scene moves through intro, standby and outro
 * states, and the pages alternate. The back input makes the outro return to the calling scene
 * instead. In standby, a second tap on an unopened item loads its id, type, point balance and
 * price into the shared open pack and calls scene 24. When the scene resumes in standby,
 * achievements are rechecked; if one fires, dialog scene 30 is called with this scene as
 * background, and standby is restored after it.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.connectmenu.sugotoku;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.locallibrary.gamescene.IGameSceneCanSetBgScene;
import jp.calvotor.puyo15th.puyopuyo.def.game.TapAreaDataAnimationManager;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.AnalyticsCommon;
import jp.calvotor.puyo15th.puyosega.puyo15th_sugotoku.RuleCharOpenByPtSugotoku;

public class GSNewsSugotoku implements IGameScene
{
    //--------------------------------------------------------------------------------------------------
    // プライベート定数
    //--------------------------------------------------------------------------------------------------
    private static final int STATE_CHECK_PT                         = 0;
    /**
     * States 1 to 3 are the intro, standby and outro of the rule page, and 4 to 6 are the same for
     * the character page. States 7 to 10 are call-then-wait pairs for the achievement dialog, one
     * pair per page.
     */
    private static final int STATE_RULE_INTRO                       = 1;
    private static final int STATE_RULE_STANDBY                     = 2;
    private static final int STATE_RULE_OUTRO                       = 3;
    private static final int STATE_CHAR_INTRO                       = 4;
    private static final int STATE_CHAR_STANDBY                     = 5;
    private static final int STATE_CHAR_OUTRO                       = 6;
    private static final int STATE_RULE_CALL_ACHIEVEMENT_DIALOG     = 7;
    private static final int STATE_RULE_WAIT_ACHIEVEMENT_DIALOG     = 8;
    private static final int STATE_CHAR_CALL_ACHIEVEMENT_DIALOG     = 9;
    private static final int STATE_CHAR_WAIT_ACHIEVEMENT_DIALOG     = 10;
    
    /**
     * Used only in STATE_CHECK_PT; its act() is polled every frame until it returns 1.
     */
    private CheckPointSugotoko mCheckPointSugotoku;
    private CursorForRule mCursorForRule;
    private CursorForChar mCursorForChar;
    /**
     * Usually set through changeState. The dialog states are assigned directly so that no tap or
     * layer setup runs.
     */
    private int mCurrentState;
    /**
     * Frames since the last changeState. It is passed to the intro and outro finish checks and is
     * not advanced while the dialog states return early.
     */
    private int mCount;
    /**
     * Written only when an outro state is entered. True makes that outro end with
     * requestToReturnGameScene; false switches to the other page.
     */
    private boolean mIsReturn;
    /**
     * Makes help dialog 4 appear only on the first rule intro after each notifyEnter.
     */
    private boolean mIsHelpDisp;
    
    //--------------------------------------------------------------------------------------------------
    // パブリック関数
    //--------------------------------------------------------------------------------------------------
    //
    // notifyEnter
    //
    
    @Override
    public void notifyEnter()
    {
        // カーソルのインスタンス生成
        mCursorForRule = new CursorForRule();
        // New cursors on every entry, so the rule scroll, the armed open button and the selected
        // character all start at 0.
        mCursorForChar = new CursorForChar();
        
        // 溜まりポイント確認
        mCheckPointSugotoku = new CheckPointSugotoko();
        // STATE_CHECK_PT has no case in changeState, so this only resets mCount and the state.
        changeState( STATE_CHECK_PT );
        mIsReturn = false;
        
        SVar.touchManager.clearTapArea();
        
        mIsHelpDisp = true;
    }
    
    //
    // notifyExited
    //
    
    @Override
    public void notifyExited()
    {
        SVar.touchManager.clearTapArea();
        
        // Only the rule cursor and the point checker are released here; notifyEnter creates new
        // ones before act runs.
        mCursorForRule = null;
        mCheckPointSugotoku = null;
    }
    
    //
    // notifyPause
    //
    
    @Override
    public void notifyPause()
    {
        SVar.touchManager.clearTapArea();
    }
    
    //
    // notifyResumed
    //
    
    @Override
    public void notifyResumed()
    {
        // アチーブメントの処理
        if( mCurrentState == STATE_RULE_STANDBY )
        {
            // Resuming in standby, typically after scene 24, rechecks achievements against the
            // current opened counts. When a dialog is due, the tap and layer setup below is
            // skipped because act calls the dialog next.
            if( updateAchievement() == false )
            {
                // 必要なアチーブメントが解除されていなければ、別の処理の分岐へ。
            }
            else
            {
                // ダイアログを出した後は、STATE_RULE_STANDBY に戻す。
                changeState( STATE_RULE_CALL_ACHIEVEMENT_DIALOG );
                return;
            }
        }
        else if( mCurrentState == STATE_CHAR_STANDBY )
        {
            if( updateAchievement() == false )
            {
                // 必要なアチーブメントが解除されていなければ、別の処理の分岐へ。
            }
            else
            {
                // ダイアログを出した後は、STATE_CHAR_STANDBY に戻す。
                changeState( STATE_CHAR_CALL_ACHIEVEMENT_DIALOG );
                return;
            }
        }
        else if( mCurrentState == STATE_RULE_WAIT_ACHIEVEMENT_DIALOG )
        {
            // Back from dialog scene 30, standby is restored by direct assignment, so the setup
            // block below runs again for that page.
            mCurrentState = STATE_RULE_STANDBY;
        }
        else if( mCurrentState == STATE_CHAR_WAIT_ACHIEVEMENT_DIALOG )
        {
            mCurrentState = STATE_CHAR_STANDBY;
        }
        
        // 各ステータスに応じたタップ情報の初期化をしておく。
        if( mCurrentState == STATE_RULE_STANDBY )
        {
            // Re-entering standby resets mCount and registers the rule tap areas again.
            changeState( STATE_RULE_STANDBY );
            TapAreaDataAnimationManager.initializeTapArea( TapAreaDataAnimationManager.ID_EXTRA_RULE_SUGOTOKU );
            
            // 開放ボタンの復帰
            boolean isOpened = SVar.pLimitManagementData.getOperatorForSingleOpen().isOpened( 0, mCursorForRule.getRuleIdCurrent() );
            if( isOpened == true )
            {
                mCursorForRule.offSelectedOpenButton();
            }
            
            SVar.pGRMenu3d.updateConnectSingleOpen( 0 );
        }
        else if( mCurrentState == STATE_CHAR_STANDBY )
        {
            changeState( STATE_CHAR_STANDBY );
            TapAreaDataAnimationManager.initializeTapArea( TapAreaDataAnimationManager.ID_EXTRA_CHAR_SUGOTOKU );
            
            SVar.pGRMenu3d.updateConnectSingleOpen( 1 );
        }
    }
    
    /**
     * Passes the opened rule and character counts. A true result is what sends the scene into the
     * dialog states.
     */
    private boolean updateAchievement()
    {
        int ruleCount = SVar.pLimitManagementData.getOpenedRuleCount();
        int charCount = SVar.pLimitManagementData.getOpenedCharCount();
        
        return SVar.mAchievementManager.updateOthersOpened( ruleCount, charCount, true );
    }

    /**
     * Scene 30 must implement IGameSceneCanSetBgScene, or the cast throws. The background is set
     * before the call so the dialog has this scene to draw behind it.
     */
    private void callAchievementDialog()
    {
        // このシーンをBGとするシーンを記録。
        IGameSceneCanSetBgScene scene = (IGameSceneCanSetBgScene)SVar.ppGameScene[ 30 ];
        scene.setBgScene( this );
        
        // ダイアログのシーンを呼び出す。
        SVar.pGameSceneManager.requestToCallGameScene( 30 );
    }

    //
    // act
    //
    
    @Override
    public void act(boolean bNeedPause)
    {
        // The four dialog states return early, so neither actAllGraphicsLayer nor mCount++ runs
        // while a dialog is pending.
        switch( mCurrentState )
        {
            case STATE_CHECK_PT:
                // A return value of 1 from the point checker starts the rule page.
                if( mCheckPointSugotoku.act() == 1 )
                {
                    changeState( STATE_RULE_INTRO );
                    if( mIsHelpDisp ){
                        SVar.mHelpManager.dispHelpDialog(4);
                        mIsHelpDisp = false;
                    }
                }
                break;
            case STATE_RULE_INTRO:
                // The rule intro ends only after the help dialog is closed and the intro
                // animation, checked against mCount frames, has finished.
                if( !SVar.mHelpManager.isDispHelpDialog()
                        && SVar.pGRMenu3d.checkIsFinishedConnectRuleCharIntroOutroSingleOpen( mCount, false, 0 ) )
                {
                    // カテゴリ導入のイベントの発火
                    AnalyticsCommon.getInstance().setEvent( AnalyticsCommon.ID_037_tuikarule );
                    
                    changeState( STATE_RULE_STANDBY );
                }
                break;
            case STATE_RULE_STANDBY:
                // The rule page is refreshed only when actRuleStandby reports a cursor change. The
                // back, page-switch and open paths return false.
                if( actRuleStandby() ){
                	SVar.pGRMenu3d.updateConnectSingleOpen( 0 );
                }
                break;
            case STATE_RULE_OUTRO:
                if( SVar.pGRMenu3d.checkIsFinishedConnectRuleCharIntroOutroSingleOpen( mCount, true, 0 ) )
                {
                    // 戻るボタンで抜けた場合は、呼び出し元のシーンへ戻る。
                    if( mIsReturn == true )
                    {
                        SVar.pGameSceneManager.requestToReturnGameScene();
                        return;
                    }
                    
                    changeState( STATE_CHAR_INTRO );
                }
                break;
            case STATE_CHAR_INTRO:
                if( SVar.pGRMenu3d.checkIsFinishedConnectRuleCharIntroOutroSingleOpen( mCount, false, 1 ) )
                {
                    // カテゴリ導入のイベントの発火
                    AnalyticsCommon.getInstance().setEvent( AnalyticsCommon.ID_038_tuikachara );
                    
                    changeState( STATE_CHAR_STANDBY );
                }
                break;
            case STATE_CHAR_STANDBY:
                if( actCharStandby() ){
                    SVar.pGRMenu3d.updateConnectSingleOpen( 1 );
                }
            	
                // Unlike the rule page, the character cursor graphic is updated on every standby
                // frame, whether or not a tap happened.
                SVar.pGRMenu3d.updateConnectCharCursorSingleOpen();
                break;
            case STATE_CHAR_OUTRO:
                if( SVar.pGRMenu3d.checkIsFinishedConnectRuleCharIntroOutroSingleOpen( mCount, true, 1 ) )
                {
                    // 戻るボタンで抜けた場合は、呼び出し元のシーンへ戻る。
                    if( mIsReturn == true )
                    {
                        SVar.pGameSceneManager.requestToReturnGameScene();
                        return;
                    }
                    
                    changeState( STATE_RULE_INTRO );
                }
                break;
                
            case STATE_RULE_CALL_ACHIEVEMENT_DIALOG:
                // The call state runs exactly once, then parks in the wait state. The wait state
                // does nothing until notifyResumed moves the scene back to standby.
                callAchievementDialog();
                mCurrentState = STATE_RULE_WAIT_ACHIEVEMENT_DIALOG;
                return;
            case STATE_RULE_WAIT_ACHIEVEMENT_DIALOG:
                return;
            case STATE_CHAR_CALL_ACHIEVEMENT_DIALOG:
                callAchievementDialog();
                mCurrentState = STATE_CHAR_WAIT_ACHIEVEMENT_DIALOG;
                return;
            case STATE_CHAR_WAIT_ACHIEVEMENT_DIALOG:
                return;
        }
        
        // レイヤーごとに、act をかける。
        SVar.pGRMenu3d.actAllGraphicsLayer();
        mCount ++;
    }
    
    //
    // render
    //
    
    @Override
    public void render()
    {
        // 2D レイヤーの描画
        SVar.pGRMenu2d.renderAllGraphicsLayer( SVar.pRenderer );
        
        // STATE_CHECK_PT matches no case, so only the 2D layers are drawn until the point check
        // finishes.
        switch( mCurrentState )
        {
            case STATE_RULE_INTRO:
            case STATE_RULE_STANDBY:
            case STATE_RULE_OUTRO:
            case STATE_RULE_CALL_ACHIEVEMENT_DIALOG:
            case STATE_RULE_WAIT_ACHIEVEMENT_DIALOG:
                SVar.pGRMenu3d.renderGraphicsLayerConnectRuleCharSingleOpen( SVar.pRenderer, 0 );
                break;
                
            case STATE_CHAR_INTRO:
            case STATE_CHAR_STANDBY:
            case STATE_CHAR_OUTRO:
            case STATE_CHAR_CALL_ACHIEVEMENT_DIALOG:
            case STATE_CHAR_WAIT_ACHIEVEMENT_DIALOG:
                SVar.pGRMenu3d.renderGraphicsLayerConnectRuleCharSingleOpen( SVar.pRenderer, 1 );
                break;
        }

        // The return button is drawn only in the two standby states, which are the only states
        // that read the back input.
        if( mCurrentState == STATE_RULE_STANDBY || mCurrentState == STATE_CHAR_STANDBY )
        {
            SVar.grCommon.renderReturn( SVar.pRenderer );
        }
    }
    
    //
    // notifyStop / notifyRestart / actRestart
    //
    
    @Override
    public void notifyStop()
    {
        SVar.touchManager.clearTapArea();
    }
    
    @Override
    public void notifyRestart()
    {
        /* nop */
    }
    
    @Override
    public boolean actRestart()
    {
        // Registers the current page's tap areas again and refreshes it; every path returns false.
        if( mCurrentState == STATE_RULE_STANDBY )
        {
            TapAreaDataAnimationManager.initializeTapArea( TapAreaDataAnimationManager.ID_EXTRA_RULE_SUGOTOKU );
            SVar.pGRMenu3d.updateConnectSingleOpen( 0 );
        }
        else if( mCurrentState == STATE_CHAR_STANDBY )
        {
            TapAreaDataAnimationManager.initializeTapArea( TapAreaDataAnimationManager.ID_EXTRA_CHAR_SUGOTOKU );
            SVar.pGRMenu3d.updateConnectSingleOpen( 1 );
        }
        
        return false;
    }
    
    //--------------------------------------------------------------------------------------------------
    //　プライベートメソッド
    //--------------------------------------------------------------------------------------------------
    //
    // changeState
    //
    
    private void changeState( int newState, boolean isReturn )
    {
        
        // 共通処理
        mCount = 0;
        // mCount is reset before the switch so the new intro or outro is timed from frame 0.
        mCurrentState = newState;
        
        // Only intro, standby and outro states have setup. The other states only take the new
        // state and mCount. isReturn is stored only for outro states; everywhere else mIsReturn
        // keeps its value.
        switch( newState )
        {
            // ルールイントロ
            case STATE_RULE_INTRO:
                SVar.pGRMenu3d.initializeConnectRuleCharIntroSingleOpen( 0 );
                break;
            // ルールスタンバイ
            case STATE_RULE_STANDBY:
                // タップデータの初期化
                TapAreaDataAnimationManager.initializeTapArea( TapAreaDataAnimationManager.ID_EXTRA_RULE_SUGOTOKU );
                break;
            // ルールアウトロ
            case STATE_RULE_OUTRO:
                SVar.pGRMenu3d.initializeConnectRuleCharOutroSingleOpen( 0 );
                mIsReturn = isReturn;
                break;
            // キャライントロ
            case STATE_CHAR_INTRO:
                SVar.pGRMenu3d.initializeConnectRuleCharIntroSingleOpen( 1 );
                break;
            // キャラスタンバイ
            case STATE_CHAR_STANDBY:
                TapAreaDataAnimationManager.initializeTapArea( TapAreaDataAnimationManager.ID_EXTRA_CHAR_SUGOTOKU );
                break;
            // キャラアウトロ
            case STATE_CHAR_OUTRO:
                SVar.pGRMenu3d.initializeConnectRuleCharOutroSingleOpen( 1 );
                mIsReturn = isReturn;
                break;
        }
    }
    
    /**
     * isReturn is false here, which only matters for the outro states.
     */
    private void changeState( int newState )
    {
        changeState( newState, false );
    }
    
    //
    // ルール選択時のアクト処理
    //
    
    private boolean actRuleStandby()
    {
        // Tap ids: 0 to 3 are rows, 4 to 7 are the open buttons of those rows, 8 and 9 are up and
        // down, 10 is the character page, and 11 is back. doAct true means the cursor changed and
        // the caller should refresh the page.
        boolean doAct = false;
        int tapId;
        
        if( SVar.touchManager.actTap( 11 ) || SVar.pKeyManager.isKeyPush( 1048576 ) )
        {
            // 戻るボタン
            AnalyticsCommon.getInstance().setEvent( AnalyticsCommon.ID_037_tuikarule_back );

            SVar.pSound.getSound().playSe( 25 );
            // isReturn is true, so the rule outro ends by returning to the calling scene.
            changeState( STATE_RULE_OUTRO, true );
            
            // ヘルプのキーダウンを通知
            SVar.mHelpManager.setIsPushBackKey(true);
        }
        else if( SVar.touchManager.actTap( 10 ) )
        {
            // キャラクター説明へ、ボタン
            AnalyticsCommon.getInstance().setEvent( AnalyticsCommon.ID_037_tuikarule_chara );

            SVar.pSound.getSound().playSe( 24 );
            changeState( STATE_RULE_OUTRO, false );
        }
        else if( SVar.touchManager.actTap( 8 ) )
        {
            // 上コントローラーボタン
            mCursorForRule.moveCursor( true );
                
            // カーソルの位置のアニメーションの指示
            SVar.pGRMenu3d.startConnectRuleCursorAnimationOnePlay( true );
            doAct = true;
        }
        else if( SVar.touchManager.actTap( 9 ) )
        {
            // 下コントローラーボタン
            mCursorForRule.moveCursor( false );
            
            // カーソルの位置のアニメーションの指示
            SVar.pGRMenu3d.startConnectRuleCursorAnimationOnePlay( false );
            doAct = true;
        }
        else
        {
            // 1段目～4段目アイテムボタン
            for( int i=0; i<4; i++ )
            {
                // A row tap selects that row and disarms its open button. Any row tap, even on the
                // current row, reports a change.
                tapId = 0 + i;
                if( SVar.touchManager.actTap( tapId ) == true )
                {
                    // カーソルの位置の変更(開放ボタンは選択されない)
                    mCursorForRule.changeCursor( i, false );
                    doAct = true;
                    return doAct;
                }
            }
            
            // 開放ボタン
            for( int i=0; i<4; i++ )
            {
                // A first tap on an unopened rule's button arms it; a second tap on the same armed
                // row starts the open. Example: current row 2 armed, tap id 6 gives i = 2,
                // isNeedStartOpen(2) is true, so ruleCharOpen(0) runs. A tap on an already opened
                // rule does nothing and returns false.
                tapId = 4 + i;
                if( SVar.touchManager.actTap( tapId ) == true )
                {
                    int ruleId = mCursorForRule.getRuleId( i ); 
                    boolean isOpened = SVar.pLimitManagementData.getOperatorForSingleOpen().isOpened( 0, ruleId );
                
                    // 既にオープンされていた場合、何も処理をしない
                    if( isOpened == false )
                    {
                        if( mCursorForRule.isNeedStartOpen( i ) == true )
                        {
                            // オープン後の処理
                            ruleCharOpen( 0 );
                            // Returns false, so no refresh happens before scene 24 is called.
                            return doAct;
                        }
                        else
                        {
                            // カーソルの変更(開放ボタンが選択される)
                            mCursorForRule.changeCursor( i, true );
                            doAct = true;
                        }
                    }
                    return doAct;
                }
            }
        }
        
        return doAct;
    }
    
    //
    // キャラクタ選択時のアクト処理
    //
    
    private boolean actCharStandby()
    {
        // Tap ids 0 to 21 are character slots, 22 is the rule page and 23 is back.
        boolean doAct = false;
        int tapId;
                
        if( SVar.touchManager.actTap( 23 ) || SVar.pKeyManager.isKeyPush( 1048576 ) )
        {
            // 戻るボタン
            AnalyticsCommon.getInstance().setEvent( AnalyticsCommon.ID_038_tuikachara_back );

            SVar.pSound.getSound().playSe( 25 );
            changeState( STATE_CHAR_OUTRO, true );
            
            // ヘルプのキーダウンを通知
            SVar.mHelpManager.setIsPushBackKey(true);
        }
        else if( SVar.touchManager.actTap( 22 ) )
        {
            // ルール説明へ
            AnalyticsCommon.getInstance().setEvent( AnalyticsCommon.ID_038_tuikachara_rule );

            SVar.pSound.getSound().playSe( 24 );
            changeState( STATE_CHAR_OUTRO , false);
        }
        else
        {
            // キャラクター選択処理
            for( int i=0; i<22; i++ )
            {
                tapId = 0 + i;
                if( SVar.touchManager.actTap( tapId ) == true )
                {
                    // Read before the selection changes, for the slot that was tapped.
                    boolean isOpened = SVar.pLimitManagementData.getOperatorForSingleOpen().isOpened( 1, i );
                    // Tapping a different character only selects it. Tapping the already selected
                    // one starts the open if it is unopened. Example: slot 5 selected, tap 7
                    // selects 7 and returns true; tap 7 again gives isChanged false and, if 7 is
                    // unopened, calls ruleCharOpen(1). If 7 is already opened, the loop keeps
                    // checking the other ids.
                    boolean isChanged = mCursorForChar.changeSelectedChar( i );
                    if( isChanged == true )
                    {
                        doAct = true;
                        return doAct;
                    }
                    
                    if( isOpened == false )
                    {
                        // 開放処理
                        ruleCharOpen( 1 );
                        return doAct;
                    }
                }
            }
        }
        
        return doAct;
    }
    
    //
    // 開放
    //
    private void ruleCharOpen( int type )
    {
    	// Type 0 opens the rule under the rule cursor, and type 1 opens the selected character.
    	int openId;
    	
    	// 開放するタイプに応じてどのIDを開放するのかが変わります
        if( type == 0 )
        {
        	// ルールの開放
        	openId = mCursorForRule.getRuleIdCurrent();
        }
        else
        {
        	// キャラクターの開放
        	openId = mCursorForChar.mCurrentCharId;
        }
        
        // 開放可能かの確認
        if( SVar.pLimitManagementData.getOperatorForSingleOpen().isParchasable( type, openId ) == false )
        {
            // 開放出来ない場合
            SVar.pSound.getSound().playSe( 25 );
        }
        else
        {
            // 開放可能の場合
        	int currentPt = SVar.pLimitManagementData.getOperatorForSingleOpen().getCurrentPoint();	// 現在のポイント
        	// The balance and the price are read here but not compared; only the open scene
        	// receives them.
        	int pricePt = SVar.pLimitManagementData.getOperatorForSingleOpen().getPointForOpen(type, openId);	// 必要ポイント
        	
        	// 開放画面用の引数をセット
        	RuleCharOpenByPtSugotoku op = (RuleCharOpenByPtSugotoku) SVar.mOpenPackByDc;
        	op.initialize( openId, type, currentPt, pricePt );
        	
        	// シーン呼び出し
            SVar.pGameSceneManager.requestToCallGameScene( 24 );

            // 選択音
            SVar.pSound.getSound().playSe( 24 );
        }
    }
    
    //
    // ゲッター処理
    //
    
    public int getRuleIdOnCursorTop()
    {
        // mCursorForRule is null after notifyExited until the next notifyEnter.
        return mCursorForRule.ruleIdOnTop;
    }
    
    public int getRuleCursorPosCurrent()
    {
        return mCursorForRule.currentPos;
    }
    
    public boolean isSelectedOpenButton()
    {
        return mCursorForRule.isSelectedOpenButton;
    }
    
    public int getCharIdSelected()
    {
        return mCursorForChar.mCurrentCharId;
    }
    
    // 現在のキャラIDと前回のキャラIDが変わったかを判定
    public boolean isChangeSelectedChar()
    {
        // This reflects only the latest changeSelectedChar call, so tapping the same character
        // again makes it false.
        return mCursorForChar.isChangeSelectedChar();
    }
    
    //--------------------------------------------------------------------------------------------------
    //
    //　内部クラス
    //
    //--------------------------------------------------------------------------------------------------
    //
    // ルール選択肢のカーソル
    //
    
    private class CursorForRule
    {
        /**
         * currentPos is the visible row, 0 to 3. ruleIdOnTop is the rule id in row 0, 0 to 11.
         * isSelectedOpenButton tells whether the button on currentPos is armed.
         */
        private int currentPos;
        private int ruleIdOnTop;
        private boolean isSelectedOpenButton;
        
        private CursorForRule()
        {
            initialize();
        }
        
        // 初期化
        private void initialize()
        {
            currentPos = 0;
            ruleIdOnTop = 0;
            isSelectedOpenButton = false;
        }
        
        // 開放処理を発動してよいか
        private boolean isNeedStartOpen( int tapPos )
        {
            // True only for a second tap on the armed button of the current row.
            if( ( currentPos == tapPos ) 
                    && ( isSelectedOpenButton == true ) )
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        
        // カーソル位置の変更
        private void changeCursor( int nextPos, boolean isSelectedOpenButton )
        {
            // Sound 27 plays only when the row or the armed flag actually changes.
            if( ( currentPos != nextPos )
                || ( ( currentPos == nextPos ) && ( this.isSelectedOpenButton != isSelectedOpenButton ) ) )
            {
                // 選択音
                SVar.pSound.getSound().playSe( 27 );
            }
            currentPos = nextPos;
            this.isSelectedOpenButton = isSelectedOpenButton;
        }
        
        // カーソルの移動
        private void moveCursor( boolean isReverse )
        {
            // At an edge the list scrolls instead of the cursor moving. Example: top 0 at row 0
            // going up gives (0 + 11) % 12 = 11; top 11 at row 3 going down gives 0. Every move
            // disarms the open button and plays sound 27.
            if( currentPos == 0 && isReverse == true)
            {
                // 一番上のアイテムにカーソルがある
                ruleIdOnTop = ( ruleIdOnTop + 12 - 1 ) % 12;
            }else if( currentPos == 3 && isReverse == false )
            {
                // 一番下のアイテムにカーソルがある
                ruleIdOnTop = ( ruleIdOnTop + 1 ) % 12;
            }else if( isReverse == true )
            {
                // 他の場所にカーソルがある
                currentPos --;
            }else
            {
                currentPos ++;
            }
            
            // 選択状態を元に戻す
            isSelectedOpenButton = false;
            
            // 選択音
            SVar.pSound.getSound().playSe( 27 );
        }
        
        // 引数のポジションに存在するルールIDを取得
        private int getRuleId( int cursorPos )
        {
            // Wraps past 11. Example: top 10 at row 3 gives 13 % 12 = 1.
            return ( ruleIdOnTop + cursorPos ) % 12;
        }
        
        // 現在カーソルのある場所のルールIDを取得
        private int getRuleIdCurrent()
        {
            return getRuleId( currentPos );
        }
        
        // ボタン押し時の無選択化
        private void offSelectedOpenButton()
        {
            isSelectedOpenButton = false;
        }
    }
    
    //
    // キャラ選択のカーソル
    //
    
    private class CursorForChar
    {
        /**
         * Holds the character id, 0 to 21, taken straight from the tap id.
         */
        private int mCurrentCharId;
        private int mPreviousCharId;
        
        private CursorForChar()
        {
            initialize();
        }
        
        // 初期化
        private void initialize()
        {
            mPreviousCharId = 0;
            mCurrentCharId  = 0;
        }
        
        // 選択されているキャラの変更
        private boolean changeSelectedChar( int nextCharId )
        {
            boolean isChange = false;
            if( mCurrentCharId != nextCharId )
            {
                isChange = true;
            }
            
            // mPreviousCharId is overwritten even when the id is unchanged, so a repeat tap makes
            // both ids equal.
            mPreviousCharId = mCurrentCharId;
            mCurrentCharId = nextCharId;
            
            if( isChange == true )
            {
                // 選択音
                SVar.pSound.getSound().playSe( 27 );
            }
            
            return isChange;
        }
        
        // 前回のキャラIDと現在のキャラIDが異なるかどうか
        private boolean isChangeSelectedChar()
        {
            return mPreviousCharId != mCurrentCharId ? true : false;
        }
    }
}
