/*
 * Builds and drives the 3D sprite menus: the main menu, the hitopuyo and tokoton lists, options,
 * rule edit, score and connect screens. Each screen reuses the same four sprite pools. The
 * screen's initialize* step loads its init table into the pools through
 * FXGRMenu3d.initializeSprite and sets layer offsets and visibility. After that, the caller
 * invokes the matching act* method once per frame to run the slide-in or slide-out, and the
 * Change* method when the selection moves. All screens share the bBegin, bEnd and
 * iIntroductioncount fields, so initialize, or setConnectState on the connect screen, must run
 * before the per-frame calls. The exit is started with setEnd(true) and is polled with
 * getIsFinishedEnd.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d;

import jp.calvotor.puyo15th.core.utility.SUtility;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.talvonix.UnsupportedOnThisPlatformException;
import jp.calvotor.puyo15th.talvonix.def.game.SDefCharacter;
import jp.calvotor.puyo15th.talvonix.def.game.SDefRuleEdit;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.animtables.IConstTableCreatorMainMenu;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories.google.XGRMenu3dMainMenu_Google;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories.rulecharsingleopen.XGRMenu3dMainMenu_Sugotoku;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories_i.IGRMenu3dFactories;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DMotion;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DNumberFont;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DOffset;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

/**
 * Owns the four sprite pools and the scene tables. Its public fields hand the helper objects for
 * login bonus, rule/character opening and the connect pack buttons to callers, and the login and
 * message-box wrappers at the end forward to two of those helpers.
 */
public class XGRMenu3dMainMenu
{
	/**
	 * Plain sprites, 20 of them. Constants named SPRITE_ID_* index this pool, and what each slot
	 * shows depends on which scene was last initialized.
	 */
	private ROSprite3D[]		pSprite3D;
	/**
	 * Sprites with a settable offset, 88 of them. The O_SPRITE_ID_* ranges index this pool; the
	 * score screen fills it exactly (charaframe 0..21, rank 22..43, katinuki rank 44..51, four red
	 * groups 52..83, two blue groups 84..87).
	 */
	private ROSprite3DOffset[]	pSprite3DOffset;
	/**
	 * Motion sprites that other sprites can be attached to with add and removed from with remove,
	 * so moving the motion moves its children; M_SPRITE_ID_* constants mostly index this pool.
	 */
	private ROSprite3DMotion[]	pSprite3DMotion;
	/**
	 * Number-font sprites, 12 of them. The score screen uses them in four groups of three (score
	 * 0..2, time 3..5, value A 6..8, value B 9..11), and rule edit uses slots 0..5.
	 */
	private ROSprite3DNumberFont[] pSprite3DNumberFont;
	/**
	 * Built over all four pools in the order plain, offset, motion, number font; every *_INIT_LIST
	 * table follows that same slot order.
	 */
	private FXGRMenu3d				pXGRMenu3dFunction;
	public NRXGRMenu3dMainMenuForDC nrXGRMenu3dMainMenuForDc;
	public XGRMenu3dMainLoginBouns pXGRMenu3dLoginBouns;
	public XGRMenu3dMainCharRuleOpen pXGRMenu3dMainCharRuleOpen;
	public XGRMenu3dMainMenu_Sugotoku pXGRMenu3dMainMenuSugotoku;
	public XGRMenu3dMainMenu_Google mXGRMenu3dMainMenuGoogle;
	/**
	 * Supplies the init tables and the selected/unselected animation pairs for the main menu,
	 * score and connect screens, which are not held as constants here.
	 */
	private IConstTableCreatorMainMenu mConstTableCreatorMainMenu;

	/**
	 * True while the intro is running. The act* methods clear it when their own end condition is
	 * met, and getIsFinishedIntroduction reports its negation.
	 */
	private boolean				bBegin;
	/**
	 * True while the exit animation runs. It is set from outside through setEnd, and the act*
	 * methods clear it once iIntroductioncount has been counted back down.
	 */
	private boolean				bEnd;
	/**
	 * Intro frame counter: it goes up one per act* call while bBegin is set and down one per call
	 * while bEnd is set, so the exit replays the intro positions in reverse.
	 */
	private int					iIntroductioncount;
	/**
	 * Last iState seen by actOption and actRuleEdit, kept so that the arrow sprite animations are
	 * replaced only when the state changes, not on every frame.
	 */
	private int					iOldState;

	static final int					CHAR_PLACE_WIDTH = 23;
	/**
	 * Horizontal pitch in pixels between neighbouring digit sprites laid out by
	 * setNumSpriteOffset.
	 */
	static final int					NUM_PLACE_WIDTH = 12;
	/**
	 * Digit slots per katinuki-rank group; initializeScore hides this many sprites starting at
	 * O_SPRITE_ID_SCORE_KATINUKI_RANK.
	 */
	static final int					MAX_PLACE_REDNUM = 8;
	/**
	 * Digit slots per blue number group, used when setScoreValue hides the two blue groups.
	 */
	static final int					MAX_PLACE_BLUENUM = 2;

	private static final int					FRAME_OFFSET_HARD_PUYO = 1;
	private static final int					FRAME_OFFSET_NOTHING = 2;
	private static final int					FRAME_OFFSET_NORMAL_PUYO = 3;
	/**
	 * The same value 4 appears as a literal in setRuleEditValue, where a BGM character index is
	 * turned into a frame by adding 4.
	 */
	private static final int					FRAME_OFFSET_BGM_CHARACTER_NAME = 4;
	/**
	 * The same value 27 appears as a literal in setRuleEditValue as the frame used when the BGM
	 * character index is 25.
	 */
	private static final int					FRAME_OFFSET_BGM_RANDOM = 27;

	/**
	 * Motion indexes for the options screen: 0 and 1 are the slide-in motions for labels and
	 * values, 2 to 4 hold the value cursor and the two arrow positions, and 5 is the subtitle.
	 */
	private static final int					M_SPRITE_ID_OPTION_SELECT_APPEARS = 0;
	private static final int					M_SPRITE_ID_OPTION_VALUE_APPEARS = 1;
	private static final int					M_SPRITE_ID_OPTION_VALUE_CURSOR_POS = 2;
	private static final int					M_SPRITE_ID_OPTION_CURSOR_RIGHT_POS = 3;
	private static final int					M_SPRITE_ID_OPTION_CURSOR_LEFT_POS = 4;
	private static final int					M_SPRITE_ID_OPTION_SUB_TITLE_APPEARS = 5;

	/**
	 * Index bases for the hitopuyo/tokoton lists. ChangeHitoToko applies them to pSprite3D and
	 * actHitoToko to pSprite3DMotion, so items use slots 0..3 and subtitles 4..7.
	 */
	private static final int					M_SPRITE_ID_HITO_TOKO_APPEARS_ITEM = 0;
	private static final int					M_SPRITE_ID_HITO_TOKO_SUB_TITLE_APPEARS = 4;

	/**
	 * Rule-edit index bases: labels start at 0 in the offset pool; in the motion pool the value
	 * motions start at 8, the number motions at 14, then the cursor (20), the number position
	 * (21), the right and left arrows (27, 28) and the subtitle (29).
	 */
	private static final int					M_SPRITE_ID_RULE_EDIT_SELECT_APPEARS = 0;
	private static final int					M_SPRITE_ID_RULE_EDIT_VALUE_APPEARS = 8;
	private static final int					M_SPRITE_ID_RULE_EDIT_VALUE_APPEARS_NUM = 14;
	private static final int					M_SPRITE_ID_RULE_EDIT_VALUE_CURSOR_POS = 20;
	private static final int					M_SPRITE_ID_RULE_EDIT_VALUE_NUM_POS = 21;
	private static final int					M_SPRITE_ID_RULE_EDIT_CURSOR_RIGHT_POS = 27;
	private static final int					M_SPRITE_ID_RULE_EDIT_CURSOR_LEFT_POS = 28;
	private static final int					M_SPRITE_ID_RULE_EDIT_SUB_TITLE_APPEARS = 29;

	/**
	 * Motion indexes for the score screen, public so other classes can reach the same motions;
	 * frames 0..2, value rows in groups of three from 9, 12, 15 and 18.
	 */
	public static final int					M_SPRITE_ID_SCORE_SCOREFRAME_POS = 0;
	public static final int					M_SPRITE_ID_SCORE_CHARA_POS = 3;
	public static final int					M_SPRITE_ID_SCORE_CHARAFRAME_RANK_POS = 5;
	public static final int					M_SPRITE_ID_SCORE_SCOREFRAME_POINT_POS = 9;
	public static final int					M_SPRITE_ID_SCORE_SCOREFRAME_TIME_POS = 12;
	public static final int					M_SPRITE_ID_SCORE_SCOREFRAME_A_POS = 15;
	public static final int					M_SPRITE_ID_SCORE_SCOREFRAME_B_POS = 18;
	public static final int					M_SPRITE_ID_SCORE_KATINUKI_RANKING = 22;
	/**
	 * Declared after the katinuki-ranking index but numbered one below it; the score constants are
	 * not in increasing order.
	 */
	public static final int					M_SPRITE_ID_SCORE_SUB_TITLE_APPEARS = 21;
	private static final int					M_SPRITE_ID_SCORE_SCOREFRAME_CHARA_ICON_POS = 6;
	private static final int					M_SPRITE_ID_SCORE_CHARAFRAME_CHARA_ICON_POS = 4;


	/**
	 * Motion indexes for the connect screen: items from 0, state items from 2, their highlights
	 * from 7, explanations from 12 and the subtitle at 17.
	 */
	public static final int					M_SPRITE_ID_CONNECT_APPEARS_ITEM = 0;
	public static final int					M_SPRITE_ID_CONNECT_STATE_APPEARS_ITEM = 2;
	public static final int					M_SPRITE_ID_CONNECT_STATE_APPEARS_ITEM_HIGHLIGHT = 7;
	public static final int					M_SPRITE_ID_CONNECT_STATE_APPEARS_EXPLANATION = 12;
	public static final int					M_SPRITE_ID_CONNECT_SUB_TITLE_APPEARS = 17;

	public static final int					M_SPRITE_ID_MAIN_MENU_PUYO = 0;
	public static final int					M_SPRITE_ID_MAIN_MENU_SELECT_POSITION = 4;

	/**
	 * Pool sizes. The constructor uses the literals 20 and 88 for the first two pools and these
	 * constants for the motion and number-font pools.
	 */
	private static final int					SPRITE_NUM = 20;
	private static final int					SPRITE_OFFSET_NUM = 88;
	private static final int					SPRITE_MOTION_NUM = 30;
	private static final int					SPRITE_NUMBER_NUM = 12;
	private static final int					SPRITE_NUM_ID_SCORE_NUM = 12;
	private static final int					SPRITE_OFFSET_ID_SCORE_NUM = 88;
	private static final int					SPRITE_MOTION_ID_RULE_EDIT_NUM = 30;

	/**
	 * Number of connect rule items for each implement level, indexed by getImplementLevel; levels
	 * 0 and 1 both give one item, level 5 gives five. A level outside 0..5 would index past the
	 * array.
	 */
	private static final int[]						piRULE_NUM =			{
											1,
											1,
											2,
											3,
											4,
											5
										};

	/**
	 * Main-menu plain sprites: slot 0 is made visible on init, slot 1 is the puyo background
	 * switched per selection, and slot 2 is the rotating background whose frame tracks the
	 * selection.
	 */
	private static final int					SPRITE_ID_MAIN_WEB_TO_BUTTON = 0;
	private static final int					SPRITE_ID_MAIN_MENU_PUYO_BG = 1;
	private static final int					SPRITE_ID_MAIN_MENU_BG = 2;

	/**
	 * Connect and score plain-sprite slots. The two screens reuse the same pool, so numbers
	 * overlap between the groups (for example 0 is both the connect image and the first score
	 * frame).
	 */
	private static final int					SPRITE_ID_CONNECT_IMG = 0;
	private static final int					SPRITE_ID_CONNECT_ITEM = 2;
	private static final int					SPRITE_ID_CONNECT_EXPLANATION = 7;
	private static final int					SPRITE_ID_CONNECT_LOWER_EXPLANATION = 8;
	private static final int					SPRITE_ID_CONNECT_SIGNBOARD = 4;
	private static final int					SPRITE_ID_CONNECT_PUYO = 5;
	private static final int					SPRITE_ID_CONNECT_SUB_TITLE = 6;
	private static final int					SPRITE_ID_CONNECT_STATE_ITEM_BAR = 9;
	private static final int					SPRITE_ID_CONNECT_STATE_EXPLANATION_BAR = 14;
	private static final int					SPRITE_ID_CONNECT_NUM = 20;
	private static final int					SPRITE_ID_CONNECT_CHANGE = 19;
	private static final int					SPRITE_ID_SCORE_SCOREFRAME = 0;
	private static final int					SPRITE_ID_SCORE_SCOREFRAME_ITEM = 3;
	private static final int					SPRITE_ID_SCORE_SELECT = 6;
	private static final int					SPRITE_ID_SCORE_RANKING = 10;
	private static final int					SPRITE_ID_SCORE_SEND = 11;
	private static final int					SPRITE_ID_SCORE_RANKING_PAGE = 13;
	private static final int					SPRITE_ID_SCORE_SEISEKI_PAGE = 12;
	private static final int					SPRITE_ID_SCORE_CAUTION = 7;

	/**
	 * Hitopuyo/tokoton plain-sprite slots; slot 9 is started playing by actHitoToko when the intro
	 * finishes.
	 */
	private static final int					SPRITE_ID_HITO_TOKO_IMG = 0;
	private static final int					SPRITE_ID_HITO_TOKO_ITEM = 4;
	private static final int					SPRITE_ID_HITO_TOKO_SIGNBOARD = 8;
	private static final int					SPRITE_ID_HITO_TOKO_PUYO = 9;

	/**
	 * Option arrows in slots 0 and 1 get their animation replaced in actOption when the cursor
	 * state changes, and slot 3 starts playing at the end of the intro.
	 */
	private static final int					SPRITE_ID_OPTION_CURSOR_RIGHT = 0;
	private static final int					SPRITE_ID_OPTION_CURSOR_LEFT = 1;
	private static final int					SPRITE_ID_OPTION_PUYO = 3;

	private static final int					SPRITE_ID_RULE_EDIT_CURSOR_RIGHT = 0;
	private static final int					SPRITE_ID_RULE_EDIT_CURSOR_LEFT = 1;
	private static final int					SPRITE_ID_RULE_EDIT_VALUE = 4;

	/**
	 * Offset-pool bases. On the main menu, labels sit at 0..3 and puyo at 4..7. On the options
	 * screen, values start at 9 and the grey masks at 17, each eight long.
	 */
	private static final int					O_SPRITE_ID_MAIN_MENU_SELECT = 0;
	private static final int					O_SPRITE_ID_MAIN_MENU_PUYO = 4;
	private static final int					O_SPRITE_ID_SCORE_CHARAFRAME = 0;
	private static final int					O_SPRITE_ID_OPTION_IMG = 0;
	private static final int					O_SPRITE_ID_OPTION_VALUE = 9;
	private static final int					O_SPRITE_ID_OPTION_VALUE_MASK = 17;
	private static final int					O_SPRITE_ID_RULE_EDIT_IMG = 0;
	private static final int					O_SPRITE_ID_SCORE_RANK = 22;
	private static final int					O_SPRITE_ID_SCORE_KATINUKI_RANK = 44;
	private static final int					O_SPRITE_ID_SCORE_REDNUM1 = 52;
	private static final int					O_SPRITE_ID_SCORE_REDNUM2 = 60;
	private static final int					O_SPRITE_ID_SCORE_REDNUM3 = 68;
	private static final int					O_SPRITE_ID_SCORE_REDNUM4 = 76;
	private static final int					O_SPRITE_ID_SCORE_BLUENUM1 = 84;
	private static final int					O_SPRITE_ID_SCORE_BLUENUM2 = 86;

