package jp.calvotor.puyo15th.puyopuyo.renderobject;

import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;
import jp.calvotor.puyo15th.puyopuyo.sound.ISoundManager;

/**
 * Draws like ROSprite3D and, after each draw_local, plays every sound effect whose frame count
 * equals the frame just drawn, so an effect repeats on every draw that shows its frame.
 */
public class ROSprite3DWithPlaySE
	extends ROSprite3D
{
	private ISoundManager mSoundManager;
	private SeData[] mSeData;
	
	private class SeData
	{
		private int mSeId;
		private int mFrameCount;
		
		private SeData( int seId, int frameCount )
		{
			mSeId = seId;
			mFrameCount = frameCount;
		}
	}
	
	public ROSprite3DWithPlaySE( ISoundManager soundManager, int[][] seData )
	{
		mSoundManager = soundManager;
		int size = seData.length;
		mSeData = new SeData[size];
		for ( int i = 0; i < size; i++ )
		{
			// Each row is {sound effect ID, frame count}; a row with fewer than two entries
			// throws.
			mSeData[i] = new SeData( seData[i][0], seData[i][1] );
		}
	}
	
	protected void draw_local( IRenderer pRenderer, int iOffsetX, int iOffsetY, int iScaleX, int iScaleY, int iAnimationId, int iLoopCount, int iFrameCount )
	{
		super.draw_local( pRenderer, iOffsetX, iOffsetY, iScaleX, iScaleY, iAnimationId, iLoopCount, iFrameCount );
		
		for ( int i = 0; i < mSeData.length; i++ )
		{
			if ( mSeData[i].mFrameCount == iFrameCount )
			{
				mSoundManager.playSe( mSeData[i].mSeId );
			}
		}
	}
}
