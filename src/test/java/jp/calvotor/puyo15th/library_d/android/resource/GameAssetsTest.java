/*
 * Loads every asset list of every game-resource class end to end under Robolectric. Each
 * IGameResource queues its entries on one ResourceLoadManager through makeEntry. runLoads starts
 * the manager and polls until it stops or 20 seconds pass, and the Listener turns every null load
 * result into a failure message. A daemon thread plays the GL thread, feeding queued texture
 * uploads from the Host's GLTextureLoader into a GLTextureManager, so loads that wait on textures
 * can finish. setUp builds fresh objects for each test, and tearDown stops the thread.
 */
package jp.calvotor.puyo15th.library_d.android.resource;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.res.AssetManager;

import jp.calvotor.puyo15th.base_d.android.DBaseForAndroid;
import jp.calvotor.puyo15th.base_d.android.GLTextureLoader;
import jp.calvotor.puyo15th.base_d.android.GLTextureManager;
import jp.calvotor.puyo15th.library.resource.ResourceLoadManager;
import jp.calvotor.puyo15th.library_if.resource.INotifierForceExit;
import jp.calvotor.puyo15th.locallibrary.gameresource.IGameResource;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.DRendererManagerForAndroid;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRendererManager;
import jp.calvotor.puyo15th.puyo.gameresource.GRPuyoColDrop;
import jp.calvotor.puyo15th.puyopuyo.gameresource.control.GRControl;
import jp.calvotor.puyo15th.talvonix.def.data.SDefData;
import jp.calvotor.puyo15th.talvonix.gameresource.demo3d.GRDemo3d;
import jp.calvotor.puyo15th.talvonix.gameresource.game2d.GRGame2d;
import jp.calvotor.puyo15th.talvonix.gameresource.game3d.chara.GRGame3dChara;
import jp.calvotor.puyo15th.talvonix.gameresource.game3d.continumenu.GRGame3dContinueMenu;
import jp.calvotor.puyo15th.talvonix.gameresource.game3d.handiselect.GRGame3dHandiSelect;
import jp.calvotor.puyo15th.talvonix.gameresource.game3d.puyo.GRGame3dPuyo;
import jp.calvotor.puyo15th.talvonix.gameresource.game3d.tokotonstatus.GRGame3dTokotonStatus;
import jp.calvotor.puyo15th.talvonix.gameresource.menu2d.GRMenu2d;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.GRMenu3d;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.animtables.ConstTableCreatorGameSelect_ByTime;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.animtables.ConstTableCreatorMainMenu_Google;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.animtables.ConstTableCreator_Sugotoku;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories.google.GRMenu3dFactories;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.winpose.GRMenu3dWinPose;
import jp.calvotor.puyo15th.talvonix.gameresource.segalogo.GRPuyoLogo;
import jp.calvotor.puyo15th.talvonix.gameresource.text.GRAdditionPackText;
import jp.calvotor.puyo15th.talvonix.gameresource.title3d.title.AnimIdDistributorForTitle_PuyoSega;
import jp.calvotor.puyo15th.talvonix.gameresource.title3d.title.GRTitle3dTitle;
import jp.calvotor.puyo15th.talvonix.gamescene.achievement.dialog.GRMenu3dAchievementDialog;
import jp.calvotor.puyo15th.talvonix.gamescene.achievement.list.GRMenu3dAchievementList;
import jp.calvotor.puyo15th.talvonix.gamescene.game.trial.google.GRMenu3dTrialDialogGoogle;
import jp.calvotor.puyo15th.talvonix.gamescene.loadcommon.GRCommon;

/**
 * The generated assets (tools/AssetGen.java, packed into the resource apk) against the code that
 * reads them: every load list of every game-resource class runs through ResourceLoadManager and
 * DResourceLoadListenerForAndroid to the end.
 */
@RunWith(RobolectricTestRunner.class)
public class GameAssetsTest {

	/** Plays the device: assets from the resource apk, and a GL thread that uploads textures. */
	static class Host extends DBaseForAndroid {
		/**
		 * One loader shared by Host and the GL loop in setUp: loads queue textures here, and that
		 * loop drains them.
		 */
		final GLTextureLoader loader = new GLTextureLoader();

