/*
 * Routes numbered screen and button tracking events to analytics. A platform-specific IAnalytics
 * gets first chance at each id; otherwise the event is sent from a fixed table of named rows. Only
 * ids built from TRACK_FLG_COMMON plus a table position can use this fallback, and the low 16 bits
 * of such an id pick the TrackInfo row, whose send receives the current mSeni value. setEvent
 * updates mSeni from a few pause and result ids before dispatching, so later events carry the last
 * recorded value. sInitialize must supply the platform handler before any setEvent call, while the
 * lifecycle, dimension, dispatch and debug methods forward to the GAUtilityPuyo15th singleton.
 */
package jp.calvotor.puyo15th.puyosega.puyo15th_analytics;

import android.app.Activity;
import android.content.Context;

import jp.calvotor.puyo15th.core.utility.SUtility;

/**
 * Singleton: the constructor is private, so sInstance is the only instance and all callers share
 * its mSeni.
 */
public class AnalyticsCommon implements IAnalytics {
	/**
	 * Sets bit 31, the int sign bit, so every common id is negative (0x80000000 plus a row index).
	 * setEvent tests this bit to decide whether the table fallback applies, and the low 16 bits
	 * that hold the index never overlap it.
	 */
	static final int TRACK_FLG_COMMON = 1 << 31;
	
	/**
	 * Platform handler that setEvent consults first. Only sInitialize assigns it and it is null
	 * until then, so setEvent needs sInitialize to have run or the call on this field fails with a
	 * NullPointerException.
	 */
	private static IAnalytics sAnalyticsForPlatform;
	
