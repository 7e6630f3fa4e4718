/*
 * Numbers the achievement dialog's assets: two images, five animations and two parts entries, each
 * kind in a nested class counting from 0. Each _NUM constant equals its group's size, one above
 * the last index.
 */
package jp.calvotor.puyo15th.puyopuyo.def.animation;

/**
 * <p>
 * アニメーション、イメージ、パーツファイルの登録番号
 * </p>
 */
public class SDefAnimationMenu3dAchievementDialog
{
	/**
	 * イメージファイルID定義
	 */
	public class IMAGE_FILE_ID
	{
		public final static int DataAchieveDialog00 = 0;		// アチーブメントダイアログ00
		public final static int DataAchieveDialog01 = 1;		// アチーブメントダイアログ01

		// イメージファイルID数
		public final static int IMAGE_FILE_ID_NUM = 2;	// イメージファイルID数
	}

	/**
	 * アニメーションファイルID定義
	 */
	public class ANM_FILE_ID
	{
		public final static int AnimAchieveDialog00 = 0;			// アチーブメントダイアログ
		public final static int AnimAchieveDialogFrame00 = 1;		// アチーブメントダイアログフレーム
		/**
		 * Frame01 holds slot 2, which puts Text00 at 3 and Touch00 at 4; an entry inserted here
		 * shifts every later value, and ANM_FILE_ID_NUM stays equal to the count only if raised
		 * too.
		 */
		public final static int AnimAchieveDialogFrame01 = 2;		// アチーブメントダイアログフレーム01
		public final static int AnimAchieveDialogText00 = 3;		// アチーブメントダイアログテキスト
		public final static int AnimAchieveDialogTouch00 = 4;		// アチーブメントダイアログタッチ
		
		// アニメーションファイルID数
		public final static int ANM_FILE_ID_NUM = 5;	// アニメーションファイルID数
	}

	/**
	 * パーツファイルID定義
	 */
	public class PARTS_FILE_ID
	{
		public final static int ObjAchieveDialog00 = 0;		// アチーブメントダイアログ
		public final static int ObjAchieveDialog01 = 1;		// アチーブメントダイアログ01

		// パーツファイルID数
		public final static int PARTS_FILE_ID_NUM = 2;	// パーツファイルID数
	}

}
