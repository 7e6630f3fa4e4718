/*
 * Numbers the game select menu assets: two images, thirty animations and four parts entries, each
 * kind in a nested class. Variant entries marked _GUGL or _SUGO each take the slot right after
 * their base entry, which pushes all later values up by one. Each group counts from 0 without
 * gaps, and each _NUM constant equals its group's size.
 */
package jp.calvotor.puyo15th.puyopuyo.def.animation;

/**
 * <p>
 * アニメーション、イメージ、パーツファイルの登録番号
 * </p>
 */
public class SDefAnimationMenu3dGameSelect
{
	/**
	 * イメージファイルID定義
	 */
	public class IMAGE_FILE_ID
	{
		public final static int DataMenuGameSelect00 = 0;		// メニューゲーム選択00
		public final static int DataMenuGameSelect01 = 1;		// メニューゲーム選択01
		
		// イメージファイルID数
		public final static int IMAGE_FILE_ID_NUM = 2;			// イメージファイルID数
	}

	/**
	 * アニメーションファイルID定義
	 */
	public class ANM_FILE_ID
	{
		public final static int AnimMenuGameSelect00 = 0;		// メニューゲーム選択00(無限、レギュラー)
		/**
		 * The _GUGL variant follows its base at 1, so AnimMenuGameSelect01 lands at 2 and
		 * AnimMenuGameSelect02 at 4.
		 */
		public final static int AnimMenuGameSelect00_GUGL = 1;	// メニューゲーム選択00_(グーグル)
		
		public final static int AnimMenuGameSelect01 = 2;		// メニューゲーム選択01(スペシャル)
		public final static int AnimMenuGameSelect01_GUGL = 3;	// メニューゲーム選択01_(グーグル)
		
		public final static int AnimMenuGameSelect02 = 4;		// メニューゲーム選択02(ネットワーク)
		public final static int AnimMenuGameSelect02_GUGL = 5;	// メニューゲーム選択02_(グーグル)
		
		/**
		 * Staff and option entries have no variant, so they take consecutive slots 6 and 7.
		 */
		public final static int AnimMenuGameSelect03 = 6;		// メニューゲーム選択03(スタッフ)
		public final static int AnimMenuGameSelect04 = 7;		// メニューゲーム選択04(オプション)
		
		public final static int AnimMenuGameSelect10 = 8;		// メニューゲームセレクト面照光00
		public final static int AnimMenuGameSelect10_GUGL = 9;	// メニューゲームセレクト面照光00_(グーグル)
		
		public final static int AnimMenuGameSelect20 = 10;		// トルテ選択00
		/**
		 * The SUGO variants follow their bases: 20 is at 10, 20_SUGO at 11, 21 at 12 and 21_SUGO
		 * at 13.
		 */
		public final static int AnimMenuGameSelect20_SUGO = 11;	// トルテ選択00(SUGO)
		
		public final static int AnimMenuGameSelect21 = 12;		// トルテ選択01
		public final static int AnimMenuGameSelect21_SUGO = 13;	// トルテ選択01(SUGO)
		
		public final static int AnimMenuGameSelect30 = 14;		// ルール表示00
		public final static int AnimMenuGameSelect40 = 15;		// タイトル表示00
		
		/**
		 * Bar entries 00 to 05 take slots 16 to 21, bars 10 to 12 take 22 to 24, and bars 20 to 22
		 * take 25 to 27.
		 */
		public final static int AnimMenuGameSelectBar00 = 16;	// ゲームセレクトバー00
		public final static int AnimMenuGameSelectBar01 = 17;	// ゲームセレクトバー01
		public final static int AnimMenuGameSelectBar02 = 18;	// ゲームセレクトバー02(閉じる)
		public final static int AnimMenuGameSelectBar03 = 19;	// ゲームセレクトバー03(前へ)
		public final static int AnimMenuGameSelectBar04 = 20;	// ゲームセレクトバー04(次へ)
		public final static int AnimMenuGameSelectBar05 = 21;	// ゲームセレクトバー05(OK)
		
		public final static int AnimMenuGameSelectBar10 = 22;	// ゲームセレクトバー10(左上)
		public final static int AnimMenuGameSelectBar11 = 23;	// ゲームセレクトバー11(中央)
		public final static int AnimMenuGameSelectBar12 = 24;	// ゲームセレクトバー12(右)
		
		public final static int AnimMenuGameSelectBar20 = 25;	// ゲームセレクトバー20(左、下)
		public final static int AnimMenuGameSelectBar21 = 26;	// ゲームセレクトバー21(中)
		public final static int AnimMenuGameSelectBar22 = 27;	// ゲームセレクトバー22(右)
				
		public final static int AnimMenuGameSelectTouch00 = 28;		// ゲームセレクトタッチエリア00
		/**
		 * Highest animation slot, 29, so ANM_FILE_ID_NUM is 30.
		 */
		public final static int AnimMenuGameSelectTouch10 = 29;		// ゲームセレクトタッチエリア10(メインルール)
		
		// アニメーションファイルID数
		public final static int ANM_FILE_ID_NUM = 30;	// アニメーションファイルID数
	}

	/**
	 * パーツファイルID定義
	 */
	public class PARTS_FILE_ID
	{
		public final static int ObjMenuGameSelect00 = 0;		// メニューゲーム選択00
		
		public final static int ObjMenuGameSelectBar00 = 1;		// メニューゲームセレクトバー00
		public final static int ObjMenuGameSelectBar01 = 2;		// メニューゲームセレクトバー01
		
		/**
		 * Named with suffix 01 yet holds slot 3, the last, so PARTS_FILE_ID_NUM is 4.
		 */
		public final static int ObjMenuRulePanel01 = 3;			// ルールパネル01
		
		// パーツファイルID数
		public final static int PARTS_FILE_ID_NUM = 4;	// パーツファイルID数
	}

}
