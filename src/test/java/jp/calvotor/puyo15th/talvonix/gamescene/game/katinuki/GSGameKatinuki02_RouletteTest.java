/*
 * Plays the win-through example script to the point where the CPU plays. The human side shifts
 * each new pair along a fixed cycle of key presses while the test records the CPU's best clear
 * count, longest chain and the garbage on the player's field. It then checks the winner's and
 * loser's field states, finishes the script, and checks the scene order and the bank 7 save in the
 * output.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.game.katinuki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import jp.calvotor.puyo15th.puyo.FieldData;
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
 * Job: the win-through (mode 0) from the menu to the match and its end, examples/win-through.txt:
 * select, opening demo, roulette (rule saved in bank 7), a match the CPU plays (it clears, chains
 * and sends garbage), the result, and (trial user) the trial screen, whose tap 1 leads to the
 * title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLThreadSurfaceView.class)
public class GSGameKatinuki02_RouletteTest {

	@Test
	public void winThroughRunsFromSelectThroughAMatchTheCpuPlays() throws Exception {
		List<String> script = ScriptSession.example("win-through.txt");
		int result = script.indexOf("wait scene 18        # the CPU plays, nobody moves the player's pairs: result, the CPU won");
		try (ScriptSession s = new ScriptSession(false)) {
			s.run(script.subList(0, result));
			// The match's scores are cleared when it ends: watch them while it runs. The test plays
			// the human side just enough to outlast the CPU's first chains: each new pair goes to
			// another column (with the pairs left alone, column 3 may fill first).
			int[] cpu = new int[3];
			KumiPuyoManager pair = SVar.pPlayerData[0].pKumiPuyoManager;
			// The five key groups are used in turn, with n%5 picking the group.
			String[][] moves = { { "LEFT", "LEFT" }, { "RIGHT", "RIGHT", "RIGHT" }, { "LEFT" }, { "RIGHT", "RIGHT" }, { "RIGHT" } };
			for (int n = 0; s.start.getCurrentSlot() != 18; n++) {
				s.await("a new pair or the result", () -> {
					PlayerData p = SVar.pPlayerData[1];
					cpu[0] = Math.max(cpu[0], p.pPuyoScore.iRemovePuyoCountTotal);
					cpu[1] = Math.max(cpu[1], p.pPuyoScore.getRensaCountMax());
					cpu[2] = Math.max(cpu[2], garbageOn(SVar.pPlayerData[0]));
					// A new pair shows upright in column 3, so both halves there mark its arrival;
					// the await also ends once the result scene (18) is current.
					return s.start.getCurrentSlot() == 18
							|| pair.bIsVisible && pair.getMapXLeft() == 3 && pair.getMapXRight() == 3;
				});
				// No keys are sent once the result scene is current.
				if (s.start.getCurrentSlot() != 18) {
					for (String k : moves[n % moves.length]) {
						s.start.key(k);
					}
				}
			}
			int winner = SVar.pGameWork.getIWinPlayerId();
			s.start.print("cpu: the CPU cleared " + cpu[0] + " pieces, longest chain " + cpu[1] + ", garbage fallen on the player " + cpu[2] + ", rule " + SVar.pGameWork.getIRule()
					+ ", winner " + (winner + 1) + "P");
			assertEquals(0, SVar.pGameWork.getIMode());
			// the last one standing wins (ClPuyoMain.chkEndGame): a chance chain of the player's may
			// top the CPU out, so the side is the one whose field did not fill
			assertTrue("the loser's field filled", SVar.pPlayerData[1 - winner].pPuyoFieldManager.checkPD_STFieldState(4));
			assertFalse("the winner's did not", SVar.pPlayerData[winner].pPuyoFieldManager.checkPD_STFieldState(4));
			assertTrue("the CPU cleared pieces", cpu[0] >= 4);
			assertTrue("and sent garbage that fell on the player", cpu[2] > 0);
			s.run(script.subList(result + 1, script.size()));
			List<Integer> scenes = s.start.scenes();
			// From the first menu scene (4), the six scenes come in this order.
			assertEquals(List.of(4, 10, 12, 13, 15, 18), scenes.subList(scenes.indexOf(4), scenes.indexOf(4) + 6));
			// Scene 23 comes after the result.
			assertTrue(scenes.indexOf(23) > scenes.indexOf(18));
			assertEquals(2, s.start.getCurrentSlot());
			List<String> out = s.start.output();
			int roulette = out.indexOf("scene: slot 13 GSGameKatinuki02_Roulette");
			int match = out.indexOf("scene: slot 15 GSGamePuyoGameMain");
			// The end index match+2 also takes in the line just after the match scene line, so the
			// save may come right after it.
			assertTrue("rule saved", out.subList(roulette, match + 2).stream().anyMatch(l -> l.startsWith("save: bank 7 ")));
			assertTrue(s.clean());
		}
	}

	/**
	 * Garbage pieces on a field: plain garbage (6) and the big pieces it may merge into (15-18)
	 * come only from garbage received; the treasure rule's opening field has hard garbage (8).
	 */
	private static int garbageOn(PlayerData p) {
		// Counts kind 6 and kinds 15 to 18 but not 8: a field with two 6s and one 16 gives 3, and
		// any 8s add nothing.
		int n = 0;
		for (FieldData f : p.pPuyoFieldManager.pField) {
			int k = f.getKind();
			n += k == 6 || k >= 15 && k <= 18 ? 1 : 0;
		}
		return n;
	}
}
