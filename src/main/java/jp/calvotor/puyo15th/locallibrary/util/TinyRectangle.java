/*
 * Holds a plain mutable rectangle whose four fields are public. Callers may write x, y, width and
 * height directly instead of using the accessors, and no method checks the values.
 */
package jp.calvotor.puyo15th.locallibrary.util;

/**
 * A small integer rectangle: (x, y) is the top-left corner. A width/height of -1 marks an
 * animation frame without parts.
 */
public class TinyRectangle {
	public int x;
	public int y;
	public int width;
	public int height;

	/**
	 * Leaves all four fields at 0.
	 */
	public TinyRectangle() {
	}

	public TinyRectangle(int x, int y, int width, int height) {
		setBounds(x, y, width, height);
	}

	/**
	 * Nothing is validated, so a negative size such as the -1 marker is stored as given.
	 */
	public void setBounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
