/*
 * Constant definitions only, with a private constructor so no instance exists. GAME2D_BG numbers
 * the in-game field backgrounds and holds tables indexed by those numbers: a random-pick list,
 * blend flags and resource indices. Menu2D_BG numbers the menu backgrounds and maps each character
 * number to an ending background.
 */
package jp.calvotor.puyo15th.talvonix.def.data;

//! [Re:Def] cloud/cushion用の定数定義
public class SDefData {

	// コンストラクタ無効　定義のみ
	private SDefData() {
	}

	/**
	 * Expressed in milliseconds: 99*3600000 + 59*60000 + 59*1000 = 359999000.
	 */
	public static final long	MAX_RANKING_PLAY_TIME			= 359999000L;						//!< 99時間59分59秒

	public static class GAME2D_BG{

		/**
		 * At -1 this value cannot index the per-ID tables; using it there throws
		 * ArrayIndexOutOfBoundsException, so it must be checked first.
		 */
		public static final int ID_NONE				= -1;
		/**
		 * The first entry of piRANDOM_BG_TABLE is a literal 0, which equals this ID.
		 */
		public static final int ID_WOOD				= 0;
		public static final int ID_WATER			= 1;
		public static final int ID_SEARCH			= 2;
		public static final int ID_ROLLING			= 3;
		public static final int ID_TOMB				= 4;
		public static final int ID_PUYO_RY			= 5;
		public static final int ID_PUYO_GB			= 6;
		public static final int ID_FLOWER			= 7;
		public static final int ID_TOKO_0			= 8;
		public static final int ID_TOKO_1			= 9;
		public static final int ID_TOKO_2			= 10;
		public static final int ID_SNOW				= 11;
		public static final int ID_CLOCK			= 12;
		/**
		 * This is the last ID, 13. The blend-flag table and resource table each have one entry per
		 * ID from 0 to 13 in this order, so a new ID needs entries in both. For example, ID_SNOW
		 * (11) has blend flag false.
		 */
		public static final int ID_KINOKO			= 13;

		public static final int IMG_NUM				= 1;

		// ============================================================================================
		//	1P モードでのランダム背景idテーブル
		// ============================================================================================
		public static final int[] piRANDOM_BG_TABLE = {
			0,	// 最初に選ばれる背景(1P)   ID_WOOD
			ID_TOMB,		// 複数面のとき単発ボスの次に選ばれる背景(1P)
			ID_PUYO_RY,		// 複数面のとき連戦ボスの次に選ばれる背景(1P)
			ID_PUYO_GB,		// 複数面のとき追撃ボスの次に選ばれる背景(1P)
			ID_FLOWER,		// 複数面のとき適時選ばれる背景(1P)
			ID_CLOCK,		// 複数面のとき適時選ばれる背景(1P)
			ID_KINOKO,		// 複数面のとき適時選ばれる背景(1P)
		};

	// ============================================================================================
	//	背景ブレンドの可否フラグ
	// ============================================================================================
		public static final boolean[] pbUSE_FIELD_BG_BLEND_TABLE = {
				false,	 //ID_WOOD
				true,	 //ID_WATER
				true,	 //ID_SEARCH
				true,	 //ID_ROLLING
				true,	 //ID_TOMB
				false,	 //ID_PUYO_RY
				false,	 //ID_PUYO_GB
				false,	 //ID_FLOWER

				true,	 //ID_TOKO_0
				true,	 //ID_TOKO_1
				true,	 //ID_TOKO_2
				false,	 //ID_SNOW
				true,	 //ID_CLOCK
				true,	 //ID_KINOKO
		};

	    // 対応する画像番号 単体
	    public static final int[] piRESOURCE_ID_IN_MARGEFILE = {
	    0,
	    1,
	    2,
	    3,
	    4,
	    5,
	    6,
	    7,
	    8,
	    9,
	    10,
	    11,
	    12,
	    13,
	    };
	}

	/**
	 * Menu IDs run from 0 to 12 without gaps; ID_NONE sits outside that range.
	 */
	public static class Menu2D_BG{

		public static final int ID_NONE				= -1;

		public static final int ID_HITOPUYO			= 0;
		public static final int ID_OPTION			= 1;

		public static final int ID_SCORE			= 2;		// カウンティング（スコア表）
		public static final int ID_CONNECT			= 3;		// 0：バージョン  1：ネットワーク環境について

		public static final int ID_TOMB				= 4;		// 墓（突撃用）

		public static final int ID_FREE_SELECT_RULE			= 5;	// 新キャラ選択画面（ルール自由選択可能な物）
		public static final int ID_SELCT_CHARCTERS_1P		= 6;
		public static final int ID_SELCT_CHARCTERS_VS		= 7;
		public static final int ID_ROULETTE					= 8;	// ルーレット選択

		public static final int ID_OPENING					= 9;	// オープニング画面
		/**
		 * piENDING_CHARA_2_BG_ID holds 22 entries, indexed by character number, drawn from the
		 * three ending IDs. For example, character 11 maps to ID_ENDING_A and character 18 maps to
		 * ID_ENDING_C.
		 */
		public static final int ID_ENDING_A					= 10;	// エンディング用背景
		public static final int ID_ENDING_B					= 11;	// エンディング用背景
		public static final int ID_ENDING_C					= 12;	// エンディング用背景

		// エンディング用キャラと背景の対応表  キャラ番号を添字として背景番号を引く
		public static final int piENDING_CHARA_2_BG_ID[] = {
				ID_ENDING_A,ID_ENDING_B,ID_ENDING_C,
				ID_ENDING_A,ID_ENDING_B,ID_ENDING_C,
				ID_ENDING_A,ID_ENDING_B,ID_ENDING_C,

				ID_ENDING_A,ID_ENDING_B,ID_ENDING_A,
				ID_ENDING_A,ID_ENDING_B,ID_ENDING_A,
				ID_ENDING_A,ID_ENDING_B,ID_ENDING_A,
				ID_ENDING_C,ID_ENDING_A,ID_ENDING_B,
				ID_ENDING_C,
		};
	}
}
