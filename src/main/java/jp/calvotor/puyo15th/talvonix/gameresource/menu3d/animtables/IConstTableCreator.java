/*
 * Holds scene-loading constants: per-scene layer counts, per-scene tables of int pairs, and
 * per-scene lists of small ids, all looked up by scene index. Implementations expose them through
 * three getters, either returning the shared tables unchanged or substituting _SUGOTOKU tables for
 * certain entries. The layer counts cover 25 scene ids, where 0 to 11 are labelled as menus and
 * screens and 12 to 24 as SCENE_DEMO and X_TO_Y transitions. The pair tables and id lists cover
 * only ids 0 to 11, so ids 12 to 24 have a layer count but no load entries.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d.animtables;

/**
 * Interface fields are implicitly public static final, so implementations read the tables by bare
 * name, as ConstTableCreator_Sugotoku does with SCENE_LOAD_LIST.
 */
public interface IConstTableCreator {
	/**
	 * Layer counts per scene id: piLAYER_SIZE_TABLE stores LAYER_SIZE_OF_n at index n, so index 0
	 * reads 49 and index 2 reads 25.
	 */
	public static final int LAYER_SIZE_OF_0 = 49; 
	public static final int LAYER_SIZE_OF_1 = 6; 
	public static final int LAYER_SIZE_OF_2 = 25; 
	public static final int LAYER_SIZE_OF_3 = 5; 
	public static final int LAYER_SIZE_OF_4 = 5; 
	public static final int LAYER_SIZE_OF_5 = 5; 
	public static final int LAYER_SIZE_OF_6 = 5; 
	public static final int LAYER_SIZE_OF_7 = 5; 
	public static final int LAYER_SIZE_OF_8 = 2; 
	public static final int LAYER_SIZE_OF_9 = 2; 
	public static final int LAYER_SIZE_OF_10 = 37; 
	public static final int LAYER_SIZE_OF_11 = 2; 
	public static final int LAYER_SIZE_OF_12 = 2; 
	/**
	 * From here through LAYER_SIZE_OF_24 every count is 1, and the rows they fill are all labelled
	 * as scene-to-scene transitions; the _SUGOTOKU table overrides indices 14 and 16.
	 */
	public static final int LAYER_SIZE_OF_13 = 1; 
	public static final int LAYER_SIZE_OF_14 = 1; 
	public static final int LAYER_SIZE_OF_15 = 1; 
	public static final int LAYER_SIZE_OF_16 = 1; 
	public static final int LAYER_SIZE_OF_17 = 1; 
	public static final int LAYER_SIZE_OF_18 = 1; 
	public static final int LAYER_SIZE_OF_19 = 1; 
	public static final int LAYER_SIZE_OF_20 = 1;
	public static final int LAYER_SIZE_OF_21 = 1; 
	public static final int LAYER_SIZE_OF_22 = 1; 
	public static final int LAYER_SIZE_OF_23 = 1; 
	public static final int LAYER_SIZE_OF_24 = 1; 
	
	/**
	 * Replacements placed in piLAYER_SIZE_TABLE_SUGOTOKU at indices 10, 14 and 16, so index 10
	 * drops from 37 to 22 and index 14 rises from 1 to 22.
	 */
	public static final int LAYER_SIZE_OF_10_SUGOTOKU = 22; 
	public static final int LAYER_SIZE_OF_14_SUGOTOKU = 22; 
	public static final int LAYER_SIZE_OF_16_SUGOTOKU = 2; 
	
	// キャラクタ選択.
	public static final int[][] CHARA_SELECT_SCENE_LOAD_IMAGE_LIST = {
		{ 0, 1 },
		{ 1, 1 },
		{ -1, -1 },
		{ -1, -1 },
		{ 0, 13 },
		{ 1,  13 },  // レイヤ5
		{ 0, 5 },
		{  1, 5 },  // レイヤ7
		{ -1, -1 },
		{ -1, -1 },
	};

	//ルーレット
	public static final int[][] ROULETTE_SCENE_LOAD_IMAGE_LIST = {
		{ 0, 13 },
		{  1, 13 },  // レイヤ1
		{  3, 13 },
		{  4, 13 },
		{  5, 13 },  // レイヤ4
		{ -1,  -1 },
		{ 0,  7 },
		{ 0,  3 },  // レイヤ7
		{ -1,  -1 },
		{ -1,  -1 },
	};

