/*
 * Draws a single line, outline rectangle or filled rectangle in one colour, chosen by whichever of
 * setDrawLine, setDrawRect or setFillRect was called last. The shapes share one parameter array,
 * so line endpoints and rectangle origin and size sit in the same first four slots. It has no
 * animation and always draws relative to the screen centre.
 */
package jp.calvotor.puyo15th.locallibrary.graphics.renderobject;

import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;

/**
 * プリミティブ描画を行うクラス
 */
public final class ROPrimitive extends ARenderObject {
	/**
	 * Only the kind chosen by the last setter is drawn; STATE_NODRAW, set after construction or
	 * clean, draws nothing.
	 */
	private static final int STATE_NODRAW = 0;
	private static final int STATE_DRAW_LINE = 1;
	private static final int STATE_DRAW_RECT = 2;
	private static final int STATE_FILL_RECT = 3;
	
	private static final int NUMBER_OF_PARAM = 8;
	public static final int PARAM_LINE_X1 = 0;
	public static final int PARAM_LINE_Y1 = 1;
	public static final int PARAM_LINE_X2 = 2;
	public static final int PARAM_LINE_Y2 = 3;
	public static final int PARAM_RECT_X = 0;
	public static final int PARAM_RECT_Y = 1;
	public static final int PARAM_RECT_WIDTH = 2;
	public static final int PARAM_RECT_HEIGHT = 3;
	
	private int iState;
	private int iColor;
	private final int[] piParam = new int[NUMBER_OF_PARAM];
	
	public ROPrimitive() {
		local_clean();
	}
	
	public void setColor(int color) {
		iColor = color;
	}

	public int getColor() {
		return iColor;
	}
	
	/**
	 * Writes one slot without changing which shape is drawn; indices outside 0..7 throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setParam(int paramIndex, int param) {
		piParam[paramIndex] = param;
	}
	
	public void setDrawLine(int color, int x1, int y1, int x2, int y2) {
		iState = STATE_DRAW_LINE;
		iColor = color;
		piParam[PARAM_LINE_X1] = x1;
		piParam[PARAM_LINE_Y1] = y1;
		piParam[PARAM_LINE_X2] = x2;
		piParam[PARAM_LINE_Y2] = y2;
	}
	
	public void setDrawRect(int color, int x, int y, int width, int height) {
		iState = STATE_DRAW_RECT;
		iColor = color;
		piParam[PARAM_RECT_X] = x;
		piParam[PARAM_RECT_Y] = y;
		piParam[PARAM_RECT_WIDTH] = width;
		piParam[PARAM_RECT_HEIGHT] = height;
	}
	
	public void setFillRect(int color, int x, int y, int width, int height) {
		iState = STATE_FILL_RECT;
		iColor = color;
		piParam[PARAM_RECT_X] = x;
		piParam[PARAM_RECT_Y] = y;
		piParam[PARAM_RECT_WIDTH] = width;
		piParam[PARAM_RECT_HEIGHT] = height;
	}
	
	public void clean() {
		local_clean();
		super.clean();
	}

	private void local_clean() {
		iState = STATE_NODRAW;
		iColor = 0;
		for (int i = NUMBER_OF_PARAM - 1; i >= 0; i--) {
			piParam[i] = 0;
		}
	}

	/**
	 * Nothing animates, so play has no visible effect.
	 */
	public void playImplement() {
	}

	public void drawImplement(final IRenderer pRenderer, final int iOffsetX, final int iOffsetY) {
		// Needs screenInfo set. Line endpoints and the rectangle origin are offsets from this
		// point, while width and height pass through unchanged.
		int x = iOffsetX + (getDrawX() + ARenderObject.screenInfo.getScreenCenterX());
		int y = iOffsetY + (getDrawY() + ARenderObject.screenInfo.getScreenCenterY());
		
		switch (iState) {
		case STATE_DRAW_LINE:
			pRenderer.drawLine(
					iColor, 
					x + piParam[PARAM_LINE_X1], 
					y + piParam[PARAM_LINE_Y1],
                    x + piParam[PARAM_LINE_X2], 
					y + piParam[PARAM_LINE_Y2]);
			break;
		case STATE_DRAW_RECT:
			pRenderer.drawRect(
					iColor,
					x + piParam[PARAM_RECT_X],
					y + piParam[PARAM_RECT_Y],
					piParam[PARAM_RECT_WIDTH],
					piParam[PARAM_RECT_HEIGHT]);
			break;
		case STATE_FILL_RECT:
			pRenderer.fillRect(
					iColor,
					x + piParam[PARAM_RECT_X],
					y + piParam[PARAM_RECT_Y],
					piParam[PARAM_RECT_WIDTH],
					piParam[PARAM_RECT_HEIGHT]);
			break;
		default:
			break;
		}
	}
}
