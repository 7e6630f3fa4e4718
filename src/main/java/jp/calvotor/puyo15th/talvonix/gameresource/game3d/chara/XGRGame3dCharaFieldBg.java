/*
 * Presents the field background layer of a GRGame3dChara through IFieldBg, using the parent's
 * layer 0 and its AnimationSet. A single background sprite lives either directly in that layer or
 * inside a caller's ROSprite3DMotion while a motion plays. setMotion moves it into the motion and
 * raises its frame by FRAME_OFFSET_ON_MOTION. deleteMotion, also run by checkMotionFinish once the
 * motion ends, moves it back to the layer at the frame equal to the player id.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.game3d.chara;

import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.talvonix.gameresource.game3d.fieldbg.IFieldBg;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DMotion;

public class XGRGame3dCharaFieldBg implements IFieldBg {
    private static final int FRAME_OFFSET_ON_MOTION = 2;
    private GRGame3dChara pParent;
    private ROSprite3D pROSprite3DFieldBg;
    
    public XGRGame3dCharaFieldBg (GRGame3dChara pParent)
    {
        this.pParent = pParent;
        pROSprite3DFieldBg = new ROSprite3D ();
        pROSprite3DFieldBg.setAnimationSet (pParent.pAnimationSet);
    }

    @Override
    public GraphicsLayer getLayer ()
    {
        return this.pParent.ppGraphicsLayer [GRGame3dChara.LAYER_ID_FIELDBG];
    }

    @Override
    public AnimationSet getAnimationSet ()
    {
        return this.pParent.pAnimationSet;
    }

    @Override
    public void initialize (TinyRectangle offsetRect)
    {
        GraphicsLayer pLayer = getLayer ();
        pLayer.initialize ();
        pLayer.setOffsetRect (offsetRect);
        pROSprite3DFieldBg.clean ();
        pROSprite3DFieldBg.setState (0, 0, this.pParent.iPlayerId);
        // The sprite is not playing, so the layer shows a still frame until a motion takes it
        // over.
        pROSprite3DFieldBg.setIsPlaying (false);
        pLayer.add (pROSprite3DFieldBg);
    }

    @Override
    public void setRollingAngle (int iRollingAngle)
    {
    }

    @Override
    public void setMotion (int iAnimationId, ROSprite3DMotion pROSprite3DMotion, boolean bIsReverse)
    {
        GraphicsLayer pLayer = getLayer ();
        // The background leaves the layer before it joins the motion, so it belongs to only one of
        // the two at a time.
        pLayer.remove (pROSprite3DFieldBg);
        pROSprite3DMotion.setAnimationId (iAnimationId);
        pROSprite3DMotion.setIsVisible (true);
        pROSprite3DMotion.setIsPlaying (true);
        pROSprite3DMotion.setIsReverse (bIsReverse);
        if (bIsReverse) {
            // Reverse playback starts from the last frame: a motion of 30 frames begins at frame
            // 29.
            int iLastFrameCount = pROSprite3DMotion.getMaxFrameCount () - 1;
            pROSprite3DMotion.setFrameCount (iLastFrameCount);
        }
        pROSprite3DMotion.add (pROSprite3DFieldBg);
        // For player 1 the frame is 3 during the motion, and deleteMotion puts it back to 1.
        pROSprite3DFieldBg.setFrameCount (this.pParent.iPlayerId + FRAME_OFFSET_ON_MOTION); 
        // The motion may still be in the layer from an earlier setMotion; this check keeps it from
        // being added twice.
        if (pLayer.getIsExist (pROSprite3DMotion) == false) {
            pLayer.add (pROSprite3DMotion);
        }
    }
    
    @Override
    public boolean checkMotionFinish (boolean bIsVisible, ROSprite3DMotion pROSprite3DMotion)
    {
        boolean bIsFinished = false;
        if (pROSprite3DMotion.getIsFinished ()) {
            deleteMotion (pROSprite3DMotion);
            // The caller's visibility is applied only once the motion has ended. Before that
            // nothing changes and false is returned.
            getLayer ().setIsVisible (bIsVisible);
            bIsFinished = true;
        }
        return bIsFinished;
    }

    @Override
    public void deleteMotion (ROSprite3DMotion pROSprite3DMotion)
    {
        GraphicsLayer pLayer = getLayer ();
        pLayer.remove (pROSprite3DMotion);
        pROSprite3DMotion.remove (pROSprite3DFieldBg);
        pROSprite3DFieldBg.setFrameCount (this.pParent.iPlayerId); 
        // Guards against adding the background twice if it is already back in the layer.
        if (pLayer.getIsExist (pROSprite3DFieldBg) == false) {
            pLayer.add (pROSprite3DFieldBg);
        }
    }

}
