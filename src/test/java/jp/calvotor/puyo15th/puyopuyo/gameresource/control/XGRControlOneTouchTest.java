/*
 * Plays the one-touch example script up to the "Ready, go" line, then runs the touch lines one at
 * a time. After each line it checks the falling pair's columns, and it ends by checking that a
 * slide down lands the pair in columns 3 and 4 in under 30 frames.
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
 * Job: play controls, one-touch scheme (option 2 = 3: columns on the left half, rotate on the
 * right) chosen in the options, then a win-through match, examples/play-controls-onetouch.txt: a
 * finger resting on a column brings the pair there (a lying pair stops at the wall), a tap on the
 * rotate half rotates it, a slide down drops it in the column pointed at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLThreadSurfaceView.class)
public class XGRControlOneTouchTest {

	@Test
	public void oneTouchSchemeBringsThePairToTheTouchedColumnRotatesAndDrops() throws Exception {
		List<String> script = ScriptSession.example("play-controls-onetouch.txt");
		// touches is the index just after the "Ready, go" line; if that line is missing, indexOf
		// gives -1 and touches is 0, so the first run plays nothing.
		int touches = script.indexOf("frames 250           # Ready, go: a pair falls upright in column 3") + 1;
		try (ScriptSession s = new ScriptSession(false)) {
			s.run(script.subList(0, touches));
			assertEquals("saved from the options", 3, SVar.pOptionData.get(2));
			// a rotate tap is timed in frames (at most 5 touching)
			KumiPuyoManager pair = s.freshPair();
			PlayerData player = SVar.pPlayerData[0];
			s.run(script.get(touches));
			// The first touch brings the upright pair to column 5.
			assertEquals(5, pair.getMapXLeft());
			assertEquals(5, pair.getMapXRight());
			s.run(script.get(touches + 1));
			assertEquals(1, pair.getMapXLeft());
			assertEquals(1, pair.getMapXRight());
			s.run(script.get(touches + 2));
			assertEquals("rotated right: lying in 1-2", 1, pair.getMapXLeft());
			assertEquals(2, pair.getMapXRight());
			s.run(script.get(touches + 3));
			assertEquals("column 6 touched: stops at the wall", 5, pair.getMapXLeft());
			assertEquals(6, pair.getMapXRight());
			// The fall positions are read before the drop; one row less in each of columns 3 and 4
			// means one piece landed in each.
			int top3 = player.pPuyoFieldManager.getFallPos(3);
			int top4 = player.pPuyoFieldManager.getFallPos(4);
			// The shadow view's frame counter gives the drop time in frames.
			long from = ShadowGLThreadSurfaceView.getFrameCount();
			s.run(script.get(touches + 4));
			s.await("the pair in columns 3-4", () -> player.pPuyoFieldManager.getFallPos(3) == top3 - 1
					&& player.pPuyoFieldManager.getFallPos(4) == top4 - 1);
			long frames = ShadowGLThreadSurfaceView.getFrameCount() - from;
			assertTrue("dropped in " + frames + " frames (left alone, a new pair falls for about 90)", frames < 30);
			// ScriptSession's own final check of the run.
			assertTrue(s.clean());
		}
	}
}
