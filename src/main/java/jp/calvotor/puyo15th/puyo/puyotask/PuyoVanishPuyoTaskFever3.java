/*
 * Shrinks the scale by 1536 per frame down to a floor of 2048. After fd.piWork[2] plus 2 frames it
 * spawns a splash effect, decrements the moving-puyo count and clears the cell.
 */
package jp.calvotor.puyo15th.puyo.puyotask;

import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoVanishPuyoTaskFever3 implements IPuyoTask {
    private static final int WAIT_FRAME = 2;
    private static final int D_SCALEX = 1536;
    private static final int D_SCALEX_TOTAL = 3072;
    private static final int SCALEX_START = 5120;
    private static final int SCALEX_END = 2048;

    @Override
	public void execute( PlayerData pd, FieldData fd ) {
        fd.iScaleX -= D_SCALEX;
        // From 5120 the scale goes to 3584 and then 2048 in two frames, a total of D_SCALEX_TOTAL.
        // Any extra frames from piWork[2] hold it at the floor.
        if( fd.iScaleX < SCALEX_END ) {
            fd.iScaleX = SCALEX_END;
        }
        fd.iScaleY = fd.iScaleX;
        if( ++fd.piWork[1] >= fd.piWork[2]+WAIT_FRAME ) {
            SVar.pGRGame3dPuyo.createSplashEffect(pd.iId,fd);
            pd.pPuyoFieldManager.decPuyoMove();
            FieldData.sClearData( pd.iId, fd, false );
        }
	}
}
