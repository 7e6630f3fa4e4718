/*
 * Maps Google-build analytics ids to tracking hits. Each id combines a platform flag in the high
 * 16 bits with a row number in one of two TrackInfo tables. Ids carrying this class's flag select
 * a row of the Google-only table, and ids with the sign bit set select a row of the table of
 * screens shared by all builds. setEvent picks the table from the flag, masks out the row number
 * and calls TrackInfo.send with the value from AnalyticsCommon.getInstance().getSeni(). TrackInfo
 * then sends a screen view or an event through GAUtilityPuyo15th. The public ID constants and the
 * Google table rows share positions, so both must change together.
 */
package jp.calvotor.puyo15th.puyosega.puyo15th_analytics;

import jp.calvotor.puyo15th.core.utility.SUtility;
import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.TrackInfo.ACTION;
import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.TrackInfo.LABEL;

/**
 * Besides its own flagged ids, this implementation also serves the sign-bit ids.
 * AnalyticsSugotoku, by contrast, only handles ids carrying its own flag.
 */
public class AnalyticsGoogle implements IAnalytics {

	/**
	 * Flag bit for ids routed to the Google-only table. 0x0008 shifted by TRACK_FLG_SHIFT (16)
	 * gives 0x00080000, so the ids below run upward from 0x00080000 and keep their row number in
	 * the low 16 bits.
	 */
	private static final int TRACK_FLG_GOOGLE = 0x0008 << TRACK_FLG_SHIFT;

    /**
     * The low 16 bits of each constant are the row of TRACK_INFO_TABLE_GOOGLE it selects.
     * 013_eview is row 0, sent as a screen view, and its yes and no choices are rows 1 and 2, sent
     * as events.
     */
    public static final int ID_013_eview = (TRACK_FLG_GOOGLE | 0x0000);
    public static final int ID_013_eview_yes = (TRACK_FLG_GOOGLE | 0x0001);
    public static final int ID_013_eview_no = (TRACK_FLG_GOOGLE | 0x0002);

    /**
     * Rows 3 and 4 are menu events kept in the Google table, while the 108_menu view and its other
     * buttons sit in the common table.
     */
    public static final int ID_108_menu_login = (TRACK_FLG_GOOGLE | 0x0003);
    public static final int ID_108_menu_purchase = (TRACK_FLG_GOOGLE | 0x0004);

    /**
     * Rows 5 to 8 are the subscription screen view followed by three events. Example:
     * ID_022_subscription_moregames is 0x00080008, so setEvent masks it to 8 and sends the last
     * row.
     */
    public static final int ID_022_subscription = (TRACK_FLG_GOOGLE | 0x0005);
    public static final int ID_022_subscription_purchase = (TRACK_FLG_GOOGLE | 0x0006);
    public static final int ID_022_subscription_back = (TRACK_FLG_GOOGLE | 0x0007);
    public static final int ID_022_subscription_moregames = (TRACK_FLG_GOOGLE | 0x0008);

    /**
     * Row order must match the low 16 bits of the ID constants above. Inserting a row shifts every
     * later id onto the wrong entry, and an id whose low bits are 9 or more throws
     * ArrayIndexOutOfBoundsException in setEvent. The three 022 events use ACTION.RULE and
     * LABEL.SENI, so when sent they report the rule held in SVar.pGameWork and the seni value
     * passed in. That value must be 0, 1 or 2 to pick one of the three SENI label strings.
     */
    private static final TrackInfo[] TRACK_INFO_TABLE_GOOGLE = new TrackInfo[] {
            new TrackInfo(TrackInfo.KIND.VIEW, "013_eview\t", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "013_eview_yes\t", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "013_eview_no\t", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "108_menu_login\t", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "108_menu_purchase\t", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.VIEW, "022_subscription\t", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "022_subscription_purchase\t", ACTION.RULE, LABEL.SENI),
            new TrackInfo(TrackInfo.KIND.EVENT, "022_subscription_back\t", ACTION.RULE, LABEL.SENI),
            new TrackInfo(TrackInfo.KIND.EVENT, "022_subscription_moregames", ACTION.RULE, LABEL.SENI),
    };

