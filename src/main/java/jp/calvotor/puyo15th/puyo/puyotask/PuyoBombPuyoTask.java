/*
 * Keeps a bomb puyo's deadline in piWork[3] as an absolute turn number, shows the countdown
 * through iFreezeCount with a sound on each change, and calls bombPuyo once the turn count passes
 * the deadline.
 */
package jp.calvotor.puyo15th.puyo.puyotask;

import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoBombPuyoTask implements IPuyoTask
{
	@Override
	public void execute( PlayerData pd, FieldData fd )
	{
		if( fd.piWork[3] == 0)
		{
			// A zero slot means no deadline yet, so the first call sets it to the current turn
			// plus rule value 7.
			fd.piWork[3] = pd.iTurnCount + SVar.pRuleEdit.getValue( 7 );
		}

		int iBak = fd.iFreezeCount;
		// Example: rule value 3 set on turn 10 gives deadline 13; turns 10 to 14 give -1, 0, 1, 2,
		// 3, and turn 14 also bombs.
		fd.iFreezeCount = SVar.pRuleEdit.getValue( 7 ) - ( fd.piWork[3]+1 - pd.iTurnCount );
		if( iBak != fd.iFreezeCount )
		{
			SVar.pSound.playSeOnOnlySeTrack( 33 );
		}
		if( pd.iTurnCount > fd.piWork[3] )
		{
			pd.pPuyoFieldManager.bombPuyo( fd );
		}
	}
}
