/*
 * Final step of the classic garbage vanish: after 12 frames it decrements the moving-puyo count
 * and clears the cell with the classic flag set.
 */
package jp.calvotor.puyo15th.puyo.puyotask;

import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.PlayerData;

public class PuyoVanishOjaTaskClassic2 implements IPuyoTask {
    private static final int WAIT_FRAME = 12;

    @Override
	public void execute( PlayerData pd, FieldData fd ) {
        if( ++fd.piWork[1] >= WAIT_FRAME ) {
            pd.pPuyoFieldManager.decPuyoMove();
            FieldData.sClearData( pd.iId, fd, true );
        }
	}
}
