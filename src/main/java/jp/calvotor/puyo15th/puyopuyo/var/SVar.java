/*
 * Holds the application's shared objects as static fields, from platform services and input
 * managers to graphics resources, save data, rankings and task managers, so any code can reach
 * them without passing them around. initialize builds them in a fixed order: it stores the base,
 * runs initialize1, calls PSVar.initialize, runs initialize2, and only then sets isAfterStarting.
 * initialize2 and loadAllSaveData read several fields that nothing in this class assigns, such as
 * pRendererManager, pResourceDisposeListener, pSound, gameSceneRoot, ppGameScene, pOptionData and
 * mAchievementManager, so these must hold objects by the time those methods read them.
 * loadAllSaveData is meant to follow initialize, because the save data objects it loads are
 * created there.
 */
package jp.calvotor.puyo15th.puyopuyo.var;

import jp.calvotor.puyo15th.base_if.IBase;
import jp.calvotor.puyo15th.base_if.IScreenDisplayInfo;
import jp.calvotor.puyo15th.core_if.IApplicationTerminator;
import jp.calvotor.puyo15th.core_if.IBrowser;
import jp.calvotor.puyo15th.core_if.IHttpConnection;
import jp.calvotor.puyo15th.core_if.ISram;
import jp.calvotor.puyo15th.core_if.IVibration;
import jp.calvotor.puyo15th.library.resource.ResourceLoadManager;
import jp.calvotor.puyo15th.library_if.resource.IResourceDisposeListener;
import jp.calvotor.puyo15th.library_if.resource.IResourceLoadListener;
import jp.calvotor.puyo15th.locallibrary.gamescene.GameSceneManager;
import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.locallibrary.gamescene.IGameSceneRoot;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRendererManager;
import jp.calvotor.puyo15th.locallibrary.io.IExternalMemory;
import jp.calvotor.puyo15th.locallibrary.system.KeyManager;
import jp.calvotor.puyo15th.locallibrary.system.TouchManager;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.puyo.ClPuyoMain;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyo.PuyoRuleEdit;
import jp.calvotor.puyo15th.puyo.gameresource.GRPuyoColDrop;
import jp.calvotor.puyo15th.puyo.nazopuyo.ClPuyoTaskMode;
import jp.calvotor.puyo15th.puyo.puyotask.PuyoTaskManager;
import jp.calvotor.puyo15th.puyo.simpletask.SimpleTaskManager;
import jp.calvotor.puyo15th.talvonix.data.AAppInitialData;
import jp.calvotor.puyo15th.talvonix.data.ILimitManagementData;
import jp.calvotor.puyo15th.talvonix.data.game.GameWork;
import jp.calvotor.puyo15th.talvonix.data.game.KatinukiInfo;
import jp.calvotor.puyo15th.talvonix.data.regdata.RegData;
import jp.calvotor.puyo15th.talvonix.debug.DebugOnRelease;
import jp.calvotor.puyo15th.talvonix.gameresource.demo3d.GRDemo3d;
import jp.calvotor.puyo15th.talvonix.gameresource.game2d.GRGame2d;
import jp.calvotor.puyo15th.talvonix.gameresource.game3d.chara.GRGame3dChara;
import jp.calvotor.puyo15th.talvonix.gameresource.game3d.continumenu.GRGame3dContinueMenu;
import jp.calvotor.puyo15th.talvonix.gameresource.game3d.fieldbg.FieldBgManager;
import jp.calvotor.puyo15th.talvonix.gameresource.game3d.handiselect.GRGame3dHandiSelect;
import jp.calvotor.puyo15th.talvonix.gameresource.game3d.puyo.GRGame3dPuyo;
import jp.calvotor.puyo15th.talvonix.gameresource.game3d.tokotonstatus.GRGame3dTokotonStatus;
import jp.calvotor.puyo15th.talvonix.gameresource.menu2d.GRMenu2d;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.GRMenu3d;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.winpose.GRMenu3dWinPose;
import jp.calvotor.puyo15th.talvonix.gameresource.segalogo.GRPuyoLogo;
import jp.calvotor.puyo15th.talvonix.gameresource.sound.IGameResourceSound;
import jp.calvotor.puyo15th.talvonix.gameresource.text.GRAdditionPackText;
import jp.calvotor.puyo15th.talvonix.gameresource.text.GRMenuText;
import jp.calvotor.puyo15th.talvonix.gameresource.title3d.title.GRTitle3dTitle;
import jp.calvotor.puyo15th.talvonix.gamescene.NowLoadingManager;
import jp.calvotor.puyo15th.talvonix.gamescene.achievement.dialog.GRMenu3dAchievementDialog;
import jp.calvotor.puyo15th.talvonix.gamescene.achievement.list.GRMenu3dAchievementList;
import jp.calvotor.puyo15th.talvonix.gamescene.game.GamePauseContinue;
import jp.calvotor.puyo15th.talvonix.gamescene.game.PuyoCommon;
import jp.calvotor.puyo15th.talvonix.gamescene.loadcommon.GRCommon;
import jp.calvotor.puyo15th.talvonix.gpgs.savedata.achievement.IncrementAchievementHistoryGPGS;
import jp.calvotor.puyo15th.talvonix.help.HelpManager;
import jp.calvotor.puyo15th.talvonix.roulette.RouletteManager;
import jp.calvotor.puyo15th.talvonix.savedata.achievement.AchievementManager;
import jp.calvotor.puyo15th.talvonix.savedata.checkresdata.CheckResData;
import jp.calvotor.puyo15th.talvonix.savedata.gamedata.GameData;
import jp.calvotor.puyo15th.talvonix.savedata.optiondata.IOptionData;
import jp.calvotor.puyo15th.talvonix.savedata.rankingdata.RankingDataKatinuki;
import jp.calvotor.puyo15th.talvonix.savedata.rankingdata.RankingDataTokofea;
import jp.calvotor.puyo15th.talvonix.savedata.rankingdata.RankingDataTokonazo;
import jp.calvotor.puyo15th.talvonix.savedata.rankingdata.RankingDataTokopuyo;
import jp.calvotor.puyo15th.talvonix.savedata.rankingdata.RankingDataTokotai;
import jp.calvotor.puyo15th.talvonix.savedata.ruleedit.RuleEditForFreeVS;
import jp.calvotor.puyo15th.talvonix.selectcharacters.SelectCharactersManager;
import jp.calvotor.puyo15th.puyopuyo.gameresource.GRFader3D;
import jp.calvotor.puyo15th.puyopuyo.gameresource.control.GRControl;
import jp.calvotor.puyo15th.puyosega.puyo15th_if.NRINewRanking;
import jp.calvotor.puyo15th.puyosega.puyo15th_if.NRIOpenPackByDc;
import jp.calvotor.puyo15th.puyosega.puyo15th_ranking.IRanking;
import jp.calvotor.puyo15th.puyosega.puyo15th_sugotoku.LoginBonusConnectManager;
import jp.calvotor.puyo15th.puyosega_if.IMemberCheckForPuyopuyo15th;
import jp.calvotor.puyo15th.puyosega_if.IOpenLevelChekForPuyopuyo15th;

