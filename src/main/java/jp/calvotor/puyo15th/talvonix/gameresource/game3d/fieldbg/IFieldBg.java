/*
 * Defines the background that FieldBgManager switches among: it takes the field rectangle once,
 * exposes its layer and animation set for drawing, and plays, polls and removes a transition
 * motion passed in by the manager.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.game3d.fieldbg;

import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DMotion;

public interface IFieldBg
{
	public void initialize(TinyRectangle rect);
	public AnimationSet getAnimationSet();
	public GraphicsLayer getLayer();
	public void setRollingAngle(int iRollingAngle);
	public void setMotion(int iId, ROSprite3DMotion pMotion, boolean bIsLoop);
	public boolean checkMotionFinish(boolean bIsLoop, ROSprite3DMotion pMotion);
	public void deleteMotion(ROSprite3DMotion pMotion);
}
