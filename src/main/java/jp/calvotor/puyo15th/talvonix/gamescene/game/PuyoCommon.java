/*
 * Runs one puyo game session frame by frame as a state machine held in iPuyoMainState. A run goes
 * through the loading screen, resource loading, an optional handicap select, per-rule extra image
 * loading, fade-in, ready-go, play, end waits, fade-out and results. mainExec is called each frame
 * to advance the state and returns an EXEC_RESULT code, with iNextSceneId telling the caller which
 * scene to change to or call. render draws according to the same state. All game data, graphics
 * and sound are reached through the shared static SVar holder. notifyStop, then notifyRestart
 * followed by actRestart each frame, reload graphics after an interruption, and disposeAll frees
 * them at the end.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.game;

import jp.calvotor.puyo15th.core.utility.SUtility;
import jp.calvotor.puyo15th.debug.DebugUtil;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyo.PuyoScore;
import jp.calvotor.puyo15th.talvonix.def.data.SDefSound;
import jp.calvotor.puyo15th.puyopuyo.def.game.SDefTapArea;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

/**
 * Holds only the flow state, the next scene id, a win/lose countdown and two helper managers; the
 * game data itself lives in SVar and is shared with the rest of the program.
 */
public class PuyoCommon {

    /**
     * State values are numbered in the order a normal run passes through them, and render groups
     * these same values to pick what to draw.
     */
    private static final int PUYO_MAIN_STATE_FIRST_LOAD_INIT = 0;//ゲームロード開始初期化
    private static final int PUYO_MAIN_STATE_NOW_LOADING_LOADING = 1;//NowLoading Loading
    private static final int PUYO_MAIN_STATE_FIRST_LOADING = 2;//ゲームロード
    private static final int PUYO_MAIN_STATE_NOW_LOADING_END = 3;//NowLoadingの終了待ち
    private static final int PUYO_MAIN_STATE_GAME_HANDI_SELECT_WAIT = 4;//ハンデセレクト終了待ち
    private static final int PUYO_MAIN_STATE_GAME_HANDI_SET = 5;  //ハンデセット＆ロード初期化
    private static final int PUYO_MAIN_STATE_GAME_EXTRA_LOADING_INIT = 6;//ロード開始初期化
    private static final int PUYO_MAIN_STATE_GAME_EXTRA_LOADING = 7;//ロード開始
    private static final int PUYO_MAIN_STATE_GAME_FADEIN = 8;//フェードイン
    private static final int PUYO_MAIN_STATE_GAME_READYGO = 9;//ReadyGo
    private static final int PUYO_MAIN_STATE_GAME = 10;//ゲーム開始
    private static final int PUYO_MAIN_STATE_GAME_END_WAIT_TOKOTAI = 11;//対戦相手ロード
    private static final int PUYO_MAIN_STATE_VSMODE_FADEOUT = 12;	//フェードアウト
    private static final int PUYO_MAIN_STATE_RESULT_WAIT = 13;//結果が表示
    private static final int PUYO_MAIN_STATE_RESULT_END = 14; 	//結果が表示

    /**
     * An int field starts at 0, so a new instance begins in PUYO_MAIN_STATE_FIRST_LOAD_INIT
     * without any explicit setup.
     */
    private int iPuyoMainState;

    /**
     * mainExec returns CALL_NEXT_SCENE for the pause, handicap select and result scene branches,
     * CHANGE_NEXT_SCENE through endGame, and NOCHANGE otherwise; the caller reads iNextSceneId
     * only when the result is not NOCHANGE.
     */
    public static final int EXEC_RESULT_NOCHANGE = 0;
    public static final int EXEC_RESULT_CHANGE_NEXT_SCENE = 1;
    public static final int EXEC_RESULT_CALL_NEXT_SCENE = 2;

    /**
     * The SE plays when the countdown reaches WIN_LOSE_WAIT_FRAME -
     * WIN_POINT_UP_PLAY_SE_WAIT_FRAME = 30 - 7 = 23, which is seven frames after the countdown
     * starts.
     */
    private static final int WIN_POINT_UP_PLAY_SE_WAIT_FRAME = 7;
    private static final int WIN_LOSE_WAIT_FRAME = 30;

    /**
     * -1 means no target; each branch sets a scene id just before returning a non-NOCHANGE result,
     * and only endGame's restart path resets it to -1.
     */
    private int iNextSceneId;

    public int getINextSceneId(){
        return iNextSceneId;
    }

    //対戦用モード変更
    private void changePuyoMainState(int iNextPuyoMainState) {
        //特殊処理
        if (iNextPuyoMainState == PUYO_MAIN_STATE_GAME_FADEIN) {
            //フェードイン開始
            initFadeIn();
        } else if (iNextPuyoMainState == PUYO_MAIN_STATE_GAME_READYGO) {
            //レディゴー開始
            SVar.pGRGame3dPuyo.startReadyGo();
        }

        // The side effects above run before the state is stored; assigning iPuyoMainState directly
        // would enter FADEIN or READYGO without starting the fader or the ready-go animation.
        iPuyoMainState = iNextPuyoMainState;
    }

    /**
     * Used to change the background during play and initialized again each time common resources
     * are registered.
     */
    private PuyoCommonTokoBgManager pTokoBgManager = new PuyoCommonTokoBgManager();

    /**
     * Used only in mode 1, where the next opponent is loaded while the current match is still
     * running.
     */
    private PuyoCommonTokoTaiNextCharacterManager pTokoTaiNextCharacterManager = new PuyoCommonTokoTaiNextCharacterManager();

    /**
     * Frames left before the win/lose result is shown in mode 5; set to 30 when a round result
     * arrives, and reset to 0 in registerResourceCommon.
     */
    private int iWinLoseWaitCount;

    /**
     * Starts with no next scene; the state is already 0 from the field default.
     */
    public PuyoCommon(){
        iNextSceneId = -1;
    }

