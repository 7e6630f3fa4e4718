/*
 * Numbers the game roulette menu assets: one image, thirty-three animations and one parts entry,
 * each kind in a nested class. Animation values rise by one from 0 to 32 regardless of blank lines
 * or name suffixes. Each _NUM constant equals its group's size, one past the highest value.
 */
package jp.calvotor.puyo15th.puyopuyo.def.animation;

/**
 * <p>
 * アニメーション、イメージ、パーツファイルの登録番号
 * </p>
 */
public class SDefAnimationMenu3dGameRoulette
{
	/**
	 * イメージファイルID定義
	 */
	public class IMAGE_FILE_ID
	{
		public final static int DataMenuRouletteParts00 = 0;		// メニュールーレットパーツ00
		
		// イメージファイルID数
		public final static int IMAGE_FILE_ID_NUM = 1;			// イメージファイルID数
	}

	/**
	 * アニメーションファイルID定義
	 */
	public class ANM_FILE_ID
	{
		public final static int AnimMenuGameRoulette00 = 0;		// メニューゲームルーレット00
		public final static int AnimMenuGameRoulette01 = 1;		// メニューゲームルーレット01
		
		/**
		 * The five left character entries take slots 2 to 6, so AnimMenuGameRoulette14 is 6.
		 */
		public final static int AnimMenuGameRoulette10 = 2;		// ゲームルーレット左キャラ00
		public final static int AnimMenuGameRoulette11 = 3;		// ゲームルーレット左キャラ01
		public final static int AnimMenuGameRoulette12 = 4;		// ゲームルーレット左キャラ02
		public final static int AnimMenuGameRoulette13 = 5;		// ゲームルーレット左キャラ03
		public final static int AnimMenuGameRoulette14 = 6;		// ゲームルーレット左キャラ04
		
		public final static int AnimMenuGameRoulette20 = 7;		// ゲームルーレット左タイプ00
		public final static int AnimMenuGameRoulette21 = 8;		// ゲームルーレット左ヒキィ00
		public final static int AnimMenuGameRoulette22 = 9;		// ゲームルーレット左ヒキィ01
		
		/**
		 * The seven center character entries take slots 10 to 16; their suffixes 30 to 36 exceed
		 * the values by 20.
		 */
		public final static int AnimMenuGameRoulette30 = 10;	// ゲームルーレット中央キャラ00
		public final static int AnimMenuGameRoulette31 = 11;	// ゲームルーレット中央キャラ01
		public final static int AnimMenuGameRoulette32 = 12;	// ゲームルーレット中央キャラ02
		public final static int AnimMenuGameRoulette33 = 13;	// ゲームルーレット中央キャラ03
		public final static int AnimMenuGameRoulette34 = 14;	// ゲームルーレット中央キャラ04
		public final static int AnimMenuGameRoulette35 = 15;	// ゲームルーレット中央キャラ05
		public final static int AnimMenuGameRoulette36 = 16;	// ゲームルーレット中央キャラ06

		public final static int AnimMenuGameRoulette40 = 17;	// ゲームルーレット中央タイプ00
		public final static int AnimMenuGameRoulette41 = 18;	// ゲームルーレット中央ヒキィ00
		
		public final static int AnimMenuGameRoulette50 = 19;	// ゲームルーレット右キャラ00
		public final static int AnimMenuGameRoulette51 = 20;	// ゲームルーレット右キャラ01
		
		public final static int AnimMenuGameRoulette60 = 21;	// ゲームルーレット右タイプ00
		public final static int AnimMenuGameRoulette61 = 22;	// ゲームルーレット右ヒキィ00
		
		/**
		 * Rotating bar and stop bar take slots 23 and 24, placed between the right side entries at
		 * 21 and 22 and the blinking circle at 25.
		 */
		public final static int AnimMenuGameRoulette70 = 23;	// ゲームルーレット回転バー00
		public final static int AnimMenuGameRoulette71 = 24;	// ゲームルーレット停止バー00
		
		public final static int AnimMenuGameRoulette80 = 25;	// ゲームルーレット点滅丸00
		public final static int AnimMenuGameRoulette81 = 26;	// ゲームルーレット大フレーム00横
		
		public final static int AnimMenuGameRoulette90 = 27;	// ゲームルーレットテキスト前00
		public final static int AnimMenuGameRoulette91 = 28;	// ゲームルーレットテキスト後00
		
		/**
		 * Entries named without the numeric pattern continue the sequence at 29 to 32.
		 */
		public final static int AnimMenuGameRouletteTouch00 = 29;	// ゲームルーレットタッチエリア
		public final static int AnimMenuRouletteFrame00 = 30;		// ルーレットコマンド範囲00
		public final static int AnimMenuRouletteFrame01 = 31;		// ルーレットコマンド範囲01
		/**
		 * Highest animation slot, 32, so ANM_FILE_ID_NUM is 33.
		 */
		public final static int AnimMenuRouletteRound00 = 32;		// 小さな丸(ルーレット)00

		// アニメーションファイルID数
		public final static int ANM_FILE_ID_NUM = 33;	// アニメーションファイルID数
	}

	/**
	 * パーツファイルID定義
	 */
	public class PARTS_FILE_ID
	{
		/**
		 * Only parts slot, so PARTS_FILE_ID_NUM is 1.
		 */
		public final static int ObjMenuRouletteParts00 = 0;		// メニュールーレットパーツ00
		
		// パーツファイルID数
		public final static int PARTS_FILE_ID_NUM = 1;	// パーツファイルID数
	}

}
