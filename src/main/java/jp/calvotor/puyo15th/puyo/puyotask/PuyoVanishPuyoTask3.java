/*
 * Shrinks the scale by 768 per frame down to a floor of 2048. Once the frame count reaches
 * fd.piWork[2] plus 4, it spawns a splash effect, decrements the moving-puyo count and clears the
 * cell.
 */
package jp.calvotor.puyo15th.puyo.puyotask;

import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoVanishPuyoTask3 implements IPuyoTask {
    private static final int WAIT_FRAME = 4;
    private static final int D_SCALEX = 768;
    private static final int D_SCALEX_TOTAL = 3072;
    private static final int SCALEX_START = 5120;
    private static final int SCALEX_END = 2048;

    @Override
	public void execute( PlayerData pd, FieldData fd ) {
        fd.iScaleX -= D_SCALEX;
        if( fd.iScaleX < SCALEX_END ) {
            fd.iScaleX = SCALEX_END;
        }
        fd.iScaleY = fd.iScaleX;
        // fd.piWork[2] adds extra frames to the wait. With it at 0 the step ends on frame 4, just
        // as 5120 shrinks to 2048 (5120 - 4*768).
        if( ++fd.piWork[1] >= fd.piWork[2]+WAIT_FRAME ) {
            SVar.pGRGame3dPuyo.createSplashEffect(pd.iId,fd);
            pd.pPuyoFieldManager.decPuyoMove();
            FieldData.sClearData( pd.iId, fd, false );
        }
	}
}
