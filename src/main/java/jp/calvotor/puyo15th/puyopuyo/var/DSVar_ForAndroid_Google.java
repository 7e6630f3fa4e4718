/*
 * Builds the platform objects for the Android and Google Play build and stores them in static SVar
 * fields, then fills the table of game scenes. Within initialize the order matters: the member
 * check, the ranking and the title and menu graphics are built from the base, HTTP connection,
 * browser, app initial data, renderer manager and dispose listener created earlier in the same
 * method. initializeGameScene reads the renderer manager, dispose listener and open-check URL
 * creator that initialize sets up, so it belongs after it. The base passed in is cast to Activity,
 * Context, DBaseForAndroid and IScreenDisplayInfo, so it must be all of these or a
 * ClassCastException is thrown.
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
 *
 * ＜概要＞
 *   Androidのみのシステム依存部分対応クラスです。
 *
 */
 
public class DSVar_ForAndroid_Google {

	/**
	 * 共通クラス、システム依存部クラスなどのデータを構築、初期化処理をします。
	 * @param pBase ベースクラス
	 */
	static void initialize(IBase pBase) {
		// Androidに依存した部分のインスタンスを生成する
		// ここで生成クラスの必要なパラメータのセットを行う
		// Base
		SVar.screenDisplayInfo = (IScreenDisplayInfo)pBase;
	
		// Sram
		SVar.ppSram = new DSramForAndroidInternalStorage[ 12 ];
		// Twelve save slots are created, each given its own slot number from 0 to 11, and each
		// needs the base as an Activity.
		for( int i = 0; i < SVar.ppSram.length; i++ ) {
			SVar.ppSram[i] = new DSramForAndroidInternalStorage((Activity)pBase, i);
		}
	
		// Vibration
		SVar.pVibration = new DVibrationForAndroid((DBaseForAndroid)pBase);
	
		// HttpConnection
		SVar.pHttpConnection = new DHttpConnectionForAndroid();
	
		// Browser
		SVar.pBrowser = new DBrowserForAndroid( (Activity)pBase );
		
		// RendererManager
		SVar.pRendererManager = DRendererManagerForAndroid.createInstance(((DBaseForAndroid)pBase).getGlGraphics2D(),
																		 1,
																		 55 );
		// ResourceLoadListener
		SVar.pResourceLoadListener = new DResourceLoadListenerForAndroid(
				(DBaseForAndroid)pBase, null, 0 );
		
		// ResourceDisposeListener
		SVar.pResourceDisposeListener = new DResourceDisposeListenerForAndroid();

		// 音
		SVar.pSound = new DGRSound4Android((Context)pBase);
		((DBaseForAndroid)pBase).setSoundUpdateListener(SVar.pSound.getSoundUpdateListener());
	
		// 再起動しても変化しないデータ。
		SVar.pAppInitialData = new DAppInitialData_ForGoogle();
		// The getters of this object supply the server URLs, GID and version serial to the member
		// check and both URL creators below, so they are only read after this initialize call.
		SVar.pAppInitialData.initialize();

		// newMemberURLCreator
		UrlCreatorForAndroidGoogle.sInitialize(0);

		// 以下,サーバー系	
		// memberCheck
		DMemberCheckParamAndroidForPuyopuyo15th pMemParamTemp =
			new DMemberCheckParamAndroidForPuyopuyo15th(
				SVar.pBase,
				SVar.pHttpConnection,
				60000L,
				SVar.pBrowser,
				SVar.pAppInitialData.getNRServerUrlCheckDc(),
				SVar.pAppInitialData.getNRServerUrlCheckExtraPackInfo(),
				SVar.pAppInitialData.getNRGid(),
				SVar.pAppInitialData.getAppVersionSerial(),
				5 );
		// The member-check parameters reuse the HTTP connection and browser built above, so those
		// must already exist when this bundle is made.
		SVar.pOpenLevel = new DMemberCheckAndroidForPuyopuyo15th( pMemParamTemp , null);

		// newRankingURLCreator
		NRUrlCreatorForAndroid.sInitialize(
			SVar.pAppInitialData.getNRServerUrlOpenPack(),
			SVar.pAppInitialData.getNRServerUrlCheckDc(),
			SVar.pAppInitialData.getNRServerUrlGetEveneInfo(),
			SVar.pAppInitialData.getNRServerUrlSendScore(),
			SVar.pAppInitialData.getNRGid() );
		
		// newRanking
		NRParamForNewRanking pParamForNewRankingWk =
			new NRParamForNewRanking(
				SVar.pHttpConnection,
				60000L,
				SVar.pBrowser,
				null,
				null,
				SVar.pGameData,
				NRUrlCreatorForAndroid.getInstance() );
		// The ranking parameters take NRUrlCreatorForAndroid.getInstance(), which is filled by the
		// sInitialize call just above, and they share the HTTP connection and browser. They also
		// read SVar.pGameData, which this method does not set.
		SVar.mNewRanking = new NRNewRankingDefault(
			pParamForNewRankingWk,
			NRSystemSoundSePlayer.getInstance() );
		
		// newRanking (Google用)
		SVar.mRanking = new RankingGPGS();

		// The title animation, menu 3D data and menu text built next all take the renderer manager
		// and dispose listener created above, so they have to stay after those lines.
		SVar.pLimitManagementData = new LimitManagementData_ForSingleOpen(
			true );
		// タイトル用アニメーション
		SVar.pGRtTitle3dTitle = new GRTitle3dTitle(
			SVar.pRendererManager,
			SVar.pResourceDisposeListener,
			new AnimIdDistributorForTitle_PuyoSega() );
		// メニュー共通の 3D データ
		SVar.pGRMenu3d = new GRMenu3d(
			SVar.pRendererManager,
			SVar.pResourceDisposeListener,
			new GRMenu3dFactories(),
			new ConstTableCreator_Sugotoku(),
			new ConstTableCreatorMainMenu_Google(),
			new ConstTableCreatorGameSelect_ByTime() );
		// メニュー共通の str データ
		SVar.pGRMenuText = new GRMenuText(
				SVar.pRendererManager,
				SVar.pResourceDisposeListener,
				new XUtilGRMenuText_ForPuyoSega() );
		// 実績
		SVar.mAchievementManager = new AchievementManagerGPGS( 2, 7, false );
		
		// 実績達成履歴保存
		SVar.mIncrementAchievementHistoryGPGS = new IncrementAchievementHistoryGPGS();
		
		// option
		SVar.pOptionData = new OptionData();
		
		// help
		SVar.mHelpManager = new HelpManager( new XHelpMessage_ForGoogle() );
	}

