/*
 * Runs a mode-select menu scene offering up to four modes, stepping through loading, intro,
 * standby and fade-out inner states, with act advancing the current state and render drawing it.
 * notifyEnter queues resources and builds the menu, stateLoading waits for the load manager, and
 * initialize then registers graphics and tap areas before the intro plays. In standby, key and tap
 * input move the cursor or pick a mode. gotoNextScene or backToHitopuyoMenu stores the target in
 * iNextScene and switches to fade-out, which requests the scene once the fader finishes.
 * isRunThisScene gates rendering and the pause, resume, stop and restart handlers so resources are
 * released or reloaded only while the scene is live.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.tokotonmenu;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.locallibrary.menu.DefaultMenu;
import jp.calvotor.puyo15th.locallibrary.menu.DefaultMenuActionListenerUDSelectable;
import jp.calvotor.puyo15th.locallibrary.menu.IMenu;
import jp.calvotor.puyo15th.locallibrary.menu.IMenuActionListener;
import jp.calvotor.puyo15th.puyopuyo.def.game.TapAreaDataAnimationManager;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.AnalyticsCommon;

/*--------------------------------------------------------------------------------*
 | TOKOTON選択シーン
 *--------------------------------------------------------------------------------*/
public class GSTokotonMenu implements IGameScene {

    // シーンID
    private static final int SCENE = 0;

    // シーンモード
    private static final int MODE = 1;
    /**
     * Mode values index the rows of ppNEXT_SCENE_MODE and the entries of pANALYTICS_ID; pCURSOR
     * maps each menu slot to one of them, and MODE_NON marks a slot with no usable mode.
     */
    private static final int MODE_TOKOTAI = 0;
    private static final int MODE_TOKOPUYO = 1;
    private static final int MODE_TOKOFEV = 2;
    private static final int MODE_TOKONAZO = 3;
    private static final int MODE_NON = -1;

    // インナーシーンID
    private static final int INNERSCENE_ID_LOADING = 0;
    private static final int INNERSCENE_ID_INTRODUCTION = 1;
    private static final int INNERSCENE_ID_STANDBY = 2;
    private static final int INNERSCENE_ID_FEED_OUT = 3;

    // {次シーンID, ゲームモード}
    private static final int[][] ppNEXT_SCENE_MODE = {
        {20, 1},    // とこたい
        {10, 2},    // とコプヨ
        {10, 3},    // とこふぇば
        {10, 4},    // とこなぞ
    };

    /**
     * Analytics event sent by gotoNextScene, indexed by the chosen mode value rather than by
     * cursor position.
     */
    private static final int[] pANALYTICS_ID = {
        -2147483597,
        -2147483596,
        -2147483595,
        -2147483594,
    };

    // インナーシーンID
    private int iInnerSceneId;

    // インナーシーンカウンタ
    private int iInnerCount;

    // 次シーンID
    private int iNextScene;

    // 実行中かどうかを表すフラグ
    private boolean isRunThisScene;

    // メニューオブジェクト
    private IMenu pMenu;

    // メニューアクションリスナー
    private IMenuActionListener pActionListenerY;

    // カーソルモード
    private int[] pCURSOR = new int[ppNEXT_SCENE_MODE.length];

    /*----------------------------------------------------------------------------*
     | 更新処理
     *----------------------------------------------------------------------------*/
    @Override
    public void act(boolean bNeedPause) {
        
        // インナーカウンタをインクリメント
        iInnerCount++;
        
        // iInnerCount is incremented before dispatch, and changeInnerScene sets it to -1, so the
        // first act call after a state change sees 0; stateIntroduction relies on this for its
        // one-time setup.
        switch (iInnerSceneId) {
            
        // リソース読み込み
        case INNERSCENE_ID_LOADING:
            stateLoading();
            break;

        // イントロ
        case INNERSCENE_ID_INTRODUCTION:
            stateIntroduction();
            break;

        // スタンバイ
        case INNERSCENE_ID_STANDBY:
            // While the help dialog is shown, standby input is skipped entirely, so cursor, taps
            // and back input stay frozen until it closes.
            if (!SVar.mHelpManager.isDispHelpDialog()) {
                stateStandby();
            }
            break;

        // フェードアウト
        case INNERSCENE_ID_FEED_OUT:
            stateFeedOut();
            break;
        default:
            break;
        }
    }