    /**
     * bNeedPause forces a pause whenever checkPause allows one. iExecResult is fixed at
     * CALL_NEXT_SCENE so that the early returns use it, and falling out of the switch returns
     * NOCHANGE.
     */
    public int mainExec(boolean bNeedPause) {
        int iExecResult = EXEC_RESULT_CALL_NEXT_SCENE;

        switch (iPuyoMainState) {
            // Starts the loading screen and moves to NOW_LOADING_LOADING, which runs the loading
            // screen until act(0) returns false.
            case PUYO_MAIN_STATE_FIRST_LOAD_INIT:
                startNowLoadingInit();
                break;
            case PUYO_MAIN_STATE_NOW_LOADING_LOADING: {
                boolean isAct = SVar.pNowLoadingManager.act(0);
                if (!isAct) {
                    // Queues every common resource and starts the loader, moving to FIRST_LOADING.
                    startPuyoMain();
                }
                break;
            }
            case PUYO_MAIN_STATE_FIRST_LOADING: {
                // getIsLoading returns true while the loader is still running, so the value here
                // is false once everything queued in startPuyoMain is loaded.
                boolean bIsFinishedLoad = SVar.pResourceLoadManager.getIsLoading();
                // Sound entries are made and the common resources are registered in the same frame
                // that loading completes, and then the loading screen is told to play its end
                // animation.
                if (!bIsFinishedLoad) {
                    //サウンドリソース登録
                    loadGameSound();
                    //共通リソースの初期化
                    registerResourceCommon();
                    SVar.pNowLoadingManager.setFinish();
                    changePuyoMainState(PUYO_MAIN_STATE_NOW_LOADING_END);
                }
                // The loading graphic animates every frame, whether or not loading finished this
                // frame.
                SVar.pNowLoadingManager.act(-1);//Act loading graphic
                break;
            }
            case PUYO_MAIN_STATE_NOW_LOADING_END: {
                // act(3) returns false once the end animation is over, and only then is the
                // handicap path chosen.
                boolean isAct = SVar.pNowLoadingManager.act(3);//Act end animation

                if (!isAct) {
                    //ハンデセットし、ロード初期化
                    if (SVar.pGameWork.checkNeedHandiSelectMenu()){
                        changePuyoMainState(PUYO_MAIN_STATE_GAME_HANDI_SELECT_WAIT);

                        iNextSceneId = 22;
                        return iExecResult;
                    }

                    changePuyoMainState(PUYO_MAIN_STATE_GAME_HANDI_SET);
                }

                break;
            }
            // No break, so this case falls through into HANDI_SET, EXTRA_LOADING_INIT and
            // EXTRA_LOADING in the same frame, and setHandi runs on both the menu path and the
            // direct path.
            case PUYO_MAIN_STATE_GAME_HANDI_SELECT_WAIT: {
                    changePuyoMainState(PUYO_MAIN_STATE_GAME_EXTRA_LOADING_INIT);
            }
            case PUYO_MAIN_STATE_GAME_HANDI_SET: {
                    setHandi();

                    changePuyoMainState(PUYO_MAIN_STATE_GAME_EXTRA_LOADING_INIT);
            }
            case PUYO_MAIN_STATE_GAME_EXTRA_LOADING_INIT: {
                // Rules without extra images skip the loader. After the handicap menu the layers
                // are already on screen, so the fade-in is skipped; otherwise render has shown
                // black and the fade-in starts from black.
                if (!makeEntryExtraImg(false)) {
                    //entryすべきものがない場合
                    if (SVar.pGameWork.checkNeedHandiSelectMenu()){
                        changePuyoMainState(PUYO_MAIN_STATE_GAME_READYGO);
                    }else{
                        changePuyoMainState(PUYO_MAIN_STATE_GAME_FADEIN);
                    }

                    break;
                }

                // Rule 11 returns true without queuing anything, so the loader starts empty, and
                // the fall-through below may find it finished in this same frame.
                SVar.pResourceLoadManager.start();

                changePuyoMainState(PUYO_MAIN_STATE_GAME_EXTRA_LOADING);
            }
            case PUYO_MAIN_STATE_GAME_EXTRA_LOADING: {
                boolean bIsFinishedLoad = SVar.pResourceLoadManager.getIsLoading();
                // A finished load registers the extra images and picks READYGO or FADEIN the same
                // way as the no-entry path above.
                if (!bIsFinishedLoad) {
                    registerExtraImg();
                    if (SVar.pGameWork.checkNeedHandiSelectMenu()){
                        changePuyoMainState(PUYO_MAIN_STATE_GAME_READYGO);
                    }else{
                        changePuyoMainState(PUYO_MAIN_STATE_GAME_FADEIN);
                    }
                } else {
                    //読み込み中
                    if (SVar.pGameWork.getIRule() == 8){
                        SVar.pClPuyoMain.mainExeWater();
                    }
                }
                break;
            }
            case PUYO_MAIN_STATE_GAME_FADEIN: {
                // Fade-in finishing hands over to READYGO, whose entry starts the ready-go
                // animation through changePuyoMainState.
                boolean bIsFinishedFade = SVar.pGRFader3D.getIsFadeFinished();
                if (bIsFinishedFade) {
                    changePuyoMainState(PUYO_MAIN_STATE_GAME_READYGO);
                } else {
                    // Rule 8 also animates all layers and the water during the fade, so the field
                    // is not frozen under it.
                    if (SVar.pGameWork.getIRule() == 8){
                        SGSGameUtility.actAllLayer();
                        SVar.pClPuyoMain.mainExeWater();
                    }

                    //フェードイン
                    SVar.pGRFader3D.actAllGraphicsLayer();
                }

                break;
            }
            case PUYO_MAIN_STATE_GAME_READYGO: {
                // checkPause returning true means it has already set scene 16, so the caller is
                // asked to call the pause scene.
                if (!checkPause(bNeedPause)) {
                    boolean bIsFinishedReadyGo = SVar.pGRGame3dPuyo.getIsFinishedReadyGo();
                    // After ready-go the overlay effect layer is hidden, the field puyo and score
                    // plane 0 are shown for each active player, and the game logic starts before
                    // the state becomes PUYO_MAIN_STATE_GAME.
                    if (bIsFinishedReadyGo) {
                        //ReadyGo Finished
                        SVar.pGRGame3dPuyo.setIsVisibleLayerOfCommonEffectOver(false);
                        SVar.pGRGame3dPuyo.changeVisibleLayerOfFieldPuyo(0, true);
                        SVar.pGRGame2d.setActiveGameScorePlane(0, 0);

                        if (SVar.pGameWork.getIsEnablePlayer(1)) {
                            //２Ｐプレイ
                            SVar.pGRGame3dPuyo.changeVisibleLayerOfFieldPuyo(1, true);
                            SVar.pGRGame2d.setActiveGameScorePlane(1, 0);
                        }

                        SVar.pClPuyoMain.startGame();

                        changePuyoMainState(PUYO_MAIN_STATE_GAME);

                    } else {
                        //レディゴー再生
                        SVar.pClPuyoMain.mainExe();
                        SGSGameUtility.actAllLayer();
                    }
                } else {
                    return iExecResult;
                }

                break;
            }
            case PUYO_MAIN_STATE_GAME: {
                if (!checkPause(bNeedPause)) {
                    int iMode = SVar.pGameWork.getIMode();

                    // iResult from mainExe drives this frame: 1 means a round result (a win point
                    // is added) and 2 means the game ended; other values only animate.
                    int iResult = SVar.pClPuyoMain.mainExe();

                    // In mode 1, player 2's field reaching state 8 starts loading the next
                    // opponent, and that loading advances every play frame.
                    if (iMode == 1) {//対戦相手演算
                        if (SVar.pPlayerData[1].pPuyoFieldManager.checkPD_STFieldState(8)) {
                            pTokoTaiNextCharacterManager.initializeLoadingNextPlayer();
                        }

                        pTokoTaiNextCharacterManager.actLoadingNextPlayer();
                    }

                    // In mode 5 a round result switches both score planes to style 2 and starts
                    // the 30-frame countdown. The win point is added in every mode.
                    if (iResult == 1) {
                        if (iMode == 5) {
                            for (int iPlayerId = 0; iPlayerId < 2; iPlayerId++) {
                                SVar.pGRGame2d.setActiveGameScorePlane(iPlayerId, 2);
                            }

                            iWinLoseWaitCount = WIN_LOSE_WAIT_FRAME;
                        }
                        //勝ちポイント加算
                        SVar.pGameWork.addWinPlayerPoint();
                    } else if ((iMode == 5)
                            && (iWinLoseWaitCount > 0)) {
                        // The winner is checked on every countdown frame, but it is used only when
                        // the count reaches zero.
                        int iWinPlayerId = SVar.pGameWork.chkWinPlayer(false);

                        iWinLoseWaitCount--;

                        if (iWinLoseWaitCount == (WIN_LOSE_WAIT_FRAME - WIN_POINT_UP_PLAY_SE_WAIT_FRAME)) {
                            //フリー対戦の時勝ちポイントが増えるSEを再生
                            SVar.pSound.getSound().playSeOverPriority(17,
                                    SDefSound.SE_PRIORITY_TABLE[32]);
                        } else if (iWinLoseWaitCount == 0) {
                            // A negative id means there is no winner, so no win/lose display is
                            // made and no win count is added.
                            if (iWinPlayerId >= 0) {
                                SVar.pGRGame3dPuyo.createWinLose(iWinPlayerId);
                                //２人とも負け時は勝ち数は加算しない
                                SVar.pGameWork.addWinCount(iWinPlayerId);
                            }
                        }
                    }

                    // Modes 2, 3 and 4 go straight to result scene 19 without a fade-out, and the
                    // state is left at RESULT_WAIT so that endGame runs when that scene returns.
                    if (iResult == 2) {
                        if ((iMode == 2)
                                || (iMode == 3)
                                || (iMode == 4)) {

                            changePuyoMainState(PUYO_MAIN_STATE_RESULT_WAIT);

                            iNextSceneId = 19;
                            return iExecResult;
                        } else {
                            //結果の初期化 と 結果の表示
                            //フリー対戦の時終わるか終わらないか決める
                            if ((iMode == 5)
                                    && ((iWinLoseWaitCount != 0) || (!SVar.pGRGame3dPuyo.freeVsCheckFinishedAddWinPoint())
                                    || (!SVar.pGRGame3dPuyo.checkFinishedWinLoseAppear()))) {
                                //continue
                            } else {
                                // Any mode other than 1 starts the fade-out and returns at once,
                                // skipping the layer update and the background check below. Mode 1
                                // first waits for the next opponent to load and continues the rest
                                // of this frame.
                                if (iMode != 1) {
                                    //結果でフェードアウト
                                    initFadeOut();
                                    changePuyoMainState(PUYO_MAIN_STATE_VSMODE_FADEOUT);

                                    return EXEC_RESULT_NOCHANGE;
                                } else {
                                    //対戦相手ロード終了待ち
                                    changePuyoMainState(PUYO_MAIN_STATE_GAME_END_WAIT_TOKOTAI);
                                }
                            }
                        }
                    }

                    // In mode 5 these two calls run on every play frame, including frames with no
                    // result.
                    if (iMode == 5) {
                        //Free Vs のゲーム終了処理
                        SVar.pGRGame3dPuyo.delayDeleteWinFontOfConclusion();
                        SVar.pGRGame3dPuyo.checkFinishedWinLoseAppear();
                    }

                    //全レイヤーの動き（復活、連鎖アニメ…)
                    SGSGameUtility.actAllLayer();

                    //フィールドのチェックで背景変更する
                    pTokoBgManager.checkChangeTokoBg();
                } else {
                    //ポーズに入って
                    return iExecResult;
                }

                break;
            }
            case PUYO_MAIN_STATE_GAME_END_WAIT_TOKOTAI: {
                // Keeps loading the next opponent. The fade-out starts only on the frame this
                // returns true, and the layers animate until then.
                boolean bIsFinishedLoadingNextPlayer = pTokoTaiNextCharacterManager.actLoadingNextPlayer();
                if (bIsFinishedLoadingNextPlayer) {
                    //結果でフェードアウト
                    initFadeOut();
                    changePuyoMainState(PUYO_MAIN_STATE_VSMODE_FADEOUT);

                    return EXEC_RESULT_NOCHANGE;
                } else {
                    SGSGameUtility.actAllLayer();
                }

                break;
            }
            case PUYO_MAIN_STATE_VSMODE_FADEOUT: {
                boolean bIsFinishedFade = SVar.pGRFader3D.getIsFadeFinished();
                // RESULT_WAIT is set before initCallVsResult, because that method may overwrite it
                // with FIRST_LOAD_INIT to start a new mode 5 round.
                if (bIsFinishedFade) {
                    changePuyoMainState(PUYO_MAIN_STATE_RESULT_WAIT);
                    //結果の初期化 と 結果の表示
                    return initCallVsResult();
                } else {
                    //フェードアウト
                    SVar.pGRFader3D.actAllGraphicsLayer();
                }

                break;
            }
            case PUYO_MAIN_STATE_RESULT_WAIT: {
                // Reached on the first mainExec after the result scene, pause scene or handicap
                // flow has returned control. endGame decides the next scene on every such call.
                return endGame();
            }
        }

        return EXEC_RESULT_NOCHANGE;
    }

