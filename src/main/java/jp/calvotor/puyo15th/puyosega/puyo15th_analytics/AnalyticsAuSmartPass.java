/*
 * Maps auSmartPass analytics ids to a fixed table of tracking entries and sends the matching
 * entry. Each public id combines a flag bit with a table index in the low 16 bits. setEvent tests
 * for that bit, masks out the index, calls send(0) on the entry at that index, and reports whether
 * the id carried the flag. The table is static and shared by every instance.
 */
package jp.calvotor.puyo15th.puyosega.puyo15th_analytics;

import jp.calvotor.puyo15th.core.utility.SUtility;

public class AnalyticsAuSmartPass implements IAnalytics
{
    // auスマートパス用トラッキングフラグ。
    private static final int    TRACK_FLG_AUSMARTPASS = 0x00040000;

    // au_smartpass情報ID（フラグ | テーブル番号）
    public static final int     ID_001_appstart     = TRACK_FLG_AUSMARTPASS;
    /**
     * Each later id adds its table index to the flag, so ID_001_appstart + n selects
     * TRACK_INFO_TABLE[n]. The offsets 0 to 12 here must stay in step with the 13 table rows.
     */
    public static final int     ID_002_certifyerror = ID_001_appstart + 1;
    public static final int     ID_002_certifyerror_webto    = ID_001_appstart + 2;
    public static final int     ID_002_certifyerror_end = ID_001_appstart + 3;
    public static final int     ID_003_vererror     = ID_001_appstart + 4;
    public static final int     ID_003_vererror_verup  = ID_001_appstart + 5;
    public static final int     ID_003_verup_end    = ID_001_appstart + 6;
    public static final int     ID_004_push         = ID_001_appstart + 7;
    public static final int     ID_004_push_on      = ID_001_appstart + 8;
    public static final int     ID_004_push_off     = ID_001_appstart + 9;
    public static final int     ID_005_appnews      = ID_001_appstart + 10;
    public static final int     ID_005_appnews_webto = ID_001_appstart + 11;
    public static final int     ID_005_appnews_gameplay  = ID_001_appstart + 12;

    /**
     * Row order is the lookup key: row 7 is "004_push" because ID_004_push is the flag plus 7.
     * Reordering or inserting rows changes which entry each id sends.
     */
    private static final TrackInfo[] TRACK_INFO_TABLE=
    {
        new TrackInfo(1, "001_appstart",           -1, -1),
        new TrackInfo(0, "002_certifyerror",          -1, -1),
        new TrackInfo(1, "002_certifyerror_webto",  -1, -1),
        new TrackInfo(1, "002_certifyerror_end",  -1, -1),
        new TrackInfo(0, "003_vererror",              -1, -1),
        new TrackInfo(1, "003_vererror_verup",   -1, -1),
        new TrackInfo(1, "003_verup_end",   -1, -1),
        new TrackInfo(0, "004_push",          -1, -1),
        new TrackInfo(1, "004_push_on",       -1, -1),
        new TrackInfo(1, "004_push_off",       -1, -1),
        new TrackInfo(0, "005_appnews",  -1, -1),
        new TrackInfo(1, "005_appnews_webto",  -1, -1),
        new TrackInfo(1, "005_appnews_gameplay",  -1, -1),
    };

    @Override
    public boolean setEvent(int flag)
    {
        boolean result = false;

        // Ids without TRACK_FLG_AUSMARTPASS return false with nothing sent. The flag bit lies
        // above the low 16 bits, so masking with 0xffff strips it; for example, ID_004_push masks
        // to 7. A masked index above 12 throws ArrayIndexOutOfBoundsException.
        if ( SUtility.getIsFlagOn(flag, TRACK_FLG_AUSMARTPASS) )
        {
            // 下位16ビットがテーブル番号
            int id = flag & 0xffff;

            // イベント送信
            TRACK_INFO_TABLE[id].send(0);

            // True means only that the id carried this tracker's flag and its entry was sent;
            // send's own outcome is not checked.
            result = true;
        }

        return result;
    }
}
