/*
 * Drops a puyo toward the target Y in piWork[3] after a delay of piWork[2] calls. Velocity
 * piWork[1] grows by OJA_AY each call up to MAX_VY, and position piWork[0] grows by that velocity.
 * On arrival the puyo either falls on into the water or lands above it.
 */
package jp.calvotor.puyo15th.puyo.puyotask;

import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoFallOjamaTaskWater implements IPuyoTask
{
    private static final int MAX_VY = 8 * 4096 * 4;
    private static final int OJA_AY =  4096;

    @Override
    public void execute( PlayerData pd, FieldData fd )
	{
		// The target is read from piWork[3], written here as 2+1, so it must be set before this
		// task starts.
		int iPosY = fd.piWork[2+1];
		if ( fd.piWork[2] > 0 )
		{
			fd.piWork[2]--;
		}
		else
		{
            fd.piWork[1] += OJA_AY;
			if ( fd.piWork[1] > MAX_VY )
			{
				fd.piWork[1] = MAX_VY;
			}
            fd.piWork[0] += fd.piWork[1];
            
            if ( fd.piWork[0] >= iPosY )
			{
				// landing position reaches the water: let the field manager handle the fall into it
				if ( iPosY >= pd.pWaterRuleData.iWaterPosY - 131072 )
				{
					pd.pPuyoFieldManager.fallWaterOjamaPuyo( fd );
				}
				else
				{
					// Above the water line it snaps to the target, gains OJA_AY of power and
					// switches to the water ground task; piWork[0] is zeroed because that task
					// uses it as its frame counter.
					fd.iY = iPosY;
                    fd.addPowYWater( OJA_AY );
					fd.setPuyoTask( SVar.pPuyoTaskManager.getTask( PUYO_TASK_GROUND_WATER ) );
					fd.piWork[0] = 0;
				}
            }
            
            else
            {
                fd.iY = fd.piWork[0];
            }
		}
	}
}
