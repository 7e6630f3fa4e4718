package jp.calvotor.puyo15th.puyopuyo.gameresource.control;

import jp.calvotor.puyo15th.base_if.ITapListener;
import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.puyo.renderobject.ROSprite3DPuyoEffect;
import jp.calvotor.puyo15th.puyopuyo.def.system.SDefSys;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DMotion;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.talvonix.savedata.optiondata.IOptionData;

/**
 * Reacts to taps for one-touch control and draws the selected-column effect.
 */
public class XGRControlOneTouch implements ITapListener {
	private static final int MOTION_SIZE = 1;
	/**
	 * A motion with a single slot drives the selected-column effect.
	 */
	private ROSprite3DMotion mMotionSelectedColEffect = new ROSprite3DMotion(MOTION_SIZE);

	/** Tap id of the rotate area (PuyoKey reads it with actTap(3)); 2 is the pause area. */
	static final int TAP_ID_ROTATE = 3;

	/** Motion carrier of the column effect: its first part places and scales the effect. */
	private static final int ANIM_ID_COL_EFFECT_MOTION = 17;
	/** Highlight of one column, widened by the motion's X scale. */
	private static final int ANIM_ID_COL_EFFECT = 18;
	/** Played where the rotate area was tapped. */
	private static final int ANIM_ID_TAP_ROTATE = 19;

	/** Columns of the field; map X runs from 1 to MAP_COLS (0 means no target). */
	private static final int MAP_COLS = 6;

	private static final int SCALE_ONE = 1 << 12;

	private final ROSprite3D mSpriteColEffect;
	private final ROSprite3DPuyoEffect mSpriteRotate;

	/** The rotate area: one half of the screen. The other half selects the column. */
	private final TinyRectangle mRotateArea = new TinyRectangle();
	private final TinyRectangle mMoveArea = new TinyRectangle();

	XGRControlOneTouch(GRControl parent) {
		mSpriteColEffect = new ROSprite3D();
		mSpriteColEffect.setAnimationSet(parent.mAnimationSet);
		mMotionSelectedColEffect.setAnimationSet(parent.mAnimationSet);
		mSpriteRotate = new ROSprite3DPuyoEffect();
		mSpriteRotate.setAnimationSet(parent.mAnimationSet);
	}

	/**
	 * Rebuilds the one-touch layer; any control type other than 2 and 3 hides it.
	 */
	void initialize(GRControl parent, int controlType) {
		GraphicsLayer layer = parent.getLayer(GRControl.LAYER_ID_ONETOUCH);
		layer.initialize();

		if ( (controlType == IOptionData.ITEMID_CONTROL_TOUCH_LEFT) || (controlType == IOptionData.ITEMID_CONTROL_TOUCH_RIGHT) ) {
			setAreas(controlType == IOptionData.ITEMID_CONTROL_TOUCH_RIGHT);

			mSpriteColEffect.clean();
			mSpriteColEffect.setAnimationId(ANIM_ID_COL_EFFECT);

			mMotionSelectedColEffect.clean();
			mMotionSelectedColEffect.setAnimationId(ANIM_ID_COL_EFFECT_MOTION);
			mMotionSelectedColEffect.add(mSpriteColEffect);
			mMotionSelectedColEffect.setIsVisible(false);
			layer.add(mMotionSelectedColEffect);

			mSpriteRotate.clean();
			mSpriteRotate.setIsVisible(false);
			layer.add(mSpriteRotate);
		} else {
			layer.setIsVisible(false);
		}
	}

	/**
	 * Registers the rotate area as tap id 3; isRight puts it on the right half of the screen.
	 */
	void initializeTapArea(GRControl parent, boolean isRight) {
		setAreas(isRight);
		SVar.touchManager.addTapArea(TAP_ID_ROTATE, mRotateArea, this);
	}

	private void setAreas(boolean isRight) {
		final int half = SDefSys.SCREEN_CENTER_X;
		mRotateArea.setBounds(isRight ? half : 0, 0, SDefSys.SCREEN_WIDTH - half, SDefSys.SCREEN_HEIGHT);
		mMoveArea.setBounds(isRight ? 0 : half, 0, SDefSys.SCREEN_WIDTH - half, SDefSys.SCREEN_HEIGHT);
	}

	void hideSpriteRotate() {
		mSpriteRotate.setIsVisible(false);
	}

	/**
	 * The column (map X of the piece's left end) chosen by a touch at screen (x, y). The move
	 * half of the screen is split into MAP_COLS equal columns; a piece cols wide is kept inside
	 * the field. A touch in the rotate area gives 0 (no target).
	 */
	int getTargetMapX(int x, int y, int cols) {
		if ( (mRotateArea.x <= x) && (x < mRotateArea.x + mRotateArea.width)
				&& (mRotateArea.y <= y) && (y < mRotateArea.y + mRotateArea.height) ) {
			return 0;
		}
		int col = ((x - mMoveArea.x) * MAP_COLS) / mMoveArea.width;
		int maxCol = MAP_COLS - cols;
		if ( col > maxCol ) {
			col = maxCol;
		}
		if ( col < 0 ) {
			col = 0;
		}
		return col + 1;
	}

	/**
	 * Shows the column effect over cols columns from map X mapX of player 0's field; mapX 0
	 * hides it.
	 */
	void updateColEffect(int mapX, int cols) {
		if ( mapX <= 0 ) {
			mMotionSelectedColEffect.setIsVisible(false);
			return;
		}
		// Field rectangle relative to the screen centre, the space sprites are placed in.
		TinyRectangle field = SVar.ppFieldBgManager[0].getFieldPos();
		int colWidth = field.width / MAP_COLS;
		int centerX = field.x + ((mapX - 1) * colWidth) + ((cols * colWidth) >> 1);
		mMotionSelectedColEffect.setDrawPosition(centerX, field.y + (field.height >> 1));
		mMotionSelectedColEffect.setScaleXY(cols * SCALE_ONE, SCALE_ONE);
		mMotionSelectedColEffect.setIsVisible(true);
	}

	@Override
	public boolean actTap(int id, int screenX, int screenY) {
		if ( id != TAP_ID_ROTATE ) {
			return false;
		}
		// Screen coordinates are shifted into the sprite's centre-origin space.
		mSpriteRotate.setAnimationId(ANIM_ID_TAP_ROTATE);
		mSpriteRotate.setDrawPosition(screenX - SDefSys.SCREEN_CENTER_X, screenY - SDefSys.SCREEN_CENTER_Y);
		mSpriteRotate.setAutoPlayMode(2, false);
		return true;
	}
}
