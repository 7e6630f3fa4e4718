/*
 * Plays the scripted manzai dialogue demo: the tournament opening when iVsCount is 0, and the
 * character ending otherwise, then hands off to scene 13 or 14 respectively. act dispatches on the
 * inner scene id through two loading stages, an introduction that fades in, a standby that runs
 * the dialogue script until it ends or a tap skips it, and a fade-out that requests the next
 * scene. Loading is split because the menu's 3D entry is queued only after the first batch is
 * registered and script 0 has run. Each frame, the demo object reports character and name
 * positions, which setDrawPosition copies onto the menu's 3D layers.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.game.katinuki;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.talvonix.def.data.SDefData;
import jp.calvotor.puyo15th.puyopuyo.def.game.TapAreaDataAnimationManager;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.AnalyticsCommon;

public class GSGameKatinuki01_ManzaiDemo implements IGameScene {

    private static final int INNERSCENE_ID_LOADING_1        = 0x00;
    private static final int INNERSCENE_ID_LOADING_2        = 0x01;
    private static final int INNERSCENE_ID_INTRODUCTION     = 0x02;
    private static final int INNERSCENE_ID_STANDBY          = 0x03;
    private static final int INNERSCENE_ID_FEED_OUT         = 0x04;

    private static final int   CHANGE_SCENE_OPENING = 0;
    private static final int   CHANGE_SCENE_ENDING  = 1;

    /**
     * Indexed by iChangeId: CHANGE_SCENE_OPENING picks 13 and CHANGE_SCENE_ENDING picks 14.
     */
    private static final int[] pCHANGE_SCENE_ID = {
        13,
        14,
    };

    /**
     * Chosen in resourceLoad and kept so that a restart can queue the same entries again.
     */
    private int         iChangeId;
    private int         iBgId;
    private int         iScriptId;
    private int         iTextId;
    /**
     * Frames spent in the current inner scene. changeInnerScene sets it to -1, so the increment at
     * the start of the next act makes it 0.
     */
    private int         iInnerCount;
    private int         iInnerSceneId;

    /**
     * Scratch rectangle reused by every position query in setDrawPosition; each query overwrites
     * it.
     */
    TinyRectangle pTinyRectangleTemp = new TinyRectangle();

    @Override
    public void act(boolean bNeedPause)
    {
        // Incremented before dispatch, so the first frame of a new state sees 0, which
        // stateIntroduction uses to run its setup once.
        iInnerCount++;
        switch (iInnerSceneId)
        {
        case INNERSCENE_ID_LOADING_1:
            stateLoading1();
            break;
        case INNERSCENE_ID_LOADING_2:
            stateLoading2();
            break;
        case INNERSCENE_ID_INTRODUCTION:
            stateIntroduction();
            break;
        case INNERSCENE_ID_STANDBY:
            stateStandby();
            break;
        case INNERSCENE_ID_FEED_OUT:
            stateFeedOut();
            break;
        }
    }

    @Override
    public void notifyEnter()
    {
        iInnerCount = 0;
        resourceLoad();

        if ( SVar.pKatinukiInfo.iVsCount == 0 ) {
            AnalyticsCommon.getInstance().setEvent( AnalyticsCommon.ID_011_taikaiopening ); // マンザイ導入デモ
        }
        else {
            AnalyticsCommon.getInstance().setEvent( AnalyticsCommon.ID_018_taikaiending ); // マンザイエンディングデモ
        }
    }

    @Override
    public void notifyExited()
    {
        SVar.pGRMenu3d.unregisterResource(-1, false);
        SVar.pGRDemo3d.unregisterResource(-1, false);
        SVar.pGRMenu2d.unregisterResource(-1, false);
        SVar.touchManager.clearTapArea();
    }

    @Override
    public void notifyPause()
    {
        // Tap areas are dropped on pause, and notifyResumed installs the manzai set again.
        SVar.touchManager.clearTapArea();
    }

    @Override
    public void notifyResumed()
    {
        TapAreaDataAnimationManager.initializeTapArea(TapAreaDataAnimationManager.ID_MANZAI);
    }

    @Override
    public void render()
    {
        // Layers are drawn back to front: 2D background, demo characters, demo layers, names, then
        // the fader on top; standby leaves the fader out.
        switch (iInnerSceneId)
        {
        case INNERSCENE_ID_LOADING_1:
        case INNERSCENE_ID_LOADING_2:
            // Nothing is registered during either loading stage, so only a black 640x480 fill is
            // drawn.
            SVar.pRenderer.fillRect(0xFF000000, 0, 0, 640, 480);
            break;
        case INNERSCENE_ID_INTRODUCTION:
            SVar.pGRMenu2d.renderAllGraphicsLayer(SVar.pRenderer);
            SVar.pGRMenu3d.renderGraphicsLayerManzaiDemoChara(SVar.pRenderer);
            SVar.pGRDemo3d.renderAllGraphicsLayer(SVar.pRenderer);
            SVar.pGRMenu3d.renderGraphicsLayerManzaiDemoNema(SVar.pRenderer);
            SVar.pGRFader3D.renderAllGraphicsLayer(SVar.pRenderer);
            break;
        case INNERSCENE_ID_STANDBY:
            SVar.pGRMenu2d.renderAllGraphicsLayer(SVar.pRenderer);
            SVar.pGRMenu3d.renderGraphicsLayerManzaiDemoChara(SVar.pRenderer);
            SVar.pGRDemo3d.renderAllGraphicsLayer(SVar.pRenderer);
            SVar.pGRMenu3d.renderGraphicsLayerManzaiDemoNema(SVar.pRenderer);
            break;
        case INNERSCENE_ID_FEED_OUT:
            SVar.pGRMenu2d.renderAllGraphicsLayer(SVar.pRenderer);
            SVar.pGRMenu3d.renderGraphicsLayerManzaiDemoChara(SVar.pRenderer);
            SVar.pGRDemo3d.renderAllGraphicsLayer(SVar.pRenderer);
            SVar.pGRMenu3d.renderGraphicsLayerManzaiDemoNema(SVar.pRenderer);
            SVar.pGRFader3D.renderAllGraphicsLayer(SVar.pRenderer);
            break;
        }
    }

    private void resourceLoad()
    {
        // Example: on the first match (iVsCount 0) this picks background 9, script 2, text 22 and
        // the opening scene. Otherwise player 0's character id indexes the ending background table
        // and also becomes the text id, so that id must lie within the table.
        if ( SVar.pKatinukiInfo.iVsCount == 0 )
        {
            iBgId = 9;
            iScriptId = 2;
            iTextId = 22;
            iChangeId = CHANGE_SCENE_OPENING;
        }
        else
        {
            iBgId = SDefData.Menu2D_BG.piENDING_CHARA_2_BG_ID[SVar.pGameWork.getISelectedCharacterId(0)];
            iScriptId = 3;
            iTextId = SVar.pGameWork.getISelectedCharacterId(0);
            iChangeId = CHANGE_SCENE_ENDING;
        }

        // These entries are only queued; initialize1 registers the same slots once the loader is
        // idle.
        SVar.pGRDemo3d.makeEntry(SVar.pResourceLoadManager, 0, 0);
        SVar.pGRDemo3d.makeEntry(SVar.pResourceLoadManager, 1, iTextId);
        SVar.pGRDemo3d.makeEntry(SVar.pResourceLoadManager, iScriptId, 0);
        SVar.pGRMenu2d.makeEntry(SVar.pResourceLoadManager, 0, 0);
        SVar.pGRMenu2d.makeEntry(SVar.pResourceLoadManager, 1, iBgId);

        SVar.pResourceLoadManager.start();

        changeInnerScene(INNERSCENE_ID_LOADING_1);
    }

    private void resourceLoadRestart()
    {
        // Repeats resourceLoad's batch and adds menu 3D entry 23, which stage 1 normally queues
        // later, because a restart past stage 1 needs both batches at once.
        SVar.pGRDemo3d.makeEntry(SVar.pResourceLoadManager, 0, 0);
        SVar.pGRDemo3d.makeEntry(SVar.pResourceLoadManager, 1, iTextId);
        SVar.pGRDemo3d.makeEntry(SVar.pResourceLoadManager, iScriptId, 0);
        SVar.pGRMenu2d.makeEntry(SVar.pResourceLoadManager, 0, 0);
        SVar.pGRMenu2d.makeEntry(SVar.pResourceLoadManager, 1, iBgId);
        SVar.pGRMenu3d.makeEntry(SVar.pResourceLoadManager, 23, 0);

        SVar.pResourceLoadManager.start();
    }

    private void changeInnerScene(int iInnerSceneId)
    {
        this.iInnerSceneId = iInnerSceneId;
        iInnerCount = -1;
    }

    private void stateLoading1()
    {
        if (!SVar.pResourceLoadManager.getIsLoading())
        {
            initialize1();
            // Steps script 0 repeatedly within this single frame until its state leaves 0, before
            // the second batch is queued.
            while (SVar.pGRDemo3d.getScriptState() == 0)
            {
                SVar.pGRDemo3d.scriptExecution(0);
            }

            // Second batch: menu 3D entry 23, which initialize2 registers when this load finishes.
            SVar.pGRMenu3d.makeEntry(SVar.pResourceLoadManager, 23, 0);
            SVar.pResourceLoadManager.start();

            changeInnerScene(INNERSCENE_ID_LOADING_2);
        }
    }

    private void stateLoading2()
    {
        if (!SVar.pResourceLoadManager.getIsLoading())
        {
            initialize2();
            changeInnerScene(INNERSCENE_ID_INTRODUCTION);
        }
    }

    private void stateIntroduction()
    {
        // On the first frame of this state only, shows the skip button and runs script 1 to
        // completion in one go.
        if (iInnerCount == 0)
        {
            SVar.pGRDemo3d.dispSkipButton();
            SVar.pGRDemo3d.scriptExecution(1);

            while (SVar.pGRDemo3d.getScriptState() == 1)
            {
                SVar.pGRDemo3d.scriptExecution(1);
            }
        }
        // Waits for the fade-in armed in initialize1. When it finishes, the fader is re-armed with
        // the 32/0 arguments that stateFeedOut then steps until done.
        if (SVar.pGRFader3D.getIsFadeFinished())
        {
            changeInnerScene(INNERSCENE_ID_STANDBY);
            SVar.pGRFader3D.setFadeParam(0, 0xff000000, 32, 0);
        }
        SVar.pGRFader3D.actAllGraphicsLayer();
    }

    private void stateStandby()
    {
        // The script is stepped every frame, and state 3 marks its end.
        SVar.pGRDemo3d.scriptExecution(2);

        if (SVar.pGRDemo3d.getScriptState() == 3)
        {
            if ( SVar.pKatinukiInfo.iVsCount == 0 )
            {
                AnalyticsCommon.getInstance().setEvent( AnalyticsCommon.ID_011_taikaiopening_read ); // マンザイ導入デモ
                AnalyticsCommon.getInstance().dispatch();
            }
            else {
                AnalyticsCommon.getInstance().setEvent( AnalyticsCommon.ID_018_taikaiending_read ); // マンザイエンディングデモ
            }

            changeInnerScene(INNERSCENE_ID_FEED_OUT);
        }

        // A tap on area 0 also ends the demo, and in that frame the graphics and positions are not
        // advanced. If the script ends and a tap arrives in the same frame, the skip event is the
        // one set last.
        if (SVar.touchManager.actTap(0))
        {
            if ( SVar.pKatinukiInfo.iVsCount == 0 ) {
                AnalyticsCommon.getInstance().setEvent( AnalyticsCommon.ID_011_taikaiopening_skip ); // マンザイ導入デモ
                AnalyticsCommon.getInstance().dispatch();
            }
            else {
                AnalyticsCommon.getInstance().setEvent( AnalyticsCommon.ID_018_taikaiending_skip ); // マンザイエンディングデモ
            }

            changeInnerScene(INNERSCENE_ID_FEED_OUT);
        }
        else
        {
            SVar.pGRDemo3d.actAllGraphicsLayer();
            SVar.pGRMenu3d.actAllGraphicsLayer();
            setDrawPosition();
        }
    }

    private void stateFeedOut()
    {
        // The scene change is requested once the fade finishes, but the layers are still acted and
        // positioned in that same frame.
        if (SVar.pGRFader3D.getIsFadeFinished())
        {
            SVar.pGameSceneManager.requestToChangeGameScene(pCHANGE_SCENE_ID[iChangeId]);
        }
        SVar.pGRDemo3d.actAllGraphicsLayer();
        SVar.pGRMenu3d.actAllGraphicsLayer();
        setDrawPosition();
        SVar.pGRFader3D.actAllGraphicsLayer();
    }

    private void initialize1()
    {
        SVar.pGRDemo3d.registerResource(0, 0);
        SVar.pGRDemo3d.registerResource(1, iTextId);
        SVar.pGRDemo3d.registerResource(iScriptId, SVar.pGameWork.getISelectedCharacterId(0));
        SVar.pGRMenu2d.registerResource(0, 0);
        SVar.pGRMenu2d.registerResource(1, 0);

        SVar.pGRDemo3d.initialize();
        // The background id chosen in resourceLoad is applied here at initialization.
        SVar.pGRMenu2d.initialize(iBgId);

        SVar.pGRFader3D.initializeFader();
        // Starts the fade-in that stateIntroduction waits on.
        SVar.pGRFader3D.setFadeParam(0, 0xff000000, -32, 255);
    }

    private void initialize2()
    {
        SVar.pGRMenu3d.registerResource(23, 0);
        SVar.pGRMenu3d.initializeManzaiDemo();
        TapAreaDataAnimationManager.initializeTapArea(TapAreaDataAnimationManager.ID_MANZAI);
    }

    private void setDrawPosition()
    {
        // A negative width in the filled rectangle means that character or name is absent, and its
        // layer is hidden. Characters 0 and 1 map to layers 0 and 1; names 0 and 1 map to layers 2
        // and 3.
        SVar.pGRDemo3d.getCharaPosition(0, pTinyRectangleTemp);
        if (pTinyRectangleTemp.width < 0)
        {
            SVar.pGRMenu3d.setIsVisibleManzaiChara(0, false);
        }
        else
        {
            SVar.pGRMenu3d.setIsVisibleManzaiChara(0, true);
            SVar.pGRMenu3d.ppGraphicsLayer[0].setOffset(pTinyRectangleTemp.x, pTinyRectangleTemp.y);
        }

        SVar.pGRDemo3d.getCharaPosition(1, pTinyRectangleTemp);
        if (pTinyRectangleTemp.width < 0)
        {
            SVar.pGRMenu3d.setIsVisibleManzaiChara(1, false);
        }
        else
        {
            SVar.pGRMenu3d.setIsVisibleManzaiChara(1, true);
            SVar.pGRMenu3d.ppGraphicsLayer[1].setOffset(pTinyRectangleTemp.x, pTinyRectangleTemp.y);
        }

        SVar.pGRDemo3d.getNamePosition(0, pTinyRectangleTemp);
        if (pTinyRectangleTemp.width < 0)
        {
            SVar.pGRMenu3d.setIsVisibleManzaiName(0, false);
        }
        else
        {
            SVar.pGRMenu3d.setIsVisibleManzaiName(0, true);
            SVar.pGRMenu3d.ppGraphicsLayer[2].setOffset(pTinyRectangleTemp.x, pTinyRectangleTemp.y);
        }

        SVar.pGRDemo3d.getNamePosition(1, pTinyRectangleTemp);
        if (pTinyRectangleTemp.width < 0)
        {
            SVar.pGRMenu3d.setIsVisibleManzaiName(1, false);
        }
        else
        {
            SVar.pGRMenu3d.setIsVisibleManzaiName(1, true);
            SVar.pGRMenu3d.ppGraphicsLayer[3].setOffset(pTinyRectangleTemp.x, pTinyRectangleTemp.y);
        }
    }

    @Override
    public void notifyStop() {
        // Uses the same -1 index as notifyExited, but with the flag true.
        SVar.pGRMenu3d.unregisterResource(-1, true);
        SVar.pGRDemo3d.unregisterResource(-1, true);
        SVar.pGRMenu2d.unregisterResource(-1, true);
        SVar.touchManager.clearTapArea();
    }

    @Override
    public void notifyRestart() {
        // Still in stage 1 means neither batch was registered, so the full initial load is redone;
        // later states reload both batches together.
        if (iInnerSceneId == INNERSCENE_ID_LOADING_1) {
            resourceLoad();
        }
        else {
            resourceLoadRestart();
        }
    }

    @Override
    public boolean actRestart() {
        // True tells the caller to keep skipping because loading has not finished.
        boolean bIsNeedSkip = false;

        if (iInnerSceneId == INNERSCENE_ID_LOADING_1) {
            // Drives stage 1 directly; it counts as done only after it has moved to LOADING_2 and
            // queued the second batch.
            stateLoading1();
            if (iInnerSceneId != INNERSCENE_ID_LOADING_2) {
                bIsNeedSkip = true;
            }
        }
        else {
            if (!SVar.pResourceLoadManager.getIsLoading()) {
                // With the loader idle, both batches are registered at once, as initialize1 and
                // initialize2 would do.
                SVar.pGRDemo3d.registerResource(0, 0);
                SVar.pGRDemo3d.registerResource(1, iTextId);
                SVar.pGRDemo3d.registerResource(iScriptId, SVar.pGameWork.getISelectedCharacterId(0));
                SVar.pGRMenu2d.registerResource(0, 0);
                SVar.pGRMenu2d.registerResource(1, 0);
                SVar.pGRMenu3d.registerResource(23, 0);

                // If interrupted in stage 2, finishes initialize2's work and jumps to the
                // introduction with a fresh fade-in. Its frame-0 setup then runs when act resumes,
                // because changeInnerScene resets the count.
                if (iInnerSceneId == INNERSCENE_ID_LOADING_2) {
                    SVar.pGRMenu3d.initializeManzaiDemo();

                    changeInnerScene(INNERSCENE_ID_INTRODUCTION);
                    SVar.pGRFader3D.initializeFader();
                    SVar.pGRFader3D.setFadeParam(0, 0xff000000, -32, 255);
                }

                // Tap areas are reinstalled for every state past stage 1.
                TapAreaDataAnimationManager.initializeTapArea(TapAreaDataAnimationManager.ID_MANZAI);
            }
            else {
                bIsNeedSkip = true;
            }
        }

        return bIsNeedSkip;
    }

}
