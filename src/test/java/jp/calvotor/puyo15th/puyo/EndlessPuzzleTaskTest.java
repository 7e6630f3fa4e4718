/*
 * Checks that endless puzzle mode takes its task from SDefNazo.ppTokoTaskQuestionData by rank. The
 * first task, at the starting level, uses rank 0. After the level is set to 35 and createTask is
 * called directly, the new task's time matches the first row of rank 3. Comparing only the time is
 * enough because the rows of a rank share it.
 */
package jp.calvotor.puyo15th.puyo;

import static jp.calvotor.puyo15th.puyo.RulesWorld.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jp.calvotor.puyo15th.puyo.data.SDefNazo;
import jp.calvotor.puyo15th.puyo.nazopuyo.ClPuyoTaskMode;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import org.junit.Test;

/**
 * Endless puzzle (mode 4): tasks come from the endless table, its rank following the player's
 * level. (How a task is judged is shared with the VS task rule: NazoTaskTest.)
 */
public class EndlessPuzzleTaskTest {

    @Test
    public void tasksComeFromTheEndlessTableByLevel() {
        // mode 4 plays rule 10 (GameWork.initialize); player 2 stays idle
        start(4, 10, 31);
        pd(1).bThinkFlg = false;
        play();
        ClPuyoTaskMode tasks = SVar.pClPuyoTaskMode;
        // Waits up to 600 frames for both a controllable field and an active task.
        assertTrue(runUntil(() -> state(0) == ClPuyoField.FD_ST.PUYO_MOVE && tasks.getIsTaskActive(), 600));

        // the first task: rank 0 (level below 10); at level 35, rank 3 (a rank's rows share their time)
        assertEquals(SDefNazo.ppTokoTaskQuestionData[0][0][1], tasks.getTaskData().getTime());
        pd(0).pPuyoLevel.setLevel(35);
        // The task is made directly, so the test does not have to play up to level 35.
        tasks.createTask();
        assertEquals(SDefNazo.ppTokoTaskQuestionData[3][0][1], tasks.getTaskData().getTime());
    }
}
