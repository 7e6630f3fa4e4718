/*
 * Runs the games-service example as a member, with sign-in forced to succeed or left failing. The
 * raw script is split at two comment markers so the test can do what script lines cannot: call the
 * achievement list entry on the game thread, and force a VS match to a result by sending garbage.
 * play() returns what the games client recorded, and each test compares that with what SVar's rule
 * and win count lead it to expect.
 */
package jp.co.calvotor.puyo15th.google.monthly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.google.example.games.basegameutils.BaseGameActivity;

import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.talvonix.gamescene.score.XUtilGSScore_ForGoogle;
import jp.calvotor.puyo15th.talvonix.gpgs.def.PSDefGpgsIdTable;
import jp.co.calvotor.puyo15th.host.ShadowGLThreadSurfaceView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job: the games service, from examples/games-service.txt as a member: the
 * records screen's game-service view (slot 35) and the achievements an endless VS result hands on
 * (slot 30). Sign-in fails unless the test makes it succeed (the sign-in stand-in's test switch).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLThreadSurfaceView.class)
public class GamesServiceTest {

	private static final String ACHIEVEMENTS_VIEW = "activity outside the app (not started): com.google.android.gms.games.VIEW_ACHIEVEMENTS null";

	/** Garbage of one send: 12 rows of 6, a field's worth. */
	private static final int GARBAGE = 72;

	@After
	public void signInFails() {
		// A static switch, reset after each test so a signed-in test does not carry over.
		BaseGameActivity.setSignInSucceedsForTest(false);
	}

	/** Signed in: the achievements view opens; what the run won reaches the games client. */
	@Test
	public void signedInMemberReachesTheGamesService() throws Exception {
		BaseGameActivity.setSignInSucceedsForTest(true);
		try (ScriptSession s = new ScriptSession(true)) {
			List<String> handed = play(s);
			assertTrue(s.start.output().contains(ACHIEVEMENTS_VIEW));
			// the first win at the rule played (achievement 44 + rule), and the run's wins (one, or
			// two if a send reached the next CPU) for each total-win achievement (56 to 59)
			List<String> expected = new ArrayList<String>();
			// The unlock index is 44 offset by the rule, so rule 2, for example, gives index 46.
			expected.add("unlock " + PSDefGpgsIdTable.ACHIEVEMENT_ID_TABLE[44 + SVar.pGameWork.getIRule()]);
			for (int id = 56; id < 60; id++) {
				// Each of indexes 56 to 59 must be incremented by player 1's win count.
				expected.add("increment " + PSDefGpgsIdTable.ACHIEVEMENT_ID_TABLE[id] + " " + SVar.pGameWork.getIWinCount(0));
			}
			assertEquals(expected, handed);
			assertTrue(s.clean());
		}
	}

	/** Not signed in: slot 35 shows its sign-in error and no view; nothing reaches the games client. */
	@Test
	public void withoutSignInNothingReachesTheGamesService() throws Exception {
		try (ScriptSession s = new ScriptSession(true)) {
			// dialog 1 answers the sign-in error dialog once the view call has brought it up.
			List<String> handed = play(s, "dialog 1");
			List<String> out = s.start.output();
			assertTrue(out.stream().anyMatch(l -> l.startsWith("dialog: \"エラー\" \"ログインに失敗しました。\\n通信環境")));
			assertFalse(out.contains(ACHIEVEMENTS_VIEW));
			assertEquals(List.of(), handed);
			assertTrue(s.clean());
		}
	}

	/**
	 * Runs the script with the test's parts: slot 35 called as the records screen's achievements
	 * entry does (then the lines given), and the match: the game's own garbage send
	 * (PuyoOjama.debugSendOjamaForce) tops out the CPU (a win), then the player. Prints and
	 * returns what the games client was handed.
	 */
	private static List<String> play(ScriptSession s, String... afterView) throws Exception {
		// Read raw, comments included, so the marker lines can be found. Steps skip them as
		// comments.
		List<String> script = ScriptSession.example("games-service.txt");
		int view = indexOf(script, "# (the test calls slot 35");
		int match = indexOf(script, "# (the test plays");
		s.run(script.subList(0, view));
		// Runs between two frames with the game thread's monitor held, in the same way the records
		// screen's entry calls it.
		s.start.onGameThread(() -> new XUtilGSScore_ForGoogle().callAchievementList());
		// Waits until slot 35 is current or has been entered since the step began.
		s.run("wait scene 35");
		s.run(afterView);
		s.run(script.subList(view, match));
		PlayerData player = SVar.pPlayerData[0];
		PlayerData cpu = SVar.pPlayerData[1];
		// Loops while match slot 15 is current, letting 30 frames pass on each turn.
		for (int sends = 0; s.start.getCurrentSlot() == 15; s.start.frames(30)) {
			// Until player 1 has a win the CPU is the target. After that the player is, which ends
			// the run.
			PlayerData loser = SVar.pGameWork.getIWinCount(0) == 0 ? cpu : player;
			// A new send is made only when the target has no garbage waiting or falling, so sends
			// do not pile up.
			if (loser.pPuyoOjama.getSumWaitAndFireOja() == 0) {
				// At most 10 sends. The count so far is the failure message.
				assertTrue("garbage sends: " + sends, sends++ < 10);
				// The target's opponent sends, so the garbage lands on the target.
				s.start.onGameThread(() -> (loser == cpu ? player : cpu).pPuyoOjama.debugSendOjamaForce(GARBAGE));
			}
		}
		s.run(script.subList(match, script.size()));
		// Reads the games client of the Activity that is current at the end of the script.
		List<String> handed = ((BaseGameActivity) s.start.current()).getGamesClient().getHanded();
		handed.forEach(h -> s.start.print("games client: " + h));
		return handed;
	}

	private static int indexOf(List<String> script, String prefix) {
		for (int i = 0; i < script.size(); i++) {
			if (script.get(i).startsWith(prefix)) {
				return i;
			}
		}
		throw new IllegalArgumentException(prefix);
	}
}
