/*
 * Runs the main puzzle game scene and the small inner state machine that hands control to
 * sub-scenes and takes it back. Each act forwards to pPuyoCommon.mainExec while in the ACT state.
 * That call's result either replaces this scene or calls a sub-scene, and the state entered before
 * the call records which sub-scene to expect. When that sub-scene returns, notifyResumed reads the
 * shared flags in SVar.pGamePauseContinueInfo and SVar.pGameWork to resume play or pick a
 * transition, which the next act then requests. render uses the same state to skip drawing while a
 * called scene is in front.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.game;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.AnalyticsCommon;

public class GSGamePuyoGameMain implements IGameScene {

    /** Innerシーン ID：アクト */
    private static final int INNERSCENE_ID_ACT = 0;
    /** Innerシーン ID：ポーズ(終了待ち) */
    private static final int INNERSCENE_ID_PAUSE_WAIT = 1;
    /** Innerシーン ID：ポーズからの遷移 */
    private static final int INNERSCENE_ID_PAUSE_CHANGENEXTSCENE = 2;
    /** Innerシーン ID：ハンディ選択呼び出し */
    private static final int INNERSCENE_ID_HANDI_SELECT_WAIT = 3;
    /** Innerシーン ID：結果待ち */
    private static final int INNERSCENE_ID_RESULT_WAIT = 4;
    /** Innerシーン ID：ハンディ選択からの戻り */
    private static final int INNERSCENE_ID_HANDI_RETURN = 5;
    
    /** Innerシーン ID */
    private int iInnerSceneId;
    /** Innerシーン カウント */
    private int iInnerCount;
    
    /**
     * Innerシーンを切り替え、カウントをリセットする
     * 
     * @param iNextSceneId
     *            次へ進めるInnerシーンID
     */
    private void changeInnerScene(int iNextSceneId) {
        // Every inner state change goes through here, so iInnerCount always counts act calls since
        // the last switch.
        iInnerSceneId = iNextSceneId;
        iInnerCount = 0;
    }
    
    /*** (非 Javadoc)
     * @see jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene#act()
     */
    @Override
    public void act(boolean bNeedPause) {
        // The count rises on every act, even in the wait states, but only render reads it, and
        // only in PAUSE_CHANGENEXTSCENE.
        iInnerCount++;
        // These two transition states never change iInnerSceneId themselves, so the change request
        // is repeated on each act while the state holds.
        if (iInnerSceneId == INNERSCENE_ID_PAUSE_CHANGENEXTSCENE) {
            // ポーズ処理からチェンジ
            int iNextSceneId = SVar.pGamePauseContinueInfo.getINextSceneId();
            SVar.pGameSceneManager.requestToChangeGameScene(iNextSceneId);
        } else if (iInnerSceneId == INNERSCENE_ID_HANDI_RETURN) {
            // ハンディ選択から戻るが選ばれたので、シーンを変更する
            SVar.pGameSceneManager.requestToChangeGameScene(10);
        } else {
            // mainExec's result picks the outcome: 1 replaces this scene, 2 asks to call a
            // sub-scene, and any other value just keeps playing.
            switch (SVar.pPuyoCommon.mainExec(bNeedPause)) {
                default:
                    // 特に処理なし
                    break;
                case 1:
                    // リターンしてScene終了
                    SVar.pGameSceneManager
                        .requestToChangeGameScene(SVar.pPuyoCommon
                            .getINextSceneId());
                    break;
                // Only scene IDs 16, 18, 19 and 22 have a matching wait state. For example, 16
                // becomes PAUSE_WAIT and 19 becomes RESULT_WAIT, while any other ID leaves ACT so
                // nothing is called and play goes on.
                case 2:
                    // コールする
                    int iNextSceneId = SVar.pPuyoCommon.getINextSceneId();
                    int iNextInnerSceneID = INNERSCENE_ID_ACT;
                    switch (iNextSceneId) {
                        case 16:
                            iNextInnerSceneID = INNERSCENE_ID_PAUSE_WAIT;
                            break;
                        case 18:
                        case 19:
                            iNextInnerSceneID = INNERSCENE_ID_RESULT_WAIT;
                            break;
                        case 22:
                            iNextInnerSceneID = INNERSCENE_ID_HANDI_SELECT_WAIT;
                            break;
                    }
                    // 対象外のシーンは呼び出さない
                    if (iNextInnerSceneID != INNERSCENE_ID_ACT) {
                        // The wait state is set before the call so that notifyResumed can tell
                        // which called scene has returned.
                        changeInnerScene(iNextInnerSceneID);
                        SVar.pGameSceneManager.requestToCallGameScene(iNextSceneId);
                    }
                    break;
            }
        }
    }
    
    @Override
    public void notifyEnter() {
        SVar.pPuyoCommon.startPuyoMainNew();
        changeInnerScene(INNERSCENE_ID_ACT);
        
        // event
        switch (SVar.pGameWork.getIMode()) {
            // Mode 0 and mode 5 each log one fixed event, and modes 1 to 4 log a ranking or
            // non-ranking event depending on the new-ranking flag. Any other mode logs nothing.
            case 0:
                AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_013_taikaigame);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                // ランキング入りした場合
                if (SVar.pGameWork.nrGetIsNewRankingIn()) {
                    AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_034_rankinggame);
                }
                // ランキング入りしなかった場合
                else {
                    AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_023_tokotongame);
                };
                break;
            case 5:
                AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_029_freegame);
                break;
        }
    }
    
    @Override
    public void notifyExited() {
        // サウンドのストップ
        SVar.pSound.getSound().stop();
        // PuyoCommonのdispose処理
        SVar.pPuyoCommon.disposeAll();
        // Runs only after the sound has stopped and pPuyoCommon has been disposed, so the
        // collection request comes after its resources are released.
        System.gc();
    }
    
    @Override
    public void notifyPause() {
    }
    
    @Override
    public void notifyResumed() {
        // ポーズ実行中に戻ってきたら
        if (INNERSCENE_ID_PAUSE_WAIT == iInnerSceneId) {
            // 次の遷移先が存在
            if (SVar.pGamePauseContinueInfo.getINextSceneId() != -1) {
                // 遷移のために、１Actさせる
                changeInnerScene(INNERSCENE_ID_PAUSE_CHANGENEXTSCENE);
            } else {
                // 次の遷移先は存在しない
                changeInnerScene(INNERSCENE_ID_ACT);
                // Playing resumes here, so the tap areas are set up again before any retry is
                // applied.
                SVar.pPuyoCommon.initializeTapArea();
                // On retry the game is restarted, the retry is recorded in pGameWork and the BGM
                // is stopped.
                if (SVar.pGamePauseContinueInfo.getIsRetry()) {
                    SVar.pPuyoCommon.reTry();
                    SVar.pGameWork.setRetry(true);
                    
                    SVar.pSound.getSound().stopBgm();
                }
            }
        }
        // ハンディ選択から戻ってきた時
        else if (INNERSCENE_ID_HANDI_SELECT_WAIT == iInnerSceneId) {
            // The handicap scene sets this flag only when it was left by cancelling. In that case
            // the next act leaves for scene 10 instead of resuming play.
            if (SVar.pGameWork.getHandiSceneReturn()) {
                changeInnerScene(INNERSCENE_ID_HANDI_RETURN);
                SVar.mHelpManager.setIsPushBackKey(true);
            } else {
                changeInnerScene(INNERSCENE_ID_ACT);
                SVar.pPuyoCommon.initializeTapArea();
            }
        } else if (INNERSCENE_ID_RESULT_WAIT == iInnerSceneId) {
            // The result scene carries no flag back, so play simply resumes with fresh tap areas.
            changeInnerScene(INNERSCENE_ID_ACT);
            SVar.pPuyoCommon.initializeTapArea();
        }
    }
    
    @Override
    public void render() {
        // 呼び出し先から帰ってきて次のアクトがくるまでのレンダリングはスキップ
        if ((iInnerSceneId == INNERSCENE_ID_RESULT_WAIT
            || iInnerSceneId == INNERSCENE_ID_HANDI_SELECT_WAIT)
            || ((iInnerSceneId == INNERSCENE_ID_PAUSE_CHANGENEXTSCENE) && iInnerCount <= 1)) {
            // The wait states last until notifyResumed replaces them. PAUSE_CHANGENEXTSCENE is
            // also skipped until act has run more than once since the switch.
            return;
        }
        SVar.pPuyoCommon.render();
        // Only in the two leaving states is the fader drawn over the game picture.
        switch (iInnerSceneId) {
            case INNERSCENE_ID_PAUSE_CHANGENEXTSCENE:
            case INNERSCENE_ID_HANDI_RETURN:
                SVar.pGRFader3D.renderAllGraphicsLayer(SVar.pRenderer);
                break;
            default:
                ;
        }
    }
    
    @Override
    public void notifyStop() {
        SVar.pPuyoCommon.notifyStop();
    }
    
    @Override
    public void notifyRestart() {
        SVar.pPuyoCommon.notifyRestart();
    }
    
    @Override
    public boolean actRestart() {
        // Passes back whatever pPuyoCommon reports, unchanged.
        return SVar.pPuyoCommon.actRestart();
    }
}
