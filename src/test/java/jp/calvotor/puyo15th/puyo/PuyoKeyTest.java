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
			s.start.setFrameWait(33);
			PlayerData player = SVar.pPlayerData[0];
			KumiPuyoManager pair = player.pKumiPuyoManager;
			int count = player.iKumiCount;
			// a fresh pair, not one about to land: upright in column 3
			s.await("a new pair", () -> player.iKumiCount > count && pair.bIsVisible && pair.getMapXLeft() == 3 && pair.getMapXRight() == 3);
			s.run("key LEFT");
			assertEquals(2, pair.getMapXLeft());
			s.run("key RIGHT", "key RIGHT");
			assertEquals(4, pair.getMapXLeft());
			s.run("key UP");
			assertEquals("rotated left: lying", 1, pair.getMapXRight() - pair.getMapXLeft());
			s.run("key CENTER");
			assertEquals("rotated right: upright again", pair.getMapXLeft(), pair.getMapXRight());
			assertTrue(s.clean());
		}
	}
}