public class SVar {
    public static int commonCount = 0;
    public static IBase pBase;
    /**
     * Assigned the same IBase object as pBase in initialize, which compiles only because IBase is
     * also an IApplicationTerminator.
     */
    public static IApplicationTerminator applicationTerminator;
    public static IScreenDisplayInfo screenDisplayInfo;
    public static IOptionData pOptionData;
    public static GameData pGameData;
    public static ISram [] ppSram;
    public static ILimitManagementData pLimitManagementData;
    public static IOpenLevelChekForPuyopuyo15th pOpenLevel;
    public static IHttpConnection pHttpConnection;
    public static IVibration pVibration;
    public static IBrowser pBrowser;
    public static IResourceLoadListener pResourceLoadListener;
    public static ResourceLoadManager pResourceLoadManager;
    public static IResourceDisposeListener pResourceDisposeListener;
    public static IGameScene[] ppGameScene;
    public static ClPuyoMain pClPuyoMain;
    public static PuyoTaskManager pPuyoTaskManager;
    public static SimpleTaskManager [] ppSimpleTaskManager;
    public static ClPuyoTaskMode pClPuyoTaskMode;
    public static IGameResourceSound pSound;
    public static AchievementManager mAchievementManager;
    public static RankingDataKatinuki pRankingDataKatinuki;
    public static RankingDataTokotai pRankingDataTokotai;
    public static RankingDataTokopuyo pRankingDataTokopuyo;
    public static RankingDataTokofea pRankingDataTokofea;
    public static RankingDataTokonazo pRankingDataTokonazo;
    public static RuleEditForFreeVS mRuleEditForFreeVS;
    public static PuyoRuleEdit pRuleEdit;
    public static HelpManager mHelpManager;
    /**
     * Stays false until both setup phases and PSVar.initialize have returned; if any step throws,
     * initialize stops early and the flag stays false.
     */
    public static boolean isAfterStarting = false;
    public static LoginBonusConnectManager mLoginBonusConnectMgr;
    public static RouletteManager pRouletteManager;
    public static SelectCharactersManager pSelectCharactersManager;
    public static GRFader3D pGRFader3D;
    public static GRFader3D pGRFader3DDouble;
    public static IMemberCheckForPuyopuyo15th pMemberCheck;
    public static RegData pRegData;
    public static CheckResData pCheckResData;
    public static GameWork pGameWork;
    public static KatinukiInfo pKatinukiInfo;
    /**
     * Always two entries after initialize2, index 0 and 1, and each PlayerData is built with its
     * own index.
     */
    public static PlayerData [] pPlayerData;
    public static IRanking mRanking;
    public static NRINewRanking mNewRanking;
    public static DebugOnRelease pDebugOnRelease;
    public static KeyManager pKeyManager;
    public static TouchManager touchManager;
    public static GameSceneManager pGameSceneManager;
    public static IExternalMemory pExternalMemory;