	// Indexed by the low 16 bits of the track id
	private static final TrackInfo[] TRACK_INFO_TABLE = new TrackInfo[] {
		new TrackInfo(0, "006_top", -1, -1),
		new TrackInfo(1, "006_top_next", -1, -1),
		new TrackInfo(1, "006_top_back", -1, -1),
		
		new TrackInfo(0, "007_help", -1, -1),
		new TrackInfo(1, "007_help_on", -1, -1),
		new TrackInfo(1, "007_help_off", -1, -1),
		
		new TrackInfo(0, "008_menu", -1, -1),
		new TrackInfo(1, "008_menu_back", -1, -1),
		new TrackInfo(1, "008_menu_hitoride", -1, -1),
		new TrackInfo(1, "008_menu_kakunin", -1, -1),
		new TrackInfo(1, "008_menu_seiseki", -1, -1),
		new TrackInfo(1, "008_menu_option", -1, -1),
		new TrackInfo(1, "008_menu_moregames", -1, -1),
		new TrackInfo(1, "008_menu_data1", 0, 0),
		new TrackInfo(1, "008_menu_data2", 1, 1),
		new TrackInfo(1, "008_menu_data3", 2, 2),
		new TrackInfo(1, "008_menu_data4", 3, 3),
		
		new TrackInfo(0, "009_hitoride", -1, -1),
		new TrackInfo(1, "009_hitoride_back", -1, -1),
		new TrackInfo(1, "009_hitoride_taikai", -1, -1),
		new TrackInfo(1, "009_hitoride_tokoton", -1, -1),
		new TrackInfo(1, "009_hitoride_free", -1, -1),
		new TrackInfo(1, "009_hitoride_ranking", -1, -1),
		
		new TrackInfo(0, "010_taikaichara", -1, -1),
		new TrackInfo(1, "010_taikaichara_back", -1, -1),
		new TrackInfo(1, "010_taikaichara_next", 4, -1),
		
		new TrackInfo(0, "011_taikaiopening", -1, -1),
		new TrackInfo(1, "011_taikaiopening_skip", -1, -1),
		new TrackInfo(1, "011_taikaiopening_read", -1, -1),
		
		new TrackInfo(0, "012_taikairoulette", -1, -1),
		new TrackInfo(1, "012_taikairoulette_next", 5, -1),
		
		new TrackInfo(0, "013_taikaigame", -1, -1),
		
		new TrackInfo(0, "014_taikaipause", -1, -1),
		new TrackInfo(1, "014_taikaipause_back", 5, -1),
		new TrackInfo(1, "014_taikaipause_tudukeru", 5, -1),
		new TrackInfo(1, "014_taikaipause_title", 5, -1),
		
		new TrackInfo(0, "015_taikairesultlose", -1, -1),
		new TrackInfo(1, "015_taikairesultlose_continueyes", 5, -1),
		new TrackInfo(1, "015_taikairesultlose_continueno", 5, -1),
		
		new TrackInfo(0, "016_taikairesultwin", -1, -1),
		new TrackInfo(1, "016_taikairesultwin_next", 5, -1),
		
		
		new TrackInfo(0, "017_trialend", -1, -1),
		new TrackInfo(1, "017_trialend_webto", 5, 4),
		new TrackInfo(1, "017_trialend_title", 5, 4),
		
		
		new TrackInfo(0, "018_taikaiending", -1, -1),
		new TrackInfo(1, "018_taikaiending_skip", -1, -1),
		new TrackInfo(1, "018_taikaiending_read", -1, -1),
		
		new TrackInfo(0, "019_taikaihyouka", -1, -1),
		new TrackInfo(1, "019_taikaihyouka_next", -1, -1),
		
		new TrackInfo(0, "020_tokoton", -1, -1),
		new TrackInfo(1, "020_tokoton_back", -1, -1),
		new TrackInfo(1, "020_tokoton_tokotontaisen", -1, -1),
		new TrackInfo(1, "020_tokoton_tokotonpuyopuyo", -1, -1),
		new TrackInfo(1, "020_tokoton_tokotonfever", -1, -1),
		new TrackInfo(1, "020_tokoton_tokotonnazopuyo", -1, -1),
		new TrackInfo(1, "020_tokoton_seiseki", -1, -1),
		
		new TrackInfo(0, "021_tokotonrule", -1, -1),
		new TrackInfo(1, "021_tokotonrule_back", -1, -1),
		new TrackInfo(1, "021_tokotonrule_next", 5, -1),
		
		new TrackInfo(0, "022_tokotonchara", -1, -1),
		new TrackInfo(1, "022_tokotonchara_back", -1, -1),
		new TrackInfo(1, "022_tokotonchara_next", 4, -1),
		
		new TrackInfo(0, "023_tokotongame", -1, -1),
		
		new TrackInfo(0, "024_tokotonpause", -1, -1),
		new TrackInfo(1, "024_tokotonpause_back", -1, -1),
		new TrackInfo(1, "024_tokotonpause_tudukeru", -1, -1),
		new TrackInfo(1, "024_tokotonpause_gameselect", -1, -1),
		new TrackInfo(1, "024_tokotonpause_charaselect", -1, -1),
		new TrackInfo(1, "024_tokotonpause_yarinaosu", -1, -1),
		new TrackInfo(1, "024_tokotonpause_title", -1, -1),
		
		new TrackInfo(0, "025_tokotonresult", -1, -1),
		new TrackInfo(1, "025_tokotonresult_tudukeru", -1, -1),
		new TrackInfo(1, "025_tokotonresult_gameselect", -1, -1),
		new TrackInfo(1, "025_tokotonresult_charaselect", -1, -1),
		new TrackInfo(1, "025_tokotonresult_yarinaosu", -1, -1),
		new TrackInfo(1, "025_tokotonresult_title", -1, -1),
		
		new TrackInfo(0, "026_freerule", -1, -1),
		new TrackInfo(1, "026_freerule_back", -1, -1),
		new TrackInfo(1, "026_freerule_next", 5, -1),
		
		new TrackInfo(0, "028_freechara", -1, -1),
		new TrackInfo(1, "028_freechara_back", -1, -1),
		new TrackInfo(1, "028_freechara_next", 4, -1),
		
		new TrackInfo(0, "029_freegame", -1, -1),
		
		new TrackInfo(0, "030_freepause", -1, -1),
		new TrackInfo(1, "030_freepause_back", -1, -1),
		new TrackInfo(1, "030_freepause_tudukeru", -1, -1),
		new TrackInfo(1, "030_freepause_gameselect", -1, -1),
		new TrackInfo(1, "030_freepause_charaselect", -1, -1),
		new TrackInfo(1, "030_freepause_yarinaosu", -1, -1),
		new TrackInfo(1, "030_freepause_title", -1, -1),
		
		new TrackInfo(0, "031_freeresult", -1, -1),
		new TrackInfo(1, "031_freeresult_tudukeru", -1, -1),
		new TrackInfo(1, "031_freeresult_gameselect", -1, -1),
		new TrackInfo(1, "031_freeresult_charaselect", -1, -1),
		new TrackInfo(1, "031_freeresult_yarinaosu", -1, -1),
		new TrackInfo(1, "031_freeresult_title", -1, -1),
		
		
		new TrackInfo(0, "032_ranking", -1, -1),
		new TrackInfo(1, "032_ranking_back", -1, -1),
		new TrackInfo(1, "032_ranking_play", -1, -1),
		
		new TrackInfo(0, "033_rankingchara", -1, -1),
		new TrackInfo(1, "033_rankingchara_back", -1, -1),
		new TrackInfo(1, "033_rankingchara_next", 4, -1),
		
		new TrackInfo(0, "034_rankinggame", -1, -1),
		
		new TrackInfo(0, "035_rankingpause", -1, -1),
		new TrackInfo(1, "035_rankingpause_back", -1, -1),
		new TrackInfo(1, "035_rankingpause_tudukeru", -1, -1),
		new TrackInfo(1, "035_rankingpause_gameselect", -1, -1),
		new TrackInfo(1, "035_rankingpause_charaselect", -1, -1),
		new TrackInfo(1, "035_rankingpause_yarinaosu", -1, -1),
		new TrackInfo(1, "035_rankingpause_title", -1, -1),
		
		new TrackInfo(0, "036_rankingresult", -1, -1),
		new TrackInfo(1, "036_rankingresult_tudukeru", -1, -1),
		new TrackInfo(1, "036_rankingresult_gameselect", -1, -1),
		new TrackInfo(1, "036_rankingresult_charaselect", -1, -1),
		new TrackInfo(1, "036_rankingresult_yarinaosu", -1, -1),
		new TrackInfo(1, "036_rankingresult_title", -1, -1),
		
		new TrackInfo(0, "037_tuikarule", -1, -1),
		new TrackInfo(1, "037_tuikarule_back", -1, -1),
		new TrackInfo(1, "037_tuikarule_chara", -1, -1),
		
		new TrackInfo(0, "038_tuikachara", -1, -1),
		new TrackInfo(1, "038_tuikachara_back", -1, -1),
		new TrackInfo(1, "038_tuikachara_rule", -1, -1),
		
		
		new TrackInfo(0, "039_seiseki", -1, -1),
		new TrackInfo(1, "039_seiseki_back", -1, -1),
		new TrackInfo(1, "039_seiseki_ranking", -1, -1),
		new TrackInfo(1, "039_seiseki_jisseki", -1, -1),
		
		new TrackInfo(0, "040_jisseki", -1, -1),
		new TrackInfo(1, "040_jisseki_back", -1, -1),
		new TrackInfo(1, "040_jisseki_seiseki", -1, -1),
		
		new TrackInfo(0, "041_option", -1, -1),
		new TrackInfo(1, "041_option_back", -1, -1),
		new TrackInfo(1, "041_option_kettei", -1, -1),
		new TrackInfo(1, "041_option_data1", 0, 0),
		new TrackInfo(1, "041_option_data2", 1, 1),
		new TrackInfo(1, "041_option_data3", 2, 2),
		new TrackInfo(1, "041_option_data4", 3, 3),
	};
	
