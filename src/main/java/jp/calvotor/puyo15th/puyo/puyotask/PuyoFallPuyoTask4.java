/*
 * Accelerated fall whose acceleration depends on the rules: CLASSIC_AY in classic, BIG_AY when the
 * game rule is 11, and FEVER_AY otherwise, with velocity capped at VY_MAX. On reaching piFieldY it
 * calls setLandPuyo. Non-classic rules then clear check flags, recheck links and go to GROUND1,
 * while classic rules stay in state 1 and go to GROUND2.
 */
package jp.calvotor.puyo15th.puyo.puyotask;

import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyo.SDefPuyoData;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoFallPuyoTask4 implements IPuyoTask{
	private static final int CLASSIC_AY = 3276;
	private static final int FEVER_AY = 3495;
	private static final int BIG_AY = 55922;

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

			// Classic is tested first, so rule 11 only matters outside classic rules.
			if( pd.checkRuleFlgIsClassic() )
			{
				fd.piWork[1] += CLASSIC_AY;

			}
			else if(SVar.pGameWork.getIRule()!=11)
			{
				fd.piWork[1] += FEVER_AY;
			}
			else
			{
				fd.piWork[1] += BIG_AY;
			}

			if ( fd.piWork[1] > VY_MAX )
			{
				fd.piWork[1] = VY_MAX;
			}

            fd.piWork[0] += fd.piWork[1];
            
            // Example: with FEVER_AY, starting from zero speed and position, the position after n
            // calls is 3495*n*(n+1)/2, so reaching 131072 takes 9 calls after the delay.
            if ( fd.piWork[0] >= iPosY )
			{
                fd.setLandPuyo();
                    
                fd.iY = iPosY;

                fd.setState( 1 );

                if ( !pd.checkRuleFlgIsClassic() )
				{
					fd.setState( 0 );
					fd.deleteCheckFlg();
					fd.chkLink();
                    fd.addPowY( PUYO_FALL_POWER );
					fd.setPuyoTask( SVar.pPuyoTaskManager.getTask(PUYO_TASK_GROUND1) );
				}
				else
				{
					fd.setPuyoTask( SVar.pPuyoTaskManager.getTask(PUYO_TASK_GROUND2) );
				}

                // GROUND2 waits one extra call only when piWork[0] is nonzero, so zeroing it here
                // lets GROUND2 start checking right away.
                fd.piWork[0] = 0;
			}          

            else
            {
                fd.iY = fd.piWork[0];
            }

		}
	}

}
