/*
 * Sets up a grid of sprites from integer tables and switches their animations by selection index.
 * initializeSprite cleans every sprite, then walks each row's entries in order, fills consecutive
 * sprites with animation, play flag, frame and priority, and spriteRegister adds each one to a
 * parent graphics layer or a motion group.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d;

import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DMotion;

public class FXGRMenu3d
{
  private static final int INIT_ANIM = 0;
  private static final int INIT_PLAY = 1;
  private static final int INIT_FRAME = 2;
  private static final int INIT_PRIORITY = 3;
  private static final int INIT_LAYER = 4;
  private static final int INIT_MOTION = 5;
  private static final int INIT_LOOP = 6;

  public static final int NOT_SET = -1;

  /**
   * Rows match the rows of the init table passed to initializeSprite.
   */
  protected ROSprite3D[][] ppSprite3D;


  public FXGRMenu3d(ROSprite3D[][] ppSprite3D)
  {
    this.ppSprite3D = ppSprite3D;
  }

  private void spriteRegister(GRMenu3d pParent, ROSprite3DMotion[] pSprite3DMotion, ROSprite3D pSprite3D, int iRegistID, int iMotion)
  {
    // A negative layer id leaves the sprite unregistered; an INIT_MOTION value other than 0 or 1
    // does the same.
    if( iRegistID > -1)
    {
      if( iMotion == 0 )
      {
        pParent.ppGraphicsLayer[iRegistID].add(pSprite3D);
      }
      else if( iMotion == 1 )
      {
        pSprite3DMotion[iRegistID].add(pSprite3D);
      }
    }
  }

  public void resetSpriteAll()
  {
    for( int j=0; j<ppSprite3D.length; j++)
    {
      for( int i=0; i<ppSprite3D[j].length; i++)
      {
        ppSprite3D[j][i].clean();
      }
    }
  }

  public void initializeSprite(GRMenu3d pParent, ROSprite3DMotion[] pSprite3DMotion, int[][][] pppiInitList)
  {
    resetSpriteAll();
    for( int j=0; j<ppSprite3D.length; j++)
    {
      // A null row leaves that row's sprites cleaned and unregistered.
      if( pppiInitList[j] == null )
      {
        continue;
      }

      int iSpriteCount = 0;
      for( int i=0; i<pppiInitList[j].length; i++)
      {
        // A NOT_SET entry still uses up one sprite slot, leaving it cleaned.
        if( pppiInitList[j][i][INIT_ANIM] == NOT_SET )
        {
          iSpriteCount += 1;
          continue;
        }

        int iLoopCount = 0;
        do
        {
          ppSprite3D[j][iSpriteCount].setAnimationId(pppiInitList[j][i][INIT_ANIM]);
          ppSprite3D[j][iSpriteCount].setIsPlaying((pppiInitList[j][i][INIT_PLAY] != 0));
          ppSprite3D[j][iSpriteCount].setFrameCount(pppiInitList[j][i][INIT_FRAME]);
          ppSprite3D[j][iSpriteCount].setPriority(pppiInitList[j][i][INIT_PRIORITY]);
          spriteRegister(pParent, pSprite3DMotion, ppSprite3D[j][iSpriteCount], pppiInitList[j][i][INIT_LAYER], pppiInitList[j][i][INIT_MOTION]);
          iSpriteCount += 1;
          iLoopCount  += 1;
        }
        while( pppiInitList[j][i][INIT_LOOP] >= iLoopCount );
      }
    }
  }

  public void changeAnim(ROSprite3D pSprite3D, int[] piChangeAnimList, int iSelectId)
  {
    int iChangeId;

    // A negative or too-large index falls back to the list's last animation.
    if( iSelectId >= 0 && piChangeAnimList.length > iSelectId)
    {
      iChangeId = piChangeAnimList[iSelectId];
    }
    else
    {
      iChangeId = piChangeAnimList[piChangeAnimList.length-1];
    }

    if( iChangeId != pSprite3D.getAnimationId() )
    {
      int iTemp = pSprite3D.getFrameCount();
      pSprite3D.setAnimationId(iChangeId);
      // The frame is kept across the change unless it is past the new animation's length; frame 30
      // with a 20-frame animation restarts at 0.
      if( iTemp >= pSprite3D.getMaxFrameCount() )
      {
        iTemp = 0;
      }
      pSprite3D.setFrameCount(iTemp);
    }
  }

}
