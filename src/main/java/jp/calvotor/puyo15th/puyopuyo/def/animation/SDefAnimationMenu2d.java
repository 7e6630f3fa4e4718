package jp.calvotor.puyo15th.puyopuyo.def.animation;

/**
 * 
 * <p>
 * アニメーション、イメージ、パーツファイルの登録番号
 * </p>
 */
public class SDefAnimationMenu2d
{
	/**
	 * イメージファイルID定義
	 */
	public class IMAGE_FILE_ID
	{
		/**
		 * The thirteen background images are numbered 0 to 12 with no gaps, and the numeric suffix
		 * of each name equals its ID, so IMAGE_FILE_ID_NUM is 12 + 1 = 13.
		 */
		public final static int DataMenuBG00 = 0; //!< メインメニューBG(バースデーモード) bg=bottom
		public final static int DataMenuBG01 = 1; //!< メインメニューBG(クリスマスモード) bg=bottom
		public final static int DataMenuBG02 = 2; //!< メインメニューBG(帽子モード) bg=dialog
		public final static int DataMenuBG03 = 3; //!< メインメニューBG(ソンブレロモード) bg=dialog
		public final static int DataMenuBG04 = 4; //!< メインメニューBG(マフモード) bg=dialog
		public final static int DataMenuBG05 = 5; //!< メインメニューBG(かぼちゃモード) bg=dialog
		public final static int DataMenuBG06 = 6; //!< メインメニューBG(ミモード) bg=dialog
		public final static int DataMenuBG07 = 7; //!< メインメニューBG(アラーザ) bg=dialog
		public final static int DataMenuBG08 = 8; //!< メインメニューBG(ミラクル13階段) bg=dialog
		public final static int DataMenuBG09 = 9; //!< メインメニューBG(クロアツプ13階段) bg=dialog
		public final static int DataMenuBG10 = 10; //!< メインメニューBG(ミラクル13階段1/15) bg=dialog
		public final static int DataMenuBG11 = 11; //!< メインメニューBG(ミラクル13階段2/15) bg=dialog
		/**
		 * This is the last image ID, 12. Adding a background means using 13 and raising
		 * IMAGE_FILE_ID_NUM to 14.
		 */
		public final static int DataMenuBG12 = 12; //!< メインメニューBG(ミラクル13階段3/15) bg=dialog
	
		// イメージファイルID数
		public final static int IMAGE_FILE_ID_NUM = 13; // イメージファイルID数
	}

	/**
	 * アニメーションファイルID定義
	 */
	public class ANM_FILE_ID
	{
		/**
		 * This one animation and the single parts file below both use ID 0, while the images are
		 * counted separately up to 13.
		 */
		public final static int AnimMenuBG00 = 0; //!< メインメニューBG
	
		// アニメーションファイルID数
		public final static int ANM_FILE_ID_NUM = 1; // アニメーションファイルID数
	}

	/**
	 * パーツファイルID定義
	 */
	public class PARTS_FILE_ID
	{
		public final static int ObjMenuBG00 = 0; //!< メインメニューBG
		
		// パーツファイルID数
		public final static int PARTS_FILE_ID_NUM = 1; // パーツファイルID数
	}
}
