/*
 * Drives the game through a full seven-match win-through. It runs the example script up to the
 * first match, then makes each match end in the player's favour from the game thread. Each loop
 * turn waits for the player's first pair, then checks the CPU every 30 frames and queues
 * field-sized garbage for player 0 to send until the match scene (slot 15) is left. Between
 * matches it checks that no continue scene appeared and that the versus count advanced, then
 * scripts the steps to the next match. After the last stage it scripts the ending, total rank and
 * title scenes, then checks their order and the ranking save.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.game.katinuki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.talvonix.data.game.KatinukiInfo;
import jp.co.calvotor.puyo15th.google.monthly.ScriptSession;
import jp.co.calvotor.puyo15th.host.ShadowGLThreadSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job: a whole win-through (member) from examples/win-through.txt's start: 7 won matches, each
 * ended by the program itself (PuyoCommon.endGame, KatinukiInfo.stageClear: the next opponent's
 * roulette 13, never continue 11), then the ending demo (12), the total rank (14, saving the
 * ranking: bank 2) and the title.
 * The player wins as a big chain would: the game's own garbage send (PuyoOjama.debugSendOjamaForce)
 * queues a field's worth for the CPU; the game drops it, tops the CPU out and ends the match.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLThreadSurfaceView.class)
public class GSGameKatinuki03_TotalRankTest {

	/** Garbage of one send: 12 rows of 6, a field's worth. */
	private static final int GARBAGE = 72;

	@Test
	public void sevenWonMatchesLeadToTheEndingAndTheTotalRank() throws Exception {
		// The example script is only partly used: the lines up to and including the first match's
		// wait run as written, and the loop below takes over from there.
		List<String> script = ScriptSession.example("win-through.txt");
		// indexOf needs the exact line, comment and spacing included; if it is missing, match is
		// -1 and subList(0, 0) runs nothing.
		int match = script.indexOf("wait scene 15        # the match against the CPU");
		// Start time for the elapsed seconds printed after each stage and at the end.
		long t0 = System.currentTimeMillis();
		// try-with-resources closes the session even when an assertion fails.
		try (ScriptSession s = new ScriptSession(true)) {
			s.run(script.subList(0, match + 1));
			// One turn per stage, KATINUKI_VS_MAX in all; the last turn skips the steps to a next
			// match.
			for (int stage = 0; stage < KatinukiInfo.KATINUKI_VS_MAX; stage++) {
				// Read before the match starts and used only in the log line.
				int opponent = SVar.pKatinukiInfo.getCurrentCharacterId();
				int rule = SVar.pGameWork.getIRule();
				// Player slot 1 is the CPU; its garbage queue decides when the next send happens.
				PlayerData cpu = SVar.pPlayerData[1];
				// the match is set up once the player's first pair is shown
				s.await("the player's pair", () -> SVar.pPlayerData[0].pKumiPuyoManager.bIsVisible);
				// A one-element array, because the lambda run on the game thread cannot change a
				// plain local.
				int[] sends = { 0 };
				// Polls until the game itself leaves slot 15; the test never ends the match
				// directly.
				while (s.start.getCurrentSlot() == 15) {
					// The check and the send run in one onGameThread call, so the queue read and
					// the send stay together.
					s.start.onGameThread(() -> {
						// A new send happens only when getSumWaitAndFireOja reports 0 for the CPU,
						// so each send lands before the next one is queued.
						if (cpu.pPuyoOjama.getSumWaitAndFireOja() == 0) {
							// Limits the loop: once 10 sends (720 garbage) have gone without
							// ending the match, the next check fails instead of looping on.
							assertTrue("the CPU outlasts " + sends[0] + " sends", sends[0] < 10);
							SVar.pPlayerData[0].pPuyoOjama.debugSendOjamaForce(GARBAGE);
							sends[0]++;
						}
					});
					// Thirty frames pass between checks, so the queued garbage has time to drop.
					s.start.frames(30);
				}
				// The winner is read once slot 18 is reached.
				s.run("wait scene 18");
				// Player 0 is the human side; any other winner fails with the stage number in the
				// message.
				assertEquals("stage " + stage + " won", 0, SVar.pGameWork.getIWinPlayerId());
				s.start.print("cpu: stage " + (stage + 1) + " against character " + opponent + ", rule " + rule + ", "
						+ "garbage sent " + sends[0] + " x " + GARBAGE + ", " + (System.currentTimeMillis() - t0) / 1000 + " s");
				// Only between stages: after the last win the flow goes on to the ending, not to a
				// next opponent.
				if (stage < KatinukiInfo.KATINUKI_VS_MAX - 1) {
					// Marks how many scene changes were logged, so only the changes after this win
					// are searched for slot 11.
					int before = s.start.scenes().size();
					s.run("wait scene 13");
					List<Integer> scenes = s.start.scenes(); // one look: the game goes on while the test reads
					List<Integer> next = scenes.subList(before, scenes.size());
					assertTrue("no continue after a win: " + next, !next.contains(11));
					// getVsCount must equal the number of matches won so far, stage + 1.
					assertEquals("the next stage", stage + 1, SVar.pKatinukiInfo.getVsCount());
					// Two rounds of 150 frames and a tap on area 0 pass the screens before the
					// next match, slot 15.
					s.run("frames 150", "area 0", "frames 150", "area 0", "wait scene 15");
				}
			}
			// Output size before the ending, so the order checks below only see lines from the
			// ending on.
			int before = s.start.output().size();
			// Ending demo (12), total rank (14), then title (2), each followed by frames and a tap
			// on area 0.
			s.run("wait scene 12", "frames 100", "area 0", "wait scene 14", "frames 300", "area 0", "wait scene 2");
			// After the last match the count equals KATINUKI_VS_MAX, one per won match.
			assertEquals(KatinukiInfo.KATINUKI_VS_MAX, SVar.pKatinukiInfo.getVsCount());
			List<String> out = s.start.output();
			out = out.subList(before, out.size());
			// indexOf gives -1 for a missing line, so this fails when slot 14 is missing or logged
			// before slot 12.
			assertTrue(out.indexOf("scene: slot 14 GSGameKatinuki03_TotalRank") > out.indexOf("scene: slot 12 GSGameKatinuki01_ManzaiDemo"));
			// The trailing space in the prefix keeps other bank numbers that start with 2 from
			// matching.
			assertTrue("ranking saved", out.stream().anyMatch(l -> l.startsWith("save: bank 2 ")));
			assertTrue(s.clean());
			s.start.print("cpu: win-through in " + (System.currentTimeMillis() - t0) / 1000 + " s");
		}
	}
}
