/*
 * Debug scene that shows touch input on screen: a [BACK] button, a keypad-style grid that lights
 * each flick direction for a few frames, and a line with an arrowhead following the current slide.
 * Each frame, act reads flick, slide and tap state from SVar.touchManager, and render draws it.
 * The flick counters link the two: act sets them and render counts them down. The tap area is
 * registered on enter and restart and cleared on exit and stop.
 */
package jp.calvotor.puyo15th.debug.scene;

import jp.calvotor.puyo15th.core.utility.SFont;
import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class DebugGSTouchTest_Debug implements IGameScene {
	private static final String TAP_NAME = "[BACK]";
	private static final int TAP_BACK_X = 36;					//!< タップエリアTAP_BACKの座標.
	private static final int TAP_BACK_Y = 408;					//!< タップエリアTAP_BACKの座標.
	private static final int TAP_BACK_W = 72;					//!< タップエリアTAP_BACKの幅.
	private static final int TAP_BACK_H = 36;					//!< タップエリアTAP_BACKの高さ.
	private static final int OFFSET_X_TEXT = 18;				//!< TAP_BACKの文字列のオフセット.
	private static final int OFFSET_Y_TEXT = 12;				//!< TAP_BACKの文字列のオフセット.
	private static final int FLICK_DEFAULT_COUNT = 6;			//!< フリックの表示フレーム数.
	/**
	 * -1 means no slide, so renderSlide draws nothing; 0 means the slide gave no direction this
	 * frame, so the previous positive direction is drawn.
	 */
	private int mMovingDirection;								//!< スライドの方向.
	private int mMovingDirectionPrevious;						//!< 前回のスライドの方向.
	/**
	 * One countdown per flick direction bit 0 to 7; a value above zero keeps that direction lit.
	 */
	private int[] mFlickCounter = {
			0, 0, 0, 0, 0, 0, 0, 0
	};

	@Override
	public void notifyEnter() {
		initTap();
	}

	@Override
	public void notifyExited() {
		SVar.touchManager.clearTapArea();
	}

	@Override
	public void notifyPause() {
	}

	@Override
	public void notifyResumed() {
	}

	@Override
	public void act(boolean bNeedPause) {
		actFlick();
		actSlide();
		actTap();
	}

	@Override
	public void render() {
		SVar.pRenderer.fillRect(0xFF000000, 0, 0, 640, 480);
		SFont.drawText(SVar.pRenderer, "--TOUCH TEST--", 80, 0);
		renderTap();
		renderFlick();
		renderSlide();
	}
	@Override
	public void notifyStop() {
		notifyExited();
	}

	@Override
	public void notifyRestart() {
		notifyEnter();
	}
	
	@Override
	public boolean actRestart() {
		return false;
	}
	
	private void initTap() {
		SVar.touchManager.clearTapArea();
		// Tap area id 0 holds the back button rectangle; actTap queries the same id 0.
		SVar.touchManager.addTapArea(0, TAP_BACK_X, TAP_BACK_Y, TAP_BACK_W, TAP_BACK_H, null);
	}
	private void actTap() {
		if (SVar.touchManager.actTap(0)) {
			SVar.pGameSceneManager.requestToReturnGameScene();
		}
	}
	private void renderTap() {
		SVar.pRenderer.fillRect3D(0xFF0080FF, TAP_BACK_X, TAP_BACK_Y, TAP_BACK_W, TAP_BACK_H, 0);
		SFont.drawText(SVar.pRenderer, TAP_NAME, TAP_BACK_X + OFFSET_X_TEXT, TAP_BACK_Y + OFFSET_Y_TEXT);
	}
	private void actFlick() {
		final int direction = SVar.touchManager.getFlickDirection(0);
		for (int i = 0; i < 8; ++i) {
			// Bit i of the flick mask restarts counter i; e.g. a mask of 0b100 lights counter 2,
			// shown as "3" in the grid.
			if ((direction >> i & 1) != 0) {
				mFlickCounter[i] = FLICK_DEFAULT_COUNT;
			}
		}
	}
	private void renderFlick() {
		// Counters 0-2 are the top row 1 2 3, counters 3 and 4 flank the fixed centre 5, and
		// counters 5-7 are the bottom row 7 8 9. Each render post-decrements every counter, so a
		// count of 6 stays lit for 6 frames (6,5,4,3,2,1).
		final String direction1to3 = (mFlickCounter[0]-- >0?"1":"-") + (mFlickCounter[1]-- >0?" 2":" -") + (mFlickCounter[2]-- >0?" 3":" -");
		final String direction4to6 = (mFlickCounter[3]-- >0?"4":"-") + ( " 5") + (mFlickCounter[4]-- >0?" 6":" -");
		final String direction7to9 = (mFlickCounter[5]-- >0?"7":"-")  + (mFlickCounter[6]-- >0?" 8":" -") + (mFlickCounter[7]-- >0?" 9":" -");
		SFont.drawText(SVar.pRenderer, "[FLICK DIRECTION]", 60, 96);
		SFont.drawText(SVar.pRenderer, direction1to3, 90, 108);
		SFont.drawText(SVar.pRenderer, direction4to6, 90, 120);
		SFont.drawText(SVar.pRenderer, direction7to9, 90, 132);
	}
	
	private void actSlide() {
		// Only positive directions are kept as previous, so a frame reporting 0 does not wipe the
		// last real direction.
		if (mMovingDirection > 0) {
			mMovingDirectionPrevious = mMovingDirection;
		}
		mMovingDirection = SVar.touchManager.getMovingDirection(1);
	}

	// スライドの始点から現在位置まで線を引き、先端に方向を示す三角形を描く.
	private void renderSlide() {
		if (mMovingDirection == -1) {
			return;
		}
		final int sx = SVar.touchManager.getMovingStartPosScreenX();
		final int sy = SVar.touchManager.getMovingStartPosScreenY();
		final int px = SVar.touchManager.getMovingMovePosScreenX();
		final int py = SVar.touchManager.getMovingMovePosScreenY();
		// A -1 coordinate means no position is available, so nothing is drawn.
		if (sx == -1 || sy == -1 || px == -1 || py == -1) {
			return;
		}
		final int d = mMovingDirection == 0 ? mMovingDirectionPrevious : mMovingDirection;
		int color;
		final int x1;
		int y1;
		int x2;
		int y2;
		int cx;
		int cy;
		// Directions 2, 8, 16 and 64 are bits 1, 3, 4 and 6, the 2, 4, 6 and 8 cells of the flick
		// grid. The line is held to one axis and the triangle's base sits 5 px behind the tip.
		// E.g. start (100,200), move (100,150), d=2: the line runs (100,200)-(100,150) and the
		// triangle is (100,150),(105,155),(95,155), pointing up. Any other value, such as a
		// diagonal, draws nothing.
		switch (d) {
		case 2:
			color = 0xFF00FF00;
			cx = sx;
			cy = py;
			x1 = cx + 5;
			y1 = cy + 5;
			x2 = cx - 5;
			y2 = y1;
			break;
		case 8:
			color = 0xFFFF0000;
			cx = px;
			cy = sy;
			x1 = cx + 5;
			y1 = cy - 5;
			x2 = x1;
			y2 = cy + 5;
			break;
		case 16:
			color = 0xFF00FFFF;
			cx = px;
			cy = sy;
			x1 = cx - 5;
			y1 = cy + 5;
			x2 = x1;
			y2 = cy - 5;
			break;
		case 64:
			color = 0xFFFF00FF;
			cx = sx;
			cy = py;
			x1 = cx - 5;
			y1 = cy - 5;
			x2 = cx + 5;
			y2 = y1;
			break;
		default:
			return;
		}
		SVar.pRenderer.drawLine(color, sx, sy, cx, cy);
		SVar.pRenderer.set3DTriangles(color, cx, cy, x1, y1, x2, y2, 0);
	}
}
