/*
 * Waits until the 3D field puyo at fd.iPos reports that its vanish animation has finished. It then
 * writes value 6 into the field at that cell's column and row, calls decPuyoMove and returns the
 * cell to setNormal. Until then each call does nothing.
 */
package jp.calvotor.puyo15th.puyo.puyotask;

import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyo.SDefPuyoData;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoChangeKataTask1 implements IPuyoTask
{

	@Override
	public void execute( PlayerData pd, FieldData fd )
	{
		if( SVar.pGRGame3dPuyo.ppXGRGame3dPuyoFieldPuyo[pd.iId].getFieldPuyo(fd.iPos).getIsFinishKataPuyoVanishAnimation() )
		{
			int iX = SDefPuyoData.FPOStoX( fd.iPos );
			int iY = SDefPuyoData.FPOStoY( fd.iPos );
			pd.pPuyoFieldManager.setData( iX, iY, 6 );
			pd.pPuyoFieldManager.decPuyoMove();
			fd.setNormal();
		}
	}
}