    public static AAppInitialData pAppInitialData;
    public static IncrementAchievementHistoryGPGS mIncrementAchievementHistoryGPGS;

    public static GamePauseContinue pGamePauseContinueInfo;
    public static PuyoCommon pPuyoCommon;
    public static IRendererManager pRendererManager;
    public static IRenderer pRenderer;
    public static GRGame2d pGRGame2d;
    public static GRGame3dPuyo pGRGame3dPuyo;
    /**
     * Two elements, filled in the same loop as ppFieldBgManager; element i is built with index i.
     */
    public static GRGame3dChara [] ppGRGame3dChara;
    public static FieldBgManager [] ppFieldBgManager;
    public static GRGame3dContinueMenu pGRGame3dContinueMenu;
    public static GRGame3dHandiSelect pGRGame3dHandiSelect;
    public static GRGame3dTokotonStatus pGRGame3dTokotonStatus;
    public static GRMenu3dWinPose pGRMenu3dWinPose;
    public static GRPuyoLogo grPuyoLogo;
    public static GRDemo3d pGRDemo3d;
    public static GRMenu2d pGRMenu2d;
    public static GRAdditionPackText pGRAdditionPackText;
    public static NowLoadingManager pNowLoadingManager;
    public static GRControl grControl;
    public static GRMenu3dAchievementDialog mGrMenu3dAchievementDialog;
    public static GRMenu3dAchievementList mGrMenu3dAchievementList;
    public static GRCommon grCommon;
    public static GRMenuText pGRMenuText;
    public static NRIOpenPackByDc mOpenPackByDc;
    public static IGameSceneRoot gameSceneRoot;
    public static GRPuyoColDrop pGRPuyoColDrop;
    public static GRTitle3dTitle pGRtTitle3dTitle;
    public static GRMenu3d pGRMenu3d;
    /**
     * Created when the class loads rather than in initialize, so unlike most fields here it is
     * non-null even before startup.
     */
    public static TinyRectangle tapAreaWork = new TinyRectangle();

