/*
 * Holds one achievement: its id, a category code, the border value that must be reached and
 * whether it is already opened. A category code is either a small row number into BORDER_TABLE,
 * where each border value is one tier, or a value with the high bit set for a one-off goal, where
 * the upper 16 bits pick the group and the low 16 bits pick an item within it. isJustOpened
 * compares a current value with the border and opens the achievement once, while setIsOpened sets
 * the flag directly. toString renders one text line per achievement and adds a separator before
 * the first entry of each category or group.
 */
package jp.calvotor.puyo15th.talvonix.savedata.achievement;

import jp.calvotor.puyo15th.talvonix.def.game.SDefRule;

/**
 * アチーブメントの達成状態を保持
 */
public class AchievementState 
{
	static final public int BORDER_NONE_CLOSE = 0;
	static final public int BORDER_NONE_OPEN = 1;

	private int mId;				//アチーブメントID
	private int mCategory;			//カテゴリ
	/**
	 * Threshold value: isJustOpened opens the achievement once a value greater than or equal to
	 * this is passed in.
	 */
	private int mBorderValue;		//クリア判定用の値
	/**
	 * Not set by the constructor, so it starts as false under Java defaults.
	 */
	private boolean mIsOpened;		//クリア判定フラグ

	/**
	 * カテゴリ定数クラス
	 */
	static final public class CATEGORY
	{
		//====================================================================================//
		//	Static Constants
		//====================================================================================//
		static final int STAND_ALONE_FLG = 0x80000000;	//単発項目にはこのフラグを立てる

		// ルール別の勝利 (下位16ビットがルール番号)
		static final public int WIN_AT_RULE_FLG = STAND_ALONE_FLG;
		/**
		 * The low 16 bits are used by toString as an index into SDefRule.NAME_TEXT, so each
		 * constant must match that rule's number rather than follow source order. For example,
		 * WIN_AT_FEVER is 0x80000002: masking with 0xFFFF0000 gives 0x80000000, which equals
		 * WIN_AT_RULE_FLG, and the item number is 2.
		 */
		static final public int WIN_AT_PUYO = STAND_ALONE_FLG | 0x00000000;
		static final public int WIN_AT_PUYO2 = STAND_ALONE_FLG | 0x00000001;
		static final public int WIN_AT_FEVER = STAND_ALONE_FLG | 0x00000002;
		static final public int WIN_AT_TREASURE = STAND_ALONE_FLG | 0x00000003;
		static final public int WIN_AT_BOMB = STAND_ALONE_FLG | 0x00000004;
		static final public int WIN_AT_ROLLING = STAND_ALONE_FLG | 0x00000005;
		static final public int WIN_AT_NAZO = STAND_ALONE_FLG | 0x0000000A;
		static final public int WIN_AT_BIG = STAND_ALONE_FLG | 0x0000000B;
		static final public int WIN_AT_WATER = STAND_ALONE_FLG | 0x00000008;
		static final public int WIN_AT_FREEZE = STAND_ALONE_FLG | 0x00000009;
		static final public int WIN_AT_SEARCHLIGHT = STAND_ALONE_FLG | 0x00000006;
		static final public int WIN_AT_ENDLESSFEVER = STAND_ALONE_FLG | 0x00000007;

		// カテゴリ番号 (BORDER_TABLE の添字)
		static final public int WIN_COUNT = 7;				//累計n勝

		/**
		 * Plain category numbers are row indexes into BORDER_TABLE and must agree with the row
		 * order. They keep the high bit clear so that toString takes its non-flag branch.
		 */
		static final public int CHAIN = 0;					//n連鎖以上
		static final public int CHAIN_BIG = 6;				//n連鎖以上@でかぷよ
		static final public int CHAIN_WATER = 3;			//n連鎖以上@すいちゅう
		static final public int CHAIN_ROLLING = 4;			//n連鎖以上@だいかいてん
		static final public int CHAIN_SEARCHLIGHT = 5;		//n連鎖以上@サーチライト

		static final public int REMOVE_PUYOS = 1; 			//n個同時消し
		static final public int REMOVE_COLOR = 2; 			//n色同時消し

		// たいかい
		static final public int TOURNAMENT_CLEAR_AT_DIFFICULTY_FLG = STAND_ALONE_FLG | 0x00010000;		// 難易度別達成時
		/**
		 * In toString, a low part of 0 prints the easy label and 1 prints the normal label. Any
		 * other low value prints the third label.
		 */
		static final public int TOURNAMENT_CLEAR_AT_EASY = TOURNAMENT_CLEAR_AT_DIFFICULTY_FLG | 0x0000;	// やさしい
		static final public int TOURNAMENT_CLEAR_AT_NORMAL = TOURNAMENT_CLEAR_AT_DIFFICULTY_FLG | 0x0001;	// ふつう
		static final public int TOURNAMENT_CLEAR_AT_HARD = TOURNAMENT_CLEAR_AT_DIFFICULTY_FLG | 0x0002;	// むずかしい
		static final public int TOURNAMENT_CLEAR_RANK = 8;
		static final public int TOURNAMENT_CLEAR_CHAR_COUNT = 9;

