package jp.calvotor.puyo15th.library_d.android.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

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
import jp.calvotor.puyo15th.base_if.ITapListener;
import jp.calvotor.puyo15th.library.resource.ResourceLoadList;
import jp.calvotor.puyo15th.library.resource.ResourceLoadManager;
import jp.calvotor.puyo15th.library.resource.ResourcePack;
import jp.calvotor.puyo15th.library_if.resource.INotifierForceExit;
import jp.calvotor.puyo15th.locallibrary.gameresource.IGameResource;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.DRendererManagerForAndroid;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRendererManager;
import jp.calvotor.puyo15th.locallibrary.system.TouchManager;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.puyo.gameresource.GRPuyoColDrop;
import jp.calvotor.puyo15th.puyopuyo.def.game.TapAreaDataAnimationManager;
import jp.calvotor.puyo15th.puyopuyo.gameresource.control.GRControl;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.talvonix.def.data.SDefData;
import jp.calvotor.puyo15th.talvonix.def.data.SDefSound;
import jp.calvotor.puyo15th.talvonix.gameresource.GRDownloadInfo;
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
 * DResourceLoadListenerForAndroid to the end, every sound path opens, every animation frame draws
 * one shape whose colour differs from the next frame's, and each menu screen's tap areas, read
 * from animation frames, do not overlap.
 */
@RunWith(RobolectricTestRunner.class)
public class GameAssetsTest {

	/** Plays the device: assets from the resource apk, and a GL thread that uploads textures. */
	static class Host extends DBaseForAndroid {
		final GLTextureLoader loader = new GLTextureLoader();

		Host() {
			super(2048, 2048, false, false, true);
		}

		@Override
		public AssetManager getAssets() {
			return RuntimeEnvironment.getApplication().getAssets();
		}

		@Override
		public GLTextureLoader getGlTextureLoader() {
			return loader;
		}
	}

	/** The real listener; records the files opened and every resource that came back empty. */
	static class Listener extends DResourceLoadListenerForAndroid {
		final Set<Integer> opened = new TreeSet<Integer>();
		final List<String> failures = new ArrayList<String>();
		volatile int current;

		Listener(Host host) {
			super(host, null, 0);
		}

		@Override
		public java.io.InputStream open(int iOpenCommand, int iArgument) throws Throwable {
			current = iArgument;
			opened.add(iArgument);
			return super.open(iOpenCommand, iArgument);
		}