    /**
     * ハンデのセット
     */
    private void setHandi() {
        //ハンデセットし、ロード初期化
        if (SVar.pGameWork.checkNeedHandi()){
            // Player 1 always gets a handicap when one is needed, and player 2 only in mode 5.
            SVar.pPlayerData[0].puyoSetHandiSel(SVar.pGameWork.getIHandi(0));
            if (SVar.pGameWork.getIMode() == 5){
                SVar.pPlayerData[1].puyoSetHandiSel(SVar.pGameWork.getIHandi(1));
            }
        }
    }

    /**
     * Records achievements first, then either restarts the session for another mode 5 round or
     * asks for result scene 18.
     */
    private int initCallVsResult() {
        boolean bExistsWinPlayer;
        int iRule;
        int iMode;

        int iExecResult = EXEC_RESULT_NOCHANGE;

        iMode = SVar.pGameWork.getIMode();
        iRule = SVar.pGameWork.getIRule();

        addToBufferAtVsResultAchievement(SVar.pGameWork.isFirstGame(),iMode,iRule);

        // chkWinPlayer(true) returns a negative id when there is no winner.
        bExistsWinPlayer = (SVar.pGameWork.chkWinPlayer(true) >= 0);
        // In mode 5 with no winner, the whole load sequence runs again and NOCHANGE is returned,
        // so no scene is called.
        if ((iMode == 5) && (!bExistsWinPlayer)) {
            //quit、次のモードへ行く
            changePuyoMainState(PUYO_MAIN_STATE_FIRST_LOAD_INIT);
        } else {
            //ResetTOKO Data(unload)
            SVar.ppGRGame3dChara[1].unregisterResource(0, false);

            iNextSceneId = 18;

            //1P勝利時はステージランクを記録
            if (iMode == 0) {
                if (SVar.pGameWork.getIWinPlayerId() == 0) {
                    SVar.pKatinukiInfo.setStageRank(SVar.pPlayerData[0].pPuyoScore.iRank);
                }
            }

            iExecResult = EXEC_RESULT_CALL_NEXT_SCENE;
        }

        return iExecResult;
    }

