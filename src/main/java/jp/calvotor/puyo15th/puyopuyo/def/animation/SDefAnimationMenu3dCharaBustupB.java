/*
 * Numbers a second bust-up asset set: twenty-five images, four animations and one parts entry,
 * each kind in a nested class. Every group starts at 0 and rises by one without gaps, so each _NUM
 * constant equals the group's size and is one past its highest value. The suffixes in the names do
 * not match the values in any group.
 */
package jp.calvotor.puyo15th.puyopuyo.def.animation;

/**
 * <p>
 * アニメーション、イメージ、パーツファイルの登録番号
 * </p>
 */
public class SDefAnimationMenu3dCharaBustupB
{
	/**
	 * イメージファイルID定義
	 */
	public class IMAGE_FILE_ID
	{
		/**
		 * Image names run from suffix 10 to 34 while values run 0 to 24, so each value is the
		 * suffix minus 10: DataMenuCharaBustup23 is 13.
		 */
		public final static int DataMenuCharaBustup10 = 0;		// メニューキャラバストアップ10
		public final static int DataMenuCharaBustup11 = 1;		// メニューキャラバストアップ11
		public final static int DataMenuCharaBustup12 = 2;		// メニューキャラバストアップ12
		public final static int DataMenuCharaBustup13 = 3;		// メニューキャラバストアップ13
		public final static int DataMenuCharaBustup14 = 4;		// メニューキャラバストアップ14
		public final static int DataMenuCharaBustup15 = 5;		// メニューキャラバストアップ15
		public final static int DataMenuCharaBustup16 = 6;		// メニューキャラバストアップ16
		public final static int DataMenuCharaBustup17 = 7;		// メニューキャラバストアップ17
		public final static int DataMenuCharaBustup18 = 8;		// メニューキャラバストアップ18
		public final static int DataMenuCharaBustup19 = 9;		// メニューキャラバストアップ19
		public final static int DataMenuCharaBustup20 = 10;		// メニューキャラバストアップ20
		public final static int DataMenuCharaBustup21 = 11;		// メニューキャラバストアップ21
		public final static int DataMenuCharaBustup22 = 12;		// メニューキャラバストアップ22
		public final static int DataMenuCharaBustup23 = 13;		// メニューキャラバストアップ23
		public final static int DataMenuCharaBustup24 = 14;		// メニューキャラバストアップ24
		public final static int DataMenuCharaBustup25 = 15;		// メニューキャラバストアップ25
		public final static int DataMenuCharaBustup26 = 16;		// メニューキャラバストアップ26
		public final static int DataMenuCharaBustup27 = 17;		// メニューキャラバストアップ27
		public final static int DataMenuCharaBustup28 = 18;		// メニューキャラバストアップ28
		public final static int DataMenuCharaBustup29 = 19;		// メニューキャラバストアップ29
		public final static int DataMenuCharaBustup30 = 20;		// メニューキャラバストアップ30
		public final static int DataMenuCharaBustup31 = 21;		// メニューキャラバストアップ31
		public final static int DataMenuCharaBustup32 = 22;		// メニューキャラバストアップ32
		public final static int DataMenuCharaBustup33 = 23;		// メニューキャラバストアップ33
		/**
		 * Last image slot, 24, one below IMAGE_FILE_ID_NUM of 25.
		 */
		public final static int DataMenuCharaBustup34 = 24;		// メニューキャラバストアップ34

		// イメージファイルID数
		public final static int IMAGE_FILE_ID_NUM = 25;	// イメージファイルID数
	}

	/**
	 * アニメーションファイルID定義
	 */
	public class ANM_FILE_ID
	{
		/**
		 * Animation suffixes jump 10, 11, 20, 30 while values stay contiguous at 0 to 3, so
		 * AnimMenuCharaBustup30 is 3, not 30.
		 */
		public final static int AnimMenuCharaBustup10 = 0;			// メニュー選択キャラバストアップ10
		public final static int AnimMenuCharaBustup11 = 1;			// メニュー選択キャラバストアップ11(モノクロ、アルファデフォルト)
		public final static int AnimMenuCharaBustup20 = 2;			// メニュー選択キャラバストアップ20
		public final static int AnimMenuCharaBustup30 = 3;			// メニュー選択キャラバストアップ30(モノクロ)
		

		// アニメーションファイルID数
		public final static int ANM_FILE_ID_NUM = 4;	// アニメーションファイルID数
	}

	/**
	 * パーツファイルID定義
	 */
	public class PARTS_FILE_ID
	{
		/**
		 * Named with suffix 01 yet holds slot 0, the only parts slot, so PARTS_FILE_ID_NUM is 1.
		 */
		public final static int ObjMenuCharaBustup01 = 0;		// メニューキャラバストアップ01
		
		// パーツファイルID数
		public final static int PARTS_FILE_ID_NUM = 1;	// パーツファイルID数
	}

}
