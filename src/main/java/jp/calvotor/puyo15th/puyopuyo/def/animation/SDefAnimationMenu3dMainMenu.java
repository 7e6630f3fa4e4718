/*
 * Defines fixed integer IDs for the main-menu resources in three separate number spaces: parts
 * files, texture (image) files and animation files, each in its own nested class. Within each
 * class the IDs start at zero, rise by one, follow the ASCII order of the constant names, and end
 * with a *_NUM entry that equals the number of IDs above it. The classes hold no state and no
 * methods, and nothing ties one space to another, so the same number can name a part, an image and
 * an animation at once. These are compile-time constants, so Java copies their values into any
 * class that reads them, and changing one means rebuilding that code too.
 */
package jp.calvotor.puyo15th.puyopuyo.def.animation;

/**
 * Only a container: all its members are the three nested classes below, and an ID from one nested
 * class is never a valid ID in another just because the numbers match.
 */
public class SDefAnimationMenu3dMainMenu {

	//==========================================================================================
	// 定義
	//==========================================================================================
	/** パーツファイルID定義 */
//@novalidate パーツデータのフィールドの命名規約を無視する。
	public class PARTS_FILE_ID {
		/**
		 * Parts IDs start at 0x00 and go up by one in name order, so ObjMenuMain00 is 7 because
		 * seven names sort before it.
		 */
		public final static int ObjLoginBonus00 = 0x00000000;
		public final static int ObjLoginBonus01 = 0x00000001;
		public final static int ObjLoginBonus02 = 0x00000002;
		public final static int ObjMenuAchieve00 = 0x00000003;
		public final static int ObjMenuAchieve01 = 0x00000004;
		public final static int ObjMenuGameConf00 = 0x00000005;
		public final static int ObjMenuGameConf01 = 0x00000006;
		public final static int ObjMenuMain00 = 0x00000007;
		public final static int ObjMenuNet00 = 0x00000008;
		public final static int ObjMenuOption00 = 0x00000009;
		public final static int ObjMenuScore00 = 0x0000000a;
		public final static int ObjMenuText00 = 0x0000000b;
		public final static int ObjMenuText01 = 0x0000000c;
		public final static int ObjMenuText01_SUGO = 0x0000000d;
		public final static int ObjMenuText02 = 0x0000000e;
		public final static int ObjMenuText03 = 0x0000000f;
		/**
		 * Holds the count of parts IDs rather than a parts file: IDs run 0x00 to 0x0f, so this is
		 * 0x10, which is 16. A loop from 0 to below this value covers every parts ID exactly once,
		 * and adding a name in sorted position shifts every later ID and this count by one.
		 */
		public final static int PARTS_FILE_ID_NUM = 0x00000010;
	}	//////// #class PARTS_FILE_ID

	/** テクスチャーファイルID定義 */
	public class IMAGE_FILE_ID {
		/**
		 * Texture IDs restart at zero in their own space, so DataLoginBonus00_SUGO and
		 * ObjLoginBonus00 share the value 0 without naming the same file.
		 */
		public final static int DataLoginBonus00_SUGO = 0x00000000;
		public final static int DataLoginBonus01_GOGL = 0x00000001;
		public final static int DataMenuAchieveText00 = 0x00000002;
		public final static int DataMenuGameConfText00 = 0x00000003;
		public final static int DataMenuMain00a = 0x00000004;
		public final static int DataMenuMain00b = 0x00000005;
		public final static int DataMenuMain01 = 0x00000006;
		public final static int DataMenuMain02 = 0x00000007;
		public final static int DataMenuMain03 = 0x00000008;
		public final static int DataMenuMain06a = 0x00000009;
		public final static int DataMenuMain06b = 0x0000000a;
		public final static int DataMenuMain07 = 0x0000000b;
		public final static int DataMenuNetText00 = 0x0000000c;
		public final static int DataMenuNetText10 = 0x0000000d;
		public final static int DataMenuNetText10_SUGO = 0x0000000e;
		public final static int DataMenuOptionText00 = 0x0000000f;
		public final static int DataMenuScoreText00 = 0x00000010;
		public final static int DataMenuSingleText00 = 0x00000011;
		/**
		 * Holds the count of texture IDs rather than a texture: entries run 0x00 to 0x11, so this
		 * is 0x12, which is 18.
		 */
		public final static int IMAGE_FILE_ID_NUM = 0x00000012;
	}	//////// #class IMAGE_FILE_ID

