package jp.calvotor.puyo15th.talvonix.gamescene.game.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import jp.calvotor.puyo15th.puyo.PuyoRuleEdit;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.talvonix.def.game.SDefRuleEdit;
import jp.calvotor.puyo15th.talvonix.savedata.ruleedit.RuleEditForFreeVS;
import jp.co.calvotor.puyo15th.google.monthly.ScriptSession;
import jp.co.calvotor.puyo15th.host.ShadowGLThreadSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Free VS with rule edit, a member path: each job is run from the launcher with its
 * example script (examples/free-vs-*.txt, at ScriptSession's fast frame rate: the match is long) and judged by
 * the scenes shown, the save banks written and the game's rule and match state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLThreadSurfaceView.class)
public class FreeVsJobsTest {

	/** Rule select: in free-VS mode a locked rule's row does nothing, an opened one opens its rule edit. */
	@Test
	public void ruleSelectOpensRuleEdit() throws Exception {
		try (ScriptSession s = new ScriptSession(true)) {
			s.run(ScriptSession.example("free-vs-rule-select.txt"));
			assertTrue(s.clean());
			List<Integer> scenes = s.start.scenes();
			assertEquals(List.of(4, 20, 21), scenes.subList(scenes.size() - 3, scenes.size()));
			assertEquals(5, SVar.pGameWork.getIMode());
			assertEquals(1, SVar.pGameWork.getIRule());
		}
	}

	/** Rule select: the up arrow on the top row scrolls the list; all five bar layers move together, a row (73) apart. */
	@Test
	public void ruleListScrollMovesEveryBar() throws Exception {
		try (ScriptSession s = new ScriptSession(true)) {
			List<String> script = ScriptSession.example("free-vs-rule-select.txt");
			s.run(script.subList(0, script.indexOf("wait scene 20") + 2));
			s.start.setFrameWait(33);
			s.run("area 7");
			int[] y = new int[6];
			s.await("the bars mid-scroll", () -> {
				try {
					s.start.onGameThread(() -> {
						for (int i = 1; i <= 5; i++) {
							y[i] = SVar.pGRMenu3d.ppGraphicsLayer[i].getOffsetY();
						}
					});
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
				return y[2] % 73 != 0;
			});
			for (int i = 1; i < 5; i++) {
				assertEquals("layer " + (i + 1), y[i] + 73, y[i + 1]);
			}
		}
	}

	/** Rule edit: R/L change a row, reset restores the defaults, play saves bank 9; the next start reads it. */
	@Test
	public void ruleEditSurvivesRestart() throws Exception {
		RuleEditForFreeVS first;
		try (ScriptSession s = new ScriptSession(true)) {
			s.run(ScriptSession.example("free-vs-rule-edit.txt"));
			assertTrue(s.clean());
			List<String> out = s.start.output();
			List<String> afterEdit = out.subList(out.indexOf("scene: slot 21 GSGameFree02_RuleEdit"), out.size());
			assertTrue(afterEdit.indexOf("save: bank 9 written (344 bytes)") >= 0);
			assertTrue(afterEdit.indexOf("save: bank 9 written (344 bytes)") < afterEdit.indexOf("scene: slot 10 GSGameSelectCharacter"));
			first = SVar.mRuleEditForFreeVS;
		}
		try (ScriptSession s = new ScriptSession(true)) {
			s.run(ScriptSession.example("free-vs-rule-edit-restart.txt"));
			assertTrue(s.clean());
			assertEquals(21, s.start.getCurrentSlot());
			assertNotSame(first, SVar.mRuleEditForFreeVS);
			// the saved rule 0: the defaults (the garbage rate edit was reset) but pieces to clear 3
			PuyoRuleEdit defaults = new PuyoRuleEdit();
			defaults.initialize(5, 0);
			for (int row = 0; row < SDefRuleEdit.ppiRULE_ITEM[0].length - 2; row++) {
				assertEquals("row " + row, row == 3 ? 3 : defaults.getValue(0, row), SVar.pRuleEdit.getValue(0, row));
			}
		}
	}

	/** The match: two characters, both handicaps, the match under the edited rule to 2 wins, result, menu. */
	@Test
	public void matchUnderEditedRule() throws Exception {
		try (ScriptSession s = new ScriptSession(true)) {
			s.run(ScriptSession.example("free-vs-match.txt"));
			assertTrue(s.clean());
			List<Integer> scenes = s.start.scenes();
			int from = scenes.indexOf(21);
			// the result (18) is back from the achievement dialog (30) for one game frame before it calls the
			// menu (16), and the called scenes' returns (18, 15) after it: each may pass unseen before rule select (20)
			assertEquals(List.of(21, 10, 15, 22, 15, 18, 30), scenes.subList(from, from + 7));
			assertTrue(scenes.subList(from + 7, from + 9).contains(16));
			assertEquals(Integer.valueOf(20), scenes.get(scenes.size() - 1));
			assertEquals(0, SVar.pGameWork.getISelectedCharacterId(0));
			assertEquals(1, SVar.pGameWork.getISelectedCharacterId(1));
			assertEquals(4, SVar.pGameWork.getIHandi(0));
			assertEquals(0, SVar.pGameWork.getIHandi(1));
			// both fields played with the edited number of pieces to clear (default 4)
			assertEquals(5, SVar.pPlayerData[0].pPuyoRule.iPuyoVanishCount);
			assertEquals(5, SVar.pPlayerData[1].pPuyoRule.iPuyoVanishCount);
			// 1P stands still; in free VS the winner is set only once a side has 2 game wins
			assertEquals(1, SVar.pGameWork.getIWinPlayerId());
		}
	}
}
