package jp.calvotor.puyo15th.puyo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.co.calvotor.puyo15th.google.monthly.ScriptSession;
import jp.co.calvotor.puyo15th.host.ShadowGLThreadSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job: play controls, key scheme (the default option), examples/play-controls.txt. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLThreadSurfaceView.class)
public class PuyoKeyTest {

	@Test
	public void keysMoveAndRotateTheFallingPair() throws Exception {
		List<String> script = ScriptSession.example("play-controls.txt");
		int keys = script.indexOf("key LEFT");
		try (ScriptSession s = new ScriptSession(false)) {
			s.run(script.subList(0, keys));
			assertEquals(0, SVar.pOptionData.get(2));
			// the keys against the pair's fall at the game's own frame rate
			KumiPuyoManager pair = s.freshPair();
			s.run("key LEFT");
			assertEquals(2, pair.getMapXLeft());
			s.run("key RIGHT", "key RIGHT");
			assertEquals(4, pair.getMapXLeft());
			// the child piece (the second) turns about the axis piece (the first), in column 4
			PuyoData child = pair.ppKumiPuyo[0].ppPuyoData[1];
			s.run("key UP");
			assertEquals("rotated left: the child left of the axis", 3, child.iMapX);
			s.run("key CENTER");
			assertEquals("rotated right: the child over the axis again", 4, child.iMapX);
			assertEquals("rotated right: the child on top, not below", 0, pair.iMapDirection);
			assertTrue(s.clean());
		}
	}
}