		Host() {
			// The first two sizes match the GLTextureManager(2048, 2048) built in setUp.
			super(2048, 2048, false, false, true);
		}

		@Override
		public AssetManager getAssets() {
			// Assets come from the Robolectric application, so the test reads exactly what is
			// packed into the test's resources.
			return RuntimeEnvironment.getApplication().getAssets();
		}

		@Override
		public GLTextureLoader getGlTextureLoader() {
			return loader;
		}
	}

	/** The real listener; records every resource that came back empty. */
	static class Listener extends DResourceLoadListenerForAndroid {
		final List<String> failures = new ArrayList<String>();
		/**
		 * Volatile because open runs on the loader's thread while runLoads reads the value on the
		 * test thread for its timeout message.
		 */
		volatile int current;

		Listener(Host host) {
			super(host, null, 0);
		}

		@Override
		public java.io.InputStream open(int iOpenCommand, int iArgument) throws Throwable {
			// Remembered so that failure and timeout messages can name the file being loaded.
			current = iArgument;
			return super.open(iOpenCommand, iArgument);
		}

		@Override
		public Object load(INotifierForceExit n, int iLoadCommand, byte[] pData) throws Throwable {
			Object o = super.load(n, iLoadCommand, pData);
			// A null result from the real listener counts as a failure. For example, file 7 with
			// command 3 is recorded as "f7 command 3".
			if (o == null) {
				failures.add("f" + current + " command " + iLoadCommand);
			}
			return o;
		}
	}

	private Host host;
	private Listener listener;
	private ResourceLoadManager manager;
	private IRendererManager renderers;
	private Thread glThread;
	private volatile boolean stop;

	@Before
	public void setUp() {
		host = new Host();
		listener = new Listener(host);
		manager = new ResourceLoadManager(listener);
		renderers = DRendererManagerForAndroid.createInstance(null, 1, 55);
		final GLTextureManager textures = new GLTextureManager(2048, 2048);
		// The texture manager is set up before the thread starts, so the first upload already has
		// a base texture to go into.
		textures.createBaseTexture(null);
		glThread = new Thread(() -> {
			// While idle the loop yields instead of blocking, so each queued upload is picked up
			// at once. The stop flag ends the loop, and daemon status keeps a stuck loop from
			// holding the JVM open.
			while (!stop) {
				if (host.loader.isLoading()) {
					host.loader.load(null, textures);
				} else {
					Thread.yield();
				}
			}
		});
		glThread.setDaemon(true);
		glThread.start();
	}

	@After
	public void tearDown() {
		// Ends this test's GL loop; the next setUp starts a new one.
		stop = true;
	}

	/** Runs what makeEntry queued; a missing, short or undecodable pack makes the loader retry forever. */
	private void runLoads(String what) throws InterruptedException {
		manager.start();
		// Each load list gets 20000 ms, polled every 2 ms.
		long end = System.currentTimeMillis() + 20000;
		while (manager.getIsLoading() && System.currentTimeMillis() < end) {
			Thread.sleep(2);
		}
		if (manager.getIsLoading()) {
			// forceExit stops the manager so it does not keep retrying after the assertion has
			// failed.
			manager.forceExit();
			throw new AssertionError(what + ": still loading after 20 s (file f" + listener.current + ")");
		}
		// Checked only after the loader has gone idle. The failure list is never cleared, but the
		// first non-empty list already ends the test.
		assertEquals(what + ": " + listener.failures, 0, listener.failures.size());
	}

	private void load(IGameResource gr, int packId, int resourceId) throws InterruptedException {
		gr.makeEntry(manager, packId, resourceId);
		// The label names the class, pack and resource, for example "GRGame3dPuyo 1/3".
		runLoads(gr.getClass().getSimpleName() + " " + packId + "/" + resourceId);
	}

