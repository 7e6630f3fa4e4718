/*
 * Waits, one call per frame, until this cell's 3D field puyo reports that its vanish animation is
 * finished. Then it decrements the moving-puyo count and clears the cell.
 */
package jp.calvotor.puyo15th.puyo.puyotask;

import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoVanishKataTask1 implements IPuyoTask {
	
    @Override
	public void execute( PlayerData pd, FieldData fd ) {
		if ( SVar.pGRGame3dPuyo.ppXGRGame3dPuyoFieldPuyo[pd.iId].getFieldPuyo(fd.iPos).getIsFinishKataPuyoVanishAnimation() ) {
            pd.pPuyoFieldManager.decPuyoMove();
            FieldData.sClearData( pd.iId, fd, pd.checkRuleFlgIsClassic() );
		}
	}
}