	//ルール選択
	public static final int[][] SELECT_RULE_SCENE_LOAD_IMAGE_LIST = {
		{ 3, 13 },
		{ 4, 13 },  // レイヤ1
		{ 5, 13 },
		{ 0,  9 },
		{ 1,   9 },  // レイヤ4
		{ 9,  11 },
		{ 10, 11 },
		{ -1,  -1 },  // レイヤ7
		{ -1,  -1 },
		{ -1,  -1 },
	};
	//ルール編集
	public static final int[][] RULE_EDIT_SCENE_LOAD_IMAGE_LIST = {
		{  9, 11 },
		{  10, 11 },  // レイヤ1
		{ -1, -1 },
		{ -1, -1 },
		{ 0, 13 },  // レイヤ4
		{  1, 13 },
		{  3, 11 },
		{ -1, -1 }, // レイヤ7
		{ -1, -1 },
		{ -1, -1 },
	};

	// メインメニュー
	public static final int[][] MAIN_MENU_SCENE_LOAD_IMAGE_LIST = {
		{  4, 11 },
		{  5, 11 },
		{  6, 11 }, 
		{  7, 11 }, 
		{  8, 11 }, 
		{ 0, 11 }, // レイヤ5
		{ 11, 11 }, 
		{  1, 11 }, // レイヤ7
		{ -1, -1 }, 
		{ -1, -1 }, 
	};

	// ひとぷよメニュー
	public static final int[][] HITOPUYO_MENU_SCENE_LOAD_IMAGE_LIST = {
		{  7, 11 },
		{  9, 11 },
		{  10, 11 }, 
		{  17, 11 }, 
		{  -1, -1 }, 
		{ -1, -1 }, // レイヤ5
		{ -1, -1 }, 
		{ -1, -1 }, // レイヤ7
		{ -1, -1 }, 
		{ -1, -1 }, 
	};

	// オプションメニュー
	public static final int[][] OPTION_MENU_SCENE_LOAD_IMAGE_LIST = {
		{ -1, -1 },
		{ 8, 11 }, 
		{ -1, -1 }, 
		{ -1, -1 }, 
		{ 9, 11 }, 
		{ 10, 11 }, // レイヤ5
		{ 15, 11 }, 
		{ -1, -1 }, // レイヤ7
		{ -1, -1 }, 
		{ -1, -1 }, 
	};
	
	// コネクトメニュー
	public static final int[][] CONNECT_MENU_SCENE_LOAD_IMAGE_LIST = {
		{ -1, -1 },
		{ 7, 11 }, 
		{ 12, 11 }, 
		{ -1, -1 }, 
		{ 9, 11 }, 
		{ 10, 11 }, // レイヤ5
		{ 12, 11 }, 
		{ 13, 11 }, // レイヤ7
		{ -1, -1 }, 
		{ -1, -1 }, 
	};
	
	/**
	 * Not part of SCENE_LOAD_IMAGE_LIST; ConstTableCreator_Sugotoku returns it for id 7 in place
	 * of CONNECT_MENU_SCENE_LOAD_IMAGE_LIST. It keeps the 10-row shape but fills rows 0 to 7,
	 * where the standard connect table leaves rows 0 and 3 as {-1, -1}.
	 */
	public static final int[][] CONNECT_MENU_SCENE_LOAD_IMAGE_LIST_SUGOTOKU = {
		{  7, 11 },
		{  9, 11 },
		{ 10, 11 }, 
		{ 12, 11 }, 
		{ 14, 11 }, 
		{ 0, 13 }, // レイヤ5
		{  1, 13 }, 
		{ 0, 5 },  // レイヤ7
		{ -1, -1 }, 
		{ -1, -1 }, 
	};

	// スコアメニュー
	public static final int[][] SCORE_MENU_SCENE_LOAD_IMAGE_LIST = {
		{  9, 11 },
		{ 10, 11 },
		{ 16, 11 }, 
		{ -1, -1 }, 
		{ -1, -1 }, 
		{ 0, 13 }, // レイヤ5
		{  2, 13 }, 
		{ -1, -1 }, // レイヤ7
		{ -1, -1 }, 
		{ -1, -1 }, 
	};
	
