/*
 * Counts piWork[3] down by one per call and, once it is zero or below, has the field manager run
 * bombPuyoBomb on the cell.
 */
package jp.calvotor.puyo15th.puyo.puyotask;

import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.PlayerData;

public class PuyoBombPuyoBombTask implements IPuyoTask
{
	@Override
	public void execute( PlayerData pd, FieldData fd )
	{
		if( fd.piWork[3] > 0 )
		{
			fd.piWork[3]--;
		}
		else
		{
			pd.pPuyoFieldManager.bombPuyoBomb( fd );
		}
	}
}
