/*
 * Runs the tournament rule roulette screen as a per-frame state machine: loading, introduction,
 * standby while the roulette spins, rule reveal, then a fade out. act advances a frame counter and
 * dispatches on the inner scene id, and render draws the layers for the same id. Menu graphics,
 * the roulette manager and the fader are shared through SVar. iPhase counts menu phase steps
 * across states, and the rule picked in standby stays in iRuleId until the fade ends and it is
 * handed to game work.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.game.katinuki;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.puyopuyo.def.game.TapAreaDataAnimationManager;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.AnalyticsCommon;

public class GSGameKatinuki02_Roulette
    implements IGameScene
{

    public GSGameKatinuki02_Roulette()
    {
        pTinyRectangleTemp = new TinyRectangle();
    }

    public void act(boolean bNeedPause)
    {
        // Incremented before dispatch, so after changeInnerScene sets it to -1 the next state runs
        // its first frame with the count at 0.
        iInnerCount++;
        switch(iInnerSceneId)
        {
        case INNERSCENE_ID_LOADING:
            stateLoading();
            break;

        case INNERSCENE_ID_INTRODUCTION:
            stateIntroduction();
            break;

        case INNERSCENE_ID_STANDBY:
            stateStandby();
            break;

        case INNERSCENE_ID_RULE:
            stateRule();
            break;

        case INNERSCENE_ID_FEED_OUT:
            stateFeedOut();
            break;
        }
    }

    public void notifyEnter()
    {
        iInnerCount = 0;
        // resourceLoad ends by switching to the loading state, which sets the counter back to -1.
        resourceLoad();
        AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_012_taikairoulette);
    }

    public void notifyExited()
    {
        // -1 releases every registered resource of both menu graphics objects.
        SVar.pGRMenu3d.unregisterResource(-1, false);
        SVar.pGRMenu2d.unregisterResource(-1, false);
        SVar.pSound.getSound().stopBgm();
        SVar.touchManager.clearTapArea();
    }

    public void notifyPause()
    {
        SVar.touchManager.clearTapArea();
    }

    public void notifyResumed()
    {
        // Tap areas cleared on pause are rebuilt for the roulette layout.
        TapAreaDataAnimationManager.initializeTapArea(TapAreaDataAnimationManager.ID_ROULETTE);
    }

    public void render()
    {
        switch(iInnerSceneId)
        {
        case INNERSCENE_ID_LOADING:
            // Plain black over the 640x480 screen until the resources are ready.
            SVar.pRenderer.fillRect(0xff000000, 0, 0, 640, 480);
            break;

        case INNERSCENE_ID_INTRODUCTION:
        case INNERSCENE_ID_STANDBY:
            SVar.pGRMenu2d.renderAllGraphicsLayer(SVar.pRenderer);
            SVar.pGRMenu3d.renderGraphicsLayerRoulett(SVar.pRenderer);
            break;

        case INNERSCENE_ID_RULE:
            SVar.pGRMenu2d.renderAllGraphicsLayer(SVar.pRenderer);
            SVar.pGRMenu3d.renderGraphicsLayerRoulett(SVar.pRenderer);
            break;

        case INNERSCENE_ID_FEED_OUT:
            SVar.pGRMenu2d.renderAllGraphicsLayer(SVar.pRenderer);
            SVar.pGRMenu3d.renderGraphicsLayerRoulett(SVar.pRenderer);
            // The fader layer is drawn last so the fade covers the menu.
            SVar.pGRFader3D.renderAllGraphicsLayer(SVar.pRenderer);
            break;
        }
    }

    private void resourceLoad()
    {
        // The queued entries load while stateLoading polls the loader, and initialize registers
        // them once it is idle.
        SVar.pGRMenu3d.setCharaBustupBReadCharaId(0, SVar.pKatinukiInfo.getCurrentCharacterId());
        SVar.pGRMenu3d.makeEntry(SVar.pResourceLoadManager, 15, 0);
        SVar.pGRMenu2d.makeEntry(SVar.pResourceLoadManager, 0, 0);
        SVar.pGRMenu2d.makeEntry(SVar.pResourceLoadManager, 1, 8);
        SVar.pResourceLoadManager.start();
        changeInnerScene(INNERSCENE_ID_LOADING);
    }

    private void changeInnerScene(int iInnerSceneId)
    {
        this.iInnerSceneId = iInnerSceneId;
        // -1 rather than 0 because act increments before it dispatches.
        iInnerCount = -1;
    }

    private void stateLoading()
    {
        if(!SVar.pResourceLoadManager.getIsLoading())
        {
            initialize();
            changeInnerScene(INNERSCENE_ID_INTRODUCTION);
        }
    }

    private void stateIntroduction()
    {
        if(iInnerCount == 0)
        {
            // The counter is 0 only on the first frame of this state, so the music and sound start
            // once.
            SVar.pSound.getSound().playBgm(3, false);
            SVar.pSound.getSound().playSe(20);
        }
        if(SVar.pGRMenu3d.getIsFinishedPhase())
        {
            changeInnerScene(INNERSCENE_ID_STANDBY);
            SVar.pSound.getSound().playSe(21);
        }
        SVar.pGRMenu3d.actRoulett(1, 0, 0, 0);
        setIcon();
    }

    private void stateStandby()
    {
        // A tap only asks the roulette to stop; the result is taken when act reports 1, which can
        // be on a later frame.
        if(SVar.touchManager.actTap(0))
            SVar.pRouletteManager.stop();
        if(SVar.pRouletteManager.act() == 1)
        {
            SVar.pSound.getSound().stopSe();
            changeInnerScene(INNERSCENE_ID_RULE);
            // Post-increment: initialize left iPhase at 1, so this passes 1 and leaves 2 for
            // stateRule.
            SVar.pGRMenu3d.changePhase(iPhase++);
            iRuleId = SVar.pRouletteManager.getRule();
            // For a selected rule id above 11 the centre icon is switched here, and stateRule
            // later puts the real rule icon into slot 0.
            if(SVar.pRouletteManager.getSelectRule(0) > 11)
                SVar.pGRMenu3d.changeSenterIcon();
            SVar.pGRMenu3d.actRoulett(0, SVar.pRouletteManager.getFrame(), SVar.pRouletteManager.getSpeed(0), SVar.pRouletteManager.getSpeed(1));
            setIcon();
            SVar.pGRMenu3d.setRuleName(iRuleId);
            SVar.pSound.getSound().playSe(19);
        } else
        {
            SVar.pGRMenu3d.actRoulett(0, SVar.pRouletteManager.getFrame(), SVar.pRouletteManager.getSpeed(0), SVar.pRouletteManager.getSpeed(1));
            setIcon();
            // The flag keeps the roulette sound from restarting on every spinning frame;
            // initialize and notifyStop clear it.
            if(!playRouletteSe)
            {
                SVar.pSound.playSeOnOnlySeTrack(50);
                playRouletteSe = true;
            }
        }
    }

    private void stateRule()
    {
        // Runs only while iPhase is still 2, before this state's first phase step, for selected
        // rules above 11 once the icon animation ends. It writes the chosen rule into icon slot 0
        // and sets its game-data state to 1.
        if(iPhase == 2 && SVar.pRouletteManager.getSelectRule(0) > 11 && SVar.pGRMenu3d.getIsFinishedSenterIcon())
        {
            SVar.pGRMenu3d.setRuleIcon(0, iRuleId);
            SVar.pGRMenu3d.changeSenterIcon();
            SVar.pGameData.setState(iRuleId, 1);
        }
        // Each finished phase steps iPhase. Entering with 2, the steps pass 2, 3 and 4: SE 24
        // plays before 3 is passed, and the rule panel and SE 13 come before 4 is passed, leaving
        // 5.
        if(SVar.pGRMenu3d.getIsFinishedPhase())
        {
            if(iPhase == 3)
                SVar.pSound.getSound().playSe(24);
            if(iPhase == 4)
            {
                SVar.pGRMenu3d.setRulePanel(iRuleId);
                SVar.pSound.getSound().playSe(13);
            }
            if(iPhase <= 4)
                SVar.pGRMenu3d.changePhase(iPhase++);
            // Taps are read only on frames where the phase has finished; once iPhase is 5, a tap
            // ends the scene.
            if(iPhase == 5 && SVar.touchManager.actTap(0))
                changeInnerScene(INNERSCENE_ID_FEED_OUT);
        }
        SVar.pGRMenu3d.actRoulett(1, 0, 0, 0);
        setTextOffset();
    }

    private void stateFeedOut()
    {
        SVar.pGRFader3D.actAllGraphicsLayer();
        if(SVar.pGRFader3D.getIsFadeFinished())
        {
            // The rule is handed on and the data saved only after the fade has ended, before the
            // scene change is requested.
            SVar.pGameWork.setIRule(iRuleId);
            SVar.pGameData.save();
            SVar.pGameSceneManager.requestToChangeGameScene(15);
            AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_012_taikairoulette_next);
        }
    }

    private void initialize()
    {
        // Reset to 0; the changePhase call below passes 0 and leaves 1 for standby.
        iPhase = 0;
        SVar.pGRMenu3d.registerResource(15, 0);
        SVar.pGRMenu2d.registerResource(0, 0);
        SVar.pGRMenu2d.registerResource(1, 0);
        SVar.pGRMenu3d.initializeRoulett(SVar.pKatinukiInfo.iVsCount, SVar.pKatinukiInfo.getCurrentCharacterId());
        SVar.pGRMenu3d.changePhase(iPhase++);
        SVar.pGRMenu3d.actRoulett(1, 0, 0, 0);
        SVar.pGRMenu2d.initialize(8);
        SVar.pGRFader3D.initializeFader();
        SVar.pGRFader3D.setFadeParam(0, 0xff000000, 32, 0);
        SVar.pRouletteManager.Initialize();
        setIcon();
        TapAreaDataAnimationManager.initializeTapArea(TapAreaDataAnimationManager.ID_ROULETTE);
        playRouletteSe = false;
    }

    private void setIcon()
    {
        // Six icon slots, offsets -3 to 2, mirror the roulette's rule list around slot 0.
        for(int i = -3; i <= 2; i++)
            SVar.pGRMenu3d.setRuleIcon(i, SVar.pRouletteManager.getSelectRule(i));

    }

    private void setTextOffset()
    {
        SVar.pGRMenu3d.getRouletteRulePanelPosition(pTinyRectangleTemp);
    }

    public void notifyStop()
    {
        // Releases all menu resources; notifyRestart queues the same loads as resourceLoad but
        // keeps the current inner scene.
        SVar.pGRMenu3d.unregisterResource(-1, false);
        SVar.pGRMenu2d.unregisterResource(-1, false);
        playRouletteSe = false;
    }

    public void notifyRestart()
    {
        SVar.pGRMenu3d.setCharaBustupBReadCharaId(0, SVar.pKatinukiInfo.getCurrentCharacterId());
        SVar.pGRMenu3d.makeEntry(SVar.pResourceLoadManager, 15, 0);
        SVar.pGRMenu2d.makeEntry(SVar.pResourceLoadManager, 0, 0);
        SVar.pGRMenu2d.makeEntry(SVar.pResourceLoadManager, 1, 8);
        SVar.pResourceLoadManager.start();
    }

    public boolean actRestart()
    {
        // Returns true while loading is still running. Any call after loading ends registers the
        // loaded resources and returns false.
        boolean bLoading = false;
        if(!SVar.pResourceLoadManager.getIsLoading())
        {
            SVar.pGRMenu3d.registerResource(15, 0);
            SVar.pGRMenu2d.registerResource(0, 0);
            SVar.pGRMenu2d.registerResource(1, 0);
        } else
        {
            bLoading = true;
        }
        return bLoading;
    }

    private int iInnerSceneId;
    private int iInnerCount;
    private int iPhase;
    private int iRuleId;
    private boolean playRouletteSe;
    private TinyRectangle pTinyRectangleTemp;
    private static final int INNERSCENE_ID_LOADING = 0;
    private static final int INNERSCENE_ID_INTRODUCTION = 1;
    private static final int INNERSCENE_ID_STANDBY = 2;
    private static final int INNERSCENE_ID_RULE = 3;
    private static final int INNERSCENE_ID_FEED_OUT = 4;
}
