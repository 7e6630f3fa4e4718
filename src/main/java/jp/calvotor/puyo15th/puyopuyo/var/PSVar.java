/*
 * Fills the shared static fields of SVar with the Android-backed services, data holders and game
 * resources the game runs on, then builds the table of game scenes and picks the first scene.
 * initialize must run before initializeGameScene, because the scene table reads the renderer
 * manager, dispose listener and URL creator that initialize sets up. Both methods are
 * package-private and static, and neither checks whether a field was already set, so calling
 * either again replaces the shared objects. The base passed in must be an Activity, a Context, a
 * DBaseForAndroid and an IScreenDisplayInfo, since it is cast to each type in turn.
 */
package jp.calvotor.puyo15th.puyopuyo.var;

import android.app.Activity;
import android.content.Context;

import jp.co.calvotor.puyo15th.google.monthly_if.IPuyo15thGoogleSubscriptionsListener;
import jp.calvotor.puyo15th.base_d.android.DBaseForAndroid;
import jp.calvotor.puyo15th.base_if.IBase;
import jp.calvotor.puyo15th.base_if.IScreenDisplayInfo;
import jp.calvotor.puyo15th.core_d.android.DBrowserForAndroid;
import jp.calvotor.puyo15th.core_d.android.DHttpConnectionForAndroid;
import jp.calvotor.puyo15th.core_d.android.DSramForAndroidInternalStorage;
import jp.calvotor.puyo15th.core_d.android.DVibrationForAndroid;
import jp.calvotor.puyo15th.debug.DebugUtil;
import jp.calvotor.puyo15th.debug.scene.DebugGSAnimationTest;
import jp.calvotor.puyo15th.debug.scene.DebugGSHttpTest;
import jp.calvotor.puyo15th.debug.scene.DebugGSMenu;
import jp.calvotor.puyo15th.debug.scene.DebugGSSoundTest;
import jp.calvotor.puyo15th.debug.scene.DebugGSTouchTest;
import jp.calvotor.puyo15th.library_d.android.resource.DResourceDisposeListenerForAndroid;
import jp.calvotor.puyo15th.library_d.android.resource.DResourceLoadListenerForAndroid;
import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.DRendererManagerForAndroid;
import jp.calvotor.puyo15th.talvonix.data.DAppInitialData_ForGoogle;
import jp.calvotor.puyo15th.talvonix.data.LimitManagementData_ForSingleOpen;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.GRMenu3d;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.animtables.ConstTableCreatorGameSelect_ByTime;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.animtables.ConstTableCreatorMainMenu_Google;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.animtables.ConstTableCreator_Sugotoku;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories.google.GRMenu3dFactories;
import jp.calvotor.puyo15th.talvonix.gameresource.sound.DGRSound4Android;
import jp.calvotor.puyo15th.talvonix.gameresource.text.GRMenuText;
import jp.calvotor.puyo15th.talvonix.gameresource.text.XUtilGRMenuText_ForPuyoSega;
import jp.calvotor.puyo15th.talvonix.gameresource.title3d.title.AnimIdDistributorForTitle_PuyoSega;
import jp.calvotor.puyo15th.talvonix.gameresource.title3d.title.GRTitle3dTitle;
import jp.calvotor.puyo15th.talvonix.gamescene.achievement.list.GSAchievementList;
import jp.calvotor.puyo15th.talvonix.gamescene.connectmenu.GSConnectMenu;
import jp.calvotor.puyo15th.talvonix.gamescene.connectmenu.ausmartpass.GSNewsAuSmartPass;
import jp.calvotor.puyo15th.talvonix.gamescene.game.GSGamePuyoGameMain;
import jp.calvotor.puyo15th.talvonix.gamescene.game.GSGamePuyoHandiSelect;
import jp.calvotor.puyo15th.talvonix.gamescene.game.GSGamePuyoPause;
import jp.calvotor.puyo15th.talvonix.gamescene.game.GSGamePuyoVSResult;
import jp.calvotor.puyo15th.talvonix.gamescene.game.GSGameSelectCharacter;
import jp.calvotor.puyo15th.talvonix.gamescene.game.GSGameSelectRule;
import jp.calvotor.puyo15th.talvonix.gamescene.game.free.GSGameFree02_RuleEdit;
import jp.calvotor.puyo15th.talvonix.gamescene.game.katinuki.GSGameKatinuki00_Continue;
import jp.calvotor.puyo15th.talvonix.gamescene.game.katinuki.GSGameKatinuki01_ManzaiDemo;
import jp.calvotor.puyo15th.talvonix.gamescene.game.katinuki.GSGameKatinuki02_Roulette;
import jp.calvotor.puyo15th.talvonix.gamescene.game.katinuki.GSGameKatinuki03_TotalRank;
import jp.calvotor.puyo15th.talvonix.gamescene.game.tokoton.GSGamePuyoTokoResult;
import jp.calvotor.puyo15th.talvonix.gamescene.game.trial.google.GSGamePuyoTrialWebToGoogle;
import jp.calvotor.puyo15th.talvonix.gamescene.hitopuyomenu.GSHitopuyoMenu;
import jp.calvotor.puyo15th.talvonix.gamescene.loadcommon.GSLoadCommon;
import jp.calvotor.puyo15th.talvonix.gamescene.mainmenu.GSMainMenu;
import jp.calvotor.puyo15th.talvonix.gamescene.mainmenu.XUtilGSMainMenu_ForGoogle;
import jp.calvotor.puyo15th.talvonix.gamescene.mainmenu.ausmartpass.GSOpenCheck;
import jp.calvotor.puyo15th.talvonix.gamescene.mainmenu.google.GSRating;
import jp.calvotor.puyo15th.talvonix.gamescene.option.GSOption;
import jp.calvotor.puyo15th.talvonix.gamescene.score.GSScore;
import jp.calvotor.puyo15th.talvonix.gamescene.score.XUtilGSScore_ForGoogle;
import jp.calvotor.puyo15th.talvonix.gamescene.segalogo.GSPuyoLogo;
import jp.calvotor.puyo15th.talvonix.gamescene.titel.GSTitle;
import jp.calvotor.puyo15th.talvonix.gamescene.titel.XUtilGSTitle_ForGoogle;
import jp.calvotor.puyo15th.talvonix.gamescene.tokotonmenu.GSTokotonMenu;
import jp.calvotor.puyo15th.talvonix.gpgs.gamescene.achievement.AchievementManagerGPGS;
import jp.calvotor.puyo15th.talvonix.gpgs.gamescene.achievement.GSAchievementGPGS;
import jp.calvotor.puyo15th.talvonix.gpgs.gamescene.showresult.GSShowResultGPGS;
import jp.calvotor.puyo15th.talvonix.gpgs.gamescene.start.GSStartGPGS;
import jp.calvotor.puyo15th.talvonix.gpgs.ranking.RankingGPGS;
import jp.calvotor.puyo15th.talvonix.gpgs.savedata.achievement.IncrementAchievementHistoryGPGS;
import jp.calvotor.puyo15th.talvonix.help.HelpManager;
import jp.calvotor.puyo15th.talvonix.help.XHelpMessage_ForGoogle;
import jp.calvotor.puyo15th.talvonix.savedata.optiondata.OptionData;
import jp.calvotor.puyo15th.talvonix.system.NRSystemSoundSePlayer;
import jp.calvotor.puyo15th.puyosega.puyo15th.NRNewRankingDefault;
import jp.calvotor.puyo15th.puyosega.puyo15th.NRParamForNewRanking;
import jp.calvotor.puyo15th.puyosega.puyo15th_d.NRUrlCreatorForAndroid;
import jp.calvotor.puyo15th.puyosega.puyo15th_google.UrlCreatorForAndroidGoogle;
import jp.calvotor.puyo15th.puyosega_android.DMemberCheckAndroidForPuyopuyo15th;
import jp.calvotor.puyo15th.puyosega_android.DMemberCheckParamAndroidForPuyopuyo15th;

