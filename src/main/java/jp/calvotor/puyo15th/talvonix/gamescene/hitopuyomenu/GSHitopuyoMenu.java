/*
 * Runs the single-player menu scene as a small state machine driven by act and render. notifyEnter
 * queues the menu graphics for loading and builds the menu. act then moves from loading to
 * introduction, then standby, then fade-out. In standby, taps or key input choose a row of
 * ppNEXT_SCENE_MODE, whose scene id is requested once the fade ends. The counter, cursor and
 * next-scene fields are shared across these steps, while graphics, sound, input and game state
 * come from the shared SVar holders.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.hitopuyomenu;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.locallibrary.menu.DefaultMenu;
import jp.calvotor.puyo15th.locallibrary.menu.DefaultMenuActionListenerUDSelectable;
import jp.calvotor.puyo15th.locallibrary.menu.IMenu;
import jp.calvotor.puyo15th.locallibrary.menu.IMenuActionListener;
import jp.calvotor.puyo15th.puyopuyo.def.game.TapAreaDataAnimationManager;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.AnalyticsCommon;

/**
 * The inner scene id picks the step act runs and the layers render draws, and iInnerCount counts
 * frames since that step began. Resource loading is asynchronous, so nothing else may run before
 * stateLoading sees the loader finish.
 */
public class GSHitopuyoMenu implements IGameScene {

    private static final int INNERSCENE_ID_LOADING = 0;
    private static final int INNERSCENE_ID_INTRODUCTION = 1;
    private static final int INNERSCENE_ID_STANDBY = 2;
    private static final int INNERSCENE_ID_FEED_OUT = 3;

    private static final int SCENE = 0;
    private static final int MODE = 1;
    /**
     * One row per menu cursor position. Column SCENE is the scene id passed to
     * requestToChangeGameScene, and column MODE is written to the game work as the play mode. The
     * table length is also the menu's item count for members.
     */
    private static final int[][] ppNEXT_SCENE_MODE = { { 10, 0 }, { 5, 1 }, { 20, 5 }, { 25, 1 } };

    private static final int CURSOR_POS_KATINUKI = 0;
    private static final int CURSOR_POS_TOKOTAI = 1;
    private static final int CURSOR_POS_FREE_VS = 2;
    private static final int CURSOR_POS_NEW_RANKING = 3;
    private int iInnerSceneId;
    private int iInnerCount;
    private IMenu pMenu;
    private IMenuActionListener pActionListenerY;
    private int iNextScene;

    /**
     * The counter is incremented before dispatch, and changeInnerScene sets it to -1. So the first
     * frame of each new inner scene sees 0, which stateIntroduction uses to run its one-time
     * setup.
     */
    public void act(boolean bNeedPause) {
        iInnerCount++;
        switch (iInnerSceneId) {
        case INNERSCENE_ID_LOADING:
            stateLoading();
            break;
        case INNERSCENE_ID_INTRODUCTION:
            stateIntroduction();
            break;
        case INNERSCENE_ID_STANDBY:
            if (SVar.mHelpManager.isDispHelpDialog() == false) {
                stateStandby();
            }
            break;
        case INNERSCENE_ID_FEED_OUT:
            stateFeedOut();
            break;
        }
    }

