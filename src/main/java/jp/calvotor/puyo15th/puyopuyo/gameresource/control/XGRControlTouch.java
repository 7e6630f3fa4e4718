/*
 * Draws a drag arrow and a tap turn effect for flick mode. The constructor makes three arrow
 * sprites (head, body, tail) and one effect sprite on the parent's animation set, and initialize
 * adds them hidden in flick mode or hides the layer otherwise. updateArrow reads the drag start
 * and current points from the shared touch manager and lays the arrow along the drag. actTap
 * stores the last tap point, which leftTurnAnimStart and rightTurnAnimStart later use as the
 * effect's position.
 */
package jp.calvotor.puyo15th.puyopuyo.gameresource.control;

import jp.calvotor.puyo15th.base_if.ITapListener;
import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.puyo.renderobject.ROSprite3DPuyoEffect;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class XGRControlTouch implements ITapListener
{
	private ROSprite3D[]									mSprite;
	private ROSprite3DPuyoEffect							mSpriteTap;

	/**
	 * This is the last tap point from actTap; it stays 0 until a tap with id 0 or 1 arrives, and
	 * the turn effects draw there.
	 */
	private int												mTapPosScreenX;
	private int												mTapPosScreenY;
	/**
	 * These hold the direction from the latest updateArrow call and the last one that matched
	 * VALID_DIRECTION. Direction 0 falls back to the latter.
	 */
	private int												mMovingDirection;
	private int												mMovingDirectionPrevious;

	private static final int								ANIM_ID_ARROW_DOWN_HEAD									= 6;
	private static final int								ANIM_ID_ARROW_DOWN_BODY									= 7;
	private static final int								ANIM_ID_ARROW_DOWN_TAIL									= 8;
	private static final int								ANIM_ID_ARROW_RIGHT_HEAD								= 9;
	private static final int								ANIM_ID_ARROW_RIGHT_BODY								= 10;
	private static final int								ANIM_ID_ARROW_RIGHT_TAIL								= 11;
	private static final int								ANIM_ID_ARROW_LEFT_HEAD									= 12;
	private static final int								ANIM_ID_ARROW_LEFT_BODY									= 13;
	private static final int								ANIM_ID_ARROW_LEFT_TAIL									= 14;

	private static final int								ANIM_ID_TAP_RIGHT										= 15;
	private static final int								ANIM_ID_TAP_LEFT										= 16;

	/**
	 * 88 is 8 | 16 | 64, the three values updateArrow's switch can draw, so only those are kept as
	 * the previous direction.
	 */
	private static final int								VALID_DIRECTION											= 88;
	/**
	 * A pixel length shifted left by 10 becomes the body's stretch scale; for example, a 30-pixel
	 * drag gives 30720.
	 */
	private static final int								ARROW_BODY_SCALE_SHIFT									= 10;

	public static final int									NUM_OF_SPRITE											= 3;

	public static final int									SPRITE_ID_ARROW_HEAD									= 0;
	public static final int									SPRITE_ID_ARROW_BODY									= 1;
	public static final int									SPRITE_ID_ARROW_TAIL									= 2;

	private ROSprite3D getSprite(int id)
	{
		return mSprite[id];
	}

	XGRControlTouch(GRControl parent)
	{
		mSprite = new ROSprite3D[NUM_OF_SPRITE];

		for ( int i = 0; i < NUM_OF_SPRITE; i++ )
		{
			mSprite[i] = new ROSprite3D();
			mSprite[i].setAnimationSet(parent.mAnimationSet);
		}
		mSpriteTap = new ROSprite3DPuyoEffect();
		mSpriteTap.setAnimationSet(parent.mAnimationSet);
	}

	/**
	 * Only flick mode uses this layer. Here the direction history is reset and every sprite is
	 * added hidden.
	 */
	void initialize(GRControl parent, boolean flickMode)
	{
		GraphicsLayer layer = parent.getLayer(GRControl.LAYER_ID_TOUCH);
		layer.initialize();

		if ( flickMode )
		{
			mMovingDirection = 0;
			mMovingDirectionPrevious = 0;

			// スプライト初期化
			for ( int i = 0; i < NUM_OF_SPRITE; i++ )
			{
				mSprite[i].clean();
				mSprite[i].setIsVisible(false);
				mSprite[i].setIsPlaying(false);
				layer.add(mSprite[i]);
			}

			mSpriteTap.clean();
			mSpriteTap.setIsVisible(false);
			layer.add(mSpriteTap);
		}
		else
		{
			layer.setIsVisible(false);
		}
	}

	void updateArrow(int direction)
	{
		// The old direction is saved before being overwritten, and only if it was drawable, so a 0
		// or -1 never erases the fallback.
		if ( (mMovingDirection & VALID_DIRECTION) != 0 )
		{
			mMovingDirectionPrevious = mMovingDirection;
		}

		mMovingDirection = direction;

		// -1 hides the whole arrow and reads no touch positions.
		if ( direction == -1 )
		{
			setIsVisibleArrow(false);
		}
		else
		{
			int startScreenX = SVar.touchManager.getMovingStartPosScreenX();
			int startScreenY = SVar.touchManager.getMovingStartPosScreenY();
			int screenX = SVar.touchManager.getMovingMovePosScreenX();
			int screenY = SVar.touchManager.getMovingMovePosScreenY();
			// A -1 in any of the four coordinates hides the arrow.
			if ( (startScreenX != -1) && (startScreenY != -1) && (screenX != -1) && (screenY != -1) )
			{
				// Each coordinate is rounded down to an even pixel; for example, 131 becomes 130.
				startScreenX = (startScreenX / 2) * 2;
				startScreenY = (startScreenY / 2) * 2;
				screenX = (screenX / 2) * 2;
				screenY = (screenY / 2) * 2;

				int headAnimId;
				int bodyAnimId;
				int tailAnimId;
				int headDrawX;
				int headDrawY;
				int bodyDrawX;
				int bodyDrawY;
				int bodyScaleX;
				int bodyScaleY;
				int tailDrawX;
				int tailDrawY;
				// direction 0 reuses the last valid direction
				int direction_ = (direction == 0) ? mMovingDirectionPrevious : direction;

				switch (direction_)
				{
				// Both 8 and 16 draw a horizontal arrow, and its side comes from the drag itself,
				// not from which value arrived. No horizontal movement hides it.
				case 8:
				case 16:
					if ( screenX == startScreenX )
					{
						setIsVisibleArrow(false);
						return;
					}
					else if ( screenX > startScreenX )
					{
						headAnimId = ANIM_ID_ARROW_RIGHT_HEAD;
						bodyAnimId = ANIM_ID_ARROW_RIGHT_BODY;
						tailAnimId = ANIM_ID_ARROW_RIGHT_TAIL;
						headDrawX = screenX;
						headDrawY = startScreenY;
						bodyDrawX = screenX;
						bodyDrawY = startScreenY;
						// Worked example: start (100,200) and current (131,205) round to (100,200)
						// and (130,204). The arrow points right with head and body at (130,200),
						// tail at (100,200), and body x scale 30 << 10 = 30720. Vertical drift is
						// ignored because every point uses startScreenY.
						bodyScaleX = (screenX - startScreenX) << ARROW_BODY_SCALE_SHIFT;
						bodyScaleY = 1 << 12;
						tailDrawX = startScreenX;
						tailDrawY = startScreenY;
					}
					else
					{
						headAnimId = ANIM_ID_ARROW_LEFT_HEAD;
						bodyAnimId = ANIM_ID_ARROW_LEFT_BODY;
						tailAnimId = ANIM_ID_ARROW_LEFT_TAIL;
						headDrawX = screenX;
						headDrawY = startScreenY;
						bodyDrawX = screenX;
						bodyDrawY = startScreenY;
						bodyScaleX = (startScreenX - screenX) << ARROW_BODY_SCALE_SHIFT;
						bodyScaleY = 1 << 12;
						tailDrawX = startScreenX;
						tailDrawY = startScreenY;
					}
					break;

				// 64 draws only a downward arrow; no movement or upward movement hides it.
				case 64:
					if ( screenY <= startScreenY )
					{
						setIsVisibleArrow(false);
						return;
					}
					else
					{
						headAnimId = ANIM_ID_ARROW_DOWN_HEAD;
						bodyAnimId = ANIM_ID_ARROW_DOWN_BODY;
						tailAnimId = ANIM_ID_ARROW_DOWN_TAIL;
						headDrawX = startScreenX;
						headDrawY = screenY;
						bodyDrawX = startScreenX;
						bodyDrawY = screenY;
						bodyScaleX = 1 << 12;
						bodyScaleY = Math.abs(screenY - startScreenY) << ARROW_BODY_SCALE_SHIFT;
						tailDrawX = startScreenX;
						tailDrawY = startScreenY;
					}
					break;

				// Any other value hides the arrow, including 0 when no drawable direction has been
				// saved yet.
				default:
					setIsVisibleArrow(false);
					return;
				}

				ROSprite3D sprite;
				sprite = getSprite(SPRITE_ID_ARROW_TAIL);
				sprite.setAnimationId(tailAnimId);
				// Every sprite position in this class is the screen point minus 320 and 240.
				sprite.setDrawPosition(tailDrawX - 320, tailDrawY - 240);
				sprite.setIsVisible(false);

				sprite = getSprite(SPRITE_ID_ARROW_BODY);
				// The body is drawn only when both scales are positive; otherwise only the body is
				// hidden.
				if ( (bodyScaleX > 0) && (bodyScaleY > 0) )
				{
					sprite.setAnimationId(bodyAnimId);
					sprite.setDrawPosition(bodyDrawX - 320, bodyDrawY - 240);
					sprite.setScaleXY(bodyScaleX, bodyScaleY);
					sprite.setIsVisible(true);
				}
				else
				{
					sprite.setIsVisible(false);
				}

				sprite = getSprite(SPRITE_ID_ARROW_HEAD);
				sprite.setAnimationId(headAnimId);
				sprite.setDrawPosition(headDrawX - 320, headDrawY - 240);
				sprite.setIsVisible(true);
			}
			else
			{
				setIsVisibleArrow(false);
			}
		}
	}

	/**
	 * Shows or hides all three arrow parts together.
	 */
	private void setIsVisibleArrow(boolean visible)
	{
		getSprite(SPRITE_ID_ARROW_HEAD).setIsVisible(visible);
		getSprite(SPRITE_ID_ARROW_BODY).setIsVisible(visible);
		getSprite(SPRITE_ID_ARROW_TAIL).setIsVisible(visible);
	}

	void hideTapRotate()
	{
		mSpriteTap.setIsVisible(false);
	}

	@Override
	public boolean actTap(int id, int screenX, int screenY)
	{
		// Tap ids 0 and 1 both store the point and return true. Any other id returns false and
		// leaves the stored point unchanged.
		boolean ret = true;

		switch (id)
		{
		case 0:
			mTapPosScreenX = screenX;
			mTapPosScreenY = screenY;
			break;

		case 1:
			mTapPosScreenX = screenX;
			mTapPosScreenY = screenY;
			break;

		default:
			ret = false;
			break;
		}
		return ret;
	}

	// 左回転開始を指示
	public void leftTurnAnimStart()
	{
		mSpriteTap.setAnimationId(ANIM_ID_TAP_LEFT);
		// The effect is placed at the last point stored by actTap, offset like the arrow sprites,
		// and started with auto-play mode 2.
		mSpriteTap.setDrawPosition(mTapPosScreenX - 320, mTapPosScreenY - 240);
		mSpriteTap.setAutoPlayMode(2, false);
	}

	// 右回転開始を指示
	public void rightTurnAnimStart()
	{
		// This works the same as leftTurnAnimStart but uses the right-turn animation.
		mSpriteTap.setAnimationId(ANIM_ID_TAP_RIGHT);
		mSpriteTap.setDrawPosition(mTapPosScreenX - 320, mTapPosScreenY - 240);
		mSpriteTap.setAutoPlayMode(2, false);
	}
}
