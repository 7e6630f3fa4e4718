/*
 * Turns key events into per-frame key state held as bit flags. The event methods update the live
 * bits and a pressed latch. updateFrame, called once per frame, snapshots these into held, newly
 * pressed and auto-repeat bits, which the getters return until the next updateFrame. The event and
 * snapshot methods are synchronized on the KeyCore.
 */
package jp.calvotor.puyo15th.base_d.android;

import jp.calvotor.puyo15th.base_if.IKeyEventListener;

public class KeyCore
{
	private static final int DEFAULT_REPEAT_START_FRAME = 8;
	private static final int DEFAULT_REPEAT_FRAME = 2;
	
	private int mRepeatStartFrame = DEFAULT_REPEAT_START_FRAME;
	private int mRepeatFrame = DEFAULT_REPEAT_FRAME;

	private int mRepeatCounter;
	
	private int mRealKeyData;
	private int mRealKeyPushed;
	
	private int mFrameKeyData;
	private int mFrameKeyLast;
	private int mFrameKeyPushed;
	private int mFrameKeyRepeat;
	
	private IKeyEventListener mKeyEventListener;
	
	KeyCore()
	{
	}
	
	void setKeyEventListener(final IKeyEventListener keyEventListener)
	{
		mKeyEventListener = keyEventListener;
	}
	
	IKeyEventListener getKeyEventListener() { return mKeyEventListener; }
	
	void setKeyRepeatValue(final int repeatStartFrame, final int repeatFrame)
	{
		mRepeatStartFrame = repeatStartFrame;
		mRepeatFrame = repeatFrame;
	}
	
	synchronized void clearRealKeyData()
	{
		mRealKeyData = 0;
		mRealKeyPushed = 0;
	}
	
	synchronized void onKeyDown(final int keyCodeAtSystem)
	{
		// The listener maps a system key code to flag bits, so it must be set before any system
		// key event arrives, or this line throws.
		final int keyData = mKeyEventListener.getKeyFlag(keyCodeAtSystem); 
		mRealKeyData |= keyData;
		mRealKeyPushed |= keyData;
	}
	
	synchronized void onKeyDownEmulate(final int keyCodeAtLocal)
	{
		mRealKeyData |= keyCodeAtLocal;
		mRealKeyPushed |= keyCodeAtLocal;
	}
	
	synchronized void onKeyUp(final int keyCodeAtSystem)
	{
		final int keyData = mKeyEventListener.getKeyFlag(keyCodeAtSystem);
		// Only the live bits are cleared and the pressed latch stays, so a key pressed and
		// released between two frames still shows as held for one frame.
		mRealKeyData &= (~keyData);
	}
	
	synchronized void onKeyUpEmulate(final int keyCodeAtLocal)
	{
		mRealKeyData &= (~keyCodeAtLocal);
	}
	
	synchronized int getRealKeyData()
	{
		final int keyData = mRealKeyData | mRealKeyPushed;
		mRealKeyPushed = 0;
		
		return keyData;
	}

	// スレッド問題解決
	synchronized void updateFrame()
	{
		mFrameKeyLast = mFrameKeyData;
		mFrameKeyData = getRealKeyData();
		// Gives the bits held now but not last frame; for example, last 0b0101 and now 0b0110 give
		// 0b0010.
		mFrameKeyPushed = mFrameKeyData & ~mFrameKeyLast;
		
		mFrameKeyRepeat = 0;
		// With the default values, a key pressed at frame 0 repeats at frame 0, then counts down
		// from 8 and repeats at frame 8, then every 2 frames at 10, 12 and so on. Any change in
		// the held bits restarts this count.
		if(mFrameKeyData != mFrameKeyLast)
        {
			mFrameKeyRepeat = mFrameKeyData;
			mRepeatCounter = mRepeatStartFrame;
        }
		else
		{
	        mRepeatCounter--;
	        
	        if(0 == mRepeatCounter)
	        {
				mFrameKeyRepeat = mFrameKeyData;
				mRepeatCounter = mRepeatFrame;
	        }
		}
	}
	
	int getKeyData() { return mFrameKeyData; }
	
	int getKeyPushed() { return mFrameKeyPushed; }
	
	int getKeyRepeat() { return mFrameKeyRepeat; }
}