    private void addToBufferAtVsResultAchievement(boolean isFirstGame,int modeId,int ruleId) {
        // Every value is taken from player 1's score and offset data only.
        PuyoScore puyoScore = SVar.pPlayerData[0].pPuyoScore;

        int chainCount = puyoScore.getRensaCountMaxWithoutFever();//Only Normal Chain(No-Chain=0)
        int removePuyoCount = puyoScore.getRemovePuyoCountMaxForAchievement();
        int colorCount = puyoScore.getColorCountMaxForAchievement();//色数

        // The fever flag is forced false in mode 3 or rule 7, whatever the fever count; for
        // example, mode 0, rule 0 with a fever count of 2 gives true.
        boolean isFever = (modeId != 3)
                && (ruleId != 7)
                && (puyoScore.getFeverCnt() >0);

        boolean isSousai = SVar.pPlayerData[0].pPuyoOjama.isSousai();//相殺

        boolean hasEraseCount = puyoScore.getAllEraseCount() > 0;//全消し

        int addRemovePuyoCount = puyoScore.getTotalClearPuyosForAchievement();//消したぷよの数

        SVar.mAchievementManager.addToBufferAtVsResult(isFirstGame, chainCount, removePuyoCount,colorCount,isFever,
            isSousai, hasEraseCount, addRemovePuyoCount);
    }


    //ゲームが終わるとき、次のシーンを決める
    private int endGame() {
        // Returns CHANGE_NEXT_SCENE except when mode is not 0 and the next scene is 15, where the
        // session restarts in place.
        int iExecResult;
        int iMode;
        boolean bIsMember;

        bIsMember = SVar.pRegData.isMember();

        // For non-members, scene 23 is chosen whatever the mode or result.
        if (!bIsMember) {
            iNextSceneId = 23;
            iExecResult = EXEC_RESULT_CHANGE_NEXT_SCENE;
        } else {
            iMode = SVar.pGameWork.getIMode();
            switch (iMode) {
                case 0:
                    // In mode 0, a player 1 win goes to scene 12 when stageClear returns true and
                    // to scene 13 otherwise. A loss takes the scene chosen on the pause/continue
                    // screen, and choosing 13 there also increments the continue count.
                    if (SVar.pGameWork.getIWinPlayerId() == 0) {
                        //全ステージのクリアーをchk
                        if (SVar.pKatinukiInfo.stageClear()) {
                            iNextSceneId = 12;
                        } else {
                            iNextSceneId = 13;
                        }
                    } else {
                        //次のシーンに決める
                        iNextSceneId = SVar.pGamePauseContinueInfo.getINextSceneId();
                        //continue
                        if (iNextSceneId == 13) {
                            SVar.pKatinukiInfo.incrementContinueCount();
                        }
                    }

                    iExecResult = EXEC_RESULT_CHANGE_NEXT_SCENE;

                    break;
                default:
                    // In every mode other than 0, the game work is reset before the next scene is
                    // read, so a restart via scene 15 starts from reset data.
                    SVar.pGameWork.resetGame();

                    iNextSceneId = SVar.pGamePauseContinueInfo.getINextSceneId();

                    iExecResult = EXEC_RESULT_CHANGE_NEXT_SCENE;

                    // Scene 15 stays in this scene: the state returns to the first load, the next
                    // scene id is cleared to -1, and NOCHANGE is returned.
                    if (iNextSceneId == 15) {
                        iExecResult = EXEC_RESULT_NOCHANGE;

                        changePuyoMainState(PUYO_MAIN_STATE_FIRST_LOAD_INIT);
                        iNextSceneId = -1;
                    }

                    break;
            }
        }

        return iExecResult;
    }

