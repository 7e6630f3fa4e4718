/*
 * Builds the touch areas for each game screen from fixed tables of animation references. Each
 * screen has a table. Each entry names an animation set, an animation within that set, a frame,
 * and the tap ID the touch manager will report for that area. sTableAll collects these tables so
 * that the ID_ constants index it. initializeTapArea clears the touch manager, fetches each
 * entry's animation bytes through getAnimationData, and turns the entry's frame into a screen
 * rectangle in the shared SVar.tapAreaWork. It then registers that rectangle under the entry's tap
 * ID. The nested classes hold the public tap IDs that callers compare against, and the private
 * animation and frame numbers the tables are built from.
 */
package jp.calvotor.puyo15th.puyopuyo.def.game;

import jp.calvotor.puyo15th.base_if.ITapListener;
import jp.calvotor.puyo15th.debug.DebugUtil;
import jp.calvotor.puyo15th.talvonix.def.game.SDefCharacter;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

/**
 * Static-only holder: the private constructor blocks instances, and all state lives in static
 * final tables built when the class loads. The tables read SDefCharacter's frame array during
 * static initialization. An index past the end of that array therefore fails class initialization
 * the first time this class is touched, not when the affected screen is shown.
 */
public class TapAreaDataAnimationManager {
	
	// 下記のIDはsTableAllのインデックス
	public static final int ID_TITLE						= 0;
	/**
	 * Each ID value is the position of a screen's table inside sTableAll, and it is what callers
	 * pass to initializeTapArea. If sTableAll is reordered without renumbering these constants, a
	 * screen silently receives another screen's tap areas.
	 */
	public static final int ID_MAIN_MENU					= 1;
	public static final int ID_MAIN_MENU_DEMO				= 2;
	public static final int ID_HITO_PUYO_MENU				= 3;
	public static final int ID_HITO_PUYO_MENU_DEMO			= 4;
	public static final int ID_CONNECT_MENU					= 5;
	public static final int ID_SCORE_MENU					= 6;
	public static final int ID_OPTION_MENU					= 7;
	public static final int ID_TOKOTON_MENU					= 8;
	public static final int ID_GAME_SELECT_RULE_MENU		= 9;
	public static final int ID_CHARACTER_SELECT_MENU		= 10;
	public static final int ID_GAME_FREE_EDIT_MENU			= 11;
	public static final int ID_GAME_HANDI_SELECT_MENU		= 12;
	public static final int ID_GAME_PAUSE_MENU1				= 13;
	public static final int ID_GAME_PAUSE_MENU2				= 14;
	public static final int ID_GAME_PAUSE_MENU3				= 15;
	public static final int ID_GAME_CONTINUE_MENU1 			= 16;
	public static final int ID_GAME_CONTINUE_MENU2 			= 17;
	public static final int ID_GAME_CONTINUE_MENU3 			= 18;
	public static final int ID_MANZAI						= 19;
	public static final int ID_NEWS							= 20;
	public static final int ID_ROULETTE						= 21;
	public static final int ID_RESULT						= 22;
	public static final int ID_TOTALRANK					= 23;
	public static final int ID_GAME_NEW_RANKING_SELECT_RULE_MENU = 24;
	public static final int ID_LOGIN_BONUS_MESSAGE_BOX		= 25;
	public static final int ID_EXTRA_RULE_SUGOTOKU			= 26;
	public static final int ID_EXTRA_CHAR_SUGOTOKU			= 27;
	public static final int ID_EXTRA_RULE_AUSMARTPASS		= 28;
	public static final int ID_EXTRA_CHAR_AUSMARTPASS		= 29;
	public static final int ID_ACHIEVEMENT_DIALOG			= 30;
	public static final int ID_ACHIEVEMENT_LIST				= 31;
	/**
	 * IDs 32 to 36 cover variants of earlier screens (the main menu, its demo form, the score
	 * menu) plus two dialogs. They sit at the end of sTableAll. A caller selects a variant by
	 * passing its ID in place of the base one, for example 32 instead of 1 for the main menu.
	 */
	public static final int ID_MAIN_MENU_GOOGLE				= 32;
	public static final int ID_MAIN_MENU_DEMO_GOOGLE		= 33;
	public static final int ID_RATING_DIALOG_GOOGLE			= 34;
	public static final int ID_TRIAL_DIALOG_GOOGLE			= 35;
	public static final int ID_SCORE_MENU_GOOGLE			= 36;

	/**
	 * One shared listener instance is handed to every entry whose isDefaultTapListenerUsed flag is
	 * set, and entries without the flag are registered with null. A single anonymous object can
	 * serve all those areas because it keeps no state between taps.
	 */
	private static final ITapListener sDefaultTapListener = new ITapListener() {
		// Ignores the area ID and both screen coordinates and returns true unconditionally, so it
		// does no per-button work of its own.
		public boolean actTap(int inTapAreaID, int inTapPosScreenX, int inTapPosScreenY) {
			return true;
		}
	};
	
	// 引数: アニメーションセットID, アニメーションID, フレームID, タップID
	private static final TapAreaDataAnimationInfo[] sTableTitle = {
		new TapAreaDataAnimationInfo(3, TITLE.ANIM_ID, TITLE.FRAME_START, TITLE.TAPID_START),
		new TapAreaDataAnimationInfo(0, TITLE.ANIM_ID_RETURN, TITLE.FRAME_RETURN, TITLE.TAPID_RETURN),
	};
	
	/**
	 * The four buttons are frames 0 to 3 of animation 68 and report tap IDs 0 to 3 in the same
	 * order. The return area comes from animation set 0 and reports 4. The last entry is frame 0
	 * of ANIM_ID_SUGO (71) and reports 5. The fifth entry of six is therefore tap ID 4, matching
	 * its position only by coincidence of order.
	 */
	private static final TapAreaDataAnimationInfo[] sTableMainMenu = {
		new TapAreaDataAnimationInfo(17, MAIN_MENU.ANIM_ID, MAIN_MENU.FRAME_BUTTON_1, MAIN_MENU.TAPID_PLAY_BUTTON),
		new TapAreaDataAnimationInfo(17, MAIN_MENU.ANIM_ID, MAIN_MENU.FRAME_BUTTON_2, MAIN_MENU.TAPID_INFOMATION_BUTTON),
		new TapAreaDataAnimationInfo(17, MAIN_MENU.ANIM_ID, MAIN_MENU.FRAME_BUTTON_3, MAIN_MENU.TAPID_SCORE_BUTTON),
		new TapAreaDataAnimationInfo(17, MAIN_MENU.ANIM_ID, MAIN_MENU.FRAME_BUTTON_4, MAIN_MENU.TAPID_OPTION_BUTTON),
		new TapAreaDataAnimationInfo(0, MAIN_MENU.ANIM_ID_RETURN, MAIN_MENU.FRAME_RETURN, MAIN_MENU.TAPID_RETURN),
		new TapAreaDataAnimationInfo(17, MAIN_MENU.ANIM_ID_SUGO, MAIN_MENU.FRAME_WEB_TO, MAIN_MENU.TAPID_WEB_TO),
	};
	
	/**
	 * The demo main menu keeps two of the four buttons. Frame 0 reports PLAY (0) and frame 1
	 * reports OPTION (3), not INFOMATION. A handler shared with the full menu therefore receives
	 * tap ID 3 from the second slot here, and never receives 1, 2 or 5 while this table is active.
	 */
	private static final TapAreaDataAnimationInfo[] sTableMainMenuDemo = {
		new TapAreaDataAnimationInfo(17, MAIN_MENU.ANIM_ID, MAIN_MENU.FRAME_BUTTON_1, MAIN_MENU.TAPID_PLAY_BUTTON),
		new TapAreaDataAnimationInfo(17, MAIN_MENU.ANIM_ID, MAIN_MENU.FRAME_BUTTON_2, MAIN_MENU.TAPID_OPTION_BUTTON),
		new TapAreaDataAnimationInfo(0, MAIN_MENU.ANIM_ID_RETURN, MAIN_MENU.FRAME_RETURN, MAIN_MENU.TAPID_RETURN),
	};
	
	/**
	 * The first five entries match sTableMainMenu. The sixth entry instead takes frame 0 of
	 * ANIM_ID_GOOGLE (70) and reports TAPID_MORE_GAMES_GOOGLE (6), so tap ID 5 never appears while
	 * this table is active.
	 */
	private static final TapAreaDataAnimationInfo[] sTableMainMenuGoogle = {
		new TapAreaDataAnimationInfo(17, MAIN_MENU.ANIM_ID, MAIN_MENU.FRAME_BUTTON_1, MAIN_MENU.TAPID_PLAY_BUTTON),
		new TapAreaDataAnimationInfo(17, MAIN_MENU.ANIM_ID, MAIN_MENU.FRAME_BUTTON_2, MAIN_MENU.TAPID_INFOMATION_BUTTON),
		new TapAreaDataAnimationInfo(17, MAIN_MENU.ANIM_ID, MAIN_MENU.FRAME_BUTTON_3, MAIN_MENU.TAPID_SCORE_BUTTON),
		new TapAreaDataAnimationInfo(17, MAIN_MENU.ANIM_ID, MAIN_MENU.FRAME_BUTTON_4, MAIN_MENU.TAPID_OPTION_BUTTON),
		new TapAreaDataAnimationInfo(0, MAIN_MENU.ANIM_ID_RETURN, MAIN_MENU.FRAME_RETURN, MAIN_MENU.TAPID_RETURN),
		new TapAreaDataAnimationInfo(17, MAIN_MENU.ANIM_ID_GOOGLE, MAIN_MENU.FRAME_MORE_GAMES_GOOGLE, MAIN_MENU.TAPID_MORE_GAMES_GOOGLE),
	};
	
	/**
	 * PLAY and OPTION are set up as in sTableMainMenuDemo, then the return area, then frames 0, 1
	 * and 2 of ANIM_ID_GOOGLE reporting tap IDs 6, 7 and 8. The frame numbers restart at 0 because
	 * these areas come from a different animation than the menu buttons.
	 */
	private static final TapAreaDataAnimationInfo[] sTableMainMenuDemoGoogle = {
		new TapAreaDataAnimationInfo(17, MAIN_MENU.ANIM_ID, MAIN_MENU.FRAME_BUTTON_1, MAIN_MENU.TAPID_PLAY_BUTTON),
		new TapAreaDataAnimationInfo(17, MAIN_MENU.ANIM_ID, MAIN_MENU.FRAME_BUTTON_2, MAIN_MENU.TAPID_OPTION_BUTTON),
		new TapAreaDataAnimationInfo(0, MAIN_MENU.ANIM_ID_RETURN, MAIN_MENU.FRAME_RETURN, MAIN_MENU.TAPID_RETURN),
		new TapAreaDataAnimationInfo(17, MAIN_MENU.ANIM_ID_GOOGLE, MAIN_MENU.FRAME_MORE_GAMES_GOOGLE, MAIN_MENU.TAPID_MORE_GAMES_GOOGLE),
		new TapAreaDataAnimationInfo(17, MAIN_MENU.ANIM_ID_GOOGLE, MAIN_MENU.FRAME_LOGIN_GOOGLE, MAIN_MENU.TAPID_LOGIN_GOOGLE),
		new TapAreaDataAnimationInfo(17, MAIN_MENU.ANIM_ID_GOOGLE, MAIN_MENU.FRAME_SUBSCRIPTIONS_GOOGLE, MAIN_MENU.TAPID_SUBSCRIPTIONS_GOOGLE),
	};
	
	/**
	 * Four buttons on animation 246, frames 0 to 3, each with a tap ID equal to its frame number,
	 * then the return area as tap ID 4. CONNECT_MENU and TOKOTON_MENU read the same animation 246
	 * in the same set 17. Their buttons are therefore built from the same frames but report their
	 * own tap IDs.
	 */
	private static final TapAreaDataAnimationInfo[] sTableHitoPuyoMenu = {
		new TapAreaDataAnimationInfo(17, HITOPUYO_MENU.ANIM_ID, HITOPUYO_MENU.FRAME_BUTTON_1, HITOPUYO_MENU.TAPID_KATINUKI_BUTTON),
		new TapAreaDataAnimationInfo(17, HITOPUYO_MENU.ANIM_ID, HITOPUYO_MENU.FRAME_BUTTON_2, HITOPUYO_MENU.TAPID_TOKOTAI_BUTTON),
		new TapAreaDataAnimationInfo(17, HITOPUYO_MENU.ANIM_ID, HITOPUYO_MENU.FRAME_BUTTON_3, HITOPUYO_MENU.TAPID_FREE_VS_BUTTON),
		new TapAreaDataAnimationInfo(17, HITOPUYO_MENU.ANIM_ID, HITOPUYO_MENU.FRAME_BUTTON_4, HITOPUYO_MENU.TAPID_RANKING_BUTTON),
		new TapAreaDataAnimationInfo(0, HITOPUYO_MENU.ANIM_ID_RETURN, HITOPUYO_MENU.FRAME_RETURN, HITOPUYO_MENU.TAPID_RETURN),
	};
	
	/**
	 * The demo form registers only the first button (frame 0, tap ID 0) and the return area (tap
	 * ID 4). Tap IDs 1 to 3 cannot be produced while this table is active.
	 */
	private static final TapAreaDataAnimationInfo[] sTableHitoPuyoMenuDemo = {
		new TapAreaDataAnimationInfo(17, HITOPUYO_MENU.ANIM_ID, HITOPUYO_MENU.FRAME_BUTTON_1, HITOPUYO_MENU.TAPID_KATINUKI_BUTTON),
		new TapAreaDataAnimationInfo(0, HITOPUYO_MENU.ANIM_ID_RETURN, HITOPUYO_MENU.FRAME_RETURN, HITOPUYO_MENU.TAPID_RETURN),
	};
	
	/**
	 * Tap IDs here do not follow the frame order: frame 0 (the top button) reports
	 * TAPID_CONNECT_DL_BUTTON (2), frame 1 reports TAPID_NEWS_BUTTON (0), and frame 2 reports
	 * TAPID_SITE_BUTTON (1). Handlers must compare against the constants, not against positions
	 * in this table.
	 */
	private static final TapAreaDataAnimationInfo[] sTableConnectMenu = {
		new TapAreaDataAnimationInfo(17, CONNECT_MENU.ANIM_ID, CONNECT_MENU.FRAME_BUTTON_1, CONNECT_MENU.TAPID_CONNECT_DL_BUTTON),
		new TapAreaDataAnimationInfo(17, CONNECT_MENU.ANIM_ID, CONNECT_MENU.FRAME_BUTTON_2, CONNECT_MENU.TAPID_NEWS_BUTTON),
		new TapAreaDataAnimationInfo(17, CONNECT_MENU.ANIM_ID, CONNECT_MENU.FRAME_BUTTON_3, CONNECT_MENU.TAPID_SITE_BUTTON),
		new TapAreaDataAnimationInfo(0, CONNECT_MENU.ANIM_ID_RETURN, CONNECT_MENU.FRAME_RETURN, CONNECT_MENU.TAPID_RETURN),
	};
	