    /*----------------------------------------------------------------------------*
     | シーン遷移の初回処理
     | このシーンの初回実行時に呼び出される
     | 
     | @param	なし
     | @return	なし
     *----------------------------------------------------------------------------*/
    @Override
    public void notifyEnter() {
        
        // The scene-entry analytics event is recorded before any resources are requested.
        AnalyticsCommon analytics = AnalyticsCommon.getInstance();
        analytics.setEvent(-2147483599);

        // 実行中フラグ
        isRunThisScene = true;

        // インナーカウンタ
        iInnerCount = 0;

        // リソースロード
        resourceLoad();

        // メニュー初期化
        initMenu();
    }

    /*----------------------------------------------------------------------------*
     | シーン終了時の処理
     | このシーンが終了する際に呼び出される
     | 
     | @param	なし
     | @return	なし
     *----------------------------------------------------------------------------*/
    @Override
    public void notifyExited() {
        
        // 解放処理
        SVar.pGRMenu3d.unregisterResource(19, false);
        SVar.pGRMenu2d.unregisterResource(-1, false);
        // pMenu is created only in initMenu, so this assumes notifyEnter ran earlier in the
        // scene's life.
        pMenu.dispose();
        
        SVar.touchManager.clearTapArea();
        
        isRunThisScene = false;
    }

    /*----------------------------------------------------------------------------*
     | シーン一時停止時の処理
     | システムでこのシーンが一時停止される際に呼び出される
     | 
     | @param	なし
     | @return	なし
     *----------------------------------------------------------------------------*/
    @Override
    public void notifyPause() {
        
        // 実行中の場合
        if (isRunThisScene) {
            
            // Pause releases the graphics but keeps pMenu, so the cursor position survives a pause
            // and resume.
            SVar.touchManager.clearTapArea();
            
            // 解放処理
            SVar.pGRMenu3d.unregisterResource(19, false);
            SVar.pGRMenu2d.unregisterResource(-1, false);

            // 実行中フラグ
            isRunThisScene = false;
        }
    }

    /*----------------------------------------------------------------------------*
     | シーン再開時の処理
     | システムでこのシーンが再開される際に呼び出される
     | 
     | @param	なし
     | @return	なし
     *----------------------------------------------------------------------------*/
    @Override
    public void notifyResumed() {
        // Guarded so a resume without a preceding pause does not queue a second load.
        if (!isRunThisScene) {
            
            // 実行中フラグ
            isRunThisScene = true;
            
            // resourceLoad puts the scene back into the loading state, so after a resume
            // initialize runs again and the intro replays.
            resourceLoad();
        }
    }

