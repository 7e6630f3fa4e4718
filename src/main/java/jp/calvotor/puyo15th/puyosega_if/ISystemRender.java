/*
 * Drawing surface that offers background, outlined and filled colored rectangles, positioned
 * strings, and font and screen dimensions.
 */
package jp.calvotor.puyo15th.puyosega_if;

public interface ISystemRender {
	void drawBackground();
	void drawRect(int left, int top, int width, int height, int color);
	void drawString(int x, String str, int top, int width, int flag);
	void fillRect(int left, int top, int width, int height, int color);
	int getFontHeight();
	int getScreenHeight();
	int getScreenWidth();
}
