/*
 * Runs the title scene through four inner states: loading, title fade-in, standby and fade-out. On
 * entry it chooses the chara for the title voice, queues the title graphics and that voice for
 * loading, and updates the stored title count before reporting the top event through IUtilGSTitle.
 * Each act first checks the back key or tap area 1, which opens the exit dialog. Otherwise it
 * counts a frame, runs the handler for the state and advances the title layers. Tap area 0 skips
 * the fade-in and, in standby, starts the fade-out. The end of the fade requests scene 3, and the
 * dialog callbacks exit the app or open the debug roulette.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.titel;

import jp.calvotor.puyo15th.base_d.android.DBaseForAndroid;
import jp.calvotor.puyo15th.core.utility.SFont;
import jp.calvotor.puyo15th.core.utility.SUtility;
import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.puyopuyo.data.preference.PrefManager;
import jp.calvotor.puyo15th.puyopuyo.def.game.TapAreaDataAnimationManager;
import jp.calvotor.puyo15th.puyopuyo.util.DialogControl;
import jp.calvotor.puyo15th.puyopuyo.util.IDialogListener;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class GSTitle implements IGameScene, IDialogListener {
    private static final int INNERSCENE_ID_LOADING = 0;
    private static final int INNERSCENE_ID_FADE_IN_TITLE = 1;
    private static final int INNERSCENE_ID_STANDBY = 2;
    private static final int INNERSCENE_ID_FADE_OUT = 3;

    /**
     * The current inner state. It is changed only through changeInnerScene, which also resets
     * iInnerCount.
     */
    private int iInnerSceneId;
    /**
     * Counts act calls since the last state change. changeInnerScene sets it to -1 and act
     * increments it before dispatching, so the first frame of each state sees 0, and the fade-in
     * and standby handlers use that to start their sound exactly once.
     */
    private int iInnerCount;
    private int iTitlecallCandidateNum;
    private int iFirstTitlecallCandidateNum;
    /**
     * Charas that may open a new voice cycle. Only those that canUseTitleVoice also allows are
     * copied into piFirstTitlecallCandidate.
     */
    private final int[] FIRST_TITLECALL_CHARA = new int[]{0, 1, 2, 5, 15};
    /**
     * Holds the usable chara numbers from 0 to 21 in ascending order. Only the first
     * iTitlecallCandidateNum entries are valid.
     */
    private int[] piTitlecallCandidate = new int[22];
    private int[] piFirstTitlecallCandidate = new int[FIRST_TITLECALL_CHARA.length];
    /**
     * Bit c set means chara c has already spoken in the current cycle. The field is never reset on
     * entry, so a cycle continues across visits to the title for as long as this instance lives.
     */
    private int iTitlecallFlag;
    private int iTitlecallChara;
    /**
     * Both dialog flags are read and written only through the synchronized accessors below.
     */
    private boolean mIsWaitExitDialog;
    private boolean mIsWaitOpneDialog;
    private IUtilGSTitle mXUtilGSTitle;

    public GSTitle(IUtilGSTitle xUtilGSTitle) {
        mXUtilGSTitle = xUtilGSTitle;
    }

    // -----------------------------------------------------
    // IGameScene
    // -----------------------------------------------------
    @Override
    public void act(boolean bNeedPause) {
        // While the exit dialog is pending, act does nothing at all: no counting, no state work
        // and no layer update. It stays that way until cancel clears the flag.
        if (!getIsWaitExitDialog()) {
            // The exit request is ignored during loading and fade-out, so the dialog can only open
            // over the fade-in or standby screen.
            if (iInnerSceneId != INNERSCENE_ID_LOADING && iInnerSceneId != INNERSCENE_ID_FADE_OUT && (SVar.pKeyManager.isKeyPush(1048576) || (SVar.touchManager.actTap(1)))) {
                setIsWaitExitDialog(true);
                DialogControl.getInstance().requestShowDialog(0, this);
            } else {
                // Incremented before dispatch, which is why changeInnerScene starts the count at
                // -1.
                iInnerCount++;
                switch (iInnerSceneId) {
                    case INNERSCENE_ID_LOADING:
                        stateLoading();
                        // Skips actAllGraphicsLayer because the title layers are registered only
                        // in initialize, after loading ends.
                        return;

                    case INNERSCENE_ID_FADE_IN_TITLE:
                        stateFeedInTitle();
                        break;

                    case INNERSCENE_ID_STANDBY:
                        stateStandby();
                        break;

                    case INNERSCENE_ID_FADE_OUT:
                        stateFeedOut();
                        break;

                    default:
                        break;
                }

                SVar.pGRtTitle3dTitle.actAllGraphicsLayer();
            }
        }
    }

    @Override
    public void notifyEnter() {
        iInnerCount = 0;
        // The order matters: the candidates must exist before getVoiceChara picks from them, and
        // the chara must be chosen before resourceLoad, which passes it to the sound entry.
        registeringTitleallChara();
        iTitlecallChara = getVoiceChara();
        resourceLoad();

        SVar.pGameWork.nrSetIsNewRankingIn(false);
        SVar.touchManager.clearSoftwareKey();

        setIsWaitExitDialog(false);
        setIsWaitOpneDialog(false);

        SVar.grCommon.initializeNowLoading();

        int count = PrefManager.getTitleCount((DBaseForAndroid) SVar.pBase);
        // Only the first title after start-up raises the stored count. Clearing isAfterStarting
        // keeps later returns to the title from counting again, and AnalyticsTop runs afterwards
        // so it reads the updated value.
        if (SVar.isAfterStarting) {
            count++;
            PrefManager.setTitleCount((DBaseForAndroid) SVar.pBase, count);
            SVar.isAfterStarting = false;
        }
        mXUtilGSTitle.AnalyticsTop();
    }

    @Override
    public void notifyExited() {
        SVar.pSound.getSound().stopBgm();

        // Passes -1 here, while notifyStop passes 0. The voice resource with id 5 is released
        // alongside the graphics.
        SVar.pGRtTitle3dTitle.unregisterResource(-1, false);
        SVar.pSound.unregisterResource(5, false);

        SVar.touchManager.clearTapArea();
    }

    @Override
    public void notifyPause() {
        // Pause removes every tap area, and notifyResumed rebuilds the title ones.
        SVar.touchManager.clearTapArea();
    }

    @Override
    public void notifyResumed() {
        TapAreaDataAnimationManager.initializeTapArea(TapAreaDataAnimationManager.ID_TITLE);
    }

    @Override
    public void render() {
        switch (iInnerSceneId) {
            case INNERSCENE_ID_LOADING:
                SVar.pRenderer.fillRect(-16777216, 0, 0, 640, 480);
                SVar.grCommon.renderNowLoading(SVar.pRenderer);

                break;

            case INNERSCENE_ID_FADE_IN_TITLE:
                SVar.pGRtTitle3dTitle.renderAllGraphicsLayer(SVar.pRenderer);
                SVar.grCommon.renderReturn(SVar.pRenderer);
                break;

            case INNERSCENE_ID_STANDBY:
                SVar.pGRtTitle3dTitle.renderAllGraphicsLayer(SVar.pRenderer);
                if (SVar.pAppInitialData.getDebugSwitch() != 0) {
                    SVar.pDebugOnRelease.render();
                }
                SVar.grCommon.renderReturn(SVar.pRenderer);
                break;

            case INNERSCENE_ID_FADE_OUT:
                SVar.pGRtTitle3dTitle.renderAllGraphicsLayer(SVar.pRenderer);
                SVar.pGRFader3D.renderAllGraphicsLayer(SVar.pRenderer);
                SVar.grCommon.renderReturn(SVar.pRenderer);
                break;

            default:
                break;
        }
    }

    @Override
    public void notifyStop() {
        SVar.pGRtTitle3dTitle.unregisterResource(0, true);
    }

    @Override
    public void notifyRestart() {
        SVar.pGRtTitle3dTitle.makeEntryForReload(SVar.pResourceLoadManager, 0, 0);
        SVar.pResourceLoadManager.start();
        return;
    }

    @Override
    public boolean actRestart() {
        boolean isLoading = false;

        if (SVar.pResourceLoadManager.getIsLoading()) {
            isLoading = true;
        } else {
            SVar.pGRtTitle3dTitle.registerResourceForReload(0, 0);
        }

        return isLoading;
    }

    /**
     * Example: if canUseTitleVoice allows 0, 1, 3 and 5, the candidates become [0,1,3,5] with a
     * count of 4, and the first-call list becomes [0,1,5] with a count of 3.
     */
    private void registeringTitleallChara() {
        iTitlecallCandidateNum = 0;
        for (int i = 0; i < 22; i++) {
            if (SVar.pLimitManagementData.canUseTitleVoice(i)) {
                piTitlecallCandidate[iTitlecallCandidateNum] = i;
                iTitlecallCandidateNum++;
            }
        }

        iFirstTitlecallCandidateNum = 0;
        // The outer loop keeps candidate order. FIRST_TITLECALL_CHARA has no duplicates, so each
        // chara is added at most once and the list fits its array.
        for (int i = 0; i < iTitlecallCandidateNum; i++) {
            for (int j = 0; j < FIRST_TITLECALL_CHARA.length; j++) {
                if (piTitlecallCandidate[i] == FIRST_TITLECALL_CHARA[j]) {
                    piFirstTitlecallCandidate[iFirstTitlecallCandidateNum] = piTitlecallCandidate[i];
                    iFirstTitlecallCandidateNum++;
                }
            }
        }
    }

    private void resourceLoad() {
        SVar.pGRtTitle3dTitle.makeEntry(SVar.pResourceLoadManager, 0, 0);
        // Loads only the voice of the chara chosen for this visit.
        SVar.pSound.makeEntry(SVar.pResourceLoadManager, 5, iTitlecallChara);

        SVar.pResourceLoadManager.start();

        // Sets iInnerCount to -1, which overrides the 0 set earlier in notifyEnter.
        changeInnerScene(INNERSCENE_ID_LOADING);
    }

    private void changeInnerScene(int iInnerSceneId) {
        this.iInnerSceneId = iInnerSceneId;
        iInnerCount = -1;   // act で+1すっから・・
    }

    private void stateLoading() {
        // initialize registers the title resource, so it must wait until the loader is idle.
        if (!SVar.pResourceLoadManager.getIsLoading()) {
            changeInnerScene(INNERSCENE_ID_FADE_IN_TITLE);
            initialize();
        }
    }

    private void stateFeedInTitle() {
        if (iInnerCount == 0) {
            SVar.pSound.getSound().playBgm(0, false);
        }

        // Tap area 0 skips the rest of the title animation and goes straight to standby.
        if (SVar.pGRtTitle3dTitle.getIsFinishedTitle() || SVar.touchManager.actTap(0)) {
            changeInnerScene(INNERSCENE_ID_STANDBY);
            SVar.pGRtTitle3dTitle.initializePuyo();
            SVar.pGRtTitle3dTitle.initializePressKeyStart();
            SVar.pGRtTitle3dTitle.initializeVersionName();
        }
    }

    private void stateStandby() {
        if (iInnerCount == 0) {
            SVar.pSound.getSound().playVoice(0, 1);
        }

        // Tap area 2 exists only in debug builds (see initialize). While its dialog is pending,
        // standby returns early, so tap area 0 cannot start the fade-out.
        if (SVar.pAppInitialData.getDebugSwitch() != 0) {
            if (SVar.touchManager.actTap(2)) {
                setIsWaitOpneDialog(true);
                DialogControl.getInstance().requestShowDialog(2, this);
            }

            if (getIsWaitOpneDialog()) {
                return;
            }
        }

        // Starts the fade-out with its sound effect and reports the next event. The scene itself
        // changes only when the fader finishes.
        if (SVar.touchManager.actTap(0)) {
            changeInnerScene(INNERSCENE_ID_FADE_OUT);
            SVar.pSound.getSound().playSe(28);

            mXUtilGSTitle.AnalyticsNext();
        }
    }

    private void stateFeedOut() {
        SVar.pGRFader3D.actAllGraphicsLayer();

        if (SVar.pGRFader3D.getIsFadeFinished()) {
            // For non-members, option targets 3 and 5 are reset just before scene 3 is requested.
            if (!SVar.pRegData.isMember()) {
                SVar.pOptionData.resetTargetData(3, true);
                SVar.pOptionData.resetTargetData(5, true);
            }

            SVar.pGameSceneManager.requestToChangeGameScene(3);
        }
    }

    /**
     * Picks a title voice without repeats: bit c of iTitlecallFlag marks voice chara c as
     * used. When all are used, or none yet, it picks from the first-call subset. Example:
     * candidates 0-3 with flag 0b0101 leave charas 1 and 3; iRand 1 picks 3.
     */
    private int getVoiceChara() {
        int iCallCharaNum = 0;
        int iVoiceChara = 0;

        for (int i = 0; i < iTitlecallCandidateNum; i++) {
            if (((iTitlecallFlag >> piTitlecallCandidate[i]) & 1) == 0) {
                iCallCharaNum++;
            }
        }

        // Every candidate has spoken, so the flag is cleared and a new cycle begins.
        if (iCallCharaNum == 0) {
            iTitlecallFlag = 0;
            iCallCharaNum = iTitlecallCandidateNum;
        }

        // The counts are equal only when no candidate has spoken in this cycle, as on the first
        // pick or right after a reset. In that case the pick comes from the first-call subset and
        // the flag is not consulted.
        if (iCallCharaNum == iTitlecallCandidateNum) {
            int iRand = SUtility.getRandom(iFirstTitlecallCandidateNum);

            iVoiceChara = piFirstTitlecallCandidate[iRand];

        } else {
            int iRand = SUtility.getRandom(iCallCharaNum);
            int iCallCharaCount = 0;
            for (int i = 0; i < iTitlecallCandidateNum; i++) {
                if (((iTitlecallFlag >> piTitlecallCandidate[i]) & 1) == 0) {
                    if (iCallCharaCount == iRand) {
                        // The returned value is the chara number
                        // piTitlecallCandidate[i], not the candidate index i.
                        iVoiceChara = piTitlecallCandidate[i];
                        break;
                    }

                    iCallCharaCount++;
                }
            }
        }

        // Marks the picked chara as used. Chara numbers stay below 22, so the shift fits in an
        // int.
        iTitlecallFlag = iTitlecallFlag | (1 << iVoiceChara);
        return iVoiceChara;
    }

    private void initialize() {
        SVar.pGRtTitle3dTitle.registerResource(0, 0);

        SVar.pGRFader3D.initializeFader();
        SVar.pGRFader3D.setFadeParam(0, -16777216, 32, 0);

        SVar.pGRtTitle3dTitle.initializeTitle();

        TapAreaDataAnimationManager.initializeTapArea(TapAreaDataAnimationManager.ID_TITLE);

        if (SVar.pAppInitialData.getDebugSwitch() != 0) {
            // With a font height of 20, these bounds give a band 640 wide and 40 tall starting at
            // 440, which sits at the bottom of the 480 height used by render.
            SVar.tapAreaWork.setBounds(0, 480 - SFont.getFontHeight() * 2, 640, SFont.getFontHeight() * 2);
            SVar.touchManager.addTapArea(2, SVar.tapAreaWork, null);
        }
    }

    private synchronized void setIsWaitExitDialog(boolean flg) {
        mIsWaitExitDialog = flg;
    }

    private synchronized boolean getIsWaitExitDialog() {
        return mIsWaitExitDialog;
    }

    private synchronized void setIsWaitOpneDialog(boolean flg) {
        mIsWaitOpneDialog = flg;
    }

    private synchronized boolean getIsWaitOpneDialog() {
        return mIsWaitOpneDialog;
    }

    // -----------------------------------------------------
    // DilogListener
    // -----------------------------------------------------
    @Override
    public void ok() {
        // The exit dialog is checked first. Options are saved before the application terminates.
        if (getIsWaitExitDialog()) {
            mXUtilGSTitle.AnalyticsBack();

            SVar.pOptionData.save();
            SVar.applicationTerminator.exit();
        } else if (getIsWaitOpneDialog()) {
            // Clears the debug flag after opening the roulette, so standby handles taps again.
            SVar.pDebugOnRelease.rouletteOpen();
            setIsWaitOpneDialog(false);
        }
    }

    @Override
    public void cancel() {
        // Clears both flags, which lets act run again after an exit dialog and lets standby resume
        // after the debug dialog.
        setIsWaitExitDialog(false);
        setIsWaitOpneDialog(false);
    }

    @Override
    public void other() {
    }
}
