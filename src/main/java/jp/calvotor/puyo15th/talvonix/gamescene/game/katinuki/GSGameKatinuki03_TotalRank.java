/*
 * Shows the tournament's total rank result, records it, and moves on after the player taps. After
 * loading, initialize saves ranking and achievement progress and starts the music. The rank
 * animation then plays until actTotalRank returns true, when scene 30 is called on top with this
 * scene as its background. This scene idles until that call returns and notifyResumed moves it to
 * standby, where a tap starts a fade that ends in a change to scene 2.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.game.katinuki;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.locallibrary.gamescene.IGameSceneCanSetBgScene;
import jp.calvotor.puyo15th.puyopuyo.def.game.TapAreaDataAnimationManager;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.AnalyticsCommon;

public class GSGameKatinuki03_TotalRank
    implements IGameScene
{

    public GSGameKatinuki03_TotalRank()
    {
    }

    public void act(boolean bNeedPause)
    {
        switch(iInnerSceneId)
        {
        case INNERSCENE_ID_LOADING:
            stateLoading();
            break;

        case INNERSCENE_ID_WAIT_TOTAL_RANK_APPEAR:
            stateWaitTotalRankAppear();
            break;

        // Unknown ids share this case and do nothing, while the called scene runs on top.
        case INNERSCENE_ID_WAIT_ACHIEVEMENT_DIALOG:
        default:
            break;

        case INNERSCENE_ID_STANDBY:
            stateStandby();
            break;

        case INNERSCENE_ID_FEED_OUT:
            stateFeedOut();
            break;
        }
    }

    public void notifyEnter()
    {
        AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_019_taikaihyouka);
        resourceLoad();
    }

    public void notifyExited()
    {
        // Only resource group 24 is released here, while notifyStop releases all of them.
        SVar.pGRMenu3d.unregisterResource(24, false);
        SVar.touchManager.clearTapArea();
    }

    public void notifyPause()
    {
        SVar.touchManager.clearTapArea();
    }

    public void notifyResumed()
    {
        TapAreaDataAnimationManager.initializeTapArea(TapAreaDataAnimationManager.ID_TOTALRANK);
        // Returning from the called scene is the only way from this state to standby.
        if(iInnerSceneId == INNERSCENE_ID_WAIT_ACHIEVEMENT_DIALOG)
            changeInnerScene(INNERSCENE_ID_STANDBY);
    }

    public void render()
    {
        switch(iInnerSceneId)
        {
        case INNERSCENE_ID_LOADING:
            SVar.pRenderer.fillRect(0xff000000, 0, 0, 640, 480);
            break;

        case INNERSCENE_ID_WAIT_TOTAL_RANK_APPEAR:
        case INNERSCENE_ID_WAIT_ACHIEVEMENT_DIALOG:
        case INNERSCENE_ID_STANDBY:
            SVar.pGRMenu3d.renderGraphicsLayerTotalRank(SVar.pRenderer);
            break;

        case INNERSCENE_ID_FEED_OUT:
            SVar.pGRMenu3d.renderGraphicsLayerTotalRank(SVar.pRenderer);
            SVar.pGRFader3D.renderAllGraphicsLayer(SVar.pRenderer);
            break;
        }
    }

    private void resourceLoad()
    {
        SVar.pGRMenu3d.setCharaBustupBReadCharaId(0, SVar.pGameWork.getISelectedCharacterId(0));
        // Bust-up slot 0 is the player's chosen character and slot 1 is fixed at 24.
        SVar.pGRMenu3d.setCharaBustupBReadCharaId(1, 24);
        SVar.pGRMenu3d.makeEntry(SVar.pResourceLoadManager, 24, 0);
        SVar.pResourceLoadManager.start();
        changeInnerScene(INNERSCENE_ID_LOADING);
    }

    /**
     * There is no frame counter in this scene, so states do not track time since entry.
     */
    private void changeInnerScene(int iInnerSceneId)
    {
        this.iInnerSceneId = iInnerSceneId;
    }

    private void stateLoading()
    {
        if(!SVar.pResourceLoadManager.getIsLoading())
        {
            initialize();
            changeInnerScene(INNERSCENE_ID_WAIT_TOTAL_RANK_APPEAR);
        }
    }

    private void stateWaitTotalRankAppear()
    {
        if(SVar.pGRMenu3d.actTotalRank())
        {
            ((IGameSceneCanSetBgScene)SVar.ppGameScene[30]).setBgScene(this);
            SVar.pGameSceneManager.requestToCallGameScene(30);
            changeInnerScene(INNERSCENE_ID_WAIT_ACHIEVEMENT_DIALOG);
        }
    }

    private void stateStandby()
    {
        if(SVar.touchManager.actTap(0))
        {
            changeInnerScene(INNERSCENE_ID_FEED_OUT);
            AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_019_taikaihyouka_next);
            AnalyticsCommon.getInstance().dispatch();
        }
        // The animation keeps running in standby; its return value is ignored here.
        SVar.pGRMenu3d.actTotalRank();
    }

    private void stateFeedOut()
    {
        SVar.pGRFader3D.actAllGraphicsLayer();
        if(SVar.pGRFader3D.getIsFadeFinished())
            SVar.pGameSceneManager.requestToChangeGameScene(2);
    }

    private void initialize()
    {
        SVar.pGRMenu3d.registerResource(24, 0);
        SVar.pGRMenu3d.initializeTotalRank(SVar.pGameWork.getISelectedCharacterId(0));
        SVar.pGRFader3D.initializeFader();
        SVar.pGRFader3D.setFadeParam(0, 0xff000000, 32, 0);
        TapAreaDataAnimationManager.initializeTapArea(TapAreaDataAnimationManager.ID_TOTALRANK);
        // Reached only through stateLoading after notifyEnter, so ranking and achievements are
        // updated once per visit and not on a restart.
        updateRankingAndAchievement();
        SVar.pSound.getSound().playBgm(10, false);
    }

    private void updateRankingAndAchievement()
    {
        int playerCharId = SVar.pGameWork.getISelectedCharacterId(0);
        // Difficulty is read from option slot 3.
        int difficulty = SVar.pOptionData.get(3);
        int totalRank = SVar.pKatinukiInfo.getTotalRank();
        SVar.pRankingDataKatinuki.saveRankAndDifficulty(playerCharId, totalRank, difficulty);
        // Read after the save so the count and the all-S check include this result.
        int clearCharCount = SVar.pRankingDataKatinuki.getNumOfClearChar();
        boolean isAllRankS = SVar.pRankingDataKatinuki.isAllRankS();
        SVar.mAchievementManager.updateTournament(difficulty, totalRank, clearCharCount, isAllRankS);
    }

    public void notifyStop()
    {
        SVar.pGRMenu3d.unregisterResource(-1, false);
    }

    public void notifyRestart()
    {
        SVar.pGRMenu3d.setCharaBustupBReadCharaId(0, SVar.pGameWork.getISelectedCharacterId(0));
        SVar.pGRMenu3d.setCharaBustupBReadCharaId(1, 24);
        SVar.pGRMenu3d.makeEntry(SVar.pResourceLoadManager, 24, 0);
        SVar.pResourceLoadManager.start();
    }

    public boolean actRestart()
    {
        boolean bLoading = false;
        // Returns true while loading runs; once loading ends, each call registers group 24 and
        // returns false.
        if(!SVar.pResourceLoadManager.getIsLoading())
            SVar.pGRMenu3d.registerResource(24, 0);
        else
            bLoading = true;
        return bLoading;
    }

    private int iInnerSceneId;
    private static final int INNERSCENE_ID_LOADING = 0;
    private static final int INNERSCENE_ID_WAIT_TOTAL_RANK_APPEAR = 1;
    private static final int INNERSCENE_ID_WAIT_ACHIEVEMENT_DIALOG = 2;
    private static final int INNERSCENE_ID_STANDBY = 3;
    private static final int INNERSCENE_ID_FEED_OUT = 4;
}