		@Override
		public Object load(INotifierForceExit n, int iLoadCommand, byte[] pData) throws Throwable {
			Object o = super.load(n, iLoadCommand, pData);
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
	private IRendererManager savedRenderers;
	private TouchManager savedTouchManager;

	@Before
	public void setUp() {
		savedRenderers = SVar.pRendererManager;
		savedTouchManager = SVar.touchManager;
		host = new Host();
		listener = new Listener(host);
		manager = new ResourceLoadManager(listener);
		renderers = DRendererManagerForAndroid.createInstance(null, 1, 55);
		final GLTextureManager textures = new GLTextureManager(2048, 2048);
		textures.createBaseTexture(null);
		glThread = new Thread(() -> {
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
		stop = true;
		SVar.pRendererManager = savedRenderers;
		SVar.touchManager = savedTouchManager;
	}

	/** Runs what makeEntry queued; a missing, short or undecodable pack makes the loader retry forever. */
	private void runLoads(String what) throws InterruptedException {
		manager.start();
		long end = System.currentTimeMillis() + 20000;
		while (manager.getIsLoading() && System.currentTimeMillis() < end) {
			Thread.sleep(2);
		}
		if (manager.getIsLoading()) {
			manager.forceExit();
			throw new AssertionError(what + ": still loading after 20 s (file f" + listener.current + ")");
		}
		assertEquals(what + ": " + listener.failures, 0, listener.failures.size());
	}

	private void load(IGameResource gr, int packId, int resourceId) throws InterruptedException {
		gr.makeEntry(manager, packId, resourceId);
		runLoads(gr.getClass().getSimpleName() + " " + packId + "/" + resourceId);
	}

	@Test
	public void everyLoadListOfEveryGameResourceLoads() throws Exception {
		IRendererManager r = renderers;
		DResourceDisposeListenerForAndroid d = new DResourceDisposeListenerForAndroid();
		load(new GRCommon(r, d), 0, 0);
		load(new GRControl(r, d), 0, 0);
		load(new GRPuyoLogo(r, d), 0, 0);
		load(new GRDownloadInfo(d), 0, 0);
		for (int player = 0; player < 2; player++) {
			GRGame3dChara chara = new GRGame3dChara(r, d, player);
			for (int c = 0; c < 22; c++) {
				load(chara, 0, c);
			}
		}
		GRGame3dPuyo puyo = new GRGame3dPuyo(r, d);
		load(puyo, 0, 0);
		load(puyo, 2, 0);
		for (int type = 0; type < 8; type++) {
			load(puyo, 1, type);
		}
		for (int flags = 1; flags < 4; flags++) {
			load(puyo, 3, flags);
		}
		GRGame2d game2d = new GRGame2d(r, d);
		load(game2d, 0, 0);
		load(game2d, 2, 0);
		for (int bg = 0; bg < SDefData.GAME2D_BG.piRESOURCE_ID_IN_MARGEFILE.length; bg++) {
			load(game2d, 1, bg);
		}
		load(new GRGame3dContinueMenu(r, d), 0, 0);
		load(new GRGame3dHandiSelect(r, d), 0, 0);
		load(new GRGame3dTokotonStatus(r, d), 0, 0);
		for (int chara = 0; chara < 22; chara++) {
			GRMenu3dWinPose winPose = new GRMenu3dWinPose(r, d);
			load(winPose, 0, chara);
		}
		load(new GRTitle3dTitle(r, d, new AnimIdDistributorForTitle_PuyoSega()), 0, 0);
		GRMenu3d menu = new GRMenu3d(r, d, new GRMenu3dFactories(), new ConstTableCreator_Sugotoku(),
				new ConstTableCreatorMainMenu_Google(), new ConstTableCreatorGameSelect_ByTime());
		for (int scene = GRMenu3d.RESOURCEPACK_NUM; scene <= GRMenu3d.RESOURCEPACK_ID_VS_RESULT; scene++) {
			load(menu, scene, 0);
			menu.unregisterResource(-1, false);
		}
		GRDemo3d demo = new GRDemo3d(r, d);
		load(demo, GRDemo3d.RESOURCEPACK_ID_DEMO3D_ANIM, 0);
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
			load(new GRPuyoColDrop(d), type, 0);
		}

		// Every generated pack is one the code opens, and the other way round.
		String[] files = RuntimeEnvironment.getApplication().getAssets().list("");
		Set<Integer> packs = new TreeSet<Integer>();
		for (String f : files) {
			if (f.matches("f\\d+")) {
				packs.add(Integer.parseInt(f.substring(1)));
			}
		}
		assertEquals(packs, listener.opened);
		assertEquals(69, packs.size());
	}

	@Test
	public void everySoundPathOpensUncompressed() throws Exception {
		List<String> paths = new ArrayList<String>();
		for (String p : SDefSound.SE_PATH_TABLE) {
			paths.add(p);
		}
		for (String p : SDefSound.BGM_RESIDENT_PATH_TABLE) {
			paths.add(p);
		}
		for (String p : SDefSound.BGM_GAME_PATH_TABLE) {
			paths.add(p);
		}
		for (int c = 0; c < 22; c++) {
			for (int i = 0; i < 19; i++) {
				paths.add(String.format(SDefSound.VOICE_PATH_FORMAT, c, SDefSound.VOICEGAME_ID[i]));
			}
			paths.add(String.format(SDefSound.VOICE_PATH_FORMAT, c, SDefSound.FILENAME_SUFFIX_VOICE_SELECT_CHAR));
			paths.add(String.format(SDefSound.VOICE_PATH_FORMAT, c, SDefSound.FILENAME_SUFFIX_VOICE_TITLE));
		}
		AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
		for (String p : paths) {
			// openFd, as the sound code opens them (it needs the entry stored uncompressed)
			assertTrue(p, assets.openFd(p).getLength() > 0);
		}
	}

	/** The tap areas of each screen, as TapAreaDataAnimationManager registers them. */
	static class TapRecorder extends TouchManager {
		final List<int[]> areas = new ArrayList<int[]>();

		TapRecorder() {
			super(null);
		}

		@Override
		public void clearTapArea() {
			super.clearTapArea();
			areas.clear();
		}

		@Override
		public void addTapArea(int key, int x, int y, int w, int h, ITapListener listener) {
			super.addTapArea(key, x, y, w, h, listener);
			areas.add(new int[] { x, y, w, h });
		}
	}

	/** Loads the parts and animations of one graphics pack into an animation set. */
	private AnimationSet loadAnimations(int file, int parts, int animations) throws InterruptedException {
		ResourcePack pack = new ResourcePack(new DResourceDisposeListenerForAndroid(), parts + animations, 4);
		ResourceLoadList list = pack.getResourceLoadList(true);
		list.add(4096, file);
		list.add(12288, parts);
		list.add(12288, animations);
		list.add(8192, 0);
		manager.makeEntry(pack);
		runLoads("f" + file);
		AnimationSet set = new AnimationSet(parts, animations, 0);
		set.createPartsDataRegistrary().register(0, pack, 0, parts);
		set.createAnimationDataRegistrary().register(0, pack, parts, animations);
		return set;
	}

	@Test
	public void everyAnimationFrameDrawsOneShapeAndStatesDiffer() throws Exception {
		// {file, parts, animations} of every pack holding animations
		List<int[]> files = new ArrayList<int[]>(java.util.Arrays.asList(new int[][] { {4, 3, 5}, {5, 1, 25}, {6, 1, 3},
			{400, 19, 386}, {1000, 1, 2}, {1002, 2, 24}, {2000, 1, 9}, {2010, 1, 16}, {2020, 1, 2}, {2030, 2, 17},
			{3000, 2, 10}, {3010, 1, 2}, {3020, 1, 4}, {3030, 5, 33}, {3040, 1, 33}, {3050, 4, 30}, {3060, 16, 258},
			{3070, 5, 15}, {3080, 24, 382}, {3090, 2, 5}, {3091, 1, 2}, {3200, 1, 1} }));
		for (int c = 0; c < 22; c++) {
			files.add(new int[] { 200 + c, 1, 14 });
		}
		final List<Object[]> calls = new ArrayList<Object[]>();
		IRenderer renderer = (IRenderer)Proxy.newProxyInstance(IRenderer.class.getClassLoader(),
				new Class<?>[] { IRenderer.class }, (proxy, method, args) -> {
					calls.add(new Object[] { method.getName(), args });
					return null;
				});
		for (int[] f : files) {
			AnimationSet set = loadAnimations(f[0], f[1], f[2]);
			for (int a = 0; a < f[2]; a++) {
				int[] colours = new int[24];
				for (int frame = 0; frame < colours.length; frame++) {
					ROSprite3D sprite = new ROSprite3D();
					sprite.setAnimationSet(set);
					sprite.setAnimationId(a);
					sprite.setFrameCount(frame);
					sprite.setIsDrawIn_x0y0(true);
					calls.clear();
					sprite.draw(renderer, 0, 0);
					String where = "f" + f[0] + " animation " + a + " frame " + frame;
					assertEquals(where, 1, calls.size());
					assertEquals(where, "fillRect3DAlpha", calls.get(0)[0]);
					Object[] args = (Object[])calls.get(0)[1];
					assertTrue(where, (Integer)args[3] > 0 && (Integer)args[4] > 0 && (Integer)args[6] > 0);
					colours[frame] = (Integer)args[0];
				}
				// a control's states are frames of its animation: neighbouring frames differ
				for (int frame = 1; frame < colours.length; frame++) {
					assertTrue("f" + f[0] + " animation " + a, colours[frame] != colours[frame - 1]);
				}
			}
		}
	}

	@Test
	public void playFieldsAndNextBoxSitApartOnScreen() throws Exception {
		AnimationSet puyo = loadAnimations(400, 19, 386);
		List<int[]> rects = new ArrayList<int[]>();
		for (int player = 0; player < 2; player++) {
			FieldBgManager field = new FieldBgManager(player);
			field.initializeFieldPos(puyo);
			// 6 x 12 cells of 32 pixels (SPuyoUtility)
			assertEquals(192, field.getFieldWidth());
			assertEquals(384, field.getFieldHeight());
			rects.add(new int[] { field.getFieldX(), field.getFieldY(), field.getFieldWidth(), field.getFieldHeight() });
		}
		// the next-piece clip, as GRGame3dPuyo.renderGraphicsLayerOfNextPuyo sets it
		TinyRectangle next = new TinyRectangle();
		ROSprite3D.setRectanglePosition(next, puyo.getAnimationData(133), 0);
		rects.add(new int[] { next.x + 320, next.y + 240, next.width, next.height });
		assertApartOnScreen("game screen", rects);
	}

	private static void assertApartOnScreen(String where, List<int[]> rects) {
		for (int i = 0; i < rects.size(); i++) {
			int[] a = rects.get(i);
			assertTrue(where + ": rectangle " + i + " off screen",
					a[2] > 0 && a[3] > 0 && a[0] >= 0 && a[1] >= 0 && a[0] + a[2] <= 640 && a[1] + a[3] <= 480);
			for (int j = 0; j < i; j++) {
				int[] b = rects.get(j);
				boolean overlap = a[0] < b[0] + b[2] && b[0] < a[0] + a[2] && a[1] < b[1] + b[3] && b[1] < a[1] + a[3];
				assertFalse(where + ": rectangles " + j + " and " + i + " overlap", overlap);
			}
		}
	}

	@Test
	public void tapAreasOfEachScreenAreDistinct() throws Exception {
		// animation set -> {file, parts, animations}
		int[][] sets = { {0, 4, 3, 5}, {3, 3000, 2, 10}, {7, 1002, 2, 24}, {9, 400, 19, 386}, {14, 3030, 5, 33},
			{15, 3040, 1, 33}, {16, 3050, 4, 30}, {17, 3060, 16, 258}, {21, 2010, 1, 16}, {24, 3080, 24, 382},
			{25, 3090, 2, 5}, {26, 3060, 16, 258}, {27, 3091, 1, 2} };
		for (int[] s : sets) {
			renderers.setAnimationSet(s[0], loadAnimations(s[1], s[2], s[3]));
		}
		SVar.pRendererManager = renderers;
		TapRecorder taps = new TapRecorder();
		SVar.touchManager = taps;

		for (int screen = TapAreaDataAnimationManager.ID_TITLE; screen <= TapAreaDataAnimationManager.ID_SCORE_MENU_GOOGLE; screen++) {
			TapAreaDataAnimationManager.initializeTapArea(screen);
			assertFalse("screen " + screen, taps.areas.isEmpty());
			assertApartOnScreen("tap screen " + screen, taps.areas);
		}
	}
}