		// とことんたいせん
		static final public int TOKOTAI_WIN_COUNT = 10;

		// とことん系の到達レベル
		static final public int TOKOPUYO_MAX_LEVEL = 11;
		static final public int TOKONAZO_MAX_LEVEL = 12;
		static final public int TOKOFEVER_MAX_LEVEL = 13;

		// 開放系 ルール、キャラ
		static final public int OPENED_RULE = 14;
		static final public int OPENED_CHAR = 15;
		// パック開放
		static final public int OPEN_LEVEL = 16;

		static final public int TOTAL_REMOVE_PUYOS = 17;	// 累計n個ぷよを消す

		// *** ここから単発項目 ***/////////////////////////////////////////////////////////////////////

		static final public int IS_FEVER_FLG = STAND_ALONE_FLG | 0x00020000;		//フィーバー発生
		/**
		 * Each group has a low part of 0, so toString prints a separator above these items.
		 */
		static final public int IS_SOUSAI_FLG = STAND_ALONE_FLG | 0x00030000;		//相殺発生
		static final public int IS_ALL_ERASE_FLG = STAND_ALONE_FLG | 0x00040000;	//全消し発生
		static final public int RANKING_REG_FLG = STAND_ALONE_FLG | 0x00050000;		//ランキング登録

		//////////////////////////////////////////////////////////////////////////////////////
	
		/**
		 * アチーブメント：各カテゴリの達成判定の境界値
		 */
		private static final int [][] BORDER_TABLE =
		{
			{2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19},	// [00]CHAIN
			{6, 8, 10, 12, 15, 20, 30, 40, 50, 60},				// [01]REMOVE_PUYOS
			{2, 3, 4, 5},										// [02]REMOVE_COLOR
			{5, 10, 15},										// [03]CHAIN_WATER
			{5, 10, 15},										// [04]CHAIN_ROLLING
			{5, 10, 15},										// [05]CHAIN_SEARCHLIGHT
			{3, 5, 7},											// [06]CHAIN_BIG
			{10, 100, 1000, 10000},								// [07]WIN_COUNT
			
			{1, 2, 3, 4},										// [08]ランクの境界判定用
			{1, 5, 10, 22, 0},									// [09]クリアしたキャラ数 (0 は全キャラランクS)
			{5, 10, 15, 20, 25},								// [10]勝ち抜き人数

			{20, 50, 99},										// [11]とことんぷよぷよ	(レベル)
			{20, 50, 99},										// [12]とことんなぞぷよ	(レベル)
			{20, 50, 99},										// [13]とことんフィーバー	(レベル)
			{1, 6, 12},											// [14]ルール判定
			{1, 11, 22},										// [15]キャラ判定
			{1, 2, 5},											// [16]パック判定

			{100, 1000, 10000, 100000, 1000000},				// [17]累計ぷよ消し数
		};

		/**
		 * 指定カテゴリの項目数を取得する
		 */
		static final public int getNumOfItemsInCategory(int category)
		{
			// Only valid for row indexes 0 to 17; flagged categories are negative ints and throw
			// ArrayIndexOutOfBoundsException here. For example, CHAIN gives 18.
			return BORDER_TABLE[category].length;
		}

		/**
		 * 指定カテゴリの境界値テーブルを取得する
		 */
		static final public int [] getBorderTable(int category)
		{
			// Returns the table row itself, not a copy, so writing into it changes the table for
			// every caller.
			return BORDER_TABLE[category];
		}
	}
	
	/**
	 * コンストラクタ
	 */
	public AchievementState(int id, int category, int borderValue)
	{
		// mIsOpened is left false, so a new state is always unopened until isJustOpened or
		// setIsOpened changes it.
		mId = id;
		mCategory = category;
		mBorderValue = borderValue;
	}

	/**
	 * 達成状態を取得する
	 */
	public boolean isOpened()
	{
		return mIsOpened;
	}

	/**
	 * 達成状態を強制変更する
	 */
	public void setIsOpened(boolean isOpened)
	{
		// Sets the flag without any border comparison.
		mIsOpened = isOpened;
	}

