/*
 * Defines integer IDs for menu resources in three independent spaces: parts files, textures and
 * animations, each in its own nested class. Each space starts at zero, counts up by one in ASCII
 * name order and ends with a *_NUM value equal to its entry count. The counts are 5, 6 and 15
 * here.
 */
package jp.calvotor.puyo15th.puyopuyo.def.animation;

public class SDefAnimationMenu3dMenuCommon {

	//==========================================================================================
	// 定義
	//==========================================================================================
	/** パーツファイルID定義 */
//@novalidate パーツデータのフィールドの命名規約を無視する。
	public class PARTS_FILE_ID {
		public final static int ObjMenuCharaIcon00 = 0x00000000;
		public final static int ObjMenuCharaName00 = 0x00000001;
		public final static int ObjMenuRouletteIcon00 = 0x00000002;
		public final static int ObjMenuRulePanel00 = 0x00000003;
		public final static int ObjMenuScore01 = 0x00000004;
		public final static int PARTS_FILE_ID_NUM = 0x00000005;
	}	//////// #class PARTS_FILE_ID

	/** テクスチャーファイルID定義 */
	public class IMAGE_FILE_ID {
		public final static int DataMenuCharaIcon00 = 0x00000000;
		public final static int DataMenuCharaIcon01 = 0x00000001;
		public final static int DataMenuMain10 = 0x00000002;
		public final static int DataMenuRIconRulePanel00a = 0x00000003;
		public final static int DataMenuRIconRulePanel00b = 0x00000004;
		public final static int DataMenuRIconRulePanel01 = 0x00000005;
		public final static int IMAGE_FILE_ID_NUM = 0x00000006;
	}	//////// #class IMAGE_FILE_ID

	/** アニメーションファイルID定義 */
	public class ANM_FILE_ID {
		public final static int AnimMenuCharaIcon00 = 0x00000000;
		public final static int AnimMenuCharaIcon01 = 0x00000001;
		public final static int AnimMenuCharaName00 = 0x00000002;
		public final static int AnimMenuCharaName01 = 0x00000003;
		public final static int AnimMenuCharaName02 = 0x00000004;
		public final static int AnimMenuCharaName03 = 0x00000005;
		/**
		 * The two AnimMenuNet80C variants sit between the CharaName and RouletteIcon entries
		 * because 'N' sorts between 'C' and 'R'. That is why they take 6 and 7.
		 */
		public final static int AnimMenuNet80C_AUSM = 0x00000006;
		public final static int AnimMenuNet80C_SUGO = 0x00000007;
		public final static int AnimMenuRouletteIcon00 = 0x00000008;
		public final static int AnimMenuRulePanel00 = 0x00000009;
		public final static int AnimMenuRulePanel01 = 0x0000000a;
		public final static int AnimMenuRulePanel10 = 0x0000000b;
		public final static int AnimMenuRulePanel11 = 0x0000000c;
		public final static int AnimMenuRulePanel20 = 0x0000000d;
		public final static int AnimMenuScore70 = 0x0000000e;
		public final static int ANM_FILE_ID_NUM = 0x0000000f;
	}	//////// #class ANM_FILE_ID
//@novalidate
}	//////// #class SDefAnimationMenu3dMenuCommon