	/**
	 * Each screen id is the flag plus the table index of that screen's row, so these offsets must
	 * track the table exactly. Rows with first argument 0 start a screen's group: ID_007_help is
	 * +3 because rows 0 to 2 belong to 006_top, and ID_008_menu is +6 because rows 3 to 5 belong
	 * to 007_help. Adding or removing a row shifts every later row, so every later offset here has
	 * to move by the same amount or those ids will send the wrong names.
	 */
	public static final int ID_006_top = (TRACK_FLG_COMMON + 0);
	public static final int ID_007_help = (TRACK_FLG_COMMON + 3);
	public static final int ID_008_menu = (TRACK_FLG_COMMON + 6);
	public static final int ID_009_hitoride = (TRACK_FLG_COMMON + 17);
	public static final int ID_010_taikaichara = (TRACK_FLG_COMMON + 23);
	public static final int ID_011_taikaiopening = (TRACK_FLG_COMMON + 26);
	public static final int ID_012_taikairoulette = (TRACK_FLG_COMMON + 29);
	public static final int ID_013_taikaigame = (TRACK_FLG_COMMON + 31);
	public static final int ID_014_taikaipause = (TRACK_FLG_COMMON + 32);
	public static final int ID_015_taikairesultlose = (TRACK_FLG_COMMON + 36);
	public static final int ID_016_taikairesultwin = (TRACK_FLG_COMMON + 39);
	public static final int ID_017_trialend = (TRACK_FLG_COMMON + 41);
	public static final int ID_018_taikaiending = (TRACK_FLG_COMMON + 44);
	public static final int ID_019_taikaihyouka = (TRACK_FLG_COMMON + 47);
	public static final int ID_020_tokoton = (TRACK_FLG_COMMON + 49);
	public static final int ID_021_tokotonrule = (TRACK_FLG_COMMON + 56);
	public static final int ID_022_tokotonchara = (TRACK_FLG_COMMON + 59);
	public static final int ID_023_tokotongame = (TRACK_FLG_COMMON + 62);
	public static final int ID_024_tokotonpause = (TRACK_FLG_COMMON + 63);
	public static final int ID_025_tokotonresult = (TRACK_FLG_COMMON + 70);
	public static final int ID_026_freerule = (TRACK_FLG_COMMON + 76);
	public static final int ID_028_freechara = (TRACK_FLG_COMMON + 79);
	public static final int ID_029_freegame = (TRACK_FLG_COMMON + 82);
	public static final int ID_030_freepause = (TRACK_FLG_COMMON + 83);
	public static final int ID_031_freeresult = (TRACK_FLG_COMMON + 90);
	public static final int ID_032_ranking = (TRACK_FLG_COMMON + 96);
	public static final int ID_033_rankingchara = (TRACK_FLG_COMMON + 99);
	public static final int ID_034_rankinggame = (TRACK_FLG_COMMON + 102);
	public static final int ID_035_rankingpause = (TRACK_FLG_COMMON + 103);
	public static final int ID_036_rankingresult = (TRACK_FLG_COMMON + 110);
	public static final int ID_037_tuikarule = (TRACK_FLG_COMMON + 116);
	public static final int ID_038_tuikachara = (TRACK_FLG_COMMON + 119);
	public static final int ID_039_seiseki = (TRACK_FLG_COMMON + 122);
	public static final int ID_040_jisseki = (TRACK_FLG_COMMON + 126);
	public static final int ID_041_option = (TRACK_FLG_COMMON + 129);
	
