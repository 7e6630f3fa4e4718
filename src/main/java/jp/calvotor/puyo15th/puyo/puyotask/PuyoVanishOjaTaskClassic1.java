/*
 * First step of the classic-rule garbage vanish: it counts frames in fd.piWork[1] and sets state 4
 * on frame 3. On frame 15 it zeroes the counter, sets state 5 and moves to task 34.
 */
package jp.calvotor.puyo15th.puyo.puyotask;

import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoVanishOjaTaskClassic1 implements IPuyoTask {
    private static final int WAIT_FRAME = 3;
    private static final int BLINK_FRAME = 15;

    @Override
	public void execute( PlayerData pd, FieldData fd ) {
        fd.piWork[1]++;
        if( fd.piWork[1] >= WAIT_FRAME ) {
            if( fd.piWork[1] == WAIT_FRAME ) {
                fd.setState( 4 );
            }
            // BLINK_FRAME is compared with the total count and is not added to WAIT_FRAME, so
            // state 4 lasts frames 3 to 14.
            if( fd.piWork[1] >= BLINK_FRAME ) {
                fd.piWork[1] = 0;
                fd.setState( 5 );
                fd.setPuyoTask( SVar.pPuyoTaskManager.getTask( 34 ) );
            }
        }
	}
}