	/**
	 * Six buttons on animation 233 map frames 0 to 5 to tap IDs 0 to 5. The send entry is frame 0
	 * of a separate animation, 235, with tap ID 6, and the return area is 7.
	 */
	private static final TapAreaDataAnimationInfo[] sTableScoreMenu = {
		new TapAreaDataAnimationInfo(17, SCORE_MENU.ANIM_ID, SCORE_MENU.FRAME_BUTTON_1, SCORE_MENU.TAPID_TAIKAI_BUTTON),
		new TapAreaDataAnimationInfo(17, SCORE_MENU.ANIM_ID, SCORE_MENU.FRAME_BUTTON_2, SCORE_MENU.TAPID_TOKOTONN_TAISENN_BUTTON),
		new TapAreaDataAnimationInfo(17, SCORE_MENU.ANIM_ID, SCORE_MENU.FRAME_BUTTON_3, SCORE_MENU.TAPID_TOKOTONN_PUYOPUYO_BUTTON),
		new TapAreaDataAnimationInfo(17, SCORE_MENU.ANIM_ID, SCORE_MENU.FRAME_BUTTON_4, SCORE_MENU.TAPID_TOKOTONN_FEVER_BUTTON),
		new TapAreaDataAnimationInfo(17, SCORE_MENU.ANIM_ID, SCORE_MENU.FRAME_BUTTON_5, SCORE_MENU.TAPID_TOKOTONN_NAZOPUYO_BUTTON),
		new TapAreaDataAnimationInfo(17, SCORE_MENU.ANIM_ID, SCORE_MENU.FRAME_BUTTON_6, SCORE_MENU.TAPID_SCORE_PAGE_BUTTON),
		new TapAreaDataAnimationInfo(17, SCORE_MENU.ANIM_ID_SEND, SCORE_MENU.FRAME_SEND, SCORE_MENU.TAPID_SEND),
		new TapAreaDataAnimationInfo(0, SCORE_MENU.ANIM_ID_RETURN, SCORE_MENU.FRAME_RETURN, SCORE_MENU.TAPID_RETURN),
	};
	
	/**
	 * Extends sTableScoreMenu with three entries on animation 236, frames 0 to 2, reporting tap
	 * IDs 8 to 10. The first eight entries are identical to the plain table, so code handling IDs
	 * 0 to 7 works with either one.
	 */
	private static final TapAreaDataAnimationInfo[] sTableScoreMenuGoogle = {
		new TapAreaDataAnimationInfo(17, SCORE_MENU.ANIM_ID, SCORE_MENU.FRAME_BUTTON_1, SCORE_MENU.TAPID_TAIKAI_BUTTON),
		new TapAreaDataAnimationInfo(17, SCORE_MENU.ANIM_ID, SCORE_MENU.FRAME_BUTTON_2, SCORE_MENU.TAPID_TOKOTONN_TAISENN_BUTTON),
		new TapAreaDataAnimationInfo(17, SCORE_MENU.ANIM_ID, SCORE_MENU.FRAME_BUTTON_3, SCORE_MENU.TAPID_TOKOTONN_PUYOPUYO_BUTTON),
		new TapAreaDataAnimationInfo(17, SCORE_MENU.ANIM_ID, SCORE_MENU.FRAME_BUTTON_4, SCORE_MENU.TAPID_TOKOTONN_FEVER_BUTTON),
		new TapAreaDataAnimationInfo(17, SCORE_MENU.ANIM_ID, SCORE_MENU.FRAME_BUTTON_5, SCORE_MENU.TAPID_TOKOTONN_NAZOPUYO_BUTTON),
		new TapAreaDataAnimationInfo(17, SCORE_MENU.ANIM_ID, SCORE_MENU.FRAME_BUTTON_6, SCORE_MENU.TAPID_SCORE_PAGE_BUTTON),
		new TapAreaDataAnimationInfo(17, SCORE_MENU.ANIM_ID_SEND, SCORE_MENU.FRAME_SEND, SCORE_MENU.TAPID_SEND),
		new TapAreaDataAnimationInfo(0, SCORE_MENU.ANIM_ID_RETURN, SCORE_MENU.FRAME_RETURN, SCORE_MENU.TAPID_RETURN),
		new TapAreaDataAnimationInfo(17, SCORE_MENU.ANIM_ID_RANKING_BUTTON_GPGS, SCORE_MENU.FRAME_RANKING_BUTTON_GPGS_0, SCORE_MENU.TAPID_RANKING_BUTTON_GPGS_0),
		new TapAreaDataAnimationInfo(17, SCORE_MENU.ANIM_ID_RANKING_BUTTON_GPGS, SCORE_MENU.FRAME_RANKING_BUTTON_GPGS_1, SCORE_MENU.TAPID_RANKING_BUTTON_GPGS_1),
		new TapAreaDataAnimationInfo(17, SCORE_MENU.ANIM_ID_RANKING_BUTTON_GPGS, SCORE_MENU.FRAME_RANKING_BUTTON_GPGS_2, SCORE_MENU.TAPID_RANKING_BUTTON_GPGS_2),
	};
	
	/**
	 * Each option row registers its key, left and right cells, and each cell's ButtonIDTable value
	 * serves as both the frame number and the tap ID. Rows 0 to 7 give 24 entries (IDs 0 to 7 and
	 * 10 to 25). Rows 8 and 9 add only column 0 (IDs 8 and 9), because their side cells hold -1.
	 * The return area then reports 26. A new row with side cells also needs the row index read by
	 * TAPID_RETURN's static block updated.
	 */
	private static final TapAreaDataAnimationInfo[] sTableOptionMenu = {
		new TapAreaDataAnimationInfo(17, OPTION_MENU.ANIM_ID, OPTION_MENU.ButtonIDTable[0][0], OPTION_MENU.ButtonIDTable[0][0]),
		new TapAreaDataAnimationInfo(17, OPTION_MENU.ANIM_ID, OPTION_MENU.ButtonIDTable[0][1], OPTION_MENU.ButtonIDTable[0][1]),
		new TapAreaDataAnimationInfo(17, OPTION_MENU.ANIM_ID, OPTION_MENU.ButtonIDTable[0][2], OPTION_MENU.ButtonIDTable[0][2]),
		new TapAreaDataAnimationInfo(17, OPTION_MENU.ANIM_ID, OPTION_MENU.ButtonIDTable[1][0], OPTION_MENU.ButtonIDTable[1][0]),
		new TapAreaDataAnimationInfo(17, OPTION_MENU.ANIM_ID, OPTION_MENU.ButtonIDTable[1][1], OPTION_MENU.ButtonIDTable[1][1]),
		new TapAreaDataAnimationInfo(17, OPTION_MENU.ANIM_ID, OPTION_MENU.ButtonIDTable[1][2], OPTION_MENU.ButtonIDTable[1][2]),
		new TapAreaDataAnimationInfo(17, OPTION_MENU.ANIM_ID, OPTION_MENU.ButtonIDTable[2][0], OPTION_MENU.ButtonIDTable[2][0]),
		new TapAreaDataAnimationInfo(17, OPTION_MENU.ANIM_ID, OPTION_MENU.ButtonIDTable[2][1], OPTION_MENU.ButtonIDTable[2][1]),
		new TapAreaDataAnimationInfo(17, OPTION_MENU.ANIM_ID, OPTION_MENU.ButtonIDTable[2][2], OPTION_MENU.ButtonIDTable[2][2]),
		new TapAreaDataAnimationInfo(17, OPTION_MENU.ANIM_ID, OPTION_MENU.ButtonIDTable[3][0], OPTION_MENU.ButtonIDTable[3][0]),
		new TapAreaDataAnimationInfo(17, OPTION_MENU.ANIM_ID, OPTION_MENU.ButtonIDTable[3][1], OPTION_MENU.ButtonIDTable[3][1]),
		new TapAreaDataAnimationInfo(17, OPTION_MENU.ANIM_ID, OPTION_MENU.ButtonIDTable[3][2], OPTION_MENU.ButtonIDTable[3][2]),
		new TapAreaDataAnimationInfo(17, OPTION_MENU.ANIM_ID, OPTION_MENU.ButtonIDTable[4][0], OPTION_MENU.ButtonIDTable[4][0]),
		new TapAreaDataAnimationInfo(17, OPTION_MENU.ANIM_ID, OPTION_MENU.ButtonIDTable[4][1], OPTION_MENU.ButtonIDTable[4][1]),
		new TapAreaDataAnimationInfo(17, OPTION_MENU.ANIM_ID, OPTION_MENU.ButtonIDTable[4][2], OPTION_MENU.ButtonIDTable[4][2]),
		new TapAreaDataAnimationInfo(17, OPTION_MENU.ANIM_ID, OPTION_MENU.ButtonIDTable[5][0], OPTION_MENU.ButtonIDTable[5][0]),
		new TapAreaDataAnimationInfo(17, OPTION_MENU.ANIM_ID, OPTION_MENU.ButtonIDTable[5][1], OPTION_MENU.ButtonIDTable[5][1]),
		new TapAreaDataAnimationInfo(17, OPTION_MENU.ANIM_ID, OPTION_MENU.ButtonIDTable[5][2], OPTION_MENU.ButtonIDTable[5][2]),
		new TapAreaDataAnimationInfo(17, OPTION_MENU.ANIM_ID, OPTION_MENU.ButtonIDTable[6][0], OPTION_MENU.ButtonIDTable[6][0]),
		new TapAreaDataAnimationInfo(17, OPTION_MENU.ANIM_ID, OPTION_MENU.ButtonIDTable[6][1], OPTION_MENU.ButtonIDTable[6][1]),
		new TapAreaDataAnimationInfo(17, OPTION_MENU.ANIM_ID, OPTION_MENU.ButtonIDTable[6][2], OPTION_MENU.ButtonIDTable[6][2]),

		new TapAreaDataAnimationInfo(17, OPTION_MENU.ANIM_ID, OPTION_MENU.ButtonIDTable[7][0], OPTION_MENU.ButtonIDTable[7][0]),
		new TapAreaDataAnimationInfo(17, OPTION_MENU.ANIM_ID, OPTION_MENU.ButtonIDTable[7][1], OPTION_MENU.ButtonIDTable[7][1]),
		new TapAreaDataAnimationInfo(17, OPTION_MENU.ANIM_ID, OPTION_MENU.ButtonIDTable[7][2], OPTION_MENU.ButtonIDTable[7][2]),
		new TapAreaDataAnimationInfo(17, OPTION_MENU.ANIM_ID, OPTION_MENU.ButtonIDTable[8][0], OPTION_MENU.ButtonIDTable[8][0]),

		new TapAreaDataAnimationInfo(17, OPTION_MENU.ANIM_ID, OPTION_MENU.ButtonIDTable[9][0], OPTION_MENU.ButtonIDTable[9][0]),

		new TapAreaDataAnimationInfo(0, OPTION_MENU.ANIM_ID_RETURN, OPTION_MENU.FRAME_RETURN, OPTION_MENU.TAPID_RETURN),
	};

	/**
	 * Four buttons on animation 246, frames 0 to 3, report tap IDs 0 to 3, and the return area
	 * reports 4. A separate animation, 247, supplies frame 0 for TAPID_SEISEKI, which reports 5.
	 */
	private static final TapAreaDataAnimationInfo[] sTableTokotonMenu = {
		new TapAreaDataAnimationInfo(17, TOKOTON_MENU.ANIM_ID, TOKOTON_MENU.FRAME_BUTTON_1, TOKOTON_MENU.TAPID_TAISENN_BUTTON),
		new TapAreaDataAnimationInfo(17, TOKOTON_MENU.ANIM_ID, TOKOTON_MENU.FRAME_BUTTON_2, TOKOTON_MENU.TAPID_PUYOPUYO_BUTTON),
		new TapAreaDataAnimationInfo(17, TOKOTON_MENU.ANIM_ID, TOKOTON_MENU.FRAME_BUTTON_3, TOKOTON_MENU.TAPID_FEVER_BUTTON),
		new TapAreaDataAnimationInfo(17, TOKOTON_MENU.ANIM_ID, TOKOTON_MENU.FRAME_BUTTON_4, TOKOTON_MENU.TAPID_NAZO_PUYO_BUTTON),
		new TapAreaDataAnimationInfo(0, TOKOTON_MENU.ANIM_ID_RETURN, TOKOTON_MENU.FRAME_RETURN, TOKOTON_MENU.TAPID_RETURN),
		new TapAreaDataAnimationInfo(17, TOKOTON_MENU.ANIM_ID_SEISEKI, TOKOTON_MENU.FRAME_SEISEKI, TOKOTON_MENU.TAPID_SEISEKI),
	};

