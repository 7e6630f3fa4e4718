/*
 * Final step of the standard garbage vanish: after 10 more frames it decrements the moving-puyo
 * count and clears the cell with the classic flag off.
 */
package jp.calvotor.puyo15th.puyo.puyotask;

import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.PlayerData;

public class PuyoVanishOjaTask2 implements IPuyoTask {
    private static final int WAIT_FRAME = 10;

    @Override
	public void execute( PlayerData pd, FieldData fd ) {
        if( ++fd.piWork[1] >= WAIT_FRAME ) {
            pd.pPuyoFieldManager.decPuyoMove();
            FieldData.sClearData( pd.iId, fd, false );
        }
	}
}
