/*
 * Defines integer IDs for the control resources: one parts file (0), one texture (0) and 25
 * animations (0 to 0x18), each space numbered from zero on its own. Each *_NUM entry equals its
 * entry count, and the animation IDs follow ASCII order of the names.
 */
package jp.calvotor.puyo15th.puyopuyo.def.animation;

public class SDefAnimationPuyoControl {

	//==========================================================================================
	// 定義
	//==========================================================================================
	/** パーツファイルID定義 */
//@novalidate パーツデータのフィールドの命名規約を無視する。
	public class PARTS_FILE_ID {
		public final static int ObjControl = 0x00000000;
		public final static int PARTS_FILE_ID_NUM = 0x00000001;
	}	//////// #class PARTS_FILE_ID

	/** テクスチャーファイルID定義 */
	public class IMAGE_FILE_ID {
		public final static int DataControl00 = 0x00000000;
		public final static int IMAGE_FILE_ID_NUM = 0x00000001;
	}	//////// #class IMAGE_FILE_ID

	/** アニメーションファイルID定義 */
	public class ANM_FILE_ID {
		public final static int AnimControl30 = 0x00000000;
		public final static int AnimControl31 = 0x00000001;
		public final static int AnimControl32 = 0x00000002;
		public final static int AnimControl40 = 0x00000003;
		public final static int AnimControlTap30 = 0x00000004;
		public final static int AnimControlTap40 = 0x00000005;
		/**
		 * The nine AnimFrick names with two number pairs, 00_00 to 02_02, take consecutive IDs 6
		 * to 14 (0x06 to 0x0e), with the first pair as the outer step. So AnimFrick01_00 is 6 + 3
		 * = 9.
		 */
		public final static int AnimFrick00_00 = 0x00000006;
		public final static int AnimFrick00_01 = 0x00000007;
		public final static int AnimFrick00_02 = 0x00000008;
		public final static int AnimFrick01_00 = 0x00000009;
		public final static int AnimFrick01_01 = 0x0000000a;
		public final static int AnimFrick01_02 = 0x0000000b;
		public final static int AnimFrick02_00 = 0x0000000c;
		public final static int AnimFrick02_01 = 0x0000000d;
		public final static int AnimFrick02_02 = 0x0000000e;
		public final static int AnimFrick20 = 0x0000000f;
		public final static int AnimFrick21 = 0x00000010;
		public final static int AnimOnetouch00 = 0x00000011;
		public final static int AnimOnetouch01 = 0x00000012;
		public final static int AnimOnetouch02 = 0x00000013;
		public final static int AnimOnetouch03 = 0x00000014;
		/**
		 * AnimOnetouch99 sorts after 03 by its digits, so it gets 0x15, which is 21, directly
		 * after AnimOnetouch03 at 20. Its number does not give its position.
		 */
		public final static int AnimOnetouch99 = 0x00000015;
		public final static int AnimOnetouchTouch00 = 0x00000016;
		public final static int AnimOnetouchTouch01 = 0x00000017;
		public final static int AnimOnetouchTouch02 = 0x00000018;
		/**
		 * Holds the count of animation IDs rather than an animation: 0x19, which is 25, one past
		 * the last ID, AnimOnetouchTouch02 at 0x18.
		 */
		public final static int ANM_FILE_ID_NUM = 0x00000019;
	}	//////// #class ANM_FILE_ID
//@novalidate
}	//////// #class SDefAnimationPuyoControl
