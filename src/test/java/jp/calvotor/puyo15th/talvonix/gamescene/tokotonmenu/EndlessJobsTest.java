package jp.calvotor.puyo15th.talvonix.gamescene.tokotonmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.IntSupplier;

import jp.calvotor.puyo15th.locallibrary.menu.IMenu;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.co.calvotor.puyo15th.google.monthly.GoogleInAppBilling;
import jp.co.calvotor.puyo15th.host.ShadowGLThreadSurfaceView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The endless jobs (members only) as a member reaches them from the launcher, driven by the
 * examples/endless-*.txt scripts. Scripted play (rotate and drop every pair) never beats the
 * stored seed records, so where a job rests on a new record the test gives player 1 a score a
 * good player would reach before the field fills.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLThreadSurfaceView.class)
public class EndlessJobsTest {

	@Before
	public void member() {
		GoogleInAppBilling.setSubscribedForTest(true);
	}

	@After
	public void trial() {
		GoogleInAppBilling.setSubscribedForTest(false);
	}

	/** The menu: the four rows (fever and puzzle unlocked in this build), records called and returned from, BACK. */
	@Test
	public void endlessMenu() throws Exception {
		EndlessRun r = new EndlessRun().boot();
		try {
			r.run("examples/endless-menu.txt", null, "wait scene 1");
			r.fast();
			r.run("examples/endless-menu.txt", "wait scene 1", "(endless menu)");
			assertEquals(4, ((IMenu) field(SVar.ppGameScene[5], "pMenu")).getItemCount());
			r.run("examples/endless-menu.txt", "(endless menu)", null);
			List<Integer> s = r.start.scenes();
			assertEquals(List.of(5, 7, 5, 4), s.subList(s.indexOf(5), s.size()));
		} finally {
			r.start.close();
		}
	}

	/** Endless VS: rule, character, matches until the CPU wins; a beaten record goes to bank 3; the menu leads to the title. */
	@Test
	public void endlessVs() throws Exception {
		EndlessRun r = new EndlessRun().boot();
		try {
			String f = "examples/endless-vs.txt";
			r.run(f, null, "wait scene 1");
			r.fast();
			r.run(f, "wait scene 1", "Ready, go");
			r.start.onGameThread(() -> SVar.pPlayerData[0].pPuyoScore.setScore(30000, false));
			newRecord(r, f);
			// then the called scenes return (16 -> 19 -> 18 -> 15), each turn of which may pass unseen
			// (as may the result's one frame between the dialog and the menu), before the match scene changes to the title
			List<Integer> s = r.start.scenes();
			assertEquals(List.of(5, 20, 10, 15, 18, 19, 30), s.subList(s.indexOf(5), s.indexOf(5) + 7));
			assertTrue(s.subList(s.indexOf(5) + 7, s.indexOf(5) + 9).contains(16));
			assertEquals(Integer.valueOf(2), s.get(s.size() - 1));
			assertEquals(1, SVar.pGameWork.getIMode());
			assertTrue(r.start.output().contains("save: bank 3 written (124 bytes)"));
			assertTrue(SVar.pRankingDataTokotai.getScore(SVar.pGameWork.getIRule()) >= 30000);
		} finally {
			r.start.close();
		}
	}

