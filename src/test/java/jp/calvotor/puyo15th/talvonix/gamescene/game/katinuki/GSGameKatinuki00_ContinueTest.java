/*
 * Plays the continue example script as a member and loses the match twice on purpose. Each loss
 * comes from loseTheMatch, which runs between the script pieces split at the "wait scene 11"
 * lines. After the "yes" answer it records the opponent, and at the end it checks that the
 * opponent, win count, continue count and scene order show one continue, a roulette, a second
 * continue screen and the title.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.game.katinuki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.co.calvotor.puyo15th.google.monthly.ScriptSession;
import jp.co.calvotor.puyo15th.host.ShadowGLThreadSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job: continue after a lost win-through match (member), examples/continue.txt. An idle player
 * may still win by a chance chain, so the CPU makes sure of its win as a big chain would: the
 * game's own garbage send (PuyoOjama.debugSendOjamaForce) queues a field's worth for the player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLThreadSurfaceView.class)
public class GSGameKatinuki00_ContinueTest {

	@Test
	public void yesReturnsToTheRouletteAgainstTheSameOpponentNoEndsOnTheTitle() throws Exception {
		List<String> script = ScriptSession.example("continue.txt");
		// The "yes" line's index splits the second loss from the first.
		int yes = script.indexOf("area 0               # yes");
		try (ScriptSession s = new ScriptSession(true)) {
			int lost = script.indexOf("wait scene 11        # lost: continue?");
			s.run(script.subList(0, lost));
			loseTheMatch(s);
			// The opponent is read after the first continue screen and before "yes" is played.
			s.run(script.subList(lost, yes));
			int opponent = SVar.pKatinukiInfo.getCurrentCharacterId();
			// The bare line differs from the earlier commented one, so this finds the second
			// continue wait.
			lost = script.indexOf("wait scene 11");
			s.run(script.subList(yes, lost));
			loseTheMatch(s);
			s.run(script.subList(lost, script.size()));
			assertEquals(opponent, SVar.pKatinukiInfo.getCurrentCharacterId());
			assertEquals(0, SVar.pKatinukiInfo.getVsCount());
			// Only one continue is counted, since the second continue screen led to the title.
			assertEquals("one continue counted", 1, SVar.pKatinukiInfo.iContinueCount);
			List<Integer> scenes = s.start.scenes();
			List<Integer> tail = scenes.subList(scenes.indexOf(15), scenes.size());
			// the result (18) after the match; the called scenes' returns (18, 15) may pass between two
			// looks at the scene: continue (11), roulette (13), continue again, the title
			assertEquals(Integer.valueOf(18), tail.get(1));
			// Only continue and roulette scenes are kept, in order: continue, roulette, continue.
			assertEquals(List.of(11, 13, 11), tail.stream().filter(n -> n == 11 || n == 13).collect(Collectors.toList()));
			assertEquals(Integer.valueOf(2), tail.get(tail.size() - 1));
			assertTrue(s.clean());
		}
	}

	/** Sends the player a field's worth of garbage whenever none is pending, until the match ends. */
	private static void loseTheMatch(ScriptSession s) throws Exception {
		// Waits for the player's first pair to show, so garbage is sent only once play has begun.
		s.await("the player's pair", () -> SVar.pPlayerData[0].pKumiPuyoManager.bIsVisible);
		// Loops only while the match scene (15) is current.
		while (s.start.getCurrentSlot() == 15) {
			s.start.onGameThread(() -> {
				// The check and the send run inside onGameThread, and garbage is sent only when
				// the player has none waiting or firing, so sends never pile up.
				if (SVar.pPlayerData[0].pPuyoOjama.getSumWaitAndFireOja() == 0) {
					SVar.pPlayerData[1].pPuyoOjama.debugSendOjamaForce(72);
				}
			});
			// Gives the sent garbage 30 frames to fall before the next check.
			s.start.frames(30);
		}
	}
}
