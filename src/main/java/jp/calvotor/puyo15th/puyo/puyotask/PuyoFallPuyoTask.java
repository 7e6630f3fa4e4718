/*
 * Drops a puyo by a fixed DY_DEFAULT each call, after a delay of piWork[2] calls, until it reaches
 * its column's landing Y in piFieldY. It then plays landing sound 9 and hands off to GROUND1 in
 * non-classic rules or to GROUND3 in classic rules.
 */
package jp.calvotor.puyo15th.puyo.puyotask;

import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyo.SDefPuyoData;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoFallPuyoTask implements IPuyoTask
{
	private static final int DY_DEFAULT = 8 * 4096 * 4;

    @Override
    public void execute( PlayerData pd, FieldData fd )
	{
		// The target is reread on every call, so changes made to piFieldY while the puyo falls
		// move where it stops.
		int iPosY = pd.pPuyoFieldManager.piFieldY[ SDefPuyoData.FPOStoX( fd.iPos ) ];

		if ( fd.piWork[2] > 0 )
		{
			fd.piWork[2]--;
		}
		else
		{
            fd.piWork[0] += DY_DEFAULT;
			
            if ( fd.piWork[0] >= iPosY )
			{
				SVar.pSound.getSound().playSe( 9 );

				fd.iY = iPosY;
			
                // State 1 stays only in classic rules; other rules overwrite it with 0 right away.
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
                    // Classic only: moves the column's landing Y up by one DY_DEFAULT step, so the
                    // next puyo falling in this column stops above this one.
                    pd.pPuyoFieldManager.piFieldY[ SDefPuyoData.FPOStoX( fd.iPos ) ] -= DY_DEFAULT;
					fd.setPuyoTask( SVar.pPuyoTaskManager.getTask(PUYO_TASK_GROUND3) );
				}

				// The ground task that follows uses piWork[0] as its counter, so it must start at
				// zero.
				fd.piWork[0] = 0;
			}
			
            else
            {
				fd.iY = fd.piWork[0];
            }          
		}
	}
}
