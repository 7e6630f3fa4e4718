/*
 * Drives the achievement list scene as a state machine over mState: loading, intro, standby, then
 * an exit step and a fade out. notifyEnter queues the 2D menu and achievement list resources and
 * starts the loader. act polls the loader, registers and lays out the screen, waits for the intro
 * animations, then handles taps and the back key until an exit starts the fader and outro.
 * notifyStop, notifyRestart and actRestart release and reload resources without resetting the
 * state. Every shared object comes from SVar.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.achievement.list;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.puyopuyo.def.game.TapAreaDataAnimationManager;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.AnalyticsCommon;

public class GSAchievementList implements IGameScene {

    /**
     * Passed to changeState to leave mState as it is; actRestart uses it so that a restart resumes
     * the state the scene stopped in.
     */
    private static final int STATE_NOCHANGE = -1;
    private static final int STATE_LOADING = 0;
    private static final int STATE_INTRO = 1;
    private static final int STATE_STANDBY = 2;
    private static final int STATE_RETURN_TO_SCORE = 3;
    private static final int STATE_FADE_OUT = 4;

	private int mState;
	/**
	 * Set on each entry to the scene and cleared once the help dialog has been shown after the
	 * first intro.
	 */
	private boolean mIsHelpDisp;

    private void changeState(int state) {
        if (state != STATE_NOCHANGE) {
            mState = state;
        }
    }

    @Override public void notifyEnter() {

		AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_040_jisseki);

        SVar.pGRMenu2d.makeEntry(SVar.pResourceLoadManager, 0, 0);
        SVar.pGRMenu2d.makeEntry(SVar.pResourceLoadManager, 1, 2);

        SVar.mGrMenu3dAchievementList.makeEntry(SVar.pResourceLoadManager, 0, 0);

        SVar.pResourceLoadManager.start();

        changeState(STATE_LOADING);

        mIsHelpDisp = true;
    }

    @Override public void notifyExited() {

        SVar.touchManager.clearTapArea();

        SVar.mGrMenu3dAchievementList.unregisterResource(0, false	);

        System.gc();
    }

	@Override public void notifyPause() { }
    @Override public void notifyResumed() { }

    @Override public void act(boolean stopObject) {
        switch (mState) {
        case STATE_LOADING:
            // Returns before actAllGraphicsLayer, because nothing is registered or laid out until
            // loading ends.
            if (!SVar.pResourceLoadManager.getIsLoading()) {
                initializeRes(false, STATE_INTRO);
            }
            return;
        case STATE_INTRO:
            // isIntroFinished also starts delayed rows, so it has to be polled every frame here; a
            // group change sends the scene back to this state.
            if (SVar.mGrMenu3dAchievementList.isIntroFinished()) {
                if (mIsHelpDisp) {
                    SVar.mHelpManager.dispHelpDialog(6);
                    mIsHelpDisp = false;
                }
                changeState(STATE_STANDBY);
            }
            break;
        case STATE_STANDBY:
            // Input is ignored while a help dialog is open.
            if (!SVar.mHelpManager.isDispHelpDialog()) {
                userInput();
            }
            break;
        case STATE_RETURN_TO_SCORE:
            // The group-5 tap set this state on the previous frame, so the exit begins one frame
            // after the tap.
            startExit();
            break;
        case STATE_FADE_OUT:
            if (actOutro()) {
				// Returns without acting the layers once the scene change has been requested.
				SVar.pGameSceneManager.requestToReturnGameScene();
                return;
            }
            break;
        }

        SVar.mGrMenu3dAchievementList.actAllGraphicsLayer();
    }

    @Override public void render() {
        if (mState == STATE_LOADING) {
			// Only a black 640 by 480 rectangle is drawn while loading, since the layers have
			// nothing registered yet.
			SVar.pRenderer.fillRect(0xFF000000, 0, 0, 640, 480);
		} else {

            SVar.pGRMenu2d.renderAllGraphicsLayer(SVar.pRenderer);

            SVar.mGrMenu3dAchievementList.renderAllGraphicsLayer(SVar.pRenderer);

            // Drawn after the layers: the return button only in standby, and the fader only during
            // the fade out.
            switch (mState) {
			case STATE_STANDBY:
				SVar.grCommon.renderReturn(SVar.pRenderer);
				break;
			case STATE_FADE_OUT:
				SVar.pGRFader3D.renderAllGraphicsLayer(SVar.pRenderer);
				break;
            }
		}
    }

    @Override public void notifyStop() {

        SVar.touchManager.clearTapArea();

        // Uses preserve true, unlike notifyExited; notifyRestart later queues only what
        // needToReload reports.
        SVar.mGrMenu3dAchievementList.unregisterResource(0, true);
    }

    @Override public void notifyRestart() {

        // Queues the achievement pack if it needs reloading and starts the loader; actRestart
        // waits for the loader to finish.
        SVar.mGrMenu3dAchievementList.makeEntryForReload(SVar.pResourceLoadManager, 0, 0);

        SVar.pResourceLoadManager.start();
    }

    @Override public boolean actRestart() {
        // Returns true while the loader still runs; after it stops, resources are registered again
        // and the state is left unchanged.
        boolean loading = true;

        if (!SVar.pResourceLoadManager.getIsLoading()) {
            initializeRes(true, STATE_NOCHANGE);

            loading = false;
        }

        return loading;
    }

    private void initializeRes(final boolean isRestart, final int nextState) {

        // The restart path only re-registers, so the layouts, BGM and state stay as they were
        // before the stop; a fresh entry registers, builds the layouts and starts the BGM before
        // switching state.
        if (isRestart) {

            SVar.pGRMenu2d.registerResourceForReload(0, 0);
            SVar.pGRMenu2d.registerResourceForReload(1, 0);

            SVar.mGrMenu3dAchievementList.registerResourceForReload(0, 0);

        } else {

            SVar.pGRMenu2d.registerResource(0, 0);
            SVar.pGRMenu2d.registerResource(1, 0);

            SVar.mGrMenu3dAchievementList.registerResource(0, 0);

            SVar.pGRMenu2d.initialize(2);
            SVar.mGrMenu3dAchievementList.initialize();

            // BGM
            SVar.pSound.getSound().playBgm(1, false);
        }

        changeState(nextState);

        // Tap areas are set up in both paths because notifyExited and notifyStop clear them.
        TapAreaDataAnimationManager.initializeTapArea(TapAreaDataAnimationManager.ID_ACHIEVEMENT_LIST);
    }

    /**
     * Shared by the back input and the group-5 path: it starts the group button's reverse
     * animation and a fade, then waits in STATE_FADE_OUT.
     */
    private void startExit() {
        SVar.mGrMenu3dAchievementList.initializeOutro();
        SVar.pGRFader3D.initializeFader();
        SVar.pGRFader3D.setFadeParam(0, 0xFF000000, 16, 0 );
        changeState(STATE_FADE_OUT);
    }

    private boolean actOutro() {
        boolean finished = true;

        // The fader is acted first; the scene leaves only when both the fade and the group button
        // outro have ended.
        SVar.pGRFader3D.actAllGraphicsLayer();

        if (!SVar.pGRFader3D.getIsFadeFinished()) {
            finished = false;
        }

        if (!SVar.mGrMenu3dAchievementList.isOutroFinished()) {
            finished = false;
        }

        return finished;
    }

    private void userInput() {
        // Checks run in this order and at most one fires per frame: the back key or tap 8 exits,
        // tap 5 moves the group button to 5 and exits, taps 0–4 pick groups, and taps 6 and 7 step
        // the page back and forward.
        if (SVar.pKeyManager.isKeyPush(1048576) || SVar.touchManager.actTap(8)) {
            AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_040_jisseki_back);

            SVar.pSound.getSound().playSe(25);
            startExit();

            SVar.mHelpManager.setIsPushBackKey(true);
        } else if (SVar.touchManager.actTap(5)) {
            AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_040_jisseki_seiseki);

            SVar.pSound.getSound().playSe(24);
            SVar.mGrMenu3dAchievementList.changeGroup(5);
            changeState(STATE_RETURN_TO_SCORE);

            SVar.mHelpManager.setIsPushBackKey(true);
        } else if (SVar.touchManager.actTap(0)) {
            changeGroup(0);
        } else if (SVar.touchManager.actTap(1)) {
            changeGroup(1);
        } else if (SVar.touchManager.actTap(2)) {
            changeGroup(2);
        } else if (SVar.touchManager.actTap(3)) {
            changeGroup(3);
        } else if (SVar.touchManager.actTap(4)) {
            changeGroup(4);
        } else if (SVar.touchManager.actTap(6)) {
            SVar.mGrMenu3dAchievementList.pageAdd(-1);
            SVar.pSound.getSound().playSe(27);
        } else if (SVar.touchManager.actTap(7)) {
            SVar.mGrMenu3dAchievementList.pageAdd(1);
            SVar.pSound.getSound().playSe(27);
        }
    }

    private void changeGroup(int groupId)
    {
        if (SVar.mGrMenu3dAchievementList.changeGroup(groupId)) {
            SVar.pSound.getSound().playSe(27);
            // A real group change replays the row intro, so input is held in STATE_INTRO until the
            // rows finish.
            changeState(STATE_INTRO);
        }
    }

}