/**
 * Static-only holder for the two setup steps; the protected constructor keeps it from being
 * instantiated outside its package or subclasses.
 */
public class PSVar{
	/**
	 * Each cast of pBase throws ClassCastException if the base lacks that type, so setup fails at
	 * the first missing type.
	 */
	static void initialize(IBase pBase){
		SVar.screenDisplayInfo = (IScreenDisplayInfo)pBase;
		
		// Twelve storage slots; each is built with its own index, 0 through 11, so slot i is tied
		// to index i.
		SVar.ppSram= new DSramForAndroidInternalStorage[12];
		
		for(int i=0;i<SVar.ppSram.length;i++){
			SVar.ppSram[i]=new DSramForAndroidInternalStorage((Activity)pBase,i);
		}
		
		SVar.pVibration=new DVibrationForAndroid((DBaseForAndroid)pBase);
		SVar.pHttpConnection= new DHttpConnectionForAndroid();
		SVar.pBrowser=new DBrowserForAndroid((Activity)pBase);
		// The graphics object comes from the base, so the base's GL graphics must exist before
		// this call; every 3D and text resource below is built on this manager.
		SVar.pRendererManager=DRendererManagerForAndroid.createInstance(((DBaseForAndroid)pBase).getGlGraphics2D(), 1, 55);
		SVar.pResourceLoadListener= new DResourceLoadListenerForAndroid((DBaseForAndroid)pBase, null, 0);
		SVar.pResourceDisposeListener= new DResourceDisposeListenerForAndroid();
		// The sound object is registered as the base's sound-update listener right away, so the
		// base can drive sound updates from this point on.
		SVar.pSound= new DGRSound4Android((Context)pBase);
		( (DBaseForAndroid)pBase).setSoundUpdateListener(SVar.pSound.getSoundUpdateListener());
		
		SVar.pAppInitialData=new DAppInitialData_ForGoogle();
		// The initial data must be initialized before its getters are read, because the
		// member-check parameters and URL creator below are built from those values.
		SVar.pAppInitialData.initialize();
		// This sets up the URL creator singleton that initializeGameScene later hands to the
		// open-check scene through getInstance.
		UrlCreatorForAndroidGoogle.sInitialize(0);
		
		// This reads the shared SVar.pBase field, not the pBase argument, and reuses the HTTP
		// connection and browser created above.
		DMemberCheckParamAndroidForPuyopuyo15th pMemParamTemp=new DMemberCheckParamAndroidForPuyopuyo15th(
				SVar.pBase,
				SVar.pHttpConnection,
				60000L,
				SVar.pBrowser,
				SVar.pAppInitialData.getNRServerUrlCheckDc(),
				SVar.pAppInitialData.getNRServerUrlCheckExtraPackInfo(),
				SVar.pAppInitialData.getNRGid(),
				SVar.pAppInitialData.getAppVersionSerial(),
				5);
		// One object serves as both the open-level source and the member checker; the cast on the
		// next line only gives the second field the concrete type.
		SVar.pOpenLevel=new DMemberCheckAndroidForPuyopuyo15th(pMemParamTemp,null);
		SVar.pMemberCheck=(DMemberCheckAndroidForPuyopuyo15th)SVar.pOpenLevel;
		
		// The URL creator must be initialized here, before NRUrlCreatorForAndroid.getInstance is
		// read for the ranking parameters below.
		NRUrlCreatorForAndroid.sInitialize(
				  SVar.pAppInitialData.getNRServerUrlOpenPack(),
				  SVar.pAppInitialData.getNRServerUrlCheckDc(),
				  SVar.pAppInitialData.getNRServerUrlGetEveneInfo(),
				  SVar.pAppInitialData.getNRServerUrlSendScore(),
				  SVar.pAppInitialData.getNRGid());
		
		// The ranking parameters share the HTTP connection and browser with the member check, and
		// they take SVar.pGameData as it stands at this moment.
		NRParamForNewRanking paramForNewRanking = new NRParamForNewRanking(
				SVar.pHttpConnection, 
				60000L, 
				SVar.pBrowser, 
				null, 
				null,  
				SVar.pGameData, 
				NRUrlCreatorForAndroid.getInstance());
		SVar.mNewRanking = new NRNewRankingDefault(paramForNewRanking,
				NRSystemSoundSePlayer.getInstance());
		
		
		SVar.mRanking = new RankingGPGS();
		
		SVar.pLimitManagementData = new LimitManagementData_ForSingleOpen(true);
		// The title, menu and text resources all share the one renderer manager and dispose
		// listener, so these lines must come after both are created.
		SVar.pGRtTitle3dTitle = new GRTitle3dTitle(SVar.pRendererManager, SVar.pResourceDisposeListener, new AnimIdDistributorForTitle_PuyoSega());
		SVar.pGRMenu3d = new GRMenu3d(SVar.pRendererManager, SVar.pResourceDisposeListener, new GRMenu3dFactories(), new ConstTableCreator_Sugotoku(), new ConstTableCreatorMainMenu_Google(), new ConstTableCreatorGameSelect_ByTime());
		SVar.pGRMenuText = new GRMenuText(SVar.pRendererManager, SVar.pResourceDisposeListener, new XUtilGRMenuText_ForPuyoSega());
		SVar.mAchievementManager = new AchievementManagerGPGS(2,7,
				false);//デバッグ用フラグ falseのままにしておく
		SVar.mIncrementAchievementHistoryGPGS = new IncrementAchievementHistoryGPGS();
		SVar.pOptionData = new OptionData();
		
		SVar.mHelpManager = new HelpManager(new XHelpMessage_ForGoogle());
	}
	
