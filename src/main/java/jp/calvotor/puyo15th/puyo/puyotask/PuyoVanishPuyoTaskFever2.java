/*
 * Grows the scale by 1024 up to a cap of 5120, with Y following X, then zeroes the counter and
 * hands the cell to task 29.
 */
package jp.calvotor.puyo15th.puyo.puyotask;

import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoVanishPuyoTaskFever2 implements IPuyoTask {
    private static final int WAIT_FRAME = 1;
    private static final int D_SCALEX = 1024;
    private static final int D_SCALEX_TOTAL = 1024;
    private static final int SCALEX_MAX = 5120;

    @Override
	public void execute( PlayerData pd, FieldData fd ) {
        fd.iScaleX += D_SCALEX;
        if( fd.iScaleX > SCALEX_MAX ) {
            fd.iScaleX = SCALEX_MAX;
        }
        fd.iScaleY = fd.iScaleX;
        // WAIT_FRAME is 1, so the pre-incremented counter meets it on the first call. Coming from
        // task 9, 4096 becomes 5120 and the step ends at once.
        if( ++fd.piWork[1] >= WAIT_FRAME ) {
            fd.piWork[1] = 0;
            fd.setPuyoTask( SVar.pPuyoTaskManager.getTask( 29 ) );
        }
	}
}