	/**
	 * Button ids are their screen id plus their position after the screen row. For example,
	 * ID_008_menu_data4 = ID_008_menu + 10 = flag + 16, which selects row 16, "008_menu_data4".
	 * Screens with no rows after them in the table (013, 023, 029, 034) get no derived ids.
	 */
	public static final int ID_006_top_next = ID_006_top + 1;
	public static final int ID_006_top_back = ID_006_top + 2;
	public static final int ID_007_help_on = ID_007_help + 1;
	public static final int ID_007_help_off = ID_007_help + 2;
	public static final int ID_008_menu_back = ID_008_menu + 1;
	public static final int ID_008_menu_hitoride = ID_008_menu + 2;
	public static final int ID_008_menu_kakunin = ID_008_menu + 3;
	public static final int ID_008_menu_seiseki = ID_008_menu + 4;
	public static final int ID_008_menu_option = ID_008_menu + 5;
	public static final int ID_008_menu_moregames = ID_008_menu + 6;
	public static final int ID_008_menu_data1 = ID_008_menu + 7;
	public static final int ID_008_menu_data2 = ID_008_menu + 8;
	public static final int ID_008_menu_data3 = ID_008_menu + 9;
	public static final int ID_008_menu_data4 = ID_008_menu + 10;
	public static final int ID_009_hitoride_back = ID_009_hitoride + 1;
	public static final int ID_009_hitoride_taikai = ID_009_hitoride + 2;
	public static final int ID_009_hitoride_tokoton = ID_009_hitoride + 3;
	public static final int ID_009_hitoride_free = ID_009_hitoride + 4;
	public static final int ID_009_hitoride_ranking = ID_009_hitoride + 5;
	public static final int ID_010_taikaichara_back = ID_010_taikaichara + 1;
	public static final int ID_010_taikaichara_next = ID_010_taikaichara + 2;
	public static final int ID_011_taikaiopening_skip = ID_011_taikaiopening + 1;
	public static final int ID_011_taikaiopening_read = ID_011_taikaiopening + 2;
	public static final int ID_012_taikairoulette_next = ID_012_taikairoulette + 1;
	public static final int ID_014_taikaipause_back = ID_014_taikaipause + 1;
	public static final int ID_014_taikaipause_tudukeru = ID_014_taikaipause + 2;
	public static final int ID_014_taikaipause_title = ID_014_taikaipause + 3;
	public static final int ID_015_taikairesultlose_continueyes = ID_015_taikairesultlose + 1;
	public static final int ID_015_taikairesultlose_continueno = ID_015_taikairesultlose + 2;
	public static final int ID_016_taikairesultwin_next = ID_016_taikairesultwin + 1;
	public static final int ID_017_trialend_webto = ID_017_trialend + 1;
	public static final int ID_017_trialend_title = ID_017_trialend + 2;
	public static final int ID_018_taikaiending_skip = ID_018_taikaiending + 1;
	public static final int ID_018_taikaiending_read = ID_018_taikaiending + 2;
	public static final int ID_019_taikaihyouka_next = ID_019_taikaihyouka + 1;
	public static final int ID_020_tokoton_back = ID_020_tokoton + 1;
	public static final int ID_020_tokoton_tokotontaisen = ID_020_tokoton + 2;
	public static final int ID_020_tokoton_tokotonpuyopuyo = ID_020_tokoton + 3;
	public static final int ID_020_tokoton_tokotonfever = ID_020_tokoton + 4;
	public static final int ID_020_tokoton_tokotonnazopuyo = ID_020_tokoton + 5;
	public static final int ID_020_tokoton_seiseki = ID_020_tokoton + 6;
	public static final int ID_021_tokotonrule_back = ID_021_tokotonrule + 1;
	public static final int ID_021_tokotonrule_next = ID_021_tokotonrule + 2;
	public static final int ID_022_tokotonchara_back = ID_022_tokotonchara + 1;
	public static final int ID_022_tokotonchara_next = ID_022_tokotonchara + 2;
	public static final int ID_024_tokotonpause_back = ID_024_tokotonpause + 1;
	public static final int ID_024_tokotonpause_tudukeru = ID_024_tokotonpause + 2;
	public static final int ID_024_tokotonpause_gameselect = ID_024_tokotonpause + 3;
	public static final int ID_024_tokotonpause_charaselect = ID_024_tokotonpause + 4;
	public static final int ID_024_tokotonpause_yarinaosu = ID_024_tokotonpause + 5;
	public static final int ID_024_tokotonpause_title = ID_024_tokotonpause + 6;
	public static final int ID_025_tokotonresult_tudukeru = ID_025_tokotonresult + 1;
	public static final int ID_025_tokotonresult_gameselect = ID_025_tokotonresult + 2;
	public static final int ID_025_tokotonresult_charaselect = ID_025_tokotonresult + 3;
	public static final int ID_025_tokotonresult_yarinaosu = ID_025_tokotonresult + 4;
	public static final int ID_025_tokotonresult_title = ID_025_tokotonresult + 5;
	public static final int ID_026_freerule_back = ID_026_freerule + 1;
	public static final int ID_026_freerule_next = ID_026_freerule + 2;
	public static final int ID_028_freechara_back = ID_028_freechara + 1;
	public static final int ID_028_freechara_next = ID_028_freechara + 2;
	public static final int ID_030_freepause_back = ID_030_freepause + 1;
	public static final int ID_030_freepause_tudukeru = ID_030_freepause + 2;
	public static final int ID_030_freepause_gameselect = ID_030_freepause + 3;
	public static final int ID_030_freepause_charaselect = ID_030_freepause + 4;
	public static final int ID_030_freepause_yarinaosu = ID_030_freepause + 5;
	public static final int ID_030_freepause_title = ID_030_freepause + 6;
	public static final int ID_031_freeresult_tudukeru = ID_031_freeresult + 1;
	public static final int ID_031_freeresult_gameselect = ID_031_freeresult + 2;
	public static final int ID_031_freeresult_charaselect = ID_031_freeresult + 3;
	public static final int ID_031_freeresult_yarinaosu = ID_031_freeresult + 4;
	public static final int ID_031_freeresult_title = ID_031_freeresult + 5;
	public static final int ID_032_ranking_back = ID_032_ranking + 1;
	public static final int ID_032_ranking_play = ID_032_ranking + 2;
	public static final int ID_033_rankingchara_back = ID_033_rankingchara + 1;
	public static final int ID_033_rankingchara_next = ID_033_rankingchara + 2;
	public static final int ID_035_rankingpause_back = ID_035_rankingpause + 1;
	public static final int ID_035_rankingpause_tudukeru = ID_035_rankingpause + 2;
	public static final int ID_035_rankingpause_gameselect = ID_035_rankingpause + 3;
	public static final int ID_035_rankingpause_charaselect = ID_035_rankingpause + 4;
	public static final int ID_035_rankingpause_yarinaosu = ID_035_rankingpause + 5;
	public static final int ID_035_rankingpause_title = ID_035_rankingpause + 6;
	public static final int ID_036_rankingresult_tudukeru = ID_036_rankingresult + 1;
	public static final int ID_036_rankingresult_gameselect = ID_036_rankingresult + 2;
	public static final int ID_036_rankingresult_charaselect = ID_036_rankingresult + 3;
	public static final int ID_036_rankingresult_yarinaosu = ID_036_rankingresult + 4;
	public static final int ID_036_rankingresult_title = ID_036_rankingresult + 5;
	public static final int ID_037_tuikarule_back = ID_037_tuikarule + 1;
	public static final int ID_037_tuikarule_chara = ID_037_tuikarule + 2;
	public static final int ID_038_tuikachara_back = ID_038_tuikachara + 1;
	public static final int ID_038_tuikachara_rule = ID_038_tuikachara + 2;
	public static final int ID_039_seiseki_back = ID_039_seiseki + 1;
	public static final int ID_039_seiseki_ranking = ID_039_seiseki + 2;
	public static final int ID_039_seiseki_jisseki = ID_039_seiseki + 3;
	public static final int ID_040_jisseki_back = ID_040_jisseki + 1;
	public static final int ID_040_jisseki_seiseki = ID_040_jisseki + 2;
	public static final int ID_041_option_back = ID_041_option + 1;
	public static final int ID_041_option_kettei = ID_041_option + 2;
	public static final int ID_041_option_data1 = ID_041_option + 3;
	public static final int ID_041_option_data2 = ID_041_option + 4;
	public static final int ID_041_option_data3 = ID_041_option + 5;
	public static final int ID_041_option_data4 = ID_041_option + 6;
	
