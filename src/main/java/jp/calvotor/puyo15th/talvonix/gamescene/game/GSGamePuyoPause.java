/*
 * Runs the pause or result menu as a called sub-scene over the game. On entry it picks the pause
 * or the result menu from SVar.pGamePauseContinueInfo.getIsPause, and each act lets that same
 * object process the menu. Once the menu is done, the scene returns at once if no next scene and
 * no retry were chosen. Otherwise it first fades out through the shared double fader, and the game
 * scene then reads the same object's next-scene and retry values on resume. render draws the game
 * picture for the current mode, dims it, and then draws the menu and any fade on top.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.game;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.puyopuyo.gameresource.GRFader3D;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class GSGamePuyoPause implements IGameScene {
    
    /** Innerシーン ID：アクト */
    private static final int INNERSCENE_ID_ACT = 0;
    /** Innerシーン ID：フェードアウト */
    private static final int INNERSCENE_ID_FADEOUT = 1;
    
    /** Innerシーン ID */
    private int iInnerSceneId;
    
    /*
     * (非 Javadoc)
     * 
     * @see jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene#act()
     */
    @Override
    public void act(boolean bNeedPause) {
        // Once the fade-out has started, the menu is no longer processed; act only advances the
        // fader until it finishes and then returns.
        if (iInnerSceneId == INNERSCENE_ID_FADEOUT) {
            if (getGRFader3D().getIsFadeFinished()) {
                SVar.pGameSceneManager.requestToReturnGameScene();
            } else {
                getGRFader3D().actAllGraphicsLayer();
            }
        } else {
            if (SVar.pGamePauseContinueInfo.act()) {
                // A next-scene ID of -1 together with no retry means play simply resumes, so no
                // fade is needed.
                if (SVar.pGamePauseContinueInfo.getINextSceneId() == -1
                    && !SVar.pGamePauseContinueInfo.getIsRetry()) {
                    // 次の遷移先もリトライもなければ、すぐに終了
                    SVar.pGameSceneManager.requestToReturnGameScene();
                } else {
                    // フェードアウトしてからの終了
                    initFadeOut();
                }
            } else {
                // In result mode the result display keeps animating behind the menu.
                if (!SVar.pGamePauseContinueInfo.getIsPause()) {
                    SGSGameUtility.actResult();
                }
                // メニューのアクト
                SVar.pGRGame3dPuyo.actGraphicsLayerOfPauseMenu();
            }
        }
    }
    
    private GRFader3D getGRFader3D() {
        // Setup, act and render all go through this getter, so they always work on the same fader.
        return SVar.pGRFader3DDouble;
    }
    
    private void initFadeOut() {
        // フェード設定
        getGRFader3D().initializeFader();
        getGRFader3D().setFadeParam(0, 0xFF000000, 32, 0x00);
        // Setting the state here means the next act starts advancing the fade.
        iInnerSceneId = INNERSCENE_ID_FADEOUT;
    }
    
    /*
     * (非 Javadoc)
     * 
     * @see jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene#notifyEnter()
     */
    @Override
    public void notifyEnter() {
        if (SVar.pGamePauseContinueInfo.getIsPause()) {
            // ポーズメニュー
            SVar.pGRGame3dPuyo.initializeMenu(0);
        } else {
            SVar.pGRGame3dPuyo.initializeMenu(1);
        }
        // Reset on each entry, so a fade-out from an earlier visit does not carry over.
        iInnerSceneId = INNERSCENE_ID_ACT;
    }
    
    /*
     * (非 Javadoc)
     * 
     * @see jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene#notifyExited()
     */
    @Override
    public void notifyExited() {
        SVar.pGRGame3dPuyo.setIsVisibleLayerOfPauseMenu(false);
    }
    
    /*
     * (非 Javadoc)
     * 
     * @see jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene#notifyPause()
     */
    @Override
    public void notifyPause() {
    }
    
    /*
     * (非 Javadoc)
     * 
     * @see jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene#notifyResumed()
     */
    @Override
    public void notifyResumed() {
    }
    
    /*
     * (非 Javadoc)
     * 
     * @see jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene#render()
     */
    @Override
    public void render() {
        if (SVar.pGamePauseContinueInfo.getIsPause())
        {
            // In pause mode the game picture is drawn by renderPause; otherwise the result picture
            // is drawn and dimmed.
            SGSGameUtility.renderPause();
        } else // リザルト
        {
            // リザルトを背景に描画
            SGSGameUtility.renderResult();
            SVar.pRenderer
                .fillRect3D(0xFF000000, 0, 0, 640, 480, 32);
            // The victory character is drawn in every mode except the one-player endless mode.
            if (!SVar.pGameWork.checkModeIsToko1P()) {
                SGSGameUtility.renderVictoryCharacter();
            }
            // とこぷよの結果
            if (SVar.pGameWork.checkModeIsToko()) {
                SVar.pGRGame2d.renderTokoResult(SVar.pRenderer);
            }
        }
        // This dimming layer is drawn in both modes, between the background picture and the menu.
        SVar.pRenderer.fillRect3D(0xFF000000, 0, 0, 640, 480, 32);
        // 3Dのメニュー描画
        SVar.pGRGame3dPuyo.renderGraphicsLayerOfPauseMenu(SVar.pRenderer);
        
        // The fader is drawn last so that the fade covers the menu as well.
        if (iInnerSceneId == INNERSCENE_ID_FADEOUT) {
            getGRFader3D().renderAllGraphicsLayer(SVar.pRenderer);
        }
    }
    
    /*
     * (非 Javadoc)
     * 
     * @see jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene#notifyStop()
     */
    @Override
    public void notifyStop() {
    }
    
    /*
     * (非 Javadoc)
     * 
     * @see jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene#notifyRestart()
     */
    @Override
    public void notifyRestart() {
    }
    
    /*
     * (非 Javadoc)
     * 
     * @see jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene#actRestart()
     */
    @Override
    public boolean actRestart() {
        // Nothing is reloaded on restart, so there is never anything to wait for.
        return false;
    }
}
