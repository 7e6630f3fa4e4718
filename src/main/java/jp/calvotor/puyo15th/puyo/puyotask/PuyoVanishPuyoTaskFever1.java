/*
 * First step of the fever puyo vanish: after 3 frames it sets both scales to 4096, zeroes the
 * counter, sets state 5 and passes the cell to task 28 for the grow phase.
 */
package jp.calvotor.puyo15th.puyo.puyotask;

import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoVanishPuyoTaskFever1 implements IPuyoTask {
    private static final int WAIT_FRAME = 3;

    @Override
	public void execute( PlayerData pd, FieldData fd ) {
        if( ++fd.piWork[1] >= WAIT_FRAME ) {
            fd.iScaleX = 4096;
            fd.iScaleY = 4096;
            fd.piWork[1] = 0;
            fd.setState( 5 );
            fd.setPuyoTask( SVar.pPuyoTaskManager.getTask( 28 ) );
        }
	}
}