	/**
	 * Created eagerly when the class initializes, so getInstance never returns null, although the
	 * platform handler may still be unset at that point.
	 */
	private static final AnalyticsCommon sInstance = new AnalyticsCommon();
	
	/**
	 * Returns the shared instance without touching the platform handler; use sInitialize when the
	 * handler has to be set.
	 */
	public static final AnalyticsCommon getInstance() {
		return sInstance;
	}
	
	/**
	 * Stores the handler in a static field shared by all callers and returns the singleton. A
	 * later call replaces the handler for every setEvent made after it.
	 */
	public static final AnalyticsCommon sInitialize(IAnalytics analyticsForPlatform) {
		sAnalyticsForPlatform = analyticsForPlatform;
		
		return getInstance();
	}
	
	/**
	 * Last value recorded by updateSeni: 0 after the 014 pause back or title buttons, 1 after the
	 * lose result screen, and 2 after the win result screen. As an int field it starts at 0, and
	 * every table send receives it.
	 */
	private int mSeni;
	
	/**
	 * Private so that sInstance remains the only instance.
	 */
	private AnalyticsCommon() {
	}
	
	/**
	 * This method and the wrappers below it add no logic and pass their arguments unchanged to the
	 * GAUtilityPuyo15th singleton.
	 */
	public void setContext(Context context) {
		GAUtilityPuyo15th.getInstance().setContext(context);
	}
	
