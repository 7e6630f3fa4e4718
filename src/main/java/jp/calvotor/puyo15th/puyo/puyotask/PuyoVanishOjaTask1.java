/*
 * First step of the standard garbage vanish: it counts 8 frames in fd.piWork[1], then zeroes the
 * counter, sets state 5 and hands the cell to task 32.
 */
package jp.calvotor.puyo15th.puyo.puyotask;

import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoVanishOjaTask1 implements IPuyoTask {
    private static final int WAIT_FRAME = 8;

    @Override
	public void execute( PlayerData pd, FieldData fd ) {
        if( ++fd.piWork[1] >= WAIT_FRAME ) {
            fd.piWork[1] = 0;
            fd.setState( 5 );
            fd.setPuyoTask( SVar.pPuyoTaskManager.getTask( 32 ) );
        }
	}
}
