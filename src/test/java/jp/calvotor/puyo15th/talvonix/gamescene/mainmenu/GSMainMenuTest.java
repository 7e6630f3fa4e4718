/*
 * Boots the launcher and runs the main-menu script in three slices. Between the slices it checks
 * which tap areas a trial user gets: area 8 but not area 1 at the main menu, and only row 0 at the
 * single-player menu. At the end it checks the full list of scenes visited and that the
 * subscription flow ran without making the user a member.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.co.calvotor.puyo15th.google.monthly.Start;
import jp.co.calvotor.puyo15th.host.ShadowGLThreadSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job main menu: a trial user gets tap table 33 (Play, Options, BACK, subscribe), each leading
 * where the menu says, and a single-player menu with only the win-through row. (A member's table
 * 32, with Records and Information: InformationMenuTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLThreadSurfaceView.class)
public class GSMainMenuTest {

	@Test
	public void trialMenuLeadsToPlayOptionsTitleAndPurchase() throws Exception {
		try (Start start = new Start(System.out)) {
			start.boot();
			start.launch();
			List<String> script = Start.script("examples/main-menu.txt");
			// up to the first-run help question of the main menu
			start.steps(script.subList(0, 9));
			assertFalse(SVar.pRegData.isMember());
			// tapArea gives null for an area the current screen does not offer, so these two
			// checks tell the trial table apart from the member one.
			assertNotNull(start.tapArea(8));
			assertNull(start.tapArea(1));
			// the single-player menu: a trial user's has only the win-through row
			start.steps(script.subList(9, 13));
			// The menu's tap areas can appear some frames after the script steps, so the test
			// waits for row 0 before checking that rows 1 and 2 are missing.
			start.await("the single-player menu's tap areas", () -> start.tapArea(0) != null);
			assertNull("endless row", start.tapArea(1));
			assertNull("free VS row", start.tapArea(2));
			start.steps(script.subList(13, script.size()));
			// Every scene change of the run, in order, from the launch scene 34; any step that
			// leads somewhere else breaks this list.
			assertEquals(List.of(34, 1, 2, 3, 4, 3, 6, 3, 2, 3, 34, 3), start.scenes());
			List<String> out = start.output();
			assertTrue(out.contains("activity: GoogleSubscriptions {PURCHASE=true}"));
			// billing unpaid: the purchase ends not bought and the game starts again as trial
			assertEquals("activity: PuyoPuyoMain {START=false, cancel=true}", out.stream().filter(l -> l.startsWith("activity: PuyoPuyoMain")).reduce((a, b) -> b).get());
			assertFalse(SVar.pRegData.isMember());
		}
	}
}