    /*----------------------------------------------------------------------------*
     | 描画処理
     | 
     | @param	なし
     | @return	なし
     *----------------------------------------------------------------------------*/
    @Override
    public void render() {

        // 実行中の場合
        if (isRunThisScene) {

            switch (iInnerSceneId) {
                
            // リソース読み込み
            case INNERSCENE_ID_LOADING:
                // Only a black 640x480 rectangle is drawn while loading, because the menu graphics
                // are registered later by initialize.
                SVar.pRenderer.fillRect(0xff000000, 0, 0, 640, 480);
                break;

            // イントロ
            case INNERSCENE_ID_INTRODUCTION:
                // グラフィック描画
                SVar.pGRMenu2d.renderAllGraphicsLayer(SVar.pRenderer);
                SVar.pGRMenu3d.renderAllGraphicsLayer(SVar.pRenderer);
                SVar.pGRMenuText.renderAllGraphicsLayer(SVar.pRenderer);
                break;

            // スタンバイ
            case INNERSCENE_ID_STANDBY:

                // グラフィック描画
                SVar.pGRMenu2d.renderAllGraphicsLayer(SVar.pRenderer);
                SVar.pGRMenu3d.renderAllGraphicsLayer(SVar.pRenderer);
                SVar.pGRMenuText.renderAllGraphicsLayer(SVar.pRenderer);
                // The return graphic is drawn only in standby, the one state that accepts input.
                SVar.grCommon.renderReturn(SVar.pRenderer);
                break;

            // フェードアウト
            case INNERSCENE_ID_FEED_OUT:
                // グラフィック描画
                SVar.pGRMenu2d.renderAllGraphicsLayer(SVar.pRenderer);
                SVar.pGRMenu3d.renderAllGraphicsLayer(SVar.pRenderer);
                SVar.pGRMenuText.renderAllGraphicsLayer(SVar.pRenderer);
                // The fader is drawn last so it covers every menu layer during the fade.
                SVar.pGRFader3D.renderAllGraphicsLayer(SVar.pRenderer);
                break;
            default:
                break;
            }
        }
    }

    /*----------------------------------------------------------------------------*
     | メニュー初期化
     |
     | @return	なし
     *----------------------------------------------------------------------------*/
    private void initMenu() {
        
        // Yキー入力を上下の文字送り入力とする
        pActionListenerY = new DefaultMenuActionListenerUDSelectable(SVar.pKeyManager);
        
        // 基本
        int iIndex = 0;
        // The first two slots are always filled, and iIndex counts the usable slots filled so far.
        pCURSOR[iIndex++] = MODE_TOKOTAI;
        pCURSOR[iIndex++] = MODE_TOKOPUYO;
        
        // 未クリアのモード
        for (int i = 2; i < ppNEXT_SCENE_MODE.length; i++) {
            // Slots 2 and up are reset each time, so modes that are not available leave MODE_NON
            // past the last usable slot.
            pCURSOR[i] = MODE_NON;
        }

        // フィーバーモード
        if (SVar.pLimitManagementData.canUseTokotonFever()) {
            // Optional modes are packed right after the base two, so the slot index can differ
            // from the mode value. With Fever unavailable and Nazo available, pCURSOR becomes {0,
            // 1, 3, -1} and iIndex is 3.
            pCURSOR[iIndex++] = MODE_TOKOFEV;
        }
        // ナゾぷよモード
        if (SVar.pLimitManagementData.canUseTokotonNazopuyo()) {
            pCURSOR[iIndex++] = MODE_TOKONAZO;
        }

        // メニュー生成（見つからない場合は最後の位置）
        int cur;
        // Stops one short of the last usable slot, so when no listed mode matches the current game
        // mode the cursor starts on the last usable slot. MODE_NON slots lie past it, and the loop
        // never reads them.
        for (cur = 0; cur < iIndex - 1; cur++) {
            // Reads pCURSOR[cur] as an index, so every slot checked here must hold a real mode.
            // The bound keeps cur below iIndex, so only usable slots are read.
            if (ppNEXT_SCENE_MODE[pCURSOR[cur]][MODE] == SVar.pGameWork.getIMode()) {
                break;
            }
        }
        // The menu gets iIndex items, so cursor positions map one to one onto usable pCURSOR
        // slots. With pCURSOR {0, 1, 2, 3} and game mode 3, the search stops at cur 2, whose row
        // holds game mode 3.
        pMenu = new DefaultMenu(iIndex, cur, 2, 0, 0, 0, pActionListenerY);
    }