	/** アニメーションファイルID定義 */
	public class ANM_FILE_ID {
		/**
		 * Animation IDs form the largest space here and restart at zero. As in the other two
		 * classes, the order is plain ASCII on the whole name, so upper-case letters sort before
		 * lower-case ones and digits before letters.
		 */
		public final static int AnimLoginBonus00_SUGO = 0x00000000;
		public final static int AnimLoginBonusFrame00_SUGO = 0x00000001;
		public final static int AnimLoginBonusFrame01_SUGO = 0x00000002;
		public final static int AnimLoginBonusFrame10 = 0x00000003;
		public final static int AnimLoginBonusFrame11 = 0x00000004;
		public final static int AnimLoginBonusFrame20 = 0x00000005;
		public final static int AnimLoginBonusFrame21 = 0x00000006;
		public final static int AnimLoginBonusFrame30 = 0x00000007;
		public final static int AnimLoginBonusFrame31 = 0x00000008;
		public final static int AnimLoginBonusText00_SUGO = 0x00000009;
		public final static int AnimLoginBonusText01_SUGO = 0x0000000a;
		public final static int AnimLoginBonusText10_SUGO = 0x0000000b;
		public final static int AnimLoginBonusText11_SUGO = 0x0000000c;
		public final static int AnimLoginBonusText20_SUGO = 0x0000000d;
		public final static int AnimLoginBonusText21_SUGO = 0x0000000e;
		public final static int AnimLoginBonusTouch00_SUGO = 0x0000000f;
		public final static int AnimLoginBonusTouch30 = 0x00000010;
		public final static int AnimMenuAchieve10 = 0x00000011;
		public final static int AnimMenuAchieve11 = 0x00000012;
		public final static int AnimMenuAchieve20 = 0x00000013;
		public final static int AnimMenuAchieve21 = 0x00000014;
		public final static int AnimMenuAchieve22 = 0x00000015;
		public final static int AnimMenuAchieve30 = 0x00000016;
		public final static int AnimMenuAchieve31 = 0x00000017;
		public final static int AnimMenuAchieve32 = 0x00000018;
		public final static int AnimMenuAchieve33 = 0x00000019;
		public final static int AnimMenuAchieveTouch00 = 0x0000001a;
		public final static int AnimMenuCursor00 = 0x0000001b;
		public final static int AnimMenuCursor01 = 0x0000001c;
		public final static int AnimMenuCursor10 = 0x0000001d;
		public final static int AnimMenuCursor11 = 0x0000001e;
		public final static int AnimMenuGameConfBar00 = 0x0000001f;
		public final static int AnimMenuGameConfBar01 = 0x00000020;
		public final static int AnimMenuGameConfBar10 = 0x00000021;
		public final static int AnimMenuGameConfBar11 = 0x00000022;
		public final static int AnimMenuGameConfBar12 = 0x00000023;
		public final static int AnimMenuGameConfBar13 = 0x00000024;
		public final static int AnimMenuGameConfBar20 = 0x00000025;
		public final static int AnimMenuGameConfBar21 = 0x00000026;
		public final static int AnimMenuGameConfBar30 = 0x00000027;
		public final static int AnimMenuGameConfBar31 = 0x00000028;
		/**
		 * ASCII order puts AnimMenuGameConfText00 (0x29) before AnimMenuGameConfig00 (0x2a),
		 * because 'T' (0x54) is less than 'i' (0x69). A case-insensitive sort would swap them.
		 */
		public final static int AnimMenuGameConfText00 = 0x00000029;
		public final static int AnimMenuGameConfig00 = 0x0000002a;
		public final static int AnimMenuGameConfig01 = 0x0000002b;
		public final static int AnimMenuGameConfig02 = 0x0000002c;
		public final static int AnimMenuGameConfigTouch00 = 0x0000002d;
		public final static int AnimMenuGameSelect10 = 0x0000002e;
		public final static int AnimMenuGameSelect10_SUGO = 0x0000002f;
		public final static int AnimMenuMein00 = 0x00000030;
		public final static int AnimMenuMein10 = 0x00000031;
		public final static int AnimMenuMein11 = 0x00000032;
		public final static int AnimMenuMein12 = 0x00000033;
		public final static int AnimMenuMein13 = 0x00000034;
		public final static int AnimMenuMein20 = 0x00000035;
		public final static int AnimMenuMein30 = 0x00000036;
		public final static int AnimMenuMein31 = 0x00000037;
		/**
		 * A suffixed name gets its own slot right after its base name. AnimMenuMein31 is 0x37,
		 * AnimMenuMein31_SHOP is 0x38 and AnimMenuMein32 is 0x39, so inserting a variant moves
		 * every later ID up by one.
		 */
		public final static int AnimMenuMein31_SHOP = 0x00000038;
		public final static int AnimMenuMein32 = 0x00000039;
		public final static int AnimMenuMein33 = 0x0000003a;
		public final static int AnimMenuMein35 = 0x0000003b;
		public final static int AnimMenuMein36 = 0x0000003c;
		public final static int AnimMenuMein36_SHOP = 0x0000003d;
		public final static int AnimMenuMein37 = 0x0000003e;
		public final static int AnimMenuMein38 = 0x0000003f;
		public final static int AnimMenuMein40 = 0x00000040;
		public final static int AnimMenuMein41 = 0x00000041;
		public final static int AnimMenuMein42 = 0x00000042;
		public final static int AnimMenuMein43 = 0x00000043;
		public final static int AnimMenuMeinTouch00 = 0x00000044;
		public final static int AnimMenuMeinTouch01_AUSM = 0x00000045;
		public final static int AnimMenuMeinTouch01_GOGL = 0x00000046;
		public final static int AnimMenuMeinTouch01_SUGO = 0x00000047;
		public final static int AnimMenuMeinWebto00_AUSM = 0x00000048;
		public final static int AnimMenuMeinWebto00_GOGL = 0x00000049;
		public final static int AnimMenuMeinWebto00_SUGO = 0x0000004a;
		public final static int AnimMenuNet00 = 0x0000004b;
		public final static int AnimMenuNet01 = 0x0000004c;
		public final static int AnimMenuNet02 = 0x0000004d;
		public final static int AnimMenuNet10 = 0x0000004e;
		public final static int AnimMenuNet11 = 0x0000004f;
		public final static int AnimMenuNet20 = 0x00000050;
		public final static int AnimMenuNet20_SUGO = 0x00000051;
		public final static int AnimMenuNet21 = 0x00000052;
		public final static int AnimMenuNet21_SUGO = 0x00000053;
		public final static int AnimMenuNet30 = 0x00000054;
		public final static int AnimMenuNet30_AUSM = 0x00000055;
		public final static int AnimMenuNet30_SUGO = 0x00000056;
		public final static int AnimMenuNet31 = 0x00000057;
		public final static int AnimMenuNet31_AUSM = 0x00000058;
		public final static int AnimMenuNet31_SUGO = 0x00000059;
		public final static int AnimMenuNet32 = 0x0000005a;
		public final static int AnimMenuNet32_AUSM = 0x0000005b;
		public final static int AnimMenuNet32_SUGO = 0x0000005c;
		public final static int AnimMenuNet33 = 0x0000005d;
		/**
		 * The shorter name sorts first, so AnimMenuNet33 (0x5d) comes before AnimMenuNet33C_AUSM
		 * (0x5e). The lettered forms then follow as C, E, F, N, O and S.
		 */
		public final static int AnimMenuNet33C_AUSM = 0x0000005e;
		public final static int AnimMenuNet33E_SUGO = 0x0000005f;
		public final static int AnimMenuNet33F_SUGO = 0x00000060;
		public final static int AnimMenuNet33N_AUSM = 0x00000061;
		public final static int AnimMenuNet33O_AUSM = 0x00000062;
		public final static int AnimMenuNet33O_SUGO = 0x00000063;
		public final static int AnimMenuNet33S_SUGO = 0x00000064;
		public final static int AnimMenuNet34 = 0x00000065;
		public final static int AnimMenuNet34_AUSM = 0x00000066;
		public final static int AnimMenuNet34_SUGO = 0x00000067;
		public final static int AnimMenuNet35 = 0x00000068;
		public final static int AnimMenuNet35C_AUSM = 0x00000069;
		public final static int AnimMenuNet35E_SUGO = 0x0000006a;
		public final static int AnimMenuNet35F_SUGO = 0x0000006b;
		public final static int AnimMenuNet35N_AUSM = 0x0000006c;
		public final static int AnimMenuNet35O_AUSM = 0x0000006d;
		public final static int AnimMenuNet35O_SUGO = 0x0000006e;
		public final static int AnimMenuNet36 = 0x0000006f;
		public final static int AnimMenuNet36E_SUGO = 0x00000070;
		public final static int AnimMenuNet36F_SUGO = 0x00000071;
		public final static int AnimMenuNet36N_AUSM = 0x00000072;
		public final static int AnimMenuNet36O_SUGO = 0x00000073;
		public final static int AnimMenuNet36S_SUGO = 0x00000074;
		public final static int AnimMenuNet37 = 0x00000075;
		public final static int AnimMenuNet37E_SUGO = 0x00000076;
		public final static int AnimMenuNet37F_SUGO = 0x00000077;
		public final static int AnimMenuNet37O_SUGO = 0x00000078;
		public final static int AnimMenuNet37S_SUGO = 0x00000079;
		public final static int AnimMenuNet38 = 0x0000007a;
		public final static int AnimMenuNet38E_SUGO = 0x0000007b;
		public final static int AnimMenuNet38F_SUGO = 0x0000007c;
		public final static int AnimMenuNet38N_AUSM = 0x0000007d;
		public final static int AnimMenuNet38O_SUGO = 0x0000007e;
		public final static int AnimMenuNet39 = 0x0000007f;
		public final static int AnimMenuNet39E_SUGO = 0x00000080;
		public final static int AnimMenuNet39F_SUGO = 0x00000081;
		public final static int AnimMenuNet39O_SUGO = 0x00000082;
		public final static int AnimMenuNet40 = 0x00000083;
		public final static int AnimMenuNet41 = 0x00000084;
		public final static int AnimMenuNet42 = 0x00000085;
		public final static int AnimMenuNet43 = 0x00000086;
		public final static int AnimMenuNet43_AUSM = 0x00000087;
		public final static int AnimMenuNet43_SUGO = 0x00000088;
		public final static int AnimMenuNet44 = 0x00000089;
		public final static int AnimMenuNet50 = 0x0000008a;
		public final static int AnimMenuNet51 = 0x0000008b;
		public final static int AnimMenuNet52 = 0x0000008c;
		public final static int AnimMenuNet53 = 0x0000008d;
		public final static int AnimMenuNet53C_AUSM = 0x0000008e;
		public final static int AnimMenuNet53N_AUSM = 0x0000008f;
		public final static int AnimMenuNet53O_AUSM = 0x00000090;
		/**
		 * '_' (0x5f) sorts after every upper-case letter, so AnimMenuNet53_AUSM (0x91) follows
		 * AnimMenuNet53C/N/O_AUSM (0x8e to 0x90) rather than sitting next to AnimMenuNet53.
		 */
		public final static int AnimMenuNet53_AUSM = 0x00000091;
		public final static int AnimMenuNet53_SUGO = 0x00000092;
		public final static int AnimMenuNet54 = 0x00000093;
		public final static int AnimMenuNet54N_AUSM = 0x00000094;
		public final static int AnimMenuNet60 = 0x00000095;
		public final static int AnimMenuNet61 = 0x00000096;
		public final static int AnimMenuNet63 = 0x00000097;
		public final static int AnimMenuNet63_SUGO = 0x00000098;
		public final static int AnimMenuNet64 = 0x00000099;
		public final static int AnimMenuNet70 = 0x0000009a;
		public final static int AnimMenuNet70_SUGO = 0x0000009b;
		public final static int AnimMenuNet71 = 0x0000009c;
		public final static int AnimMenuNet71_SUGO = 0x0000009d;
		public final static int AnimMenuNet80 = 0x0000009e;
		public final static int AnimMenuNet81 = 0x0000009f;
		public final static int AnimMenuNet82_AUSM = 0x000000a0;
		public final static int AnimMenuNet82_SUGO = 0x000000a1;
		public final static int AnimMenuNet83 = 0x000000a2;
		public final static int AnimMenuNet83_AUSM = 0x000000a3;
		public final static int AnimMenuNet83_SUGO = 0x000000a4;
		public final static int AnimMenuNet84 = 0x000000a5;
		public final static int AnimMenuNet85_AUSM = 0x000000a6;
		public final static int AnimMenuNet85_SUGO = 0x000000a7;
		public final static int AnimMenuNet90_AUSM = 0x000000a8;
		public final static int AnimMenuNet90_SUGO = 0x000000a9;
		public final static int AnimMenuNet91_AUSM = 0x000000aa;
		public final static int AnimMenuNet91_SUGO = 0x000000ab;
		/**
		 * Digits sort before letters, so the whole numbered AnimMenuNet run up to
		 * AnimMenuNet91_SUGO (0xab) comes first, and only then AnimMenuNetNum00 at 0xac. After it
		 * come Softkey, Text and Touch in that order.
		 */
		public final static int AnimMenuNetNum00 = 0x000000ac;
		public final static int AnimMenuNetNum00_AUSM = 0x000000ad;
		public final static int AnimMenuNetNum00_SUGO = 0x000000ae;
		public final static int AnimMenuNetSoftkey00 = 0x000000af;
		public final static int AnimMenuNetSoftkey00_AUSM = 0x000000b0;
		public final static int AnimMenuNetSoftkey00_SUGO = 0x000000b1;
		public final static int AnimMenuNetSoftkey10 = 0x000000b2;
		public final static int AnimMenuNetSoftkey10_AUSM = 0x000000b3;
		public final static int AnimMenuNetSoftkey10_SUGO = 0x000000b4;
		public final static int AnimMenuNetText00 = 0x000000b5;
		public final static int AnimMenuNetText00_SUGO = 0x000000b6;
		public final static int AnimMenuNetTouch00 = 0x000000b7;
		public final static int AnimMenuNetTouch00_AUSM = 0x000000b8;
		public final static int AnimMenuNetTouch00_SUGO = 0x000000b9;
		public final static int AnimMenuNetTouch01 = 0x000000ba;
		public final static int AnimMenuNetTouch01_AUSM = 0x000000bb;
		public final static int AnimMenuNetTouch01_SUGO = 0x000000bc;
		public final static int AnimMenuNetTouch02_AUSM = 0x000000bd;
		public final static int AnimMenuNetTouch02_SUGO = 0x000000be;
		public final static int AnimMenuOption00 = 0x000000bf;
		public final static int AnimMenuOption01 = 0x000000c0;
		public final static int AnimMenuOption02 = 0x000000c1;
		public final static int AnimMenuOption03 = 0x000000c2;
		public final static int AnimMenuOption10 = 0x000000c3;
		public final static int AnimMenuOption11 = 0x000000c4;
		public final static int AnimMenuOption12 = 0x000000c5;
		public final static int AnimMenuOption20 = 0x000000c6;
		public final static int AnimMenuOption21 = 0x000000c7;
		public final static int AnimMenuOption22 = 0x000000c8;
		public final static int AnimMenuOption30 = 0x000000c9;
		public final static int AnimMenuOption31 = 0x000000ca;
		public final static int AnimMenuOptionText00 = 0x000000cb;
		public final static int AnimMenuOptionTouch00 = 0x000000cc;
		public final static int AnimMenuScore00 = 0x000000cd;
		public final static int AnimMenuScore10 = 0x000000ce;
		public final static int AnimMenuScore10_AUSM = 0x000000cf;
		public final static int AnimMenuScore10_SUGO = 0x000000d0;
		public final static int AnimMenuScore11 = 0x000000d1;
		public final static int AnimMenuScore11_SUGO = 0x000000d2;
		public final static int AnimMenuScore12 = 0x000000d3;
		public final static int AnimMenuScore20 = 0x000000d4;
		public final static int AnimMenuScore21 = 0x000000d5;
		public final static int AnimMenuScore30 = 0x000000d6;
		public final static int AnimMenuScore31 = 0x000000d7;
		public final static int AnimMenuScore40 = 0x000000d8;
		public final static int AnimMenuScore41 = 0x000000d9;
		public final static int AnimMenuScore42 = 0x000000da;
		public final static int AnimMenuScore43 = 0x000000db;
		public final static int AnimMenuScore50 = 0x000000dc;
		public final static int AnimMenuScore51 = 0x000000dd;
		public final static int AnimMenuScore52 = 0x000000de;
		public final static int AnimMenuScore60 = 0x000000df;
		public final static int AnimMenuScore80 = 0x000000e0;
		public final static int AnimMenuScore85 = 0x000000e1;
		public final static int AnimMenuScore86 = 0x000000e2;
		public final static int AnimMenuScore87 = 0x000000e3;
		public final static int AnimMenuScore88 = 0x000000e4;
		public final static int AnimMenuScore89 = 0x000000e5;
		public final static int AnimMenuScoreSoftkey00 = 0x000000e6;
		public final static int AnimMenuScoreSoftkey01 = 0x000000e7;
		public final static int AnimMenuScoreSoftkey10 = 0x000000e8;
		public final static int AnimMenuScoreTouch00 = 0x000000e9;
		public final static int AnimMenuScoreTouch00_SUGO = 0x000000ea;
		public final static int AnimMenuScoreTouch01 = 0x000000eb;
		public final static int AnimMenuScoreTouch02 = 0x000000ec;
		public final static int AnimMenuSingle00 = 0x000000ed;
		public final static int AnimMenuSingle02 = 0x000000ee;
		public final static int AnimMenuSingle04 = 0x000000ef;
		public final static int AnimMenuSingle10 = 0x000000f0;
		public final static int AnimMenuSingle11 = 0x000000f1;
		public final static int AnimMenuSingle20 = 0x000000f2;
		public final static int AnimMenuSingle21 = 0x000000f3;
		public final static int AnimMenuSingleSoftkey00 = 0x000000f4;
		public final static int AnimMenuSingleText00 = 0x000000f5;
		public final static int AnimMenuSingleTouch00 = 0x000000f6;
		public final static int AnimMenuSingleTouch01 = 0x000000f7;
		public final static int AnimMenuSub00 = 0x000000f8;
		public final static int AnimMenuSub01 = 0x000000f9;
		public final static int AnimMenuSub02 = 0x000000fa;
		public final static int AnimMenuSub03 = 0x000000fb;
		public final static int AnimMenuSub10 = 0x000000fc;
		public final static int AnimMenuSub11 = 0x000000fd;
		public final static int AnimMenuSub20 = 0x000000fe;
		/**
		 * AnimMenuSub21 is the last ID that fits in one unsigned byte (0xff, which is 255). From
		 * AnimMenuSub22 (0x100, which is 256) on, an ID needs at least 9 bits, and a Java byte
		 * would turn 0xff into -1.
		 */
		public final static int AnimMenuSub21 = 0x000000ff;
		public final static int AnimMenuSub22 = 0x00000100;
		public final static int AnimMenuSub23 = 0x00000101;
		/**
		 * Holds the count of animation IDs rather than an animation: entries run 0x00 to 0x101, so
		 * this is 0x102, which is 258.
		 */
		public final static int ANM_FILE_ID_NUM = 0x00000102;
	}	//////// #class ANM_FILE_ID
//@novalidate
}	//////// #class SDefAnimationMenu3dMainMenu