	// まんざいデモ
	public static final int[][] MANZAI_DEMO_SCENE_LOAD_IMAGE_LIST = {
		{ 0, 3 },
		{ 0, 3 },
		{ 0, 3 }, 
		{ 0, 3 }, 
		{ -1, -1 }, 
		{ -1, -1 }, // レイヤ5
		{ 0, 13 }, 
		{ 1, 13 },  // レイヤ7
		{ -1, -1 }, 
		{ -1, -1 }, 
	};

	// 総合ランキング
	public static final int[][] TOTAL_RANK_SCENE_LOAD_IMAGE_LIST = {
		{ 0, 3 },
		{ 0,  3 },
		{ 0, 13 }, 
		{ 1, 13  }, 
		{ 0, 5 },
		{ 1, 5  }, // レイヤ5
		{ -1, -1 },
		{ -1, -1 },
		{ -1, -1 },
		{ -1, -1 }, 
	};
	
	// VS対戦リザルト
	public static final int[][] VS_RESULT_SCENE_LOAD_IMAGE_LIST = {
		{ 0,  3 },
		{ 0, 13 },
		{ 1,  13  }, 
		{ -1,  -1 }, 
		{ -1, -1 },
		{ -1, -1 },
		{ -1, -1 },
		{ -1, -1 },
		{ -1, -1 },
		{ -1, -1 }, 
	};
	
	/**
	 * Maps scene id to pair table for ids 0 to 11, in the same order as the first 12
	 * piLAYER_SIZE_TABLE rows; index 7 is the connect menu, the slot the _Sugotoku creator
	 * overrides. Every inner table has 10 rows of two ints. {-1, -1} also appears between filled
	 * rows (character select rows 2 and 3), so a reader cannot stop at the first such row. An id
	 * of 12 or more throws ArrayIndexOutOfBoundsException.
	 */
	public static final int[][][] SCENE_LOAD_IMAGE_LIST = {
		CHARA_SELECT_SCENE_LOAD_IMAGE_LIST,
		ROULETTE_SCENE_LOAD_IMAGE_LIST,
		SELECT_RULE_SCENE_LOAD_IMAGE_LIST,
		RULE_EDIT_SCENE_LOAD_IMAGE_LIST,
		MAIN_MENU_SCENE_LOAD_IMAGE_LIST,
		HITOPUYO_MENU_SCENE_LOAD_IMAGE_LIST,
		OPTION_MENU_SCENE_LOAD_IMAGE_LIST,
		CONNECT_MENU_SCENE_LOAD_IMAGE_LIST,
		SCORE_MENU_SCENE_LOAD_IMAGE_LIST,
		MANZAI_DEMO_SCENE_LOAD_IMAGE_LIST,
		TOTAL_RANK_SCENE_LOAD_IMAGE_LIST,
		VS_RESULT_SCENE_LOAD_IMAGE_LIST,
	};
	
	
	/** 各シーンのレイヤー数のテーブル */	
	public static final int[] piLAYER_SIZE_TABLE = {
		LAYER_SIZE_OF_0,  // SCENE_CHARASELECT
		LAYER_SIZE_OF_1,  // SCENE_ROULETTE
		LAYER_SIZE_OF_2,  // SCENE_RULESELECT
		LAYER_SIZE_OF_3,  // SCENE_RULEEDIT
		LAYER_SIZE_OF_4,  // SCENE_MAINMENU
		LAYER_SIZE_OF_5,  // SCENE_HITOPUYOMENU
		LAYER_SIZE_OF_6,  // SCENE_OPTIONMENU
		LAYER_SIZE_OF_7,  // SCENE_CONNECTMENU
		LAYER_SIZE_OF_8,  // SCENE_SCOREMENU
		LAYER_SIZE_OF_9,  // SCENE_MANZAIDEMO
		LAYER_SIZE_OF_10,  // SCENE_TOTALRANK
		LAYER_SIZE_OF_11,  // SCENE_VSRESULT
		LAYER_SIZE_OF_12,  // SCENE_DEMO
		LAYER_SIZE_OF_13,  // SCENE_MAINMENU_TO_CHARASELECT
		LAYER_SIZE_OF_14,  // SCENE_CHARASELECT_TO_ROULETTE
		LAYER_SIZE_OF_15,  // SCENE_CHARASELECT_TO_RULESELECT
		LAYER_SIZE_OF_16,   // SCENE_ROULETTE_TO_MAINMENU
		LAYER_SIZE_OF_17,   // SCENE_SELECT_RULE_TO_MAIN_MENU
		LAYER_SIZE_OF_18,	// SCENE_RULESELECT_TO_CHARASELECT
		LAYER_SIZE_OF_19,	// SCENE_HITOPUYOMENU_TO_MAINMENU
		LAYER_SIZE_OF_20,  // SCENE_SCOREMENU_TO_MAINMENU
		LAYER_SIZE_OF_21,  // SCENE_MAINMENU_TO_HITOPUYOMENU
		LAYER_SIZE_OF_22,  // SCENE_SCOREMENU_TO_HITOPUYOMENU
		LAYER_SIZE_OF_23,  // SCENE_CHARASELECT_TO_MAINMENU
		LAYER_SIZE_OF_24,   // SCENE_ROULETTE_TO_CHARASELECT
		};
	
