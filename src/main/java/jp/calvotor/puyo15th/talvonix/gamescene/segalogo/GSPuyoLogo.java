/*
 * Runs the logo scene. notifyEnter queues the logo resource for loading and sets the WAIT state.
 * act then moves from WAIT to LOADING, to FADEIN once the loader is idle, and then to FADEOUT. In
 * FADEOUT, a key push, a tap on the title area or the end of the fade-out requests scene 2. render
 * draws from the same state. After a stop, notifyRestart queues a reload, and actRestart
 * re-registers the resource and rebuilds the tap area once loading ends.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.segalogo;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.puyopuyo.def.game.SDefTapArea;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class GSPuyoLogo implements IGameScene {
    private static final int LOCAL_STATE_LOADING = 0;
    private static final int LOCAL_STATE_LOGO_FADEIN = 1;
    private static final int LOCAL_STATE_LOGO_FADEOUT = 2;
    private static final int LOCAL_STATE_WAIT = 3;

    private static final int TOUCH_ID_TITLE = 0;

    /**
     * Holds one of the LOCAL_STATE_* values and is read by both act and render, so the two always
     * agree on the phase.
     */
    private int mLocalState;

    /**
     * Must run only after the loader is idle, because it registers the loaded logo under
     * TOUCH_ID_TITLE before initializing the layers.
     */
    private void startOpening() {
        SVar.grPuyoLogo.registerResource(TOUCH_ID_TITLE, 0);
        SVar.grPuyoLogo.initialize();
    }

    @Override
    public void act(boolean bNeedPause) {
        switch (mLocalState) {
            case LOCAL_STATE_LOADING:
                if (!SVar.pResourceLoadManager.getIsLoading()) {
                    startOpening();
                    initializeKey();
                    mLocalState = LOCAL_STATE_LOGO_FADEIN;
                }
                // Returning here skips actAllGraphicsLayer, so the layers are never advanced
                // before startOpening has registered them.
                return;

            case LOCAL_STATE_LOGO_FADEIN:
                if (SVar.grPuyoLogo.isFinishedFadeIn()) {
                    mLocalState = LOCAL_STATE_LOGO_FADEOUT;
                    return;
                }
                break;

            case LOCAL_STATE_LOGO_FADEOUT:
                // A key push or a title-area tap cuts the fade-out short, and it leads to the same
                // scene as a finished fade-out.
                if (SVar.pKeyManager.isKeyPush(65568) || (SVar.touchManager.actTap(TOUCH_ID_TITLE))) {
                    SVar.pGameSceneManager.requestToChangeGameScene(getNextSceneId());
                    return;
                }
                if (SVar.grPuyoLogo.isFinishedFadeOut()) {
                    SVar.pGameSceneManager.requestToChangeGameScene(getNextSceneId());
                    return;
                }
                break;

            case LOCAL_STATE_WAIT:
                // WAIT lasts exactly one act call, so render shows one WAIT fill before the
                // LOADING fill.
                mLocalState = LOCAL_STATE_LOADING;
                break;

            default:
                break;
        }

        SVar.grPuyoLogo.actAllGraphicsLayer();
    }

    private int getNextSceneId() {
        return 2;
    }

    @Override
    public boolean actRestart() {
        // Returns true while the reload queued by notifyRestart is still running. The first call
        // that finds the loader idle re-registers the logo, rebuilds the tap area and returns
        // false.
        boolean isLoading = false;

        if (SVar.pResourceLoadManager.getIsLoading()) {
            isLoading = true;
        } else {
            SVar.grPuyoLogo.registerResourceForReload(TOUCH_ID_TITLE, 0);

            initializeKey();
        }

        return isLoading;
    }

    @Override
    public void notifyEnter() {
        resourceLoad();

        mLocalState = LOCAL_STATE_WAIT;
    }

    @Override
    public void notifyExited() {
        // Passes false here, where notifyStop passes true. Clearing the software keys and tap
        // areas makes sure the next scene starts with no touch targets left from this one.
        SVar.grPuyoLogo.unregisterResource(TOUCH_ID_TITLE, false);

        SVar.touchManager.clearSoftwareKey();
        SVar.touchManager.clearTapArea();

        System.gc();
    }

    @Override
    public void notifyPause() {

    }

    @Override
    public void notifyRestart() {
        SVar.grPuyoLogo.makeEntryForReload(SVar.pResourceLoadManager, TOUCH_ID_TITLE, 0);
        SVar.pResourceLoadManager.start();
    }

    @Override
    public void notifyResumed() {

    }

    @Override
    public void notifyStop() {
        SVar.grPuyoLogo.unregisterResource(TOUCH_ID_TITLE, true);
    }

    @Override
    public void render() {
        switch (mLocalState) {
            case LOCAL_STATE_LOADING:
                SVar.pRenderer.fillRect(-1, 0, 0, 640, 480);
                break;

            case LOCAL_STATE_LOGO_FADEIN:
            case LOCAL_STATE_LOGO_FADEOUT:
                SVar.grPuyoLogo.renderLayer(SVar.pRenderer);
                break;

            case LOCAL_STATE_WAIT:
                SVar.pRenderer.fillRect(-16777216, 0, 0, 640, 480);
                break;

            default:
                break;
        }
    }

    private void resourceLoad() {
        SVar.grPuyoLogo.makeEntry(SVar.pResourceLoadManager, TOUCH_ID_TITLE, 0);
        SVar.pResourceLoadManager.start();
    }

    /**
     * Clears all touch targets, then adds one tap area with id TOUCH_ID_TITLE from the four values
     * in row 0 of area table 0.
     */
    private void initializeKey() {
        SVar.touchManager.clearSoftwareKey();
        SVar.touchManager.clearTapArea();

        int[][] aiLayout = SDefTapArea.getAreaTable(0);
        SVar.touchManager.addTapArea(TOUCH_ID_TITLE, aiLayout[0][0], aiLayout[0][1], aiLayout[0][2], aiLayout[0][3], null);
    }
}