	/**
	 * Selected/unselected animation pair: changeAnim picks element 0 for the selected entry and
	 * element 1 for the others.
	 */
	private static final int[]		MAIN_MENU_SPRITE_SWITCH_ID_SELECT_PUYO =
										{
											66,
											67
										};
	/**
	 * One puyo-background animation per main-menu item, indexed directly by the selected item
	 * (0..3).
	 */
	private static final int[]		MAIN_MENU_SPRITE_SWITCH_ID_PUYO =
										{
											49,
											50,
											51,
											52
										};
	private static final int[]		MAIN_MENU_SPRITE_MOTION_SWITCH_ID_SELECT_PUYO =
										{
											64,
											65
										};
	/**
	 * Hitopuyo init rows. Each row holds seven integers that FXGRMenu3d.initializeSprite reads to
	 * set up one sprite; the column layout is defined by that method.
	 */
	private static final int[][]	HITOPUYO_SPRITE_INIT =
										{
											{ 243, 0, 0, 2, 0, 1, 0 },
											{ 243, 0, 1, 2, 1, 1, 0 },
											{ 243, 0, 2, 2, 2, 1, 0 },
											{ 243, 0, 7, 2, 3, 1, 0 },
											{ 241, 1, 0, 1, 0, 1, 0 },
											{ 241, 1, 0, 1, 1, 1, 0 },
											{ 241, 1, 0, 1, 2, 1, 0 },
											{ 241, 1, 0, 1, 3, 1, 0 },
											{ 237, 1, 0, 2, 0, 0, 0 },
											{ 239, 0, 0, 4, 0, 0, 0 },
											{ 249, 0, 0, 1, 4, 1, 0 },
											{ 252, 0, 18, 3, 0, 0, 0 }
										};
	private static final int[][]	HITOPUYO_SPRITE_MOTION_INIT =
										{
											{ 238, 0, 0, 2, 1, 0, 0 },
											{ 238, 0, 0, 2, 2, 0, 0 },
											{ 238, 0, 0, 2, 3, 0, 0 },
											{ 238, 0, 0, 2, 4, 0, 0 },
											{ 248, 1, 0, 1, 0, 0, 0 }
										};
	/**
	 * Four slots in pool order; the null entries mean this scene gives no table for the offset and
	 * number-font pools.
	 */
	private static final int[][][]	HITOPUYO_INIT_LIST =
										{
											HITOPUYO_SPRITE_INIT,
											null,
											HITOPUYO_SPRITE_MOTION_INIT,
											null
										};
	/**
	 * Same layout as the hitopuyo table, with different third-column values for the four items and
	 * one extra thirteenth row.
	 */
	private static final int[][]	TOKOTON_SPRITE_INIT =
										{
											{ 243, 0, 3, 2, 0, 1, 0 },
											{ 243, 0, 4, 2, 1, 1, 0 },
											{ 243, 0, 5, 2, 2, 1, 0 },
											{ 243, 0, 6, 2, 3, 1, 0 },
											{ 241, 1, 0, 1, 0, 1, 0 },
											{ 241, 1, 0, 1, 1, 1, 0 },
											{ 241, 1, 0, 1, 2, 1, 0 },
											{ 241, 1, 0, 1, 3, 1, 0 },
											{ 237, 1, 0, 2, 0, 0, 0 },
											{ 239, 0, 0, 4, 0, 0, 0 },
											{ 249, 0, 1, 1, 4, 1, 0 },
											{ 252, 0, 18, 3, 0, 0, 0 },
											{ 244, 1, 0, 3, 0, 0, 0 }
										};
	private static final int[][]	TOKOTON_SPRITE_MOTION_INIT =
										{
											{ 238, 1, 0, 2, 1, 0, 0 },
											{ 238, 1, 0, 2, 2, 0, 0 },
											{ 238, 1, 0, 2, 3, 0, 0 },
											{ 238, 1, 0, 2, 4, 0, 0 },
											{ 248, 1, 0, 1, 0, 0, 0 }
										};
	private static final int[][][]	TOKOTON_INIT_LIST =
										{
											TOKOTON_SPRITE_INIT,
											null,
											TOKOTON_SPRITE_MOTION_INIT,
											null
										};
	private static final int[]		HITO_TOKO_SPRITE_SWITCH_ID_SELECT =
										{
											242,
											243
										};
	private static final int[]		HITO_TOKO_SPRITE_MOTION_SWITCH_ID_SELECT =
										{
											240,
											241
										};

	/**
	 * Frame delay between consecutive connect items, so item i starts 2*i frames after item 0.
	 */
	private static final int					NR_INTERVAL_FRAME_COUNT = 2;

	/**
	 * Eight option rows carry a value; row 8 is the decision row and row 7 the row hidden on init.
	 * In actOption the decision row gets one extra row gap: 9*38 = 342 instead of 8*38 = 304.
	 */
	private static final int					OPTION_MENU_ITEM_NUM = 8;
	private static final int					OPTION_MENU_ITEM_RESET_NUM = 9;
	private static final int					OPTION_MENU_ITEM_SIZE_HEIGHT = 38;
	private static final int					OPTION_MENU_ITEM_ID_KETTEI = 8;
	private static final int					OPTION_MENU_ITEM_ID_PUSH = 7;
	/**
	 * Option plain-sprite init rows, same seven-column layout as the other init tables.
	 */
	private static final int[][]	OPTION_SPRITE_INIT =
										{
											{ 27, 1, 0, 2, 3, 1, 0 },
											{ 29, 1, 0, 2, 4, 1, 0 },
											{ 191, 1, 0, 2, 0, 0, 0 },
											{ 194, 0, 0, 4, 0, 0, 0 },
											{ 249, 0, 2, 1, 5, 1, 0 },
											{ 253, 0, 18, 3, 0, 0, 0 }
										};

	/**
	 * Option offset-sprite init rows: nine label rows followed by the value and mask templates.
	 */
	private static final int[][]	OPTION_SPRITE_OFFSET_INIT =
										{
											{ 196, 0, 0, 2, 0, 1, 0 },
											{ 196, 0, 1, 2, 0, 1, 0 },
											{ 196, 0, 2, 2, 0, 1, 0 },
											{ 196, 0, 3, 2, 0, 1, 0 },
											{ 196, 0, 4, 2, 0, 1, 0 },
											{ 196, 0, 5, 2, 0, 1, 0 },
											{ 196, 0, 6, 2, 0, 1, 0 },
											{ 196, 0, 7, 2, 0, 1, 0 },
											{ 196, 0, 9, 2, 0, 1, 0 },
											{ 199, 0, 0, 2, 1, 1, 7 },
											{ 200, 0, 0, 3, 1, 1, 7 }
										};

	/**
	 * Option motion init rows for the slide-in motions, cursor, arrows and subtitle.
	 */
	private static final int[][]	OPTION_SPRITE_MOTION_INIT =
										{
											{ 192, 0, 0, 5, 1, 0, 0 },
											{ 193, 0, 0, 5, 2, 0, 0 },
											{ 193, 0, 24, 5, 3, 0, 0 },
											{ 201, 0, 0, 3, 2, 1, 0 },
											{ 202, 0, 0, 3, 2, 1, 0 },
											{ 248, 1, 0, 1, 0, 0, 0 }
										};

	/**
	 * All three option tables are given, with no number-font table.
	 */
	private static final int[][][]	OPTION_INIT_LIST =
										{
											OPTION_SPRITE_INIT,
											OPTION_SPRITE_OFFSET_INIT,
											OPTION_SPRITE_MOTION_INIT,
											null
										};

	private static final int[]		OPTION_SPRITE_SWITCH_ID_SELECT =
										{
											195,
											196
										};

	private static final int[]		OPTION_SPRITE_SWITCH_ID_VALUE =
										{
											198,
											199
										};

	/**
	 * Each TO_DRAW_ID_* array maps one option's stored value to its frame number; together they
	 * run from 0 to 23 without gaps, one block per option.
	 */
	private static final int[]		TO_DRAW_ID_VOLUME =
										{
											0,
											1
										};

	private static final int[]		TO_DRAW_ID_VIBLATION =
										{
											2,
											3
										};

	private static final int[]		TO_DRAW_ID_KEY_CONFIG =
										{
											4,
											5,
											6,
											7
										};

	/**
	 * Example: difficulty is option row 3, so a stored value of 2 is drawn as frame
	 * TO_DRAW_ID_DIFFICULTY[2] = 10.
	 */
	private static final int[]		TO_DRAW_ID_DIFFICULTY =
										{
											8,
											9,
											10
										};

	private static final int[]		TO_DRAW_ID_RENSA_ANIMATION =
										{
											11,
											12
										};

	private static final int[]		TO_DRAW_ID_PUYO_TYPE =
										{
											13,
											14,
											15,
											16,
											17,
											18,
											19
										};

	private static final int[]		TO_DRAW_ID_HELP =
										{
											20,
											21
										};

	private static final int[]		TO_DRAW_ID_PUSH =
										{
											22,
											23
										};

	/**
	 * Indexed first by option row (0..7), then by SVar.pOptionData.get(row); a stored value must
	 * be less than that row's length, or the lookup throws.
	 */
	private static final int[][]	TO_DRAW_ID_LIST =
										{
											TO_DRAW_ID_VOLUME,
											TO_DRAW_ID_VIBLATION,
											TO_DRAW_ID_KEY_CONFIG,
											TO_DRAW_ID_DIFFICULTY,
											TO_DRAW_ID_RENSA_ANIMATION,
											TO_DRAW_ID_PUYO_TYPE,
											TO_DRAW_ID_HELP,
											TO_DRAW_ID_PUSH
										};

	/**
	 * Six value rows plus two more rows; the comment in initializeRuleEdit names them RESET and
	 * PLAY.
	 */
	private static final int					RULE_EDIT_ITEM_NUM = 6;
	private static final int					RULE_EDIT_ITEM_PLUS_NUM = 6+2;
	private static final int					RULE_EDIT_ITEM_DELAY = 2;
	private static final int					RULE_EDIT_ITEM_SIZE_HEIGHT = 38;
	/**
	 * Rule-edit plain-sprite init rows: arrows, subtitle, and six value sprites.
	 */
	private static final int[][] RULE_EDIT_SPRITE_INIT =
									{
										{ 27, 1, 0, 2, 27, 1, 0 },
										{ 29, 1, 0, 2, 28, 1, 0 },
										{ 249, 0, 3, 1, 29, 1, 0 },
										{ 252, 1, 0, 3, 1, 0, 0 },
										{ 34, 0, 0, 2, 8, 1, 0 },
										{ 34, 0, 0, 2, 9, 1, 0 },
										{ 34, 0, 0, 2, 10, 1, 0 },
										{ 34, 0, 0, 2, 11, 1, 0 },
										{ 34, 0, 0, 2, 12, 1, 0 },
										{ 34, 0, 0, 2, 13, 1, 0 }
									};

	/**
	 * Eight label rows in the offset pool, one for each rule-edit row including the two extra
	 * rows.
	 */
	private static final int[][]	RULE_EDIT_SPRITE_OFFSET_INIT =
										{
											{ 32, 0, 0, 2, 0, 1, 0 },
											{ 32, 0, 0, 2, 1, 1, 0 },
											{ 32, 0, 0, 2, 2, 1, 0 },
											{ 32, 0, 0, 2, 3, 1, 0 },
											{ 32, 0, 0, 2, 4, 1, 0 },
											{ 32, 0, 0, 2, 5, 1, 0 },
											{ 32, 0, 0, 2, 6, 1, 0 },
											{ 32, 0, 0, 2, 7, 1, 0 }
										};

	/**
	 * Rule-edit motion rows in the groups listed by the M_SPRITE_ID_RULE_EDIT_* constants.
	 */
	private static final int[][]	RULE_EDIT_SPRITE_MOTION_INIT =
										{
											{ 42, 0, 0, 5, 0, 0, 7 },
											{ 43, 0, 0, 5, 2, 0, 0 },
											{ 43, 0, 0, 5, 3, 0, 0 },
											{ 43, 0, 0, 5, 4, 0, 0 },
											{ 43, 0, 0, 5, 5, 0, 0 },
											{ 43, 0, 0, 5, 6, 0, 0 },
											{ 43, 0, 0, 5, 7, 0, 0 },
											{ 43, 0, 0, 6, 2, 0, 0 },
											{ 43, 0, 0, 6, 3, 0, 0 },
											{ 43, 0, 0, 6, 4, 0, 0 },
											{ 43, 0, 0, 6, 5, 0, 0 },
											{ 43, 0, 0, 6, 6, 0, 0 },
											{ 43, 0, 0, 6, 7, 0, 0 },
											{ 43, 1, 24, 5, 8, 0, 0 },
											{ 35, 0, 0, 5, 14, 1, 0 },
											{ 35, 0, 0, 5, 15, 1, 0 },
											{ 35, 0, 0, 5, 16, 1, 0 },
											{ 35, 0, 0, 5, 17, 1, 0 },
											{ 35, 0, 0, 5, 18, 1, 0 },
											{ 35, 0, 0, 5, 19, 1, 0 },
											{ 37, 0, 0, 3, 20, 1, 0 },
											{ 38, 0, 0, 3, 20, 1, 0 },
											{ 248, 1, 0, 1, 1, 0, 0 }
										};

	/**
	 * One number-font row per value row, six in all.
	 */
	private static final int[][]	RULE_EDIT_SPRITE_NUMBER_INIT =
										{
											{ 40, 0, 1, 5, 21, 1, 0 },
											{ 40, 0, 1, 5, 22, 1, 0 },
											{ 40, 0, 1, 5, 23, 1, 0 },
											{ 40, 0, 2, 5, 24, 1, 0 },
											{ 40, 0, 2, 5, 25, 1, 0 },
											{ 40, 0, 2, 5, 26, 1, 0 }
										};

	/**
	 * The only screen whose init list fills all four pool slots.
	 */
	private static final int[][][]	RULE_EDIT_INIT_LIST =
										{
											RULE_EDIT_SPRITE_INIT,
											RULE_EDIT_SPRITE_OFFSET_INIT,
											RULE_EDIT_SPRITE_MOTION_INIT,
											RULE_EDIT_SPRITE_NUMBER_INIT
										};

	private static final int[] RULE_EDIT_SPRITE_SWITCH_ID_SELECT =
									{
										31,
										32
									};

	private static final int[] RULE_EDIT_SPRITE_SWITCH_ID_VALUE =
									{
										33,
										34
									};

	private static final int[] RULE_EDIT_SPRITE_SWITCH_ID_VALUE_NUM =
									{
										39,
										40
									};

	/**
	 * Vertical step between connect layers 2 and 3 in initializeConnect.
	 */
	private static final int						NR_OFFSET_Y_HITOPUYO_MENU_ITEM = 70;

	private static final int						CONNECT_MENU_ITEM_NUM = 2;
	private static final int						CONNECT_MENU_ITEM_SIZE_HEIGHT = 70;
	/**
	 * Vertical step between connect layers 4..8, also applied to offset sprites 0..4.
	 */
	public static final int						CONNECT_BER_INTERVAL = 58;
	public static final int						NR_ITEM_COUNT_FOR_CONNECT_RULE = 2 + 3;
	public static final int						NR_ITEM_COUNT_FOR_CONNECT_CHAR = 2;
	/**
	 * Marker telling actConnect that no second motion group is animated.
	 */
	private static final int					NR_SPRITE_NONE = -1;

	/**
	 * Selected/unselected pair for connect plain sprites 2 and 3.
	 */
	private static final int[]		CONNECT_SPRITE_MOTION_SWITCH_ID_SELECT =
										{
											78,
											79
										};

	/**
	 * Bar animations for connect state items; actConnect only ever picks element 0 or 1.
	 */
	private static final int[]		CONNECT_SPRITE_SWITCH_ID_SELECT_BER =
										{
											131,
											132,
											133
										};

	private static final int[]		CONNECT_SPRITE_SWITCH_ID_EXPLANATION_BAR =
										{
											138,
											139,
											140
										};

	/**
	 * Subtitle animations picked by setTitelAnim with its iAnim argument.
	 */
	private static final int[]		CONNECT_SPRITE_SWITCH_ID_SUB_TITLE =
										{
											248,
											250,
											251
										};

	/**
	 * Vertical step 70 between hitopuyo/tokoton layers 1..4, giving offsets 0, 70, 140, 210.
	 */
	private static final int					TOKOPUYO_MENU_ITEM_NUM = 4;
	private static final int					TOKOPUYO_MENU_ITEM_SIZE_HEIGHT = 70;
	private static final int					HITOPUYO_MENU_ITEM_NUM = 4;
	/**
	 * Frame delay between consecutive hitopuyo/tokoton items in actHitoToko.
	 */
	private static final int					HITOTOKO_MENU_ITEM_DELAY = 2;
	private static final int					MAIN_MENU_ITEM_NUM = 4;
	/**
	 * Main-menu intro geometry: item i starts at X = 353 + 132*i and moves 88 px per intro frame.
	 * X is clamped to 0..385, and the item sits 100*i down.
	 */
	private static final int					MAIN_MENU_ITEM_SIZE_HEIGHT = 100;
	private static final int					MAIN_MENU_ITEM_MAX_OFFSET_X = 385;
	private static final int					MAIN_MENU_ITEM_START_OFFSET_X = 353;
	private static final int					MAIN_MENU_ITEM_MOVE_X = 88;
	private static final int					MAIN_MENU_ITEM_GAP_X = 132;

	private static final int					SCORE_ITEM_NUM = 3;

	private static final int					MAIN_MENU_INTRODUCTION_FRAME = 10;	// メインメニューのイントロの時間

	/**
	 * Background frames per main-menu item: item n's background sits at frame n*10.
	 */
	private static final int					MAIN_MENU_BG_CHANGE_COUNT = 10;

	/**
	 * Score character grid cell size (86 wide, 64 high) and the vertical pitch 131 between the
	 * three score frames.
	 */
	private static final int					SCORE_MENU_CHAR_SIZE_HEIGHT = 64;
	private static final int					SCORE_MENU_CHAR_SIZE_WIDTH = 86;
	private static final int					SCORE_MENU_FRAME_SIZE_HEIGHT = 131;

	/**
	 * Digit counts: score and people counts use 8 digits, item values at most 4, and time 5 (6
	 * once over the five-column limit).
	 */
	private static final int					SCORE_MENU_SCORE_DIGIT_SIZE = 8;
	private static final int					SCORE_MENU_PEOPLE_DIGIT_SIZE = 8;
	private static final int					SCORE_MENU_ITEM_DIGIT_SIZE = 4;
	private static final int					SCORE_MENU_TIME_DIGIT_SIZE = 5;

