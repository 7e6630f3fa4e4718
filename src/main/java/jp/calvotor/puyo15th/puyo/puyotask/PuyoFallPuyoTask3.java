/*
 * Runs the same accelerated fall as the second fall task and adds landing effects. It plays a
 * sound chosen from iPow and the kind, vibrates for player 0 only, and records a shake in the
 * field manager's piShakePow and piShakeAng. Non-classic landings also go to GROUND1 with a
 * PUYO_FALL_POWER impulse, and classic landings go to GROUND3.
 */
package jp.calvotor.puyo15th.puyo.puyotask;

import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyo.SDefPuyoData;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoFallPuyoTask3 implements IPuyoTask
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
				// Bit 0x1000 only chooses sound 12 over 11 and is stripped right after, so the low
				// 12 bits remain as shake power.
				if(((fd.iPow & 0x1000) != 0) || fd.getKind() == 8){
					SVar.pSound.getSound().playSe( 12 );
				}
				else
				{
					SVar.pSound.getSound().playSe( 11 );
				}
				fd.iPow = fd.iPow & 0xfff;

				if(pd.iId==0)
				{
					SVar.pVibration.activate( 1000 );
				}

				if ( pd.checkRuleFlgIsClassic() )
				{
					// Classic rules keep one shake per column, and the latest puyo to land there
					// overwrites it.
					pd.pPuyoFieldManager.piShakePow[SDefPuyoData.FPOStoX( fd.iPos )] = fd.iPow;
					pd.pPuyoFieldManager.piShakeAng[SDefPuyoData.FPOStoX( fd.iPos )] = 0;
					fd.setPuyoTask( SVar.pPuyoTaskManager.getTask( PUYO_TASK_GROUND3 ) );
					fd.setState( 1 );
				}
				else
				{
					// Non-classic rules use only slot 0 and set it only while it is zero, so the
					// first landing wins until the shake returns to zero; the effect is created
					// only for nonzero power.
					if ( pd.pPuyoFieldManager.piShakePow[0] == 0 )
					{
						if(fd.iPow != 0)
						{
							SVar.pGRGame3dPuyo.ojamaFallEffCreate(pd.iId);
						}
						// Because * binds before >>, this is (iPow*2048)>>8, which multiplies by
						// 8; for example, iPow 5 gives 40.
						pd.pPuyoFieldManager.piShakePow[0] = fd.iPow*2048>>8;
						pd.pPuyoFieldManager.piShakeAng[0] = 0;
					}
					fd.setPuyoTask( SVar.pPuyoTaskManager.getTask( PUYO_TASK_GROUND1 ) );
					fd.setState( 0 );
                    fd.addPowY( PUYO_FALL_POWER );
				}

				fd.iY = iPosY;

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
