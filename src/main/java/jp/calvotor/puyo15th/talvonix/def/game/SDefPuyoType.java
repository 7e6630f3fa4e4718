/*
 * Ids for puyo display types, with -1 meaning none.
 */
package jp.calvotor.puyo15th.talvonix.def.game;

public class SDefPuyoType
{

	public static final int ID_NONE      = -1;
	public static final int ID_REAL      = 0;
	public static final int ID_CLASSIC   = 1;
	public static final int ID_FEVER     = 2;
	public static final int ID_MOJI      = 3;
	public static final int ID_BETA      = 4;
	public static final int ID_CUBE      = 5;
	public static final int ID_CLEAR     = 6;
	public static final int ID_BIG       = 7;
	/**
	 * NUM is 7, so a loop up to NUM visits ids 0 to 6 but not ID_BIG.
	 */
	public static final int NUM          = 7;

	private SDefPuyoType() {}
}