	/**
	 * Frame numbers and tap IDs differ here. The type-1 buttons are frames 1 to 4 but tap IDs 0 to
	 * 3. The up arrow is frame 0 but tap ID 7, and the down arrow is frame 5 with tap ID 8. The
	 * type-2 buttons are frames 6 to 8 with tap IDs 4 to 6. Only the rule panel (frame 9, tap ID
	 * 9) lines up. For example, the area built from frame 5 reports 8.
	 */
	private static final TapAreaDataAnimationInfo[] sTableGameSelectRuleMenu = {
		new TapAreaDataAnimationInfo(16, GAME_SELECT_RULE_MENU.ANIM_ID, GAME_SELECT_RULE_MENU.FRAME_TYPE1_BUTTON_1, GAME_SELECT_RULE_MENU.TAPID_TYPE1_BUTTON_1),
		new TapAreaDataAnimationInfo(16, GAME_SELECT_RULE_MENU.ANIM_ID, GAME_SELECT_RULE_MENU.FRAME_TYPE1_BUTTON_2, GAME_SELECT_RULE_MENU.TAPID_TYPE1_BUTTON_2),
		new TapAreaDataAnimationInfo(16, GAME_SELECT_RULE_MENU.ANIM_ID, GAME_SELECT_RULE_MENU.FRAME_TYPE1_BUTTON_3, GAME_SELECT_RULE_MENU.TAPID_TYPE1_BUTTON_3),
		new TapAreaDataAnimationInfo(16, GAME_SELECT_RULE_MENU.ANIM_ID, GAME_SELECT_RULE_MENU.FRAME_TYPE1_BUTTON_4, GAME_SELECT_RULE_MENU.TAPID_TYPE1_BUTTON_4),
		new TapAreaDataAnimationInfo(16, GAME_SELECT_RULE_MENU.ANIM_ID, GAME_SELECT_RULE_MENU.FRAME_TYPE2_BUTTON_1, GAME_SELECT_RULE_MENU.TAPID_TYPE2_BUTTON_1),
		new TapAreaDataAnimationInfo(16, GAME_SELECT_RULE_MENU.ANIM_ID, GAME_SELECT_RULE_MENU.FRAME_TYPE2_BUTTON_2, GAME_SELECT_RULE_MENU.TAPID_TYPE2_BUTTON_2),
		new TapAreaDataAnimationInfo(16, GAME_SELECT_RULE_MENU.ANIM_ID, GAME_SELECT_RULE_MENU.FRAME_TYPE2_BUTTON_3, GAME_SELECT_RULE_MENU.TAPID_TYPE2_BUTTON_3),
		new TapAreaDataAnimationInfo(16, GAME_SELECT_RULE_MENU.ANIM_ID, GAME_SELECT_RULE_MENU.FRAME_UP_ARROW, GAME_SELECT_RULE_MENU.TAPID_UP_ARROW),
		new TapAreaDataAnimationInfo(16, GAME_SELECT_RULE_MENU.ANIM_ID, GAME_SELECT_RULE_MENU.FRAME_DOWN_ARROW, GAME_SELECT_RULE_MENU.TAPID_DOWN_ARROW),
		new TapAreaDataAnimationInfo(16, GAME_SELECT_RULE_MENU.ANIM_ID, GAME_SELECT_RULE_MENU.FRAME_RULE_PANEL, GAME_SELECT_RULE_MENU.TAPID_RULE_PANEL),

		new TapAreaDataAnimationInfo(0, GAME_SELECT_RULE_MENU.ANIM_ID_RETURN, GAME_SELECT_RULE_MENU.FRAME_RETURN, GAME_SELECT_RULE_MENU.TAPID_RETURN),
	};

	/**
	 * Start is frame 0 with tap ID 0. Literal frames 1 to 23 each report the same number as their
	 * tap ID, and the return area follows. All 24 numbered areas come from animation 12 in set 14,
	 * so their shapes depend entirely on that animation's frame data.
	 */
	private static final TapAreaDataAnimationInfo[] sTableCharacterSelectMenu = {
		new TapAreaDataAnimationInfo(14, CHARACTER_SELECT_MENU.ANIM_ID, CHARACTER_SELECT_MENU.FRAME_START, CHARACTER_SELECT_MENU.TAPID_START),
		new TapAreaDataAnimationInfo(14, CHARACTER_SELECT_MENU.ANIM_ID, 1, 1),
		new TapAreaDataAnimationInfo(14, CHARACTER_SELECT_MENU.ANIM_ID, 2, 2),
		new TapAreaDataAnimationInfo(14, CHARACTER_SELECT_MENU.ANIM_ID, 3, 3),
		new TapAreaDataAnimationInfo(14, CHARACTER_SELECT_MENU.ANIM_ID, 4, 4),
		new TapAreaDataAnimationInfo(14, CHARACTER_SELECT_MENU.ANIM_ID, 5, 5),
		new TapAreaDataAnimationInfo(14, CHARACTER_SELECT_MENU.ANIM_ID, 6, 6),
		new TapAreaDataAnimationInfo(14, CHARACTER_SELECT_MENU.ANIM_ID, 7, 7),
		new TapAreaDataAnimationInfo(14, CHARACTER_SELECT_MENU.ANIM_ID, 8, 8),
		new TapAreaDataAnimationInfo(14, CHARACTER_SELECT_MENU.ANIM_ID, 9, 9),
		new TapAreaDataAnimationInfo(14, CHARACTER_SELECT_MENU.ANIM_ID, 10, 10),
		new TapAreaDataAnimationInfo(14, CHARACTER_SELECT_MENU.ANIM_ID, 11, 11),
		new TapAreaDataAnimationInfo(14, CHARACTER_SELECT_MENU.ANIM_ID, 12, 12),
		new TapAreaDataAnimationInfo(14, CHARACTER_SELECT_MENU.ANIM_ID, 13, 13),
		new TapAreaDataAnimationInfo(14, CHARACTER_SELECT_MENU.ANIM_ID, 14, 14),
		new TapAreaDataAnimationInfo(14, CHARACTER_SELECT_MENU.ANIM_ID, 15, 15),
		new TapAreaDataAnimationInfo(14, CHARACTER_SELECT_MENU.ANIM_ID, 16, 16),
		new TapAreaDataAnimationInfo(14, CHARACTER_SELECT_MENU.ANIM_ID, 17, 17),
		new TapAreaDataAnimationInfo(14, CHARACTER_SELECT_MENU.ANIM_ID, 18, 18),
		new TapAreaDataAnimationInfo(14, CHARACTER_SELECT_MENU.ANIM_ID, 19, 19),
		new TapAreaDataAnimationInfo(14, CHARACTER_SELECT_MENU.ANIM_ID, 20, 20),
		new TapAreaDataAnimationInfo(14, CHARACTER_SELECT_MENU.ANIM_ID, 21, 21),
		new TapAreaDataAnimationInfo(14, CHARACTER_SELECT_MENU.ANIM_ID, 22, 22),
		new TapAreaDataAnimationInfo(14, CHARACTER_SELECT_MENU.ANIM_ID, 23, 23),
		new TapAreaDataAnimationInfo(0, CHARACTER_SELECT_MENU.ANIM_ID_RETURN, CHARACTER_SELECT_MENU.FRAME_RETURN, CHARACTER_SELECT_MENU.TAPID_RETURN),
	};
	
	/**
	 * Registered under ID_GAME_FREE_EDIT_MENU. Rows 0 to 6 of GAME_FREE_EDIT_MENU.ButtonIDTable
	 * give 21 entries (IDs 0 to 6 and 9 to 22). Rows 7 and 8 add only their key column (7 and 8),
	 * and the return area reports 23. As in the option menu, each table value is both the frame
	 * number and the tap ID.
	 */
	private static final TapAreaDataAnimationInfo[] sTableGameRuleEditMenu = {
		new TapAreaDataAnimationInfo(17, GAME_FREE_EDIT_MENU.ANIM_ID, GAME_FREE_EDIT_MENU.ButtonIDTable[0][0], GAME_FREE_EDIT_MENU.ButtonIDTable[0][0]),
		new TapAreaDataAnimationInfo(17, GAME_FREE_EDIT_MENU.ANIM_ID, GAME_FREE_EDIT_MENU.ButtonIDTable[0][1], GAME_FREE_EDIT_MENU.ButtonIDTable[0][1]),
		new TapAreaDataAnimationInfo(17, GAME_FREE_EDIT_MENU.ANIM_ID, GAME_FREE_EDIT_MENU.ButtonIDTable[0][2], GAME_FREE_EDIT_MENU.ButtonIDTable[0][2]),
		new TapAreaDataAnimationInfo(17, GAME_FREE_EDIT_MENU.ANIM_ID, GAME_FREE_EDIT_MENU.ButtonIDTable[1][0], GAME_FREE_EDIT_MENU.ButtonIDTable[1][0]),
		new TapAreaDataAnimationInfo(17, GAME_FREE_EDIT_MENU.ANIM_ID, GAME_FREE_EDIT_MENU.ButtonIDTable[1][1], GAME_FREE_EDIT_MENU.ButtonIDTable[1][1]),
		new TapAreaDataAnimationInfo(17, GAME_FREE_EDIT_MENU.ANIM_ID, GAME_FREE_EDIT_MENU.ButtonIDTable[1][2], GAME_FREE_EDIT_MENU.ButtonIDTable[1][2]),
		new TapAreaDataAnimationInfo(17, GAME_FREE_EDIT_MENU.ANIM_ID, GAME_FREE_EDIT_MENU.ButtonIDTable[2][0], GAME_FREE_EDIT_MENU.ButtonIDTable[2][0]),
		new TapAreaDataAnimationInfo(17, GAME_FREE_EDIT_MENU.ANIM_ID, GAME_FREE_EDIT_MENU.ButtonIDTable[2][1], GAME_FREE_EDIT_MENU.ButtonIDTable[2][1]),
		new TapAreaDataAnimationInfo(17, GAME_FREE_EDIT_MENU.ANIM_ID, GAME_FREE_EDIT_MENU.ButtonIDTable[2][2], GAME_FREE_EDIT_MENU.ButtonIDTable[2][2]),
		new TapAreaDataAnimationInfo(17, GAME_FREE_EDIT_MENU.ANIM_ID, GAME_FREE_EDIT_MENU.ButtonIDTable[3][0], GAME_FREE_EDIT_MENU.ButtonIDTable[3][0]),
		new TapAreaDataAnimationInfo(17, GAME_FREE_EDIT_MENU.ANIM_ID, GAME_FREE_EDIT_MENU.ButtonIDTable[3][1], GAME_FREE_EDIT_MENU.ButtonIDTable[3][1]),
		new TapAreaDataAnimationInfo(17, GAME_FREE_EDIT_MENU.ANIM_ID, GAME_FREE_EDIT_MENU.ButtonIDTable[3][2], GAME_FREE_EDIT_MENU.ButtonIDTable[3][2]),
		new TapAreaDataAnimationInfo(17, GAME_FREE_EDIT_MENU.ANIM_ID, GAME_FREE_EDIT_MENU.ButtonIDTable[4][0], GAME_FREE_EDIT_MENU.ButtonIDTable[4][0]),
		new TapAreaDataAnimationInfo(17, GAME_FREE_EDIT_MENU.ANIM_ID, GAME_FREE_EDIT_MENU.ButtonIDTable[4][1], GAME_FREE_EDIT_MENU.ButtonIDTable[4][1]),
		new TapAreaDataAnimationInfo(17, GAME_FREE_EDIT_MENU.ANIM_ID, GAME_FREE_EDIT_MENU.ButtonIDTable[4][2], GAME_FREE_EDIT_MENU.ButtonIDTable[4][2]),
		new TapAreaDataAnimationInfo(17, GAME_FREE_EDIT_MENU.ANIM_ID, GAME_FREE_EDIT_MENU.ButtonIDTable[5][0], GAME_FREE_EDIT_MENU.ButtonIDTable[5][0]),
		new TapAreaDataAnimationInfo(17, GAME_FREE_EDIT_MENU.ANIM_ID, GAME_FREE_EDIT_MENU.ButtonIDTable[5][1], GAME_FREE_EDIT_MENU.ButtonIDTable[5][1]),
		new TapAreaDataAnimationInfo(17, GAME_FREE_EDIT_MENU.ANIM_ID, GAME_FREE_EDIT_MENU.ButtonIDTable[5][2], GAME_FREE_EDIT_MENU.ButtonIDTable[5][2]),
		new TapAreaDataAnimationInfo(17, GAME_FREE_EDIT_MENU.ANIM_ID, GAME_FREE_EDIT_MENU.ButtonIDTable[6][0], GAME_FREE_EDIT_MENU.ButtonIDTable[6][0]),
		new TapAreaDataAnimationInfo(17, GAME_FREE_EDIT_MENU.ANIM_ID, GAME_FREE_EDIT_MENU.ButtonIDTable[6][1], GAME_FREE_EDIT_MENU.ButtonIDTable[6][1]),
		new TapAreaDataAnimationInfo(17, GAME_FREE_EDIT_MENU.ANIM_ID, GAME_FREE_EDIT_MENU.ButtonIDTable[6][2], GAME_FREE_EDIT_MENU.ButtonIDTable[6][2]),
		new TapAreaDataAnimationInfo(17, GAME_FREE_EDIT_MENU.ANIM_ID, GAME_FREE_EDIT_MENU.ButtonIDTable[7][0], GAME_FREE_EDIT_MENU.ButtonIDTable[7][0]),
		new TapAreaDataAnimationInfo(17, GAME_FREE_EDIT_MENU.ANIM_ID, GAME_FREE_EDIT_MENU.ButtonIDTable[8][0], GAME_FREE_EDIT_MENU.ButtonIDTable[8][0]),
		new TapAreaDataAnimationInfo(0, GAME_FREE_EDIT_MENU.ANIM_ID_RETURN, GAME_FREE_EDIT_MENU.FRAME_RETURN, GAME_FREE_EDIT_MENU.TAPID_RETURN),
	};
	
	/**
	 * Two groups of five buttons on animation 15 in set 21. Frames 0 to 9 report tap IDs 0 to 9 in
	 * order, and the return area reports 10.
	 */
	private static final TapAreaDataAnimationInfo[] sTableHandiSelectMenu = {
		new TapAreaDataAnimationInfo(21, HANDI_SELECT_MENU.ANIM_ID, HANDI_SELECT_MENU.FRAME_SELECT1_BUTTON1, HANDI_SELECT_MENU.TAPID_SELECT1_BUTTON1),
		new TapAreaDataAnimationInfo(21, HANDI_SELECT_MENU.ANIM_ID, HANDI_SELECT_MENU.FRAME_SELECT1_BUTTON2, HANDI_SELECT_MENU.TAPID_SELECT1_BUTTON2),
		new TapAreaDataAnimationInfo(21, HANDI_SELECT_MENU.ANIM_ID, HANDI_SELECT_MENU.FRAME_SELECT1_BUTTON3, HANDI_SELECT_MENU.TAPID_SELECT1_BUTTON3),
		new TapAreaDataAnimationInfo(21, HANDI_SELECT_MENU.ANIM_ID, HANDI_SELECT_MENU.FRAME_SELECT1_BUTTON4, HANDI_SELECT_MENU.TAPID_SELECT1_BUTTON4),
		new TapAreaDataAnimationInfo(21, HANDI_SELECT_MENU.ANIM_ID, HANDI_SELECT_MENU.FRAME_SELECT1_BUTTON5, HANDI_SELECT_MENU.TAPID_SELECT1_BUTTON5),
		new TapAreaDataAnimationInfo(21, HANDI_SELECT_MENU.ANIM_ID, HANDI_SELECT_MENU.FRAME_SELECT2_BUTTON1, HANDI_SELECT_MENU.TAPID_SELECT2_BUTTON1),
		new TapAreaDataAnimationInfo(21, HANDI_SELECT_MENU.ANIM_ID, HANDI_SELECT_MENU.FRAME_SELECT2_BUTTON2, HANDI_SELECT_MENU.TAPID_SELECT2_BUTTON2),
		new TapAreaDataAnimationInfo(21, HANDI_SELECT_MENU.ANIM_ID, HANDI_SELECT_MENU.FRAME_SELECT2_BUTTON3, HANDI_SELECT_MENU.TAPID_SELECT2_BUTTON3),
		new TapAreaDataAnimationInfo(21, HANDI_SELECT_MENU.ANIM_ID, HANDI_SELECT_MENU.FRAME_SELECT2_BUTTON4, HANDI_SELECT_MENU.TAPID_SELECT2_BUTTON4),
		new TapAreaDataAnimationInfo(21, HANDI_SELECT_MENU.ANIM_ID, HANDI_SELECT_MENU.FRAME_SELECT2_BUTTON5, HANDI_SELECT_MENU.TAPID_SELECT2_BUTTON5),
		new TapAreaDataAnimationInfo(0, HANDI_SELECT_MENU.ANIM_ID_RETURN, HANDI_SELECT_MENU.FRAME_RETURN, HANDI_SELECT_MENU.TAPID_RETURN),
	};
	
