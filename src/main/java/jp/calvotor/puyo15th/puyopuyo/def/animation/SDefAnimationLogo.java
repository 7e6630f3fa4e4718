package jp.calvotor.puyo15th.puyopuyo.def.animation;

/**
 * <p>
 * アニメーション、イメージ、パーツファイルの登録番号
 * </p>
 */
public class SDefAnimationLogo
{

	/**
	 * イメージファイルID定義
	 */
	public class IMAGE_FILE_ID
	{
		/**
		 * This is the only image, so its ID is 0 and IMAGE_FILE_ID_NUM is 1.
		 */
		public final static int DataROGO00 = 0;									// 運営ロゴイメージ00
		
		// イメージファイルID数
		public final static int IMAGE_FILE_ID_NUM = 1; // イメージファイルID数
	}

	/**
	 * アニメーションファイルID定義
	 */
	public class ANM_FILE_ID
	{
		/**
		 * The three animation IDs are 0, 1 and 2, so ANM_FILE_ID_NUM is 3. A new entry takes 3 and
		 * raises the count to 4.
		 */
		public final static int AnimROGO00 = 0;									// 運営ロゴアニメーション(画面タップ可)
		public final static int AnimROGO01 = 1;									// 運営ロゴアニメーション01(非スキップ)
		public final static int AnimROGOTouch00 = 2;							// 運営ロゴタッチエリア
		
		// アニメーションファイルID数
		public final static int ANM_FILE_ID_NUM = 3; // アニメーションファイルID数
	}

	/**
	 * パーツファイルID定義
	 */
	public class PARTS_FILE_ID
	{
		/**
		 * This is the only parts file, so its ID is 0 and PARTS_FILE_ID_NUM is 1.
		 */
		public final static int ObjROGO00 = 0;									// 運営ロゴイメージ00
		
		// パーツファイルID数
		public final static int PARTS_FILE_ID_NUM = 1; // パーツファイルID数
	}
}
