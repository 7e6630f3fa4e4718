/*
 * Numbers the character select menu assets: two images, thirty-three animations and five parts
 * entries, each kind in a nested class. Blank lines split related animation groups for reading,
 * but the values run on from 0 to 32 with no gaps. Each _NUM constant equals its group's size, one
 * past the highest value.
 */
package jp.calvotor.puyo15th.puyopuyo.def.animation;

/**
 * <p>
 * アニメーション、イメージ、パーツファイルの登録番号
 * </p>
 */
public class SDefAnimationMenu3dCharaSelect
{
	/**
	 * イメージファイルID定義
	 */
	public class IMAGE_FILE_ID
	{
		public final static int DataMenuCharaSelect00 = 0;		// メニューキャラ選択00
		public final static int DataMenuCharaSelect01 = 1;		// メニューキャラ選択01
		
		// イメージファイルID数
		public final static int IMAGE_FILE_ID_NUM = 2;			// イメージファイルID数
	}

	/**
	 * アニメーションファイルID定義
	 */
	public class ANM_FILE_ID
	{
		public final static int AnimMenuCharaSelect00 = 0;		// メニュー選択00
		public final static int AnimMenuCharaSelect01 = 1;		// メニュー選択01(Continue break)
		
		/**
		 * The numbering continues across the blank line: after AnimMenuCharaSelect01 at 1,
		 * AnimMenuCharaSelect10 takes 2, not 10.
		 */
		public final static int AnimMenuCharaSelect10 = 2;		// メニュー選択キャラ00(好きなキャラ、灰)
		public final static int AnimMenuCharaSelect11 = 3;		// メニュー選択キャラ01(好きなキャラ、濃い)
		
		public final static int AnimMenuCharaSelect12 = 4;		// メニュー選択キャラ02(好きなキャラ)
		
		public final static int AnimMenuCharaSelect20 = 5;		// メニュー選択キャラステータス00
		public final static int AnimMenuCharaSelect21 = 6;		// メニュー選択キャラステータス01(Continue break)
		
		public final static int AnimMenuCharaSelect22 = 7;		// メニュー選択キャラステータス02(DOT)
		public final static int AnimMenuCharaSelect23 = 8;		// メニュー選択キャラステータス03(ICE)
		
		/**
		 * Slots 9 to 17 hold message, stamp, touch area and type label entries; the type labels
		 * take 13 and 14 for Dot, 15 for Ice, 16 and 17 for text.
		 */
		public final static int AnimMenuCharaSelectMess00 = 9;	// メニュー選択メッセージ00
		public final static int AnimMenuCharaSelectStamp00 = 10;	// メニューキャラ選択スタンプ00
		public final static int AnimMenuCharaSelectStamp01 = 11;	// メニューキャラ選択スタンプ01

		public final static int AnimMenuCharaSelectTouch00 = 12;	// タッチエリア

		public final static int AnimMenuCharaTypeDot00 = 13;		// ドットタイプ表記00
		public final static int AnimMenuCharaTypeDot01 = 14;		// ドットタイプ表記01

		public final static int AnimMenuCharaTypeIce00 = 15;		// アイスストームタイプ表記00
		
		public final static int AnimMenuCharaTypeText00 = 16;		// タイプ表記テキスト00
		public final static int AnimMenuCharaTypeText01 = 17;		// タイプ表記テキスト01

		/**
		 * The AUSM and SUGO variants sit in adjacent slots, 18 and 19 here and 20 and 21 below, so
		 * each pair differs by one.
		 */
		public final static int AnimMenuNet80F_AUSM = 18;			// ネットワークメッセージ面見出し(AUSM)
		public final static int AnimMenuNet80F_SUGO = 19;			// ネットワークメッセージ面見出し(SUGO)
		
		public final static int AnimMenuNet84_AUSM = 20;			// ネットワークメッセージ仕様(AUSM)
		public final static int AnimMenuNet84_SUGO = 21;			// ネットワークメッセージ仕様(SUGO)

		public final static int AnimMenuRankMedal00 = 22;			// メニュー選択ランキングメダル00
		public final static int AnimMenuRankMedal01 = 23;			// メニュー選択ランキングメダル01
		
		public final static int AnimMenuRouletteName00 = 24;			// メニューキャラ名表示00
		
		/**
		 * Total ranking suffixes 00, 10, 11, 20, 30, 31, 40 map to the contiguous values 25
		 * through 31.
		 */
		public final static int AnimMenuTotalRank00 = 25;	// トータルランキング00
		public final static int AnimMenuTotalRank10 = 26;	// トータルランキング10
		public final static int AnimMenuTotalRank11 = 27;	// トータルランキング11
		public final static int AnimMenuTotalRank20 = 28;	// トータルランキング20
		public final static int AnimMenuTotalRank30 = 29;	// トータルランキング30
		public final static int AnimMenuTotalRank31 = 30;	// トータルランキング31
		public final static int AnimMenuTotalRank40 = 31;	// トータルランキング40
		/**
		 * Highest animation slot, 32, so ANM_FILE_ID_NUM is 33.
		 */
		public final static int AnimMenuTotalRankTouch00 = 32;	// トータルランキングタッチエリア00
		
		// アニメーションファイルID数
		public final static int ANM_FILE_ID_NUM = 33;	// アニメーションファイルID数
	}

	/**
	 * パーツファイルID定義
	 */
	public class PARTS_FILE_ID
	{
		/**
		 * Parts values run 0 to 4 across the blank lines, giving PARTS_FILE_ID_NUM of 5.
		 */
		public final static int ObjMenuCharaSelect00 = 0;		// メニューキャラ選択00
		
		public final static int ObjMenuCharaType00 = 1;			// キャラタイプテキスト00
		public final static int ObjMenuRankMedal00 = 2;			// メニュー選択ランキングメダル00
		
		public final static int ObjMenuTotalRank00 = 3;			// トータルランキング00
		public final static int ObjMenuTotalRank01 = 4;			// トータルランキング01
		
		// パーツファイルID数
		public final static int PARTS_FILE_ID_NUM = 5;	// パーツファイルID数
	}

}