	/**
	 * Solo endless: handicap cancel goes back to character select, level 4 is the level
	 * played; a beaten record goes to bank 4 and is read back after a restart.
	 */
	@Test
	public void endlessSoloWithHandicap() throws Exception {
		String f = "examples/endless-solo.txt";
		int saved;
		Object record;
		EndlessRun r = new EndlessRun().boot();
		try {
			r.run(f, null, "wait scene 1");
			r.fast();
			r.run(f, "wait scene 1", "Ready, go");
			assertEquals(4, SVar.pGameWork.getIHandi(0));
			assertEquals(10, SVar.pPlayerData[0].pPuyoLevel.getLevel());
			r.start.onGameThread(() -> SVar.pPlayerData[0].pPuyoScore.setScore(30000, false));
			newRecord(r, f);
			List<Integer> s = r.start.scenes();
			// the result's one frame between the dialog (30) and the menu (16), and the called scenes' returns
			// after the menu, may pass unseen
			assertEquals(List.of(5, 10, 15, 22, 15, 10, 15, 22, 15, 19, 30), s.subList(s.indexOf(5), s.indexOf(5) + 11));
			assertTrue(s.subList(s.indexOf(5) + 11, s.indexOf(5) + 13).contains(16));
			assertEquals(Integer.valueOf(2), s.get(s.size() - 1));
			assertTrue(r.start.output().contains("save: bank 4 written (124 bytes)"));
			record = SVar.pRankingDataTokopuyo;
			saved = SVar.pRankingDataTokopuyo.getScore(2);
			assertTrue(saved >= 30000);
		} finally {
			r.start.close();
		}
		// a restart reads the record back from bank 4
		EndlessRun again = new EndlessRun().boot();
		try {
			again.run("examples/endless-records.txt", null, "wait scene 1");
			again.fast();
			again.run("examples/endless-records.txt", "wait scene 1", "# solo");
			assertNotSame(record, SVar.pRankingDataTokopuyo);
			assertEquals(saved, SVar.pRankingDataTokopuyo.getScore(2));
			again.run("examples/endless-records.txt", "# solo", null);
			assertEquals(3, again.start.getCurrentSlot());
		} finally {
			again.start.close();
		}
	}

	/** Endless fever (mode 3) at level 4; a beaten record goes to bank 5. */
	@Test
	public void endlessFever() throws Exception {
		playAlone("examples/endless-fever.txt", 3, 5, () -> SVar.pRankingDataTokofea.getScore(2));
	}

	/** Endless puzzle (mode 4, tasks from SDefNazo) at level 4; a beaten record goes to bank 6. */
	@Test
	public void endlessPuzzle() throws Exception {
		playAlone("examples/endless-puzzle.txt", 4, 6, () -> SVar.pRankingDataTokonazo.getScore(2));
	}

	/** Runs a one-player endless script (level 4, the ranking's level id 2) to a new record and the title. */
	private static void playAlone(String f, int mode, int bank, IntSupplier record) throws Exception {
		EndlessRun r = new EndlessRun().boot();
		try {
			r.run(f, null, "wait scene 1");
			r.fast();
			r.run(f, "wait scene 1", "Ready, go");
			assertEquals(mode, SVar.pGameWork.getIMode());
			assertEquals(4, SVar.pGameWork.getIHandi(0));
			r.start.onGameThread(() -> SVar.pPlayerData[0].pPuyoScore.setScore(30000, false));
			newRecord(r, f);
			List<Integer> s = r.start.scenes();
			// the result's one frame between the dialog (30) and the menu (16), and the called scenes' returns
			// after the menu, may pass unseen
			assertEquals(List.of(5, 10, 15, 22, 15, 19, 30), s.subList(s.indexOf(5), s.indexOf(5) + 7));
			assertTrue(s.subList(s.indexOf(5) + 7, s.indexOf(5) + 9).contains(16));
			assertEquals(Integer.valueOf(2), s.get(s.size() - 1));
			assertTrue(r.start.output().contains("save: bank " + bank + " written (124 bytes)"));
			assertTrue(record.getAsInt() >= 30000);
		} finally {
			r.start.close();
		}
	}

	/** Plays to the result; a new record waits for tap 0 (then its effect plays); runs the rest of the script. */
	private static void newRecord(EndlessRun r, String f) throws Exception {
		r.playToResult();
		r.run(f, "EndlessRun.playToResult", "wait scene 19");
		r.start.await("the new-record wait", () -> resultState() == 5);
		r.start.area(0);
		r.start.await("the new-record effect", () -> resultState() != 5);
		r.run(f, "wait scene 19", null);
	}

	private static int resultState() {
		try {
			return (Integer) field(SVar.ppGameScene[19], "iInnerSceneId");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