    /*----------------------------------------------------------------------------*
     | リソースロード要求
     |
     | @return	なし
     *----------------------------------------------------------------------------*/
    private void resourceLoad() {

        // リソースエントリーの生成
        SVar.pGRMenu3d.makeEntry(SVar.pResourceLoadManager, 19, 0);
        SVar.pGRMenu2d.makeEntry(SVar.pResourceLoadManager, 0, 0);
        SVar.pGRMenu2d.makeEntry(SVar.pResourceLoadManager, 1, 0);
        SVar.pGRMenuText.makeEntry(SVar.pResourceLoadManager, 1, 0);

        // リソースロード
        SVar.pResourceLoadManager.start();

        // リソース読み込みシーンへ遷移
        changeInnerScene(INNERSCENE_ID_LOADING);
    }

    /*----------------------------------------------------------------------------*
     | インナーシーン変更
     | 
     | @param	なし
     | @return	なし
     *----------------------------------------------------------------------------*/
    private void changeInnerScene(int innerSceneId) {
        
        // Every state change goes through here so the inner counter restarts along with the state.
        iInnerSceneId = innerSceneId;
        // Set to -1 because act increments before dispatch, making the first frame of the new
        // state count 0.
        iInnerCount = -1;
    }

    /*----------------------------------------------------------------------------*
     | リソース読み込み
     | 
     | @param	なし
     | @return	なし
     *----------------------------------------------------------------------------*/
    private void stateLoading() {

        // ロードが完了した場合
        if (!SVar.pResourceLoadManager.getIsLoading()) {
            
            // 初期化
            initialize();

            // イントロへ遷移
            changeInnerScene(INNERSCENE_ID_INTRODUCTION);
        }
    }

    /*----------------------------------------------------------------------------*
     | イントロ
     | 
     | @param	なし
     | @return	なし
     *----------------------------------------------------------------------------*/
    private void stateIntroduction() {

        // 初回
        if (iInnerCount == 0) {
            // bgm鳴らす
            SVar.pSound.getSound().playBgm(1, false);
            // The text is chosen by the mode value stored in pCURSOR, not by the raw cursor
            // position.
            SVar.pGRMenuText.setText(1, pCURSOR[pMenu.getCursorPosCurrent()]);
        }

        // 演出が終了したら
        if (SVar.pGRMenu3d.getIsFinishedIntroduction()) {
            // スタンバイへ遷移
            changeInnerScene(INNERSCENE_ID_STANDBY);
            // The 3D model is synced to the starting cursor on entering standby, and the help
            // dialog opened next holds back standby input until it closes.
            SVar.pGRMenu3d.ChangeTokoton(pMenu.getCursorPosCurrent());
            SVar.mHelpManager.dispHelpDialog(3);
        }

        // 3Dとことんの演出
        SVar.pGRMenu3d.actTokoton(-1);
    }

