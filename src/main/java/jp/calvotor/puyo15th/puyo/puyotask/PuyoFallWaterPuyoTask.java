/*
 * Accelerated fall toward the water surface pd.pWaterRuleData.iWaterPosY instead of a column
 * height. On reaching it, the puyo creates a water effect for its column, plays a splash sound,
 * snaps to the surface and switches to the WATER task with reseeded work slots.
 */
package jp.calvotor.puyo15th.puyo.puyotask;

import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyo.SDefPuyoData;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoFallWaterPuyoTask implements IPuyoTask
{
    private static final int MAX_VY = 8 * 4096 * 4;

    @Override
    public void execute( PlayerData pd, FieldData fd )
	{
        // Every column shares this one target, regardless of what is already stacked in it.
        int iPosY = pd.pWaterRuleData.iWaterPosY;
        if ( fd.piWork[2] > 0 )
        {
            fd.piWork[2]--;
        }
        else
        {
            fd.piWork[1] += fd.piWork[3];

            if ( fd.piWork[1] > MAX_VY )
            {
                fd.piWork[1] = MAX_VY;
            }

            fd.piWork[0] += fd.piWork[1];

            if ( fd.piWork[0] >= iPosY )
            {
                pd.pWaterEffectManager.createWaterEff(SDefPuyoData.FPOStoX( fd.iPos ));

                {
    				// Masked kind 6 plays sound 42 with zero power and 43 otherwise; every other
    				// kind plays 41.
    				if ( fd.getMaskedKind() == 6 )
    				{
    					SVar.pSound.playSeOnOnlySeTrack( (fd.iPow == 0) ? 42 : 43 );
    				}
    				else
    				{
    					SVar.pSound.playSeOnOnlySeTrack( 41 );
    				}
                }

                fd.iY = iPosY;

                fd.setPuyoTask( SVar.pPuyoTaskManager.getTask(PUYO_TASK_WATER) );
                fd.piWork[0] = 0;
                // Seeds the WATER task with position 0, starting velocity 57344 and no delay;
                // piWork[3] keeps its value.
                fd.piWork[1] = 57344;
                fd.piWork[2] = 0;
            }
            else
            {
                fd.iY = fd.piWork[0];
            }
        }
	}
}
