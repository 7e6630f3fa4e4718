/*
 * Runs a three-phase vanish animation, with fd.piWork[0] as the phase and fd.piWork[1] as a frame
 * counter. It grows the scale to a cap, holds for a few frames, then spins while shrinking to
 * zero. At zero it resets the phase, decrements the moving-puyo count and clears the cell.
 */
package jp.calvotor.puyo15th.puyo.puyotask;

import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.PlayerData;

public class PuyoTreasureVanishTask implements IPuyoTask {
    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    private static final int D_ANGLE = 16384;
    private static final int WAIT_FRAME = 4;
    private static final int SCALE_X_MAX = 5120;

    @Override
	public void execute( PlayerData pd, FieldData fd ) {
        switch( fd.piWork[0] ) {
            case STATE_0:
                // The scale grows 512 per frame, so from 0 it reaches the 5120 cap in 10 frames.
                fd.iScaleX += 512;
                if( fd.iScaleX >= SCALE_X_MAX ) {
                    fd.iScaleX = SCALE_X_MAX;
                    fd.piWork[0]++;
                    fd.piWork[1] = 0;
                }
                fd.iScaleY = fd.iScaleX;
                break;
            case STATE_1:
                // Because of the pre-increment and the > test, the hold lasts WAIT_FRAME+1 = 5
                // frames after the counter is zeroed.
                if( ++fd.piWork[1] > WAIT_FRAME ) {
                    fd.piWork[0]++;
                    fd.piWork[1] = 0;
                }
                break;
            case STATE_2:
                fd.iAngle += D_ANGLE;
                // The scale shrinks 256 per frame, so from 5120 it reaches 0 after 20 frames while
                // the angle rises by D_ANGLE each frame.
                fd.iScaleX -= 256;
                fd.iScaleY = fd.iScaleX;
                if( fd.iScaleX <= 0 ) {
                  fd.iScaleX = 0;
                  fd.piWork[0] = STATE_0;
                  pd.pPuyoFieldManager.decPuyoMove();
                  FieldData.sClearData( pd.iId, fd, pd.checkRuleFlgIsClassic() );
                }
                break;
        }
	}

}