    /*----------------------------------------------------------------------------*
     | スタンバイ
     | 
     | @param	なし
     | @return	なし
     *----------------------------------------------------------------------------*/
    private void stateStandby() {

        // タップエリア5がタップされた場合
        if (SVar.touchManager.actTap(5)) {
            // Scene 7 is the only target stateFeedOut opens with requestToCallGameScene instead of
            // requestToChangeGameScene, and this path leaves the game mode unchanged.
            iNextScene = 7;
            changeInnerScene(INNERSCENE_ID_FEED_OUT);
            SVar.pGRMenu3d.setEnd(true);
            SVar.pSound.getSound().playSe(24);
            AnalyticsCommon.getInstance().setEvent(-2147483593);
        }

        // 現在のカーソル位置を取得
        int iCurPos = pMenu.getCursorPosCurrent();

        // Tap areas 0 to itemCount-1 match the menu slots: tapping the selected slot confirms it,
        // and tapping any other slot only moves the cursor there.
        for (int i = 0; i < pMenu.getItemCount(); i++) {
            if (SVar.touchManager.actTap(i)) {

                if (iCurPos == i) {
                    // Returning skips pMenu.act, so a confirm made by tap is not processed a
                    // second time by key input in the same frame.
                    gotoNextScene(iCurPos);
                    return;
                } else {

                    // カーソル位置を移動
                    pMenu.setCursorPosForce(i);
                }
            }
        }

        // カーソル動作
        int iMenuState = pMenu.act(false);

        // 現在のカーソル位置を取得
        iCurPos = pMenu.getCursorPosCurrent();

        // 決定された場合
        if (65539 == iMenuState) {
            // A pMenu.act result of 65539 is handled as a confirm, and back input is polled only
            // when act returns 0.
            gotoNextScene(iCurPos);
        } else if (iMenuState == 0) {

            if (backToHitopuyoMenu()) {
                return;
            }
        }

        // 選択状態が変わった場合
        if (pMenu.getCursorPosCurrent() != pMenu.getCursorPosPrivious()) {
            // Any cursor move refreshes the 3D model, plays a sound and updates the explanation
            // text, again looked up by mode value through pCURSOR.
            SVar.pGRMenu3d.ChangeTokoton(pMenu.getCursorPosCurrent());
            SVar.pSound.getSound().playSe(27);
            SVar.pGRMenuText.setText(1, pCURSOR[pMenu.getCursorPosCurrent()]);
        }

        // 3Dとことんの演出
        SVar.pGRMenu3d.actTokoton(pMenu.getCursorPosCurrent());
    }

    /**
     * 次のシーンへ
     * @param iCursorPos 選択位置
     */
    private void gotoNextScene(int iCursorPos) {

        // Worked case: cursor 2 with pCURSOR {0, 1, 3, -1} gives mode 3, row {10, 4}, so
        // iNextScene becomes 10, the game mode becomes 4 and the event sent is pANALYTICS_ID[3].
        iNextScene = ppNEXT_SCENE_MODE[pCURSOR[iCursorPos]][0];
        SVar.pGameWork.setIMode(ppNEXT_SCENE_MODE[pCURSOR[iCursorPos]][MODE]);
        changeInnerScene(INNERSCENE_ID_FEED_OUT);
        SVar.pGRMenu3d.setEnd(true);
        SVar.pSound.getSound().playSe(24);
        // The menu state is reset once the choice is taken.
        pMenu.resetState();
        
        AnalyticsCommon.getInstance().setEvent(pANALYTICS_ID[pCURSOR[iCursorPos]]);
    }

    /**
     * ぷよぷよモードメニューに戻る
     * @retval true 遷移した
     * @retval false 遷移していない
     */
    private boolean backToHitopuyoMenu() {
        // ret starts true and only the branch where no back input is seen clears it.
        boolean ret = true;

        // キャンセルキーまたは戻るタップを検知した場合
        if(SVar.pKeyManager.isKeyPush(1048576) || SVar.touchManager.actTap(4)) {

            // Back is taken from either key 1048576 or tap area 4, and both lead to scene 4.
            AnalyticsCommon.getInstance().setEvent(-2147483598);
            
            // 次のシーンセット
            iNextScene = 4;

            // インナーシーンを変更
            changeInnerScene(INNERSCENE_ID_FEED_OUT);
            SVar.pGRMenu3d.setEnd(true);
            SVar.pSound.getSound().playSe(25);
            // Game mode 1 matches the MODE_TOKOTAI row, so if initMenu runs again with this mode,
            // the cursor starts on slot 0.
            SVar.pGameWork.setIMode(1);

            // Tells the help manager that back was used to leave this scene.
            SVar.mHelpManager.setIsPushBackKey(true);
        } else {
            ret = false;
        }
        return ret;
    }