    /**
     * フェードアウト
     */
    private void initFadeOut() {
        // Fade-out starts at 0 with step +32, toward opaque black.
        SVar.pGRFader3D.initializeFader();
        //フェードアウト
        SVar.pGRFader3D.setFadeParam(0, 0xFF000000, 32, 0);
    }

    /**
     * フェードイン
     */
    private void initFadeIn() {
        // Fade-in mirrors the fade-out, starting at 255 with step -32 from black.
        SVar.pGRFader3D.initializeFader();
        //暗いから入る
        SVar.pGRFader3D.setFadeParam(0, 0xFF000000, -32, 255);
    }

    /**
     * Returns true only when a pause was triggered this frame, and leaves the pause scene id 16 in
     * iNextSceneId for mainExec to return.
     */
    private boolean checkPause(boolean bNeedPause) {
        boolean bPause = false;
        // A pause is allowed only while chkEndGame reports 0 and, in mode 1, after the next
        // opponent has finished loading.
        int iChkEndGameResult = SVar.pClPuyoMain.chkEndGame();

        boolean bIsFinishedLoadingNextPlayer = true;
        int iMode = SVar.pGameWork.getIMode();
        if (iMode == 1){
            bIsFinishedLoadingNextPlayer = pTokoTaiNextCharacterManager.getIsFinishedLoadingNextPlayer();
        }
        if ((iChkEndGameResult == 0) && bIsFinishedLoadingNextPlayer) {
            //勝敗まだ決まらないし、対戦相手読み込み終わった
            //ソフトキーを中断表示にする
            if (!"\u4e2d\u65ad".equals(SVar.pKeyManager.getSoftKeyLabel(1))
                    && !"\u518d\u958b".equals(SVar.pKeyManager.getSoftKeyLabel(1))) {
                SVar.pKeyManager.setSoftKeyLabel(1, "\u4e2d\u65ad");
            }

            // A pause comes from key code 1048576, the forced flag, or tap area 2. The pause SE 26
            // plays only when the pause was not forced.
            if (SVar.pKeyManager.isKeyPush(1048576)
                    || bNeedPause
                    || SVar.touchManager.actTap(2)) {
                SVar.pGamePauseContinueInfo.initialize(true);

                iNextSceneId = 16;

                if (!bNeedPause) {
                    SVar.pSound.getSound().playSe(26);
                }

                bPause = true;
            }
        } else if ("\u4e2d\u65ad".equals(SVar.pKeyManager.getSoftKeyLabel(1))) {
            SVar.pKeyManager.setSoftKeyLabel(1, "");
        }
        return bPause;
    }

    public void startNowLoadingInit() {
        // Resets the loading screen and enters NOW_LOADING_LOADING; it does not reset the game
        // work, unlike startPuyoMainNew.
        SVar.pNowLoadingManager.initialize();

        changePuyoMainState(PUYO_MAIN_STATE_NOW_LOADING_LOADING);
    }

    public void startPuyoMainNew() {
        // Resets the game work before the loading sequence, for a completely new game.
        SVar.pGameWork.resetGame();

        startNowLoadingInit();
    }

    private void startPuyoMain() {
        int iRule = SVar.pGameWork.getIRule();

        // The background kind is set here because entry group 1 of the 2D graphics loads by that
        // kind, and later registration and reload reuse it.
        SVar.pGameWork.initializeBgKind();

        //////////リソースロード
        //GR2D ゲーム用画像
        SVar.pGRGame2d.makeEntry(SVar.pResourceLoadManager, 0, 0);
        SVar.pGRGame2d.makeEntry(SVar.pResourceLoadManager, 1, SVar.pGameWork.getIBgKind());
        SVar.pGRGame2d.makeEntry(SVar.pResourceLoadManager, 2, 0);

        //GR3D データパック
        SVar.pGRGame3dPuyo.makeEntry(SVar.pResourceLoadManager, 0, 0);//エントリー

        // Rule 11 always uses option set 7 for 3D group 1, and other rules use option 5.
        // notifyRestart repeats this choice, and the two must stay the same.
        int iOptionNum = 0;
        if (iRule == 11){
            iOptionNum = 7;
        }else{
            iOptionNum = SVar.pOptionData.get(5);
        }
        SVar.pGRGame3dPuyo.makeEntry(SVar.pResourceLoadManager, 1, iOptionNum);//エントリー

        SVar.pGRGame3dPuyo.makeEntry(SVar.pResourceLoadManager, 2, 0);//エントリー

        SVar.ppGRGame3dChara[0].makeEntry(SVar.pResourceLoadManager, 0, SVar.pGameWork.getISelectedCharacterId(0));//エントリー
        // When player 2 is disabled, its character resources are unloaded instead of queued.
        if (SVar.pGameWork.getIsEnablePlayer(1)) {
            SVar.ppGRGame3dChara[1].makeEntry(SVar.pResourceLoadManager, 0, SVar.pGameWork.getISelectedCharacterId(1));//エントリー
        } else {
            SVar.ppGRGame3dChara[1].unregisterResource(0, true);
        }

        SVar.grControl.makeEntry(SVar.pResourceLoadManager, 0, 0);//エントリー

        // The drop entry id is 1 in mode 3, 2 under rule 7 in any other mode, and 0 otherwise;
        // mode 3 wins over rule 7.
        int iEntryId = 0;
        int iMode = SVar.pGameWork.getIMode();
        if (iMode == 3) {
            iEntryId = 1;
        } else {
            if (SVar.pGameWork.getIRule() == 7) {
                iEntryId = 2;
            }
        }

        SVar.pGRPuyoColDrop.makeEntry(SVar.pResourceLoadManager, iEntryId, 0);

        // The loader starts only after every entry above is queued, and FIRST_LOADING then polls
        // getIsLoading.
        SVar.pResourceLoadManager.start();

        changePuyoMainState(PUYO_MAIN_STATE_FIRST_LOADING);
    }

