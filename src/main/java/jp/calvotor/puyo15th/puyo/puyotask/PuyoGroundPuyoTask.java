/*
 * Plays a squash-and-stretch landing by stepping iLocalScaleY, with piWork[0] as the frame
 * counter. It shrinks on calls 1 to 3, grows on calls 4 to 7, then eases back to the rest value
 * 4096. At that point it calls decPuyoMove, returns the cell to setNormal and rechecks links.
 */
package jp.calvotor.puyo15th.puyo.puyotask;

import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.PlayerData;

public class PuyoGroundPuyoTask implements IPuyoTask
{
    private static final int D_LOCAL_SCALE_Y_TO_UPPER = 4096/5;
    private static final int D_LOCAL_SCALE_Y_TO_LOWER = 4096/8;
	private static final int D_LOCAL_SCALE_Y_RECOVER = 614;
    
	private static final int LOCAL_SCALE_Y_UPPER = 4096*13/10;
    
	private static final int FRAME_COMPRESS = 4;
    private static final int FRAME_EXPAND = 4;
    private static final int FRAME_RECOVER = 2;

    private static final int LOCAL_SCALE_Y_LOWER = 4096*5/10;

    @Override
    public void execute( PlayerData pd, FieldData fd )
    {
        // The counter must start at 0; the fall tasks zero piWork[0] before switching here.
        fd.piWork[0]++;
        if ( fd.piWork[0] < FRAME_COMPRESS )
        {
        	fd.iLocalScaleY -= D_LOCAL_SCALE_Y_TO_LOWER;
        	if ( fd.iLocalScaleY < LOCAL_SCALE_Y_LOWER )
        	fd.iLocalScaleY = LOCAL_SCALE_Y_LOWER;
        }
        else if ( fd.piWork[0] < ( FRAME_COMPRESS +  FRAME_EXPAND ) )
        {
           	fd.iLocalScaleY += D_LOCAL_SCALE_Y_TO_UPPER;
            if ( fd.iLocalScaleY > LOCAL_SCALE_Y_UPPER )
            fd.iLocalScaleY = LOCAL_SCALE_Y_UPPER;
        }
        else
        {
	        // Example from 4096: three steps of 512 give 2560, four steps of 819 hit the 5324 cap,
	        // and two steps of 614 reach 4096, so the landing takes 9 calls.
	        fd.iLocalScaleY -= D_LOCAL_SCALE_Y_RECOVER;
	        if ( fd.iLocalScaleY <= 4096 ) 
	        {
	            fd.iLocalScaleY = 4096;
            
	            
				pd.pPuyoFieldManager.decPuyoMove();

	            fd.setNormal();
                
                fd.chkLink();
            }
        }
    }
}