    /**
     * Only static members are used, so no instance is ever made.
     */
    private SVar() {}

    /**
     * Entry point for startup: it fills pBase and applicationTerminator first, so both already
     * hold the given base while the later phases run.
     */
    public static void initialize(IBase ibase) {
        pBase = ibase;
        applicationTerminator = ibase;

        // Input managers, faders, the debug helper and GameData exist before PSVar.initialize is
        // called.
        initialize1(ibase);

        PSVar.initialize(ibase);

        // Runs after PSVar.initialize, because it reads pResourceLoadListener, pRendererManager,
        // pResourceDisposeListener and pSound, which this class never sets.
        initialize2(ibase);

        // Set last, so true means every earlier step has returned.
        isAfterStarting = true;
    }

    /**
     * First phase: builds the key and touch managers from the base, two separate fader objects and
     * an empty GameData, which stays unloaded until loadAllSaveData calls its load method.
     */
    private static void initialize1(IBase ibase) {
        pKeyManager = new KeyManager(ibase);
        touchManager = new TouchManager(ibase);
        pGRFader3D = new GRFader3D();
        pGRFader3DDouble = new GRFader3D();
        // Each fader gets initializeFader right after it is built, so both are set up before
        // anything else can use them.
        pGRFader3D.initializeFader();
        pGRFader3DDouble.initializeFader();
        pDebugOnRelease = new DebugOnRelease();

        pGameData = new GameData();
    }
    /**
     * Second phase: creates the renderer, the graphics resource holders, the save data and ranking
     * objects, the player and task objects, and finally the scene manager.
     */
    private static void initialize2(IBase ibase) {
        // The listener value held at this moment is what the manager gets; assigning
        // pResourceLoadListener later does not change the argument already passed.
        pResourceLoadManager = new ResourceLoadManager(pResourceLoadListener);

        // pRendererManager must already be non-null here, or this call throws a
        // NullPointerException and the rest of startup is skipped.
        pRenderer = pRendererManager.createRenderer();
        // Unlike the resource holders below, this one takes only the dispose listener and no
        // renderer manager.
        pGRPuyoColDrop = new GRPuyoColDrop(pResourceDisposeListener);
        pGRGame2d = new GRGame2d(pRendererManager, pResourceDisposeListener);
        pGRGame3dPuyo = new GRGame3dPuyo(pRendererManager, pResourceDisposeListener);
        {
            // Both arrays have two slots and are filled together, so for each i the character
            // resource and the field background share the same index.
            ppGRGame3dChara = new GRGame3dChara[2];
            ppFieldBgManager = new FieldBgManager[2];
            for (int i = 0; i < 2; ++i) {
                ppGRGame3dChara[i] = new GRGame3dChara(pRendererManager, pResourceDisposeListener, i);
                ppFieldBgManager[i] = new FieldBgManager(i);
            }
        }
        // The following resource holders all take the same renderer manager and dispose listener,
        // so resources created through any of them report to one listener.
        pGRGame3dContinueMenu = new GRGame3dContinueMenu(pRendererManager, pResourceDisposeListener);
        pGRGame3dHandiSelect = new GRGame3dHandiSelect(pRendererManager, pResourceDisposeListener);
        pGRGame3dTokotonStatus = new GRGame3dTokotonStatus(pRendererManager, pResourceDisposeListener);
        pGRMenu3dWinPose = new GRMenu3dWinPose(pRendererManager, pResourceDisposeListener);

        grPuyoLogo = new GRPuyoLogo(pRendererManager, pResourceDisposeListener);

        {
            pGRDemo3d = new GRDemo3d(pRendererManager, pResourceDisposeListener);
        }

        pGRMenu2d = new GRMenu2d(pRendererManager, pResourceDisposeListener);

        pGRAdditionPackText = new GRAdditionPackText(pRendererManager, pResourceDisposeListener);

        pNowLoadingManager = new NowLoadingManager();

        grControl = new GRControl(pRendererManager, pResourceDisposeListener);

        grCommon = new GRCommon(pRendererManager, pResourceDisposeListener);

        mGrMenu3dAchievementDialog = new GRMenu3dAchievementDialog(pRendererManager, pResourceDisposeListener);
        mGrMenu3dAchievementList = new GRMenu3dAchievementList(pRendererManager, pResourceDisposeListener);

        // Save data and ranking objects are only created here; their stored contents are read
        // later by loadAllSaveData.
        pRegData = new RegData();
        pCheckResData = new CheckResData();
        pRankingDataKatinuki = new RankingDataKatinuki();
        pRankingDataTokotai = new RankingDataTokotai();
        pRankingDataTokopuyo = new RankingDataTokopuyo();
        pRankingDataTokofea = new RankingDataTokofea();
        pRankingDataTokonazo = new RankingDataTokonazo();
        mRuleEditForFreeVS = new RuleEditForFreeVS();
        pGameWork = new GameWork();
        pKatinukiInfo = new KatinukiInfo();

        // Slots 0 and 1 are filled explicitly, so no null entry is left in the array.
        pPlayerData = new PlayerData[2];
        pPlayerData[0] = new PlayerData(0);
        pPlayerData[1] = new PlayerData(1);

        pRuleEdit = new PuyoRuleEdit();
        pSelectCharactersManager = new SelectCharactersManager();
        pRouletteManager = new RouletteManager();

        pClPuyoMain = new ClPuyoMain();
        pPuyoTaskManager = new PuyoTaskManager();
        // The task manager's tasks are set up at once, before PuyoCommon and the pause/continue
        // object are created.
        pPuyoTaskManager.initializeAllTask();
        pPuyoCommon = new PuyoCommon();
        pGamePauseContinueInfo = new GamePauseContinue();

        pClPuyoTaskMode = new ClPuyoTaskMode();

        // Two simple task managers, each built with the same argument of 4.
        ppSimpleTaskManager = new SimpleTaskManager[2];
        ppSimpleTaskManager[0] = new SimpleTaskManager(4);
        ppSimpleTaskManager[1] = new SimpleTaskManager(4);

        // Runs just before the scene manager is built, which reads gameSceneRoot and ppGameScene
        // on the next line; this class assigns neither.
        PSVar.initializeGameScene(ibase);

        // pSound must be non-null here, since its sound update listener is fetched and passed to
        // the scene manager along with the base, the scene root and the scene array.
        pGameSceneManager = new GameSceneManager(ibase, pSound.getSoundUpdateListener(), 8, gameSceneRoot, ppGameScene);
    }

    /**
     * Loads stored data into objects created in initialize, so calling it before initialize throws
     * a NullPointerException on pGameData; pOptionData, mAchievementManager and
     * mIncrementAchievementHistoryGPGS are not created in this class.
     */
    public static void loadAllSaveData() {
        pGameData.load();
        pOptionData.load();
        pRankingDataKatinuki.load();
        pRankingDataTokotai.load();
        pRankingDataTokopuyo.load();
        pRankingDataTokofea.load();
        pRankingDataTokonazo.load();
        mRuleEditForFreeVS.load();
        mAchievementManager.load();
        // Comes after both the Katinuki ranking and the achievement data have loaded, so the
        // tournament setup sees their loaded values.
        mAchievementManager.initializeTournament(pRankingDataKatinuki);
        mIncrementAchievementHistoryGPGS.load();
    }
}