    private void loadGameSound() {
        //サウンドロード
        int iBgmCharacterId = SVar.pGameWork.getIBgmCharacterId();
        // A BGM character id of -1 means no BGM entry is made.
        if (iBgmCharacterId != -1){
            SVar.pSound.makeEntry(SVar.pResourceLoadManager, 1, iBgmCharacterId);
        }

        SVar.pSound.makeEntry(SVar.pResourceLoadManager, 3, SVar.pGameWork.getISelectedCharacterId(0));//エントリー
        if (SVar.pGameWork.getIsEnablePlayer(1)) {
            // Sound groups 3 and 4 belong to players 1 and 2, and group 4 is unregistered when
            // player 2 is disabled.
            SVar.pSound.makeEntry(SVar.pResourceLoadManager, 4, SVar.pGameWork.getISelectedCharacterId(1));//エントリー
        } else {
            SVar.pSound.unregisterResource(4, false);
        }
    }

    /**
     * The order matters: the 3D puyo resources must be registered before initPuyoCharaField, which
     * reads their animation set and field backgrounds, and the field positions it sets are read by
     * the later effect and render-object setup.
     */
    private void registerResourceCommon() {
        int iMode = SVar.pGameWork.getIMode();
        int iRule = SVar.pGameWork.getIRule();

        //// GR2D register
        SVar.pGRGame2d.registerResource(0, 0);
        SVar.pGRGame2d.registerResource(1, SVar.pGameWork.getIBgKind());
        SVar.pGRGame2d.registerResource(2, 0);
        SVar.pGRGame2d.initializeRenderObjects(iMode, iRule, false);

        //Toko BG
        pTokoBgManager.initialize();

        //// GR3D
        SVar.pGRGame3dPuyo.registerResource(0, 0);
        SVar.pGRGame3dPuyo.registerResource(1, 0);
        SVar.pGRGame3dPuyo.registerResource(2, 0);

        initPuyoCharaField(0, iRule);
        SVar.pGRGame2d.initializeRenderObjectsNazoNorm(iMode, iRule, 0, SVar.ppFieldBgManager[0].getFieldPos());

        if (SVar.pGameWork.getIsEnablePlayer(1)){
            initPuyoCharaField(1, iRule);
            SVar.pGRGame2d.initializeRenderObjectsNazoNorm(iMode, iRule, 1, SVar.ppFieldBgManager[1].getFieldPos());
        }

        // GRControl
        SVar.grControl.registerResource(0, 0);

        // Control option 2 is passed here and also chooses the tap layout in initializeTapArea,
        // which depends on grControl being initialized first.
        SVar.grControl.initialize(SGSGameUtility.isLandscape(), SVar.pOptionData.get(2));

        initializeTapArea();

        // ---------logic initialization begin
        SVar.pClPuyoMain.initGame(SUtility.getRandom(Integer.MAX_VALUE));

        // The score plane style is 2 in mode 5 and 0 otherwise, and -1 for a disabled player 2.
        if (iMode == 5) {
            SVar.pGRGame2d.setActiveGameScorePlane(0, 2);
        } else {
            SVar.pGRGame2d.setActiveGameScorePlane(0, 0);
        }
        if (SVar.pGameWork.getIsEnablePlayer(1)) {
            SVar.pGRGame2d.setActiveGameScorePlane(1, iMode == 5 ? 2 : 0);
        } else {
            SVar.pGRGame2d.setActiveGameScorePlane(1, -1);
        }

        PlayerData pPd1P = SVar.pPlayerData[0];
        PlayerData pPd2P = SVar.pPlayerData[1];

        SVar.pGRGame3dPuyo.initializeEffect(0, SVar.ppFieldBgManager[0].getFieldPos(),
                pPd1P.checkRuleFlg(64),
                pPd1P.getTimerSeconds(),
                iRule != 7);

        // Display state 257 on a field skips the batu setup for that player.
        if (!pPd1P.pPuyoFieldManager.checkFD_DRAW_STDispState(257)) {
            SVar.pGRGame3dPuyo.initializeBatu(SVar.ppFieldBgManager[0].getFieldPos(), 0,
                    pPd1P.checkRuleFlg(4096),
                    pPd1P.pPuyoFieldManager.checkFD_DRAW_STDispState(2),
                    pPd1P.getTimerSeconds(), iRule);
        }

        SVar.pGRGame3dPuyo.initializeOjaMark(0);
        SVar.pGRGame3dPuyo.initializeLight(SVar.ppFieldBgManager[0].getFieldPos(), 0, iRule);

        if (SVar.pGameWork.getIsEnablePlayer(1)) {
            SVar.pGRGame3dPuyo.initializeEffect(1, SVar.ppFieldBgManager[1].getFieldPos(),
                    pPd2P.checkRuleFlg(64),
                    pPd2P.getTimerSeconds(),
                    iRule != 7);

            if (!pPd2P.pPuyoFieldManager.checkFD_DRAW_STDispState(257)) {
                SVar.pGRGame3dPuyo.initializeBatu(SVar.ppFieldBgManager[1].getFieldPos(), 1,
                        pPd2P.checkRuleFlg(4096),
                        pPd2P.pPuyoFieldManager.checkFD_DRAW_STDispState(2),
                        pPd2P.getTimerSeconds(), iRule);
            }
            SVar.pGRGame3dPuyo.initializeOjaMark(1);
            SVar.pGRGame3dPuyo.initializeLight(SVar.ppFieldBgManager[1].getFieldPos(), 1, iRule);
        }

        // Win points are passed only in mode 5; other modes show 0 for both players.
        int iWinPoint1P = 0;
        int iWinPoint2P = 0;
        if (iMode == 5) {
            iWinPoint1P = SVar.pGameWork.getIWinPoint(0);
            iWinPoint2P = SVar.pGameWork.getIWinPoint(1);
        }

        SVar.pGRGame3dPuyo.initializeCommonEffectUnder(iMode, iRule, iWinPoint1P, iWinPoint2P);
        SVar.pGRGame3dPuyo.initializeCommonEffectOver();

        if (iMode == 1) {
            pTokoTaiNextCharacterManager.initialize();
        }

        SVar.pGRPuyoColDrop.registerResource(0, 0);

        // The mode 5 countdown is cleared so that a new round does not continue a previous one.
        iWinLoseWaitCount = 0;
    }

