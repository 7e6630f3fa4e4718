/*
 * Accelerated fall. After a delay of piWork[2] calls, velocity piWork[1] grows by the acceleration
 * in piWork[3], capped at VY_MAX, and position piWork[0] advances by it until it reaches the
 * column's piFieldY. Non-classic rules then go to GROUND1 with state 0 and a PUYO_FALL_POWER
 * impulse, and classic rules go to GROUND3 with state 1; no sound plays and piFieldY is left
 * unchanged.
 */
package jp.calvotor.puyo15th.puyo.puyotask;

import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyo.SDefPuyoData;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoFallPuyoTask2 implements IPuyoTask
{

    @Override
    public void execute( PlayerData pd, FieldData fd )
	{
		int iPosY = pd.pPuyoFieldManager.piFieldY[ SDefPuyoData.FPOStoX( fd.iPos ) ];

		if ( fd.piWork[2] > 0 )
		{
			fd.piWork[2]--;
		}
		else
		{
			fd.piWork[1] += fd.piWork[3];

			if ( fd.piWork[1] > VY_MAX )
			{
				fd.piWork[1] = VY_MAX;
			}

            fd.piWork[0] += fd.piWork[1];

            if ( fd.piWork[0] >= iPosY )
			{
                
                if ( !pd.checkRuleFlgIsClassic() )
				{
					fd.setPuyoTask( SVar.pPuyoTaskManager.getTask(PUYO_TASK_GROUND1) );
					fd.addPowY(  PUYO_FALL_POWER );
					fd.setState( 0 );
				}
				else
				{
					fd.setPuyoTask( SVar.pPuyoTaskManager.getTask(PUYO_TASK_GROUND3) );
					fd.setState( 1 );
				}

				fd.iY = iPosY;

                
                // Zeroing position and acceleration gives the next task a fresh counter in
                // piWork[0]; velocity in piWork[1] is left unchanged.
                fd.piWork[0] = 0;
				fd.piWork[3] = 0;
			
            }
            else
            {
                fd.iY = fd.piWork[0];
            }
		}
	}
}
