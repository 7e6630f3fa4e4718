package jp.calvotor.puyo15th.talvonix.gamescene.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.co.calvotor.puyo15th.google.monthly.GoogleInAppBilling;
import jp.co.calvotor.puyo15th.google.monthly.Start;
import jp.co.calvotor.puyo15th.host.ShadowGLThreadSurfaceView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job main menu (JOBS.md B6): a trial user gets tap table 33 (Play, Options, BACK, subscribe), a
 * member table 32 (also Records and Information), each leading where the menu says.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLThreadSurfaceView.class)
public class GSMainMenuTest {

	@After
	public void notSubscribed() {
		GoogleInAppBilling.setSubscribedForTest(false);
	}

	@Test
	public void trialMenuLeadsToPlayOptionsTitleAndPurchase() throws Exception {
		try (Start start = new Start(System.out)) {
			start.boot();
			start.launch();
			List<String> script = Start.script("examples/main-menu.txt");
			// up to the first-run help question of the main menu
			start.steps(script.subList(0, 9));
			assertFalse(SVar.pRegData.isMember());
			assertNotNull(start.tapArea(8));
			assertNull(start.tapArea(1));
			start.steps(script.subList(9, script.size()));
			assertEquals(List.of("34", "1", "2", "3", "4", "3", "6", "3", "2", "3", "34", "3"), Start.scenes(start.output()));
			List<String> out = start.output();
			assertTrue(out.contains("activity: GoogleSubscriptions {PURCHASE=true}"));
			// billing unpaid: the purchase ends not bought and the game starts again as trial
			assertEquals("activity: PuyoPuyoMain {START=false, cancel=true}", out.stream().filter(l -> l.startsWith("activity: PuyoPuyoMain")).reduce((a, b) -> b).get());
			assertFalse(SVar.pRegData.isMember());
		}
	}

	@Test
	public void memberMenuLeadsToRecordsAndInformation() throws Exception {
		GoogleInAppBilling.setSubscribedForTest(true);
		try (Start start = new Start(System.out)) {
			start.boot();
			start.launch();
			List<String> script = Start.script("examples/main-menu-member.txt");
			// up to the first-run help question, after the open check
			start.steps(script.subList(0, 11));
			assertTrue(SVar.pRegData.isMember());
			assertNull(start.tapArea(8));
			assertNotNull(start.tapArea(1));
			start.steps(script.subList(11, script.size()));
			assertEquals(List.of("34", "1", "2", "3", "32", "33", "3", "7", "3", "32", "33", "3", "8", "9"), Start.scenes(start.output()));
		}
	}
}
