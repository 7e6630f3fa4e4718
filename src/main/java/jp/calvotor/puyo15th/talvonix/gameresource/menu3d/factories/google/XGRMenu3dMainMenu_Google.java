/*
 * Shows a dialog built from one sprite inside one motion container on GRMenu3d graphics layer 4,
 * both bound to animation set 5. Calls must follow the order openDialog, repeated wasDialogOpened
 * polls, closeDialog, then repeated wasDialogClosed polls. The sprite's current animation id is
 * the only phase state: the rating intro while opening or closing, the rating standby once fully
 * open.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories.google;

import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.GRMenu3d;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DMotion;

public class XGRMenu3dMainMenu_Google
{
	private final static int SIZE_OF_MOTION	= 1;

	private final static int ANIM_ID_MOTION			= 0;
	private final static int ANIM_ID_RATING_INTRO	= 7;
	private final static int ANIM_ID_RATING_STANDBY	= 8;

	private ROSprite3DMotion	mMotion;
	private ROSprite3D			mSprite;

	public XGRMenu3dMainMenu_Google( GRMenu3d parent )
	{
		AnimationSet animSet;
		animSet = parent.getAnimationSet( 5 );

		mMotion = new ROSprite3DMotion( SIZE_OF_MOTION );
		mMotion.setAnimationSet( animSet );

		mSprite = new ROSprite3D();
		mSprite.setAnimationSet( animSet );
	}

	/** ダイアログを開く通知 */
	public void openDialog( GRMenu3d parent )
	{
		GraphicsLayer layer = parent.ppGraphicsLayer[ 4 ];
		layer.initialize();

		mMotion.clean();
		mMotion.setAnimationId( ANIM_ID_MOTION );
		mMotion.setIsPlaying( false );
		layer.add( mMotion );

		mSprite.clean();
		mSprite.setAnimationId( ANIM_ID_RATING_INTRO );
		mMotion.add( mSprite );
	}

	/** ダイアログが開かれて停止か */
	public boolean wasDialogOpened()
	{
		// Returns false while the intro plays; when it finishes it swaps to standby once, and
		// later calls see standby and return true immediately.
		if( mSprite.getAnimationId() == ANIM_ID_RATING_INTRO )
		{
			if( !mSprite.getIsFinished() )
			{
				return( false );
			}

			mSprite.setAnimationId( ANIM_ID_RATING_STANDBY );
		}

		return( true );
	}

	/** ダイアログを閉じる通知 */
	public void closeDialog()
	{
		// From standby the intro is set again with the extra flag passed as true; while still on
		// the intro, only its reverse flag is set, and only if it is not already reversing.
		int animId	= mSprite.getAnimationId();
		if( animId != ANIM_ID_RATING_INTRO )
		{
			mSprite.setAnimationId( ANIM_ID_RATING_INTRO, true );
		}
		else if( !mSprite.getIsReverse() )
		{
			mSprite.setIsReverseRestIsFinished( true );
		}
	}

	/** ダイアログが閉じられたか */
	public boolean wasDialogClosed( GRMenu3d parent )
	{
		// Only the finished flag is checked, so this must follow closeDialog; layer 4 is hidden on
		// the first finished poll and later polls just return true.
		if( mSprite.getIsFinished() )
		{
			// 表示消し
			GraphicsLayer layer = parent.ppGraphicsLayer[ 4 ];
			if( layer.getIsVisible() )
			{
				layer.setIsVisible( false );
			}

			return( true );
		}

		return( false );
	}
}
