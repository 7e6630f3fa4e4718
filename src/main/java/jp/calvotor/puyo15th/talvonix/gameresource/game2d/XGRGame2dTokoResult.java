/*
 * Drives the five sprites of a result panel that sits on layer 10 of a GRGame2d. initialize picks
 * a layout by mode: it binds each slot to an animation id, a draw priority and a fixed number, or
 * marks the slot unused. Each update method then reads the current mode from SVar.pGameWork and
 * sends its value to the slot that mode's layout assigned it; a value the mode has no slot for is
 * dropped. startMove shows the layer and starts all five sprites, and checkFinishMove reports when
 * every one has ended.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.game2d;

import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class XGRGame2dTokoResult {
    /**
     * Slot count. Indices 0 to 3 are the result lines and 4 is the total, and every loop below
     * runs over all five.
     */
    private static final int NUM_OF_OBJ = 5;
    private static final int OBJ_ID_RESULT_00 = 0;
    private static final int OBJ_ID_RESULT_01 = 1;
    private static final int OBJ_ID_RESULT_02 = 2;
    private static final int OBJ_ID_RESULT_03 = 3;
    private static final int OBJ_ID_RESULT_TOTAL = 4;
    /**
     * Draw priorities rise by 4 from slot to slot, from 4 up to 20, so the total slot comes last.
     */
    private static final int PRIORITY_RESULT_00 = 4;
    private static final int PRIORITY_RESULT_01 = 8;
    private static final int PRIORITY_RESULT_02 = 12;
    private static final int PRIORITY_RESULT_03 = 16;
    private static final int PRIORITY_RESULT_TOTAL = 20;
    /**
     * Animation ids 5 to 15. The 4-line and 3-line layouts and their total use the RIGHT ids, and
     * the 2-line layout of mode 1 uses the LEFT ids.
     */
    private static final int ANIM_ID_LINE0_OF_4LINES_RIGHT = 5;
    private static final int ANIM_ID_LINE1_OF_4LINES_RIGHT = 6;
    private static final int ANIM_ID_LINE2_OF_4LINES_RIGHT = 7;
    private static final int ANIM_ID_LINE3_OF_4LINES_RIGHT = 8;
    private static final int ANIM_ID_LINE0_OF_3LINES_RIGHT = 9;
    private static final int ANIM_ID_LINE1_OF_3LINES_RIGHT = 10;
    private static final int ANIM_ID_LINE2_OF_3LINES_RIGHT = 11;
    private static final int ANIM_ID_TOTAL_RIGHT = 12;
    private static final int ANIM_ID_LINE0_OF_2LINES_LEFT = 13;
    private static final int ANIM_ID_LINE1_OF_2LINES_LEFT = 14;
    private static final int ANIM_ID_TOTAL_LEFT = 15;
    /**
     * One sprite per slot, created once in the constructor. Each initialize re-binds these same
     * objects instead of creating new ones.
     */
    private ROSprite2DMotionTokoResult []ppROSprite2DMotionTokoResult = new ROSprite2DMotionTokoResult[NUM_OF_OBJ];
      
    public XGRGame2dTokoResult ()
    {
        for (int i = OBJ_ID_RESULT_00; i < NUM_OF_OBJ; i++) {
            ppROSprite2DMotionTokoResult [i] = new ROSprite2DMotionTokoResult ();
        }
    }

    /**
     * The layer is forced visible here. This matters for mode 1, whose layout leaves the layer
     * hidden after initialize. All five sprites are started, including slots marked unused.
     */
    void startMove (GRGame2d pGRGame2d)
    {
        GraphicsLayer pLayer = getLayer (pGRGame2d);
        if (pLayer.getIsVisible () == false) {
            pLayer.setIsVisible (true);
        }
        for (int i = OBJ_ID_RESULT_00; i < NUM_OF_OBJ; i++) {
            ppROSprite2DMotionTokoResult [i].startMove ();
        }
    }

    boolean checkFinishMove ()
    {
        // Starts true and is cleared by any unfinished sprite. The loop never stops early, so
        // checkFinishMove is called on all five each time.
        boolean bIsFinished = true;
        for (int i = OBJ_ID_RESULT_00; i < NUM_OF_OBJ; i++) {
            if (ppROSprite2DMotionTokoResult [i].checkFinishMove () == false) {
                bIsFinished = false;
            }
        }
        return bIsFinished;
    }

    void updateLevel (int iLevel)
	{
        // The level has a slot only in modes 2 to 4, always slot 0. In mode 1, slot 0 holds the
        // all-clear count instead, so the level is ignored there.
        switch (SVar.pGameWork.getIMode ()) {
        case 2:
        case 3:
        case 4:
            ppROSprite2DMotionTokoResult [OBJ_ID_RESULT_00].setValueForFrame (iLevel);
            break;
		default:
			break;
        }
	}
     
    void updateVanishCount (int iVanishCount)
    {
        // Slot 1 carries a different count per mode: the vanish count in mode 2, the seed count in
        // mode 3 and the clear count in mode 4. Each of these three methods writes only in its own
        // mode, so they never overwrite one another.
        if (SVar.pGameWork.getIMode () == 2) {
            ppROSprite2DMotionTokoResult [OBJ_ID_RESULT_01].setValueForFrame (iVanishCount);
        }
    }

    void updateSeedCount (int iSeedCount)
    {
        if (SVar.pGameWork.getIMode () == 3) {
            ppROSprite2DMotionTokoResult [OBJ_ID_RESULT_01].setValueForFrame (iSeedCount);
        }
    }

    void updateClearCount (int iClearCount)
    {
        if (SVar.pGameWork.getIMode () == 4) {
            ppROSprite2DMotionTokoResult [OBJ_ID_RESULT_01].setValueForFrame (iClearCount);
        }
    }
     
    void updateAllClearCount (int iAllClearCount)
    {
        // The all-clear count and score share one sprite: the count goes to its main frame and the
        // score to its sub frame. Mode 1 uses slot 0 and modes 2 to 4 use slot 2.
        switch (SVar.pGameWork.getIMode ()) {
        case 1:
            ppROSprite2DMotionTokoResult [OBJ_ID_RESULT_00].setValueForFrame (iAllClearCount);
            break;
        case 2:
        case 3:
        case 4:
            ppROSprite2DMotionTokoResult [OBJ_ID_RESULT_02].setValueForFrame (iAllClearCount);
            break;
		default:
			break;
        }
    }

    void updateAllClearScore (int iAllClearScore)
    {
        // Must make the same slot choice as updateAllClearCount so that the count and the score
        // land on the same sprite.
        switch (SVar.pGameWork.getIMode ()) {
        case 1:
            ppROSprite2DMotionTokoResult [OBJ_ID_RESULT_00].setValueForSubFrame (iAllClearScore);
            break;
        case 2:
        case 3:
        case 4:
            ppROSprite2DMotionTokoResult [OBJ_ID_RESULT_02].setValueForSubFrame (iAllClearScore);
            break;
		default:
			break;
        }
    }

    void updateMaxRensaCount (int iMaxRensaCount)
    {
        // Mode 4 has no case for the max rensa values because its layout marks slot 3 unused. In
        // mode 1 they share slot 1 with nothing else.
        switch (SVar.pGameWork.getIMode ()) {
        case 1:
            ppROSprite2DMotionTokoResult [OBJ_ID_RESULT_01].setValueForFrame (iMaxRensaCount);
            break;
        case 2:
        case 3:
            ppROSprite2DMotionTokoResult [OBJ_ID_RESULT_03].setValueForFrame (iMaxRensaCount);
            break;
		default:
			break;
        }
    }

    void updateMaxRensaScore (int iMaxRensaScore)
    {
        switch (SVar.pGameWork.getIMode ()) {
        case 1:
            ppROSprite2DMotionTokoResult [OBJ_ID_RESULT_01].setValueForSubFrame (iMaxRensaScore);
            break;
        case 2:
        case 3:
            ppROSprite2DMotionTokoResult [OBJ_ID_RESULT_03].setValueForSubFrame (iMaxRensaScore);
            break;
		default:
			break;
        }
    }
     
    void updateTotalScore (int iTotalScore)
    {
        // Every mode that has a layout shows the total in slot 4. Values above 99999999 are
        // clamped, so 123456789 is shown as 99999999; smaller or negative values pass through
        // unchanged.
        switch (SVar.pGameWork.getIMode ()) {
        case 1:
        case 2:
        case 3:
        case 4:
            if (iTotalScore > 99999999) {
                ppROSprite2DMotionTokoResult [OBJ_ID_RESULT_TOTAL].setValueForFrame (99999999);
            } else {
                ppROSprite2DMotionTokoResult [OBJ_ID_RESULT_TOTAL].setValueForFrame (iTotalScore);
            }
            break;
		default:
			break;
        }
    }
     
    private GraphicsLayer getLayer (GRGame2d pGRGame2d)
    {
        // Every layout method, setNegativeTokoResult and startMove reach the panel's layer through
        // this one index into the GRGame2d layer array.
        return pGRGame2d.ppGraphicsLayer [10];
    }

    void initialize (GRGame2d pGRGame2d, int iMode)
    {
        // Modes 1 to 4 each build a layout. Any other mode re-initializes the layer and hides it,
        // and binds no slots.
        switch (iMode) {
        case 1:
            initializeTokoTai (pGRGame2d);
            break;
        case 2:
            initializeTokoPuyo (pGRGame2d);
            break;
        case 3:
            initializeTokoFev (pGRGame2d);
            break;
        case 4:
            initializeTokoNazo (pGRGame2d);
            break;
        default:
            setNegativeTokoResult (pGRGame2d);
            break;
        }
    }

    private void setNegativeTokoResult (GRGame2d pGRGame2d)
    {
        GraphicsLayer pLayer = getLayer (pGRGame2d);
        pLayer.initialize ();
        pLayer.setIsVisible (false);
    }
    
    private void initializeTokoTai (GRGame2d pGRGame2d)
    {
        GraphicsLayer pLayer = getLayer (pGRGame2d);
        // Mode 1 adds only slots 0, 1 and the total, using the left animations. Slots 2 and 3 are
        // marked unused and never added, which is why no update method writes to them in mode 1.
        pLayer.initialize ();
        
        ROSprite2DMotionTokoResult pROSprite2DMotionTokoResult;
        
        pROSprite2DMotionTokoResult = this.ppROSprite2DMotionTokoResult [OBJ_ID_RESULT_00];
        pROSprite2DMotionTokoResult.initialize (pGRGame2d, ANIM_ID_LINE0_OF_2LINES_LEFT, PRIORITY_RESULT_00, 4);
        pLayer.add (pROSprite2DMotionTokoResult);
        pROSprite2DMotionTokoResult = this.ppROSprite2DMotionTokoResult [OBJ_ID_RESULT_01];
        pROSprite2DMotionTokoResult.initialize (pGRGame2d, ANIM_ID_LINE1_OF_2LINES_LEFT, PRIORITY_RESULT_01, 5);
        pLayer.add (pROSprite2DMotionTokoResult);
        ppROSprite2DMotionTokoResult [OBJ_ID_RESULT_02].initializeNoUse ();
        ppROSprite2DMotionTokoResult [OBJ_ID_RESULT_03].initializeNoUse ();
        pROSprite2DMotionTokoResult = this.ppROSprite2DMotionTokoResult [OBJ_ID_RESULT_TOTAL];
        pROSprite2DMotionTokoResult.initialize (pGRGame2d, ANIM_ID_TOTAL_LEFT, PRIORITY_RESULT_TOTAL, 6);
        pLayer.add (pROSprite2DMotionTokoResult);
        // Unlike the other three layouts, this one ends hidden, and startMove is what makes it
        // visible.
        pLayer.setIsVisible (false);
    }

    private void initializeTokoPuyo (GRGame2d pGRGame2d)
    {
        GraphicsLayer pLayer = getLayer (pGRGame2d);
        pLayer.initialize ();
        
        ROSprite2DMotionTokoResult pROSprite2DMotionTokoResult;
        
        pROSprite2DMotionTokoResult = this.ppROSprite2DMotionTokoResult [OBJ_ID_RESULT_00];
        // Mode 2 adds all five slots with the right-hand 4-line animations. Its layout differs
        // from mode 3 only in the last argument for slot 1: 1 here, 2 there.
        pROSprite2DMotionTokoResult.initialize (pGRGame2d, ANIM_ID_LINE0_OF_4LINES_RIGHT, PRIORITY_RESULT_00, 0);
        pLayer.add (pROSprite2DMotionTokoResult);
        pROSprite2DMotionTokoResult = this.ppROSprite2DMotionTokoResult [OBJ_ID_RESULT_01];
        pROSprite2DMotionTokoResult.initialize (pGRGame2d, ANIM_ID_LINE1_OF_4LINES_RIGHT, PRIORITY_RESULT_01, 1);
        pLayer.add (pROSprite2DMotionTokoResult);
        pROSprite2DMotionTokoResult = this.ppROSprite2DMotionTokoResult [OBJ_ID_RESULT_02];
        pROSprite2DMotionTokoResult.initialize (pGRGame2d, ANIM_ID_LINE2_OF_4LINES_RIGHT, PRIORITY_RESULT_02, 4);
        pLayer.add (pROSprite2DMotionTokoResult);
        pROSprite2DMotionTokoResult = this.ppROSprite2DMotionTokoResult [OBJ_ID_RESULT_03];
        pROSprite2DMotionTokoResult.initialize (pGRGame2d, ANIM_ID_LINE3_OF_4LINES_RIGHT, PRIORITY_RESULT_03, 5);
        pLayer.add (pROSprite2DMotionTokoResult);
        pROSprite2DMotionTokoResult = this.ppROSprite2DMotionTokoResult [OBJ_ID_RESULT_TOTAL];
        pROSprite2DMotionTokoResult.initialize (pGRGame2d, ANIM_ID_TOTAL_RIGHT, PRIORITY_RESULT_TOTAL, 6);
        pLayer.add (pROSprite2DMotionTokoResult);
        
        pLayer.setIsVisible (true);
    }

    private void initializeTokoFev (GRGame2d pGRGame2d)
    {
        GraphicsLayer pLayer = getLayer (pGRGame2d);
        pLayer.initialize ();
        
        ROSprite2DMotionTokoResult pROSprite2DMotionTokoResult;
        
        pROSprite2DMotionTokoResult = this.ppROSprite2DMotionTokoResult [OBJ_ID_RESULT_00];
        pROSprite2DMotionTokoResult.initialize (pGRGame2d, ANIM_ID_LINE0_OF_4LINES_RIGHT, PRIORITY_RESULT_00, 0);
        pLayer.add (pROSprite2DMotionTokoResult);
        pROSprite2DMotionTokoResult = this.ppROSprite2DMotionTokoResult [OBJ_ID_RESULT_01];
        // The only difference from mode 2's layout is that slot 1 gets 2 as its last argument
        // instead of 1.
        pROSprite2DMotionTokoResult.initialize (pGRGame2d, ANIM_ID_LINE1_OF_4LINES_RIGHT, PRIORITY_RESULT_01, 2);
        pLayer.add (pROSprite2DMotionTokoResult);
        pROSprite2DMotionTokoResult = this.ppROSprite2DMotionTokoResult [OBJ_ID_RESULT_02];
        pROSprite2DMotionTokoResult.initialize (pGRGame2d, ANIM_ID_LINE2_OF_4LINES_RIGHT, PRIORITY_RESULT_02, 4);
        pLayer.add (pROSprite2DMotionTokoResult);
        pROSprite2DMotionTokoResult = this.ppROSprite2DMotionTokoResult [OBJ_ID_RESULT_03];
        pROSprite2DMotionTokoResult.initialize (pGRGame2d, ANIM_ID_LINE3_OF_4LINES_RIGHT, PRIORITY_RESULT_03, 5);
        pLayer.add (pROSprite2DMotionTokoResult);
        pROSprite2DMotionTokoResult = this.ppROSprite2DMotionTokoResult [OBJ_ID_RESULT_TOTAL];
        pROSprite2DMotionTokoResult.initialize (pGRGame2d, ANIM_ID_TOTAL_RIGHT, PRIORITY_RESULT_TOTAL, 6);
        pLayer.add (pROSprite2DMotionTokoResult);
        
        pLayer.setIsVisible (true);
    }

    private void initializeTokoNazo (GRGame2d pGRGame2d)
    {
        GraphicsLayer pLayer = getLayer (pGRGame2d);
        pLayer.initialize ();
        
        ROSprite2DMotionTokoResult pROSprite2DMotionTokoResult;
        
        pROSprite2DMotionTokoResult = this.ppROSprite2DMotionTokoResult [OBJ_ID_RESULT_00];
        // Mode 4 uses the 3-line animations for slots 0 to 2 and marks slot 3 unused. This matches
        // the max rensa update methods, which have no mode 4 case.
        pROSprite2DMotionTokoResult.initialize (pGRGame2d, ANIM_ID_LINE0_OF_3LINES_RIGHT, PRIORITY_RESULT_00, 0);
        pLayer.add (pROSprite2DMotionTokoResult);
        pROSprite2DMotionTokoResult = this.ppROSprite2DMotionTokoResult [OBJ_ID_RESULT_01];
        pROSprite2DMotionTokoResult.initialize (pGRGame2d, ANIM_ID_LINE1_OF_3LINES_RIGHT, PRIORITY_RESULT_01, 3);
        pLayer.add (pROSprite2DMotionTokoResult);
        pROSprite2DMotionTokoResult = this.ppROSprite2DMotionTokoResult [OBJ_ID_RESULT_02];
        pROSprite2DMotionTokoResult.initialize (pGRGame2d, ANIM_ID_LINE2_OF_3LINES_RIGHT, PRIORITY_RESULT_02, 4);
        pLayer.add (pROSprite2DMotionTokoResult);
        ppROSprite2DMotionTokoResult [OBJ_ID_RESULT_03].initializeNoUse ();
        pROSprite2DMotionTokoResult = this.ppROSprite2DMotionTokoResult [OBJ_ID_RESULT_TOTAL];
        pROSprite2DMotionTokoResult.initialize (pGRGame2d, ANIM_ID_TOTAL_RIGHT, PRIORITY_RESULT_TOTAL, 6);
        pLayer.add (pROSprite2DMotionTokoResult);
        
        pLayer.setIsVisible (true);
    }

}
