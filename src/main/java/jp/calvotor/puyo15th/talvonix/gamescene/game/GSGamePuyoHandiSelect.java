/*
 * Shows the handicap selection menus as a called sub-scene and writes the chosen handicaps into
 * SVar.pGameWork before returning. act runs one state at a time: load resources, fade in, wait for
 * the menus to appear, then player 1 selects. In mode 5, player 2 then selects too, and backing
 * out from player 2 returns to player 1. Once everyone has chosen, the menus disappear, the
 * handicaps are stored and the scene returns. Cancelling from player 1 instead fades out and sets
 * pGameWork's handicap-return flag, which the caller reads on resume. Menu cursor positions and
 * handicap values are converted by two helpers whose mapping depends on whether the mode is 5.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.game;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.locallibrary.menu.DefaultMenu;
import jp.calvotor.puyo15th.locallibrary.menu.IMenu;
import jp.calvotor.puyo15th.locallibrary.menu.IMenuActionListener;
import jp.calvotor.puyo15th.puyo.util.SPuyoUtility;
import jp.calvotor.puyo15th.puyopuyo.def.game.TapAreaDataAnimationManager;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class GSGamePuyoHandiSelect implements IGameScene {

    /** Innerシーン ID：ロード中 */
    private static final int INNERSCENE_ID_LOADING = 0;
    /** Innerシーン ID：フェードイン */
    private static final int INNERSCENE_ID_FADEIN = 1;
    /** Innerシーン ID：メニュー初期化待ち */
    private static final int INNERSCENE_ID_INIT_MENU = 2;
    /** Innerシーン ID：1Pセレクト */
    private static final int INNERSCENE_ID_1P_SELECT = 3;
    /** Innerシーン ID：1P決定 */
    private static final int INNERSCENE_ID_1P_OK = 4;
    /** Innerシーン ID：2Pアクティブ待ち */
    private static final int INNERSCENE_ID_2P_ACTIVE_WAIT = 5;
    /** Innerシーン ID：2Pセレクト */
    private static final int INNERSCENE_ID_2P_SELECT = 6;
    /** Innerシーン ID：2P決定 */
    private static final int INNERSCENE_ID_2P_OK = 7;
    /** Innerシーン ID：1P決定(finish待ち) */
    private static final int INNERSCENE_ID_1P_END_WAIT = 8;
    /** Innerシーン ID：2P決定(finish待ち) */
    private static final int INNERSCENE_ID_2P_END_WAIT = 9;
    /** Innerシーン ID：1P完了 */
    private static final int INNERSCENE_ID_1P_END = 10;
    /** Innerシーン ID：2P完了 */
    private static final int INNERSCENE_ID_2P_END = 11;
    /** Innerシーン ID：1Pアクティブ待ち */
    private static final int INNERSCENE_ID_1P_ACTIVE_WAIT = 12;
    /** Innerシーン ID：FADEOUT */
    private static final int INNERSCENE_ID_FADEOUT = 13;
    
    /** Innerシーン ID */
    private int iInnerSceneId;
    
    // メニュー周り
    /** メニュー数（とこぷよ） */
    private static final int MENU_SIZE_TOKO = 3;
    /** メニュー数（FREEVS） */
    private static final int MENU_SIZE_FREE_VS = 5;
    
    /** メニューインスタンス配列 */
    private IMenu[] ppMenu;
    /** メニューアクションリスナー */
    private IMenuActionListener pActionListenerMenu;
    
    // タッチ判定用ID配列（1P・2Pで用意）
    /** FREEVS用インデックス */
    private int[][] select5TouchIdTable = { {
        0, 1, 2, 3, 4
    }, {
        5, 6, 7, 8, 9
    } };
    /** とこぷよ用インデックス */
    private int[][] select3TouchIdTable = { {
        0, 2, 4
    }, {
        5, 7, 9
    } };
    
    /**
     * In mode 5 the cursor index equals the handicap. Otherwise the handicap is halved, so 4 gives
     * cursor 2, and an odd value such as 3 truncates to 1.
     */
    private int handi2CursorPos(int iHandi) {
        if (SVar.pGameWork.getIMode() == 5) {
            return iHandi;
        } else {
            return iHandi >> 1;
        }
    }
    
    /**
     * Inverse of handi2CursorPos for the three-item menu: cursor 2 gives handicap 4. In mode 5 it
     * is the identity.
     */
    private int cursorPos2Handi(int iCursorPos) {
        if (SVar.pGameWork.getIMode() == 5) {
            return iCursorPos;
        } else {
            return iCursorPos << 1;
        }
    }
    
    /**
     * コンストラクタ
     */
    public GSGamePuyoHandiSelect() {
        // One menu per player, index 0 for player 1 and 1 for player 2. Both share one listener
        // built on the key manager.
        ppMenu = new DefaultMenu[2];
        for (int i = 0; i < ppMenu.length; i++) {
            ppMenu[i] = new DefaultMenu();
        }
        pActionListenerMenu = new MenuActionListener4PauseMenu(SVar.pKeyManager);
    }
    
    /**
     * Innerシーンを切り替える
     * 
     * @param iNextSceneId
     *            次へ進めるInnerシーンID
     */
    private void changeInnerScene(int iNextSceneId) {
        // Unlike the game scene, there is no frame counter to reset here.
        iInnerSceneId = iNextSceneId;
    }
    
    /*** (非 Javadoc)
     * @see jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene#act()
     */
    @Override
    public void act(boolean bNeedPause) {
        // A state that returns right after changing state skips the shared layer update at the end
        // of act for that frame. A state that is still waiting breaks out and falls through to
        // that update.
        switch (iInnerSceneId) {
            case INNERSCENE_ID_LOADING:
                // リソースロード
                if (!SVar.pResourceLoadManager.getIsLoading()) {
                    // The menus, cursor positions and tap areas are set up before the fade starts,
                    // so the faded-in picture is already correct.
                    initialize(); // ☆初期化だけ先にやる
                    // ☆フェードインしながら
                    initializeFadeIn();
                    changeInnerScene(INNERSCENE_ID_FADEIN);
                }
                return;
            case INNERSCENE_ID_FADEIN:
                // ☆フェードイン終了待ち
                if (SVar.pGRFader3D.getIsFadeFinished()) {
                    // メニュー基本アイテム出現
                    startMenu();
                    changeInnerScene(INNERSCENE_ID_INIT_MENU);
                } else {
                    // フェード実行
                    SVar.pGRFader3D.actAllGraphicsLayer();
                    // The bottom update is skipped while fading in, so for rule 8 the shared
                    // layers and water are advanced here instead.
                    if (SVar.pGameWork.getIRule() == 8) {
                        SGSGameUtility.actAllLayer();
                        SVar.pClPuyoMain.mainExeWater();
                    }
                }
                return;
            case INNERSCENE_ID_INIT_MENU:
                // ☆メニュー初期化終了待ち
                if (SVar.pGRGame3dHandiSelect.menuGetIsFinishedBaseItems(SVar.pGameWork
                    .getIMode() == 5)) {
                    // メニューセレクト
                    initializeSelect(0);
                    // Player 1 becomes active with its menu state reset; in mode 5, player 2 is
                    // put into the wait state.
                    changeInnerScene(INNERSCENE_ID_1P_SELECT);
                    // 遊び方ヘルプ表示
                    SVar.mHelpManager
                        .dispHelpDialog(12);
                    return;
                }
                break;
            case INNERSCENE_ID_1P_SELECT:
                // Input is ignored while the help dialog from the previous state is open.
                if (!SVar.mHelpManager.isDispHelpDialog()) {
                    // 1Pセレクト中
                    if (actMenu(0)) {
                        // ☆決定（終了）
                        startOk(0);
                        changeInnerScene(INNERSCENE_ID_1P_OK);
                        return;
                    } else if (SVar.pKeyManager.isKeyPush(1048576)
                        || SVar.touchManager.actTap(10)) {
                        // ☆キャンセル
                        initializeFadeOut();
                        SVar.pSound.getSound().playSe(25);
                        changeInnerScene(INNERSCENE_ID_FADEOUT);
                    }
                }
                break;
            case INNERSCENE_ID_1P_OK:
                // ☆1Pのモーション終了待ち
                if (SVar.pGRGame3dHandiSelect.menuGetIsFinishedCursorMotion(0)) {
                    // In mode 5 control passes to player 2. In the other modes player 1's choice
                    // ends the selection.
                    if (SVar.pGameWork.getIMode() == 5) {
                        // 2Pが決まるものとして、先に1Pをactive待ちにする
                        startChange2PActive();
                        changeInnerScene(INNERSCENE_ID_2P_ACTIVE_WAIT);
                    } else {
                        // ☆1Pは出ていくのみ
                        startActive2Wait(0);
                        changeInnerScene(INNERSCENE_ID_1P_END_WAIT);
                    }
                    return;
                } else {
                    break;
                }
            case INNERSCENE_ID_2P_ACTIVE_WAIT:
                // ☆2Pのactive状態到達待ち
                if (SVar.pGRGame3dHandiSelect.menuGetIsFinishedBaseItems(true)) {
                    initializeSelect(1);
                    changeInnerScene(INNERSCENE_ID_2P_SELECT);
                    return;
                } else {
                    break;
                }
            // Unlike player 1, this state does not check for an open help dialog.
            case INNERSCENE_ID_2P_SELECT:
                // 2Pセレクト中
                if (actMenu(1)) {
                    // ☆決定(終了)
                    startOk(1);
                    changeInnerScene(INNERSCENE_ID_2P_OK);
                    return;
                } else if (SVar.pKeyManager.isKeyPush(1048576)
                    || SVar.touchManager.actTap(10)) {
                    // 「戻る」で1Pにもどる
                    startChange1PActive();
                    SVar.pSound.getSound().playSe(25);
                    changeInnerScene(INNERSCENE_ID_1P_ACTIVE_WAIT);
                }
                break;
            case INNERSCENE_ID_1P_ACTIVE_WAIT:
                // 1Pのactiveになるの待ち
                if (SVar.pGRGame3dHandiSelect.menuGetIsFinishedBaseItems(true)) {
                    initializeSelect(0);
                    changeInnerScene(INNERSCENE_ID_1P_SELECT);
                    return;
                } else {
                    break;
                }
            case INNERSCENE_ID_2P_OK:
                // ☆2Pのモーション終了待ち
                if (SVar.pGRGame3dHandiSelect.menuGetIsFinishedCursorMotion(1)) {
                    // Only player 2's menu is switched; player 1's was already switched when
                    // control passed to player 2.
                    startActive2Wait(1);
                    changeInnerScene(INNERSCENE_ID_2P_END_WAIT);
                    return;
                } else {
                    break;
                }
            case INNERSCENE_ID_1P_END_WAIT:
                // ☆1Pのwait状態到達待ち
                if (SVar.pGRGame3dHandiSelect.menuGetIsFinishedBaseItems(false)) {
                    // Starts the disappear animation for each visible menu; the END states then
                    // wait for it to finish.
                    startEnd();
                    changeInnerScene(INNERSCENE_ID_1P_END);
                    return;
                } else {
                    break;
                }
            case INNERSCENE_ID_2P_END_WAIT:
                // ☆2Pのwait状態到達待ち
                if (SVar.pGRGame3dHandiSelect.menuGetIsFinishedBaseItems(true)) {
                    startEnd();
                    changeInnerScene(INNERSCENE_ID_2P_END);
                    return;
                } else {
                    break;
                }
            case INNERSCENE_ID_1P_END:
                // ☆1Pの終了待ち
                if (SVar.pGRGame3dHandiSelect.menuGetIsFinishedBaseItems(false)) {
                    // ハンディ反映
                    setSelectedHandi();
                    // ☆終了
                    SVar.pGameSceneManager.requestToReturnGameScene();
                    return;
                } else {
                    break;
                }
            case INNERSCENE_ID_2P_END:
                // ☆2Pの終了待ち=>全部終わったので終了状態
                if (SVar.pGRGame3dHandiSelect.menuGetIsFinishedBaseItems(true)) {
                    setSelectedHandi();
                    // ☆終了
                    SVar.pGameSceneManager.requestToReturnGameScene();
                    return;
                } else {
                    break;
                }
            case INNERSCENE_ID_FADEOUT:
                // ☆フェードアウト終了待ち＝＞そのまま終了状態
                if (SVar.pGRFader3D.getIsFadeFinished()) {
                    // This flag is what makes the game scene leave instead of resuming play.
                    SVar.pGameWork.setHandiSceneReturn(true);
                    SVar.pGameSceneManager.requestToReturnGameScene();
                    return;
                } else {
                    // フェード実行
                    SVar.pGRFader3D.actAllGraphicsLayer();
                }
                break;
            default:
                break;
        }
        
        // Runs every frame that did not return early, advancing the shared game layers (and water
        // for rule 8) under the menus.
        SGSGameUtility.actAllLayer();
        if (SVar.pGameWork.getIRule() == 8) {
            SVar.pClPuyoMain.mainExeWater();
        }
        SVar.pGRGame3dHandiSelect.actAllGraphicsLayer();
    }
    
    /**
     * 選択されたハンディを設定する。2Pぶんはモード5の場合のみ。
     */
    private void setSelectedHandi() {
        // The cursor is stored as a handicap. For example, cursor 1 in a three-item menu stores
        // handicap 2.
        SVar.pGameWork.setIHandi(0, cursorPos2Handi(ppMenu[0].getCursorPosCurrent()));
        // ２Pぶんも設定する場合
        if (SVar.pGameWork.getIMode() == 5) {
            SVar.pGameWork.setIHandi(1, cursorPos2Handi(ppMenu[1].getCursorPosCurrent()));
        }
    }
    
    /**
     * メニューの初期化、デフォルトカーソルは現在のハンディの箇所
     */
    private void initialize() {
        // Modes 2 to 4 get one three-item menu, and mode 5 gets two five-item menus. Each cursor
        // starts at that player's current handicap. Any other mode leaves both menus
        // uninitialized.
        SVar.pGRGame3dHandiSelect.registerResource(0, 0);
        
        setTapArea();
        
        int iMode = SVar.pGameWork.getIMode();
        switch (iMode) {
            case 2:
            case 3:
            case 4:
                int iHandi = SVar.pGameWork.getIHandi(0);
                ppMenu[0].init(MENU_SIZE_TOKO, handi2CursorPos(iHandi), 2, 0, 0, 0,
                    pActionListenerMenu);
                SVar.pGRGame3dHandiSelect.menuInitialize(0, SVar.ppFieldBgManager[0].getFieldPos(),
                    false);
                updateTokoLevelValue(iHandi);
                SVar.pPlayerData[0].puyoSetHandiSel(iHandi);
                // 2Pぶんは事故予防
                ppMenu[1].dispose();
                SVar.pGRGame3dHandiSelect.menuClean(1);
                break;
            case 5:
                for (int i = 0; i < 2; i++) {
                    iHandi = SVar.pGameWork.getIHandi(i);
                    ppMenu[i].init(MENU_SIZE_FREE_VS, handi2CursorPos(iHandi), 2, 0, 0, 0,
                        pActionListenerMenu);
                    SVar.pGRGame3dHandiSelect
                        .menuInitialize(i, SVar.ppFieldBgManager[i].getFieldPos(), true);
                    SVar.pPlayerData[i].puyoSetHandiSel(iHandi);
                }
                break;
            default:
                break;
        }
    }
    
    private void initializeFadeIn() {
        // フェード設定
        SVar.pGRFader3D.initializeFader();
        // Uses the same black colour as the fade-out, but with the opposite step sign and end
        // value.
        SVar.pGRFader3D.setFadeParam(0, 0xFF000000, -32, 0xFF);
    }
    
    private void initializeFadeOut() {
        // フェード設定
        SVar.pGRFader3D.initializeFader();
        SVar.pGRFader3D.setFadeParam(0, 0xFF000000, 32, 0x00);
    }
    
    /**
     * メニューの出現アニメ開始
     */
    private void startMenu() {
        SVar.pGRGame3dHandiSelect.menuStartAppear(0);
        if (SVar.pGameWork.getIMode() == 5) {
            SVar.pGRGame3dHandiSelect.menuStartAppear(1);
        }
        // BGMスタート
        SVar.pSound.startBgm();
    }
    
    private void initializeSelect(int iActivePlayerId) {
        // The active menu's graphics are placed at the handicap matching its current cursor, so a
        // player returning from player 2 sees their earlier choice.
        SVar.pGRGame3dHandiSelect.menuSetActiveState(iActivePlayerId,
            cursorPos2Handi(ppMenu[iActivePlayerId].getCursorPosCurrent()));
        ppMenu[iActivePlayerId].resetState();
        // 2Pの場合は相手側をwait状態にする
        if (SVar.pGameWork.getIMode() == 5) {
            SVar.pGRGame3dHandiSelect
                .menuSetWaitState(SPuyoUtility.sGetOppositePlayerId(iActivePlayerId));
        }
    }
    
    /**
     * Key input is handled by the menu's own act. Touch is checked here against the active
     * player's tap-ID table. Tapping the item already under the cursor confirms the choice and
     * returns true; tapping any other item only moves the cursor and updates the graphics, the
     * displayed level and the player data.
     */
    private boolean actMenu(int iActivePlayerId) {
        boolean bResult = false;
        
        // メニューのアクション
        ppMenu[iActivePlayerId].act(false);
        // タッチ判定。選択と同時に動かすので、アクションリスナー以外でひっかける
        // 自分のプレイヤーのテーブルを選択する
        int[] touchId;
        // A five-item menu uses the five-ID table and any other size uses the three-ID table. For
        // example, player 2 in a three-item menu tapping ID 7 selects index 1, which is handicap
        // 2.
        if (ppMenu[iActivePlayerId].getItemCount() == MENU_SIZE_FREE_VS) {
            touchId = select5TouchIdTable[iActivePlayerId];
        } else {
            touchId = select3TouchIdTable[iActivePlayerId];
        }
        for (int i = 0; i < touchId.length; i++) {
            if (SVar.touchManager.actTap(touchId[i])) {
                if (ppMenu[iActivePlayerId].getCursorPosCurrent() == i) {
                    // 選択中の項目を押した場合は決定
                    SVar.pSound.getSound().playSe(24);
                    return true;
                } else {
                    // カーソル移動のみ
                    ppMenu[iActivePlayerId].setCursorPosForce(i);
                    int iHandi = cursorPos2Handi(i);
                    SVar.pGRGame3dHandiSelect.menuMoveCursor(iActivePlayerId, iHandi);
                    // Only the one-player endless mode shows the level value, so only that mode
                    // updates it while the cursor moves.
                    if (SVar.pGameWork.checkModeIsToko1P()) {
                        updateTokoLevelValue(iHandi);
                    }
                    SVar.pPlayerData[iActivePlayerId].puyoSetHandiSel(iHandi);
                }
            }
        }
        
        return bResult;
    }
    
    private void updateTokoLevelValue(int iHandi) {
        // Handicaps 0, 2 and 4 pass 1, 5 and 10 to updateLevelTokoResult; any other value changes
        // nothing.
        switch (iHandi) {
            case 0:
                SVar.pGRGame2d.updateLevelTokoResult(1);
                break;
            case 2:
                SVar.pGRGame2d.updateLevelTokoResult(5);
                break;
            case 4:
                SVar.pGRGame2d.updateLevelTokoResult(10);
                break;
            default: // ここはこない
        }
    }
    
    private void startOk(int iActivePlayerId) {
        SVar.pGRGame3dHandiSelect.menuSetOkAnimationCursor(iActivePlayerId);
    }
    
    private void startChange1PActive() {
        // Player 2's menu gets true and player 1's gets false, the reverse of startChange2PActive.
        SVar.pGRGame3dHandiSelect.menuChangeActiveWait(1, true);
        SVar.pGRGame3dHandiSelect.menuChangeActiveWait(0, false);
    }
    
    private void startChange2PActive() {
        SVar.pGRGame3dHandiSelect.menuChangeActiveWait(0, true);
        SVar.pGRGame3dHandiSelect.menuChangeActiveWait(1, false);
    }
    
    private void startActive2Wait(int iActivePlayerId) {
        SVar.pGRGame3dHandiSelect.menuChangeActiveWait(iActivePlayerId, true);
    }
    
    private void startEnd() {
        SVar.pGRGame3dHandiSelect.menuStartDisappear(0);
        if (SVar.pGameWork.getIMode() == 5) {
            SVar.pGRGame3dHandiSelect.menuStartDisappear(1);
        }
    }
    
    @Override
    public void notifyEnter() {
        // Resources are only registered with the loader here; the LOADING state waits for the load
        // to finish before initialize uses them.
        SVar.pGRGame3dHandiSelect.makeEntry(SVar.pResourceLoadManager,
            0, 0);
        // リソースロード
        SVar.pResourceLoadManager.start();
        
        // The flag is cleared on every entry, so only a cancel during this visit can set it again.
        SVar.pGameWork.setHandiSceneReturn(false);
        
        changeInnerScene(INNERSCENE_ID_LOADING);
    }
    
    @Override
    public void notifyExited() {
        SVar.pGRGame3dHandiSelect.unregisterResource(0, false);
        // Tap areas are cleared on exit and on pause, and rebuilt on resume through setTapArea.
        SVar.touchManager.clearTapArea();
        System.gc();
    }
    
    @Override
    public void notifyPause() {
        SVar.touchManager.clearTapArea();
    }
    
    @Override
    public void notifyResumed() {
        setTapArea();
    }
    
    @Override
    public void render() {
        if (iInnerSceneId == INNERSCENE_ID_LOADING) {
            // While loading, the scene draws only a black 640 by 480 rectangle.
            SVar.pRenderer.fillRect(0xFF000000, 0, 0, 640, 480);
        } else {
            SGSGameUtility.renderAllLayer(false);
            
            // During a fade only the fader is drawn over the game layers; the menus are not.
            if (iInnerSceneId == INNERSCENE_ID_FADEIN || iInnerSceneId == INNERSCENE_ID_FADEOUT) {
                SVar.pGRFader3D.renderAllGraphicsLayer(SVar.pRenderer);
            } else {
                SVar.pGRGame3dHandiSelect.renderAllGraphicsLayer(SVar.pRenderer);
                // セレクト中は戻るボタンを描画
                if (iInnerSceneId == INNERSCENE_ID_1P_SELECT
                    || iInnerSceneId == INNERSCENE_ID_2P_SELECT) {
                    SVar.grCommon.renderReturn(SVar.pRenderer);
                }
            }
        }
    }
    
    @Override
    public void notifyStop() {
        // dispose
        SVar.pGRGame3dHandiSelect.unregisterResource(0, true);
    }
    
    // dispose しちゃっているので、再度読み込む
    @Override
    public void notifyRestart() {
        SVar.pGRGame3dHandiSelect.makeEntryForReload(SVar.pResourceLoadManager,
            0, 0);
        // リソースロード
        SVar.pResourceLoadManager.start();
    }
    
    @Override
    public boolean actRestart() {
        // Returns true while loading is still running. Once loading has finished, it registers the
        // reloaded resources and returns false.
        boolean bLoading = false;
        if (SVar.pResourceLoadManager.getIsLoading()) {
            bLoading = true;
        } else {
            SVar.pGRGame3dHandiSelect.registerResourceForReload(0, 0);
        }
        return bLoading;
    }
    
    /**
     * タッチエリアの設定初期化
     */
    private void setTapArea() {
        TapAreaDataAnimationManager
            .initializeTapArea(TapAreaDataAnimationManager.ID_GAME_HANDI_SELECT_MENU);
    }
}
