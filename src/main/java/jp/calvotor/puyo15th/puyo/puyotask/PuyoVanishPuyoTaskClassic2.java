/*
 * Waits fd.piWork[2] plus 4 frames, then spawns a splash effect, zeroes the counter and moves to
 * task 31. The scale is not changed in this step.
 */
package jp.calvotor.puyo15th.puyo.puyotask;

import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoVanishPuyoTaskClassic2 implements IPuyoTask {
    private static final int WAIT_FRAME = 4;

    @Override
	public void execute( PlayerData pd, FieldData fd ) {
        if( ++fd.piWork[1] >= fd.piWork[2]+WAIT_FRAME ) {
            SVar.pGRGame3dPuyo.createSplashEffect(pd.iId,fd);
            fd.piWork[1] = 0;
            fd.setPuyoTask( SVar.pPuyoTaskManager.getTask( 31 ) );
        }
	}
}