    /*----------------------------------------------------------------------------*
     | フェードアウト
     | 
     | @param	なし
     | @return	なし
     *----------------------------------------------------------------------------*/
    private void stateFeedOut() {

        // フェード更新・フェード終了した場合
        SVar.pGRFader3D.actAllGraphicsLayer();
        // The fader is stepped each frame before its finished flag is read, so the scene request
        // waits for the fade to complete.
        if (SVar.pGRFader3D.getIsFadeFinished()) {

            // シーン7は呼び出しで遷移リクエスト
            if (iNextScene == 7) {
                // The call request is used only for scene 7, and every other target is requested
                // as a change.
                SVar.pGameSceneManager.requestToCallGameScene(iNextScene);
            } else {
                // 次シーンへ遷移リクエスト
                SVar.pGameSceneManager.requestToChangeGameScene(iNextScene);
            }
        }

        // 3Dとことんの演出
        SVar.pGRMenu3d.actTokoton(-1);
    }

    /*----------------------------------------------------------------------------*
     | 初期化
     | 
     | @param	なし
     | @return	なし
     *----------------------------------------------------------------------------*/
    private void initialize() {
        // リソースを登録
        SVar.pGRMenu3d.registerResource(19, 0);
        // These registrations match the entries queued by resourceLoad and are made only after the
        // load manager reports loading finished.
        SVar.pGRMenu2d.registerResource(0, 0);
        SVar.pGRMenu2d.registerResource(1, 0);
        SVar.pGRMenuText.registerResource(1, 0);

        // 3Dとことんを初期化
        SVar.pGRMenu3d.initializeTokoton();

        // グラフィックを初期化
        SVar.pGRMenu2d.initialize(0);
        // The text layer is placed using the explanation frame position from the 3D layer, so
        // initializeTokoton has to run before this.
        SVar.pGRMenuText.initialize(SVar.pGRMenu3d,
                SVar.pGRMenu3d.getExplanationFramePosX(),
                SVar.pGRMenu3d.getExplanationFramePosY());
        SVar.pGRFader3D.initializeFader();
        // The fader is prepared here so stateFeedOut has a configured fade to step.
        SVar.pGRFader3D.setFadeParam(0, 0xFF000000, 32, 0);

        // Tap areas are set only after loading, so no tap area exists during loading.
        setTapArea();
    }

    @Override
    public void notifyStop() {
        // Stop releases the 3D and 2D graphics with a true flag, and does so only while the scene
        // is running.
        if (isRunThisScene) {

            // 解放3D
            SVar.pGRMenu3d.unregisterResource(19, true);

            // 解放2D
            SVar.pGRMenu2d.unregisterResource(0, true);
            SVar.pGRMenu2d.unregisterResource(1, true);
        }
    }

    @Override
    public void notifyRestart() {
        // Restart queues reload entries for the resources released in notifyStop and starts the
        // load manager.
        if (isRunThisScene) {
            // リソース読み込み要求
            SVar.pGRMenu3d.makeEntryForReload(SVar.pResourceLoadManager,
                    19, 0);
            SVar.pGRMenu2d.makeEntryForReload(SVar.pResourceLoadManager,
                    0, 0);
            SVar.pGRMenu2d.makeEntryForReload(SVar.pResourceLoadManager,
                    1, 0);

            SVar.pResourceLoadManager.start();
        }
    }

    @Override
    public boolean actRestart() {
        boolean ret = false;
        if (isRunThisScene) {
            // ロード中の場合
            if (SVar.pResourceLoadManager.getIsLoading()) {
                // Returning true while loading tells the caller to keep polling; once loading
                // ends, the reloaded resources are registered and false is returned.
                ret = true;
            } else {
                SVar.pGRMenu3d.registerResourceForReload(19, 0);
                SVar.pGRMenu2d.registerResourceForReload(0, 0);
                SVar.pGRMenu2d.registerResourceForReload(1, 0);
            }
        }
        return ret;
    }

    /**
     * Called only from initialize, after the menu graphics are registered.
     */
    private void setTapArea() {
        TapAreaDataAnimationManager.initializeTapArea(8);
    }

}
