/*
 * Gives fixed slot numbers to the assets of one cutin set: one image, fourteen animations and one
 * parts entry, each kind in its own nested class. Each group counts up from 0 with no gaps, and
 * its _NUM constant equals the group's entry count.
 */
package jp.calvotor.puyo15th.puyopuyo.def.animation;

/**
 * <p>
 * アニメーション、イメージ、パーツファイルの登録番号
 * </p>
 */
public class SDefAnimationGame3dchara18
{

	/**
	 * イメージファイルID定義
	 */
	public class IMAGE_FILE_ID
	{
		public final static int DataCharaCutin1800 = 0;						// 345_18カットイン
		

		// イメージファイルID数
		public final static int IMAGE_FILE_ID_NUM = 1;							// イメージファイルID数
	}

	/**
	 * アニメーションファイルID定義
	 */
	public class ANM_FILE_ID
	{
		/**
		 * Name digits are not the values: AnimCharaCutin1800 is 1 and AnimCharaCutin1851 is 13,
		 * the top slot, one below ANM_FILE_ID_NUM of 14.
		 */
		public final static int AnimCharaAField1800 = 0;						// Aフィールドキャラ
		public final static int AnimCharaCutin1800 = 1;							// 会心の一撃くん0
		public final static int AnimCharaCutin1801 = 2;							// 会心の一撃くん1
		public final static int AnimCharaCutin1802 = 3;							// 会心の一撃レイヤー0
		public final static int AnimCharaCutin1803 = 4;							// 会心の一撃レイヤー1
		public final static int AnimCharaCutin1804 = 5;							// 会心の一撃レイヤー2
		public final static int AnimCharaCutin1810 = 6;							// 大連鎖ＢＯＩくん
		public final static int AnimCharaCutin1811 = 7;							// 大連鎖ＢＯＩレイヤー
		public final static int AnimCharaCutin1820 = 8;							// ゆっくり詠唱トルテくん
		public final static int AnimCharaCutin1830 = 9;							// ミニミニキッドくん
		public final static int AnimCharaCutin1840 = 10;						// ＨＡＩＫＩ　おじゃまくん
		public final static int AnimCharaCutin1841 = 11;						// ＨＡＩＫＩ　おじゃまレイヤー
		public final static int AnimCharaCutin1850 = 12;						// 冷笑エンペラードラコくん
		public final static int AnimCharaCutin1851 = 13;						// 冷笑エンペラードラコレイヤー
		
		
		// アニメーションファイルID数
		public final static int ANM_FILE_ID_NUM = 14;							// アニメーションファイルID数
	}

	/**
	 * パーツファイルID定義
	 */
	public class PARTS_FILE_ID
	{
		/**
		 * These literal static final ints are compile-time constants that Java copies into the
		 * classes reading them, so renumbering needs those readers rebuilt.
		 */
		public final static int ObjCharaCutin18 = 0;							// 345_18カットイン
		
		// パーツファイルID数
		public final static int PARTS_FILE_ID_NUM = 1;							// パーツファイルID数
	}
}
