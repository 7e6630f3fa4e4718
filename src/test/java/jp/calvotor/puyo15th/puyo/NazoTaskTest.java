/*
 * Plants the same two-step chain as ChainRuleTest and replaces the active task with the table's
 * first row, a chain of 2 or more. The task count goes from 0 to 1 at chain step 2, with player 0
 * as the clearer, which shows the task is judged during the chain rather than after it.
 */
package jp.calvotor.puyo15th.puyo;

import static jp.calvotor.puyo15th.puyo.RulesWorld.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jp.calvotor.puyo15th.puyo.data.SDefNazo;
import jp.calvotor.puyo15th.puyo.nazopuyo.ClPuyoTaskMode;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import org.junit.Test;

/** The task ("nazo") rule 10 in free VS (mode 5). */
public class NazoTaskTest {

    @Test
    public void chainTaskIsClearedByTheChainItAsksFor() {
        start(5, 10, 31);
        pd(1).bThinkFlg = false;
        play();
        ClPuyoTaskMode tasks = SVar.pClPuyoTaskMode;
        assertTrue(runUntil(() -> state(0) == ClPuyoField.FD_ST.PUYO_MOVE && tasks.getIsTaskActive(), 600));
        // The first task of the table: a chain of 2 or more.
        int[] row = SDefNazo.ppTaskQuestionData[0][0];
        // Overwrites the task the game chose, so the result does not depend on which task the seed
        // picked.
        tasks.getTaskData().setData(row);
        assertEquals(0, tasks.getTaskCnt());

        setField(0, "", "34112", "222");
        setPair(pd(0).pKumiPuyoManager.ppKumiPuyo[0], RED, RED);
        // The wait ends as soon as the count rises, so iRensaCount below is read at the step where
        // the task was judged.
        assertTrue(runUntil(() -> tasks.getTaskCnt() > 0, 3000));
        // Judged at the second step of the chain.
        assertEquals(2, pd(0).pPuyoScore.iRensaCount);
        assertEquals(1, tasks.getTaskCnt());
        assertEquals(0, tasks.getClearPlayer());
    }
}