    /**
     * Rows addressed by ids with the sign bit set, where the row is the id's low 16 bits. For
     * example, low bits 0 give the 106_top view and 13 give the 108_menu_data1 event, which
     * reports sound and vibration settings. Any id sent here must have low bits equal to its row
     * position, so inserting or removing a row moves every later screen. Screens are grouped as a
     * VIEW row followed by the events for its buttons. Rows whose ACTION or LABEL is not NONE read
     * option, character, rule or push state at send time.
     */
    private static final TrackInfo[] TRACK_INFO_TABLE_COMMON = new TrackInfo[] {
            new TrackInfo(TrackInfo.KIND.VIEW, "106_top", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "106_top_next", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "106_top_back", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.VIEW, "107_help", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "107_help_on", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "107_help_off", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.VIEW, "108_menu", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "108_menu_back", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "108_menu_hitoride", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "108_menu_kakunin", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "108_menu_seiseki", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "108_menu_option", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "108_menu_moregames", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "108_menu_data1", ACTION.SOUND, LABEL.VIBLATION),
            new TrackInfo(TrackInfo.KIND.EVENT, "108_menu_data2", ACTION.CONTROL, LABEL.DIFFICULTY),
            new TrackInfo(TrackInfo.KIND.EVENT, "108_menu_data3", ACTION.RENSA_ANIMATION, LABEL.PUYO_TYPE),
            new TrackInfo(TrackInfo.KIND.EVENT, "108_menu_data4", ACTION.HELP, LABEL.PUSH),
            new TrackInfo(TrackInfo.KIND.VIEW, "109_hitoride", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "109_hitoride_back", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "109_hitoride_taikai", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "109_hitoride_tokoton", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "109_hitoride_free", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "109_hitoride_ranking", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.VIEW, "110_taikaichara", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "110_taikaichara_back", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "110_taikaichara_next", ACTION.CHAR, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.VIEW, "111_taikaiopening", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "111_taikaiopening_skip", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "111_taikaiopening_read", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.VIEW, "112_taikairoulette", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "112_taikairoulette_next", ACTION.RULE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.VIEW, "113_taikaigame", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.VIEW, "114_taikaipause", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "114_taikaipause_back", ACTION.RULE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "114_taikaipause_tudukeru", ACTION.RULE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "114_taikaipause_title", ACTION.RULE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.VIEW, "115_taikairesultlose", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "115_taikairesultlose_continueyes", ACTION.RULE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "115_taikairesultlose_continueno", ACTION.RULE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.VIEW, "116_taikairesultwin", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "116_taikairesultwin_next", ACTION.RULE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.VIEW, "117_trialend", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "117_trialend_webto", ACTION.RULE, LABEL.SENI),
            new TrackInfo(TrackInfo.KIND.EVENT, "117_trialend_title", ACTION.RULE, LABEL.SENI),
            new TrackInfo(TrackInfo.KIND.VIEW, "118_taikaiending", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "118_taikaiending_skip", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "118_taikaiending_read", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.VIEW, "119_taikaihyouka", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "119_taikaihyouka_next", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.VIEW, "120_tokoton", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "120_tokoton_back", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "120_tokoton_tokotontaisen", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "120_tokoton_tokotonpuyopuyo", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "120_tokoton_tokotonfever", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "120_tokoton_tokotonnazopuyo", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "120_tokoton_seiseki", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.VIEW, "121_tokotonrule", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "121_tokotonrule_back", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "121_tokotonrule_next", ACTION.RULE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.VIEW, "122_tokotonchara", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "122_tokotonchara_back", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "122_tokotonchara_next", ACTION.CHAR, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.VIEW, "123_tokotongame", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.VIEW, "124_tokotonpause", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "124_tokotonpause_back", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "124_tokotonpause_tudukeru", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "124_tokotonpause_gameselect", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "124_tokotonpause_charaselect", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "124_tokotonpause_yarinaosu", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "124_tokotonpause_title", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.VIEW, "125_tokotonresult", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "125_tokotonresult_tudukeru", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "125_tokotonresult_gameselect", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "125_tokotonresult_charaselect", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "125_tokotonresult_yarinaosu", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "125_tokotonresult_title", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.VIEW, "126_freerule", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "126_freerule_back", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "126_freerule_next", ACTION.RULE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.VIEW, "128_freechara", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "128_freechara_back", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "128_freechara_next", ACTION.CHAR, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.VIEW, "129_freegame", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.VIEW, "130_freepause", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "130_freepause_back", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "130_freepause_tudukeru", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "130_freepause_gameselect", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "130_freepause_charaselect", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "130_freepause_yarinaosu", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "130_freepause_title", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.VIEW, "131_freeresult", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "131_freeresult_tudukeru", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "131_freeresult_gameselect", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "131_freeresult_charaselect", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "131_freeresult_yarinaosu", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "131_freeresult_title", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.VIEW, "132_ranking", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "132_ranking_back", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "132_ranking_play", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.VIEW, "133_rankingchara", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "133_rankingchara_back", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "133_rankingchara_next", ACTION.CHAR, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.VIEW, "134_rankinggame", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.VIEW, "135_rankingpause", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "135_rankingpause_back", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "135_rankingpause_tudukeru", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "135_rankingpause_gameselect", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "135_rankingpause_charaselect", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "135_rankingpause_yarinaosu", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "135_rankingpause_title", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.VIEW, "136_rankingresult", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "136_rankingresult_tudukeru", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "136_rankingresult_gameselect", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "136_rankingresult_charaselect", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "136_rankingresult_yarinaosu", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "136_rankingresult_title", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.VIEW, "137_tuikarule", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "137_tuikarule_back", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "137_tuikarule_chara", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.VIEW, "138_tuikachara", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "138_tuikachara_back", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "138_tuikachara_rule", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.VIEW, "139_seiseki", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "139_seiseki_back", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "139_seiseki_ranking", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "139_seiseki_jisseki", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.VIEW, "140_jisseki", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "140_jisseki_back", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "140_jisseki_seiseki", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.VIEW, "141_option", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "141_option_back", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "141_option_kettei", ACTION.NONE, LABEL.NONE),
            new TrackInfo(TrackInfo.KIND.EVENT, "141_option_data1", ACTION.SOUND, LABEL.VIBLATION),
            new TrackInfo(TrackInfo.KIND.EVENT, "141_option_data2", ACTION.CONTROL, LABEL.DIFFICULTY),
            new TrackInfo(TrackInfo.KIND.EVENT, "141_option_data3", ACTION.RENSA_ANIMATION, LABEL.PUYO_TYPE),
            new TrackInfo(TrackInfo.KIND.EVENT, "141_option_data4", ACTION.HELP, LABEL.PUSH),
    };

