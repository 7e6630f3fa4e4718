/*
 * Draws one pause/restart sprite on the pause layer and registers its tap area. The constructor
 * binds the sprite to the parent's animation set, initialize clears the layer and re-adds the
 * sprite still on the pause frame, and change swaps its frame.
 */
package jp.calvotor.puyo15th.puyopuyo.gameresource.control;

import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class XGRControlPause
{
	private ROSprite3D mSpritePause;

	private static final int								FRAME_ID_PAUSE											= 0;
	private static final int								FRAME_ID_RESTART										= 1;

	public XGRControlPause(GRControl parent)
	{
		mSpritePause = new ROSprite3D();
		mSpritePause.setAnimationSet(parent.mAnimationSet);
	}

	void initialize(GRControl parent, boolean landscape)
	{
		GraphicsLayer layer = parent.getLayer(GRControl.LAYER_ID_PAUSE);
		layer.initialize();
		// スプライト初期化
		mSpritePause.clean();
		mSpritePause.setState(3, FRAME_ID_PAUSE, 0);
		mSpritePause.setIsPlaying(false);
		layer.add(mSpritePause);
	}

	public void initializeTapArea(GRControl parent, boolean landscape, int edgeID)
	{
		TinyRectangle rect = new TinyRectangle();
		// The rectangle comes from element 0 of animation data 5 and is registered under the
		// caller's edgeID with no listener.
		ROSprite3D.sSetRectanglePositionScreenCoordinate(rect, parent.mAnimationSet.getAnimationData(5), 0);
		SVar.touchManager.addTapArea(edgeID, rect, null);
	}

	public void change(boolean pause)
	{
		// True shows the pause frame and false shows the restart frame.
		mSpritePause.setFrameCount(pause ? FRAME_ID_PAUSE : FRAME_ID_RESTART);
	}

}
