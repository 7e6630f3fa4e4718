/*
 * Runs the trial-limit script as a trial user, then checks the order of the log: the trial screen
 * (slot 23) comes after the pause scene (16), the subscription purchase activity comes after it,
 * and the game Activity starts again after that, while the user stays a non-member.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.game.trial.google;

import static org.junit.Assert.assertTrue;

import java.util.List;

import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.co.calvotor.puyo15th.google.monthly.ScriptSession;
import jp.co.calvotor.puyo15th.host.ShadowGLThreadSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job: the trial limit (slot 23), examples/trial-limit.txt. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLThreadSurfaceView.class)
public class GSGamePuyoTrialWebToGoogleTest {

	@Test
	public void trialGameEndsOnTheTrialScreenWhoseSubscribeLeadsToThePurchaseFlow() throws Exception {
		try (ScriptSession s = new ScriptSession(false)) {
			// The whole script runs before any check; the asserts only read the log afterwards.
			s.run(ScriptSession.example("trial-limit.txt"));
			List<String> out = s.start.output();
			int trial = out.indexOf("scene: slot 23 GSGamePuyoTrialWebToGoogle");
			// A missing trial screen gives -1, which is never greater than the pause index, so
			// this fails.
			assertTrue(trial > out.indexOf("scene: slot 16 GSGamePuyoPause"));
			int purchase = out.indexOf("activity: GoogleSubscriptions {PURCHASE=true}");
			assertTrue(purchase > trial);
			// Only lines after the purchase are searched, so the restart must come after it.
			assertTrue(out.subList(purchase, out.size()).stream().anyMatch(l -> l.startsWith("activity: PuyoPuyoMain {START=false")));
			assertTrue("still a trial user", !SVar.pRegData.isMember());
			assertTrue(s.clean());
		}
	}
}