	/**
	 * Upper caps applied in setScoreValueLocal before a value reaches a number font.
	 */
	private static final int					SCORE_MENU_SCORE_MAX = 99999999;
	private static final int					SCORE_MENU_PEOPLE_MAX = 99999999;
	private static final int					SCORE_MENU_ITEM_MAX = 9999;
	/**
	 * Time limits in thousandths of a second: 35999000 is 35999 s, the largest time that fits five
	 * digits (9 59 59), and 359999000 is 99 59 59 in six digits.
	 */
	private static final long					SCORE_MENU_TIME_FIVE_COLUMNS = 35999000L;
	private static final long					SCORE_MENU_TIME_MAX = 359999000L;

	/**
	 * Number-font group bases for the score screen, matching the literals 0, 3, 6 and 9 used in
	 * setScoreValueLocal.
	 */
	private static final int					NUM_SPRITE_ID_RULE_EDIT_VALUE = 0;
	private static final int					NUM_SPRITE_ID_SCORE_SCORE = 0;
	private static final int					NUM_SPRITE_ID_SCORE_TIME = 3;
	private static final int					NUM_SPRITE_ID_SCORE_ITEM_A = 6;
	private static final int					NUM_SPRITE_ID_SCORE_ITEM_B = 9;

	/**
	 * All sprites in every pool share animation set 5 of the parent, so animation ids used
	 * anywhere in this class refer to that set.
	 */
	public XGRMenu3dMainMenu(GRMenu3d pParent,
			IGRMenu3dFactories factories,
			IConstTableCreatorMainMenu constTableCreatorMainMenu)
	{
		mConstTableCreatorMainMenu = constTableCreatorMainMenu;
		pSprite3D = new ROSprite3D[20];
		for (int i = 0 ; i < pSprite3D.length ; i++)
		{
			pSprite3D[i] = new ROSprite3D();
			pSprite3D[i].setAnimationSet(pParent.ppAnimationSet[5]);
		}

		pSprite3DOffset = new ROSprite3DOffset[88];
		for (int i = 0 ; i < pSprite3DOffset.length ; i++)
		{
			pSprite3DOffset[i] = new ROSprite3DOffset();
			pSprite3DOffset[i].setAnimationSet(pParent.ppAnimationSet[5]);
		}

		pSprite3DMotion = new ROSprite3DMotion[SPRITE_MOTION_NUM];
		for (int i = 0 ; i < pSprite3DMotion.length ; i++)
		{
			// Motion sprites are constructed with 24; that argument is interpreted by
			// ROSprite3DMotion.
			pSprite3DMotion[i] = new ROSprite3DMotion(24);
			pSprite3DMotion[i].setAnimationSet(pParent.ppAnimationSet[5]);
		}

		pSprite3DNumberFont = new ROSprite3DNumberFont[SPRITE_NUMBER_NUM];
		for (int i = 0 ; i < pSprite3DNumberFont.length ; i++)
		{
			pSprite3DNumberFont[i] = new ROSprite3DNumberFont();
			pSprite3DNumberFont[i].setAnimationSet(pParent.ppAnimationSet[5]);
		}

		// The order here fixes the slot order of every *_INIT_LIST table given to
		// initializeSprite.
		ROSprite3D[][] ppSprite3D =
			{
				pSprite3D,
				pSprite3DOffset,
				pSprite3DMotion,
				pSprite3DNumberFont
			};

		pXGRMenu3dFunction = new FXGRMenu3d(ppSprite3D);
		// The helper objects are built once here and keep the parent passed to the constructor.
		nrXGRMenu3dMainMenuForDc = new NRXGRMenu3dMainMenuForDC(pParent);
		pXGRMenu3dLoginBouns = new XGRMenu3dMainLoginBouns(pParent);
		pXGRMenu3dMainCharRuleOpen = new XGRMenu3dMainCharRuleOpen(pParent);

		// The factory decides which implementation backs this field, so the platform-specific
		// behaviour lives outside this class.
		pXGRMenu3dMainMenuSugotoku = factories.createXGRMenu3dMainMenu_Sugotoku(pParent);

		//Google
		this.mXGRMenu3dMainMenuGoogle = factories.createXGRMenu3dMainMenu_Google(pParent);
	}

	/**
	 * Puts the screen back at the start of its intro: counter 0, intro running, no exit.
	 * initialize and setConnectState call it first, so every scene starts by sliding in.
	 */
	public void reset()
	{
		iIntroductioncount = 0;
		bBegin = true;
		bEnd = false;
	}

