/*
 * Gives CPU player 1 a field where exactly one move, a red pair standing upright on column 5, sets
 * off a two-step chain. It then starts the player's thinking and plays until the player scores a
 * chain or has used more than two pairs. A maximum chain of 2 shows that the CPU found that move.
 */
package jp.calvotor.puyo15th.puyo;

import static jp.calvotor.puyo15th.puyo.RulesWorld.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The CPU player (PuyoThinkData) in free VS (mode 5), rule 1. */
public class PuyoThinkDataTest {

    @Test
    public void cpuFiresTheChainOneMoveMakes() {
        start(5, 1, 99);
        // Only a red pair stood upright on column 5 (not where it appears) sets off the two reds
        // of column 6 and then the blues.
        setField(1, "", "", "", "", "222", "34112");
        setPair(pd(1).pKumiPuyoManager.ppKumiPuyo[1], RED, RED);
        setPair(pd(1).pKumiPuyoManager.ppKumiPuyo[2], YELLOW, GREEN);
        // Thinking starts after the field and pairs are planted, so the CPU plans on them.
        pd(1).pThinkWork.puyoThinkStart(1);
        play();
        assertTrue(runUntil(() -> pd(1).pPuyoScore.getRensaCountMax() > 0 || pd(1).iKumiCount > 2, 3000));
        assertEquals(2, pd(1).pPuyoScore.getRensaCountMax());
    }
}
