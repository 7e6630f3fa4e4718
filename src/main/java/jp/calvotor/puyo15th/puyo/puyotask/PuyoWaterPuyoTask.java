/*
 * Floats a puyo up to the Y of its field cell, with fd.piWork[1] as the velocity and fd.piWork[2]
 * as a timer for a repeating sound. Once the puyo is rising and has reached or passed the target,
 * it snaps there, decrements the moving-puyo count, returns the cell to normal and rechecks links.
 */
package jp.calvotor.puyo15th.puyo.puyotask;

import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyo.PuyoFieldManager;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoWaterPuyoTask implements IPuyoTask {
	private static final int D_VEL_FLOAT = 8192;
	private static final int VEL_LOWER_FLOAT = -16384;
	private static final int CYCLE_FLOAT_SE = 8;

	@Override
	public void execute( PlayerData pd, FieldData fd ) {
		int iPosY = PuyoFieldManager.sFieldPos2PosYFp( fd.iPos );
		
		// accelerate upward while below the target position
	    if( fd.iY >= iPosY ) {
	        fd.piWork[1] -= D_VEL_FLOAT;
	        // The velocity goes -8192, then -16384, and stays clamped there; a smaller Y is
	        // higher.
	        if( fd.piWork[1] < VEL_LOWER_FLOAT ) {
	            fd.piWork[1] = VEL_LOWER_FLOAT;
	        }
	    }

		fd.piWork[2]++;
		// The counter counts 1 to 9 and then resets, so sound 44 plays every 9 frames.
		if ( fd.piWork[2] > CYCLE_FLOAT_SE ) {
			fd.piWork[2] = 0;
			SVar.pSound.playSeOnOnlySeTrack( 44 );
		}
		fd.iY += fd.piWork[1];
		// The puyo snaps only while rising, so one still moving down past the target is not
		// stopped there.
		if ( fd.piWork[1] < 0 && fd.iY <= iPosY  ) {
			fd.iY = iPosY;
			pd.pPuyoFieldManager.decPuyoMove();
			fd.setNormal();
			fd.chkLink();
		}
	}
}
