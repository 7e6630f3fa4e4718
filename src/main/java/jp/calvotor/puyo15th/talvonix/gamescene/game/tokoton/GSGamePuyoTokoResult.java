/*
 * Runs the result screen shown at the end of a game: notifyEnter computes an all-clear bonus and a
 * max-chain bonus, then act() advances an inner state machine once per frame. The steps are
 * loading, sliding in the result panel, counting each bonus up into the displayed total, saving
 * records, an optional new-record effect, score submission and an achievement dialog.
 * iInnerSceneId is the shared state; countUpScore reads it to choose which bonus to advance, and
 * render reads it to choose which layers to draw. notifyResumed reroutes the state after a scene
 * this one called hands control back.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.game.tokoton;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.locallibrary.gamescene.IGameSceneCanSetBgScene;
import jp.calvotor.puyo15th.puyo.PuyoScore;
import jp.calvotor.puyo15th.talvonix.gamescene.game.SGSGameUtility;
import jp.calvotor.puyo15th.puyopuyo.def.game.TapAreaDataAnimationManager;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class GSGamePuyoTokoResult implements IGameScene {
    private static final int ADD_ALLCLEAR_COUNT_EASEST = 3;
    private static final int ADD_ALLCLEAR_COUNT_NORMAL = 1;
    /**
     * Inner scene ids are not in flow order, but their values matter: render draws the status
     * layer for every id from INNERSCENE_ID_NEW_RECORD upward, except END and RETURN, which draw
     * nothing at all.
     */
    private static final int INNERSCENE_ID_CALL_SEND_SCORE = 13;
    private static final int INNERSCENE_ID_END = 8;
    private static final int INNERSCENE_ID_END_WAIT = 7;
    private static final int INNERSCENE_ID_LOADING = 0;
    private static final int INNERSCENE_ID_NEW_RECORD = 6;
    private static final int INNERSCENE_ID_NEW_RECORD_KEY_WAIT = 5;
    private static final int INNERSCENE_ID_RESULT_MOVE = 2;
    private static final int INNERSCENE_ID_RETURN = 9;
    private static final int INNERSCENE_ID_SCORE_UP_ALLCLEAR = 3;
    private static final int INNERSCENE_ID_SCORE_UP_MAXRENSA = 4;
    private static final int INNERSCENE_ID_SET_VS_WINCOUNT = 1;
    private static final int INNERSCENE_ID_WAIT_ACHIEVEMENT_DIALOG = 12;
    private static final int INNERSCENE_ID_WAIT_SEND_SCORE = 14;
    /**
     * All-clear multipliers per handicap; they bound the base count product so the result stays
     * within eight digits.
     */
    private static final int MULTIPLE_ALLCLEAR_EASEST = 250;
    private static final int MULTIPLE_ALLCLEAR_HARDEST = 1000;
    private static final int MULTIPLE_ALLCLEAR_NORMAL = 500;
    /**
     * Max-chain multiplier; 49999 times this is 99998000, the largest product below the 99999999
     * cap.
     */
    private static final int MULTIPLE_MAXRENSA = 2000;
    private static final int NR_INNERSCENE_ID_CALL_SEND_SCORE = 10;
    private static final int NR_INNERSCENE_ID_WAIT_SEND_SCORE = 11;
    private static final int OFFSET_Y = 24;
    /**
     * Target bonuses, fixed in initializeScore; the matching ...Now fields are the values shown
     * while counting up.
     */
    private int iBonusScoreForAllClear;
    private int iBonusScoreForMaxRensa;
    private int iBonusScoreNowForAllClear;
    private int iBonusScoreNowForMaxRensa;
    private int iInnerSceneId;
    /**
     * Displayed total: the stored score plus both displayed bonuses, saturated at
     * Integer.MAX_VALUE.
     */
    private int iTotalScore;

    private void setInnerSceneId(int iId) {
        this.iInnerSceneId = iId;
    }

    private void initializeFadeOut() {
        SVar.pGRFader3D.initializeFader();
        SVar.pGRFader3D.setFadeParamAlpha50(0, -16777216, 32, 0);
    }

    /**
     * Resets both displayed bonuses to zero and computes their targets from the player's score
     * record. It must run before the total is written back in checkNewRecord, because it reads the
     * unmodified score.
     */
    private void initializeScore() {
        TapAreaDataAnimationManager.initializeTapArea(TapAreaDataAnimationManager.ID_RESULT);
        this.iTotalScore = SVar.pPlayerData[0].pPuyoScore.getScore();
        SVar.pGRGame2d.updateTotalScoreTokoResult(this.iTotalScore);
        int iAllClearCount = SVar.pPlayerData[0].pPuyoScore.getAllEraseCount();
        this.iBonusScoreNowForAllClear = 0;
        SVar.pGRGame2d.updateAllClearScoreTokoResult(this.iBonusScoreNowForAllClear);
        int iMultiple = MULTIPLE_ALLCLEAR_NORMAL;
        int iHandi = SVar.pGameWork.getIHandi(0);
        // Handicap 0 gives (n+3)*n*250, handicap 2 gives (n+1)*n*500, and any other value gives
        // n*n*1000. For n = 2 all clears that is 10*250 = 2500, 6*500 = 3000 or 4*1000 = 4000.
        if (iHandi == 0) {
            this.iBonusScoreForAllClear = (iAllClearCount + ADD_ALLCLEAR_COUNT_EASEST) * iAllClearCount;
            iMultiple = MULTIPLE_ALLCLEAR_EASEST;
        } else if (iHandi == 2) {
            this.iBonusScoreForAllClear = (iAllClearCount + ADD_ALLCLEAR_COUNT_NORMAL) * iAllClearCount;
        } else {
            this.iBonusScoreForAllClear = iAllClearCount * iAllClearCount;
            iMultiple = MULTIPLE_ALLCLEAR_HARDEST;
        }
        // Multiplies only while the product stays below 99999999; for example, with multiplier 250
        // any base of 399999 or more is set straight to the cap. A positive target is therefore at
        // least 250, so the 1/15 step in countUpScore is never zero.
        if (this.iBonusScoreForAllClear < 99999999 / iMultiple) {
            this.iBonusScoreForAllClear *= iMultiple;
        } else {
            this.iBonusScoreForAllClear = 99999999;
        }
        this.iBonusScoreNowForMaxRensa = 0;
        SVar.pGRGame2d.updateMaxRensaScoreTokoResult(this.iBonusScoreNowForMaxRensa);
        // Mode 4 gets no max-chain bonus. Otherwise chain c gives c*c*2000: for example c = 10
        // gives 200000, while c = 224 gives 50176, which is not below 49999, so the bonus is
        // capped.
        if (SVar.pGameWork.getIMode() != 4) {
            int iMaxRensa = SVar.pPlayerData[0].pPuyoScore.getRensaCountMax();
            this.iBonusScoreForMaxRensa = iMaxRensa * iMaxRensa;
            if (this.iBonusScoreForMaxRensa < 49999) {
                this.iBonusScoreForMaxRensa *= MULTIPLE_MAXRENSA;
            } else {
                this.iBonusScoreForMaxRensa = 99999999;
            }
        } else {
            this.iBonusScoreForMaxRensa = 0;
        }
    }

    /**
     * Advances the bonus picked by the current inner scene by one fifteenth of its target per call
     * and clamps at the target, so a target of 3000 finishes in 15 frames (200 each). A target of
     * zero finishes on the first call. Returns true once that bonus is done.
     */
    private boolean countUpScore() {
        boolean isFinished = false;
        switch (this.iInnerSceneId) {
            case INNERSCENE_ID_SCORE_UP_ALLCLEAR:
                this.iBonusScoreNowForAllClear += this.iBonusScoreForAllClear / 15;
                if (this.iBonusScoreForAllClear <= this.iBonusScoreNowForAllClear) {
                    this.iBonusScoreNowForAllClear = this.iBonusScoreForAllClear;
                    isFinished = true;
                }
                SVar.pGRGame2d.updateAllClearScoreTokoResult(this.iBonusScoreNowForAllClear);
                break;
            case INNERSCENE_ID_SCORE_UP_MAXRENSA:
                this.iBonusScoreNowForMaxRensa += this.iBonusScoreForMaxRensa / 15;
                if (this.iBonusScoreForMaxRensa <= this.iBonusScoreNowForMaxRensa) {
                    this.iBonusScoreNowForMaxRensa = this.iBonusScoreForMaxRensa;
                    isFinished = true;
                }
                SVar.pGRGame2d.updateMaxRensaScoreTokoResult(this.iBonusScoreNowForMaxRensa);
                break;
            // Any other scene id counts as finished and leaves the total untouched.
            default:
                return true;
        }
        // The total is rebuilt each call from the stored score, which is not yet changed, plus
        // both displayed bonuses, so earlier frames are never counted twice. The subtraction test
        // avoids int overflow by saturating at Integer.MAX_VALUE.
        int iScoreCurrent = SVar.pPlayerData[0].pPuyoScore.getScore();
        int iAddScoreCurrent = this.iBonusScoreNowForAllClear + this.iBonusScoreNowForMaxRensa;
        int iScoreLimit = Integer.MAX_VALUE;
        if (Integer.MAX_VALUE - iScoreCurrent >= iAddScoreCurrent) {
            iScoreLimit = iScoreCurrent + iAddScoreCurrent;
        }
        this.iTotalScore = iScoreLimit;
        SVar.pGRGame2d.updateTotalScoreTokoResult(this.iTotalScore);
        return isFinished;
    }

    /**
     * Writes the final total into the player's score, then, by mode, submits to the new ranking
     * when it is enabled and to that mode's local ranking table. Returns true if the local table
     * reports an update; otherwise it returns the new ranking's result. Modes other than 1 to 4
     * return false.
     */
    private boolean checkNewRecord() {
        boolean nrIsUpdateMonthlyHiScore = false;
        int nrAllClearCount = SVar.pPlayerData[0].pPuyoScore.getAllEraseCount();
        int iMode = SVar.pGameWork.getIMode();
        int iRule = SVar.pGameWork.getIRule();
        int iCharacterId = SVar.pGameWork.getISelectedCharacterId(0);
        long lPlayTime = SVar.pPlayerData[0].iFrame * 33L;
        SVar.pPlayerData[0].pPuyoScore.setScore(this.iTotalScore, false);
        switch (iMode) {
            case 1:
                nrIsUpdateMonthlyHiScore = false;
                int iKatinuki = SVar.pGameWork.getIWinCount(0);
                int iMaxChain = SVar.pPlayerData[0].pPuyoScore.getRensaCountMax();
                if (SVar.pGameWork.nrGetIsNewRankingIn()) {
                    nrIsUpdateMonthlyHiScore = SVar.mNewRanking.setScore(this.iTotalScore, iKatinuki, nrAllClearCount, iMaxChain, iCharacterId);
                }
                if (SVar.pRankingDataTokotai.setData(iRule, iCharacterId, this.iTotalScore, iKatinuki, iMaxChain, lPlayTime)) {
                    nrIsUpdateMonthlyHiScore = true;
                    break;
                }
                break;
            case 2:
                nrIsUpdateMonthlyHiScore = false;
                // Local tables for modes 2 to 4 are indexed by handicap / 2, so handicap 2 uses
                // slot 1.
                int iLevelId = SVar.pGameWork.getIHandi(0) / 2;
                int iLevel = SVar.pPlayerData[0].pPuyoLevel.getLevel();
                int iErasesPuyo = SVar.pPlayerData[0].pPuyoScore.getTotalClearPuyos();
                if (SVar.pGameWork.nrGetIsNewRankingIn()) {
                    int nrMaxChain = SVar.pPlayerData[0].pPuyoScore.getRensaCountMax();
                    nrIsUpdateMonthlyHiScore = SVar.mNewRanking.setScore(this.iTotalScore, 0, nrAllClearCount, nrMaxChain, iCharacterId);
                }
                if (SVar.pRankingDataTokopuyo.setData(iLevelId, iCharacterId, this.iTotalScore, iLevel, iErasesPuyo, lPlayTime)) {
                    nrIsUpdateMonthlyHiScore = true;
                    break;
                }
                break;
            case 3:
                nrIsUpdateMonthlyHiScore = false;
                int iLevelId2 = SVar.pGameWork.getIHandi(0) / 2;
                int iLevel2 = SVar.pPlayerData[0].pPuyoLevel.getLevel();
                int iSeedCount = SVar.pPlayerData[0].pPuyoFieldManager.getColorDropCount();
                if (SVar.pGameWork.nrGetIsNewRankingIn()) {
                    int nrMaxChain2 = SVar.pPlayerData[0].pPuyoScore.getRensaCountMax();
                    nrIsUpdateMonthlyHiScore = SVar.mNewRanking.setScore(this.iTotalScore, 0, nrAllClearCount, nrMaxChain2, iCharacterId);
                }
                if (SVar.pRankingDataTokofea.setData(iLevelId2, iCharacterId, this.iTotalScore, iLevel2, iSeedCount, lPlayTime)) {
                    nrIsUpdateMonthlyHiScore = true;
                    break;
                }
                break;
            case 4:
                nrIsUpdateMonthlyHiScore = false;
                int iLevelId3 = SVar.pGameWork.getIHandi(0) / 2;
                int iLevel3 = SVar.pPlayerData[0].pPuyoLevel.getLevel();
                int iClearCount = SVar.pClPuyoTaskMode.getTaskCnt();
                if (SVar.pGameWork.nrGetIsNewRankingIn()) {
                    // Mode 4 submits 0 as max chain, matching the absent max-chain bonus for this
                    // mode.
                    nrIsUpdateMonthlyHiScore = SVar.mNewRanking.setScore(this.iTotalScore, 0, nrAllClearCount, 0, iCharacterId);
                }
                if (SVar.pRankingDataTokonazo.setData(iLevelId3, iCharacterId, this.iTotalScore, iLevel3, iClearCount, lPlayTime)) {
                    nrIsUpdateMonthlyHiScore = true;
                    break;
                }
                break;
        }
        return nrIsUpdateMonthlyHiScore;
    }

    /**
     * Called every frame. States that break out of the switch also run SGSGameUtility.actResult;
     * states that return skip it. Each transition only sets the id, so the next state's work
     * starts on the following frame.
     */
    @Override // jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene
    public void act(boolean bNeedPause) {
        switch (this.iInnerSceneId) {
            // Waits for the loader started in notifyEnter. 1P modes slide the result panel in at
            // once with a fade; other modes first show the win-count animation.
            case INNERSCENE_ID_LOADING:
                if (!SVar.pResourceLoadManager.getIsLoading()) {
                    SVar.pGRGame3dTokotonStatus.registerResource(0, 0);
                    if (SVar.pGameWork.checkModeIsToko1P()) {
                        SVar.pGRGame2d.startMoveTokoResult();
                        setInnerSceneId(INNERSCENE_ID_RESULT_MOVE);
                        initializeFadeOut();
                        break;
                    } else {
                        SVar.pGRGame3dPuyo.startAppearBeatCount(1, SVar.pGameWork.getIWinCount(0), 0);
                        setInnerSceneId(INNERSCENE_ID_SET_VS_WINCOUNT);
                        break;
                    }
                }
                break;
            case INNERSCENE_ID_SET_VS_WINCOUNT:
                if (SVar.pGRGame3dPuyo.checkFinishAppearBeatCountInResult()) {
                    SVar.pGRGame2d.startMoveTokoResult();
                    setInnerSceneId(INNERSCENE_ID_RESULT_MOVE);
                    break;
                }
                break;
            case INNERSCENE_ID_RESULT_MOVE:
                // The fader only animates in 1P modes, mirroring where render draws it.
                if (SVar.pGameWork.checkModeIsToko1P()) {
                    SVar.pGRFader3D.actAllGraphicsLayer();
                }
                if (SVar.pGRGame2d.checkFinishMoveTokoResult()) {
                    setInnerSceneId(INNERSCENE_ID_SCORE_UP_ALLCLEAR);
                    break;
                }
                break;
            case INNERSCENE_ID_SCORE_UP_ALLCLEAR:
                if (countUpScore()) {
                    setInnerSceneId(INNERSCENE_ID_SCORE_UP_MAXRENSA);
                    break;
                }
                break;
            // When the max-chain count-up ends, the record check runs exactly once, since the
            // state leaves this case in the same call. A record leads to the tap-to-continue
            // effect; otherwise it goes straight to score submission.
            case INNERSCENE_ID_SCORE_UP_MAXRENSA:
                if (countUpScore()) {
                    if (checkNewRecord()) {
                        setInnerSceneId(INNERSCENE_ID_NEW_RECORD_KEY_WAIT);
                        break;
                    } else if (SVar.pGameWork.nrGetIsNewRankingIn()) {
                        setInnerSceneId(NR_INNERSCENE_ID_CALL_SEND_SCORE);
                        break;
                    } else {
                        setInnerSceneId(INNERSCENE_ID_CALL_SEND_SCORE);
                        break;
                    }
                }
                break;
            case INNERSCENE_ID_NEW_RECORD_KEY_WAIT:
                if (SVar.touchManager.actTap(0)) {
                    SVar.pGRGame3dTokotonStatus.initializeNewRecordEffect();
                    setInnerSceneId(INNERSCENE_ID_NEW_RECORD);
                    break;
                }
                break;
            // The status layer keeps animating every frame, including the frame on which the state
            // moves to submission.
            case INNERSCENE_ID_NEW_RECORD:
                if (SVar.pGRGame3dTokotonStatus.checkFinishedNewRecordEffect()) {
                    if (SVar.pGameWork.nrGetIsNewRankingIn()) {
                        setInnerSceneId(NR_INNERSCENE_ID_CALL_SEND_SCORE);
                    } else {
                        setInnerSceneId(INNERSCENE_ID_CALL_SEND_SCORE);
                    }
                }
                SVar.pGRGame3dTokotonStatus.actAllGraphicsLayer();
                break;
            // Reached only through notifyResumed after the achievement dialog. A tap calls the
            // continue scene; until then, the status layer keeps animating.
            case INNERSCENE_ID_END_WAIT:
                if (SVar.touchManager.actTap(0)) {
                    nrCallContinue();
                    return;
                } else {
                    SVar.pGRGame3dTokotonStatus.actAllGraphicsLayer();
                    break;
                }
            // Requests a return to the caller and skips actResult.
            case INNERSCENE_ID_END:
            case INNERSCENE_ID_RETURN:
                SVar.pGameSceneManager.requestToReturnGameScene();
                return;
            // Initializes the new-ranking UI once and moves on at once, so initialize is not
            // repeated on later frames.
            case NR_INNERSCENE_ID_CALL_SEND_SCORE:
                SVar.mNewRanking.initialize(1, OFFSET_Y);
                setInnerSceneId(NR_INNERSCENE_ID_WAIT_SEND_SCORE);
                return;
            case NR_INNERSCENE_ID_WAIT_SEND_SCORE:
                // Results 0, -1 and any unlisted value keep waiting; -2, 2 and 3 proceed; 1 also
                // records a ranking registration for achievements before the dialog opens.
                switch (SVar.mNewRanking.act()) {
                    case -2:
                    case 2:
                    case 3:
                        break;
                    case -1:
                    default:
                        return;
                    case 0:
                        return;
                    case 1:
                        SVar.mAchievementManager.updateOthersRankingReg(false);
                        break;
                }
                callAchievementDialog();
                return;
            case INNERSCENE_ID_WAIT_ACHIEVEMENT_DIALOG:
                return;
            case INNERSCENE_ID_CALL_SEND_SCORE:
                SVar.mRanking.initialize(1, 0);
                setInnerSceneId(INNERSCENE_ID_WAIT_SEND_SCORE);
                return;
            // Unlike the new ranking, -1 here proceeds to the dialog instead of waiting.
            case INNERSCENE_ID_WAIT_SEND_SCORE:
                switch (SVar.mRanking.act()) {
                    case -1:
                    case 2:
                    case 3:
                        break;
                    case 0:
                        return;
                    case 1:
                        SVar.mAchievementManager.updateOthersRankingReg(false);
                        break;
                    default:
                        return;
                }
                callAchievementDialog();
                return;
        }
        SGSGameUtility.actResult();
    }

    /**
     * Sets END before the continue scene runs. When that scene returns, notifyResumed sees an id
     * other than the dialog wait and switches to RETURN, so act then returns to the caller.
     */
    private void nrCallContinue() {
        SVar.pGamePauseContinueInfo.initialize(false);
        SVar.pGameSceneManager.requestToCallGameScene(16);
        setInnerSceneId(INNERSCENE_ID_END);
    }

    /**
     * Registers this scene as the dialog's background so the result keeps drawing behind it. The
     * wait state makes act do nothing until notifyResumed moves on to END_WAIT.
     */
    private void callAchievementDialog() {
        ((IGameSceneCanSetBgScene) SVar.ppGameScene[30]).setBgScene(this);
        SVar.pGameSceneManager.requestToCallGameScene(30);
        setInnerSceneId(INNERSCENE_ID_WAIT_ACHIEVEMENT_DIALOG);
    }

    /**
     * Passes the game's achievement figures, taken from the untouched score record, to the
     * achievement manager; isAllErase is true when at least one all clear happened.
     */
    private void updateAchievement() {
        boolean isAllErase = false;
        int modeId = SVar.pGameWork.getIMode();
        int ruleId = SVar.pGameWork.getIRule();
        int level = SVar.pPlayerData[0].pPuyoLevel.getLevel();
        PuyoScore score = SVar.pPlayerData[0].pPuyoScore;
        int chainCount = score.getRensaCountMaxWithoutFever();
        int removePuyoCount = score.getRemovePuyoCountMaxForAchievement();
        int colorCount = score.getColorCountMaxForAchievement();
        if (score.getAllEraseCount() > 0) {
            isAllErase = true;
        }
        int addRemovePuyoCount = score.getTotalClearPuyosForAchievement();
        SVar.mAchievementManager.updateAtTokoResult(modeId, ruleId, level, chainCount, removePuyoCount, colorCount, isAllErase, addRemovePuyoCount);
    }

    @Override // jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene
    public void notifyEnter() {
        initializeScore();
        updateAchievement();
        SVar.pGRGame3dTokotonStatus.makeEntry(SVar.pResourceLoadManager, 0, 0);
        SVar.pResourceLoadManager.start();
        setInnerSceneId(INNERSCENE_ID_LOADING);
    }

    @Override // jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene
    public void notifyExited() {
        SVar.pGRGame3dTokotonStatus.unregisterResource(0, false);
    }

    @Override // jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene
    public void notifyPause() {
    }

    @Override // jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene
    public void notifyResumed() {
        TapAreaDataAnimationManager.initializeTapArea(TapAreaDataAnimationManager.ID_RESULT);
        if (this.iInnerSceneId == INNERSCENE_ID_WAIT_ACHIEVEMENT_DIALOG) {
            setInnerSceneId(INNERSCENE_ID_END_WAIT);
        } else {
            setInnerSceneId(INNERSCENE_ID_RETURN);
        }
    }

    @Override // jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene
    public void render() {
        if (this.iInnerSceneId != INNERSCENE_ID_END && this.iInnerSceneId != INNERSCENE_ID_RETURN) {
            int iMode = SVar.pGameWork.getIMode();
            SGSGameUtility.renderResult();
            if (iMode == 1) {
                SVar.pRenderer.fillRect3D(-16777216, 0, 0, 640, 480, 32);
                SGSGameUtility.renderVictoryCharacter();
            }
            if (this.iInnerSceneId != INNERSCENE_ID_LOADING) {
                // 1P modes draw the fader and mode 1 draws the win-count layer, matching what act
                // animates in those modes.
                if (SVar.pGameWork.checkModeIsToko1P()) {
                    SVar.pGRFader3D.renderAllGraphicsLayer(SVar.pRenderer);
                } else if (iMode == 1) {
                    SVar.pGRGame3dPuyo.renderGraphicsLayerOfResultBeatCount(SVar.pRenderer);
                }
                SVar.pGRGame2d.renderTokoResult(SVar.pRenderer);
                if (this.iInnerSceneId >= INNERSCENE_ID_NEW_RECORD) {
                    SVar.pGRGame3dTokotonStatus.renderAllGraphicsLayer(SVar.pRenderer);
                }
                // While waiting on the new ranking, the screen is dimmed and flushed so the
                // ranking UI draws on top of every earlier layer.
                if (this.iInnerSceneId == NR_INNERSCENE_ID_WAIT_SEND_SCORE) {
                    SVar.pRenderer.fillRect3D(-16777216, 0, 0, 640, 480, 32);
                    SVar.pRenderer.flush();
                    SVar.mNewRanking.render();
                }
            }
        }
    }

    @Override // jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene
    public void notifyStop() {
    }

    @Override // jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene
    public void notifyRestart() {
    }

    @Override // jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene
    public boolean actRestart() {
        // This scene never asks to restart.
        return false;
    }
}