	public void	activityStart(final Activity activity) {
		GAUtilityPuyo15th.getInstance().activityStart(activity);
	}
	
	public void	activityStop(final Activity activity) {
		GAUtilityPuyo15th.getInstance().activityStop(activity);
	}
	
	/**
	 * getDemension and value are forwarded as given, with no range or null check in this class.
	 */
	public void setCustomDimension(int getDemension, String value) {
		GAUtilityPuyo15th.getInstance().setCustomDimension(getDemension, value);
	}

	public void dispatch() {
		GAUtilityPuyo15th.getInstance().dispatch();
	}
	
	/**
	 * Returns true when the platform handler accepted the id or the table sent it. Returns false
	 * only when the platform declined and the id lacks the common flag.
	 */
	@Override
	public boolean setEvent(int trackId) {
		boolean ret = true;
		
		// Runs before any sending, so the event that changes mSeni is sent with its new value. For
		// ID_016_taikairesultwin, the table row receives 2, not the previous value.
		updateSeni(trackId);
		
		// When the platform handler returns true, the table is skipped entirely, but mSeni has
		// already been updated by then.
		if (!sAnalyticsForPlatform.setEvent(trackId)) {
			// Only flagged ids may index the table; any id without bit 31 has no row here.
			if (SUtility.getIsFlagOn(trackId, TRACK_FLG_COMMON)) {
				// Masking keeps the low 16 bits as the row index. ID_041_option_data4 is
				// 0x80000000 + 135, so num is 135, the last row, "041_option_data4". Flagged ids
				// must therefore stay below flag + 136, the table length, or the array access
				// throws.
				final int num = trackId & 0xFFFF;
				// The row receives mSeni as it stands after updateSeni for this same id.
				TRACK_INFO_TABLE[num].send(mSeni);
			} else {
				// The id has neither a platform handler nor a table row, so the caller is told it
				// was not handled.
				ret = false;
			}
		}
		
		return ret;
	}
	
