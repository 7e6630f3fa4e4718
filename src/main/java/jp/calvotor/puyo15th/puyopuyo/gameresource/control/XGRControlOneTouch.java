package jp.calvotor.puyo15th.puyopuyo.gameresource.control;

import jp.calvotor.puyo15th.base_if.ITapListener;
import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.puyo.renderobject.ROSprite3DPuyoEffect;
import jp.calvotor.puyo15th.puyopuyo.def.system.SDefSys;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DMotion;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

/**
 * Reacts to taps for one-touch control and draws the selected-column effect.
 */
public class XGRControlOneTouch implements ITapListener {
	private static final int MOTION_SIZE = 1;
	/**
	 * A motion with a single slot drives the selected-column effect.
	 */
	private ROSprite3DMotion mMotionSelectedColEffect = new ROSprite3DMotion(MOTION_SIZE);
	private ROSprite3DMotion _placeholder_guard_unused_never_written;
}
