/*
 * Read-only screen info: initializeScreenInfo stores width, height and base colour, and the
 * getters return device and app sizes and centres.
 */
package jp.calvotor.puyo15th.base_if;

/**
 * アプリから端末情報のみ参照するためのインターフェースを定義します。
 */
public interface IScreenInfo {
	/**
	 * 端末情報を初期化します。
	 */
	public abstract void initializeScreenInfo(int iScreenWidth, int iScreenHeight, int iScreenBaseColor);
	
	/**
	 * Device measures, kept separate from the app screen values below.
	 */
	public abstract int getDeviceScreenWidth() throws NullPointerException;
	public abstract int getDeviceScreenHeight() throws NullPointerException;
	public abstract int getDeviceScreenCenterX() throws NullPointerException;
	public abstract int getDeviceScreenCenterY() throws NullPointerException;
	
	/**
	 * App screen size and centre, which may differ from the device values above.
	 */
	public abstract int getScreenWidth() throws NullPointerException;
	public abstract int getScreenHeight() throws NullPointerException;
	public abstract int getScreenCenterX() throws NullPointerException;
	public abstract int getScreenCenterY() throws NullPointerException;
	
	/** 
	 * 画面のベース色を取得します。 
	 */
	public abstract int getScreenBaseColor() throws NullPointerException;
}
