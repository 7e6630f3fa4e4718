/*
 * Defines integer IDs for the WinPause menu resources: parts files, textures and animations, each
 * numbered separately from zero. IDs rise by one in ASCII name order, and each *_NUM entry is the
 * count, giving 2, 23 and 17. They are compile-time constants, so code that reads them keeps the
 * old values until it is recompiled.
 */
package jp.calvotor.puyo15th.puyopuyo.def.animation;

public class SDefAnimationMenu3dWinPose {

	//==========================================================================================
	// 定義
	//==========================================================================================
	/** パーツファイルID定義 */
//@novalidate パーツデータのフィールドの命名規約を無視する。
	public class PARTS_FILE_ID {
		public final static int ObjMenuWinPause00 = 0x00000000;
		public final static int ObjMenuWinPauseText00 = 0x00000001;
		public final static int PARTS_FILE_ID_NUM = 0x00000002;
	}	//////// #class PARTS_FILE_ID

	/** テクスチャーファイルID定義 */
	public class IMAGE_FILE_ID {
		/**
		 * DataMenuWinPause00 takes 0, and the 22 text textures DataMenuWinPauseText00 to Text21
		 * follow it as 1 to 22 (0x16). So a text texture's ID is its two-digit number plus one,
		 * and IMAGE_FILE_ID_NUM comes out as 0x17, which is 23.
		 */
		public final static int DataMenuWinPause00 = 0x00000000;
		public final static int DataMenuWinPauseText00 = 0x00000001;
		public final static int DataMenuWinPauseText01 = 0x00000002;
		public final static int DataMenuWinPauseText02 = 0x00000003;
		public final static int DataMenuWinPauseText03 = 0x00000004;
		public final static int DataMenuWinPauseText04 = 0x00000005;
		public final static int DataMenuWinPauseText05 = 0x00000006;
		public final static int DataMenuWinPauseText06 = 0x00000007;
		public final static int DataMenuWinPauseText07 = 0x00000008;
		public final static int DataMenuWinPauseText08 = 0x00000009;
		public final static int DataMenuWinPauseText09 = 0x0000000a;
		public final static int DataMenuWinPauseText10 = 0x0000000b;
		public final static int DataMenuWinPauseText11 = 0x0000000c;
		public final static int DataMenuWinPauseText12 = 0x0000000d;
		public final static int DataMenuWinPauseText13 = 0x0000000e;
		public final static int DataMenuWinPauseText14 = 0x0000000f;
		public final static int DataMenuWinPauseText15 = 0x00000010;
		public final static int DataMenuWinPauseText16 = 0x00000011;
		public final static int DataMenuWinPauseText17 = 0x00000012;
		public final static int DataMenuWinPauseText18 = 0x00000013;
		public final static int DataMenuWinPauseText19 = 0x00000014;
		public final static int DataMenuWinPauseText20 = 0x00000015;
		public final static int DataMenuWinPauseText21 = 0x00000016;
		public final static int IMAGE_FILE_ID_NUM = 0x00000017;
	}	//////// #class IMAGE_FILE_ID

	/** アニメーションファイルID定義 */
	public class ANM_FILE_ID {
		/**
		 * Rank names sort before Scene, which sort before Text and Touch, so the six Rank
		 * animations take 0 to 5 and Scene00 starts at 6.
		 */
		public final static int AnimMenuWinPauseRank00 = 0x00000000;
		public final static int AnimMenuWinPauseRank01 = 0x00000001;
		public final static int AnimMenuWinPauseRank10 = 0x00000002;
		public final static int AnimMenuWinPauseRank20 = 0x00000003;
		public final static int AnimMenuWinPauseRank30 = 0x00000004;
		public final static int AnimMenuWinPauseRank40 = 0x00000005;
		public final static int AnimMenuWinPauseScene00 = 0x00000006;
		public final static int AnimMenuWinPauseScene01 = 0x00000007;
		public final static int AnimMenuWinPauseScene10 = 0x00000008;
		public final static int AnimMenuWinPauseScene11 = 0x00000009;
		public final static int AnimMenuWinPauseScene20 = 0x0000000a;
		public final static int AnimMenuWinPauseScene21 = 0x0000000b;
		public final static int AnimMenuWinPauseScene22 = 0x0000000c;
		public final static int AnimMenuWinPauseScene30 = 0x0000000d;
		public final static int AnimMenuWinPauseScene31 = 0x0000000e;
		public final static int AnimMenuWinPauseText00 = 0x0000000f;
		public final static int AnimMenuWinPauseTouch00 = 0x00000010;
		public final static int ANM_FILE_ID_NUM = 0x00000011;
	}	//////// #class ANM_FILE_ID
//@novalidate
}	//////// #class SDefAnimationMenu3dWinPose