	/**
	 * Scene ids 3 to 8 and 21 pick a screen; any other id only resets the intro state and leaves
	 * the pools as they were. iState is used only by the main menu (as the selected item) and rule
	 * edit (as the row count).
	 */
	void initialize(GRMenu3d pParent, int iScene, int iState)
	{
		reset();
		switch (iScene)
		{
			case 3:
			{
				initializeMainMenu(pParent, iState);
				break;
			}

			case 4:
			{
				initializeHitopuyo(pParent);
				break;
			}

			case 5:
			{
				initializeTokoton(pParent);
				break;
			}

			case 6:
			{
				initializeOption(pParent);
				break;
			}

			case 7:
			{
				initializeScore(pParent);
				break;
			}

			case 8:
			{
				initializeConnect(pParent);
				break;
			}

			case 21:
			{
				initializeRuleEdit(pParent, iState);
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Lets the caller skip or restart the intro by hand; act* methods only test the flag.
	 */
	public void setBegin(boolean bBegin)
	{
		this.bBegin = bBegin;
	}

	/**
	 * Setting this true starts the exit. The act* methods then count iIntroductioncount down and
	 * clear the flag when it reaches their end condition.
	 */
	public void setEnd(boolean bEnd)
	{
		this.bEnd = bEnd;
	}

	public ROSprite3DMotion[] getSprite3DMotion()
	{
		return this.pSprite3DMotion;
	}

	/**
	 * True once the current act* method has cleared bBegin.
	 */
	public boolean getIsFinishedIntroduction()
	{
		return !bBegin;
	}

	/**
	 * True when no exit is running, whether the exit already finished or was never started.
	 */
	public boolean getIsFinishedEnd()
	{
		return !bEnd;
	}

	/**
	 * iSelectId is the item selected when the menu opens; it fixes the starting background frame
	 * and puyo background.
	 */
	private void initializeMainMenu(GRMenu3d pParent, int iSelectId)
	{
		pXGRMenu3dFunction.initializeSprite(pParent, pSprite3DMotion, mConstTableCreatorMainMenu.getMainMenuInitList());
		// Gives each item motion a random start frame so the four idle animations do not run in
		// step.
		for (int i = 0 ; i < MAIN_MENU_ITEM_NUM ; i++)
		{
			pSprite3DMotion[i].setFrameCount(SUtility.getRandom(pSprite3DMotion[i].getMaxFrameCount()));
		}
		// Runs one intro step with no selection while bBegin is true, so the items start at their
		// slid-out positions before the first frame is drawn.
		actMainMenu(-1);
		// When isMember() is false, only items 0 and 1 stay visible: slot 1 gets animation 63 and
		// the slots for items 2 and 3 are hidden.
		if (!SVar.pRegData.isMember())
		{
			pSprite3DOffset[5].setFrameCount(3);
			pSprite3DOffset[1].setAnimationId(63);
			pSprite3DOffset[2].setIsVisible(false);
			pSprite3DOffset[6].setIsVisible(false);
			pSprite3DOffset[3].setIsVisible(false);
			pSprite3DOffset[7].setIsVisible(false);
		}
		// Example: opening with item 2 selected puts the background at frame 20, so actMainMenu
		// has nothing to rotate on the first frame.
		pSprite3D[SPRITE_ID_MAIN_MENU_BG].setFrameCount(iSelectId * MAIN_MENU_BG_CHANGE_COUNT);
		pXGRMenu3dFunction.changeAnim(pSprite3D[SPRITE_ID_MAIN_MENU_PUYO_BG],
			MAIN_MENU_SPRITE_SWITCH_ID_PUYO, iSelectId);
		pSprite3D[0].setIsVisible(true);
		pXGRMenu3dLoginBouns.initialize(pParent);
		pXGRMenu3dMainCharRuleOpen.initialize(pParent);

	}

	/**
	 * Switches every item between its selected and unselected animations, then re-randomizes the
	 * frame of one item whose animation changed.
	 */
	public void ChangeMainMenu(int iSelectId)
	{
		int iChangeId = -1;
		// Finds an item whose motion animation differs from the one it is about to get; if several
		// differ, the highest index wins.
		for (int i = 0 ; i < 4 ; i++)
		{
			if (pSprite3DMotion[i].getAnimationId() != MAIN_MENU_SPRITE_MOTION_SWITCH_ID_SELECT_PUYO[(iSelectId == i) ? 0 : 1])
			{
				iChangeId = i;
			}
		}
		for (int i = 0 ; i < 4 ; i++)
		{
			int iSelectNo = 0;
			if (iSelectId != i)
			{
				iSelectNo = 1;
			}

			// When isMember() is false, item 3 is drawn on the slot 1 sprites. Since this runs
			// after i = 1, item 3's state overwrites item 1's there: with item 3 selected, slot 1
			// ends up showing the selected animation.
			if (!SVar.pRegData.isMember() && (i == 3))
			{
				pXGRMenu3dFunction.changeAnim(	pSprite3DOffset[1],
										mConstTableCreatorMainMenu.getMainMenuSpriteSwitchIdSelect()[i],
										iSelectNo);
				pXGRMenu3dFunction.changeAnim(	pSprite3DOffset[5],
										MAIN_MENU_SPRITE_SWITCH_ID_SELECT_PUYO,
										iSelectNo);
				pXGRMenu3dFunction.changeAnim(	pSprite3DMotion[1],
										MAIN_MENU_SPRITE_MOTION_SWITCH_ID_SELECT_PUYO,
										iSelectNo);
			}
			else
			{
				pXGRMenu3dFunction.changeAnim(	pSprite3DOffset[i + 0],
										mConstTableCreatorMainMenu.getMainMenuSpriteSwitchIdSelect()[i],
										iSelectNo);
				pXGRMenu3dFunction.changeAnim(	pSprite3DOffset[i + 4],
										MAIN_MENU_SPRITE_SWITCH_ID_SELECT_PUYO,
										iSelectNo);
				pXGRMenu3dFunction.changeAnim(	pSprite3DMotion[i + 0],
										MAIN_MENU_SPRITE_MOTION_SWITCH_ID_SELECT_PUYO,
										iSelectNo);
			}

		}
		pXGRMenu3dFunction.changeAnim(pSprite3D[SPRITE_ID_MAIN_MENU_PUYO_BG],
			MAIN_MENU_SPRITE_SWITCH_ID_PUYO, iSelectId);
		if (iChangeId != -1)
		{
			// Restarting at a random frame keeps the newly switched animation from starting in
			// step with the others.
			pSprite3DMotion[iChangeId].setFrameCount(SUtility.getRandom(pSprite3DMotion[iChangeId].getMaxFrameCount()));
		}
	}

	/**
	 * During intro or exit it slides the items; otherwise it rotates the background one frame per
	 * call toward the selected item's frame. A negative or too large iSelectId does nothing
	 * outside the intro.
	 */
	public void actMainMenu(int iSelectId)
	{
		if (this.bBegin || this.bEnd)
		{
			for (int i = 0; i < MAIN_MENU_ITEM_NUM; i++)
			{
				// Example: at counter 4, item 0's X is 353 - 352 = 1, item 1's X is 485 - 352 =
				// 133, and item 3's X is 749 - 352 = 397, clamped to 385. By counter 9 every item
				// reaches 0.
				int iTempY = i * MAIN_MENU_ITEM_SIZE_HEIGHT;
				int iTempX = MAIN_MENU_ITEM_START_OFFSET_X + (i * MAIN_MENU_ITEM_GAP_X);
				iTempX -= iIntroductioncount * MAIN_MENU_ITEM_MOVE_X;
				if (iTempX < 0)
				{
					iTempX = 0;
				}
				else if (iTempX > MAIN_MENU_ITEM_MAX_OFFSET_X)
				{
					iTempX = MAIN_MENU_ITEM_MAX_OFFSET_X;
				}

				// Labels and their puyo share the same offset, so they slide together.
				pSprite3DOffset[i + 0].setOffset(-iTempX, iTempY);
				pSprite3DOffset[i + MAIN_MENU_ITEM_NUM].setOffset(-iTempX, iTempY);
			}
			if (this.bBegin)
			{
				this.iIntroductioncount++;
				// The intro ends after 11 calls (counter above 10). Only then is the puyo
				// background shown and played; it stays hidden and stopped during the slide.
				if (this.iIntroductioncount > MAIN_MENU_INTRODUCTION_FRAME)
				{
					this.bBegin = false;
					pSprite3D[SPRITE_ID_MAIN_MENU_PUYO_BG].setIsPlaying(true);
					pSprite3D[SPRITE_ID_MAIN_MENU_PUYO_BG].setIsVisible(true);
					return;
				}
			}
			else if (this.bEnd)
			{
				this.iIntroductioncount--;
				// The exit ends when the counter returns to 0; that call returns before hiding the
				// puyo background again.
				if (this.iIntroductioncount <= 0)
				{
					this.bEnd = false;
					return;
				}
			}
			pSprite3D[SPRITE_ID_MAIN_MENU_PUYO_BG].setIsPlaying(false);
			pSprite3D[SPRITE_ID_MAIN_MENU_PUYO_BG].setIsVisible(false);
		}
		else if (iSelectId >= 0 && iSelectId < MAIN_MENU_ITEM_NUM)							// 選択動作
		{
			// Background rotation: it moves one frame per call and takes the shorter way around
			// the loop.
			int iFrameCount = pSprite3D[SPRITE_ID_MAIN_MENU_BG].getFrameCount();
			int iNextFrame = iSelectId * MAIN_MENU_BG_CHANGE_COUNT;
			int iCount = 0;
			if (iFrameCount < iNextFrame)
			{
				iCount = 1;		//加算
			}
			else if (iFrameCount > iNextFrame)
			{
				iCount = -1;		//減算
			}
			else if (iFrameCount == iNextFrame)
			{
				return;
			}

			// 絶対値の計算
			// 半分以上いったら逆側から減算できないかを調べる
			if (((pSprite3D[SPRITE_ID_MAIN_MENU_BG].getMaxFrameCount() / 2) < Math.abs(iNextFrame - iFrameCount)))
			{
				// 逆側から減算
				iCount = -iCount;
			}

			// Wrap rules: stepping past the last frame goes to 1, landing on the frame count goes
			// to 0, and stepping below 0 goes to the last frame. Example with a 40-frame loop:
			// from 0 toward 30 the distance 30 exceeds 20, so it steps backward to 39.
			iFrameCount += iCount;
			if (iFrameCount > pSprite3D[SPRITE_ID_MAIN_MENU_BG].getMaxFrameCount())
			{
				iFrameCount = 1;
			}
			else if (iFrameCount == pSprite3D[SPRITE_ID_MAIN_MENU_BG].getMaxFrameCount())
			{
				iFrameCount = 0;
			}
			else if (iFrameCount <= -1)
			{
				iFrameCount = pSprite3D[SPRITE_ID_MAIN_MENU_BG].getMaxFrameCount()-1;
			}

			pSprite3D[SPRITE_ID_MAIN_MENU_BG].setFrameCount(iFrameCount);
		}
	}

	/**
	 * Lays the four hitopuyo layers 70 px apart. When isMember() is false, layers 2 to 4 are
	 * hidden. Layer 4 is always hidden.
	 */
	private void initializeHitopuyo(GRMenu3d pParent)
	{
		pXGRMenu3dFunction.initializeSprite(	pParent,
										pSprite3DMotion,
										HITOPUYO_INIT_LIST
									);
		for (int i = 1; i <= HITOPUYO_MENU_ITEM_NUM; i++)
		{
			pParent.ppGraphicsLayer[i].setOffsetY((i - 1) * TOKOPUYO_MENU_ITEM_SIZE_HEIGHT);
		}
		if (!SVar.pRegData.isMember())
		{
			pParent.ppGraphicsLayer[2].setIsVisible(false);
			pParent.ppGraphicsLayer[3].setIsVisible(false);
			pParent.ppGraphicsLayer[4].setIsVisible(false);
		}
		pParent.ppGraphicsLayer[HITOPUYO_MENU_ITEM_NUM].setIsVisible(false);
	}

	public void ChangeHitopuyo(int iSelectId)
	{
		ChangeHitoToko(iSelectId, HITOPUYO_MENU_ITEM_NUM);
	}

	public void actHitopuyo(int iSelectId)
	{
		actHitoToko(iSelectId, HITOPUYO_MENU_ITEM_NUM);
	}

	/**
	 * Same layout as hitopuyo, but the number of visible cursors depends on which extra tokoton
	 * modes can be used.
	 */
	private void initializeTokoton(GRMenu3d pParent)
	{
		pXGRMenu3dFunction.initializeSprite( pParent,
										pSprite3DMotion,
										TOKOTON_INIT_LIST);
		for (int i = 1; i <= HITOPUYO_MENU_ITEM_NUM; i++)
		{
			pParent.ppGraphicsLayer[i].setOffsetY((i - 1) * TOKOPUYO_MENU_ITEM_SIZE_HEIGHT);
		}
		// Two entries always exist; each extra mode takes the next free slot.
		int iCursorNum = 2;

		if(SVar.pLimitManagementData.canUseTokotonFever()) // トコフィーバーモード
		{
			pSprite3D[2].setFrameCount(5);
			iCursorNum++;
		}

		if(SVar.pLimitManagementData.canUseTokotonNazopuyo()) // なぞぷよ
		{
			// Goes into slot 2 when the fever mode is not available and slot 3 when it is, so the
			// entries stay packed with no gap.
			pSprite3D[iCursorNum + 0].setFrameCount(6);
			iCursorNum++;
		}

		// 使用しないカーソルは表示しない
		for(int i=HITOPUYO_MENU_ITEM_NUM; i > iCursorNum; --i)
		{
			// Example: with neither extra mode, iCursorNum stays 2 and layers 4 and 3 are hidden;
			// with both, nothing is hidden.
			pParent.ppGraphicsLayer[i].setIsVisible(false);
		}
	}

	public void ChangeTokoton(int iSelectId)
	{
		ChangeHitoToko(iSelectId, HITOPUYO_MENU_ITEM_NUM);
	}

	/**
	 * pParent is not used; the work is the same as actHitopuyo.
	 */
	public void actTokoton(GRMenu3d pParent, int iSelectId)
	{
		actHitoToko(iSelectId, HITOPUYO_MENU_ITEM_NUM);
	}

	/**
	 * Item i uses pSprite3D slots i and i+4, each getting animation 0 of its pair when selected
	 * and 1 otherwise.
	 */
	public void ChangeHitoToko(int iSelectId, int iItemNum)
	{
		for (int i = 0; i < iItemNum; i++)
		{
			pXGRMenu3dFunction.changeAnim(	pSprite3D[i + M_SPRITE_ID_HITO_TOKO_APPEARS_ITEM],
									HITO_TOKO_SPRITE_SWITCH_ID_SELECT,
									iSelectId == i ? 0 : 1);
			pXGRMenu3dFunction.changeAnim(	pSprite3D[i + M_SPRITE_ID_HITO_TOKO_SUB_TITLE_APPEARS],
									HITO_TOKO_SPRITE_MOTION_SWITCH_ID_SELECT,
									iSelectId == i ? 0 : 1);
		}
	}

	/**
	 * Staggers item i by 2*i frames: at counter 5, item 0 is on frame 5, item 1 on 3, item 2 on 1,
	 * and item 3 clamped to 0.
	 */
	public void actHitoToko(int iSelectId, int iItemNum)
	{
		if ((this.bBegin || this.bEnd))
		{
			for (int i = 0; i < iItemNum; i++)
			{
				int iCount = (iIntroductioncount - (i * HITOTOKO_MENU_ITEM_DELAY));
				if (iCount < 0)
				{
					iCount = 0;
				}
				pSprite3DMotion[i + M_SPRITE_ID_HITO_TOKO_APPEARS_ITEM].setFrameCount(iCount);
			}
			if (this.bBegin)
			{
				this.iIntroductioncount++;
				// The intro ends once the last item's delay has passed the first motion's length.
				// When isMember() is false it ends as soon as the counter reaches that length,
				// without waiting for the delayed items.
				if (this.iIntroductioncount > (	pSprite3DMotion[0].getMaxFrameCount() +
					iItemNum *
					HITOTOKO_MENU_ITEM_DELAY)
					|| (!SVar.pRegData.isMember() && this.iIntroductioncount >= pSprite3DMotion[0].getMaxFrameCount()) )
				{
					this.bBegin = false;
					// M_SPRITE_ID_HITO_TOKO_SUB_TITLE_APPEARS + 5 is plain sprite 9, which starts
					// playing when the intro ends.
					pSprite3D[M_SPRITE_ID_HITO_TOKO_SUB_TITLE_APPEARS + 5].setIsPlaying(true);
				}
			}
			else if (this.bEnd)
			{
				this.iIntroductioncount--;
				// The counter is not clamped from above while counting down, so items may be set
				// past their last frame until it falls below their maximum.
				if (this.iIntroductioncount <= 0)
				{
					this.bEnd = false;
				}
			}
		}
	}

	/**
	 * Hides the cursor layer and the eight grey masks, writes the current values, and hides row
	 * 7's label and value.
	 */
	private void initializeOption(GRMenu3d pParent)
	{
		pXGRMenu3dFunction.initializeSprite(	pParent,
										pSprite3DMotion,
										OPTION_INIT_LIST
									);
		pParent.ppGraphicsLayer[3].setIsVisible(false);

		for (int i = 0 ; i < 8 ; i++)
		{
			pSprite3DOffset[i + O_SPRITE_ID_OPTION_VALUE_MASK].setIsVisible(false);
		}
		setOptionValue();
		pSprite3DOffset[OPTION_MENU_ITEM_ID_PUSH].setIsVisible(false);
		pSprite3DOffset[OPTION_MENU_ITEM_ID_PUSH + O_SPRITE_ID_OPTION_VALUE].setIsVisible(false);
		// Set to -1 so that actOption replaces the arrow animations on the first frame whose state
		// is 1 or 0.
		iOldState = -1;
	}

	/**
	 * Switches every value row and its value sprite (offset i+9, the same as
	 * O_SPRITE_ID_OPTION_VALUE + i) between selected and unselected. The decision row 8 is
	 * switched separately, and the value frames are written again afterwards.
	 */
	public void ChangeOption(int iSelectId)
	{
		for (int i = 0 ; i < OPTION_MENU_ITEM_NUM ; i++)
		{
			pXGRMenu3dFunction.changeAnim(	pSprite3DOffset[i + M_SPRITE_ID_OPTION_SELECT_APPEARS],
									OPTION_SPRITE_SWITCH_ID_SELECT,
									iSelectId == i ? 0 : 1);
			pXGRMenu3dFunction.changeAnim(	pSprite3DOffset[i + M_SPRITE_ID_OPTION_VALUE_APPEARS + 8],
									OPTION_SPRITE_SWITCH_ID_VALUE,
									iSelectId == i ? 0 : 1);
		}
		pXGRMenu3dFunction.changeAnim(	pSprite3DOffset[OPTION_MENU_ITEM_ID_KETTEI],
								OPTION_SPRITE_SWITCH_ID_SELECT,
								iSelectId != OPTION_MENU_ITEM_ID_KETTEI ? 1 : 0);

		setOptionValue();
	}

	/**
	 * Runs the option intro/exit or, when neither is running, places the cursor on the selected
	 * row and swaps the arrow animations when iState changes. The value frames are refreshed on
	 * every call.
	 */
	public void actOption(GRMenu3d pParent, int iSelectId, int iState)
	{
		if (this.bBegin || this.bEnd)
		{
			// Rows start spreading only once the first slide-in motion reaches frame 4; until then
			// the counter does not move.
			if (pSprite3DMotion[M_SPRITE_ID_OPTION_SELECT_APPEARS].getFrameCount() >= 4)
			{
				// Fraction of the final spacing, rising linearly over 14 counter steps and capped
				// at 1.
				float fCount;
				if (this.iIntroductioncount >= 14)
				{
					fCount = 1;
				}
				else
				{
					fCount = ((float) this.iIntroductioncount) / 14;
				}
				for (int i = 0 ; i < OPTION_MENU_ITEM_NUM + 1 ; i++)
				{
					if (this.iIntroductioncount <= pSprite3DMotion[M_SPRITE_ID_OPTION_SELECT_APPEARS].getMaxFrameCount())
					{
						// Example: at counter 7, fCount is 0.5, so row 2 sits at 2*38*0.5 = 38 and
						// the decision row at 9*38*0.5 = 171.
						float fOffsetY = (float) (i + (i == OPTION_MENU_ITEM_ID_KETTEI ? 1 : 0)) * OPTION_MENU_ITEM_SIZE_HEIGHT * fCount;
						pSprite3DOffset[i + O_SPRITE_ID_OPTION_VALUE].setOffsetY((int) fOffsetY);
						pSprite3DOffset[i + O_SPRITE_ID_OPTION_VALUE_MASK].setOffsetY((int) fOffsetY);
						pSprite3DOffset[i + M_SPRITE_ID_OPTION_SELECT_APPEARS].setOffsetY((int) fOffsetY);
					}
				}
				if (this.bBegin)
				{
					this.iIntroductioncount++;
				}
				else
				{
					this.iIntroductioncount--;
				}
				pParent.ppGraphicsLayer[3].setIsVisible(false);
			}
			if (this.bBegin)
			{
				// The intro ends one frame before the first motion's last frame; the two slide-in
				// motions are advanced by hand, one frame per call.
				if (pSprite3DMotion[M_SPRITE_ID_OPTION_SELECT_APPEARS].getFrameCount()
					>= (pSprite3DMotion[M_SPRITE_ID_OPTION_SELECT_APPEARS].getMaxFrameCount() - 1))
				{
					this.bBegin = false;
					pSprite3D[SPRITE_ID_OPTION_PUYO].setIsPlaying(true);
					return;
				}
				pSprite3DMotion[M_SPRITE_ID_OPTION_SELECT_APPEARS].setFrameCount(
					pSprite3DMotion[M_SPRITE_ID_OPTION_SELECT_APPEARS].getFrameCount() + 1);
				pSprite3DMotion[M_SPRITE_ID_OPTION_VALUE_APPEARS].setFrameCount(
					pSprite3DMotion[M_SPRITE_ID_OPTION_VALUE_APPEARS].getFrameCount() + 1);
			}
			else if (this.bEnd)
			{
				// The exit steps both slide-in motions back one frame per call and ends when the
				// first reaches 0.
				if (pSprite3DMotion[M_SPRITE_ID_OPTION_SELECT_APPEARS].getFrameCount() <= 0)
				{
					this.bEnd = false;
					return;
				}
				pSprite3DMotion[M_SPRITE_ID_OPTION_SELECT_APPEARS].setFrameCount(
					pSprite3DMotion[M_SPRITE_ID_OPTION_SELECT_APPEARS].getFrameCount() - 1);
				pSprite3DMotion[M_SPRITE_ID_OPTION_VALUE_APPEARS].setFrameCount(
					pSprite3DMotion[M_SPRITE_ID_OPTION_VALUE_APPEARS].getFrameCount() - 1);
			}
		}
		else
		{
			if (iSelectId >= 0 && iSelectId != OPTION_MENU_ITEM_ID_KETTEI)
			{
				// Rows 3 and 5 show no cursor when isMember() is false, matching the forced values
				// and masks set in setOptionValue.
				if (!SVar.pRegData.isMember() && (iSelectId == 3 || iSelectId == 5))
				{
					pParent.ppGraphicsLayer[3].setIsVisible(false);
				}
				else
				{
					pParent.ppGraphicsLayer[3].setOffsetY((iSelectId + (iSelectId == OPTION_MENU_ITEM_ID_KETTEI ? 1 : 0))
						* OPTION_MENU_ITEM_SIZE_HEIGHT);
					pParent.ppGraphicsLayer[3].setIsVisible(true);
					// Both arrows are set to the frame of the row's current value, so the arrows
					// follow the value that is drawn.
					pSprite3DMotion[M_SPRITE_ID_OPTION_CURSOR_LEFT_POS].setFrameCount(
						TO_DRAW_ID_LIST[iSelectId][SVar.pOptionData.get(iSelectId)]);
					pSprite3DMotion[M_SPRITE_ID_OPTION_CURSOR_RIGHT_POS].setFrameCount(
						TO_DRAW_ID_LIST[iSelectId][SVar.pOptionData.get(iSelectId)]);
				}
			}
			else
			{
				pParent.ppGraphicsLayer[3].setIsVisible(false);
			}

			if (this.iOldState != iState)
			{
				// iState 1 and -1 each change the animation of one arrow sprite; any other state
				// puts both back to 27 and 29.
				if (iState == 1)
				{
					pSprite3D[0].setAnimationId(28);
					pSprite3D[1].setAnimationId(29);
				}
				else if (iState == -1)
				{
					pSprite3D[0].setAnimationId(27);
					pSprite3D[1].setAnimationId(30);
				}
				else
				{
					pSprite3D[0].setAnimationId(27);
					pSprite3D[1].setAnimationId(29);
				}
			}
			this.iOldState = iState;
		}

		setOptionValue();
	}

	/**
	 * For each row, the value sprite and its mask get the frame that TO_DRAW_ID_LIST gives for the
	 * stored value.
	 */
	private void setOptionValue()
	{
		pSprite3DOffset[O_SPRITE_ID_OPTION_VALUE + 0].setFrameCount(TO_DRAW_ID_LIST[0][SVar.pOptionData.get(0)]);
		pSprite3DOffset[O_SPRITE_ID_OPTION_VALUE + 1].setFrameCount(TO_DRAW_ID_LIST[1][SVar.pOptionData.get(1)]);
		pSprite3DOffset[O_SPRITE_ID_OPTION_VALUE + 2].setFrameCount(TO_DRAW_ID_LIST[2][SVar.pOptionData.get(2)]);
		pSprite3DOffset[O_SPRITE_ID_OPTION_VALUE + 3].setFrameCount(TO_DRAW_ID_LIST[3][SVar.pOptionData.get(3)]);
		pSprite3DOffset[O_SPRITE_ID_OPTION_VALUE + 4].setFrameCount(TO_DRAW_ID_LIST[4][SVar.pOptionData.get(4)]);
		pSprite3DOffset[O_SPRITE_ID_OPTION_VALUE + 5].setFrameCount(TO_DRAW_ID_LIST[5][SVar.pOptionData.get(5)]);
		pSprite3DOffset[O_SPRITE_ID_OPTION_VALUE + 6].setFrameCount(TO_DRAW_ID_LIST[6][SVar.pOptionData.get(6)]);
		pSprite3DOffset[O_SPRITE_ID_OPTION_VALUE + 7].setFrameCount(TO_DRAW_ID_LIST[7][SVar.pOptionData.get(7)]);

		pSprite3DOffset[O_SPRITE_ID_OPTION_VALUE_MASK + 0].setFrameCount(TO_DRAW_ID_LIST[0][SVar.pOptionData.get(0)]);
		pSprite3DOffset[O_SPRITE_ID_OPTION_VALUE_MASK + 1].setFrameCount(TO_DRAW_ID_LIST[1][SVar.pOptionData.get(1)]);
		pSprite3DOffset[O_SPRITE_ID_OPTION_VALUE_MASK + 2].setFrameCount(TO_DRAW_ID_LIST[2][SVar.pOptionData.get(2)]);
		pSprite3DOffset[O_SPRITE_ID_OPTION_VALUE_MASK + 3].setFrameCount(TO_DRAW_ID_LIST[3][SVar.pOptionData.get(3)]);
		pSprite3DOffset[O_SPRITE_ID_OPTION_VALUE_MASK + 4].setFrameCount(TO_DRAW_ID_LIST[4][SVar.pOptionData.get(4)]);
		pSprite3DOffset[O_SPRITE_ID_OPTION_VALUE_MASK + 5].setFrameCount(TO_DRAW_ID_LIST[5][SVar.pOptionData.get(5)]);
		pSprite3DOffset[O_SPRITE_ID_OPTION_VALUE_MASK + 6].setFrameCount(TO_DRAW_ID_LIST[6][SVar.pOptionData.get(6)]);
		pSprite3DOffset[O_SPRITE_ID_OPTION_VALUE_MASK + 7].setFrameCount(TO_DRAW_ID_LIST[7][SVar.pOptionData.get(7)]);


		// When isMember() is false, rows 3 and 5 always show their value-0 frame with the mask
		// over them, whatever is stored.
		if (!SVar.pRegData.isMember())
		{
			pSprite3DOffset[O_SPRITE_ID_OPTION_VALUE + 3].setFrameCount(TO_DRAW_ID_LIST[3][0]);			// 通常
			pSprite3DOffset[O_SPRITE_ID_OPTION_VALUE_MASK + 3].setIsVisible(true);
			pSprite3DOffset[O_SPRITE_ID_OPTION_VALUE + 5].setFrameCount(TO_DRAW_ID_LIST[5][0]);			// スタンダード
			pSprite3DOffset[O_SPRITE_ID_OPTION_VALUE_MASK + 5].setIsVisible(true);
		}

	}

	/**
	 * iItemCount is the number of rows shown, counting the two rows after the values. It must be
	 * at least 2, because rows iItemCount-2 and iItemCount-1 are indexed directly.
	 */
	private void initializeRuleEdit(GRMenu3d pParent, int iItemCount)
	{
		pXGRMenu3dFunction.initializeSprite(	pParent,
										pSprite3DMotion,
										RULE_EDIT_INIT_LIST);
		for (int i = 0 ; i < RULE_EDIT_ITEM_PLUS_NUM ; i++)
		{
			// Rows before the last keep their normal spacing, so RESET follows the values. The last
			// row (PLAY) is pushed down by the number of unused slots plus one, to the bottom.
			if (i < (iItemCount - 1))
			{
				// Worked case with iItemCount 5: rows 0 to 3 sit at 0, 38, 76 and 114, and row 4
				// sits at (1+4+3)*38 = 304. Only these normal rows also move their graphics layer.
				pSprite3DOffset[i + M_SPRITE_ID_RULE_EDIT_SELECT_APPEARS].setOffsetY(i * RULE_EDIT_ITEM_SIZE_HEIGHT);
				pParent.ppGraphicsLayer[i + 2].setOffsetY(i * RULE_EDIT_ITEM_SIZE_HEIGHT);
			}
			else
			{
				pSprite3DOffset[i + M_SPRITE_ID_RULE_EDIT_SELECT_APPEARS].setOffsetY(
					(1 + i + (RULE_EDIT_ITEM_PLUS_NUM - iItemCount)) * RULE_EDIT_ITEM_SIZE_HEIGHT);
			}

			if (i >= iItemCount)
			{
				// Rows from iItemCount upward keep an offset but their motion is hidden.
				pSprite3DMotion[i + 0].setIsVisible(false);
			}
		}

		// The second-to-last shown row gets label frame 11 and the last gets 12, whatever value
		// rows they follow.
		pSprite3DOffset[M_SPRITE_ID_RULE_EDIT_SELECT_APPEARS + iItemCount - 2].setFrameCount(11);

		pSprite3DOffset[M_SPRITE_ID_RULE_EDIT_SELECT_APPEARS + iItemCount - 1].setFrameCount(12);

		for (int i = 0 ; i < RULE_EDIT_ITEM_NUM ; i++)
		{

			pSprite3DNumberFont[i + 0].setIAnchor(1);
			pSprite3DNumberFont[i + 0].initializeFontSize();

			// Value rows past the current rule's count (its ppiRULE_ITEM length minus 2) have
			// their layer hidden.
			if (i >= SDefRuleEdit.ppiRULE_ITEM[SVar.pGameWork.getIRule()].length - 2)
			{
				pParent.ppGraphicsLayer[i + 2].setIsVisible(false);
			}
		}
		// Layer 8 holds the cursor; it stays hidden until actRuleEdit selects a value row.
		pParent.ppGraphicsLayer[RULE_EDIT_ITEM_PLUS_NUM].setIsVisible(false);
	}

	/**
	 * The intro starts one row every two calls; afterwards it places the cursor and arrows. Values
	 * are redrawn on every call.
	 */
	public void actRuleEdit(GRMenu3d pParent, int iSelectId, int iState)
	{
		if (this.bBegin)
		{
			// Example: at counter 6 it starts row 3 in the label, value and number groups (motions
			// 3, 11 and 17); counters above 15 start nothing more.
			if ((this.iIntroductioncount / 2) < 8
				&& this.iIntroductioncount % 2 == 0)
			{
				pSprite3DMotion[this.iIntroductioncount/2 + M_SPRITE_ID_RULE_EDIT_SELECT_APPEARS].setIsPlaying(true);
				pSprite3DMotion[this.iIntroductioncount/2 + M_SPRITE_ID_RULE_EDIT_VALUE_APPEARS].setIsPlaying(true);
				pSprite3DMotion[this.iIntroductioncount/2 + M_SPRITE_ID_RULE_EDIT_VALUE_APPEARS_NUM].setIsPlaying(true);
			}
			this.iIntroductioncount++;
			// The intro ends when motion 7 finishes, not when the counter reaches a set value.
			if (pSprite3DMotion[7].getIsFinished())
			{
				this.bBegin = false;
			}
		}
		else
		{
			// Only value rows get the cursor; selecting one of the two extra rows, or a negative
			// id, hides it.
			if (iSelectId < SDefRuleEdit.ppiRULE_ITEM[SVar.pGameWork.getIRule()].length - 2
				&& iSelectId >= 0)
			{
				pParent.ppGraphicsLayer[8].setOffsetY(iSelectId * OPTION_MENU_ITEM_SIZE_HEIGHT);
				pParent.ppGraphicsLayer[8].setIsVisible(true);

				// A row whose label frame is 10 (set by setItemRuleEdit) shows both arrows on
				// frame 1; every other row uses frame 0.
				if (pSprite3DOffset[M_SPRITE_ID_RULE_EDIT_SELECT_APPEARS + iSelectId].getFrameCount() == 10)
				{
					pSprite3DMotion[M_SPRITE_ID_RULE_EDIT_CURSOR_LEFT_POS].setFrameCount(1);
				}
				else
				{
					pSprite3DMotion[M_SPRITE_ID_RULE_EDIT_CURSOR_LEFT_POS].setFrameCount(0);
				}

				if (pSprite3DOffset[M_SPRITE_ID_RULE_EDIT_SELECT_APPEARS + iSelectId].getFrameCount() == 10)
				{
					pSprite3DMotion[M_SPRITE_ID_RULE_EDIT_CURSOR_RIGHT_POS].setFrameCount(1);
				}
				else
				{
					pSprite3DMotion[M_SPRITE_ID_RULE_EDIT_CURSOR_RIGHT_POS].setFrameCount(0);
				}
			}
			else
			{
				pParent.ppGraphicsLayer[8].setIsVisible(false);
			}

			if (iOldState != iState)
			{
				if (iState == 1)
				{
					pSprite3D[0].setAnimationId(28);
					pSprite3D[1].setAnimationId(29);
				}
				else if (iState == -1)
				{
					pSprite3D[0].setAnimationId(27);
					pSprite3D[1].setAnimationId(30);
				}
				else
				{
					pSprite3D[0].setAnimationId(27);
					pSprite3D[1].setAnimationId(29);
				}
			}
			iOldState = iState;
		}
		setRuleEditValue();
	}

	/**
	 * Sets a row's label frame. Id 10 also switches that row's value and number motions to
	 * animation 44, which getBGMNamePosRuleEdit later reads positions from.
	 */
	public void setItemRuleEdit(int iItemNum, int iItemId)
	{
		pSprite3DOffset[M_SPRITE_ID_RULE_EDIT_SELECT_APPEARS + iItemNum].setFrameCount(iItemId);
		if(iItemId == 10)
		{
			pSprite3DMotion[M_SPRITE_ID_RULE_EDIT_VALUE_APPEARS + iItemNum].setAnimationId(44);
			pSprite3DMotion[M_SPRITE_ID_RULE_EDIT_VALUE_APPEARS_NUM + iItemNum].setAnimationId(44);
		}
	}

	/**
	 * Redraws each value row from the stored rule value, choosing the look by the row's item type
	 * in ppiRULE_ITEM.
	 */
	private void setRuleEditValue()
	{
		for (int i = 0 ; i < SDefRuleEdit.ppiRULE_ITEM[SVar.pGameWork.getIRule()].length - 2 ; i++)
		{
			int iValue = SVar.pRuleEdit.getValue(SVar.pGameWork.getIRule(), i);
			// Types 0 and 1 with a stored value of -1 hide the number and show frame 2 instead.
			if ((SDefRuleEdit.ppiRULE_ITEM[SVar.pGameWork.getIRule()][i] == 0 && iValue == -1)
				|| (SDefRuleEdit.ppiRULE_ITEM[SVar.pGameWork.getIRule()][i] == 1 && iValue == -1))
			{
				pSprite3DMotion[i + M_SPRITE_ID_RULE_EDIT_VALUE_APPEARS_NUM].setIsVisible(false);
				pSprite3D[i + SPRITE_ID_RULE_EDIT_VALUE].setFrameCount(2);
			}
			else if (SDefRuleEdit.ppiRULE_ITEM[SVar.pGameWork.getIRule()][i] == 4)
			{
				pSprite3DMotion[i + M_SPRITE_ID_RULE_EDIT_VALUE_APPEARS_NUM].setIsVisible(false);
				// Type 4 is a two-state item: value 0 shows frame 3 and value 1 frame 1. Other
				// values leave the frame unchanged.
				switch (iValue)
				{
					case 0:
					{
						pSprite3D[i + SPRITE_ID_RULE_EDIT_VALUE].setFrameCount(3);
						break;
					}

					case 1:
					{
						pSprite3D[i + SPRITE_ID_RULE_EDIT_VALUE].setFrameCount(1);
						break;
					}
				}
			}
			else
			{
				if(SDefRuleEdit.ppiRULE_ITEM[SVar.pGameWork.getIRule()][i] == 10)
				{
					// Type 10 shows a BGM character name: index 25 maps to frame 27, and any other
					// index n maps to n + 4.
					int index = SVar.pRuleEdit.getSelectedBgmCharacterId(true);
					int tempCount;
					if(index == 25)
					{
						tempCount = 27;
					}
					else
					{
						tempCount = index + 4;
					}
					pSprite3D[i + SPRITE_ID_RULE_EDIT_VALUE].setFrameCount(tempCount);
					pSprite3DMotion[i + M_SPRITE_ID_RULE_EDIT_VALUE_APPEARS_NUM].setIsVisible(false);

				}
				else
				{
					pSprite3D[i + SPRITE_ID_RULE_EDIT_VALUE].setFrameCount(0);
					pSprite3DMotion[i + M_SPRITE_ID_RULE_EDIT_VALUE_APPEARS_NUM].setIsVisible(true);
					pSprite3DNumberFont[i + 0].setIValue(iValue);
					// Digit count by repeated division: 305 becomes 30 (2 digits), then 3 (3
					// digits). Values below 10, negatives included, count as one digit.
					int size = 1;
					while (iValue >= 10)
					{
						iValue = iValue / 10;
						size++;
					}
					pSprite3DNumberFont[i + 0].setIDigitSize(size);
				}
			}
		}
	}

	/**
	 * Switches the value rows and then the two extra rows after them, where n is the rule's item
	 * count minus 2. Row n is selected when iSelectId equals n, and row n+1 when it equals n+1.
	 */
	public void ChangeRuleEdit(int iSelectId)
	{
		for (int i = 0 ; i < SDefRuleEdit.ppiRULE_ITEM[SVar.pGameWork.getIRule()].length - 2 ; i++)
		{
			pXGRMenu3dFunction.changeAnim(	pSprite3DOffset[i + M_SPRITE_ID_RULE_EDIT_SELECT_APPEARS],
									RULE_EDIT_SPRITE_SWITCH_ID_SELECT,
									iSelectId == i ? 0 : 1);
			pXGRMenu3dFunction.changeAnim(	pSprite3D[i + SPRITE_ID_RULE_EDIT_VALUE],
									RULE_EDIT_SPRITE_SWITCH_ID_VALUE,
									iSelectId == i ? 0 : 1);
			pXGRMenu3dFunction.changeAnim(	pSprite3DNumberFont[i + NUM_SPRITE_ID_RULE_EDIT_VALUE],
									RULE_EDIT_SPRITE_SWITCH_ID_VALUE_NUM,
									iSelectId == i ? 0 : 1);
		}
		pXGRMenu3dFunction.changeAnim(	pSprite3DOffset[M_SPRITE_ID_RULE_EDIT_SELECT_APPEARS +
								SDefRuleEdit.ppiRULE_ITEM[SVar.pGameWork.getIRule()].length - 2],
								RULE_EDIT_SPRITE_SWITCH_ID_SELECT,
								iSelectId == SDefRuleEdit.ppiRULE_ITEM[SVar.pGameWork.getIRule()].length - 2 ? 0 : 1);
		pXGRMenu3dFunction.changeAnim(	pSprite3DOffset[M_SPRITE_ID_RULE_EDIT_SELECT_APPEARS +
								SDefRuleEdit.ppiRULE_ITEM[SVar.pGameWork.getIRule()].length - 1],
								RULE_EDIT_SPRITE_SWITCH_ID_SELECT,
								iSelectId != SDefRuleEdit.ppiRULE_ITEM[SVar.pGameWork.getIRule()].length - 1 ? 1 : 0);
	}

	/**
	 * Writes into pTinyRectangle the sum of two positions taken at the same frame, the row's
	 * number motion and animation 36, and then shifts it down one row height per item. Example:
	 * item 2 adds 76 to y.
	 */
	public void getBGMNamePosRuleEdit(TinyRectangle pTinyRectangle, int iItemId)
	{
		byte[] pAnimationData = pSprite3DMotion[iItemId + M_SPRITE_ID_RULE_EDIT_VALUE_APPEARS_NUM].getAnimationSet().getAnimationData(
			pSprite3DMotion[iItemId + M_SPRITE_ID_RULE_EDIT_VALUE_APPEARS_NUM].getAnimationId());
		int iFrameCount = pSprite3DMotion[iItemId + M_SPRITE_ID_RULE_EDIT_VALUE_APPEARS_NUM].getFrameCount();
		ROSprite3D.sSetRectanglePositionFrameCheck(pTinyRectangle, pAnimationData, iFrameCount);
		// The first position is saved because the second call overwrites the rectangle.
		int x = pTinyRectangle.x;
		int y = pTinyRectangle.y;
		pAnimationData = pSprite3DMotion[iItemId + M_SPRITE_ID_RULE_EDIT_VALUE_APPEARS_NUM].getAnimationSet().getAnimationData(36);
		ROSprite3D.sSetRectanglePositionFrameCheck(pTinyRectangle, pAnimationData, iFrameCount);
		pTinyRectangle.x += x;
		pTinyRectangle.y += y;
		pTinyRectangle.y += ((iItemId) * RULE_EDIT_ITEM_SIZE_HEIGHT);
	}

	/**
	 * Lays out the character grid and the three score frames, then hides the buttons, pages and
	 * every digit sprite until ChangeScore fills them.
	 */
	private void initializeScore(GRMenu3d pParent)
	{
		pXGRMenu3dFunction.initializeSprite(	pParent,
										pSprite3DMotion,
										mConstTableCreatorMainMenu.getScoreInitList());

		for (int i = 0 ; i < 22 ; i++)
		{
			// 使用キャラクターデータの場合だけ表示
			int iCharaId = SDefCharacter.piRANKINGID2ID[i];
			// Only characters whose data can be used get a frame, a rank mark and an icon; the
			// rank sprites of the others are removed from the rank motion.
			if (SVar.pLimitManagementData.getIsUsableCharacterData(iCharaId))
			{
				pSprite3DOffset[i + O_SPRITE_ID_SCORE_CHARAFRAME].setIsVisible(true);
				pSprite3DOffset[i + O_SPRITE_ID_SCORE_RANK].setIsVisible(true);

				// Rank 4 with difficulty 2 gets its own frame 6; any other rank r shows frame r +
				// 1.
				if(SVar.pRankingDataKatinuki.getRank(iCharaId) == 4
						&& SVar.pRankingDataKatinuki.getDifficulty(iCharaId) == 2)
				{
					pSprite3DOffset[i + O_SPRITE_ID_SCORE_RANK].setFrameCount(6);
				}
				else
				{
					pSprite3DOffset[i + O_SPRITE_ID_SCORE_RANK].setFrameCount(SVar.pRankingDataKatinuki.getRank(iCharaId)+1);
				}

				// Slot i gets priority 22 - i, so slot 0 has the highest (22) and slot 21 the
				// lowest (1). actScore reverses this near the end of the grid animation.
				pSprite3DOffset[i + O_SPRITE_ID_SCORE_CHARAFRAME].setPriority(21 - i + 1);

				// The icon sprites belong to the common menu object. Attaching them to motion 4
				// makes them move with it, and their frame is the character id itself.
				pSprite3DMotion[M_SPRITE_ID_SCORE_CHARAFRAME_CHARA_ICON_POS].add(pParent.getXGRMenu3dMenuCommon().getSprite3DOffset(i + 0));
				pParent.getXGRMenu3dMenuCommon().getSprite3DOffset(i + 0).setFrameCount(iCharaId);
			}
			else
			{
				pSprite3DMotion[M_SPRITE_ID_SCORE_CHARAFRAME_RANK_POS].remove(
					pSprite3DOffset[i + O_SPRITE_ID_SCORE_RANK]);
			}
		}
		
		for (int i = 0 ; i < SCORE_ITEM_NUM ; i++)
		{
			// Score frame i has icon sprite i from the common menu attached to motion 6+i. Its
			// layer 2+i sits 131*i down (0, 131, 262) and starts hidden.
			pSprite3DMotion[i + M_SPRITE_ID_SCORE_SCOREFRAME_CHARA_ICON_POS].add(pParent.getXGRMenu3dMenuCommon().getSprite3D(i + 0));
			pParent.ppGraphicsLayer[i + M_SPRITE_ID_SCORE_SCOREFRAME_POS + 2].setOffsetY(i * SCORE_MENU_FRAME_SIZE_HEIGHT);
			pParent.ppGraphicsLayer[i + M_SPRITE_ID_SCORE_SCOREFRAME_POS + 2].setIsVisible(false);

			// Score font: 8 zero-padded digits. Time font: 5 zero-padded digits grouped in twos
			// for hours, minutes and seconds.
			pSprite3DNumberFont[i + NUM_SPRITE_ID_SCORE_SCORE].setIDigitSize(SCORE_MENU_SCORE_DIGIT_SIZE);
			pSprite3DNumberFont[i + NUM_SPRITE_ID_SCORE_SCORE].setIsNeedZeroPadding(true);
			pSprite3DNumberFont[i + NUM_SPRITE_ID_SCORE_SCORE].setIAnchor(4);
			pSprite3DNumberFont[i + NUM_SPRITE_ID_SCORE_SCORE].initializeFontSize();

			pSprite3DNumberFont[i + NUM_SPRITE_ID_SCORE_TIME].setIDigitSize(SCORE_MENU_TIME_DIGIT_SIZE);
			pSprite3DNumberFont[i + NUM_SPRITE_ID_SCORE_TIME].setDelimiterDigitSize(2);
			pSprite3DNumberFont[i + NUM_SPRITE_ID_SCORE_TIME].setIsNeedZeroPadding(true);
			pSprite3DNumberFont[i + NUM_SPRITE_ID_SCORE_TIME].setIAnchor(4);
			pSprite3DNumberFont[i + NUM_SPRITE_ID_SCORE_TIME].initializeFontSize();

			pSprite3DNumberFont[i + NUM_SPRITE_ID_SCORE_ITEM_A].setIAnchor(4);
			pSprite3DNumberFont[i + NUM_SPRITE_ID_SCORE_ITEM_A].initializeFontSize();

			pSprite3DNumberFont[i + NUM_SPRITE_ID_SCORE_ITEM_B].setIAnchor(4);
			pSprite3DNumberFont[i + NUM_SPRITE_ID_SCORE_ITEM_B].initializeFontSize();

		}

		pSprite3D[SPRITE_ID_SCORE_RANKING].setIsVisible(false);
		pSprite3D[SPRITE_ID_SCORE_SEND].setIsVisible(false);
		pSprite3D[SPRITE_ID_SCORE_RANKING_PAGE].setIsVisible(false);
		pSprite3D[SPRITE_ID_SCORE_SEISEKI_PAGE].setIsVisible(false);

		for (int i = 0 ; i < MAX_PLACE_REDNUM ; i++)
		{
			pSprite3DOffset[i + O_SPRITE_ID_SCORE_KATINUKI_RANK].setIsVisible(false);
		}

		// MAIN_MENU_ITEM_NUM * 2 is 8, the length of each red digit group.
		for (int i = 0 ; i < MAIN_MENU_ITEM_NUM * 2 ; i++)
		{
			pSprite3DOffset[i + O_SPRITE_ID_SCORE_REDNUM1].setIsVisible(false);
			pSprite3DOffset[i + O_SPRITE_ID_SCORE_REDNUM2].setIsVisible(false);
			pSprite3DOffset[i + O_SPRITE_ID_SCORE_REDNUM3].setIsVisible(false);
			pSprite3DOffset[i + O_SPRITE_ID_SCORE_REDNUM4].setIsVisible(false);
		}

		for (int i = 0 ; i < SCORE_ITEM_NUM - 1 ; i++)
		{
			pSprite3DOffset[i + O_SPRITE_ID_SCORE_BLUENUM1].setIsVisible(false);
			pSprite3DOffset[i + O_SPRITE_ID_SCORE_BLUENUM2].setIsVisible(false);
		}
	}

	/**
	 * Shows the ranking button from its first frame, and hides the send button and the caution.
	 */
	public void dispRankingButton()
	{
		pSprite3D[SPRITE_ID_SCORE_SEND].setIsVisible(false);
		pSprite3D[SPRITE_ID_SCORE_SEND].setIsPlaying(false);

		pSprite3D[SPRITE_ID_SCORE_RANKING].setFrameCount(0);													// 演出のアニメーションをセットしてから
		pSprite3D[SPRITE_ID_SCORE_RANKING].setIsVisible(true);
		pSprite3D[SPRITE_ID_SCORE_RANKING].setIsPlaying(true);

		pSprite3D[SPRITE_ID_SCORE_CAUTION].setIsVisible(false);
		pSprite3D[SPRITE_ID_SCORE_CAUTION].setIsPlaying(false);
	}
	/**
	 * Shows the send button and the caution, both from frame 0, and hides the ranking button.
	 */
	public void dispSendButton()
	{
		pSprite3D[SPRITE_ID_SCORE_RANKING].setIsVisible(false);
		pSprite3D[SPRITE_ID_SCORE_RANKING].setIsPlaying(false);

		pSprite3D[SPRITE_ID_SCORE_SEND].setFrameCount(0);														// 演出のアニメーションをセットしてから
		pSprite3D[SPRITE_ID_SCORE_SEND].setIsVisible(true);
		pSprite3D[SPRITE_ID_SCORE_SEND].setIsPlaying(true);

		pSprite3D[SPRITE_ID_SCORE_CAUTION].setFrameCount(0);
		pSprite3D[SPRITE_ID_SCORE_CAUTION].setIsVisible(true);
		pSprite3D[SPRITE_ID_SCORE_CAUTION].setIsPlaying(true);
	}

	public void hideRankingSendButton()
	{
		pSprite3D[SPRITE_ID_SCORE_RANKING].setIsVisible(false);
		pSprite3D[SPRITE_ID_SCORE_RANKING].setIsPlaying(false);
		pSprite3D[SPRITE_ID_SCORE_SEND].setIsVisible(false);
		pSprite3D[SPRITE_ID_SCORE_SEND].setIsPlaying(false);

		pSprite3D[SPRITE_ID_SCORE_CAUTION].setIsVisible(false);
		pSprite3D[SPRITE_ID_SCORE_CAUTION].setIsPlaying(false);

	}

	/**
	 * Sets the selection sprite's frame to iSelectId. Id 0 is the character grid, ids 1 to 4 are
	 * score tables, and id 5 hides both; setScoreValue then fills the numbers.
	 */
	public void ChangeScore(GRMenu3d pParent, int iSelectId, int iState, boolean isValidSimpleRankingMode)
	{
		pSprite3D[SPRITE_ID_SCORE_SELECT].setFrameCount(iSelectId);
		switch (iSelectId)
		{
			case 0:
			{
				// Restarting motion 3 from frame 0 makes actScore replay the grid layout
				// animation.
				pSprite3DMotion[3].setFrameCount(0);
				for (int i = 0 ; i < 22 ; i++)
				{
					if (SVar.pLimitManagementData.getIsUsableCharacterData(
						SDefCharacter.piRANKINGID2ID[i]))
					{
						pSprite3DOffset[i + O_SPRITE_ID_SCORE_CHARAFRAME].setIsVisible(true);
						pSprite3DOffset[i + O_SPRITE_ID_SCORE_RANK].setIsVisible(true);
						pSprite3DOffset[i + O_SPRITE_ID_SCORE_CHARAFRAME].setPriority(21 - i + 1);
					}
				}
				pParent.ppGraphicsLayer[1].setIsVisible(true);
				hideRankingSendButton();

				pSprite3D[SPRITE_ID_SCORE_RANKING_PAGE].setIsVisible(false);
				pSprite3D[SPRITE_ID_SCORE_SEISEKI_PAGE].setIsVisible(false);
				setScoreFrame(pParent, false, iSelectId);
				break;
			}

			case 1:
			case 2:
			case 3:
			case 4:
			{
				pParent.ppGraphicsLayer[1].setIsVisible(false);
				setScoreFrame(pParent, true, iSelectId);

				// Modes 3 and 4 never show a button when their mode cannot be used. Otherwise
				// state 1 shows send, and simple-ranking mode shows the ranking button.
				if (iSelectId == 3 && !SVar.pLimitManagementData.canUseTokotonFever()
						|| iSelectId == 4 && !SVar.pLimitManagementData.canUseTokotonNazopuyo())
				{
					hideRankingSendButton();
				}
				else if (iState == 1)
				{
					dispSendButton();
				}
				else if (isValidSimpleRankingMode)
				{
					dispRankingButton();
				}
				else
				{
					hideRankingSendButton();
				}

				pSprite3D[SPRITE_ID_SCORE_RANKING_PAGE].setIsVisible(false);
				pSprite3D[SPRITE_ID_SCORE_SEISEKI_PAGE].setIsVisible(false);
				break;
			}

			case 5:
			{
				pParent.ppGraphicsLayer[1].setIsVisible(false);
				setScoreFrame(pParent, false, iSelectId);
				hideRankingSendButton();
				pSprite3D[SPRITE_ID_SCORE_RANKING_PAGE].setIsVisible(false);
				break;
			}
		}

		setScoreValue(iSelectId, iState, isValidSimpleRankingMode);
	}

	/**
	 * Score table n uses frames 3(n-1) to 3(n-1)+2: table 2 shows frames 3, 4 and 5. The frames
	 * only change when bIsVisible is true.
	 */
	private void setScoreFrame(GRMenu3d pParent, boolean bIsVisible, int iSelectId)
	{
		int i = (iSelectId - 1) * SCORE_ITEM_NUM;
		for (int i1 = 0 ; i1 < SCORE_ITEM_NUM ; i1++)
		{
			pParent.ppGraphicsLayer[i1 + M_SPRITE_ID_SCORE_SCOREFRAME_POS + 2].setIsVisible(bIsVisible);
			if (bIsVisible)
			{
				// Rewinding and stopping each frame motion lets actScore start them again one
				// after another.
				pSprite3DMotion[i1 + M_SPRITE_ID_SCORE_SCOREFRAME_POS + 0].setFrameCount(0);
				pSprite3DMotion[i1 + M_SPRITE_ID_SCORE_SCOREFRAME_POS + 0].setIsPlaying(false);

				pSprite3D[i1 + SPRITE_ID_SCORE_SCOREFRAME].setFrameCount(i + i1);		// スコアフレーム
				pSprite3D[i1 + SPRITE_ID_SCORE_SCOREFRAME_ITEM].setFrameCount(i + i1);
			}
		}
	}

	/**
	 * Handles the selection sprite's intro and exit, then animates either the three score frames
	 * (ids 1 to 4) or the character grid (ids 0 and 5).
	 */
	public void actScore(GRMenu3d pParent, int iSelectId, int iState)
	{
		int[] scoreSpriteSwitchIdSelect = mConstTableCreatorMainMenu.getScoreSpriteSwitchIdSelect();
		if (this.bBegin)
		{
			// When the selection sprite's intro animation finishes, it switches to the second
			// animation of the pair and holds the selected frame.
			if (pSprite3D[SPRITE_ID_SCORE_SELECT].getIsFinished())
			{
				pXGRMenu3dFunction.changeAnim(	pSprite3D[SPRITE_ID_SCORE_SELECT],
										scoreSpriteSwitchIdSelect,
										1);
				pSprite3D[SPRITE_ID_SCORE_SELECT].setIsPlaying(false);
				pSprite3D[SPRITE_ID_SCORE_SELECT].setFrameCount(iSelectId);
				this.bBegin = false;
			}
		}
		if (this.bEnd)
		{
			// The exit first switches back to the first animation at frame 10, then steps it back
			// one frame per call and ends at 0.
			if (pSprite3D[SPRITE_ID_SCORE_SELECT].getAnimationId() == scoreSpriteSwitchIdSelect[1])
			{
				pXGRMenu3dFunction.changeAnim(	pSprite3D[SPRITE_ID_SCORE_SELECT],
										scoreSpriteSwitchIdSelect,
										0);
				pSprite3D[SPRITE_ID_SCORE_SELECT].setIsPlaying(false);
				pSprite3D[SPRITE_ID_SCORE_SELECT].setFrameCount(10);
			}
			else
			{
				if (pSprite3D[SPRITE_ID_SCORE_SELECT].getFrameCount() == 0)
				{
					this.bEnd = false;
				}
				else
				{
					pSprite3D[SPRITE_ID_SCORE_SELECT].setFrameCount(
						pSprite3D[SPRITE_ID_SCORE_SELECT].getFrameCount() - 1);
				}
			}
		}
		switch (iSelectId)
		{
			case 1:
			case 2:
			case 3:
			case 4:
			{
				// Chains the frames: motion 0 starts at frame 0, motion 1 once motion 0 reaches
				// frame 4, and motion 2 once motion 1 reaches frame 4. Nothing more happens once
				// motion 2 plays.
				if (!pSprite3DMotion[2].getIsPlaying())
				{
					if (pSprite3DMotion[0].getFrameCount() == 0)
					{
						pSprite3DMotion[0].setIsPlaying(true);
					}
					else if (pSprite3DMotion[0].getFrameCount() == 4)
					{
						pSprite3DMotion[1].setIsPlaying(true);
					}
					else if (pSprite3DMotion[1].getFrameCount() == 4)
					{
						pSprite3DMotion[2].setIsPlaying(true);
					}
				}
				break;
			}

			default:
			{
				// The grid is placed from motion 3's frame until its last frame. Frames 0 to 9
				// spread columns out, frame 10 fixes X, frames 11 to 17 spread rows, and later
				// frames use the final cell positions.
				if (pSprite3DMotion[3].getFrameCount() < pSprite3DMotion[3].getMaxFrameCount() - 1)
				{
					int iFrameCounr = pSprite3DMotion[3].getFrameCount();
					for (int i = 0 ; i < 22 ; i++)
					{
						int iTempX ,
							iTempY ;
						if (iFrameCounr <= 9)
						{
							// A temporary sprite receives the position motion 3's animation gives
							// at this frame; only its draw X or Y is read.
							ROSprite3D pSprite3DTemp = new ROSprite3D();
							ROSprite3D.sSetSpritePosition2(pSprite3DTemp,
								pSprite3DMotion[3].getAnimationSet().getAnimationData(
									pSprite3DMotion[3].getAnimationId()),
								iFrameCounr);
							// Column c = i % 4 is spread evenly over the gap between the sampled X
							// and 260.
							iTempX = (int) ((i % 4)
								* ((260.0F - pSprite3DTemp.getDrawX()) / 3.0F));
							iTempY = 0;
						}
						else if (iFrameCounr == 10)
						{
							iTempX = SCORE_MENU_CHAR_SIZE_WIDTH * (i % 4);
							iTempY = 0;
						}
						else if (iFrameCounr >= 11 && iFrameCounr <= 17)
						{
							iTempX = SCORE_MENU_CHAR_SIZE_WIDTH * (i % 4);
							ROSprite3D pSprite3DTemp = new ROSprite3D();
							ROSprite3D.sSetSpritePosition2(pSprite3DTemp,
								pSprite3DMotion[3].getAnimationSet().getAnimationData(
									pSprite3DMotion[3].getAnimationId()),
								iFrameCounr);
							// Row r = i / 4 is spread over the gap between the sampled Y and -146,
							// and lower rows move further.
							iTempY = (int) ((5 - (i/4))
								* ((-146.0F - pSprite3DTemp.getDrawY()) / 5.0F));
						}
						else
						{
							iTempX = (SCORE_MENU_CHAR_SIZE_WIDTH * (i % 4));
							// Final cell: slot 6 is column 2, row 1, so it ends at X 172 and Y
							// -(5-1)*64 = -256.
							iTempY = -((5 - (i / 4)) * SCORE_MENU_CHAR_SIZE_HEIGHT);
						}
						pSprite3DOffset[i + O_SPRITE_ID_SCORE_CHARAFRAME].setOffset(iTempX, iTempY);
						// Rank marks and icons move only for usable characters, since only those
						// are attached and visible.
						if (SVar.pLimitManagementData.getIsUsableCharacterData(
							SDefCharacter.piRANKINGID2ID[i]))
						{
							pSprite3DOffset[i + O_SPRITE_ID_SCORE_RANK].setOffset(iTempX, iTempY);

							pParent.getXGRMenu3dMenuCommon().getSprite3DOffset(i + 0).setOffset(iTempX, iTempY);
						}
					}

					// Two frames before the end, priorities change from 22 - i to i + 1, reversing
					// the draw order of the grid.
					if (pSprite3DMotion[3].getFrameCount() == pSprite3DMotion[3].getMaxFrameCount() - 2)
					{
						for (int i = 0 ; i < 22 ; i++)
						{
							pSprite3DOffset[i + O_SPRITE_ID_SCORE_CHARAFRAME].setPriority(
								i + 1);
						}
					}
				}
				break;
			}
		}
	}

	/**
	 * For ids 1 to 4 it loads either local records (state 0) or server results (state 1) into the
	 * three rows. It then sets how values A and B are drawn, and hides every red, blue and
	 * katinuki digit.
	 */
	private void setScoreValue(int iSelectId, int iState, boolean isValidSimpleRankingMode)
	{
		int i1;
		boolean[] isUnsent = new boolean[3];

		switch (iSelectId)
		{
			case 1:
			{
				if (iState == 0)
				{
					for (int i = 0 ; i < SCORE_ITEM_NUM ; i++)
					{
						setScoreValueLocal(	i,
										SVar.pRankingDataTokotai.getScore(i),
										SVar.pRankingDataTokotai.getPlayTime(i),
										SVar.pRankingDataTokotai.getKatinuki(i),
										SVar.pRankingDataTokotai.getMaxChain(i),
										iState );
					}
				}
				else if (iState == 1)
				{
					if (isValidSimpleRankingMode)
					{
						for (int i = 0 ; i < SCORE_ITEM_NUM ; i++)
						{
							// In simple-ranking mode the rows for mode n come from SVar.mRanking
							// entries 3(n-1) to 3(n-1)+2. Value A gets the ranking, value B the
							// total number of people, and no time is shown.
							setScoreValueLocal(	i,
											SVar.mRanking.getServerScore(i),
											0,
											SVar.mRanking.getRanking(i),
											SVar.mRanking.getTotalNumberOfPeople(i),
											iState );
						}
					}
					else
					{
						for (int i = 0 ; i < SCORE_ITEM_NUM ; i++)
						{
							// Without simple ranking, value A gets the total number of people and
							// value B the ranking, both from the mode's own ranking data.
							setScoreValueLocal(	i,
											SVar.pRankingDataTokotai.getServerScore(i),
											0,
											SVar.pRankingDataTokotai.getTotalNumberOfPeople(i),
											SVar.pRankingDataTokotai.getRanking(i),
											iState );
						}
					}
				}
				break;
			}

			case 2:
			{
				if (iState == 0)
				{
					for (int i = 0 ; i < SCORE_ITEM_NUM ; i++)
					{
						setScoreValueLocal(	i,
										SVar.pRankingDataTokopuyo.getScore(i),
										SVar.pRankingDataTokopuyo.getPlayTime(i),
										SVar.pRankingDataTokopuyo.getLevel(i),
										SVar.pRankingDataTokopuyo.getErasesPuyo(i),
										iState );
					}
				}
				else if (iState == 1)
				{
					if (isValidSimpleRankingMode)
					{
						for (int i = 3 ; i < 6 ; i++)
						{
							i1 = i - 3;
							setScoreValueLocal(	i1,
											SVar.mRanking.getServerScore(i),
											0,
											SVar.mRanking.getRanking(i),
											SVar.mRanking.getTotalNumberOfPeople(i),
											iState );
						}
					}
					else
					{
						for (int i = 0 ; i < SCORE_ITEM_NUM ; i++)
						{
							setScoreValueLocal(	i,
											SVar.pRankingDataTokopuyo.getServerScore(i),
											0,
											SVar.pRankingDataTokopuyo.getTotalNumberOfPeople(i),
											SVar.pRankingDataTokopuyo.getRanking(i),
											iState );
						}
					}
				}
				break;
			}

			case 3:
			{
				if (iState == 0)
				{
					for (int i = 0 ; i < SCORE_ITEM_NUM ; i++)
					{
						setScoreValueLocal(	i,
										SVar.pRankingDataTokofea.getScore(i),
										SVar.pRankingDataTokofea.getPlayTime(i),
										SVar.pRankingDataTokofea.getLevel(i),
										SVar.pRankingDataTokofea.getSeedDigestion(i),
										iState );
					}
				}
				else if (iState == 1)
				{
					if (isValidSimpleRankingMode)
					{
						for (int i = 6 ; i < 9 ; i++)
						{
							i1 = i - 6;
							setScoreValueLocal(	i1,
											SVar.mRanking.getServerScore(i),
											0,
											SVar.mRanking.getRanking(i),
											SVar.mRanking.getTotalNumberOfPeople(i),
											iState );
						}
					}
					else
					{
						for (int i = 0 ; i < SCORE_ITEM_NUM ; i++)
						{
							setScoreValueLocal(	i,
											SVar.pRankingDataTokofea.getServerScore(i),
											0,
											SVar.pRankingDataTokofea.getTotalNumberOfPeople(i),
											SVar.pRankingDataTokofea.getRanking(i),
											iState );
						}
					}
				}
				break;
			}

			case 4:
			{
				if (iState == 0)
				{
					for (int i = 0 ; i < SCORE_ITEM_NUM ; i++)
					{
						setScoreValueLocal(	i,
										SVar.pRankingDataTokonazo.getScore(i),
										SVar.pRankingDataTokonazo.getPlayTime(i),
										SVar.pRankingDataTokonazo.getLevel(i),
										SVar.pRankingDataTokonazo.getClearProblems(i),
										iState );
					}
				}
				else if (iState == 1)
				{
					if (isValidSimpleRankingMode)
					{
						for (int i = 9 ; i < 12 ; i++)
						{
							i1 = i - 9;
							setScoreValueLocal(	i1,
											SVar.mRanking.getServerScore(i),
											0,
											SVar.mRanking.getRanking(i),
											SVar.mRanking.getTotalNumberOfPeople(i),
											iState );
						}
					}
					else
					{
						for (int i = 0 ; i < SCORE_ITEM_NUM ; i++)
						{
							setScoreValueLocal(	i,
											SVar.pRankingDataTokonazo.getServerScore(i),
											0,
											SVar.pRankingDataTokonazo.getTotalNumberOfPeople(i),
											SVar.pRankingDataTokonazo.getRanking(i),
											iState );
						}
					}
				}
				break;
			}
		}

		if (iState == 0)
		{
			for (int i = 0 ; i < SCORE_ITEM_NUM; i++)
			{
				// Removing and then adding the time font keeps it attached exactly once, however
				// often the state-0 path runs.
				pSprite3DMotion[i + M_SPRITE_ID_SCORE_SCOREFRAME_TIME_POS].remove(
					pSprite3DNumberFont[i + NUM_SPRITE_ID_SCORE_TIME]);
				pSprite3DMotion[i + M_SPRITE_ID_SCORE_SCOREFRAME_A_POS].setIsVisible(true);
				pSprite3DMotion[i + M_SPRITE_ID_SCORE_SCOREFRAME_B_POS].setIsVisible(true);
				pSprite3DMotion[i + M_SPRITE_ID_SCORE_SCOREFRAME_A_POS].setFrameCount(3);
				pSprite3DMotion[i + M_SPRITE_ID_SCORE_SCOREFRAME_B_POS].setFrameCount(4);
				// Local values are shown with only as many digits as they need, at most 4, without
				// padding.
				setScareIDigitSize(pSprite3DNumberFont[i + NUM_SPRITE_ID_SCORE_ITEM_A]);
				pSprite3DNumberFont[i + NUM_SPRITE_ID_SCORE_ITEM_A].setIsNeedZeroPadding(false);
				setScareIDigitSize(pSprite3DNumberFont[i + NUM_SPRITE_ID_SCORE_ITEM_B]);
				pSprite3DNumberFont[i + NUM_SPRITE_ID_SCORE_ITEM_B].setIsNeedZeroPadding(false);
				pSprite3DMotion[i + M_SPRITE_ID_SCORE_SCOREFRAME_TIME_POS].add(
					pSprite3DNumberFont[i + NUM_SPRITE_ID_SCORE_TIME]);
			}
		}
		else if (iState == 1)
		{
			if (isValidSimpleRankingMode)
			{
				for (int i = 0 ; i < SCORE_ITEM_NUM ; i++)
				{
					if (isUnsent[i])
					{
						pSprite3D[i + SPRITE_ID_SCORE_SCOREFRAME_ITEM].setFrameCount(13);
						pSprite3DMotion[i + M_SPRITE_ID_SCORE_SCOREFRAME_A_POS].setIsVisible(false);
						pSprite3DMotion[i + M_SPRITE_ID_SCORE_SCOREFRAME_B_POS].setIsVisible(false);
					}
					else
					{
						pSprite3D[i + SPRITE_ID_SCORE_SCOREFRAME_ITEM].setFrameCount(14);
						pSprite3DMotion[i + M_SPRITE_ID_SCORE_SCOREFRAME_A_POS].setIsVisible(true);
						pSprite3DMotion[i + M_SPRITE_ID_SCORE_SCOREFRAME_B_POS].setIsVisible(true);
						pSprite3DMotion[i + M_SPRITE_ID_SCORE_SCOREFRAME_A_POS].setFrameCount(5);
						pSprite3DMotion[i + M_SPRITE_ID_SCORE_SCOREFRAME_B_POS].setFrameCount(6);
						pSprite3DNumberFont[i + NUM_SPRITE_ID_SCORE_ITEM_A].setIDigitSize(
							SCORE_MENU_PEOPLE_DIGIT_SIZE);
						pSprite3DNumberFont[i + NUM_SPRITE_ID_SCORE_ITEM_A].setIsNeedZeroPadding(
							true);
						pSprite3DNumberFont[i + NUM_SPRITE_ID_SCORE_ITEM_B].setIDigitSize(
							SCORE_MENU_PEOPLE_DIGIT_SIZE);
						pSprite3DNumberFont[i + NUM_SPRITE_ID_SCORE_ITEM_B].setIsNeedZeroPadding(
							true);
					}
					// Server rows show no time, so the time font is detached from its motion.
					pSprite3DMotion[i + M_SPRITE_ID_SCORE_SCOREFRAME_TIME_POS].remove(
						pSprite3DNumberFont[i + NUM_SPRITE_ID_SCORE_TIME]);
				}
			}
			else
			{
				for (int i = 0 ; i < SCORE_ITEM_NUM ; i++)
				{
					// Server rows use item frame 12, value frames 5 and 6, and 8 zero-padded
					// digits for both values.
					pSprite3D[i + SPRITE_ID_SCORE_SCOREFRAME_ITEM].setFrameCount(12);
					pSprite3DMotion[i + M_SPRITE_ID_SCORE_SCOREFRAME_A_POS].setFrameCount(5);
					pSprite3DMotion[i + M_SPRITE_ID_SCORE_SCOREFRAME_B_POS].setFrameCount(6);
					pSprite3DNumberFont[i + NUM_SPRITE_ID_SCORE_ITEM_A].setIDigitSize(
						SCORE_MENU_PEOPLE_DIGIT_SIZE);
					pSprite3DNumberFont[i + NUM_SPRITE_ID_SCORE_ITEM_A].setIsNeedZeroPadding(
						true);
					pSprite3DNumberFont[i + NUM_SPRITE_ID_SCORE_ITEM_B].setIDigitSize(
						SCORE_MENU_PEOPLE_DIGIT_SIZE);
					pSprite3DNumberFont[i + NUM_SPRITE_ID_SCORE_ITEM_B].setIsNeedZeroPadding(
						true);
					pSprite3DMotion[i + M_SPRITE_ID_SCORE_SCOREFRAME_TIME_POS].remove(
						pSprite3DNumberFont[i + NUM_SPRITE_ID_SCORE_TIME]);
				}
			}
		}

		// Both branches hide the same digit sprites, so after this call no katinuki, red or blue
		// digit is shown for any selection.
		if (iSelectId == 0)
		{
			for (i1 = 0 ; i1 < SCORE_MENU_PEOPLE_DIGIT_SIZE ; i1++)
			{
				pSprite3DOffset[i1 + O_SPRITE_ID_SCORE_KATINUKI_RANK].setIsVisible(false);
			}
			for (i1 = 0 ; i1 < SCORE_MENU_SCORE_DIGIT_SIZE ; i1++)
			{
				pSprite3DOffset[i1 + O_SPRITE_ID_SCORE_REDNUM1].setIsVisible(false);
				pSprite3DOffset[i1 + O_SPRITE_ID_SCORE_REDNUM2].setIsVisible(false);
				pSprite3DOffset[i1 + O_SPRITE_ID_SCORE_REDNUM3].setIsVisible(false);
				pSprite3DOffset[i1 + O_SPRITE_ID_SCORE_REDNUM4].setIsVisible(false);
			}
			for (i1 = 0 ; i1 < MAX_PLACE_BLUENUM ; i1++)
			{
				pSprite3DOffset[i1 + O_SPRITE_ID_SCORE_BLUENUM1].setIsVisible(false);
				pSprite3DOffset[i1 + O_SPRITE_ID_SCORE_BLUENUM2].setIsVisible(false);
			}
		}
		else

		{
			for (i1 = 0 ; i1 < SCORE_MENU_PEOPLE_DIGIT_SIZE ; i1++)
			{
				pSprite3DOffset[i1 + O_SPRITE_ID_SCORE_KATINUKI_RANK].setIsVisible(false);
			}
			for (i1 = 0 ; i1 < SCORE_MENU_SCORE_DIGIT_SIZE ; i1++)
			{
				pSprite3DOffset[i1 + O_SPRITE_ID_SCORE_REDNUM1].setIsVisible(false);
				pSprite3DOffset[i1 + O_SPRITE_ID_SCORE_REDNUM2].setIsVisible(false);
				pSprite3DOffset[i1 + O_SPRITE_ID_SCORE_REDNUM3].setIsVisible(false);
				pSprite3DOffset[i1 + O_SPRITE_ID_SCORE_REDNUM4].setIsVisible(false);
			}
			for (i1 = 0 ; i1 < MAX_PLACE_BLUENUM ; i1++)
			{
				pSprite3DOffset[i1 + O_SPRITE_ID_SCORE_BLUENUM1].setIsVisible(false);
				pSprite3DOffset[i1 + O_SPRITE_ID_SCORE_BLUENUM2].setIsVisible(false);
			}
		}

	}

	// ---------------------------------------------------------
	// 数値を桁ごとのスプライトに右寄せで表示する
	// ---------------------------------------------------------
	private void setNumSpriteOffset(	int iOffsetID,
								int iValue,
								int iMaxPlace
							)
	{

		// Worked example with iMaxPlace 8 and value 305: the last three slots 7, 6 and 5 get
		// digits 5, 0 and 3. Their X offsets are 84-60 = 24, 12 and 0, so the shown digits start
		// at X 0.
		for (int i = 0 ; i < iMaxPlace ; i++)
		{
			pSprite3DOffset[iOffsetID + i].setIsVisible(false);
		}
		int place = getPlaceNum(iValue);
		if (place <= 0)
		{
			place = 1;
		}

		int point = iMaxPlace - 1;
		int copyValue = iValue;
		for (int i = 0 ; i < place ; i++)
		{
			int showNum = copyValue % 10;
			copyValue = copyValue / 10;
			pSprite3DOffset[point - i + iOffsetID].setFrameCount(showNum);
			pSprite3DOffset[point - i + iOffsetID].setIsVisible(true);
		}
		for (int i = 0 ; i < place ; i++)
		{
			pSprite3DOffset[point - i + iOffsetID].setOffsetX(
				(((point - i) * NUM_PLACE_WIDTH)
					 - ((iMaxPlace - place) * NUM_PLACE_WIDTH)));
		}

	}

	// ---------------------------------------------------------
	// 桁ごとのスプライトをまとめて横にずらす
	// ---------------------------------------------------------
	private void setOffsetXSpriteOffset(int iOffsetID, int iOffsetX, int iMaxPlace)
	{
		// Adds iOffsetX to every slot in the group, hidden ones included, on top of the offset
		// each already has.
		for (int i = 0 ; i < iMaxPlace ; i++)
		{
			pSprite3DOffset[iOffsetID + i].setOffsetX(pSprite3DOffset[iOffsetID + i].getOffsetX() + iOffsetX);
		}
	}

	/**
	 * Decimal digit count by repeated division: 0 and any value from -9 to 9 give 1, and 305 gives
	 * 3.
	 */
	private int getPlaceNum(int iValue)
	{
		int place = 1;
		do
		{
			iValue = iValue / 10;
			if (iValue == 0)
			{
				return place;
			}
			place++;
		}
		while (true);
	}

	// ---------------------------------------------------------
	// すうじの桁数にあわせる
	// ---------------------------------------------------------
	private void setScareIDigitSize(ROSprite3DNumberFont pSprite3DNumberFont)
	{
		// Digit count of the font's current value, capped at 4: 12345 is drawn with 4 digits. The
		// value must already be set, so setScoreValueLocal has to run first.
		int iValue = pSprite3DNumberFont.getIValue(),
			place = 1;
		do
		{
			iValue = iValue / 10;
			if (iValue == 0)
			{
				break;
			}
			place++;
		}
		while (true);
		if (place > SCORE_MENU_ITEM_DIGIT_SIZE)
		{
			place = SCORE_MENU_ITEM_DIGIT_SIZE;
		}
		pSprite3DNumberFont.setIDigitSize(place);
	}

	// ---------------------------------------------------------
	// 選択したアイテムIDの番号を入れてそのスコアを表示する
	// ---------------------------------------------------------
	private void setScoreValueLocal(	int iItem,
								int iScore,
								long lTime,
								int iValue1,
								int iValue2,
								int iState )
	{
		// Caps the score and time, converts the time into an h-mm-ss number for the time font, and
		// caps values A and B by state (4-digit cap for state 0, 8-digit cap for state 1).
		int i;
		if (iScore > SCORE_MENU_SCORE_MAX)
		{
			iScore = SCORE_MENU_SCORE_MAX;
		}
		pSprite3DNumberFont[iItem + 0].setIValue(iScore);

		if (lTime > SCORE_MENU_TIME_MAX)
		{
			lTime = SCORE_MENU_TIME_MAX;
		}

		// Times above 9:59:59 switch the time font to 6 digits and character offset 0.
		if (lTime > SCORE_MENU_TIME_FIVE_COLUMNS)
		{
			pSprite3DNumberFont[iItem + 3].setIDigitSize(6);
			pSprite3DNumberFont[iItem + 3].setOffsetCharacter(0);
		}
		else
		{
			pSprite3DNumberFont[iItem + 3].setIDigitSize(5);
			pSprite3DNumberFont[iItem + 3].setOffsetCharacter(1);
		}

		i = 0;
		if (lTime != 0)
		{
			// Example: 3723000 becomes 3723 s, which is 1 h, 2 min, 3 s, so the font gets 1*10000
			// + 2*100 + 3 = 10203. A time of 0 is shown as 0.
			lTime = (lTime / 1000);
			i = ((int) ((lTime % 3600) / 60) * 100)
				+ ((int) (lTime % 60))
				+ (((int) (lTime / 3600)) * 10000);
		}
		pSprite3DNumberFont[iItem + 3].setIValue(i);

		if (iState == 0)
		{
			if (iValue1 > SCORE_MENU_ITEM_MAX)
			{
				iValue1 = SCORE_MENU_ITEM_MAX;
			}
			if (iValue2 > SCORE_MENU_ITEM_MAX)
			{
				iValue2 = SCORE_MENU_ITEM_MAX;
			}
		}
		else if (iState == 1)
		{
			if (iValue1 > SCORE_MENU_PEOPLE_MAX)
			{
				iValue1 = SCORE_MENU_PEOPLE_MAX;
			}
			if (iValue2 > SCORE_MENU_PEOPLE_MAX)
			{
				iValue2 = SCORE_MENU_PEOPLE_MAX;
			}
		}

		pSprite3DNumberFont[iItem + 6].setIValue(iValue1);
		pSprite3DNumberFont[iItem + 9].setIValue(iValue2);
	}

	/**
	 * Places connect layers 2 and 3 at 0 and 70 (hidden), and layers 4 to 8 with offsets 0 to 4 at
	 * 58 px steps. The lower explanation is stopped and the change sprite hidden.
	 */
	private void initializeConnect(GRMenu3d pParent)
	{
		pXGRMenu3dFunction.initializeSprite(	pParent,
										pSprite3DMotion,
										mConstTableCreatorMainMenu.getConnectInitList());

		for (int i = 1 + 1 ; i < 2 + 2 ; i++)
		{
			pParent.ppGraphicsLayer[i].setOffsetY((i - 2) * NR_OFFSET_Y_HITOPUYO_MENU_ITEM);
			pParent.ppGraphicsLayer[i].setIsVisible(false);
		}

		for (int i = 1 + 3 ; i < 4 + 5 ; i++)
		{
			pParent.ppGraphicsLayer[i].setOffsetY((i - 4) * CONNECT_BER_INTERVAL);

			pSprite3DOffset[(i - 4)].setOffsetY((i - 4) * 58);

		}

		pSprite3D[SPRITE_ID_CONNECT_LOWER_EXPLANATION].setIsPlaying(false);
		pSprite3D[SPRITE_ID_CONNECT_CHANGE].setIsVisible(false);

	}

	/**
	 * Rebuilds the pack helper's connect view, passing 5 as its last argument when gsNewsState is
	 * 1 and 2 otherwise.
	 */
	void nrReInitializeConnectForDc(GRMenu3d parent, int gsNewsState) {
		this.nrXGRMenu3dMainMenuForDc.initialize(parent, false, false, false,
												(gsNewsState == 1 ? 5 : 2));
	}

	/**
	 * Only state 0 does anything: it shows layers 2 and 3 and switches sprites 0/1 and 2/3 between
	 * selected and unselected.
	 */
	public void ChangeConnect(GRMenu3d pParent, int iSelectId, int iState)
	{
		switch (iState)
		{
			case 0:
			{
				for (int i = 0 ; i < 2 ; i++)
				{
					pParent.ppGraphicsLayer[i + 2].setIsVisible(true);
					pXGRMenu3dFunction.changeAnim(	pSprite3D[i + 0],
											mConstTableCreatorMainMenu.getConnectSpriteSwitchIdSelect(),
											iSelectId == i ? 0 : 1);
					pXGRMenu3dFunction.changeAnim(	pSprite3D[i + 2],
											CONNECT_SPRITE_MOTION_SWITCH_ID_SELECT,
											iSelectId == i ? 0 : 1);
				}

				break;
			}
		}
	}

	public void actConnect(int iSelectId, int iState, int nrSelectedOpenButton)
	{
		// Which motion groups animate depends on iState. Any state other than 0, 1 or 2 leaves
		// zero items, and then the intro never ends through this method.
		int iItemCount = 0;
		int iSpriteId1 = 0;
		int iSpriteId2 = NR_SPRITE_NONE;

		switch (iState)
		{
			case 0:
			{
				iItemCount = CONNECT_MENU_ITEM_NUM;
				iSpriteId1 = M_SPRITE_ID_CONNECT_APPEARS_ITEM;
				break;
			}

			case 1:
			{
				// State 1 shows at most two items even when the implement level allows more; state
				// 2 uses the full count from piRULE_NUM.
				iItemCount = piRULE_NUM[SVar.pLimitManagementData.getImplementLevel(false)];
				if (iItemCount > CONNECT_MENU_ITEM_NUM)
				{
					iItemCount = CONNECT_MENU_ITEM_NUM;
				}
				iSpriteId1 = M_SPRITE_ID_CONNECT_STATE_APPEARS_EXPLANATION;
				iSpriteId2 = M_SPRITE_ID_CONNECT_STATE_APPEARS_ITEM;

				for (int i = 0 ; i < iItemCount ; i++)
				{
					// A bar is highlighted only when the open buttons are not focused
					// (nrSelectedOpenButton 0). Value 1 highlights the pack open button and 2 the
					// all-open button.
					if(iSelectId == i && nrSelectedOpenButton == 0)
					{
						pXGRMenu3dFunction.changeAnim(pSprite3D[i + SPRITE_ID_CONNECT_STATE_ITEM_BAR],
								CONNECT_SPRITE_SWITCH_ID_SELECT_BER,
								0);

						pXGRMenu3dFunction.changeAnim(pSprite3D[i + SPRITE_ID_CONNECT_STATE_EXPLANATION_BAR],
								CONNECT_SPRITE_SWITCH_ID_EXPLANATION_BAR,
								0);
					}
					else
					{
						pXGRMenu3dFunction.changeAnim(pSprite3D[i + SPRITE_ID_CONNECT_STATE_ITEM_BAR],
								CONNECT_SPRITE_SWITCH_ID_SELECT_BER,
								1);

						pXGRMenu3dFunction.changeAnim(pSprite3D[i + SPRITE_ID_CONNECT_STATE_EXPLANATION_BAR],
								CONNECT_SPRITE_SWITCH_ID_EXPLANATION_BAR,
								1);
					}
				}
				
				nrXGRMenu3dMainMenuForDc.changeAnimAllOpenButton(nrSelectedOpenButton == 2);
				nrXGRMenu3dMainMenuForDc.changeAnimPackOpenButton(nrSelectedOpenButton == 1);
				
				break;
			}

			case 2:
			{
				iItemCount = piRULE_NUM[SVar.pLimitManagementData.getImplementLevel(true)];
				iSpriteId1 = M_SPRITE_ID_CONNECT_STATE_APPEARS_EXPLANATION;
				iSpriteId2 = M_SPRITE_ID_CONNECT_STATE_APPEARS_ITEM;

				for (int i = 0 ; i < iItemCount ; i++)
				{
					if(iSelectId == i && nrSelectedOpenButton == 0)
					{
						pXGRMenu3dFunction.changeAnim(pSprite3D[i + SPRITE_ID_CONNECT_STATE_ITEM_BAR],
								CONNECT_SPRITE_SWITCH_ID_SELECT_BER,
								0);

						pXGRMenu3dFunction.changeAnim(pSprite3D[i + SPRITE_ID_CONNECT_STATE_EXPLANATION_BAR],
								CONNECT_SPRITE_SWITCH_ID_EXPLANATION_BAR,
								0);
					}
					else
					{
						pXGRMenu3dFunction.changeAnim(pSprite3D[i + SPRITE_ID_CONNECT_STATE_ITEM_BAR],
								CONNECT_SPRITE_SWITCH_ID_SELECT_BER,
								1);

						pXGRMenu3dFunction.changeAnim(pSprite3D[i + SPRITE_ID_CONNECT_STATE_EXPLANATION_BAR],
								CONNECT_SPRITE_SWITCH_ID_EXPLANATION_BAR,
								1);
					}
				}
				
				nrXGRMenu3dMainMenuForDc.changeAnimAllOpenButton(nrSelectedOpenButton == 2);
				nrXGRMenu3dMainMenuForDc.changeAnimPackOpenButton(nrSelectedOpenButton == 1);

				break;
			}
		}

		if (this.bBegin || this.bEnd)
		{
			
			boolean isCompletedBegining = false;
			// -----------------------------------------------
			// 0番目のアイテムのマックスフレームを先に取得
			// しておく
			// -----------------------------------------------
			int maxFrameCount1 = pSprite3DMotion[iSpriteId1].getMaxFrameCount();
			// Example with a first-motion length of 10 and two items: the last item's frame is
			// counter - 2, so the intro is complete once the counter reaches 13.
			for (int i = 0 ; i < iItemCount ; i++)
			{
				int frameCount = (this.iIntroductioncount - (i * NR_INTERVAL_FRAME_COUNT));

				if (this.bBegin) {
					// -----------------------------------------------
					// スプライトの終了フレームが最後に上書きされる前に
					// isCompletedBegining を更新しておく
					// --------------------------------------------
					if (i == iItemCount - 1) {
						// Tested before clamping, because after clamping the frame can never
						// exceed the maximum.
						if (maxFrameCount1 < frameCount) {
							isCompletedBegining = true;
						}
					}
				}

				if (frameCount < 0) {
					frameCount = 0;
				} else if (maxFrameCount1 < frameCount) {
					frameCount = maxFrameCount1;
				}
				pSprite3DMotion[i + iSpriteId1].setFrameCount(frameCount);

				try {
					// The pack open button follows the item whose index equals the open level.
					// Platforms that do not support it throw, and then the sync is skipped.
					if (i == SVar.pLimitManagementData.getOpenLevel()) {
						nrXGRMenu3dMainMenuForDc.setFrameCountForPackOpenButtonMotion(frameCount);
					}
				} catch(UnsupportedOnThisPlatformException e) {
					// なにもしない
				}
			}

			if (iSpriteId2 != NR_SPRITE_NONE)
			{
				// Every item also drives motion i + 7, the highlight group, at the same frame as
				// its state item.
				int maxFrameCount2 = pSprite3DMotion[iSpriteId2].getMaxFrameCount();
				for (int i = 0 ; i < iItemCount ; i++)
				{
					int frameCount = (this.iIntroductioncount - (i * NR_INTERVAL_FRAME_COUNT));
					if (frameCount < 0)
					{
						frameCount = 0;
					}
					else if (maxFrameCount2 < frameCount)
					{
						frameCount = maxFrameCount2;
					}
					pSprite3DMotion[i + iSpriteId2].setFrameCount(frameCount);
					pSprite3DMotion[i +7].setFrameCount(frameCount);

					// ---------------------------------------------------------------------------
					// 開放ボタンとDC背景のアニメーションを先頭アイテムのフレームに同期させる
					// ---------------------------------------------------------------------------
					if(i == 0)
					{
						// The DC background and all-open button follow item 0's frame in the
						// second group.
						nrXGRMenu3dMainMenuForDc.setFrameCountForCurrentDcBgMotion(frameCount);
						nrXGRMenu3dMainMenuForDc.setFrameCountForAllOpenButtonMotion(frameCount);
					}
				}
			}

			if (this.bBegin)
			{
				this.iIntroductioncount++;
				if (isCompletedBegining)
				{
					this.bBegin = false;
					pSprite3D[SPRITE_ID_CONNECT_PUYO].setIsPlaying(true);
				}
			}
			else if (this.bEnd)
			{
				this.iIntroductioncount--;
				// The exit ends one step below zero, so its last call has already drawn frame 0
				// for every item.
				if (this.iIntroductioncount < 0)
				{
					this.bEnd = false;
				}
			}
		}
	}

	/**
	 * Restarts the intro and switches between the list view (state 0) and the two detail views (1
	 * and 2). The detail views differ only in animation ids and subtitle frame, and show the
	 * parent's DC layer.
	 */
	public void setConnectState(GRMenu3d parent, int iState)
	{
		reset();
		switch (iState)
		{
			case 0:
			{
				pSprite3D[SPRITE_ID_CONNECT_LOWER_EXPLANATION].setIsPlaying(false);
				// Rewinding the lower explanation means it starts from its first frame when a
				// detail view plays it again.
				pSprite3D[SPRITE_ID_CONNECT_LOWER_EXPLANATION].setFrameCount(0);						// きりかえフレームを初期化
				pSprite3D[SPRITE_ID_CONNECT_EXPLANATION].setIsVisible(true);
				pSprite3D[SPRITE_ID_CONNECT_PUYO].setIsVisible(true);
				pSprite3D[SPRITE_ID_CONNECT_SUB_TITLE].setFrameCount(4);
				pSprite3D[SPRITE_ID_CONNECT_CHANGE].setIsVisible(false);

				parent.nrSetIsVisibuleConnectLayerForDc(false);
				break;
			}

			case 1:
			{
				pSprite3D[SPRITE_ID_CONNECT_EXPLANATION].setIsVisible(false);
				pSprite3D[SPRITE_ID_CONNECT_PUYO].setIsVisible(false);
				pSprite3D[SPRITE_ID_CONNECT_SUB_TITLE].setFrameCount(7);
				pSprite3D[SPRITE_ID_CONNECT_LOWER_EXPLANATION].setIsPlaying(true);
				pSprite3D[SPRITE_ID_CONNECT_LOWER_EXPLANATION].setAnimationId(101);
				pSprite3D[SPRITE_ID_CONNECT_CHANGE].setAnimationId(178);
				pSprite3D[SPRITE_ID_CONNECT_CHANGE].setIsVisible(true);

				parent.nrSetIsVisibuleConnectLayerForDc(true);
				break;
			}

			case 2:
			{
				pSprite3D[SPRITE_ID_CONNECT_EXPLANATION].setIsVisible(false);
				pSprite3D[SPRITE_ID_CONNECT_PUYO].setIsVisible(false);
				pSprite3D[SPRITE_ID_CONNECT_SUB_TITLE].setFrameCount(6);
				pSprite3D[SPRITE_ID_CONNECT_LOWER_EXPLANATION].setIsPlaying(true);
				pSprite3D[SPRITE_ID_CONNECT_LOWER_EXPLANATION].setAnimationId(90);
				pSprite3D[SPRITE_ID_CONNECT_CHANGE].setAnimationId(175);
				pSprite3D[SPRITE_ID_CONNECT_CHANGE].setIsVisible(true);

				parent.nrSetIsVisibuleConnectLayerForDc(true);
				break;
			}
		}
	}

	/**
	 * The frame is reset before the animation changes, so the new subtitle plays from its start.
	 */
	public void setTitelAnim(int iAnim)
	{
		pSprite3DMotion[M_SPRITE_ID_CONNECT_SUB_TITLE_APPEARS].setFrameCount(0);
		pXGRMenu3dFunction.changeAnim(	pSprite3DMotion[M_SPRITE_ID_CONNECT_SUB_TITLE_APPEARS],
								CONNECT_SPRITE_SWITCH_ID_SUB_TITLE,
								iAnim);
	}

	/**
	 * Fills the rectangle with the position that item's state motion (2 + iItem) has at its
	 * current frame.
	 */
	public void getConnectItemPosition(int iItem, TinyRectangle pTinyRectangle)
	{
		byte[] pAnimationData = pSprite3DMotion[iItem + M_SPRITE_ID_CONNECT_STATE_APPEARS_ITEM].getAnimationSet().getAnimationData(
			pSprite3DMotion[iItem + M_SPRITE_ID_CONNECT_STATE_APPEARS_ITEM].getAnimationId());
		int iFrameCount = pSprite3DMotion[iItem + M_SPRITE_ID_CONNECT_STATE_APPEARS_ITEM].getFrameCount();
		ROSprite3D.sSetRectanglePositionFrameCheck(pTinyRectangle, pAnimationData, iFrameCount);
	}

	/**
	 * M_SPRITE_ID_HITO_TOKO_SUB_TITLE_APPEARS + 8 is 12, the first connect explanation motion, so
	 * this reads the explanation item's current position.
	 */
	public void getConnectItemStatePosition(int iItem, TinyRectangle pTinyRectangle)
	{
		byte[] pAnimationData = pSprite3DMotion[iItem + M_SPRITE_ID_HITO_TOKO_SUB_TITLE_APPEARS + 8].getAnimationSet().getAnimationData(
			pSprite3DMotion[iItem + M_SPRITE_ID_HITO_TOKO_SUB_TITLE_APPEARS + 8].getAnimationId());
		int iFrameCount = pSprite3DMotion[iItem + M_SPRITE_ID_HITO_TOKO_SUB_TITLE_APPEARS + 8].getFrameCount();
		ROSprite3D.sSetRectanglePositionFrameCheck(pTinyRectangle, pAnimationData, iFrameCount);
	}

	/**
	 * Position of the lower explanation sprite at its current frame, whichever animation
	 * setConnectState gave it.
	 */
	public void getConnectExplanationPosition(TinyRectangle pTinyRectangle)
	{
		byte[] pAnimationData = pSprite3D[SPRITE_ID_CONNECT_LOWER_EXPLANATION].getAnimationSet().getAnimationData(
			pSprite3D[SPRITE_ID_CONNECT_LOWER_EXPLANATION].getAnimationId());
		int iFrameCount = pSprite3D[SPRITE_ID_CONNECT_LOWER_EXPLANATION].getFrameCount();
		ROSprite3D.sSetRectanglePositionFrameCheck(pTinyRectangle, pAnimationData, iFrameCount);
	}
	
	/**
	 * The login-bonus and message-box methods below only forward to their helper objects and keep
	 * no state here.
	 */
	public void loginBonusMsgBoxOpenAnimStart() {
		pXGRMenu3dLoginBouns.loginBonusMsgBoxOpenAnimStart();
	}
	
	public void loginBonusMsgBoxCloseAnimStart() {
		pXGRMenu3dLoginBouns.loginBonusMsgBoxCloseAnimStart();
	}
	
	public boolean loginBonusMsgBoxOpenAnimIsFinished() {
		return pXGRMenu3dLoginBouns.loginBonusMsgBoxOpenAnimIsFinished();
	}
	
	/**
	 * The arrays and the kept points are passed to the helper as given.
	 */
	public void updateLoginBonusMsgBox(int[] getBonusId, int[] getPt, int keepPt) {
		pXGRMenu3dLoginBouns.updateLoginBonusMsgBox(getBonusId, getPt, keepPt);
	}

	public void ruleMsgBoxOpenAnimStart() {
		pXGRMenu3dMainCharRuleOpen.ruleMsgBoxOpenAnimStart();
	}
	
	public void charMsgBoxOpenAnimStart() {
		pXGRMenu3dMainCharRuleOpen.charMsgBoxOpenAnimStart();
	}
	
	public void msgBoxCloseAnimStart() {
		pXGRMenu3dMainCharRuleOpen.msgBoxCloseAnimStart();
	}
	
	/**
	 * Forwards to the rule/character opening helper, whose animation this class does not step
	 * itself.
	 */
	public boolean msgBoxOpenAnimIsFinished() {
		return pXGRMenu3dMainCharRuleOpen.msgBoxOpenAnimIsFinished();
	}
	
	public void updateMsgBox() {
		pXGRMenu3dMainCharRuleOpen.updateMsgBox();
	}
}