    /**
     * Routes one id to a table row and sends it. Returns true only when the id carried the Google
     * flag or the sign bit; for any other id nothing is sent and false is returned.
     */
    @Override
	public boolean setEvent(int id) {
		// Stays false unless one of the two branches below sends a hit.
		boolean isNeedAnalytics = false;
		// The Google flag is tested first, so an id carrying both this flag and the sign bit goes
		// to the Google table, not the shared one.
		if (SUtility.getIsFlagOn(id, TRACK_FLG_GOOGLE)) {
			// MASK_TRACK_INDEX keeps the low 16 bits, so ID_022_subscription_back (0x00080007)
			// yields 7.
			int index = id & MASK_TRACK_INDEX;
			// The seni value is passed to every row, but only rows with LABEL.SENI read it, as an
			// index into the three SENI label strings.
			TRACK_INFO_TABLE_GOOGLE[index].send(AnalyticsCommon.getInstance().getSeni());
			isNeedAnalytics = true;
		} else if (SUtility.getIsFlagOn(id, Integer.MIN_VALUE)) {
			// the top bit marks the ids shared by all platforms
			int index = id & MASK_TRACK_INDEX;
			// Same masking as the Google branch, but into the shared table. An index at or beyond
			// its length throws ArrayIndexOutOfBoundsException rather than returning false.
			TRACK_INFO_TABLE_COMMON[index].send(AnalyticsCommon.getInstance().getSeni());
			isNeedAnalytics = true;
		}

		// A true result means exactly one hit was handed to TrackInfo.send for this id.
		return isNeedAnalytics;
	}
}
