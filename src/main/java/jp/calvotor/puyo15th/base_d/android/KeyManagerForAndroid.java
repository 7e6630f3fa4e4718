/*
 * Turns raw key-down and key-up events into per-frame key states for a game loop that calls update
 * once a frame. onKeyDownReal and onKeyUpReal record the real state plus a latch, so a press and
 * release between two frames still counts as held for one frame. update turns that into held,
 * newly pushed and auto-repeat flags, which the isKey methods read until the next update.
 */
package jp.calvotor.puyo15th.base_d.android;

import android.view.KeyEvent;

public class KeyManagerForAndroid {

	/**
	 * With these defaults, a key held from frame 0 repeats on frames 0, 8, 10, 12 and so on.
	 */
	private static final int DEFAULT_REPEAT_START_FRAME	= 8;
	private static final int DEFAULT_REPEAT_FRAME = 2;
	private int mRepeatStartFrame;
	private int mRepeatFrame;
	private int mRepeatCounter;

	// ハードウェアキー等の状態
	final private int mMaxKeyCode;
  private boolean[] mKeyDataReal;
  /**
   * Latch set by onKeyDownReal and cleared only when update polls the key, so a tap shorter than a
   * frame is not lost.
   */
  private boolean[] mKeyPushedReal;
  
  // onKeyDownで押下された情報を保持しておき、１フレームだけ押下と判定させる
  private boolean[] mKeyData;
  private boolean[] mKeyPush;
  private boolean[] mKeyLast;

  private boolean[] mKeyRepeat;
  
  public KeyManagerForAndroid() {
  	mMaxKeyCode = KeyEvent.getMaxKeyCode();
    mKeyDataReal = new boolean[mMaxKeyCode];
    mKeyPushedReal = new boolean[mMaxKeyCode];
    mKeyData = new boolean[mMaxKeyCode];
    mKeyPush = new boolean[mMaxKeyCode];
    mKeyLast = new boolean[mMaxKeyCode];
    mKeyRepeat = new boolean[mMaxKeyCode];
    
    setKeyRepeatValue(DEFAULT_REPEAT_START_FRAME, DEFAULT_REPEAT_FRAME); 
  }
  
  public void setKeyRepeatValue(int repeatStartFrame, int repeatFrame) {
  	mRepeatStartFrame = repeatStartFrame;
  	mRepeatFrame = repeatFrame;
  }
  
  // キーコードの範囲判定は呼び出し側に頼む
  public void onKeyDownReal(int keycode) {
  	if (keycode < mMaxKeyCode) {
	    mKeyDataReal[keycode] = true;
	    mKeyPushedReal[keycode] = true;
  	}
  }
  public void onKeyUpReal(int keycode) {
    mKeyDataReal[keycode] = false;
  }
  
  // 本来のキー状態に基づくものでなく、onKeyDownで押下された情報を
  // 保持しておき、１フレームだけ押下と判定させる
  private synchronized boolean getKeyDataReal(int keycode) {
    // Held now, or pressed since the last poll; reading clears the latch, so such a tap lasts
    // exactly one frame.
    boolean data = mKeyDataReal[keycode] ||mKeyPushedReal[keycode];
    mKeyPushedReal[keycode] = false;
    return data;  
  }
  
  public synchronized void clearKeyDataReal() {
    for (int i=0; i<mMaxKeyCode; i++) {
      mKeyDataReal[i] = false;
      mKeyPushedReal[i] = false;
    }
  }
  
  public void update() {
  	
  	boolean isPush = false;
  	
    for (int i=0; i<mMaxKeyCode; i++) {
      mKeyLast[i] = mKeyData[i];
      mKeyData[i] = getKeyDataReal(i);
      // Push is true only on the frame a key goes from up to down.
      mKeyPush[i] = (mKeyData[i] == true) && (mKeyLast[i] == false);
      mKeyRepeat[i] = false;
      
      // A press or a release of any key restarts the one shared repeat timer, so all held keys
      // repeat together.
      if (mKeyData[i] != mKeyLast[i]) {
      	isPush = true;
      }
    }
  	
    if (isPush) {
      for (int i = 0; i < mMaxKeyCode; i++) {
        mKeyRepeat[i] = mKeyData[i];
      }
      
      // On any change, every held key repeats at once and the countdown restarts from the start
      // delay.
      mRepeatCounter = mRepeatStartFrame;
    } else {
      // The counter starts at 0, so until the first key change it only goes negative and no repeat
      // fires.
      if (--mRepeatCounter == 0) {
        for (int i = 0; i < mMaxKeyCode; i++) {
          mKeyRepeat[i] = mKeyData[i];
        }
        
        mRepeatCounter = mRepeatFrame;
      }
    }
  }
  
  public boolean isKeyData(int code) {
    return mKeyData[code];
  }

	public boolean isKeyData(int[] codes) {
		boolean isKeyData = false;
    for (int i = 0; i < codes.length; i++) {
      // True if any listed code is held; an empty array gives false.
      if (mKeyData[codes[i]]) {
      	isKeyData = true;
      	break;
      }
    }
    
    return isKeyData;
	}
  
  public boolean isKeyPush(int code) {
    return mKeyPush[code];
  }
  
  public boolean isKeyPush(int[] codes) {
		boolean isKeyPush = false;
    for (int i = 0; i < codes.length; i++) {
      if (mKeyPush[codes[i]]) {
      	isKeyPush = true;
      	break;
      }
    }
    
    return isKeyPush;
  }

  public boolean isKeyRepeat(int code) {
    return mKeyRepeat[code];
  }

  public boolean isKeyRepeat(int[] codes) {
		boolean isKeyRepeat = false;
    for (int i = 0; i < codes.length; i++) {
      if (mKeyRepeat[codes[i]]) {
      	isKeyRepeat = true;
      	break;
      }
    }
    
    return isKeyRepeat;
  }
  
  public void debug_setKeyPush(int code) {
    // Stays set only until the next update overwrites every push flag.
    mKeyPush[code] = true;
  }
}