	/**
	 * Builds the 41-slot scene array and the root loader, then chooses the start scene by the
	 * debug setting.
	 */
	static void initializeGameScene(IBase pIBase){
		// Slots 0, 17 and 24 through 29 are never filled and stay null, so a jump to one of those
		// indices finds no scene.
		SVar.ppGameScene= new IGameScene[41];
		SVar.gameSceneRoot=new GSLoadCommon();
		
		// In the debug path the root starts at slot 36, the debug menu, and the registration data
		// is left untouched.
		if(DebugUtil.isValidDebugScene()){
			//デバッグメニューから開始
			SVar.gameSceneRoot.setStartScene(36);
		}else{
			//開始シーンから開始
			SVar.gameSceneRoot.setStartScene(34);
			// Both flags stay false unless the base implements the subscriptions listener, so a
			// base without it is treated as a non-member with no canceled purchase.
			boolean isMember = false;
			boolean isPurchaseCanceled = false;
			if(pIBase instanceof IPuyo15thGoogleSubscriptionsListener){
				isMember = ((IPuyo15thGoogleSubscriptionsListener)pIBase).getIsMember();
				isPurchaseCanceled = ((IPuyo15thGoogleSubscriptionsListener)pIBase).getIsPurchaseCanceled();
			}
			// SVar.pRegData is dereferenced here, so it must already exist when the non-debug path
			// runs.
			SVar.pRegData.setData(isMember, null);
			SVar.pRegData.setPurchaseCanceled(isPurchaseCanceled);
		}
		
		// Each scene's index is its slot in ppGameScene; the start scene ids 34 and 36 set above
		// refer to these slots.
		SVar.ppGameScene[1 ]	=new GSPuyoLogo();
		SVar.ppGameScene[2 ]	=new GSTitle(new XUtilGSTitle_ForGoogle());
		SVar.ppGameScene[3 ]	=new GSMainMenu(new XUtilGSMainMenu_ForGoogle());
		SVar.ppGameScene[4 ]	=new GSHitopuyoMenu();
		SVar.ppGameScene[5 ]	=new GSTokotonMenu();
		SVar.ppGameScene[6 ]	=new GSOption();
		SVar.ppGameScene[8 ]	=new GSConnectMenu();
		SVar.ppGameScene[9 ]	=new GSNewsAuSmartPass();
		// Slot 7 is filled before slot 35, which receives this scene object.
		SVar.ppGameScene[7 ]	=new GSScore(new XUtilGSScore_ForGoogle());
		SVar.ppGameScene[10]	=new GSGameSelectCharacter();
		SVar.ppGameScene[11]	=new GSGameKatinuki00_Continue();
		SVar.ppGameScene[12]	=new GSGameKatinuki01_ManzaiDemo();
		SVar.ppGameScene[13]	=new GSGameKatinuki02_Roulette();
		SVar.ppGameScene[14]	=new GSGameKatinuki03_TotalRank();
		SVar.ppGameScene[15]	=new GSGamePuyoGameMain();
		SVar.ppGameScene[16]	=new GSGamePuyoPause();
		SVar.ppGameScene[18]	=new GSGamePuyoVSResult();
		SVar.ppGameScene[20]	=new GSGameSelectRule();
		SVar.ppGameScene[21]	=new GSGameFree02_RuleEdit();
		SVar.ppGameScene[19]	=new GSGamePuyoTokoResult();
		SVar.ppGameScene[22]	=new GSGamePuyoHandiSelect();
		// This trial scene takes the renderer manager and dispose listener from initialize, which
		// is one reason initialize has to run first.
		SVar.ppGameScene[23]	=
				new GSGamePuyoTrialWebToGoogle(
						SVar.pRendererManager, 
						SVar.pResourceDisposeListener);
		SVar.ppGameScene[30]    = new GSAchievementGPGS();
		SVar.ppGameScene[31]	=new GSAchievementList();
		// The number 33 passed here is the slot where GSRating is stored on the next line.
		SVar.ppGameScene[32]	= new GSOpenCheck(33, UrlCreatorForAndroidGoogle.getInstance());
		SVar.ppGameScene[33]= new GSRating();
		SVar.ppGameScene[34]	=new GSStartGPGS();
		//結果反映に利用.ランキングシーンを渡す
		SVar.ppGameScene[35]		=new GSShowResultGPGS(SVar.ppGameScene[7]);
		
		//デバッグシーン群
		SVar.ppGameScene[36]	=new DebugGSMenu();
		// Slots 37 to 40 hold the debug test scenes; they are built on every run, even when the
		// start scene is 34.
		SVar.ppGameScene[37]	=new DebugGSTouchTest();
		SVar.ppGameScene[38]	=new DebugGSSoundTest();
		SVar.ppGameScene[39]	=new DebugGSAnimationTest();
		SVar.ppGameScene[40]	=new DebugGSHttpTest();
	}
	
	protected PSVar(){}
}
