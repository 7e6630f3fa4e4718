package jp.calvotor.puyo15th.puyopuyo.def.animation;

/**
 * <p>
 * アニメーション、イメージ、パーツファイルの登録番号
 * </p>
 */
public class SDefAnimationMenu3dGoogleServiceDialog
{
	/**
	 * イメージファイルID定義
	 */
	public class IMAGE_FILE_ID
	{
		/**
		 * This is the only image, so IMAGE_FILE_ID_NUM is 1.
		 */
		public final static int DataServiceDialog00 = 0;		// サービスダイアログ00

		// イメージファイルID数
		public final static int IMAGE_FILE_ID_NUM = 1;	// イメージファイルID数
	}

	/**
	 * アニメーションファイルID定義
	 */
	public class ANM_FILE_ID
	{
		/**
		 * The frame is ID 0 and the touch area is ID 1, so ANM_FILE_ID_NUM is 2.
		 */
		public final static int AnimServiceDialogFrame00 = 0;		// サービスダイアログフレーム
		public final static int AnimServiceDialogTouch00 = 1;		// サービスダイアログタッチ
		
		// アニメーションファイルID数
		public final static int ANM_FILE_ID_NUM = 2;	// アニメーションファイルID数
	}

	/**
	 * パーツファイルID定義
	 */
	public class PARTS_FILE_ID
	{
		/**
		 * This is the only parts file, ID 0, so PARTS_FILE_ID_NUM is 1.
		 */
		public final static int ObjServiceDialog00 = 0;		// サービスダイアログ

		// パーツファイルID数
		public final static int PARTS_FILE_ID_NUM = 1;	// パーツファイルID数
	}

}
