package jp.calvotor.puyo15th.talvonix.gamescene.hitopuyomenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.co.calvotor.puyo15th.google.monthly.ScriptSession;
import jp.co.calvotor.puyo15th.host.ShadowGLThreadSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job: the single-player menu (slot 4), examples/single-player-menu.txt. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLThreadSurfaceView.class)
public class GSHitopuyoMenuTest {

	@Test
	public void trialUserGetsOnlyTheWinThroughRowAndBackReturnsToTheMainMenu() throws Exception {
		List<String> script = ScriptSession.example("single-player-menu.txt");
		int back = script.indexOf("key BACK");
		try (ScriptSession s = new ScriptSession(false)) {
			s.run(script.subList(0, back));
			assertEquals(4, s.start.getCurrentSlot());
			assertNotNull(s.start.tapArea(0));
			assertNull("endless row", s.start.tapArea(1));
			assertNull("free VS row", s.start.tapArea(2));
			s.run(script.subList(back, script.size()));
			assertEquals(3, s.start.getCurrentSlot());
			assertTrue(s.clean());
		}
	}
}
