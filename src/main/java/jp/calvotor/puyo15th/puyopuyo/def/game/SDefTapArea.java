/*
 * Keeps two fixed tables and returns one by its index in TABLE_ALL. A table's id is its position
 * there, so reordering TABLE_ALL changes every id.
 */
package jp.calvotor.puyo15th.puyopuyo.def.game;

import jp.calvotor.puyo15th.puyopuyo.def.system.SDefSys;

/**
 * Fixed tap areas, rows of {x, y, width, height} on the 640x480 logical screen.
 */
public class SDefTapArea {

	/** Table 0: the whole screen (tap anywhere, e.g. to skip the logo). */
	private static final int[][] TABLE_FULL_SCREEN = {
		{ 0, 0, SDefSys.SCREEN_WIDTH, SDefSys.SCREEN_HEIGHT },
	};

	/**
	 * Table 1, flick control: row i is tap id i; 0 (left half) rotates left, 1 (right half)
	 * rotates right.
	 */
	private static final int[][] TABLE_FLICK_ROTATE = {
		{ 0, 0, SDefSys.SCREEN_CENTER_X, SDefSys.SCREEN_HEIGHT },
		{ SDefSys.SCREEN_CENTER_X, 0, SDefSys.SCREEN_WIDTH - SDefSys.SCREEN_CENTER_X, SDefSys.SCREEN_HEIGHT },
	};

	/**
	 * The flick right half starts at the centre and takes the rest of the width, so the halves
	 * meet with no gap or overlap. At 640 wide, both are 320.
	 */
	private static final int[][][] TABLE_ALL = {
		TABLE_FULL_SCREEN,
		TABLE_FLICK_ROTATE,
	};

	private SDefTapArea() {
	}

	public static int[][] getAreaTable(int id) {
		// id must be 0 or 1, or ArrayIndexOutOfBoundsException is thrown. The shared table itself
		// is returned, so callers must not change it.
		return TABLE_ALL[id];
	}
}