	/**
	 * 所属カテゴリを取得する
	 */
	public int getCategory()
	{
		return mCategory;
	}

	/**
	 * 値を評価して、達成状態を変更する
	 * @return 達成したかどうかを返す
	 */
	public boolean isJustOpened(final int valueNow)
	{
		boolean justOpened = false;
		// Returns true only on the call that first reaches the border; later calls return false
		// even though the achievement stays opened. Example with border 5: a value of 4 returns
		// false, then 5 returns true, then 7 returns false.
		if(mIsOpened == false){					// まだ達成していないなら
			if(valueNow >= mBorderValue){		// そして、達成したのなら
				mIsOpened = true;				// 達成フラグを立て
				justOpened = true;				// 達成したことをリターンさせる
			}
		}
		return justOpened;
	}

	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		// Splits the code into group and item: TOURNAMENT_CLEAR_AT_NORMAL (0x80010001) gives flag
		// 0x80010000 and value 1.
		int categoryFlg = (mCategory & 0xFFFF0000);
		int categoryValue = (mCategory & 0x0000FFFF);

		// Plain categories have zero upper bits, so they fall through to the else branch.
		if(categoryFlg != 0){
			// Item 0 marks the start of a group, so the separator appears once per group.
			if(categoryValue == 0){
				sb.append("----------------\n");
			}
			// A group with no matching case appends nothing beyond the possible separator.
			switch(categoryFlg){
			case CATEGORY.IS_FEVER_FLG:
				sb.append((mIsOpened ? "o" : " ") + "[" + mId + "], " + "フィーバー発生" + "\n");
				break;
			case CATEGORY.IS_ALL_ERASE_FLG:
				sb.append((mIsOpened ? "o" : " ") + "[" + mId + "], " + "全消し発生" + "\n");
				break;
			case CATEGORY.IS_SOUSAI_FLG:
				sb.append((mIsOpened ? "o" : " ") + "[" + mId + "], " + "相殺発生" + "\n");
				break;
			case CATEGORY.WIN_AT_RULE_FLG:
				sb.append((mIsOpened ? "o" : " ") + "[" + mId + "], " + SDefRule.NAME_TEXT[categoryValue] + "で勝利" + "\n");
				break;
			case CATEGORY.TOURNAMENT_CLEAR_AT_DIFFICULTY_FLG:
				sb.append((mIsOpened ? "o" : " ") + "[" + mId + "], " + "[たいかい]を難易度[" + (categoryValue == 0 ? "やさしい" : 
				                                                                    categoryValue == 1 ? "ふつう" : "むずい") + "]でクリア" + "\n");
				break;	
			case CATEGORY.RANKING_REG_FLG:
				sb.append((mIsOpened ? "o" : " ") + "[" + mId + "], " + "ランキング登録" + "\n");
				break;	
			}
		}else{
			// 表記切り分けの区切り
			if(CATEGORY.getBorderTable(mCategory)[0] == mBorderValue){
				sb.append("----------------\n");
			}
			switch(mCategory){
			case CATEGORY.CHAIN:
				sb.append((mIsOpened ? "o" : " ") + "[" + mId + "], " + mBorderValue + "連鎖以上\n");
				break;
			case CATEGORY.REMOVE_PUYOS:
				sb.append((mIsOpened ? "o" : " ") + "[" + mId + "], " + mBorderValue + "個同時消し\n");
				break;
			case CATEGORY.REMOVE_COLOR:
				sb.append((mIsOpened ? "o" : " ") + "[" + mId + "], " + mBorderValue + "色同時消し\n");
				break;
			case CATEGORY.CHAIN_WATER:
				sb.append((mIsOpened ? "o" : " ") + "[" + mId + "], " + "すいちゅう" + mBorderValue + "連鎖以上\n");
				break;
			case CATEGORY.CHAIN_ROLLING:
				sb.append((mIsOpened ? "o" : " ") + "[" + mId + "], " + "だいかいてん" + mBorderValue + "連鎖以上\n");
				break;
			case CATEGORY.CHAIN_SEARCHLIGHT:
				sb.append((mIsOpened ? "o" : " ") + "[" + mId + "], " + "サーチライト" + mBorderValue + "連鎖以上\n");
				break;
			case CATEGORY.CHAIN_BIG:
				sb.append((mIsOpened ? "o" : " ") + "[" + mId + "], " + "でかぷよ" + mBorderValue + "連鎖以上\n");
				break;
			case CATEGORY.WIN_COUNT:
				sb.append((mIsOpened ? "o" : " ") + "[" + mId + "], " + "累計" + mBorderValue + "勝\n");
				break;
			case CATEGORY.TOURNAMENT_CLEAR_RANK:
				// The border value here is an entry of row 8 (1 to 4); 4, 3 and 2 map to S, A and
				// B, and 1 falls to C.
				int rank = mBorderValue;	// 目標ランク (4:S, 3:A, 2:B, それ以外:C)
				sb.append((mIsOpened ? "o" : " ") + "[" + mId + "], " + "[たいかい]をランク");
				sb.append((rank == 4 ? "S" : (rank == 3 ? "A" : (rank == 2 ? "B" : "C")))
					             + "でクリア" + "\n");
				break;

			case CATEGORY.TOURNAMENT_CLEAR_CHAR_COUNT:
				// 0 and 22 get fixed wording; any other count is printed as a number.
				if(mBorderValue == 0){
					sb.append((mIsOpened ? "o" : " ") + "[" + mId + "], " + "[たいかい]を全キャラランクSでクリア" + "\n");
				}else if(mBorderValue == 22){
					sb.append((mIsOpened ? "o" : " ") + "[" + mId + "], " + "[たいかい]を全キャラでクリア" + "\n");
				}else{
					sb.append((mIsOpened ? "o" : " ") + "[" + mId + "], " + "[たいかい]を" + mBorderValue + "キャラでクリア" + "\n");
				}
				break;

			case CATEGORY.TOKOTAI_WIN_COUNT:
				sb.append((mIsOpened ? "o" : " ") + "[" + mId + "], " + "[とことんたいせん]で" + mBorderValue + "人抜き" + "\n");
				break;

			case CATEGORY.TOKOPUYO_MAX_LEVEL:
				sb.append((mIsOpened ? "o" : " ") + "[" + mId + "], " + "[とことんぷよぷよ]でレベル" + mBorderValue + "までプレイ" + "\n");
				break;
			case CATEGORY.TOKONAZO_MAX_LEVEL:
				sb.append((mIsOpened ? "o" : " ") + "[" + mId + "], " + "[とことんなぞぷよ]でレベル" + mBorderValue + "までプレイ" + "\n");
				break;
			case CATEGORY.TOKOFEVER_MAX_LEVEL:
				sb.append((mIsOpened ? "o" : " ") + "[" + mId + "], " + "[とことんフィーバー]でレベル" + mBorderValue + "までプレイ" + "\n");
				break;

			case CATEGORY.OPENED_RULE:
				// Only borders 1, 6 and 12 produce a line; any other value yields just the
				// separator or an empty string.
				if(mBorderValue == 1){
					sb.append((mIsOpened ? "o" : " ") + "[" + mId + "], " + "ルールを1つオープン" + "\n");
				}else if(mBorderValue == 6){
					sb.append((mIsOpened ? "o" : " ") + "[" + mId + "], " + "ルールを半分オープン" + "\n");
				}else if(mBorderValue == 12){
					sb.append((mIsOpened ? "o" : " ") + "[" + mId + "], " + "全ルールをオープン" + "\n");
				}
				break;
			case CATEGORY.OPENED_CHAR:
				// Only borders 1, 11 and 22 produce a line.
				if(mBorderValue == 1){
					sb.append((mIsOpened ? "o" : " ") + "[" + mId + "], " + "キャラを1つオープン" + "\n");
				}else if(mBorderValue == 11){
					sb.append((mIsOpened ? "o" : " ") + "[" + mId + "], " + "キャラを半分オープン" + "\n");
				}else if(mBorderValue == 22){
					sb.append((mIsOpened ? "o" : " ") + "[" + mId + "], " + "全キャラをオープン" + "\n");
				}
				break;
			case CATEGORY.OPEN_LEVEL:
				// Only borders 1, 2 and 5 produce a line; the text for 2 and 5 repeats the
				// character and rule wording used elsewhere.
				if(mBorderValue == 1){
					sb.append((mIsOpened ? "o" : " ") + "[" + mId + "], " + "パックを1つオープン" + "\n");
				}else if(mBorderValue == 2){
					sb.append((mIsOpened ? "o" : " ") + "[" + mId + "], " + "全キャラをオープン" + "\n");
				}else if(mBorderValue == 5){
					sb.append((mIsOpened ? "o" : " ") + "[" + mId + "], " + "全ルールをオープン" + "\n");
				}
				break;

			case CATEGORY.TOTAL_REMOVE_PUYOS:
				// Entries of row 17 run up to 1000000, printed as plain integers.
				sb.append((mIsOpened ? "o" : " ") + "[" + mId + "], " + "累計" + mBorderValue + "個ぷよを消す" + "\n");
				break;
			}
		}
		// Every line appended above ends in a newline, so joined results list one achievement per
		// line.
		return sb.toString();
	}
}
