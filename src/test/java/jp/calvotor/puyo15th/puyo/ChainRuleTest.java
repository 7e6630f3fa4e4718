/*
 * Drives the puyo rule engine headless through RulesWorld. start picks the mode, rule and random
 * seed; setField and setPair plant puyos; play runs the game. runUntil then advances frames until
 * a condition holds or the frame limit runs out. Player 1's thinking is switched off, so only
 * player 0's planted move acts.
 */
package jp.calvotor.puyo15th.puyo;

import static jp.calvotor.puyo15th.puyo.RulesWorld.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Free VS (mode 5) with the standard rule 1; both players play by keys and press none. */
public class ChainRuleTest {

    /**
     * The red pair dropped on column 3 joins the two reds of column 2 (step 1); the blue above
     * them falls next to the three blues of column 3 (step 2). The chain's score sends garbage.
     */
    @Test
    public void twoChainScoresByTheRuleTablesAndSendsGarbage() {
        start(5, 1, 4242);
        pd(1).bThinkFlg = false;
        play();
        assertTrue(runUntil(() -> state(0) == ClPuyoField.FD_ST.PUYO_MOVE, 600));
        // The field is planted only after player 0 reaches PUYO_MOVE, so the game's start-up no
        // longer acts on it.
        setField(0, "", "34112", "222");
        setPair(pd(0).pKumiPuyoManager.ppKumiPuyo[0], RED, RED);
        assertTrue(runUntil(() -> state(0) == ClPuyoField.FD_ST.PUYO_RENSA_COUNT_CHECK, 3000));
        PuyoScore score = pd(0).pPuyoScore;
        // The score is read at the first chain count check, so anything scored before this chain
        // is left out.
        int before = score.getScore();
        assertTrue(runUntil(() -> state(0) == ClPuyoField.FD_ST.PUYO_MOVE, 3000));

        assertEquals(2, score.getRensaCountMax());
        // Only the green and yellow of column 2 are left.
        assertEquals(2, pd(0).pPuyoFieldManager.iPuyoCount);
        assertEquals(GREEN, kind(0, 2, 14));
        assertEquals(YELLOW, kind(0, 2, 13));
        // 4 puyos = 40 points a step; step 1 rates x1, step 2 by the rule's chain table (x8).
        PuyoRule4PlayerData rule = pd(0).pPuyoRule;
        // Worked example: if piRensaTable[1][0] is 256, then 40 * 256 / 32 = 320, and 40 for step
        // 1 plus 320 makes the 360 asserted below.
        int step2 = 40 * rule.piRensaTable[1][0] / 32;
        assertEquals(40 + step2, score.getScore() - before);
        assertEquals(360, score.getScore() - before);

        // 360 points at 70 points a puyo: 5 ojama land on player 1 when its next pair lands.
        assertTrue(runUntil(() -> count(1, OJAMA) > 0 && state(1) == ClPuyoField.FD_ST.PUYO_MOVE, 3000));
        // Worked example: 360 / 70 = 5 by integer division, and the remainder of 10 is dropped.
        assertEquals(360 / rule.iOjaRate, count(1, OJAMA));
        assertEquals(0, count(0, OJAMA));
    }

    /**
     * Rule 8, water from row 6 down: the four greens at the surface of columns 1 and 2 vanish, and
     * the red and the blue standing on them above the water both drop in. The blue, entering last,
     * takes the surface and pushes the red one row down.
     */
    @Test
    public void puyosAboveTheWaterAllDropIntoIt() {
        start(5, 8, 4242);
        pd(1).bThinkFlg = false;
        play();
        assertTrue(runUntil(() -> state(0) == ClPuyoField.FD_ST.PUYO_MOVE, 600));
        // Rule 8 sets the water height to 6, as the setup for the drop below relies on.
        assertEquals(6, pd(0).pWaterRuleData.iHeight);
        setField(0, "454545433" + "12", ".......33");
        setPair(pd(0).pKumiPuyoManager.ppKumiPuyo[0], YELLOW, YELLOW);
        // The test waits for CHECK_ZENKESHI, which is reached after the chain has settled and
        // before the next pair is controlled.
        assertTrue(runUntil(() -> state(0) == ClPuyoField.FD_ST.CHECK_ZENKESHI, 3000));

        assertEquals(0, kind(0, 1, 5));
        assertEquals(BLUE, kind(0, 1, 6));
        assertEquals(RED, kind(0, 1, 7));
        assertEquals(YELLOW, kind(0, 1, 8));
        assertEquals(1, count(0, RED));
        assertEquals(1, count(0, BLUE));
    }
}
