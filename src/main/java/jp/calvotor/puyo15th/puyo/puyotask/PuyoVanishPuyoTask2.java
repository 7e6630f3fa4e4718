/*
 * Grows the puyo's scale by 512 per frame up to a cap of 5120, with Y following X, and after 2
 * frames zeroes the counter and hands the cell to task 27.
 */
package jp.calvotor.puyo15th.puyo.puyotask;

import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoVanishPuyoTask2 implements IPuyoTask {
    private static final int WAIT_FRAME = 2;
    private static final int D_SCALEX = 512;
    private static final int D_SCALEX_TOTAL = 1024;
    private static final int SCALEX_MAX = 5120;

    @Override
	public void execute( PlayerData pd, FieldData fd ) {
        fd.iScaleX += D_SCALEX;
        if( fd.iScaleX > SCALEX_MAX ) {
            fd.iScaleX = SCALEX_MAX;
        }
        fd.iScaleY = fd.iScaleX;
        // When entered from task 8, which sets 4096, the two frames give 4608 and then 5120, so
        // the cap is reached just as this step ends.
        if( ++fd.piWork[1] >= WAIT_FRAME ) {
            fd.piWork[1] = 0;
            fd.setPuyoTask( SVar.pPuyoTaskManager.getTask( 27 ) );
        }
	}
}
