/*
 * Flies a broken puyo off the field. Each call moves it by the velocity in piWork[0] and
 * piWork[1], adds gravity AY to the vertical speed, grows the scale by piWork[2] up to SCALEX_MAX
 * with Y scale kept equal to X, and spins it by piWork[3].
 */
package jp.calvotor.puyo15th.puyo.puyotask;

import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.PlayerData;

public class PuyoBreakPuyoTask implements IPuyoTask
{
	private static final int OUT_OF_FIELD_LEFT = -196608;
	private static final int OUT_OF_FIELD_RIGHT = 983040;
	private static final int OUT_OF_FIELD_TOP = -196608;
	private static final int OUT_OF_FIELD_BOTTOM = 1769472;
	private static final int AY     =  2  * 4096;

	private static final int SCALEX_MAX = 1536 * 4;

    @Override
    public void execute( PlayerData pd, FieldData fd )
	{
		fd.iX += fd.piWork[0];
		fd.iY += fd.piWork[1];

		fd.piWork[1] += AY;

		fd.iScaleX += fd.piWork[2];
		if ( fd.iScaleX > SCALEX_MAX )
		{
			fd.iScaleX = SCALEX_MAX;
		}
		fd.iScaleY =  fd.iScaleX;

		fd.iAngle += fd.piWork[3];

		// Reaching any limit counts as outside; the cell is then cleared after decPuyoMove, which
		// ends the flight.
		if ( (fd.iX <= OUT_OF_FIELD_LEFT) || (OUT_OF_FIELD_RIGHT <= fd.iX) || (fd.iY <= OUT_OF_FIELD_TOP) || (OUT_OF_FIELD_BOTTOM <= fd.iY) )
		{
			pd.pPuyoFieldManager.decPuyoMove();
			FieldData.sClearData( pd.iId, fd, pd.checkRuleFlgIsClassic() );
		}
	}
}
