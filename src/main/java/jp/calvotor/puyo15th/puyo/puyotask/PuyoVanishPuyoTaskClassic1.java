/*
 * First step of the classic puyo vanish: it counts frames in fd.piWork[1] and switches to state 4
 * at frame 3. After 12 more frames it zeroes the counter, sets state 5 and moves to task 30.
 */
package jp.calvotor.puyo15th.puyo.puyotask;

import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoVanishPuyoTaskClassic1 implements IPuyoTask {
    private static final int WAIT_FRAME = 3;
    private static final int BLINK_FRAME = 12;

    @Override
	public void execute( PlayerData pd, FieldData fd ) {
        fd.piWork[1]++;
        if( fd.piWork[1] >= WAIT_FRAME ) {
            if( fd.piWork[1] == WAIT_FRAME ) {
                fd.setState( 4 );
            }
            // The step ends at count 15 (3+12), so state 4 covers frames 3 to 14.
            if( fd.piWork[1] >= (WAIT_FRAME+BLINK_FRAME) ) {
                fd.piWork[1] = 0;
                fd.setState( 5 );
                fd.setPuyoTask( SVar.pPuyoTaskManager.getTask( 30 ) );
            }
        }
	}
}
