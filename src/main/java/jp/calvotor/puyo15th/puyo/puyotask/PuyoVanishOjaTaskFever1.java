/*
 * First step of the fever-rule garbage vanish: after 4 frames counted in fd.piWork[1] it zeroes
 * the counter, sets state 5 and switches to task 33.
 */
package jp.calvotor.puyo15th.puyo.puyotask;

import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoVanishOjaTaskFever1 implements IPuyoTask {
    private static final int WAIT_FRAME = 4;

    @Override
	public void execute( PlayerData pd, FieldData fd ) {
        if( ++fd.piWork[1] >= WAIT_FRAME ) {
            fd.piWork[1] = 0;
            fd.setState( 5 );
            fd.setPuyoTask( SVar.pPuyoTaskManager.getTask( 33 ) );
        }
	}
}