	@Test
	public void everyLoadListOfEveryGameResourceLoads() throws Exception {
		IRendererManager r = renderers;
		DResourceDisposeListenerForAndroid d = new DResourceDisposeListenerForAndroid();
		load(new GRCommon(r, d), 0, 0);
		load(new GRControl(r, d), 0, 0);
		load(new GRPuyoLogo(r, d), 0, 0);
		// Two players with 22 characters each, so 44 lists go through one GRGame3dChara object per
		// player.
		for (int player = 0; player < 2; player++) {
			GRGame3dChara chara = new GRGame3dChara(r, d, player);
			for (int c = 0; c < 22; c++) {
				load(chara, 0, c);
			}
		}
		GRGame3dPuyo puyo = new GRGame3dPuyo(r, d);
		load(puyo, 0, 0);
		load(puyo, 2, 0);
		// Pack 1 is loaded once per type from 0 to 7. Pack 3 is loaded with flags 1 to 3; flags 0
		// is not loaded.
		for (int type = 0; type < 8; type++) {
			load(puyo, 1, type);
		}
		for (int flags = 1; flags < 4; flags++) {
			load(puyo, 3, flags);
		}
		GRGame2d game2d = new GRGame2d(r, d);
		load(game2d, 0, 0);
		load(game2d, 2, 0);
		// The bound comes from the data table itself, so every background it lists is covered.
		for (int bg = 0; bg < SDefData.GAME2D_BG.piRESOURCE_ID_IN_MARGEFILE.length; bg++) {
			load(game2d, 1, bg);
		}
		load(new GRGame3dContinueMenu(r, d), 0, 0);
		load(new GRGame3dHandiSelect(r, d), 0, 0);
		load(new GRGame3dTokotonStatus(r, d), 0, 0);
		for (int chara = 0; chara < 22; chara++) {
			// A new win-pose object is built for each character, unlike chara and puyo, which
			// reuse one object for all their lists.
			GRMenu3dWinPose winPose = new GRMenu3dWinPose(r, d);
			load(winPose, 0, chara);
		}
		load(new GRTitle3dTitle(r, d, new AnimIdDistributorForTitle_PuyoSega()), 0, 0);
		GRMenu3d menu = new GRMenu3d(r, d, new GRMenu3dFactories(), new ConstTableCreator_Sugotoku(),
				new ConstTableCreatorMainMenu_Google(), new ConstTableCreatorGameSelect_ByTime());
		// Runs from RESOURCEPACK_NUM to RESOURCEPACK_ID_VS_RESULT inclusive. unregisterResource is
		// called after each scene, before the next scene loads.
		for (int scene = GRMenu3d.RESOURCEPACK_NUM; scene <= GRMenu3d.RESOURCEPACK_ID_VS_RESULT; scene++) {
			load(menu, scene, 0);
			menu.unregisterResource(-1, false);
		}
		GRDemo3d demo = new GRDemo3d(r, d);
		load(demo, GRDemo3d.RESOURCEPACK_ID_DEMO3D_ANIM, 0);
		// 23 image packs for the demo here, and 13 background packs for menu2d below.
		for (int text = 0; text < 23; text++) {
			load(demo, GRDemo3d.RESOURCEPACK_ID_DEMO3D_IMG, text);
		}
		load(demo, GRDemo3d.RESOURCEPACK_ID_OPENING_SCRIPT, 0);
		load(demo, GRDemo3d.RESOURCEPACK_ID_ENDING_SCRIPT, 0);
		load(new GRMenu3dAchievementDialog(r, d), 0, 0);
		load(new GRMenu3dAchievementList(r, d), 0, 0);
		load(new GRMenu3dTrialDialogGoogle(r, d), 0, 0);
		GRMenu2d menu2d = new GRMenu2d(r, d);
		load(menu2d, GRMenu2d.RESOURCEPACK_ID_ANIM, 0);
		for (int bg = 0; bg < 13; bg++) {
			load(menu2d, GRMenu2d.RESOURCEPACK_ID_IMG, bg);
		}
		load(new GRAdditionPackText(r, d), 0, 0);
		for (int type = 0; type < 3; type++) {
			// A new GRPuyoColDrop is built for each type from 0 to 2, passed as the pack id.
			load(new GRPuyoColDrop(d), type, 0);
		}
	}
}
