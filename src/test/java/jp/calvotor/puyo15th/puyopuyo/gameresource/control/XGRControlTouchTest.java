/*
 * Plays the flick example script up to the "Ready, go" line, then runs the drag, tap and flick
 * lines one at a time. After each line it checks the falling pair's columns, and it ends by
 * checking that the flick drop lands in column 3 in under 30 frames.
 */
package jp.calvotor.puyo15th.puyopuyo.gameresource.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import jp.calvotor.puyo15th.puyo.KumiPuyoManager;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.co.calvotor.puyo15th.google.monthly.ScriptSession;
import jp.co.calvotor.puyo15th.host.ShadowGLThreadSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job: play controls, flick scheme (option 2 = 1) chosen in the options, then a win-through match,
 * examples/play-controls-flick.txt: sideways drags move the falling pair a column each, taps on the
 * left and right halves rotate it, a flick down drops it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLThreadSurfaceView.class)
public class XGRControlTouchTest {

	@Test
	public void flickSchemeMovesRotatesAndDropsThePair() throws Exception {
		List<String> script = ScriptSession.example("play-controls-flick.txt");
		int touches = script.indexOf("frames 250           # Ready, go: a pair falls upright in column 3") + 1;
		try (ScriptSession s = new ScriptSession(false)) {
			s.run(script.subList(0, touches));
			assertEquals("saved from the options", 1, SVar.pOptionData.get(2));
			// a flick is timed in frames (at most 4 from down to up)
			KumiPuyoManager pair = s.freshPair();
			PlayerData player = SVar.pPlayerData[0];
			// Columns after each of the four drags, starting upright in column 3: right to 4,
			// right to 5, left to 4, left to 3.
			int[] columns = { 4, 5, 4, 3 };
			for (int i = 0; i < columns.length; i++) {
				s.run(script.get(touches + i));
				assertEquals(columns[i], pair.getMapXLeft());
				assertEquals(columns[i], pair.getMapXRight());
			}
			s.run(script.get(touches + 4));
			assertEquals("rotated left: lying in 2-3", 2, pair.getMapXLeft());
			assertEquals(3, pair.getMapXRight());
			s.run(script.get(touches + 5));
			assertEquals("rotated right: upright in 3", 3, pair.getMapXLeft());
			assertEquals(3, pair.getMapXRight());
			// An upright pair stacks two pieces in column 3, so the await waits for the fall
			// position to drop by 2.
			int top = player.pPuyoFieldManager.getFallPos(3);
			long from = ShadowGLThreadSurfaceView.getFrameCount();
			s.run(script.get(touches + 6));
			s.await("the pair in column 3", () -> player.pPuyoFieldManager.getFallPos(3) == top - 2);
			long frames = ShadowGLThreadSurfaceView.getFrameCount() - from;
			assertTrue("dropped in " + frames + " frames (left alone, a new pair falls for about 90)", frames < 30);
			assertTrue(s.clean());
		}
	}
}
