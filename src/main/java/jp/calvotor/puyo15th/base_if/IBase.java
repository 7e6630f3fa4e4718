/*
 * Declares the platform layer the game code talks to: it takes base, key, touch and sound
 * listeners, sets frame wait and key repeat, reports key and touch input as int values, keeps
 * soft-key data and labels, and exposes the frame buffer, canvas, touch core and version info. It
 * extends IApplicationTerminator and receives an IBacklight through setBacklight.
 */
package jp.calvotor.puyo15th.base_if;

import jp.calvotor.puyo15th.base_d.android.TouchCore;
import jp.calvotor.puyo15th.core_if.IApplicationTerminator;
import jp.calvotor.puyo15th.core_if.IBacklight;

public interface IBase extends IApplicationTerminator {
	/**
	 * イベント登録関連 (初期化時に指定しなかったイベントを改めて登録します)
	 */
	public abstract void setBaseListener(IBaseListener baseListener);
	/**
	 * Each setter takes one listener type from this package, so any of the four can be registered
	 * or replaced independently.
	 */
	public abstract void setKeyEventListener(IKeyEventListener keyListener);
	public abstract void setTouchEventListener(ITouchEventListener touchListener);
	public abstract void setSoundUpdateListener(ISoundUpdateListener soundListener);
	
	/**
	 * フレーム間ウェイトの設定をします。
	 */
	public abstract void setFrameWait(int iFrameWaitValue, int iTurboFrameRate);
	
	/**
	 * キーリピートの情報を変更します。
	 */
	public abstract void setKeyRepeatValue(int iDelayValue, int iIntervalValue);
	
	/**
	 * Values for the iSoftKeyType argument of the label methods below; SOFTKEY_NUM equals the
	 * count of those values, 2.
	 */
	public static final int SOFTKEY_LEFT = 0;
	public static final int SOFTKEY_RIGHT = 1;
	public static final int SOFTKEY_NUM = 2;
	
	/**
	 * ソフトキーデータを取得します。
	 */
	public abstract int getSoftKeyData();
	/**
	 * ソフトキーデータを設定します。
	 */
	public abstract void setSoftKeyData(int iSoftKeyData);
	/**
	 * 次に表示するソフトキーラベルを設定します。
	 */
	public abstract void setNextSoftKeyLabel(int iSoftKeyType, String strSoftKeyLabel);
	/**
	 * 現在のソフトキーラベルを取得します。
	 */
	public abstract String getCurrentSoftKeyLabel(int iSoftKeyType);
	
	/**
	 * キーデータを取得します。
	 */
	public abstract int getKeyData();
	public abstract int getKeyRepeat();
	public abstract int getKeyPush();
	/**
	 * The Touch variants report the same three kinds of int state as the key getters above, but
	 * for touch input.
	 */
	public abstract int getKeyDataTouch();
	public abstract int getKeyRepeatTouch();
	public abstract int getKeyPushTouch();
	
	/**
	 * Returns the Android-specific TouchCore class rather than an interface.
	 */
	public abstract TouchCore getTouchCore();

	/**
	 * Backlightの処理を行うためのインターフェースを設定します。
	 */
	public abstract void setBacklight(IBacklight pBacklight);
	
	public abstract void postActHook();
	public abstract void preRenderHook();
	public abstract void postRenderHook();
	
	public abstract void preActHook();

	public abstract void waitDrawFrame();

	/**
	 * Both come back as Object, so callers must cast to the implementation's own type.
	 */
	public abstract Object getFrameBuffer();
	public abstract Object getCanvas();
	public abstract void displayErrorDialog(String strTitle, String strMessage);

	public String getVersion();
	public int getVerCode();
	public String getVerName();
}