	/**
	 * ゲームシーンを構築して初期化処理をします。
	 * @param base IBase
	 */
	static void initializeGameScene(IBase base) {
	
		// Scene indexes run from 0 to 40. Slots 0, 17 and 24 to 29 are never assigned here and
		// stay null.
		SVar.ppGameScene = new IGameScene[41];
	
		// The root loader holds only a start index into this table, not a scene object.
		SVar.gameSceneRoot = new GSLoadCommon();

		// デバッグ用シーンが起動されている場合、メニューへ
		if (DebugUtil.isValidDebugScene()) {
			// 36 is the slot of DebugGSMenu. This branch skips reading the license state, so
			// pRegData is not updated on this path.
			SVar.gameSceneRoot.setStartScene(36);
		} else {
			// 34 is the slot of GSStartGPGS, set further down.
			SVar.gameSceneRoot.setStartScene(34);
		
			// LicenseStatusを取得する
			boolean isMember = false;
			// If the base does not implement the subscriptions listener, both flags stay false,
			// and the user is registered as a non-member without a cancelled purchase.
			boolean isPurchaseCanceled = false;
			if (base instanceof IPuyo15thGoogleSubscriptionsListener) {
				isMember = ((IPuyo15thGoogleSubscriptionsListener)base).getIsMember();
				isPurchaseCanceled = ((IPuyo15thGoogleSubscriptionsListener)base).getIsPurchaseCanceled();
			}
			// SVar.pRegData is dereferenced here, so it must already be non-null when this method
			// runs.
			SVar.pRegData.setData( isMember , null );
			SVar.pRegData.setPurchaseCanceled(isPurchaseCanceled);
		}

		// Logo
		SVar.ppGameScene[1] = new GSPuyoLogo();
	
		// Title
		SVar.ppGameScene[2] = new GSTitle(new XUtilGSTitle_ForGoogle());
	
		// MainMenu
		SVar.ppGameScene[3] = new GSMainMenu(new XUtilGSMainMenu_ForGoogle());

		// HitopuyoMenu
		SVar.ppGameScene[4] = new GSHitopuyoMenu();

		// TokotonMenu
		SVar.ppGameScene[5] = new GSTokotonMenu();

		// Option
		SVar.ppGameScene[6] = new GSOption();

		// Connect
		SVar.ppGameScene[8] = new GSConnectMenu();

		// NewsAuSmartPass
		SVar.ppGameScene[9] = new GSNewsAuSmartPass();

		// Score
		SVar.ppGameScene[7] = new GSScore(new XUtilGSScore_ForGoogle());

		// SelectChar
		SVar.ppGameScene[10] = new GSGameSelectCharacter();

		// Katinuki
		SVar.ppGameScene[11] = new GSGameKatinuki00_Continue();

		// The Katinuki flow takes the consecutive slots 11 to 14: continue, manzai demo, roulette
		// and total rank.
		SVar.ppGameScene[12] = new GSGameKatinuki01_ManzaiDemo();

		SVar.ppGameScene[13] = new GSGameKatinuki02_Roulette();

		// GSScore is already at slot 7 by this point. The ShowResult scene built further down is
		// handed that same instance, so slot 7 must be filled before slot 35.
		SVar.ppGameScene[14] = new GSGameKatinuki03_TotalRank();
		
		// PuyoGameMain
		SVar.ppGameScene[15] = new GSGamePuyoGameMain();
		
		// PuyoGamePause
		SVar.ppGameScene[16] = new GSGamePuyoPause();

		// PuyoVSResult
		SVar.ppGameScene[18] = new GSGamePuyoVSResult();

		// SelectRule
		SVar.ppGameScene[20] = new GSGameSelectRule();

		// Rule Edit
		SVar.ppGameScene[21] = new GSGameFree02_RuleEdit();

		// PuyoTokoResult
		SVar.ppGameScene[19] = new GSGamePuyoTokoResult();

		// HandiSelect
		SVar.ppGameScene[22] = new GSGamePuyoHandiSelect();

		// Trial
		SVar.ppGameScene[23] = new GSGamePuyoTrialWebToGoogle(
			SVar.pRendererManager, SVar.pResourceDisposeListener );

		// Achievement
		SVar.ppGameScene[30] = new GSAchievementGPGS();

		// AchievementList
		SVar.ppGameScene[31] = new GSAchievementList();

		// open_check
		SVar.ppGameScene[32] = new GSOpenCheck(
				33,
				UrlCreatorForAndroidGoogle.getInstance() );

		// rating
		SVar.ppGameScene[33] = new GSRating();

		// Gpgs
		SVar.ppGameScene[34] = new GSStartGPGS();
		
		// ShowResultPlay
		SVar.ppGameScene[35] =
			new GSShowResultGPGS( SVar.ppGameScene[7] );
		
		// Debug用ゲームシーン
		SVar.ppGameScene[36] = new DebugGSMenu();

		// Slots 36 to 40 hold the debug scenes, and they are filled whichever start scene was
		// chosen above.
		SVar.ppGameScene[37] = new DebugGSTouchTest();

		SVar.ppGameScene[38] = new DebugGSSoundTest();

		SVar.ppGameScene[39] = new DebugGSAnimationTest();
		
		// 40 is the last slot of the 41-element table created at the start of this method, so
		// adding a scene means enlarging that table.
		SVar.ppGameScene[40] = new DebugGSHttpTest();
	}
	
	/**
	 * コンストラクタ
	 */
	protected DSVar_ForAndroid_Google() { }

}