	/**
	 * The pause and continue tables that follow have no return entry and all use animation set 9.
	 * This table maps frames 0 and 1 of animation 140 to tap IDs 0 and 1.
	 */
	private static final TapAreaDataAnimationInfo[] sTablePauseMenu1 = {
		new TapAreaDataAnimationInfo(9, PAUSE_MENU1.ANIM_ID, PAUSE_MENU1.FRAME_SELECT_BUTTON1, PAUSE_MENU1.TAPID_SELECT_BUTTON1),
		new TapAreaDataAnimationInfo(9, PAUSE_MENU1.ANIM_ID, PAUSE_MENU1.FRAME_SELECT_BUTTON2, PAUSE_MENU1.TAPID_SELECT_BUTTON2),
	};
	
	/**
	 * Four areas on animation 141: frame n reports tap ID n, for n from 0 to 3.
	 */
	private static final TapAreaDataAnimationInfo[] sTablePauseMenu2 = {
		new TapAreaDataAnimationInfo(9, PAUSE_MENU2.ANIM_ID, PAUSE_MENU2.FRAME_SELECT_BUTTON1, PAUSE_MENU2.TAPID_SELECT_BUTTON1),
		new TapAreaDataAnimationInfo(9, PAUSE_MENU2.ANIM_ID, PAUSE_MENU2.FRAME_SELECT_BUTTON2, PAUSE_MENU2.TAPID_SELECT_BUTTON2),
		new TapAreaDataAnimationInfo(9, PAUSE_MENU2.ANIM_ID, PAUSE_MENU2.FRAME_SELECT_BUTTON3, PAUSE_MENU2.TAPID_SELECT_BUTTON3),
		new TapAreaDataAnimationInfo(9, PAUSE_MENU2.ANIM_ID, PAUSE_MENU2.FRAME_SELECT_BUTTON4, PAUSE_MENU2.TAPID_SELECT_BUTTON4),
	};
	
	/**
	 * Five areas on animation 145, with frames 0 to 4 reporting tap IDs 0 to 4.
	 */
	private static final TapAreaDataAnimationInfo[] sTablePauseMenu3 = {
		new TapAreaDataAnimationInfo(9, PAUSE_MENU3.ANIM_ID, PAUSE_MENU3.FRAME_SELECT_BUTTON1, PAUSE_MENU3.TAPID_SELECT_BUTTON1),
		
		new TapAreaDataAnimationInfo(9, PAUSE_MENU3.ANIM_ID, PAUSE_MENU3.FRAME_SELECT_BUTTON2, PAUSE_MENU3.TAPID_SELECT_BUTTON2),
		
		new TapAreaDataAnimationInfo(9, PAUSE_MENU3.ANIM_ID, PAUSE_MENU3.FRAME_SELECT_BUTTON3, PAUSE_MENU3.TAPID_SELECT_BUTTON3),
		
		new TapAreaDataAnimationInfo(9, PAUSE_MENU3.ANIM_ID, PAUSE_MENU3.FRAME_SELECT_BUTTON4, PAUSE_MENU3.TAPID_SELECT_BUTTON4),
		
		new TapAreaDataAnimationInfo(9, PAUSE_MENU3.ANIM_ID, PAUSE_MENU3.FRAME_SELECT_BUTTON5, PAUSE_MENU3.TAPID_SELECT_BUTTON5),
	};
	
	/**
	 * Four areas on animation 142, with frames and tap IDs both running from 0 to 3.
	 */
	private static final TapAreaDataAnimationInfo[] sTableContinueMenu1 = {
		new TapAreaDataAnimationInfo(9, CONTINUE_MENU1.ANIM_ID, CONTINUE_MENU1.FRAME_SELECT_BUTTON1, CONTINUE_MENU1.TAPID_SELECT_BUTTON1),
		new TapAreaDataAnimationInfo(9, CONTINUE_MENU1.ANIM_ID, CONTINUE_MENU1.FRAME_SELECT_BUTTON2, CONTINUE_MENU1.TAPID_SELECT_BUTTON2),
		new TapAreaDataAnimationInfo(9, CONTINUE_MENU1.ANIM_ID, CONTINUE_MENU1.FRAME_SELECT_BUTTON3, CONTINUE_MENU1.TAPID_SELECT_BUTTON3),
		new TapAreaDataAnimationInfo(9, CONTINUE_MENU1.ANIM_ID, CONTINUE_MENU1.FRAME_SELECT_BUTTON4, CONTINUE_MENU1.TAPID_SELECT_BUTTON4),
	};
	
	/**
	 * Three areas on animation 143, with frames 0 to 2 reporting tap IDs 0 to 2.
	 */
	private static final TapAreaDataAnimationInfo[] sTableContinueMenu2 = {
		new TapAreaDataAnimationInfo(9, CONTINUE_MENU2.ANIM_ID, CONTINUE_MENU2.FRAME_SELECT_BUTTON1, CONTINUE_MENU2.TAPID_SELECT_BUTTON1),
		new TapAreaDataAnimationInfo(9, CONTINUE_MENU2.ANIM_ID, CONTINUE_MENU2.FRAME_SELECT_BUTTON2, CONTINUE_MENU2.TAPID_SELECT_BUTTON2),
		new TapAreaDataAnimationInfo(9, CONTINUE_MENU2.ANIM_ID, CONTINUE_MENU2.FRAME_SELECT_BUTTON3, CONTINUE_MENU2.TAPID_SELECT_BUTTON3),
	};
	
	/**
	 * Two buttons on frames 0 and 1, plus a third area from frame 2 of animation 20 that reports
	 * TAPID_FULL_SCREEN (2). That area's extent comes from the frame data, like the buttons', and
	 * not from a separately given size.
	 */
	private static final TapAreaDataAnimationInfo[] sTableContinueMenu3 = {
		new TapAreaDataAnimationInfo(9, CONTINUE_MENU3.ANIM_ID, CONTINUE_MENU3.FRAME_SELECT_BUTTON1, CONTINUE_MENU3.TAPID_SELECT_BUTTON1),
		new TapAreaDataAnimationInfo(9, CONTINUE_MENU3.ANIM_ID, CONTINUE_MENU3.FRAME_SELECT_BUTTON2, CONTINUE_MENU3.TAPID_SELECT_BUTTON2),
		new TapAreaDataAnimationInfo(9, CONTINUE_MENU3.ANIM_ID, CONTINUE_MENU3.FRAME_FULL_SCREEN, CONTINUE_MENU3.TAPID_FULL_SCREEN),
	};
	
	/**
	 * Built from DEMO3D constants. Select is listed first and skip second, but the IDs run the
	 * other way. The first entry is frame 1 with tap ID 1, and the second is frame 0 with tap ID
	 * 0, so registration order does not follow tap ID order.
	 */
	private static final TapAreaDataAnimationInfo[] sTableManzai = {
		new TapAreaDataAnimationInfo(24, DEMO3D.ANIM_ID, DEMO3D.FRAME_SELECT, DEMO3D.TAPID_SELECT),
		new TapAreaDataAnimationInfo(24, DEMO3D.ANIM_ID, DEMO3D.FRAME_SKIP, DEMO3D.TAPID_SKIP),
	};
	
	/**
	 * Item areas are frames 0 to 4 and open areas are frames 5 to 9 of animation 183, each with a
	 * tap ID equal to its frame number. An open-all area at frame 10 reports 10. The soft key
	 * comes from a separate animation, 186, at frame 0 and reports 11. The return area reports 12.
	 */
	private static final TapAreaDataAnimationInfo[] sTableNews = {
		new TapAreaDataAnimationInfo(17, NEWS.ANIM_ID_ITEM, NEWS.FRAME_SELECT_ITEM1, NEWS.TAPID_ITEM1),
		new TapAreaDataAnimationInfo(17, NEWS.ANIM_ID_ITEM, NEWS.FRAME_SELECT_ITEM2, NEWS.TAPID_ITEM2),
		new TapAreaDataAnimationInfo(17, NEWS.ANIM_ID_ITEM, NEWS.FRAME_SELECT_ITEM3, NEWS.TAPID_ITEM3),
		new TapAreaDataAnimationInfo(17, NEWS.ANIM_ID_ITEM, NEWS.FRAME_SELECT_ITEM4, NEWS.TAPID_ITEM4),
		new TapAreaDataAnimationInfo(17, NEWS.ANIM_ID_ITEM, NEWS.FRAME_SELECT_ITEM5, NEWS.TAPID_ITEM5),
		new TapAreaDataAnimationInfo(17, NEWS.ANIM_ID_ITEM, NEWS.FRAME_SELECT_OPEN1, NEWS.TAPID_OPEN1),
		new TapAreaDataAnimationInfo(17, NEWS.ANIM_ID_ITEM, NEWS.FRAME_SELECT_OPEN2, NEWS.TAPID_OPEN2),
		new TapAreaDataAnimationInfo(17, NEWS.ANIM_ID_ITEM, NEWS.FRAME_SELECT_OPEN3, NEWS.TAPID_OPEN3),
		new TapAreaDataAnimationInfo(17, NEWS.ANIM_ID_ITEM, NEWS.FRAME_SELECT_OPEN4, NEWS.TAPID_OPEN4),
		new TapAreaDataAnimationInfo(17, NEWS.ANIM_ID_ITEM, NEWS.FRAME_SELECT_OPEN5, NEWS.TAPID_OPEN5),
		new TapAreaDataAnimationInfo(17, NEWS.ANIM_ID_ITEM, NEWS.FRAME_SELECT_OPENALL, NEWS.TAPID_OPENALL),
		new TapAreaDataAnimationInfo(17, NEWS.ANIM_ID_SOFTKEY, NEWS.FRAME_SELECT_SOFTKEY, NEWS.TAPID_SOFTKEY),
		new TapAreaDataAnimationInfo(0, NEWS.ANIM_ID_RETURN, NEWS.FRAME_RETURN, NEWS.TAPID_RETURN),
	};
	
	/**
	 * A single area: frame 0 of animation 29 in set 15, with tap ID 0.
	 */
	private static final TapAreaDataAnimationInfo[] sTableRoulette = {
		new TapAreaDataAnimationInfo(15, ROULETTE.ANIM_ID_ITEM, ROULETTE.FRAME_SELECT, ROULETTE.TAPID_SELECT),
	};
	
	/**
	 * A single area: frame 0 of animation 23 in set 7, with tap ID 0.
	 */
	private static final TapAreaDataAnimationInfo[] sTableResult = {
		new TapAreaDataAnimationInfo(7, RESULT.ANIM_ID, RESULT.FRAME_SELECT, RESULT.TAPID_SELECT),
	};
	
	/**
	 * A single area: frame 0 of animation 32 in set 14, with tap ID 0.
	 */
	private static final TapAreaDataAnimationInfo[] sTableTotalRank = {
		new TapAreaDataAnimationInfo(14, TOTALRANK.ANIM_ID, TOTALRANK.FRAME_SELECT, TOTALRANK.TAPID_SELECT),
	};
	
	/**
	 * The OK button is frame 0 of animation 29 in set 16 (tap ID 0), and the return area is 1.
	 * ROULETTE also names animation 29, but in set 15. Because getAnimationData selects the set
	 * before the animation, the same animation number in two sets reads two different pieces of
	 * data.
	 */
	private static final TapAreaDataAnimationInfo[] sTableNewRenkingSelectRuleMenu = {
		new TapAreaDataAnimationInfo(16, NEW_RANKING_GAME_SELECT_RULE_MENU.ANIM_ID, NEW_RANKING_GAME_SELECT_RULE_MENU.FRAME_OK_BUTTON, NEW_RANKING_GAME_SELECT_RULE_MENU.TAPID_OK_BUTTON),
		new TapAreaDataAnimationInfo(0, NEW_RANKING_GAME_SELECT_RULE_MENU.ANIM_ID_RETURN, NEW_RANKING_GAME_SELECT_RULE_MENU.FRAME_RETURN, NEW_RANKING_GAME_SELECT_RULE_MENU.TAPID_RETURN),
	};
	
	/**
	 * One OK area: frame 0 of animation 15 in set 17, with tap ID 0. HANDI_SELECT_MENU's animation
	 * 15 is looked up in set 21, so the two areas share only the number.
	 */
	private static final TapAreaDataAnimationInfo[] sTableLoginBonusMessageBox = {
		new TapAreaDataAnimationInfo(17, LOGIN_BONUS_MESSAGE_BOX.ANIM_ID, LOGIN_BONUS_MESSAGE_BOX.FRAME_OK_BUTTON, LOGIN_BONUS_MESSAGE_BOX.TAPID_OK_BUTTON),
	};
	
