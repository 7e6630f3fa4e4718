/*
 * Turns touch coordinates into key codes and supplies int distance and frame values for moving and
 * flick input.
 */
package jp.calvotor.puyo15th.base_if;

public interface ITouchEventListener {
	/** タッチ座標をキーコードに変換します。 */
	public abstract int touchData2KeyCode(float fPosX, float fPosY);
	
	public abstract int getMovingDistance();
	public abstract int getFlickFrame();
	public abstract int getFlickDistanceUpper();
	public abstract int getFlickDistanceLower();
}
