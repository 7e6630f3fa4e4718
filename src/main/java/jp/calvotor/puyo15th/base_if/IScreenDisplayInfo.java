/*
 * Declares per-display screen settings, each keyed by an int display ID and allowed to throw
 * IllegalArgumentException: orientation, full-screen state and a requested size ratio, plus a
 * single expand-screen flag not tied to a display. initializeScreenDisplayInfo takes the depth
 * range and the starting flags.
 */
package jp.calvotor.puyo15th.base_if;

/**
 * アプリで画面情報にアクセスするためのインターフェースを定義します。
 */
public interface IScreenDisplayInfo {
	/**
	 * 画面情報を初期化します。
	 */
	public abstract void initializeScreenDisplayInfo(boolean isExpandForend, boolean isFullScreenForend, float zNear, float zFar, boolean isRealSize)
		throws IllegalArgumentException;
	
	/**
	 * 画面の回転状態を設定します。
	 * @param isLandscape : trueの時は横向き、falseの時は縦向き
	 */
	public abstract void setScreenOrientation(int iDisplayID, boolean isLandscape)
		throws IllegalArgumentException;
	
	/**
	 * フル画面表示であるかを設定します。
	 */
	public abstract void setIsFullScreen(int iDisplayID, boolean isFullScreen)
		throws IllegalArgumentException;
	
	/**
	 * フル画面表示であるかの情報を取得します。
	 */
	public abstract boolean getIsFullScreen(int iDisplayID)
		throws IllegalArgumentException;
	
	/**
	 * 画面を拡張するかの情報を取得します。
	 * ※このメソッドは、基本的にフル画面表示でないと有効になりません
	 */
	public abstract boolean getIsExpandScreen();
	/**
	 * 画面を拡張するかを設定します。
	 * ※このメソッドは、基本的にフル画面表示でないと有効になりません
	 */
	public abstract void setIsExpandScreen(boolean isExpandScreen);
	
	/**
	 * アプリが要求する画面サイズを初期サイズに対する比率で設定します。
	 * 画面情報を設定した後にセットしないと正しく比率計算できません。
	 * @param screenRatio : 画面サイズの比率
	 */
	public abstract void setRequestedScreenRatio(int iDisplayID, float screenRatio)
		throws IllegalArgumentException;

	/**
	 * アプリが要求する画面サイズを初期サイズに対するスケールで取得します。
	 */
	public abstract float getRequestedScreenRatio(int iDisplayID)
		throws IllegalArgumentException;

	/**
	 * Depth bounds of equal size either side of zero, spanning 16384 units, with the same float
	 * type as the zNear and zFar parameters.
	 */
	public static final float Z_NEAR = -8192.0f;
	public static final float Z_FAR = 8192.0f;
	/**
	 * A ratio of 1.0 requests the same size as the initial screen.
	 */
	public static final float REAL_SIZE_RATIO = 1.0f;
	
}