	/**
	 * Items are frames 0 to 3 and open areas are frames 4 to 7 of animation 185. The cursor up and
	 * down areas are frames 8 and 9. Each of these has a tap ID equal to its frame number. The
	 * soft key is frame 0 of animation 188 (tap ID 10), and the return area is 11.
	 */
	private static final TapAreaDataAnimationInfo[] sTableExtraRuleSugotoku = {
		new TapAreaDataAnimationInfo(17, EXTRA_RULE_SUGOTOKU.ANIM_ID_ITEM, EXTRA_RULE_SUGOTOKU.FRAME_SELECT_ITEM0, EXTRA_RULE_SUGOTOKU.TAPID_ITEM0),
		new TapAreaDataAnimationInfo(17, EXTRA_RULE_SUGOTOKU.ANIM_ID_ITEM, EXTRA_RULE_SUGOTOKU.FRAME_SELECT_ITEM1, EXTRA_RULE_SUGOTOKU.TAPID_ITEM1),
		new TapAreaDataAnimationInfo(17, EXTRA_RULE_SUGOTOKU.ANIM_ID_ITEM, EXTRA_RULE_SUGOTOKU.FRAME_SELECT_ITEM2, EXTRA_RULE_SUGOTOKU.TAPID_ITEM2),
		new TapAreaDataAnimationInfo(17, EXTRA_RULE_SUGOTOKU.ANIM_ID_ITEM, EXTRA_RULE_SUGOTOKU.FRAME_SELECT_ITEM3, EXTRA_RULE_SUGOTOKU.TAPID_ITEM3),
		new TapAreaDataAnimationInfo(17, EXTRA_RULE_SUGOTOKU.ANIM_ID_ITEM, EXTRA_RULE_SUGOTOKU.FRAME_SELECT_OPEN0, EXTRA_RULE_SUGOTOKU.TAPID_OPEN0),
		new TapAreaDataAnimationInfo(17, EXTRA_RULE_SUGOTOKU.ANIM_ID_ITEM, EXTRA_RULE_SUGOTOKU.FRAME_SELECT_OPEN1, EXTRA_RULE_SUGOTOKU.TAPID_OPEN1),
		new TapAreaDataAnimationInfo(17, EXTRA_RULE_SUGOTOKU.ANIM_ID_ITEM, EXTRA_RULE_SUGOTOKU.FRAME_SELECT_OPEN2, EXTRA_RULE_SUGOTOKU.TAPID_OPEN2),
		new TapAreaDataAnimationInfo(17, EXTRA_RULE_SUGOTOKU.ANIM_ID_ITEM, EXTRA_RULE_SUGOTOKU.FRAME_SELECT_OPEN3, EXTRA_RULE_SUGOTOKU.TAPID_OPEN3),
		new TapAreaDataAnimationInfo(17, EXTRA_RULE_SUGOTOKU.ANIM_ID_ITEM, EXTRA_RULE_SUGOTOKU.FRAME_CURSOR_UP, EXTRA_RULE_SUGOTOKU.TAPID_CURSOR_UP),
		new TapAreaDataAnimationInfo(17, EXTRA_RULE_SUGOTOKU.ANIM_ID_ITEM, EXTRA_RULE_SUGOTOKU.FRAME_CURSOR_DOWN, EXTRA_RULE_SUGOTOKU.TAPID_CURSOR_DOWN),
		new TapAreaDataAnimationInfo(17, EXTRA_RULE_SUGOTOKU.ANIM_ID_SOFTKEY, EXTRA_RULE_SUGOTOKU.FRAME_SELECT_SOFTKEY, EXTRA_RULE_SUGOTOKU.TAPID_SOFTKEY),
		new TapAreaDataAnimationInfo(0, EXTRA_RULE_SUGOTOKU.ANIM_ID_RETURN, EXTRA_RULE_SUGOTOKU.FRAME_RETURN, EXTRA_RULE_SUGOTOKU.TAPID_RETURN),
	};
	
