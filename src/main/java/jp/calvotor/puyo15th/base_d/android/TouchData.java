/*
 * Stores one touch point as x, y and a no-data flag. A new point starts cleared, setData fills it
 * and clear empties it again. copy and move carry the whole state, the empty state included, from
 * one point to another.
 */
package jp.calvotor.puyo15th.base_d.android;

/**
 * One touch point in view pixels (x and y). A cleared point holds no data until setData
 * is called again.
 */
public class TouchData {

	private float mX;
	private float mY;
	private boolean mIsNoData;

	public TouchData() {
		clear();
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public boolean isNoData() {
		return mIsNoData;
	}

	public void clear() {
		mX = 0;
		mY = 0;
		mIsNoData = true;
	}

	public void setData(float x, float y, float pressure) {
		mX = x;
		mY = y;
		mIsNoData = false;
	}

	// src の内容を dst にコピーします(データ無しの状態もコピーされる)
	public static void copy(TouchData src, TouchData dst) {
		dst.mX = src.mX;
		dst.mY = src.mY;
		dst.mIsNoData = src.mIsNoData;
	}

	// src の内容を dst に移し、src はデータ無しにします
	public static void move(TouchData src, TouchData dst) {
		copy(src, dst);
		// Clearing after the copy leaves the point in dst only. src and dst must be different
		// objects, because move(a, a) ends with a cleared.
		src.clear();
	}

	/**
	 * Whether the point lies in the area; half-open like SoftwareKey (the right and bottom edges
	 * fall outside). A point without data is never inside.
	 */
	public boolean isInAria(float x, float y, float width, float height) {
		if (mIsNoData) {
			return false;
		}
		// For an area at x 100 with width 50, mX 100 is inside and mX 150 is not.
		return x <= mX && mX < x + width && y <= mY && mY < y + height;
	}
}
