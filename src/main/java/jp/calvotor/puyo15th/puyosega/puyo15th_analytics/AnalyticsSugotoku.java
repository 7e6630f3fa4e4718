/*
 * Maps Sugotoku-build analytics ids to tracking hits from a single table. Each public ID holds the
 * Sugotoku flag (0x0002 shifted by 16) plus its row number. setEvent masks the row out and sends
 * that TrackInfo; ids without the flag are not sent and are reported as false.
 */
package jp.calvotor.puyo15th.puyosega.puyo15th_analytics;

import jp.calvotor.puyo15th.core.utility.SUtility;
import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.TrackInfo.ACTION;
import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.TrackInfo.LABEL;

public class AnalyticsSugotoku implements IAnalytics {

	/**
	 * Flag value 0x00020000, so the ids below run from 0x00020000 to 0x0002000C.
	 */
	private static final int TRACK_FLG_SUGOTOKU = 0x0002 << TRACK_FLG_SHIFT;

    public static final int ID_001_appstart = (TRACK_FLG_SUGOTOKU | 0x0000);

    public static final int ID_002_certifyerror = (TRACK_FLG_SUGOTOKU | 0x0001);
    public static final int ID_002_certifyerror_webto = (TRACK_FLG_SUGOTOKU | 0x0002);
    public static final int ID_002_certifyerror_end = (TRACK_FLG_SUGOTOKU | 0x0003);

    public static final int ID_003_login = (TRACK_FLG_SUGOTOKU | 0x0004);
    public static final int ID_003_login_webto = (TRACK_FLG_SUGOTOKU | 0x0005);
    public static final int ID_003_login_end = (TRACK_FLG_SUGOTOKU | 0x0006);

    public static final int ID_004_vererror = (TRACK_FLG_SUGOTOKU | 0x0007);
    public static final int ID_004_vererror_verup = (TRACK_FLG_SUGOTOKU | 0x0008);
    public static final int ID_004_verup_end = (TRACK_FLG_SUGOTOKU | 0x0009);

    public static final int ID_005_appnews = (TRACK_FLG_SUGOTOKU | 0x000A);
    public static final int ID_005_appnews_webto = (TRACK_FLG_SUGOTOKU | 0x000B);
    public static final int ID_005_appnews_gameplay = (TRACK_FLG_SUGOTOKU | 0x000C);

    /**
     * Thirteen rows in the same order as the ID constants, numbered 0 to 12. Example:
     * ID_005_appnews is 0x0002000A, masked to 10, which is the 005_appnews view. Every row uses
     * ACTION.NONE and LABEL.NONE, so sends here read no option or game state and the action and
     * label are both "-".
     */
    private static final TrackInfo[] TRACK_INFO_TABLE = new TrackInfo[] {
            new TrackInfo(TrackInfo.KIND.EVENT, "001_appstart", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.VIEW, "002_certifyerror", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "002_certifyerror_webto", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "002_certifyerror_end", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.VIEW, "003_login", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "003_login_webto", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "003_login_end", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.VIEW, "004_vererror", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "004_vererror_verup", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "004_verup_end", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.VIEW, "005_appnews", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "005_appnews_webto", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "005_appnews_gameplay", ACTION.NONE, LABEL.NONE),
    };


	@Override
	public boolean setEvent(int id) {
		boolean isNeedAnalytics = false;
		if (SUtility.getIsFlagOn(id, TRACK_FLG_SUGOTOKU)) {
			int index = id & MASK_TRACK_INDEX;
			// Passes seni 0 because no row here uses LABEL.SENI, so the value is never read. An
			// index past row 12 throws ArrayIndexOutOfBoundsException.
			TRACK_INFO_TABLE[index].send(0);
			isNeedAnalytics = true;
		}
		return isNeedAnalytics;
	}
}
