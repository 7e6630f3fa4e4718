/*
 * Classic ground step that waits for the 3D field puyo's classic ground animation to finish, then
 * calls decPuyoMove, setNormal and chkLink. A nonzero piWork[0] is cleared first, which delays the
 * check by one call.
 */
package jp.calvotor.puyo15th.puyo.puyotask;

import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoGroundPuyoTask2 implements IPuyoTask
{

    @Override
    public void execute( PlayerData pd, FieldData fd )
    {
        if ( fd.piWork[0] != 0 )
        {
            fd.piWork[0] = 0;
        }
        else
        {
			if(SVar.pGRGame3dPuyo.ppXGRGame3dPuyoFieldPuyo[pd.iId].getFieldPuyo(fd.iPos).getIsFinishClassicGroundAnimation())
			{
					pd.pPuyoFieldManager.decPuyoMove();
                
                fd.setNormal();
                    
                fd.chkLink();    
			}
		}
	}
}