	/**
	 * Matches piLAYER_SIZE_TABLE at 22 of its 25 indices and differs at 10 (22 instead of 37), 14
	 * (22 instead of 1) and 16 (2 instead of 1).
	 */
	public static final int[] piLAYER_SIZE_TABLE_SUGOTOKU = {
		LAYER_SIZE_OF_0,  // SCENE_CHARASELECT
		LAYER_SIZE_OF_1,  // SCENE_ROULETTE
		LAYER_SIZE_OF_2,  // SCENE_RULESELECT
		LAYER_SIZE_OF_3,  // SCENE_RULEEDIT
		LAYER_SIZE_OF_4,  // SCENE_MAINMENU
		LAYER_SIZE_OF_5,  // SCENE_HITOPUYOMENU
		LAYER_SIZE_OF_6,  // SCENE_OPTIONMENU
		LAYER_SIZE_OF_7,  // SCENE_CONNECTMENU
		LAYER_SIZE_OF_8,  // SCENE_SCOREMENU
		LAYER_SIZE_OF_9,  // SCENE_MANZAIDEMO
		LAYER_SIZE_OF_10_SUGOTOKU,  // SCENE_TOTALRANK
		LAYER_SIZE_OF_11,  // SCENE_VSRESULT
		LAYER_SIZE_OF_12,  // SCENE_DEMO
		LAYER_SIZE_OF_13,  // SCENE_MAINMENU_TO_CHARASELECT
		LAYER_SIZE_OF_14_SUGOTOKU,  // SCENE_CHARASELECT_TO_ROULETTE
		LAYER_SIZE_OF_15,  // SCENE_CHARASELECT_TO_RULESELECT
		LAYER_SIZE_OF_16_SUGOTOKU,   // SCENE_ROULETTE_TO_MAINMENU
		LAYER_SIZE_OF_17,   // SCENE_SELECT_RULE_TO_MAIN_MENU
		LAYER_SIZE_OF_18,	// SCENE_RULESELECT_TO_CHARASELECT
		LAYER_SIZE_OF_19,	// SCENE_HITOPUYOMENU_TO_MAINMENU
		LAYER_SIZE_OF_20,  // SCENE_SCOREMENU_TO_MAINMENU
		LAYER_SIZE_OF_21,  // SCENE_MAINMENU_TO_HITOPUYOMENU
		LAYER_SIZE_OF_22,  // SCENE_SCOREMENU_TO_HITOPUYOMENU
		LAYER_SIZE_OF_23,  // SCENE_CHARASELECT_TO_MAINMENU
		LAYER_SIZE_OF_24,   // SCENE_ROULETTE_TO_CHARASELECT
		};
	