    private void initPuyoCharaField(int iPlayerId, int iRule) {
        // The field background use type is 0 when blending is on and 1 otherwise.
        SVar.ppFieldBgManager[iPlayerId].setUseType((SVar.pGameWork.getIsUseFieldBgBlend() ? 0 : 1));
        // The field position must be set here before the cut-in, field background and field puyo
        // read it.
        SVar.ppFieldBgManager[iPlayerId].initializeFieldPos(SVar.pGRGame3dPuyo.pAnimationSet);

        SVar.ppGRGame3dChara[iPlayerId].registerResource(0, 0);
        SVar.ppGRGame3dChara[iPlayerId].initializeCutIn(SVar.ppFieldBgManager[iPlayerId].getFieldPos());

        SVar.ppFieldBgManager[iPlayerId].initializeFieldBg(SVar.pGRGame3dPuyo.getFieldBg(iPlayerId),
                SVar.ppGRGame3dChara[iPlayerId].getFieldBg(),
                SVar.pGRGame3dPuyo.getFeverBg(iPlayerId),
                SVar.pGRGame3dPuyo.pAnimationSet);

        SVar.pGRGame3dPuyo.initializeFieldPuyo(iPlayerId, SVar.ppFieldBgManager[iPlayerId].getFieldPos(), SVar.pPlayerData[iPlayerId].pKumiPuyoManager, iRule);
    }

    /**
     * ルールごとの追加画像のエントリー
     */
    private boolean makeEntryExtraImg(boolean isReLoad) {
        // Returns false for rules with no extra images, so the loader is skipped. Rules 2, 6 and 7
        // queue variant 2 of 3D group 3, rules 3, 4, 5, 8, 9 and 10 queue variant 1, and rule 11
        // returns true without queuing. isReLoad chooses the reload form for notifyRestart.
        int iRule;
        boolean isEntryDone = false;

        iRule = SVar.pGameWork.getIRule();

        switch (iRule) {
            case 2:
            case 6:
            case 7:
                if (isReLoad) {
                    SVar.pGRGame3dPuyo.makeEntryForReload(SVar.pResourceLoadManager, 3, 2);
                } else {
                    SVar.pGRGame3dPuyo.makeEntry(SVar.pResourceLoadManager, 3, 2);
                }
                isEntryDone = true;
                break;
            case 3:
            case 4:
            case 5:
            case 8:
            case 9:
            case 10:
                if (isReLoad) {
                    SVar.pGRGame3dPuyo.makeEntryForReload(SVar.pResourceLoadManager, 3, 1);
                } else {
                    SVar.pGRGame3dPuyo.makeEntry(SVar.pResourceLoadManager, 3, 1);
                }
                isEntryDone = true;
                break;
            case 11:
                isEntryDone = true;
                break;
        }

        return isEntryDone;
    }

    /**
     * Called once extra loading has finished; group 3 is registered with argument 0 whichever
     * variant was queued.
     */
    private void registerExtraImg() {
        //追加画像
        SVar.pGRGame3dPuyo.registerResource(3, 0);
        // Rule 8 starts water bubbles only for enabled players.
        if (SVar.pGameWork.getIRule() == 8){
            for (int iPlayerId = 0; iPlayerId < 2; iPlayerId++) {
                if (SVar.pGameWork.getIsEnablePlayer(iPlayerId)) {
                    SVar.pGRGame3dPuyo.startWaterBubble(iPlayerId);
                }
            }
        }
    }


    public void render() {
        // Loading states draw a 640x480 black screen under the loading screen. The handicap and
        // extra-load states draw the layers only after the handicap menu, and black otherwise.
        // Fades draw the layers with the fader on top, and play states draw them with argument
        // true. RESULT_WAIT matches no case and draws nothing.
        switch (iPuyoMainState) {
            case PUYO_MAIN_STATE_FIRST_LOAD_INIT:
            case PUYO_MAIN_STATE_NOW_LOADING_LOADING:
            case PUYO_MAIN_STATE_FIRST_LOADING:
            case PUYO_MAIN_STATE_NOW_LOADING_END:
                //ゲーム初期化 Now Loading
                SVar.pRenderer.fillRect(0xFF000000, 0, 0, 640, 480);
                SVar.pNowLoadingManager.render();
                break;
            case PUYO_MAIN_STATE_GAME_HANDI_SELECT_WAIT:
            case PUYO_MAIN_STATE_GAME_HANDI_SET:
            case PUYO_MAIN_STATE_GAME_EXTRA_LOADING_INIT:
            case PUYO_MAIN_STATE_GAME_EXTRA_LOADING:
                if (SVar.pGameWork.checkNeedHandiSelectMenu()) {
                    SGSGameUtility.renderAllLayer(false);
                }else{
                    SVar.pRenderer.fillRect(0xFF000000, 0, 0, 640, 480);
                }
                break;
            case PUYO_MAIN_STATE_GAME_FADEIN:
            case PUYO_MAIN_STATE_VSMODE_FADEOUT:
                SGSGameUtility.renderAllLayer(false);

                SVar.pGRFader3D.renderAllGraphicsLayer(SVar.pRenderer);
                break;
            case PUYO_MAIN_STATE_GAME_READYGO:
            case PUYO_MAIN_STATE_GAME:
            case PUYO_MAIN_STATE_GAME_END_WAIT_TOKOTAI:
                //ゲーム
                SGSGameUtility.renderAllLayer(true);
                break;
            case PUYO_MAIN_STATE_RESULT_END:
                //fill black
                SVar.pRenderer.fillRect(0xFF000000, 0, 0, 640, 480);
                break;
        }
    }

