/*
 * Runs examples/to-main-menu.txt through Start under Robolectric with the host GL and web view
 * shadows, then checks the version-check answer, the activities launched with their extras, the
 * scene order and that the user stays a non-member.
 */
package jp.co.calvotor.puyo15th.google.monthly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.co.calvotor.puyo15th.host.ShadowGLThreadSurfaceView;
import jp.co.calvotor.puyo15th.host.ShadowHostWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start as a user sees it: the README's example script takes the launcher chain (billing
 * unpaid, version check, first-run push question, news) into the game and through scenes
 * 34, 1, 2 to the main menu (slot 3) as a trial user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowGLThreadSurfaceView.class, ShadowHostWebView.class })
public class StartTest {

	@Test
	public void launcherChainReachesMainMenuAsTrial() throws Exception {
		List<String> script = Files.readAllLines(Paths.get("examples/to-main-menu.txt"), StandardCharsets.UTF_8);
		// try-with-resources makes close() run even when an assertion below fails.
		try (Start start = new Start(System.out)) {
			start.boot();
			assertTrue("the script ran into a timeout or an exception", start.run(script));

			List<String> out = start.output();
			// Matches the line LocalServer logs for the version check. Code 0 there means the
			// client is current, so no update prompt interrupts the chain.
			assertTrue(out.stream().anyMatch(l -> l.startsWith("server: ") && l.contains("/comm/vercheck.php")
					&& l.contains("\"code\":0")));
			assertTrue(out.contains("activity: PlatformAds {MEMBER=0, START=false, START_KEY=START, cancel=false}"));
			assertTrue(out.contains("activity: PuyoPuyoMain {START=false, cancel=false}"));
			// The whole list must match, so an extra or missing scene fails here even when slot 3
			// is reached.
			assertEquals(List.of(34, 1, 2, 3), start.scenes());
			assertEquals(3, start.getCurrentSlot());
			assertFalse(SVar.pRegData.isMember());
		}
	}
}