	/**
	 * Only four ids change mSeni; any other id leaves it as is, so the value persists across
	 * unrelated events until the next pause exit, lose or win id.
	 */
	private void updateSeni(int trackId) {
		switch (trackId) {
		// Both the back and title buttons on the 014 pause screen reset the value to 0.
		// ID_014_taikaipause_tudukeru is deliberately absent and leaves it unchanged.
		case ID_014_taikaipause_back:
		case ID_014_taikaipause_title:
			mSeni = 0;
			
			break;
			
		// Set when the lose result screen itself is tracked, so the continue yes and no rows that
		// follow it send 1.
		case ID_015_taikairesultlose:
			mSeni = 1;
			
			break;
			
		// Set when the win result screen is tracked, so its next row, and later rows until another
		// case here matches, send 2.
		case ID_016_taikairesultwin:
			mSeni = 2;
			
			break;
		}
	}
	
	/**
	 * Package-private read of mSeni for other classes in this package. It returns whatever
	 * updateSeni last stored, or 0 before any matching id.
	 */
	int getSeni() {
		return mSeni;
	}
	
	/**
	 * Passes the debug flag and context straight to GAUtilityPuyo15th; this class keeps no debug
	 * state of its own.
	 */
	public void setDebug(boolean isDebug , Context context) {
		GAUtilityPuyo15th.getInstance().setDebug(isDebug, context);
	}
}