    /**
     * 終了処理、リソースを解放する
     */
    public void disposeAll() {
        //オーディオアンロード
        SVar.pSound.unregisterResource(1, false);
        // Sound groups 3 and 4 (iPlayerId + 3) and both character slots are released, whether or
        // not player 2 was enabled.
        for (int iPlayerId = 0; iPlayerId < 2; iPlayerId++) {
            SVar.pSound.unregisterResource(iPlayerId + 3, false);

            SVar.ppGRGame3dChara[iPlayerId].unregisterResource(0, false);
        }

        SVar.pGRGame3dPuyo.unregisterResource(-1, false);
        SVar.pGRGame2d.unregisterResource(-1, false);

        SVar.grControl.unregisterResource(0, false);

        SVar.pGRPuyoColDrop.unregisterResource(0, false);

        // The loading screen is killed last, after every resource group has been released.
        SVar.pNowLoadingManager.kill();
    }

    /**
     * ゲーム画像のリソースをアンロード
     */
    public void notifyStop() {
        // Releases graphics with flag true, ahead of a later notifyRestart; sounds and the drop
        // graphics are left alone.
        SVar.pGRGame2d.unregisterResource(0, true);
        SVar.pGRGame2d.unregisterResource(1, true);
        SVar.pGRGame2d.unregisterResource(2, true);

        SVar.pGRGame3dPuyo.unregisterResource(0, true);
        SVar.pGRGame3dPuyo.unregisterResource(1, true);
        SVar.pGRGame3dPuyo.unregisterResource(2, true);
        SVar.pGRGame3dPuyo.unregisterResource(3, true);

        SVar.ppGRGame3dChara[0].unregisterResource(0, true);
        if (SVar.pGameWork.getIsEnablePlayer(1)) {
            SVar.ppGRGame3dChara[1].unregisterResource(0, true);
        }

        SVar.grControl.unregisterResource(0, true);
    }

    /**
     * ゲーム画像のリソースを戻す
     */
    public void notifyRestart() {
        // Mirrors startPuyoMain with reload entries, including the same option choice and the
        // per-rule extra images, then starts the loader. actRestart must then be polled until it
        // returns false.
        int iRule = SVar.pGameWork.getIRule();

        SVar.pGRGame2d.makeEntryForReload(SVar.pResourceLoadManager, 0, 0);
        SVar.pGRGame2d.makeEntryForReload(SVar.pResourceLoadManager, 1, SVar.pGameWork.getIBgKind());
        SVar.pGRGame2d.makeEntryForReload(SVar.pResourceLoadManager, 2, 0);

        SVar.pGRGame3dPuyo.makeEntryForReload(SVar.pResourceLoadManager, 0, 0);

        int iOptionNum = 0;
        if (iRule == 11){
            iOptionNum = 7;
        }else{
            iOptionNum = SVar.pOptionData.get(5);
        }
        SVar.pGRGame3dPuyo.makeEntryForReload(SVar.pResourceLoadManager, 1, iOptionNum);

        SVar.pGRGame3dPuyo.makeEntryForReload(SVar.pResourceLoadManager, 2, 0);
        makeEntryExtraImg(true);

        SVar.ppGRGame3dChara[0].makeEntryForReload(SVar.pResourceLoadManager, 0, SVar.pGameWork.getISelectedCharacterId(0));

        if (SVar.pGameWork.getIsEnablePlayer(1)) {
            SVar.ppGRGame3dChara[1].makeEntryForReload(SVar.pResourceLoadManager, 0, SVar.pGameWork.getISelectedCharacterId(1));
        }

        SVar.grControl.makeEntryForReload(SVar.pResourceLoadManager, 0, 0);

        SVar.pResourceLoadManager.start();
    }

    public boolean actRestart() {
        boolean bIsWait = true;
        //ロードが完了していればリソースを登録し直す
        boolean bRegisterFinished = !SVar.pResourceLoadManager.getIsLoading();
        if (bRegisterFinished) {
            //reset all to Restart
            SVar.pGRGame2d.registerResourceForReload(0, 0);
            SVar.pGRGame2d.registerResourceForReload(1, SVar.pGameWork.getIBgKind());
            SVar.pGRGame2d.registerResourceForReload(2, 0);

            SVar.pGRGame3dPuyo.registerResourceForReload(0, 0);
            SVar.pGRGame3dPuyo.registerResourceForReload(1, 0);
            SVar.pGRGame3dPuyo.registerResourceForReload(2, 0);
            SVar.pGRGame3dPuyo.registerResourceForReload(3, 0);

            SVar.ppGRGame3dChara[0].registerResourceForReload(0, 0);
            if (SVar.pGameWork.getIsEnablePlayer(1)) {
                SVar.ppGRGame3dChara[1].registerResourceForReload(0, 0);
            }

            SVar.grControl.registerResourceForReload(0, 0);

            bIsWait = false;
        }

        return bIsWait;
    }

    public void initializeTapArea() {
        int iControlSetting;

        // Rebuilds the tap areas from scratch: the pause area first, then debug soft keys, then
        // the layout for control option 2.
        SVar.touchManager.clearTapArea();

        SVar.grControl.initializePauseTapArea(SGSGameUtility.isLandscape(), 2);

        DebugUtil.initDebugSoftwareKey(true);

        iControlSetting = SVar.pOptionData.get(2);

        // Option 1 adds one tap area per row of table 1, using the row index as the area id and
        // the first four values as its bounds. Options 2 and 3 use one-touch areas, without and
        // with its true flag, and any other value leaves only the pause area.
        switch (iControlSetting) {
            case 1: {
                int[][] AreaTable = SDefTapArea.getAreaTable(1);

                for (int i = 0; i < AreaTable.length; i++) {
                    int[] ariaData = AreaTable[i];
                    SVar.touchManager.addTapArea(i, ariaData[0]
                            , ariaData[1]
                            , ariaData[2]
                            , ariaData[3],
                            SVar.grControl.xgrTouch);
                }
                break;
            }
            case 2:
                SVar.grControl.initializeOneTouchTapArea(false);
                break;
            case 3:
                SVar.grControl.initializeOneTouchTapArea(true);
                break;
        }
    }

    public void reTry() {
        // Restarts loading from the first state without resetting the game work, so the same
        // settings are reused.
        changePuyoMainState(PUYO_MAIN_STATE_FIRST_LOAD_INIT);
    }

    public boolean debugCheckPuyoMainStateIsReadyGo(){
        // True only while the ready-go animation is the current state.
        return (iPuyoMainState == PUYO_MAIN_STATE_GAME_READYGO);
    }
}
