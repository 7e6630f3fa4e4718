/*
 * Runs the same squash-and-stretch landing as PuyoGroundPuyoTask. Once the scale is back at 4096,
 * it resets the state and check flags and moves the puyo to the WATER2 task instead of returning
 * it to normal. Slots piWork[0] and piWork[1] are zeroed for WATER2, and links are rechecked last.
 */
package jp.calvotor.puyo15th.puyo.puyotask;

import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoGroundPuyoTaskWater implements IPuyoTask {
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
		// The counter must start at 0; PuyoFallOjamaTaskWater zeroes piWork[0] before switching
		// here.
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
	        // From 4096 the same trace as the plain ground task holds: 2560 after compressing,
	        // capped at 5324 while expanding, and back at 4096 after two recover steps.
	        fd.iLocalScaleY -= D_LOCAL_SCALE_Y_RECOVER;
	        if ( fd.iLocalScaleY <= 4096 ) 
	        {
	            fd.iLocalScaleY = 4096;
            
	            
				pd.pPuyoFieldManager.decPuyoMove();

	            fd.setState( 0 );
                    
                    fd.deleteCheckFlg();
                    
                    fd.setPuyoTask( SVar.pPuyoTaskManager.getTask(PUYO_TASK_WATER2) );
                
                fd.piWork[0] = 0;
                fd.piWork[1] = 0;
                
                fd.chkLink();    
            }
        }
    }
}
