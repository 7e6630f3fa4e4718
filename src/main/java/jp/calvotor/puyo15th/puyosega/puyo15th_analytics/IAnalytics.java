/*
 * Ids pack a platform flag into bits 16 to 31 and a table index into bits 0 to 15.
 */
package jp.calvotor.puyo15th.puyosega.puyo15th_analytics;

public interface IAnalytics {
	public static final int TRACK_FLG_SHIFT = 16;
	public static final int MASK_TRACK_FGL = (-1) << TRACK_FLG_SHIFT;
	public static final int MASK_TRACK_INDEX = (~MASK_TRACK_FGL);

	public boolean setEvent(int id);
}
