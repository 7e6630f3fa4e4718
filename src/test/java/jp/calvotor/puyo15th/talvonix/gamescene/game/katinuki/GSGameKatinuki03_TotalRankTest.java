package jp.calvotor.puyo15th.talvonix.gamescene.game.katinuki;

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

/**
 * Job: the end of a win-through (member). Winning all 7 stages by script is out of reach, so the
 * test records the 7 stage clears as the match end does (PuyoCommon.endGame: stageClear, and 12
 * once it reports the last stage) and goes on from there: the ending demo (12), the total rank
 * (14), which saves the ranking (bank 2), and its tap to the title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLThreadSurfaceView.class)
public class GSGameKatinuki03_TotalRankTest {

	@Test
	public void afterTheLastStageTheEndingAndTheTotalRankAreShownAndTheRankingSaved() throws Exception {
		List<String> script = ScriptSession.example("win-through.txt");
		int roulette = script.indexOf("wait scene 13        # roulette");
		try (ScriptSession s = new ScriptSession(true)) {
			s.run(script.subList(0, roulette + 1));
			s.run("frames 100");
			boolean last = false;
			for (int stage = 0; stage < 7; stage++) {
				assertEquals(stage == 6, last = SVar.pKatinukiInfo.stageClear());
			}
			assertTrue(last);
			SVar.pGameSceneManager.requestToChangeGameScene(12);
			int before = s.start.output().size();
			s.run("wait scene 12", "frames 100", "area 0", "wait scene 14", "frames 300", "area 0", "wait scene 2");
			List<String> out = s.start.output().subList(before, s.start.output().size());
			assertTrue(out.indexOf("scene: slot 14 GSGameKatinuki03_TotalRank") > out.indexOf("scene: slot 12 GSGameKatinuki01_ManzaiDemo"));
			assertTrue("ranking saved", out.stream().anyMatch(l -> l.startsWith("save: bank 2 ")));
			assertTrue(s.clean());
		}
	}
}
