/*
 * Handler whose setEvent sends nothing and returns false for every id.
 */
package jp.calvotor.puyo15th.puyosega.puyo15th_analytics;

public class AnalyticsPuyoSega implements IAnalytics {
	private static final int TRACK_FLG_PUYOSEGA = 0x0001 << TRACK_FLG_SHIFT;

	@Override
	public boolean setEvent(int id) {
		return false;
	}
}