    /**
     * Zeroing the counter here is overwritten by resourceLoad, which sets it to -1 through
     * changeInnerScene. The menu is built before loading finishes because stateIntroduction reads
     * its cursor on the first frame.
     */
    public void notifyEnter() {
        iInnerCount = 0;
        resourceLoad();
        initMenu();
        AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_009_hitoride);
    }

    /**
     * Unregisters with bIsTemporary false, unlike notifyStop, and disposes the menu. The scene
     * must be re-entered through notifyEnter before use.
     */
    public void notifyExited() {
        SVar.pGRMenu3d.unregisterResource(19, false);
        SVar.pGRMenu2d.unregisterResource(-1, false);
        pMenu.dispose();
        SVar.touchManager.clearTapArea();
    }

    /**
     * Tap areas are cleared while paused and rebuilt by notifyResumed through setTapArea, so taps
     * cannot reach the menu during a pause.
     */
    public void notifyPause() {
        SVar.touchManager.clearTapArea();
    }

    public void notifyResumed() {
        setTapArea();
    }

    public void render() {
        switch (iInnerSceneId) {
        case INNERSCENE_ID_LOADING:
            // Nothing is registered yet during loading, so only a black full-screen 640x480
            // rectangle is drawn.
            SVar.pRenderer.fillRect(0xFF000000, 0, 0, 640, 480);
            break;
        case INNERSCENE_ID_INTRODUCTION:
            SVar.pGRMenu2d.renderAllGraphicsLayer(SVar.pRenderer);
            SVar.pGRMenu3d.renderAllGraphicsLayer(SVar.pRenderer);
            SVar.pGRMenuText.renderAllGraphicsLayer(SVar.pRenderer);
            break;
        case INNERSCENE_ID_STANDBY:
            SVar.pGRMenu2d.renderAllGraphicsLayer(SVar.pRenderer);
            SVar.pGRMenu3d.renderAllGraphicsLayer(SVar.pRenderer);
            SVar.pGRMenuText.renderAllGraphicsLayer(SVar.pRenderer);
            // The return button is drawn only in standby, the one step where backToMainMenu checks
            // its tap area.
            SVar.grCommon.renderReturn(SVar.pRenderer);
            break;
        case INNERSCENE_ID_FEED_OUT:
            SVar.pGRMenu2d.renderAllGraphicsLayer(SVar.pRenderer);
            SVar.pGRMenu3d.renderAllGraphicsLayer(SVar.pRenderer);
            SVar.pGRMenuText.renderAllGraphicsLayer(SVar.pRenderer);
            // The fader is drawn last so that it covers the menu while stateFeedOut advances it.
            SVar.pGRFader3D.renderAllGraphicsLayer(SVar.pRenderer);
            break;
        }
    }

    /**
     * Chooses the start cursor as follows. A fresh ranking entry selects row 3. Otherwise the
     * first row whose MODE equals the current game mode is used: mode 5 gives row 2, and mode 1
     * gives row 1, not row 3. Non-members get a one-item menu pinned at row 0, which also limits
     * the cursor to that row.
     */
    private void initMenu() {
        pActionListenerY = new DefaultMenuActionListenerUDSelectable(SVar.pKeyManager);
        int iItemNum = ppNEXT_SCENE_MODE.length;
        int iCursorPos = CURSOR_POS_KATINUKI;
        if (SVar.pGameWork.nrGetIsNewRankingIn()) {
            iCursorPos = CURSOR_POS_NEW_RANKING;
        } else {
            // falls through to the last entry when no mode matches
            while (iCursorPos < ppNEXT_SCENE_MODE.length - 1
                    && ppNEXT_SCENE_MODE[iCursorPos][MODE] != SVar.pGameWork.getIMode()) {
                ++iCursorPos;
            }
        }
        if (!SVar.pRegData.isMember()) {
            iItemNum = 1;
            iCursorPos = 0;
        }
        pMenu = new DefaultMenu(iItemNum, iCursorPos, 2, 1, 0, 0, pActionListenerY);
    }

    private void resourceLoad() {
        SVar.pGRMenu3d.makeEntry(SVar.pResourceLoadManager, 19, 0);
        SVar.pGRMenu2d.makeEntry(SVar.pResourceLoadManager, 0, 0);
        SVar.pGRMenu2d.makeEntry(SVar.pResourceLoadManager, 1, 0);
        SVar.pGRMenuText.makeEntry(SVar.pResourceLoadManager, 0, 0);
        SVar.pResourceLoadManager.start();
        changeInnerScene(INNERSCENE_ID_LOADING);
    }

    private void changeInnerScene(int iInnerSceneId) {
        this.iInnerSceneId = iInnerSceneId;
        iInnerCount = -1;
    }

    /**
     * initialize registers the loaded resources, so it must wait until the loader reports it is
     * idle.
     */
    private void stateLoading() {
        if (SVar.pResourceLoadManager.getIsLoading() == false) {
            initialize();
            changeInnerScene(INNERSCENE_ID_INTRODUCTION);
        }
    }

    private void stateIntroduction() {
        // Runs once per introduction, on its first frame: it starts the menu music and shows the
        // text for the current cursor.
        if (iInnerCount == 0) {
            SVar.pSound.getSound().playBgm(1, false);
            SVar.pGRMenuText.setText(0, pMenu.getCursorPosCurrent());
        }
        if (SVar.pGRMenu3d.getIsFinishedIntroduction()) {
            changeInnerScene(INNERSCENE_ID_STANDBY);
            SVar.pGRMenu3d.ChangeHitopuyo(pMenu.getCursorPosCurrent());
            // Help dialog 2 is opened on entering standby. act skips stateStandby while any help
            // dialog is shown, so no input is taken until it closes.
            SVar.mHelpManager.dispHelpDialog(2);
        }
        SVar.pGRMenu3d.actHitopuyo(-1);
    }

    /**
     * Tap areas 0 to 2 map to cursor rows. Tapping the row already selected starts it, and tapping
     * another row only moves the cursor. Rows 1 and 2 respond only for members, matching the
     * one-item menu initMenu builds for others.
     */
    private void stateStandby() {
        if (SVar.mHelpManager.isDispHelpDialog() == false) {
            int iCursorPos = pMenu.getCursorPosCurrent();
            if (SVar.touchManager.actTap(0)) {
                if (iCursorPos == 0) {
                    AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_009_hitoride_taikai);
                    gotoNextScene(iCursorPos);
                    return;
                } else {
                    pMenu.setCursorPosForce(0);
                }
            }
            if (SVar.pRegData.isMember()) {
                if (SVar.touchManager.actTap(1)) {
                    if (iCursorPos == 1) {
                        AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_009_hitoride_tokoton);
                        gotoNextScene(iCursorPos);
                        return;
                    } else {
                        pMenu.setCursorPosForce(1);
                    }
                }
            }
            if (SVar.pRegData.isMember()) {
                if (SVar.touchManager.actTap(2)) {
                    if (iCursorPos == 2) {
                        AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_009_hitoride_free);
                        gotoNextScene(iCursorPos);
                        return;
                    } else {
                        pMenu.setCursorPosForce(2);
                    }
                }
            }
            // Key input goes through the menu after the taps. A return value of 0 lets
            // backToMainMenu check for a back request, and the other compared value starts the
            // selected row.
            int iMenuState = pMenu.act(false);
            iCursorPos = pMenu.getCursorPosCurrent();
            if (0x00010003 == iMenuState) {
                gotoNextScene(iCursorPos);
            } else if (iMenuState == 0) {
                if (backToMainMenu() == true) {
                    return;
                }
            }
            // Any cursor move, whether by key or by forced tap, swaps the shown character and its
            // text and plays a sound.
            if (pMenu.getCursorPosCurrent() != pMenu.getCursorPosPrivious()) {
                SVar.pGRMenu3d.ChangeHitopuyo(pMenu.getCursorPosCurrent());
                SVar.pSound.getSound().playSe(27);
                SVar.pGRMenuText.setText(0, pMenu.getCursorPosCurrent());
            }
            SVar.pGRMenu3d.actHitopuyo(pMenu.getCursorPosCurrent());
        }
    }

    /**
     * Stores the row's scene id for stateFeedOut and sets its mode at once. The row index must lie
     * within the table, since it indexes ppNEXT_SCENE_MODE directly.
     */
    private void gotoNextScene(int iCursorPos) {
        iNextScene = ppNEXT_SCENE_MODE[iCursorPos][SCENE];
        SVar.pGameWork.setIMode(ppNEXT_SCENE_MODE[iCursorPos][MODE]);
        changeInnerScene(INNERSCENE_ID_FEED_OUT);
        SVar.pGRMenu3d.setEnd(true);
        SVar.pSound.getSound().playSe(24);
        pMenu.resetState();
    }

    private boolean backToMainMenu() {
        boolean res;
        // Either the back key or tap area 4 leaves the menu. Scene 3 is requested after the same
        // fade-out used for menu choices, and the help manager is told the back key was pressed.
        if ((SVar.pKeyManager.isKeyPush(0x100000)) || (SVar.touchManager.actTap(4))) {
            AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_009_hitoride_back);
            iNextScene = 3;
            changeInnerScene(INNERSCENE_ID_FEED_OUT);
            SVar.pGRMenu3d.setEnd(true);
            SVar.pSound.getSound().playSe(25);
            SVar.mHelpManager.setIsPushBackKey(true);
            res = true;
        } else {
            res = false;
        }
        return res;
    }

    /**
     * The fader advances each frame. Once it reports finished, the stored scene is requested. The
     * new-ranking flag is set only when the target is scene 25, the row-3 entry, and is cleared
     * for every other scene.
     */
    private void stateFeedOut() {
        SVar.pGRFader3D.actAllGraphicsLayer();
        if (SVar.pGRFader3D.getIsFadeFinished()) {
            SVar.pGameSceneManager.requestToChangeGameScene(iNextScene);
            SVar.pGameWork.nrSetIsNewRankingIn(iNextScene == 25);
        }
        SVar.pGRMenu3d.actHitopuyo(-1);
        SVar.pGRMenuText.setText(0, pMenu.getCursorPosCurrent());
    }

    /**
     * Registers what resourceLoad queued and prepares the menu layers and a black fader. Then it
     * picks the starting rule: rule 2 if it is open, otherwise the lowest open rule from 0 to 11.
     * For example, if only rules 1 and 4 are open, rule 1 is chosen. If none of the twelve rules
     * is open, 0 is used.
     */
    private void initialize() {
        SVar.pGRMenu3d.registerResource(19, 0);
        SVar.pGRMenu2d.registerResource(0, 0);
        SVar.pGRMenu2d.registerResource(1, 0);
        SVar.pGRMenuText.registerResource(0, 0);

        SVar.pGRMenu3d.initializeHitopuyo();
        SVar.pGRMenu2d.initialize(0);
        SVar.pGRMenuText.initialize(SVar.pGRMenu3d, SVar.pGRMenu3d.getExplanationFramePosX(),
                SVar.pGRMenu3d.getExplanationFramePosY());
        SVar.pGRFader3D.initializeFader();
        SVar.pGRFader3D.setFadeParam(0, 0xFF000000, 0x20, 0);

        if (SVar.pLimitManagementData.getIsOpenedRule(2) == false) {
            int iStartPos = 0;
            for (int i = 0; i < 12; ++i) {
                if (SVar.pLimitManagementData.getIsOpenedRule(i) == false) {
                    continue;
                }
                iStartPos = i;
                break;
            }
            SVar.pGameWork.resetRule(iStartPos);
        } else {
            SVar.pGameWork.resetRule(2);
        }
        setTapArea();
    }

    /**
     * Temporary release for a stop. notifyRestart and actRestart reload the same three packs.
     */
    public void notifyStop() {
        SVar.pGRMenu3d.unregisterResource(19, true);
        SVar.pGRMenu2d.unregisterResource(0, true);
        SVar.pGRMenu2d.unregisterResource(1, true);
    }

    public void notifyRestart() {
        SVar.pGRMenu3d.makeEntryForReload(SVar.pResourceLoadManager, 19, 0);
        SVar.pGRMenu2d.makeEntryForReload(SVar.pResourceLoadManager, 0, 0);
        SVar.pGRMenu2d.makeEntryForReload(SVar.pResourceLoadManager, 1, 0);
        SVar.pResourceLoadManager.start();
    }

    /**
     * Called repeatedly after notifyRestart. It returns true while the loader is busy, and once
     * loading ends it re-registers the reloaded packs and returns false.
     */
    public boolean actRestart() {
        boolean res;
        if (SVar.pResourceLoadManager.getIsLoading() == false) {

            SVar.pGRMenu3d.registerResourceForReload(19, 0);
            SVar.pGRMenu2d.registerResourceForReload(0, 0);
            SVar.pGRMenu2d.registerResourceForReload(1, 0);

            res = false;
        } else {
            res = true;
        }
        return res;
    }

    /**
     * Non-members get the demo tap layout. It is rebuilt after initialization and on resume, since
     * notifyPause clears it.
     */
    private void setTapArea() {
        if (!SVar.pRegData.isMember()) {
            TapAreaDataAnimationManager.initializeTapArea(TapAreaDataAnimationManager.ID_HITO_PUYO_MENU_DEMO);
        } else {
            TapAreaDataAnimationManager.initializeTapArea(TapAreaDataAnimationManager.ID_HITO_PUYO_MENU);
        }
    }

}
