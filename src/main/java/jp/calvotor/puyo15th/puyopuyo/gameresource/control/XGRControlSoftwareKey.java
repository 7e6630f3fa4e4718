/*
 * Draws a directional pad and two buttons as on-screen keys and registers touch areas that carry
 * key codes. The constructor makes three sprites on the parent's animation set. In flick mode
 * initialize hides the whole layer; otherwise it adds the sprites and registers six touch areas.
 * updateAllKey then sets each sprite's frame from a pressed-key bit mask.
 */
package jp.calvotor.puyo15th.puyopuyo.gameresource.control;

import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class XGRControlSoftwareKey
{
	private ROSprite3D[]									mSprite;

	/**
	 * Frame 0 is the released image for all three sprites.
	 */
	private static final int								FRAME_ID_COMMON_NONE									= 0;

	/**
	 * These follow the same order as KEY_CODE_TABLE (down, up, right, left, A, B), whose index i
	 * also picks element i of animation data 4.
	 */
	private static final int								FRAME_ID_FOR_AREA_DOWN									= 0;
	private static final int								FRAME_ID_FOR_AREA_UP									= 1;
	private static final int								FRAME_ID_FOR_AREA_RIGHT									= 2;
	private static final int								FRAME_ID_FOR_AREA_LEFT									= 3;
	private static final int								FRAME_ID_FOR_AREA_BUTTON_A								= 4;
	private static final int								FRAME_ID_FOR_AREA_BUTTON_B								= 5;

	/**
	 * Plus key frames start at 1 because frame 0 is the released image shared with the buttons.
	 */
	private static final int								FRAME_ID_FOR_PLUSKEY_DOWN								= 1;
	private static final int								FRAME_ID_FOR_PLUSKEY_UP									= 2;
	private static final int								FRAME_ID_FOR_PLUSKEY_RIGHT								= 3;
	private static final int								FRAME_ID_FOR_PLUSKEY_LEFT								= 4;

	private static final int								FRAME_ID_FOR_BUTTON_DOWN								= 1;

	// down, up, right, left, button A, button B
	private static final int[]								KEY_CODE_TABLE											= { 32768,
			4096, 16384, 8192,
			65536, 1, };

	public static final int									NUM_OF_SPRITE											= 3;

	public static final int									SPRITE_ID_PLUSKEY										= 0;
	public static final int									SPRITE_ID_BUTTON_A										= 1;
	public static final int									SPRITE_ID_BUTTON_B										= 2;

	private ROSprite3D getSprite(int id)
	{
		return mSprite[id];
	}

	public XGRControlSoftwareKey(GRControl parent)
	{
		mSprite = new ROSprite3D[NUM_OF_SPRITE];

		for ( int i = 0; i < NUM_OF_SPRITE; i++ )
		{
			mSprite[i] = new ROSprite3D();
			mSprite[i].setAnimationSet(parent.mAnimationSet);
		}
	}

	void initialize(GRControl parent, boolean landscape, boolean flickMode)
	{
		GraphicsLayer layer = parent.getLayer(GRControl.LAYER_ID_SOFTWAREKEY);
		layer.initialize();

		// In flick mode no sprite is added and no touch area is registered, so the keys neither
		// draw nor register. XGRControlTouch does the reverse and hides its own layer outside
		// flick mode.
		if ( flickMode )
		{
			layer.setIsVisible(false);
		}
		else
		{
			// スプライト初期化
			ROSprite3D sprite;
			sprite = getSprite(SPRITE_ID_PLUSKEY);
			sprite.clean();
			// Each sprite gets the animation id equal to its SPRITE_ID index: 0, 1 and 2.
			sprite.setAnimationId(0);
			sprite.setIsPlaying(false);
			layer.add(sprite);

			sprite = getSprite(SPRITE_ID_BUTTON_A);
			sprite.clean();
			sprite.setAnimationId(1);
			sprite.setIsPlaying(false);
			layer.add(sprite);

			sprite = getSprite(SPRITE_ID_BUTTON_B);
			sprite.clean();
			sprite.setAnimationId(2);
			sprite.setIsPlaying(false);
			layer.add(sprite);

			initializeTouchArea(parent, landscape);
		}
	}

	private void initializeTouchArea(GRControl parent, boolean landscape)
	{
		TinyRectangle rect = new TinyRectangle();
		// There is one touch area per KEY_CODE_TABLE entry. Element i of animation data 4 gives
		// the rectangle, and KEY_CODE_TABLE[i] is the code registered with it.
		for ( int i = 0; i < KEY_CODE_TABLE.length; i++ )
		{
			ROSprite3D.sSetRectanglePositionScreenCoordinate(rect, parent.mAnimationSet.getAnimationData(4),
					i);
			SVar.touchManager.addSoftwareKey(rect, KEY_CODE_TABLE[i]);
		}
	}

	public void updateAllKey(int allKey)
	{
		ROSprite3D sprite;
		sprite = getSprite(SPRITE_ID_PLUSKEY);
		// The plus key sprite shows one frame, so only one direction can appear. The checks run
		// up, down, left, right, and the first set bit wins; for example, a mask with both the up
		// and left bits shows the up frame.
		if ( (allKey & GRControl.KEY_CODE_PAD_UP) != 0 )
		{
			sprite.setFrameCount(FRAME_ID_FOR_PLUSKEY_UP);
		}
		else if ( (allKey & GRControl.KEY_CODE_PAD_DOWN) != 0 )
		{
			sprite.setFrameCount(FRAME_ID_FOR_PLUSKEY_DOWN);
		}
		else if ( (allKey & GRControl.KEY_CODE_PAD_LEFT) != 0 )
		{
			sprite.setFrameCount(FRAME_ID_FOR_PLUSKEY_LEFT);
		}
		else if ( (allKey & GRControl.KEY_CODE_PAD_RIGHT) != 0 )
		{
			sprite.setFrameCount(FRAME_ID_FOR_PLUSKEY_RIGHT);
		}
		else
		{
			sprite.setFrameCount(FRAME_ID_COMMON_NONE);
		}

		// Buttons A and B are tested apart from the pad and from each other, so both can show
		// pressed at once.
		sprite = getSprite(SPRITE_ID_BUTTON_A);
		if ( (allKey & GRControl.KEY_CODE_PAD_A) != 0 )
		{
			sprite.setFrameCount(FRAME_ID_FOR_BUTTON_DOWN);
		}
		else
		{
			sprite.setFrameCount(FRAME_ID_COMMON_NONE);
		}

		sprite = getSprite(SPRITE_ID_BUTTON_B);
		if ( (allKey & GRControl.KEY_CODE_PAD_B) != 0 )
		{
			sprite.setFrameCount(FRAME_ID_FOR_BUTTON_DOWN);
		}
		else
		{
			sprite.setFrameCount(FRAME_ID_COMMON_NONE);
		}
	}
}
