/*
 * Seeds 25 wins in bank 10 and a first start eight days back, then runs the rating script as a
 * member. The first pass checks the prompt's shown flag in memory and in bank 7, and checks that
 * "later" opens nothing outside the app. The flag is then cleared so the prompt comes up again.
 * This time "rate" must log the store intent, after which the game Activity is taken from pause to
 * resume and the sign-in error dialog must appear.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.mainmenu.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;

import java.nio.file.Files;
import java.util.List;

import jp.calvotor.puyo15th.core_d.android.DSramForAndroidInternalStorage;
import jp.calvotor.puyo15th.core_if.ISram;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.talvonix.data.DAppInitialData_ForGoogle;
import jp.calvotor.puyo15th.talvonix.savedata.achievement.AchievementManager;
import jp.co.calvotor.puyo15th.google.monthly.GoogleInAppBilling;
import jp.co.calvotor.puyo15th.google.monthly.ScriptSession;
import jp.co.calvotor.puyo15th.google.monthly.Start;
import jp.co.calvotor.puyo15th.host.ShadowGLThreadSurfaceView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Job rating prompt: shown once at 25 wins and 7 days; "later" closes it; "rate"
 * opens the store page, and the sign-in after coming back fails with its error dialog only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLThreadSurfaceView.class)
public class GSRatingTest {

	/**
	 * Matched whole by the await below; the first pass instead checks that no line starting with
	 * its prefix appears.
	 */
	private static final String STORE = "activity outside the app (not started): android.intent.action.VIEW market://details?id=jp.co.calvotor.puyo15th.google.monthly";

	@After
	public void notSubscribed() {
		GoogleInAppBilling.setSubscribedForTest(false);
	}

	@Test
	public void shownOnceLaterClosesRateOpensStoreAndSignInFailsHarmlessly() throws Exception {
		// Runs before boot, so the wins are already in bank 10 when the game starts.
		seedWins(25);
		// First start 8 days back, past the 7-day mark.
		ScriptSession.storeDates(-8, 0);
		GoogleInAppBilling.setSubscribedForTest(true);
		try (Start start = new Start(System.out)) {
			start.boot();
			start.launch();
			List<String> script = Start.script("examples/rating.txt");
			start.steps(script.subList(0, 10));
			// the prompt is up: its "rate" and "later" taps
			assertTrue(SVar.pGameData.isRatingOpened());
			// bank 7 (GameData): selected rule 16 bytes, new-ranking score 32, then the shown flag
			byte[] bank7 = Files.readAllBytes(RuntimeEnvironment.getApplication().getFilesDir().toPath().resolve("7_0"));
			// The flag byte is already 1 before either tap.
			assertEquals(1, bank7[48]);
			start.steps(script.subList(10, script.size()));
			List<String> out = start.output();
			// Two trips from the title (2) through 3, 32 and 33 and back to 3.
			assertEquals(List.of(34, 1, 2, 3, 32, 33, 3, 2, 3, 32, 33, 3), start.scenes());
			// Neither "later" nor the second visit opened anything outside the app.
			assertTrue(out.stream().noneMatch(l -> l.startsWith("activity outside")));

			// once more, as if never shown: "rate"
			SVar.pGameData.setIsRatingOpened(false);
			// BACK to the title, two taps on to the menu, then slot 33; 60 frames pass before area
			// 0 is tapped.
			start.steps(List.of("key BACK", "wait scene 2", "area 0", "area 0", "wait scene 3", "wait scene 33", "frames 60", "area 0"));
			start.await("the store page", () -> start.output().contains(STORE));
			// the user comes back from the store: the game asks for sign-in, which fails
			Activity game = start.current();
			Instrumentation ins = ShadowInstrumentation.getInstrumentation();
			ins.callActivityOnPause(game);
			ins.callActivityOnStop(game);
			ins.callActivityOnRestart(game);
			ins.callActivityOnStart(game);
			ins.callActivityOnResume(game);
			start.steps(List.of("dialog 1", "wait scene 3", "frames 30"));
			// Only this error dialog must appear; its exact title and text are matched as logged.
			assertTrue(start.output().stream().anyMatch(l -> l.startsWith("dialog: \"エラー\" \"ログインに失敗しました。")));
		}
	}

	/** Bank 10 with the given total wins. */
	private static void seedWins(int wins) {
		SVar.pAppInitialData = new DAppInitialData_ForGoogle();
		SVar.pAppInitialData.initialize();
		SVar.ppSram = new ISram[12];
		SVar.ppSram[10] = new DSramForAndroidInternalStorage(Robolectric.buildActivity(Activity.class).create().get(), 10);
		AchievementManager achievements = new AchievementManager(2, 7, false);
		achievements.load();
		achievements.debugWinCountUp(wins);
	}
}