	/**
	 * Entry i, for i from 0 to 21, takes its frame number from
	 * SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[i] and reports tap ID TAPID_CHAR_TOP + i. A
	 * caller can recover the position as tapId - TAPID_CHAR_TOP; for example, tap ID 5 means entry
	 * 5. That array needs at least 22 elements, or loading this class throws. The soft key and
	 * return entries read EXTRA_RULE_SUGOTOKU's constants, whose values (animation 188, animation
	 * 3, frame 0) equal this screen's own.
	 */
	private static final TapAreaDataAnimationInfo[] sTableExtraCharSugotoku = {
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_SUGOTOKU.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[0], EXTRA_CHAR_SUGOTOKU.TAPID_CHAR_TOP),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_SUGOTOKU.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[1], EXTRA_CHAR_SUGOTOKU.TAPID_CHAR_TOP+1),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_SUGOTOKU.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[2], EXTRA_CHAR_SUGOTOKU.TAPID_CHAR_TOP+2),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_SUGOTOKU.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[3], EXTRA_CHAR_SUGOTOKU.TAPID_CHAR_TOP+3),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_SUGOTOKU.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[4], EXTRA_CHAR_SUGOTOKU.TAPID_CHAR_TOP+4),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_SUGOTOKU.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[5], EXTRA_CHAR_SUGOTOKU.TAPID_CHAR_TOP+5),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_SUGOTOKU.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[6], EXTRA_CHAR_SUGOTOKU.TAPID_CHAR_TOP+6),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_SUGOTOKU.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[7], EXTRA_CHAR_SUGOTOKU.TAPID_CHAR_TOP+7),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_SUGOTOKU.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[8], EXTRA_CHAR_SUGOTOKU.TAPID_CHAR_TOP+8),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_SUGOTOKU.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[9], EXTRA_CHAR_SUGOTOKU.TAPID_CHAR_TOP+9),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_SUGOTOKU.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[10], EXTRA_CHAR_SUGOTOKU.TAPID_CHAR_TOP+10),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_SUGOTOKU.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[11], EXTRA_CHAR_SUGOTOKU.TAPID_CHAR_TOP+11),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_SUGOTOKU.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[12], EXTRA_CHAR_SUGOTOKU.TAPID_CHAR_TOP+12),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_SUGOTOKU.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[13], EXTRA_CHAR_SUGOTOKU.TAPID_CHAR_TOP+13),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_SUGOTOKU.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[14], EXTRA_CHAR_SUGOTOKU.TAPID_CHAR_TOP+14),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_SUGOTOKU.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[15], EXTRA_CHAR_SUGOTOKU.TAPID_CHAR_TOP+15),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_SUGOTOKU.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[16], EXTRA_CHAR_SUGOTOKU.TAPID_CHAR_TOP+16),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_SUGOTOKU.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[17], EXTRA_CHAR_SUGOTOKU.TAPID_CHAR_TOP+17),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_SUGOTOKU.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[18], EXTRA_CHAR_SUGOTOKU.TAPID_CHAR_TOP+18),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_SUGOTOKU.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[19], EXTRA_CHAR_SUGOTOKU.TAPID_CHAR_TOP+19),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_SUGOTOKU.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[20], EXTRA_CHAR_SUGOTOKU.TAPID_CHAR_TOP+20),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_SUGOTOKU.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[21], EXTRA_CHAR_SUGOTOKU.TAPID_CHAR_TOP+21),
		new TapAreaDataAnimationInfo(17, EXTRA_RULE_SUGOTOKU.ANIM_ID_SOFTKEY, EXTRA_RULE_SUGOTOKU.FRAME_SELECT_SOFTKEY, EXTRA_CHAR_SUGOTOKU.TAPID_SOFTKEY),
		new TapAreaDataAnimationInfo(0, EXTRA_RULE_SUGOTOKU.ANIM_ID_RETURN, EXTRA_RULE_SUGOTOKU.FRAME_RETURN, EXTRA_CHAR_SUGOTOKU.TAPID_RETURN),
	};
	
	/**
	 * Items 0 to 3 are frames 0 to 3 of animation 184 with tap IDs 0 to 3. The cursor arrows are
	 * frames 8 and 9 but tap IDs 4 and 5, so frame numbers and tap IDs diverge after the items.
	 * Frames for items 1 to 3 are read from EXTRA_RULE_SUGOTOKU (1, 2, 3). The soft key and return
	 * entries read EXTRA_CHAR_AUSMARTPASS (animation 187 frame 0, animation 3 frame 0). All of
	 * these equal this class's own values, so a change to either class affects this table.
	 */
	private static final TapAreaDataAnimationInfo[] sTableExtraRuleAuSmartPass = {
		new TapAreaDataAnimationInfo(17, EXTRA_RULE_AUSMARTPASS.ANIM_ID_ITEM, EXTRA_RULE_AUSMARTPASS.FRAME_SELECT_ITEM0, EXTRA_RULE_AUSMARTPASS.TAPID_ITEM0),
		new TapAreaDataAnimationInfo(17, EXTRA_RULE_AUSMARTPASS.ANIM_ID_ITEM, EXTRA_RULE_SUGOTOKU.FRAME_SELECT_ITEM1, EXTRA_RULE_AUSMARTPASS.TAPID_ITEM1),
		new TapAreaDataAnimationInfo(17, EXTRA_RULE_AUSMARTPASS.ANIM_ID_ITEM, EXTRA_RULE_SUGOTOKU.FRAME_SELECT_ITEM2, EXTRA_RULE_AUSMARTPASS.TAPID_ITEM2),
		new TapAreaDataAnimationInfo(17, EXTRA_RULE_AUSMARTPASS.ANIM_ID_ITEM, EXTRA_RULE_SUGOTOKU.FRAME_SELECT_ITEM3, EXTRA_RULE_AUSMARTPASS.TAPID_ITEM3),
		new TapAreaDataAnimationInfo(17, EXTRA_RULE_AUSMARTPASS.ANIM_ID_ITEM, EXTRA_RULE_AUSMARTPASS.FRAME_CURSOR_UP, EXTRA_RULE_AUSMARTPASS.TAPID_CURSOR_UP),
		new TapAreaDataAnimationInfo(17, EXTRA_RULE_AUSMARTPASS.ANIM_ID_ITEM, EXTRA_RULE_AUSMARTPASS.FRAME_CURSOR_DOWN, EXTRA_RULE_AUSMARTPASS.TAPID_CURSOR_DOWN),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_AUSMARTPASS.ANIM_ID_SOFTKEY, EXTRA_CHAR_AUSMARTPASS.FRAME_SELECT_SOFTKEY, EXTRA_RULE_AUSMARTPASS.TAPID_SOFTKEY),
		new TapAreaDataAnimationInfo(0, EXTRA_CHAR_AUSMARTPASS.ANIM_ID_RETURN, EXTRA_CHAR_AUSMARTPASS.FRAME_RETURN, EXTRA_RULE_AUSMARTPASS.TAPID_RETURN),
	};
	
	/**
	 * Uses the same 22-entry character layout and the same frame array as sTableExtraCharSugotoku,
	 * but on animation 189, with tap IDs 0 to 21 from TAPID_CHAR_TOP + i. The soft key (22) and
	 * return (23) entries read EXTRA_RULE_AUSMARTPASS's animation 187 frame 0 and animation 3
	 * frame 0.
	 */
	private static final TapAreaDataAnimationInfo[] sTableExtraCharAuSmartPass = {
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_AUSMARTPASS.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[0], EXTRA_CHAR_AUSMARTPASS.TAPID_CHAR_TOP),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_AUSMARTPASS.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[1], EXTRA_CHAR_AUSMARTPASS.TAPID_CHAR_TOP+1),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_AUSMARTPASS.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[2], EXTRA_CHAR_AUSMARTPASS.TAPID_CHAR_TOP+2),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_AUSMARTPASS.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[3], EXTRA_CHAR_AUSMARTPASS.TAPID_CHAR_TOP+3),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_AUSMARTPASS.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[4], EXTRA_CHAR_AUSMARTPASS.TAPID_CHAR_TOP+4),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_AUSMARTPASS.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[5], EXTRA_CHAR_AUSMARTPASS.TAPID_CHAR_TOP+5),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_AUSMARTPASS.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[6], EXTRA_CHAR_AUSMARTPASS.TAPID_CHAR_TOP+6),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_AUSMARTPASS.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[7], EXTRA_CHAR_AUSMARTPASS.TAPID_CHAR_TOP+7),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_AUSMARTPASS.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[8], EXTRA_CHAR_AUSMARTPASS.TAPID_CHAR_TOP+8),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_AUSMARTPASS.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[9], EXTRA_CHAR_AUSMARTPASS.TAPID_CHAR_TOP+9),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_AUSMARTPASS.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[10], EXTRA_CHAR_AUSMARTPASS.TAPID_CHAR_TOP+10),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_AUSMARTPASS.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[11], EXTRA_CHAR_AUSMARTPASS.TAPID_CHAR_TOP+11),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_AUSMARTPASS.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[12], EXTRA_CHAR_AUSMARTPASS.TAPID_CHAR_TOP+12),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_AUSMARTPASS.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[13], EXTRA_CHAR_AUSMARTPASS.TAPID_CHAR_TOP+13),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_AUSMARTPASS.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[14], EXTRA_CHAR_AUSMARTPASS.TAPID_CHAR_TOP+14),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_AUSMARTPASS.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[15], EXTRA_CHAR_AUSMARTPASS.TAPID_CHAR_TOP+15),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_AUSMARTPASS.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[16], EXTRA_CHAR_AUSMARTPASS.TAPID_CHAR_TOP+16),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_AUSMARTPASS.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[17], EXTRA_CHAR_AUSMARTPASS.TAPID_CHAR_TOP+17),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_AUSMARTPASS.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[18], EXTRA_CHAR_AUSMARTPASS.TAPID_CHAR_TOP+18),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_AUSMARTPASS.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[19], EXTRA_CHAR_AUSMARTPASS.TAPID_CHAR_TOP+19),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_AUSMARTPASS.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[20], EXTRA_CHAR_AUSMARTPASS.TAPID_CHAR_TOP+20),
		new TapAreaDataAnimationInfo(17, EXTRA_CHAR_AUSMARTPASS.ANIM_ID_ITEM, SDefCharacter.CHARID_TO_TAPFRAMEID_SINGLEOPEN[21], EXTRA_CHAR_AUSMARTPASS.TAPID_CHAR_TOP+21),
		new TapAreaDataAnimationInfo(17, EXTRA_RULE_AUSMARTPASS.ANIM_ID_SOFTKEY, EXTRA_RULE_AUSMARTPASS.FRAME_SELECT_SOFTKEY, EXTRA_CHAR_AUSMARTPASS.TAPID_SOFTKEY),
		new TapAreaDataAnimationInfo(0, EXTRA_RULE_AUSMARTPASS.ANIM_ID_RETURN, EXTRA_RULE_AUSMARTPASS.FRAME_RETURN, EXTRA_CHAR_AUSMARTPASS.TAPID_RETURN),
	};

	/**
	 * A single OK area: frame 0 of animation 4 in set 25, with tap ID 0.
	 */
	private static final TapAreaDataAnimationInfo[] sTableAchievementDialog = {
		new TapAreaDataAnimationInfo(25, ACHIEVEMENT_DIALOG.ANIM_ID, ACHIEVEMENT_DIALOG.FRAME_OK, ACHIEVEMENT_DIALOG.TAPID_OK),
	};

	/**
	 * Eight buttons on animation 26 in set 26: frames 0 to 7 report tap IDs 0 to 7 in order, and
	 * the return area reports 8.
	 */
	private static final TapAreaDataAnimationInfo[] sTableAchievementList = {
		new TapAreaDataAnimationInfo(26, ACHIEVEMENT_LIST.ANIM_ID_BUTTONS, ACHIEVEMENT_LIST.FRAME_CHAIN, ACHIEVEMENT_LIST.TAPID_CHAIN),
		new TapAreaDataAnimationInfo(26, ACHIEVEMENT_LIST.ANIM_ID_BUTTONS, ACHIEVEMENT_LIST.FRAME_WIN, ACHIEVEMENT_LIST.TAPID_WIN),
		new TapAreaDataAnimationInfo(26, ACHIEVEMENT_LIST.ANIM_ID_BUTTONS, ACHIEVEMENT_LIST.FRAME_TOURNAMENT, ACHIEVEMENT_LIST.TAPID_TOURNAMENT),
		new TapAreaDataAnimationInfo(26, ACHIEVEMENT_LIST.ANIM_ID_BUTTONS, ACHIEVEMENT_LIST.FRAME_TOKOTON, ACHIEVEMENT_LIST.TAPID_TOKOTON),
		new TapAreaDataAnimationInfo(26, ACHIEVEMENT_LIST.ANIM_ID_BUTTONS, ACHIEVEMENT_LIST.FRAME_OTHERS, ACHIEVEMENT_LIST.TAPID_OTHERS),
		new TapAreaDataAnimationInfo(26, ACHIEVEMENT_LIST.ANIM_ID_BUTTONS, ACHIEVEMENT_LIST.FRAME_TO_SCORE, ACHIEVEMENT_LIST.TAPID_TO_SCORE),
		new TapAreaDataAnimationInfo(26, ACHIEVEMENT_LIST.ANIM_ID_BUTTONS, ACHIEVEMENT_LIST.FRAME_PAGE_PREV, ACHIEVEMENT_LIST.TAPID_PAGE_PREV),
		new TapAreaDataAnimationInfo(26, ACHIEVEMENT_LIST.ANIM_ID_BUTTONS, ACHIEVEMENT_LIST.FRAME_PAGE_NEXT, ACHIEVEMENT_LIST.TAPID_PAGE_NEXT),
		new TapAreaDataAnimationInfo(0, ACHIEVEMENT_LIST.ANIM_ID_RETURN, ACHIEVEMENT_LIST.FRAME_RETURN, ACHIEVEMENT_LIST.TAPID_RETURN),
	};

	/**
	 * Two areas on animation 16 in set 17. Frame 0 reports TAPID_RATING (0) and frame 1 reports
	 * TAPID_CLOSE (1). There is no return entry, so the dialog offers only these two areas.
	 */
	private static final TapAreaDataAnimationInfo[] sTableRatingDialogGoogle = {
		new TapAreaDataAnimationInfo(17, RATING_DIALOG_GOOGLE.ANIM_ID, RATING_DIALOG_GOOGLE.FRAME_RATING, RATING_DIALOG_GOOGLE.TAPID_RATING),
		new TapAreaDataAnimationInfo(17, RATING_DIALOG_GOOGLE.ANIM_ID, RATING_DIALOG_GOOGLE.FRAME_CLOSE, RATING_DIALOG_GOOGLE.TAPID_CLOSE),
	};

	/**
	 * Three areas on animation 1 in set 27, with frames 0 to 2 reporting tap IDs 0 to 2 in order.
	 */
	private static final TapAreaDataAnimationInfo[] sTableTrialDialogGoogle = {
		new TapAreaDataAnimationInfo(27, TRIAL_DIALOG_GOOGLE.ANIM_ID, TRIAL_DIALOG_GOOGLE.FRAME_LOGIN, TRIAL_DIALOG_GOOGLE.TAPID_LOGIN),
		new TapAreaDataAnimationInfo(27, TRIAL_DIALOG_GOOGLE.ANIM_ID, TRIAL_DIALOG_GOOGLE.FRAME_GOTO_TITLE, TRIAL_DIALOG_GOOGLE.TAPID_GOTO_TITLE),
		new TapAreaDataAnimationInfo(27, TRIAL_DIALOG_GOOGLE.ANIM_ID, TRIAL_DIALOG_GOOGLE.FRAME_MORE_GAMES, TRIAL_DIALOG_GOOGLE.TAPID_MORE_GAMES),
	};

	/**
	 * Row n is the table for the screen whose ID_ constant equals n: 37 rows for IDs 0 to 36. The
	 * outer array holds references to the per-screen arrays, so every call to initializeTapArea
	 * for the same ID walks the same entries. Inserting a row anywhere but the end shifts every
	 * later screen and requires renumbering the constants.
	 */
	private static final TapAreaDataAnimationInfo[][] sTableAll = {
		sTableTitle,
		sTableMainMenu,
		sTableMainMenuDemo,
		sTableHitoPuyoMenu,
		sTableHitoPuyoMenuDemo,
		sTableConnectMenu,
		sTableScoreMenu,
		sTableOptionMenu,
		sTableTokotonMenu,
		sTableGameSelectRuleMenu,
		sTableCharacterSelectMenu,
		sTableGameRuleEditMenu,
		sTableHandiSelectMenu,
		sTablePauseMenu1,
		sTablePauseMenu2,
		sTablePauseMenu3,
		sTableContinueMenu1,
		sTableContinueMenu2,
		sTableContinueMenu3,
		sTableManzai,
		sTableNews,
		sTableRoulette,
		sTableResult,
		sTableTotalRank,
		sTableNewRenkingSelectRuleMenu,
		sTableLoginBonusMessageBox,
		sTableExtraRuleSugotoku,
		sTableExtraCharSugotoku,
		sTableExtraRuleAuSmartPass,
		sTableExtraCharAuSmartPass,
		sTableAchievementDialog,
		sTableAchievementList,
		sTableMainMenuGoogle,
		sTableMainMenuDemoGoogle,
		sTableRatingDialogGoogle,
		sTableTrialDialogGoogle,
		sTableScoreMenuGoogle,
	};
	
	//--------------------------------------------------------------------------
	
	private TapAreaDataAnimationManager() { }

	//--------------------------------------------------------------------------
	
	private static byte[] getAnimationData(final int id, final int tapIndex) {
		// Resolves the entry's animationSetId to a set through SVar.pRendererManager, then asks
		// that set for the bytes of animationId. Both id and tapIndex must be in range for
		// sTableAll, or Java throws ArrayIndexOutOfBoundsException. How an unknown set or
		// animation number behaves is decided by the renderer manager. The returned bytes feed the
		// rectangle calculation for the entry's frame.
		return SVar.pRendererManager.getAnimationSet(sTableAll[id][tapIndex].animationSetId).getAnimationData(sTableAll[id][tapIndex].animationId);
	}

	//--------------------------------------------------------------------------
	
	// タップアクションの設定
	public static final void initializeTapArea(final int arrInx) {
		// Removes the previous screen's areas first, so afterwards only the areas of arrInx are
		// active. The clear runs before sTableAll[arrInx] is read, so an out-of-range arrInx
		// throws only after the old areas are already gone.
		SVar.touchManager.clearTapArea();

		// Entries are registered in table order, which does not always match tap ID order (see
		// sTableManzai and sTableGameSelectRuleMenu). The reported ID comes only from each entry's
		// tapId field, never from its position.
		for (int i = 0; i < sTableAll[arrInx].length; i++) {
			// Writes the screen rectangle for this entry's frame into SVar.tapAreaWork, replacing
			// what the previous pass wrote. For a return entry, the source is frame 0 of animation
			// 3 in set 0.
			ROSprite3D.sSetRectanglePositionScreenCoordinate(SVar.tapAreaWork, getAnimationData(arrInx, i), sTableAll[arrInx][i].frameId);
			// Registers the rectangle just computed under the entry's tap ID. It passes
			// sDefaultTapListener when the entry's flag is set and null otherwise. The same
			// SVar.tapAreaWork object is handed over on every pass and refilled each time, so
			// after the loop it holds the last entry's rectangle.
			SVar.touchManager.addTapArea(sTableAll[arrInx][i].tapId, SVar.tapAreaWork, (sTableAll[arrInx][i].isDefaultTapListenerUsed ? sDefaultTapListener : null));
		}

		// Runs once per initializeTapArea call, after all areas are added, and always passes
		// false.
		DebugUtil.initDebugSoftwareKey(false);
	}
	
	//--------------------------------------------------------------------------
	
	public class TITLE {
		/**
		 * The title's start area is frame 0 of animation 6 in set 3 and reports 0. The return area
		 * reports 1 and uses the shared return animation.
		 */
		public static final int TAPID_START					= 0;
		public static final int TAPID_RETURN				= 1;
		private static final int ANIM_ID								= 6;
		private static final int ANIM_ID_RETURN				= 3;

		private static final int FRAME_START						= 0;
		private static final int FRAME_RETURN				= 0;
	}

	/**
	 * Tap IDs 0 to 8 cover all four main menu tables, but no single table registers all nine, so
	 * which IDs arrive depends on the ID passed to initializeTapArea. Frame numbers restart at 0
	 * for each animation. FRAME_BUTTON_1, FRAME_RETURN, FRAME_WEB_TO and FRAME_MORE_GAMES_GOOGLE
	 * are all 0, yet each reads a different animation.
	 */
	public class MAIN_MENU {
		public static final int TAPID_PLAY_BUTTON				= 0;
		public static final int TAPID_INFOMATION_BUTTON		= 1;
		public static final int TAPID_SCORE_BUTTON				= 2;
		public static final int TAPID_OPTION_BUTTON			= 3;
		public static final int TAPID_RETURN					= 4;
		public static final int TAPID_WEB_TO					= 5;
		public static final int TAPID_MORE_GAMES_GOOGLE				= 6;
		public static final int TAPID_LOGIN_GOOGLE				= 7;
		public static final int TAPID_SUBSCRIPTIONS_GOOGLE		= 8;

		//--
		private static final int ANIM_ID								= 68;
		/**
		 * Animation 70 supplies three areas at frames 0, 1 and 2, and only the two _GOOGLE main
		 * menu tables register it.
		 */
		private static final int ANIM_ID_GOOGLE				= 70;
		/**
		 * Every return entry in the tables reads animation 3 frame 0 from set 0. Changing this
		 * class's value affects only the tables built from MAIN_MENU constants. The extra-screen
		 * tables take their return values from each other's classes, not from their own.
		 */
		private static final int ANIM_ID_RETURN				= 3;
		private static final int ANIM_ID_SUGO				= 71;
		private static final int FRAME_BUTTON_1					= 0;
		private static final int FRAME_BUTTON_2					= 1;
		private static final int FRAME_BUTTON_3					= 2;
		private static final int FRAME_BUTTON_4					= 3;
		private static final int FRAME_RETURN				= 0;
		private static final int FRAME_WEB_TO				= 0;
		private static final int FRAME_MORE_GAMES_GOOGLE	= 0;
		private static final int FRAME_LOGIN_GOOGLE			= 1;
		private static final int FRAME_SUBSCRIPTIONS_GOOGLE		= 2;
	}
	
	/**
	 * Tap IDs 0 to 4 follow table order. The private animation and frame numbers are compile-time
	 * constants, and the outer class can read them because private members of nested classes are
	 * visible throughout the top-level class.
	 */
	public class HITOPUYO_MENU {
		public static final int TAPID_KATINUKI_BUTTON			= 0;
		public static final int TAPID_TOKOTAI_BUTTON			= 1;
		public static final int TAPID_FREE_VS_BUTTON			= 2;
		public static final int TAPID_RANKING_BUTTON			= 3;
		public static final int TAPID_RETURN					= 4;
		//--
		private static final int ANIM_ID								= 246;
		private static final int ANIM_ID_RETURN				= 3;
		private static final int FRAME_BUTTON_1					= 0;
		private static final int FRAME_BUTTON_2					= 1;
		private static final int FRAME_BUTTON_3					= 2;
		private static final int FRAME_BUTTON_4					= 3;
		private static final int FRAME_RETURN				= 0;
	}
	
	/**
	 * Shares animation 246 and frames 0 to 2 with HITOPUYO_MENU and TOKOTON_MENU, so those three
	 * screens' first three buttons are built from the same frames. The return area here is 3, not
	 * 4.
	 */
	public class CONNECT_MENU {
		/**
		 * This button is listed first in sTableConnectMenu and uses frame 0 of the animation, but
		 * its ID is 2.
		 */
		public static final int TAPID_CONNECT_DL_BUTTON		= 2;
		public static final int TAPID_NEWS_BUTTON				= 0;
		public static final int TAPID_SITE_BUTTON				= 1;
		public static final int TAPID_RETURN					= 3;
		//--
		private static final int ANIM_ID								= 246;
		private static final int ANIM_ID_RETURN				= 3;
		private static final int FRAME_BUTTON_1					= 0;
		private static final int FRAME_BUTTON_2					= 1;
		private static final int FRAME_BUTTON_3					= 2;
		private static final int FRAME_RETURN				= 0;
	}

	/**
	 * IDs 8 to 10 appear only in sTableScoreMenuGoogle; the plain score table stops at
	 * TAPID_RETURN (7). ANIM_ID_SEND and ANIM_ID_RANKING_BUTTON_GPGS are separate animations, so
	 * their frame numbering starts again at 0.
	 */
	public class SCORE_MENU {
		public static final int TAPID_TAIKAI_BUTTON							= 0;
		public static final int TAPID_TOKOTONN_TAISENN_BUTTON				= 1;
		public static final int TAPID_TOKOTONN_PUYOPUYO_BUTTON				= 2;
		public static final int TAPID_TOKOTONN_FEVER_BUTTON					= 3;
		public static final int TAPID_TOKOTONN_NAZOPUYO_BUTTON				= 4;
		public static final int TAPID_SCORE_PAGE_BUTTON						= 5;
		public static final int TAPID_SEND									= 6;
		public static final int TAPID_RETURN								= 7;
		
		/**
		 * These three IDs continue after TAPID_RETURN, which leaves IDs 0 to 7 the same in both
		 * score tables.
		 */
		public static final int TAPID_RANKING_BUTTON_GPGS_0				= 8;
		public static final int TAPID_RANKING_BUTTON_GPGS_1				= 9;
		public static final int TAPID_RANKING_BUTTON_GPGS_2				= 10;


		private static final int ANIM_ID													= 233;
		private static final int ANIM_ID_RETURN									= 3;
		private static final int ANIM_ID_SEND									= 235;
		private static final int FRAME_SEND												= 0;

		private static final int FRAME_BUTTON_1											= 0;
		private static final int FRAME_BUTTON_2											= 1;
		private static final int FRAME_BUTTON_3											= 2;
		private static final int FRAME_BUTTON_4											= 3;
		private static final int FRAME_BUTTON_5											= 4;
		private static final int FRAME_BUTTON_6											= 5;
		private static final int FRAME_RETURN												= 0;
		
		private static final int ANIM_ID_RANKING_BUTTON_GPGS		= 236;
		private static final int FRAME_RANKING_BUTTON_GPGS_0		= 0;
		private static final int FRAME_RANKING_BUTTON_GPGS_1		= 1;
		private static final int FRAME_RANKING_BUTTON_GPGS_2		= 2;

	}

	/**
	 * Declared static, unlike most sibling classes, and holds a non-constant array plus a static
	 * initializer. In ButtonIDTable, column 0 is the row's key ID and columns 1 and 2 are its left
	 * and right IDs. For row r up to 7, those side IDs are 10 + 2r and 11 + 2r; for example, row 3
	 * gives 16 and 17. A value of -1 marks a missing side.
	 */
	public static class OPTION_MENU {
		public static final int TAPID_NONE						= -1;
		public static final int TAPID_LEFT_BUTTON				= 0;
		public static final int TAPID_RIGHT_BUTTON				= 1;
		public static final int TAPID_SOUND_BUTTON				= 0;
		public static final int TAPID_VIBRATION_BUTTON			= 1;
		public static final int TAPID_INPUT_TYPE_BUTTON			= 2;
		public static final int TAPID_GAME_LEVEL_BUTTON			= 3;
		public static final int TAPID_CHAR_ANIM_BUTTON			= 4;
		public static final int TAPID_PUYO_TYPE_BUTTON			= 5;
		public static final int TAPID_PUSH_BUTTON				= 6;
		public static final int TAPID_HELP_BUTTON				= 7;
		public static final int TAPID_RESET_BUTTON				= 8;
		public static final int TAPID_KETTEI_BUTTON				= 9;
		/**
		 * A blank final set in the static block to ButtonIDTable[7][2] + 1, which is 25 + 1 = 26.
		 * Because it is not a compile-time constant, it cannot be a switch case label, and reading
		 * it triggers this class's initialization. The block must stay after the ButtonIDTable
		 * declaration so the array exists when the block runs.
		 */
		public static final int TAPID_RETURN;

		//--
		public static final int[][] ButtonIDTable = {
			// キー			左				右
			// [0]			[1]				[2]
			{TAPID_SOUND_BUTTON,	10,				11},						// [0]
			{1,					12,					13},						// [1]
			{2,					14,					15},						// [2]
			{3,					16,					17},						// [3]
			{4,					18,					19},						// [4]
			{5,					20,					21},						// [5]
			{6,					22,					23},						// [6]
			{7,					24,					25},						// [7]
			{TAPID_RESET_BUTTON, -1,				-1},						// [8]
			{TAPID_KETTEI_BUTTON, -1,				-1},						// [9]
		};
		
		/**
		 * Column indices into a ButtonIDTable row: 0 is the key, 1 the left cell and 2 the right
		 * cell. TAPID_LR_NUM counts the two side cells.
		 */
		public static final int TAPID_BASE_INDEX = 0;
		public static final int TAPID_L_INDEX    = 1;
		public static final int TAPID_R_INDEX    = 2;
		public static final int TAPID_LR_NUM	 = 2;
		/**
		 * Matches the ten rows of ButtonIDTable (rows 0 to 9). It is a literal, so adding or
		 * removing a row means changing it by hand.
		 */
		public static final int TAPID_NUM		 = 10;
		
		//--
		private static final int ANIM_ID = 204;
		private static final int ANIM_ID_RETURN = 3;
		//--
		private static final int FRAME_RETURN = 0;
		
		static {
			// 左右ボタンを持つ最後の行の次のID
			TAPID_RETURN = ButtonIDTable[7][2] + 1;
		}
	}

	/**
	 * Buttons 0 to 3 share animation 246 with the other two menus. TAPID_SEISEKI (5) comes after
	 * TAPID_RETURN (4) and reads its own animation, 247.
	 */
	public class TOKOTON_MENU {
		public static final int TAPID_TAISENN_BUTTON		= 0;
		public static final int TAPID_PUYOPUYO_BUTTON	= 1;
		public static final int TAPID_FEVER_BUTTON		= 2;
		public static final int TAPID_NAZO_PUYO_BUTTON	= 3;
		public static final int TAPID_RETURN				= 4;
		public static final int TAPID_SEISEKI				= 5;
		//--
		private static final int ANIM_ID						= 246;
		private static final int ANIM_ID_RETURN			= 3;
		private static final int ANIM_ID_SEISEKI			= 247;
		private static final int FRAME_BUTTON_1				= 0;
		private static final int FRAME_BUTTON_2				= 1;
		private static final int FRAME_BUTTON_3				= 2;
		private static final int FRAME_BUTTON_4				= 3;
		private static final int FRAME_RETURN			= 0;
		private static final int FRAME_SEISEKI			= 0;
	}

	/**
	 * Tap IDs group the areas by type, then arrows, then panel, while frame numbers follow the
	 * animation's order with the up arrow first. The mapping between the two exists only in
	 * sTableGameSelectRuleMenu. TAPID_NONE (-1) is not registered by any entry there.
	 */
	public class GAME_SELECT_RULE_MENU {
		public static final int TAPID_TYPE1_BUTTON_1	= 0;
		public static final int TAPID_TYPE1_BUTTON_2	= 1;
		public static final int TAPID_TYPE1_BUTTON_3	= 2;
		public static final int TAPID_TYPE1_BUTTON_4	= 3;
		public static final int TAPID_TYPE2_BUTTON_1	= 4;
		public static final int TAPID_TYPE2_BUTTON_2	= 5;
		public static final int TAPID_TYPE2_BUTTON_3	= 6;
		public static final int TAPID_UP_ARROW			= 7;
		public static final int TAPID_DOWN_ARROW		= 8;
		public static final int TAPID_RULE_PANEL		= 9;
		public static final int TAPID_RETURN			= 10;
		public static final int TAPID_NONE				= -1;

		private static final int		ANIM_ID = 28;
		private static final int		ANIM_ID_RETURN						= 3;
		//--
		private static final int FRAME_UP_ARROW			= 0;
		private static final int FRAME_TYPE1_BUTTON_1	= 1;
		private static final int FRAME_TYPE1_BUTTON_2	= 2;
		private static final int FRAME_TYPE1_BUTTON_3	= 3;
		private static final int FRAME_TYPE1_BUTTON_4	= 4;
		private static final int FRAME_DOWN_ARROW		= 5;
		private static final int FRAME_TYPE2_BUTTON_1	= 6;
		private static final int FRAME_TYPE2_BUTTON_2	= 7;
		private static final int FRAME_TYPE2_BUTTON_3	= 8;
		private static final int FRAME_RULE_PANEL = 9;
		private static final int FRAME_RETURN = 0;
	}
	
	/**
	 * Only the start and return IDs are named here. The areas between them report their bare frame
	 * numbers, 1 to 23.
	 */
	public class CHARACTER_SELECT_MENU {
		public static final int TAPID_START				= 0;
		public static final int TAPID_NONE				= -1;
		/**
		 * Must stay one more than the highest numbered entry in sTableCharacterSelectMenu (23).
		 * Otherwise the return area would share a tap ID with a character area or leave a gap.
		 */
		public static final int TAPID_RETURN = 24;

		//--
		private static final int ANIM_ID		= 12;
		private static final int ANIM_ID_RETURN = 3;
		
		//--
		private static final int FRAME_START	= 0;
		private static final int FRAME_RETURN	= 0;
	}

	/**
	 * Same layout as OPTION_MENU, but with nine rows. The side cells of row r (up to 6) are 9 + 2r
	 * and 10 + 2r, and rows 7 and 8 have a key only. TAPID_RETURN is computed in the static block
	 * as ButtonIDTable[6][2] + 1 = 22 + 1 = 23.
	 */
	public static class GAME_FREE_EDIT_MENU {
		public static final int TAPID_NONE						= -1;
		public static final int TAPID_LEFT_BUTTON				= 0;
		public static final int TAPID_RIGHT_BUTTON				= 1;
		public static final int TAPID_1_BUTTON					= 0;
		public static final int TAPID_2_BUTTON					= 1;
		public static final int TAPID_3_BUTTON					= 2;
		public static final int TAPID_4_BUTTON					= 3;
		public static final int TAPID_5_BUTTON					= 4;
		public static final int TAPID_6_BUTTON					= 5;
		public static final int TAPID_7_BUTTON					= 6;
		public static final int TAPID_RESET_BUTTON				= 7;
		public static final int TAPID_PLAY_BUTTON				= 8;
		/**
		 * Uses the same blank-final arrangement as OPTION_MENU.TAPID_RETURN. It is not a
		 * compile-time constant and is assigned after ButtonIDTable during class initialization.
		 */
		public static final int TAPID_RETURN;

		//--
		public static final int[][] ButtonIDTable = {		
			// キー			左				右
			// [0]			[1]				[2]
			{TAPID_1_BUTTON,	9,					10},						// [0]0 : 1 BUTTON
			{1,					11,					12},						// [1]1 : 2 BUTTON
			{2,					13,					14},						// [2]2 : 3 BUTTON
			{3,					15,					16},						// [3]3 : 4 BUTTON
			{4,					17,					18},						// [4]4 : 5 BUTTON
			{5,					19,					20},						// [5]5 : 6 BUTTON
			{6,					21,					22},						// [6]6 : 7 BUTTON
			{TAPID_RESET_BUTTON, -1,				-1},						// [7]7 : RESET
			{TAPID_PLAY_BUTTON, -1,					-1},						// [8]8 : PLAY 
		};
		
		public static final int TAPID_BASE_INDEX = 0;
		public static final int TAPID_L_INDEX    = 1;
		public static final int TAPID_R_INDEX    = 2;
		public static final int TAPID_LR_NUM	 = 2;
		/**
		 * Equals the nine rows of ButtonIDTable and must change by hand if a row is added.
		 */
		public static final int TAPID_NUM		 = 9;
		
		//--
		private static final int ANIM_ID = 45;
		private static final int ANIM_ID_RETURN = 3;
		//--
		private static final int FRAME_RETURN = 0;
		
		static {
			// 左右ボタンを持つ最後の行の次のID
			TAPID_RETURN = ButtonIDTable[6][2] + 1;
		}
	}
	
	/**
	 * Frame numbers equal tap IDs for all ten select buttons (0 to 9). The return area, at 10, is
	 * the only entry whose frame (0) differs from its ID.
	 */
	public class HANDI_SELECT_MENU {
		public static final int TAPID_NONE				= -1;
		public static final int TAPID_SELECT1_BUTTON1	= 0;
		public static final int TAPID_SELECT1_BUTTON2	= 1;
		public static final int TAPID_SELECT1_BUTTON3	= 2;
		public static final int TAPID_SELECT1_BUTTON4	= 3;
		public static final int TAPID_SELECT1_BUTTON5	= 4;
		public static final int TAPID_SELECT2_BUTTON1	= 5;
		public static final int TAPID_SELECT2_BUTTON2	= 6;
		public static final int TAPID_SELECT2_BUTTON3	= 7;
		public static final int TAPID_SELECT2_BUTTON4	= 8;
		public static final int TAPID_SELECT2_BUTTON5	= 9;
		public static final int TAPID_RETURN			= 10;

		//--
		private static final int ANIM_ID = 15;
		private static final int ANIM_ID_RETURN = 3;
		
		//--
		private static final int FRAME_SELECT1_BUTTON1	= 0; 
		private static final int FRAME_SELECT1_BUTTON2	= 1; 
		private static final int FRAME_SELECT1_BUTTON3	= 2; 
		private static final int FRAME_SELECT1_BUTTON4	= 3; 
		private static final int FRAME_SELECT1_BUTTON5	= 4; 
		private static final int FRAME_SELECT2_BUTTON1	= 5; 
		private static final int FRAME_SELECT2_BUTTON2	= 6; 
		private static final int FRAME_SELECT2_BUTTON3	= 7; 
		private static final int FRAME_SELECT2_BUTTON4	= 8; 
		private static final int FRAME_SELECT2_BUTTON5	= 9; 
		private static final int FRAME_RETURN			= 0; 
	}

	/**
	 * Has no return constants, because the pause and continue screens register only their select
	 * areas. TAPID_NONE (-1) is not used by any entry in the pause tables.
	 */
	public class PAUSE_MENU1 {
		public static final int TAPID_NONE			= -1;
		public static final int TAPID_SELECT_BUTTON1	= 0;
		public static final int TAPID_SELECT_BUTTON2	= 1;

		private static final int ANIM_ID = 140;
		
		//--
		private static final int FRAME_SELECT_BUTTON1 = 0; 
		private static final int FRAME_SELECT_BUTTON2 = 1; 
	}

	/**
	 * Frame numbers match tap IDs 0 to 3.
	 */
	public class PAUSE_MENU2 {
		public static final int TAPID_NONE			  = -1;
		public static final int TAPID_SELECT_BUTTON1  = 0;
		public static final int TAPID_SELECT_BUTTON2  = 1;
		public static final int TAPID_SELECT_BUTTON3  = 2;
		public static final int TAPID_SELECT_BUTTON4  = 3;

		private static final int ANIM_ID = 141;
		
		//--
		private static final int FRAME_SELECT_BUTTON1 = 0; 
		private static final int FRAME_SELECT_BUTTON2 = 1; 
		private static final int FRAME_SELECT_BUTTON3 = 2; 
		private static final int FRAME_SELECT_BUTTON4 = 3; 
	}

	/**
	 * Five select areas, with frame numbers matching tap IDs 0 to 4.
	 */
	public class PAUSE_MENU3 {
		public static final int TAPID_NONE			  = -1;
		public static final int TAPID_SELECT_BUTTON1  = 0;
		public static final int TAPID_SELECT_BUTTON2  = 1;
		public static final int TAPID_SELECT_BUTTON3  = 2;
		public static final int TAPID_SELECT_BUTTON4  = 3;
		public static final int TAPID_SELECT_BUTTON5  = 4;

		private static final int ANIM_ID = 145;
		
		//--
		private static final int FRAME_SELECT_BUTTON1 = 0;
		private static final int FRAME_SELECT_BUTTON2 = 1;
		private static final int FRAME_SELECT_BUTTON3 = 2;
		private static final int FRAME_SELECT_BUTTON4 = 3;
		private static final int FRAME_SELECT_BUTTON5 = 4;
	}

	/**
	 * Four select areas on animation 142, with frame numbers matching tap IDs 0 to 3.
	 */
	public class CONTINUE_MENU1 {
		public static final int TAPID_NONE			= -1;
		public static final int TAPID_SELECT_BUTTON1  = 0;
		public static final int TAPID_SELECT_BUTTON2  = 1;
		public static final int TAPID_SELECT_BUTTON3  = 2;
		public static final int TAPID_SELECT_BUTTON4  = 3;

		private static final int ANIM_ID = 142;
		
		//--
		private static final int FRAME_SELECT_BUTTON1 = 0;
		private static final int FRAME_SELECT_BUTTON2 = 1;
		private static final int FRAME_SELECT_BUTTON3 = 2;
		private static final int FRAME_SELECT_BUTTON4 = 3;
	}

	/**
	 * Three select areas on animation 143, with frame numbers matching tap IDs 0 to 2.
	 */
	public class CONTINUE_MENU2 {
		public static final int TAPID_NONE			= -1;
		public static final int TAPID_SELECT_BUTTON1  = 0;
		public static final int TAPID_SELECT_BUTTON2  = 1;
		public static final int TAPID_SELECT_BUTTON3  = 2;

		private static final int ANIM_ID = 143;
		
		//--
		private static final int FRAME_SELECT_BUTTON1 = 0;
		private static final int FRAME_SELECT_BUTTON2 = 1;
		private static final int FRAME_SELECT_BUTTON3 = 2;
	}

	/**
	 * TAPID_FULL_SCREEN (2) sits beside the two select buttons and, like them, is built from its
	 * own frame (2) of animation 20.
	 */
	public class CONTINUE_MENU3 {
		public static final int TAPID_NONE			= -1;
		public static final int TAPID_SELECT_BUTTON1  = 0;
		public static final int TAPID_SELECT_BUTTON2  = 1;
		public static final int TAPID_FULL_SCREEN     = 2;

		private static final int ANIM_ID = 20;
		
		//--
		private static final int FRAME_SELECT_BUTTON1 = 0;
		private static final int FRAME_SELECT_BUTTON2 = 1;
		private static final int FRAME_FULL_SCREEN = 2;
	}

	/**
	 * Used by sTableManzai. Skip is ID 0 at frame 0 and select is ID 1 at frame 1, although that
	 * table lists select first.
	 */
	public class DEMO3D {
		public static final int TAPID_NONE				= -1;
		public static final int TAPID_SKIP				= 0;
		public static final int TAPID_SELECT			= 1;

		private static final int ANIM_ID = 381;
		
		//--
		private static final int FRAME_SKIP = 0;
		private static final int FRAME_SELECT = 1;
	}

	/**
	 * IDs 0 to 10 sit on animation 183 with frame numbers equal to the IDs. The soft key and
	 * return areas restart at frame 0 on their own animations, so their frames no longer track
	 * their IDs (11 and 12).
	 */
	public class NEWS {
		public static final int TAPID_NONE					= -1;
		public static final int TAPID_ITEM1					= 0;
		public static final int TAPID_ITEM2					= 1;
		public static final int TAPID_ITEM3					= 2;
		public static final int TAPID_ITEM4					= 3;
		public static final int TAPID_ITEM5					= 4;
		public static final int TAPID_OPEN1					= 5;
		public static final int TAPID_OPEN2					= 6;
		public static final int TAPID_OPEN3					= 7;
		public static final int TAPID_OPEN4					= 8;
		public static final int TAPID_OPEN5					= 9;
		public static final int TAPID_OPENALL				= 10;
		public static final int TAPID_SOFTKEY				= 11;
		public static final int TAPID_RETURN				= 12;

		private static final int ANIM_ID_ITEM				= 183;
		private static final int ANIM_ID_RETURN				= 3;
		private static final int ANIM_ID_SOFTKEY			= 186;
		
		//--
		private static final int FRAME_SELECT_ITEM1			= 0;
		private static final int FRAME_SELECT_ITEM2			= 1;
		private static final int FRAME_SELECT_ITEM3			= 2;
		private static final int FRAME_SELECT_ITEM4			= 3;
		private static final int FRAME_SELECT_ITEM5			= 4;
		private static final int FRAME_SELECT_OPEN1			= 5;
		private static final int FRAME_SELECT_OPEN2			= 6;
		private static final int FRAME_SELECT_OPEN3			= 7;
		private static final int FRAME_SELECT_OPEN4			= 8;
		private static final int FRAME_SELECT_OPEN5			= 9;
		private static final int FRAME_SELECT_OPENALL		= 10;
		/**
		 * This is frame 0 of ANIM_ID_SOFTKEY (186), a different animation from the items. That is
		 * why it repeats 0 instead of following FRAME_SELECT_OPENALL.
		 */
		private static final int FRAME_SELECT_SOFTKEY		= 0;
		private static final int FRAME_RETURN				= 0;
	}

	/**
	 * A single select area, frame 0 of animation 29, reporting tap ID 0.
	 */
	public class ROULETTE {
		public static final int TAPID_SELECT					= 0;

		private static final int ANIM_ID_ITEM				= 29;
		
		//--
		private static final int FRAME_SELECT				= 0;
	}

	/**
	 * A single select area, frame 0 of animation 23, reporting tap ID 0.
	 */
	public class RESULT {
		public static final int TAPID_SELECT		= 0;

		private static final int ANIM_ID	= 23;
		
		//--
		private static final int FRAME_SELECT	= 0;
	}

	/**
	 * A single select area, frame 0 of animation 32, reporting tap ID 0.
	 */
	public class TOTALRANK {
		public static final int TAPID_SELECT		= 0;

		private static final int ANIM_ID	= 32;
		
		//--
		private static final int FRAME_SELECT	= 0;
	}

	/**
	 * TAPID_RETURN (1) follows the single OK button. Both areas use frame 0, but they come from
	 * different animations (29 and 3).
	 */
	public class NEW_RANKING_GAME_SELECT_RULE_MENU {
		public static final int TAPID_OK_BUTTON		= 0;
		public static final int TAPID_RETURN		= 1;

		private static final int ANIM_ID = 29;
		
		//--
		private static final int ANIM_ID_RETURN		= 3;
		private static final int FRAME_RETURN		= 0;
		private static final int FRAME_OK_BUTTON	= 0;
	}

	/**
	 * A single OK area, frame 0 of animation 15, reporting tap ID 0.
	 */
	public class LOGIN_BONUS_MESSAGE_BOX {
		public static final int TAPID_OK_BUTTON	= 0;

		private static final int ANIM_ID = 15;
		
		//--
		private static final int FRAME_OK_BUTTON	= 0;
	}

	/**
	 * Items take IDs 0 to 3, open areas 4 to 7, and the cursor arrows 8 and 9, all equal to their
	 * frame numbers on animation 185. sTableExtraCharSugotoku also borrows ANIM_ID_SOFTKEY,
	 * FRAME_SELECT_SOFTKEY, ANIM_ID_RETURN and FRAME_RETURN from this class.
	 */
	public class EXTRA_RULE_SUGOTOKU {
		public static final int TAPID_NONE		= -1;
		public static final int TAPID_ITEM0		= 0;
		public static final int TAPID_ITEM1		= 1;
		public static final int TAPID_ITEM2		= 2;
		public static final int TAPID_ITEM3		= 3;
		public static final int TAPID_OPEN0		= 4;
		public static final int TAPID_OPEN1		= 5;
		public static final int TAPID_OPEN2		= 6;
		public static final int TAPID_OPEN3		= 7;
		public static final int TAPID_CURSOR_UP	= 8;
		public static final int TAPID_CURSOR_DOWN= 9;
		public static final int TAPID_SOFTKEY	= 10;
		public static final int TAPID_RETURN	= 11;

		private static final int ANIM_ID_ITEM	= 185;
		private static final int ANIM_ID_SOFTKEY	= 188;
		private static final int ANIM_ID_RETURN = 3;
		
		//--
		private static final int FRAME_SELECT_ITEM0	= 0;
		private static final int FRAME_SELECT_ITEM1	= 1;
		private static final int FRAME_SELECT_ITEM2	= 2;
		private static final int FRAME_SELECT_ITEM3	= 3;
		private static final int FRAME_SELECT_OPEN0	= 4;
		private static final int FRAME_SELECT_OPEN1	= 5;
		private static final int FRAME_SELECT_OPEN2	= 6;
		private static final int FRAME_SELECT_OPEN3	= 7;
		private static final int FRAME_CURSOR_UP	= 8;
		private static final int FRAME_CURSOR_DOWN	= 9;
		private static final int FRAME_SELECT_SOFTKEY	= 0;
		private static final int FRAME_RETURN	= 0;
	}

	/**
	 * Character areas occupy IDs TAPID_CHAR_TOP to TAPID_CHAR_TOP + 21, and TAPID_SOFTKEY (22) and
	 * TAPID_RETURN (23) sit directly after them. With TAPID_CHAR_TOP at 1, for example, the last
	 * character area would be 22 and collide with the soft key.
	 */
	public class EXTRA_CHAR_SUGOTOKU {
		public static final int TAPID_NONE		= -1;
		public static final int TAPID_CHAR_TOP	= 0;
		public static final int TAPID_SOFTKEY	= 22;
		public static final int TAPID_RETURN	= 23;

		private static final int ANIM_ID_ITEM	= 190;
		private static final int ANIM_ID_SOFTKEY	= 188;
		private static final int ANIM_ID_RETURN= 3;
		
		//--
		private static final int FRAME_SELECT_SOFTKEY	= 0;
		private static final int FRAME_RETURN	= 0;
	}

	/**
	 * Has no open areas, so the cursor tap IDs are 4 and 5 while their frames stay at 8 and 9, the
	 * same frame numbers EXTRA_RULE_SUGOTOKU uses. Frames 4 to 7 of animation 184 are not
	 * registered. sTableExtraCharAuSmartPass reads this class's soft key and return constants.
	 */
	public class EXTRA_RULE_AUSMARTPASS {
		public static final int TAPID_NONE		= -1;
		public static final int TAPID_ITEM0		= 0;
		public static final int TAPID_ITEM1		= 1;
		public static final int TAPID_ITEM2		= 2;
		public static final int TAPID_ITEM3		= 3;
		public static final int TAPID_CURSOR_UP	= 4;
		public static final int TAPID_CURSOR_DOWN= 5;
		public static final int TAPID_SOFTKEY	= 6;
		public static final int TAPID_RETURN	= 7;

		private static final int ANIM_ID_ITEM	= 184;
		private static final int ANIM_ID_SOFTKEY= 187;
		private static final int ANIM_ID_RETURN= 3;
		
		//--
		private static final int FRAME_SELECT_ITEM0	= 0;
		private static final int FRAME_SELECT_ITEM1	= 1;
		private static final int FRAME_SELECT_ITEM2	= 2;
		private static final int FRAME_SELECT_ITEM3	= 3;
		/**
		 * The cursor frames are 8 and 9 rather than 4 and 5, so tap IDs (4 and 5) and frame
		 * numbers are out of step for the arrows.
		 */
		private static final int FRAME_CURSOR_UP	= 8;
		private static final int FRAME_CURSOR_DOWN	= 9;
		private static final int FRAME_SELECT_SOFTKEY	= 0;
		private static final int FRAME_RETURN	= 0;
	}

	/**
	 * Same ID layout as EXTRA_CHAR_SUGOTOKU: character areas from TAPID_CHAR_TOP to TAPID_CHAR_TOP
	 * + 21, then 22 for the soft key and 23 for return.
	 */
	public class EXTRA_CHAR_AUSMARTPASS {
		public static final int TAPID_NONE		= -1;
		public static final int TAPID_CHAR_TOP	= 0;
		public static final int TAPID_SOFTKEY	= 22;
		public static final int TAPID_RETURN	= 23;

		private static final int ANIM_ID_ITEM	= 189;
		private static final int ANIM_ID_SOFTKEY	= 187;
		private static final int ANIM_ID_RETURN= 3;
		
		//--
		private static final int FRAME_SELECT_SOFTKEY	= 0;
		private static final int FRAME_RETURN	= 0;
	}

	/**
	 * A single OK area, frame 0 of animation 4, reporting tap ID 0.
	 */
	public class ACHIEVEMENT_DIALOG {
		public static final int TAPID_OK      = 0;

		private static final int ANIM_ID = 4;
		
		//--
		private static final int FRAME_OK = 0;
	}

	/**
	 * Frames 0 to 7 of ANIM_ID_BUTTONS match tap IDs 0 to 7, and the return area (8) uses frame 0
	 * of animation 3. The button animation ID, 26, equals the set number the table passes, but
	 * getAnimationData looks up the set and the animation as separate steps.
	 */
	public class ACHIEVEMENT_LIST {
		public static final int TAPID_CHAIN			= 0;
		public static final int TAPID_WIN			= 1;
		public static final int TAPID_TOURNAMENT	= 2;
		public static final int TAPID_TOKOTON		= 3;
		public static final int TAPID_OTHERS		= 4;
		public static final int TAPID_TO_SCORE		= 5;
		public static final int TAPID_PAGE_PREV		= 6;
		public static final int TAPID_PAGE_NEXT		= 7;
		public static final int TAPID_RETURN		= 8;

		private static final int ANIM_ID_BUTTONS		= 26;
		private static final int ANIM_ID_RETURN			= 3;
		
		//--
		private static final int FRAME_CHAIN			= 0;
		private static final int FRAME_WIN				= 1;
		private static final int FRAME_TOURNAMENT		= 2;
		private static final int FRAME_TOKOTON			= 3;
		private static final int FRAME_OTHERS			= 4;
		private static final int FRAME_TO_SCORE			= 5;
		private static final int FRAME_PAGE_PREV		= 6;
		private static final int FRAME_PAGE_NEXT		= 7;
		private static final int FRAME_RETURN			= 0;
	}

	/**
	 * A two-button dialog whose frame numbers equal its tap IDs, with no return area.
	 */
	public class RATING_DIALOG_GOOGLE {
		public static final int TAPID_RATING	= 0;
		public static final int TAPID_CLOSE	= 1;

		//--
		private static final int ANIM_ID = 16;
		
		//--
		private static final int FRAME_RATING = 0;
		private static final int FRAME_CLOSE = 1;
	}

	/**
	 * Three areas, frames 0 to 2 of animation 1 in set 27, matching tap IDs 0 to 2.
	 */
	public class TRIAL_DIALOG_GOOGLE {
		public static final int TAPID_LOGIN	= 0;
		public static final int TAPID_GOTO_TITLE	= 1;
		public static final int TAPID_MORE_GAMES	= 2;

		//--
		private static final int ANIM_ID = 1;
		
		//--
		private static final int FRAME_LOGIN = 0;
		private static final int FRAME_GOTO_TITLE = 1;
		private static final int FRAME_MORE_GAMES = 2;
	}
}
