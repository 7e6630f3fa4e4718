/*
 * Runs the continue prompt after a lost match as a state machine that act advances each frame.
 * notifyEnter queues the menu entry, and act waits for the loader, initializes the menu and waits
 * for its opening animation. It then polls the shared continue cursor. Continuing plays the
 * selected animation and fades out; declining shows the game-over state until a key or tap, then
 * fades out. When the fade finishes, the scene asks the manager to return to the game scene, and
 * every object it drives is reached through the shared SVar globals.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.game.katinuki;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.talvonix.gamescene.game.SGSGameUtility;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class GSGameKatinuki00_Continue implements IGameScene {

    /*
     *  コンティニュー用メニュー
     *
     */
    private int iInnerSceneId;

    // innerscene
    private static final int INNERSCENE_ID_LOAD = 0;
    private static final int INNERSCENE_ID_START_WAIT = 1;
    private static final int INNERSCENE_ID_ACT = 2;
    private static final int INNERSCENE_ID_SELECTED_WAIT_YES = 3;
    private static final int INNERSCENE_ID_SELECTED_WAIT_NO = 4;
    private static final int INNERSCENE_ID_GAMEOVER = 5;
    private static final int INNERSCENE_ID_FADEOUT = 6;

    /**
     * Only queues the entry and starts the shared loader; registration and initialization wait
     * until act sees the loader idle in the LOAD state.
     */
    public void notifyEnter()
    {
        SVar.pGRGame3dContinueMenu.makeEntry(SVar.pResourceLoadManager, 0, 0);

        SVar.pResourceLoadManager.start();
        changeInnerScene(INNERSCENE_ID_LOAD);
    }

    public void notifyExited()
    {
        // 3D UI
        SVar.pGRGame3dContinueMenu.setIsVisible(false);
        // The flag is false here, unlike notifyStop, which passes true to release the loaded
        // resources by force.
        SVar.pGRGame3dContinueMenu.unregisterResource(0, false);
        System.gc();
    }

    public void notifyPause()
    {
    }

    public void notifyResumed()
    {
    }

    public void render()
    {
        // 結果表示とカットイン
        SGSGameUtility.renderResult();
        SGSGameUtility.renderVictoryCharacter();
        // This 640x480 fill is drawn after the result and victory character and before the menu,
        // so it sits between them.
        SVar.pRenderer.fillRect3D( 0xff000000, 0, 0, 640, 480, 32 );

        // ロード中は2D/3Dの描画をぬきとばし
        if (iInnerSceneId == INNERSCENE_ID_LOAD) {
            SVar.pRenderer.flush();
        }
        else {
            // continue menu
            SVar.pGRGame3dContinueMenu.renderAllGraphicsLayer(SVar.pRenderer);

            // fadeout
            if (iInnerSceneId == INNERSCENE_ID_FADEOUT) {
                SVar.pGRFader3D.renderAllGraphicsLayer(SVar.pRenderer);
            }
        }
    }

    public void act( boolean bPause )
    {
        boolean bSelectYes;
        // Cases that change state and return skip the shared actResult and menu step for that
        // frame; cases that break fall through to them.
        switch (iInnerSceneId) {

        case INNERSCENE_ID_LOAD:
            if (!SVar.pResourceLoadManager.getIsLoading()) {

                // メニューの初期化
                initContinueMenu();

                changeInnerScene(INNERSCENE_ID_START_WAIT);
            }
            return;

        case INNERSCENE_ID_START_WAIT:
            if (SVar.pGRGame3dContinueMenu.checkIsFinished()) {
                changeInnerScene(INNERSCENE_ID_ACT);
                return;
            }
            break;

        case INNERSCENE_ID_ACT:
            // コンティニューするかきくメニュー
            if (SVar.pGamePauseContinueInfo.act()) {

                // Cursor position 0 is the continue choice; any other position counts as
                // declining.
                bSelectYes = (SVar.pGamePauseContinueInfo.getSelectedCursorPos() == 0);

                if (bSelectYes) {
                    // コンテニュー
                    SVar.pGRGame3dContinueMenu.setSelectedAnimation(true);

                    SVar.pSound.getSound().stopBgm();
                    SVar.pSound.playGameVoice(0, 11);

                    changeInnerScene(INNERSCENE_ID_SELECTED_WAIT_YES);
                }
                else {
                    // コンテニューしない
                    SVar.pGRGame3dContinueMenu.setSelectedAnimation(false);
                    changeInnerScene(INNERSCENE_ID_SELECTED_WAIT_NO);
                }

                return;
            }
            break;

        case INNERSCENE_ID_SELECTED_WAIT_YES:
            if (SVar.pGRGame3dContinueMenu.checkIsFinished()) {
                initFadeOut();
                changeInnerScene(INNERSCENE_ID_FADEOUT);
                return;
            }
            break;

        case INNERSCENE_ID_SELECTED_WAIT_NO:
            // Unlike the other transitions, this one breaks instead of returning, so the result
            // and menu still act this frame.
            if (SVar.pGRGame3dContinueMenu.checkIsFinished()) {
                changeInnerScene(INNERSCENE_ID_GAMEOVER);
                SVar.pSound.getSound().playBgm(8, false);
            }
            break;

        case INNERSCENE_ID_GAMEOVER:
            // ゲームオーバー画面表示
            if (SVar.pKeyManager.isKeyPush(65568) ||
                    SVar.touchManager.actTap(2))
            {
                initFadeOut();

                changeInnerScene(INNERSCENE_ID_FADEOUT);
                return;
            }
            break;

        case INNERSCENE_ID_FADEOUT:
            // The fader is stepped only while unfinished; once it is done, the return request is
            // made and the frame ends.
            if (SVar.pGRFader3D.getIsFadeFinished()) {
                SVar.pGameSceneManager.requestToReturnGameScene();
                return;
            }
            SVar.pGRFader3D.actAllGraphicsLayer();
            break;

        default:
            break;
        }

        // act結果
        SGSGameUtility.actResult();

        // continuemenu
        SVar.pGRGame3dContinueMenu.actAllGraphicsLayer();
    }

    private void changeInnerScene(int iInnerSceneId_)
    {
        iInnerSceneId = iInnerSceneId_;
    }

    private void initFadeOut() {
        // フェードアウト
        SVar.pGRFader3D.initializeFader();
        // These are the same arguments the manzai demo sets when it leaves its fade-in, not the
        // -32/255 pair it uses to start that fade.
        SVar.pGRFader3D.setFadeParam(0, 0xff000000, 32, 0);
    }

    private void initContinueMenu() {
        SVar.pGRGame3dContinueMenu.registerResource(0, 0);
        SVar.pGRGame3dContinueMenu.initialize();
        SVar.pSound.getSound().playBgm(7, false);
    }

    /*
     *  ロードされていたものを無理やり開放する
     *
     */
    @Override
    public void notifyStop() {
        SVar.pGRGame3dContinueMenu.unregisterResource(0, true);
    }

    @Override
    public void notifyRestart() {
        // Queues a reload entry that actRestart later pairs with registerResourceForReload.
        SVar.pGRGame3dContinueMenu.makeEntryForReload(SVar.pResourceLoadManager, 0, 0);
        SVar.pResourceLoadManager.start();
    }

    @Override
    public boolean actRestart() {
        // Returns true while the reload from notifyRestart is still running, so the caller keeps
        // skipping. Once the loader is idle, it re-registers the menu and returns false, leaving
        // the inner scene unchanged.
        boolean bIsNeedSkip = false;

        if (SVar.pResourceLoadManager.getIsLoading()) {
            bIsNeedSkip = true;
        }
        else {
            SVar.pGRGame3dContinueMenu.registerResourceForReload(0, 0);
        }

        return bIsNeedSkip;
    }


}