	// キャラクタ選択.
	public static final int[] SCENE_LOAD_LIST_CHARASELECT = {
		0,
		1, // レイヤ1
		12,
		13,
		4, // レイヤ4
		5,
	};
	/** ルーレット */
	public static final int[] SCENE_LOAD_LIST_ROULETTE = {
		12,
		13,
		6,
		7,
		2, // レイヤ4
		3,
	};
	/** ルール選択 */
	public static final int[] SCENE_LOAD_LIST_RULESELECT = {
		10,
		11,
		12,
		13,
		8, // レイヤ4
		9,
	};
	/** ルール編集 */
	public static final int[] SCENE_LOAD_LIST_RULEEDIT = {
		10,
		11,
		12,
		13,
	};
	/** メインメニュー */
	public static final int[] SCENE_LOAD_LIST_MAINMENU = {
		10,
		11,
	};
	/** ひとぷよメニュー */
	public static final int[] SCENE_LOAD_LIST_HITOPUYOMENU = {
		10,
		11,
	};
	/** オプションメニュー */
	public static final int[] SCENE_LOAD_LIST_OPTIONMENU = {
		10,
		11,
	};
	/** コネクトメニュー */
	public static final int[] SCENE_LOAD_LIST_CONNECTMENU = {
		10,
		11,
	};
	
	/**
	 * Returned by ConstTableCreator_Sugotoku for id 7 instead of SCENE_LOAD_LIST_CONNECTMENU; it
	 * extends that two-entry 10, 11 list with 12, 13 and 4, 5, giving six entries.
	 */
	public static final int[] SCENE_LOAD_LIST_CONNECTMENU_SUGOTOKU = {
		10,
		11,
		12,
		13,
		4, // レイヤ4
		5,
	};
	/** スコアメニュー */
	public static final int[] SCENE_LOAD_LIST_SCOREMENU = {
		10,
		11,
		12,
		13,
	};
	/** まんざいデモ */
	public static final int[] SCENE_LOAD_LIST_MANZAIDEMO = {
		2,
		3,
		12,
		13,
	};
	/** 総合ランキング */
	public static final int[] SCENE_LOAD_LIST_TOTALRANK = {
		2,
		3,
		12,
		13,
		4, // レイヤ4
		5,
	};
	/** VS対戦リザルト */
	public static final int[] SCENE_LOAD_LIST_VSRESULT = {
		2,
		3,
		12,
		13,
	};
	/**
	 * Maps scene id to id list, in the same 0 to 11 order as SCENE_LOAD_IMAGE_LIST. Lengths vary
	 * (6 for ids 0, 1, 2 and 10; 4 for 3, 8, 9 and 11; 2 for 4 to 7), so callers must use the
	 * array length. Every list is built from consecutive even-odd pairs such as 12, 13.
	 */
	public static final int[][] SCENE_LOAD_LIST = {
		SCENE_LOAD_LIST_CHARASELECT,
		SCENE_LOAD_LIST_ROULETTE,
		SCENE_LOAD_LIST_RULESELECT, 
		SCENE_LOAD_LIST_RULEEDIT,
		SCENE_LOAD_LIST_MAINMENU,
		SCENE_LOAD_LIST_HITOPUYOMENU,
		SCENE_LOAD_LIST_OPTIONMENU,
		SCENE_LOAD_LIST_CONNECTMENU,
		SCENE_LOAD_LIST_SCOREMENU,
		SCENE_LOAD_LIST_MANZAIDEMO,
		SCENE_LOAD_LIST_TOTALRANK,
		SCENE_LOAD_LIST_VSRESULT,
	};

	
	/**
	 * Returns the 25-entry layer-count table indexed by scene id, transitions included;
	 * ConstTableCreator_PuyoSega and ConstTableCreator_Sugotoku both return a shared constant, not
	 * a copy.
	 */
	public int[] getLAYER_SIZE_TABLE();
	/**
	 * Returns the 10-row pair table for scene id 0 to 11; a negative id or one of 12 or more
	 * throws ArrayIndexOutOfBoundsException in both ConstTableCreator implementations.
	 */
	public int[][] getSCENE_LOAD_IMAGE_LIST(int id);
	/**
	 * Returns the variable-length id list for scene id 0 to 11, with the same range rule as
	 * getSCENE_LOAD_IMAGE_LIST.
	 */
	public int[] getSCENE_LOAD_LIST(int id);
	
}
