/*
 * Numbers the menu character bust-up assets: two images, two animations and one parts entry, each
 * kind in a nested class counting from 0, with each _NUM constant equal to its group's size.
 */
package jp.calvotor.puyo15th.puyopuyo.def.animation;

/**
 * <p>
 * アニメーション、イメージ、パーツファイルの登録番号
 * </p>
 */
public class SDefAnimationMenu3dCharaBustupA
{
	/**
	 * イメージファイルID定義
	 */
	public class IMAGE_FILE_ID
	{
		public final static int DataMenuCharaBustup00 = 0;		// メニューキャラバストアップ00
		public final static int DataMenuCharaBustup01 = 1;		// メニューキャラバストアップ01

		// イメージファイルID数
		public final static int IMAGE_FILE_ID_NUM = 2;	// イメージファイルID数
	}

	/**
	 * アニメーションファイルID定義
	 */
	public class ANM_FILE_ID
	{
		public final static int AnimMenuCharaBustup00 = 0;			// メニュー選択キャラバストアップ透過時
		public final static int AnimMenuCharaBustup01 = 1;			// メニュー選択キャラバストアップ重ね時

		// アニメーションファイルID数
		public final static int ANM_FILE_ID_NUM = 2;	// アニメーションファイルID数
	}

	/**
	 * パーツファイルID定義
	 */
	public class PARTS_FILE_ID
	{
		/**
		 * One parts entry against two images: PARTS_FILE_ID_NUM is 1 while IMAGE_FILE_ID_NUM is 2.
		 */
		public final static int ObjMenuCharaBustup00 = 0;		// メニューキャラバストアップ00
		
		// パーツファイルID数
		public final static int PARTS_FILE_ID_NUM = 1;	// パーツファイルID数
	}

}
