/*
 * Like the second ground task but without its one-call wait: each call checks whether the 3D field
 * puyo's classic ground animation has finished and, once it has, calls decPuyoMove, returns the
 * cell to setNormal and rechecks links.
 */
package jp.calvotor.puyo15th.puyo.puyotask;

import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoGroundPuyoTask3 implements IPuyoTask {

    @Override
    public void execute( PlayerData pd, FieldData fd )
    {
        if ( SVar.pGRGame3dPuyo.ppXGRGame3dPuyoFieldPuyo[pd.iId].getFieldPuyo(fd.iPos).getIsFinishClassicGroundAnimation() )
        {
			pd.pPuyoFieldManager.decPuyoMove();
                
            fd.setNormal();
                
            fd.chkLink();
        }
	}
}
