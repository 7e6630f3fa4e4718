package jp.calvotor.puyo15th.talvonix.def.game;

public class SDefCharacter
{
	/**
	 * Highest ID value in use; ID_MAX is this plus one.
	 */
	public static final int ID_CUR         = 25;
	/**
	 * Shares the value 25 with ID_CUR, so the random-music choice sits just past the last real
	 * character ID.
	 */
	public static final int ID_BGM_RANDOM = ID_CUR;
	public static final int PACK_DEFAULT   = 0x00;
	public static final int PACK_1         = 0x01;
	public static final int PACK_2         = 0x02;
	/**
	 * Indexed by character ID 0..21, so its length must stay equal to NUM. Entries are PACK_*
	 * values.
	 */
	public static final int[] piPACK =
	{
		PACK_DEFAULT,//ID_AMI         = 0;
		PACK_DEFAULT,//ID_RAF         = 1;
		PACK_2      ,//ID_SIG         = 2;
		PACK_DEFAULT,//ID_RID         = 3;
		PACK_DEFAULT,//ID_KLU         = 4;
		PACK_DEFAULT,//ID_ACO         = 5;
		PACK_1      ,//ID_OSHA        = 6;
		PACK_1      ,//ID_YURE        = 7;
		PACK_1      ,//ID_PRI         = 8;
		PACK_1      ,//ID_ONI         = 9;
		PACK_1      ,//ID_DONG        = 10;
		PACK_2      ,//ID_LEM         = 11;
		PACK_2      ,//ID_FELI        = 12;
		PACK_2      ,//ID_BAL         = 13;
		PACK_2      ,//ID_AKU         = 14;
		PACK_1      ,//ID_ARL         = 15;
		PACK_DEFAULT,//ID_NAS         = 16;
		PACK_DEFAULT,//ID_SUKE        = 17;
		PACK_DEFAULT,//ID_ZOH         = 18;
		PACK_1      ,//ID_SHEZ        = 19;
		PACK_2      ,//ID_RULU        = 20;
		PACK_2      ,//ID_SAT         = 21;
	};
	public static final int GROUP_FIRST    = 0;
	public static final int GROUP_SECOND   = 1;
	public static final int GROUP_FINAL    = 2;
	public static final int GROUP_ALMIGHTY = 3;
	/**
	 * Indexed by character ID 0..21 like piPACK. Each entry is one of the GROUP_* values.
	 */
	public static final int[] piGROUP =
	{
		GROUP_FIRST     ,//ID_AMI     = 0;
		GROUP_ALMIGHTY  ,//ID_RAF     = 1;
		GROUP_FIRST     ,//ID_SIG     = 2;
		GROUP_FIRST     ,//ID_RID     = 3;
		GROUP_FIRST     ,//ID_KLU     = 4;
		GROUP_FINAL     ,//ID_ACO     = 5;
		GROUP_SECOND    ,//ID_OSHA    = 6;
		GROUP_SECOND    ,//ID_YURE    = 7;
		GROUP_FIRST     ,//ID_PRI     = 8;
		GROUP_FIRST     ,//ID_ONI     = 9;
		GROUP_FIRST     ,//ID_DONG    = 10;
		GROUP_SECOND    ,//ID_LEM     = 11;
		GROUP_FIRST     ,//ID_FELI    = 12;
		GROUP_FIRST     ,//ID_BAL     = 13;
		GROUP_SECOND    ,//ID_AKU     = 14;
		GROUP_FINAL     ,//ID_ARL     = 15;
		GROUP_SECOND    ,//ID_NAS     = 16;
		GROUP_SECOND    ,//ID_SUKE    = 17;
		GROUP_FINAL     ,//ID_ZOH     = 18;
		GROUP_FINAL     ,//ID_SHEZ    = 19;
		GROUP_FINAL     ,//ID_RULU    = 20;
		GROUP_FINAL     ,//ID_SAT     = 21;
	};
	/**
	 * Count of the regular characters, IDs 0..21. Per-character tables below have exactly this
	 * many entries.
	 */
	public static final int NUM = 22;
	public static final int ID_NONE        = -1;
	public static final int ID_AMI         = 0;
	public static final int ID_RAF         = 1;
	public static final int ID_SIG         = 2;
	public static final int ID_RID         = 3;
	public static final int ID_KLU         = 4;
	public static final int ID_ACO         = 5;
	public static final int ID_OSHA        = 6;
	public static final int ID_YURE        = 7;
	public static final int ID_PRI         = 8;
	public static final int ID_ONI         = 9;
	public static final int ID_DONG        = 10;
	public static final int ID_LEM         = 11;
	public static final int ID_FELI        = 12;
	public static final int ID_BAL         = 13;
	public static final int ID_AKU         = 14;
	public static final int ID_ARL         = 15;
	public static final int ID_NAS         = 16;
	public static final int ID_SUKE        = 17;
	public static final int ID_ZOH         = 18;
	public static final int ID_SHEZ        = 19;
	public static final int ID_RULU        = 20;
	public static final int ID_SAT         = 21;
	/**
	 * ID_SIG_L and ID_ARL2 share 22, so a switch over IDs cannot list both as separate cases.
	 */
	public static final int ID_SIG_L       = 22;
	public static final int ID_ARL2        = 22;
	/**
	 * ID_REI and ID_TOKOPUYO also share 23. ID_POP and ID_TOKONAZO are both 24.
	 */
	public static final int ID_REI         = 23;
	public static final int ID_TOKOPUYO    = 23;
	public static final int ID_TOKONAZO    = 24;
	public static final int ID_POP         = ID_TOKONAZO;
	public static final int ID_MAX         = 26;//最大値＋１

	/**
	 * Ranking order differs from ID order. Keep these values a permutation of 0..21 so the two
	 * tables below stay exact inverses.
	 */
	public static final int RANKINGID_AMI         =    0;
	public static final int RANKINGID_RAF         =    1;
	public static final int RANKINGID_ACO         =    2;
	public static final int RANKINGID_SUKE        =    3;
	public static final int RANKINGID_NAS         =    4;
	public static final int RANKINGID_ZOH         =    5;
	public static final int RANKINGID_KLU         =    6;
	public static final int RANKINGID_RID         =    7;
	public static final int RANKINGID_ARL         =    8;
	public static final int RANKINGID_SHEZ        =    9;
	public static final int RANKINGID_YURE        =   10;
	public static final int RANKINGID_DONG        =   11;
	public static final int RANKINGID_ONI         =   12;
	public static final int RANKINGID_OSHA        =   13;
	public static final int RANKINGID_PRI         =   14;
	public static final int RANKINGID_SIG         =   15;
	public static final int RANKINGID_SAT         =   16;
	public static final int RANKINGID_RULU        =   17;
	public static final int RANKINGID_FELI        =   18;
	public static final int RANKINGID_BAL         =   19;
	public static final int RANKINGID_LEM         =   20;
	public static final int RANKINGID_AKU         =   21;

	/**
	 * Indexed by character ID and yields a ranking ID. It must invert piRANKINGID2ID: ID_SIG is 2,
	 * maps to 15, and piRANKINGID2ID[15] is ID_SIG.
	 */
	public static final int[] piID2RANKINGID =
	{
		RANKINGID_AMI,//AMI 0
		RANKINGID_RAF,//RAF 1
		RANKINGID_SIG,//SIG 2
		RANKINGID_RID,//RID 3
		RANKINGID_KLU, //KLU 4
		RANKINGID_ACO,
		RANKINGID_OSHA,
		RANKINGID_YURE,
		RANKINGID_PRI,
		RANKINGID_ONI,
		RANKINGID_DONG,
		RANKINGID_LEM,//LEM 11
		RANKINGID_FELI,//FELI 12
		RANKINGID_BAL,//BAL 13
		RANKINGID_AKU,//AKU 14
		RANKINGID_ARL,//ARL 15
		RANKINGID_NAS,//NAS 16
		RANKINGID_SUKE,//SUKE 17
		RANKINGID_ZOH,//ZOH 18
		RANKINGID_SHEZ,//SHEZ 19
		RANKINGID_RULU,//RULU 20
		RANKINGID_SAT //SAT 21
	};
	/**
	 * Indexed by ranking ID. Any change here needs the matching change in piID2RANKINGID.
	 */
	public static final int[] piRANKINGID2ID =
	{
		ID_AMI,//RANKINGID_AMI    0
		ID_RAF,//RANKINGID_RAF    1
		ID_ACO,//RANKINGID_ACO    2
		ID_SUKE,//RANKINGID_SUKE  3
		ID_NAS,//RANKINGID_NAS    4
		ID_ZOH,// RANKINGID_ZOH   5
		ID_KLU,//RANKINGID_KLU    6
		ID_RID,//RANKINGID_RID    7
		ID_ARL,//RANKINGID_ARL    8
		ID_SHEZ,//RANKINGID_SHEZ   9
		ID_YURE,//RANKINGID_YURE   10
		ID_DONG,//RANKINGID_DONG   11
		ID_ONI,//RANKINGID_ONI   12
		ID_OSHA,//RANKINGID_OSHA    13
		ID_PRI,//RANKINGID_PRI    14
		ID_SIG,//RANKINGID_SIG    15
		ID_SAT,//RANKINGID_SAT    16
		ID_RULU,//RANKINGID_RULU  17
		ID_FELI,//RANKINGID_FELI  18
		ID_BAL,//RANKINGID_BAL    19
		ID_LEM,//RANKINGID_LEM   20
		ID_AKU,//RANKINGID_AKU    21
	};

	/**
	 * Character item IDs start at 101, so they do not overlap the rule item IDs in SDefRule, which
	 * start at 1.
	 */
	public static final int ITEMID_TOP = 101;
	/**
	 * Index with itemId - ITEMID_TOP. For example, ITEMID_ARL is 116, and 116 - 101 = 15 gives
	 * ID_ARL.
	 */
	public static final int[] ITEMID_TO_CHARID =
	{
		ID_AMI , //ITEMID_AMI = ITEMID_TOP+0 //アミティ
		ID_RAF , //ITEMID_RAF = ITEMID_TOP+1 //ラフィーナ
		ID_SIG , //ITEMID_SIG = ITEMID_TOP+2 //シグ
		ID_RID , //ITEMID_RID = ITEMID_TOP+3 //リデル
		ID_KLU , //ITEMID_KLU = ITEMID_TOP+4 //クルーク
		ID_ACO , //ITEMID_ACO = ITEMID_TOP+5 //アコール先生
		ID_OSHA, //ITEMID_OSHA= ITEMID_TOP+6 //おしゃれコウベ
		ID_YURE, //ITEMID_YURE= ITEMID_TOP+7 //ユウちゃん＆レイくん
		ID_PRI , //ITEMID_PRI = ITEMID_TOP+8 //さかな王子
		ID_ONI , //ITEMID_ONI = ITEMID_TOP+9 //おにおん
		ID_DONG, //ITEMID_DONG= ITEMID_TOP+10 //どんぐりガエル
		ID_LEM , //ITEMID_LEM = ITEMID_TOP+11 //レムレス
		ID_FELI, //ITEMID_FELI= ITEMID_TOP+12 //フェーリ
		ID_BAL , //ITEMID_BAL = ITEMID_TOP+13 //バルトアンデルス
		ID_AKU , //ITEMID_AKU = ITEMID_TOP+14 //あくま
		ID_ARL , //ITEMID_ARL = ITEMID_TOP+15 //アルル
		ID_NAS , //ITEMID_NAS = ITEMID_TOP+16 //ナスグレイブ
		ID_SUKE, //ITEMID_SUKE= ITEMID_TOP+17 //すけとうだら
		ID_ZOH , //ITEMID_ZOH = ITEMID_TOP+18 //ぞう大魔王
		ID_SHEZ, //ITEMID_SHEZ= ITEMID_TOP+19 //シェゾ
		ID_RULU, //ITEMID_RULU= ITEMID_TOP+20 //ルルー
		ID_SAT , //ITEMID_SAT = ITEMID_TOP+21 //サタン
	};
	public static final int ITEMID_AMI  = ITEMID_TOP+0; //アミティ
	public static final int ITEMID_RAF  = ITEMID_TOP+1; //ラフィーナ
	public static final int ITEMID_SIG  = ITEMID_TOP+2; //シグ
	public static final int ITEMID_RID  = ITEMID_TOP+3; //リデル
	public static final int ITEMID_KLU  = ITEMID_TOP+4; //クルーク
	public static final int ITEMID_ACO  = ITEMID_TOP+5; //アコール先生
	public static final int ITEMID_OSHA = ITEMID_TOP+6; //おしゃれコウベ
	public static final int ITEMID_YURE = ITEMID_TOP+7; //ユウちゃん＆レイくん
	public static final int ITEMID_PRI  = ITEMID_TOP+8; //さかな王子
	public static final int ITEMID_ONI  = ITEMID_TOP+9; //おにおん
	public static final int ITEMID_DONG = ITEMID_TOP+10; //どんぐりガエル
	public static final int ITEMID_LEM  = ITEMID_TOP+11; //レムレス
	public static final int ITEMID_FELI = ITEMID_TOP+12; //フェーリ
	public static final int ITEMID_BAL  = ITEMID_TOP+13; //バルトアンデルス
	public static final int ITEMID_AKU  = ITEMID_TOP+14; //あくま
	public static final int ITEMID_ARL  = ITEMID_TOP+15; //アルル
	public static final int ITEMID_NAS  = ITEMID_TOP+16; //ナスグレイブ
	public static final int ITEMID_SUKE = ITEMID_TOP+17; //すけとうだら
	public static final int ITEMID_ZOH  = ITEMID_TOP+18; //ぞう大魔王
	public static final int ITEMID_SHEZ = ITEMID_TOP+19; //シェゾ
	public static final int ITEMID_RULU = ITEMID_TOP+20; //ルルー
	public static final int ITEMID_SAT  = ITEMID_TOP+21; //サタン

	/**
	 * Inverse of ITEMID_TO_CHARID. Indexed by character ID, and each entry equals ITEMID_TOP + ID.
	 */
	public static final int[] CHARID_TO_ITEMID =
	{
		ITEMID_AMI ,//ID_AMI  = 0; //アミティ
		ITEMID_RAF ,//ID_RAF  = 1; //ラフィーナ
		ITEMID_SIG ,//ID_SIG  = 2; //シグ
		ITEMID_RID ,//ID_RID  = 3; //リデル
		ITEMID_KLU ,//ID_KLU  = 4; //クルーク
		ITEMID_ACO ,//ID_ACO  = 5; //アコール先生
		ITEMID_OSHA,//ID_OSHA = 6; //おしゃれコウベ
		ITEMID_YURE,//ID_YURE = 7; //ユウちゃん＆レイくん
		ITEMID_PRI ,//ID_PRI  = 8; //さかな王子
		ITEMID_ONI ,//ID_ONI  = 9; //おにおん
		ITEMID_DONG,//ID_DONG =10; //どんぐりガエル
		ITEMID_LEM ,//ID_LEM  =11; //レムレス
		ITEMID_FELI,//ID_FELI =12; //フェーリ
		ITEMID_BAL ,//ID_BAL  =13; //バルトアンデルス
		ITEMID_AKU ,//ID_AKU  =14; //あくま
		ITEMID_ARL ,//ID_ARL  =15; //アルル
		ITEMID_NAS ,//ID_NAS  =16; //ナスグレイブ
		ITEMID_SUKE,//ID_SUKE =17; //すけとうだら
		ITEMID_ZOH ,//ID_ZOH  =18; //ぞう大魔王
		ITEMID_SHEZ,//ID_SHEZ =19; //シェゾ
		ITEMID_RULU,//ID_RULU =20; //ルルー
		ITEMID_SAT ,//ID_SAT  =21; //サタン
	};
	/**
	 * Frame numbers are not in character order. The values 3 and 21 are not assigned here.
	 */
	private static final int TAPFRAMEID_AMI  = 0;
	private static final int TAPFRAMEID_PRI  = 1;
	private static final int TAPFRAMEID_FELI = 2;
	private static final int TAPFRAMEID_KLU  = 4;
	private static final int TAPFRAMEID_DONG = 5;
	private static final int TAPFRAMEID_ARL  = 6;
	private static final int TAPFRAMEID_YURE = 7;
	private static final int TAPFRAMEID_SIG  = 8;
	private static final int TAPFRAMEID_AKU  = 9;
	private static final int TAPFRAMEID_NAS  = 10;
	private static final int TAPFRAMEID_BAL  = 11;
	private static final int TAPFRAMEID_RAF  = 12;
	private static final int TAPFRAMEID_ONI  = 13;
	private static final int TAPFRAMEID_RID  = 14;
	private static final int TAPFRAMEID_SUKE = 15;
	private static final int TAPFRAMEID_SHEZ = 16;
	private static final int TAPFRAMEID_ZOH  = 17;
	private static final int TAPFRAMEID_OSHA = 18;
	private static final int TAPFRAMEID_ACO  = 19;
	private static final int TAPFRAMEID_RULE = 20;
	private static final int TAPFRAMEID_SAT  = 22;
	private static final int TAPFRAMEID_LEM  = 23;
	/**
	 * Indexed by character ID and yields a TAPFRAMEID_* value. The order must follow the IDs, not
	 * the frame numbers.
	 */
	public static final int[] CHARID_TO_TAPFRAMEID_SINGLEOPEN =
	{
		TAPFRAMEID_AMI ,//ID_AMI
		TAPFRAMEID_RAF ,//ID_RAF
		TAPFRAMEID_SIG ,//ID_SIG
		TAPFRAMEID_RID ,//ID_RID
		TAPFRAMEID_KLU ,//ID_KLU
		TAPFRAMEID_ACO ,//ID_ACO
		TAPFRAMEID_OSHA,//ID_OSHA
		TAPFRAMEID_YURE,//ID_YURE
		TAPFRAMEID_PRI ,//ID_PRI
		TAPFRAMEID_ONI ,//ID_ONI
		TAPFRAMEID_DONG,//ID_DONG
		TAPFRAMEID_LEM ,//ID_LEM
		TAPFRAMEID_FELI,//ID_FELI
		TAPFRAMEID_BAL ,//ID_BAL
		TAPFRAMEID_AKU ,//ID_AKU
		TAPFRAMEID_ARL ,//ID_ARL
		TAPFRAMEID_NAS ,//ID_NAS
		TAPFRAMEID_SUKE,//ID_SUKE
		TAPFRAMEID_ZOH ,//ID_ZOH
		TAPFRAMEID_SHEZ,//ID_SHEZ
		TAPFRAMEID_RULE,//ID_RULU
		TAPFRAMEID_SAT, //ID_SAT
	};
	/**
	 * These constants are private, so other code only sees the raw ints stored in
	 * CHARAID_TO_CHARATYPE.
	 */
	private static final int TYPE_BALANCE       = 0;
	private static final int TYPE_JAB           = 1;
	private static final int TYPE_SELF_CHAIN    = 2;
	private static final int TYPE_SELF_LARGE_CHAIN = 3;
	private static final int TYPE_LARGE_CHAIN   = 4;
	private static final int TYPE_FEVER         = 5;
	private static final int TYPE_FEVER_REVERSE = 6;
	public static final int[] CHARAID_TO_CHARATYPE =
	{
		TYPE_BALANCE        ,//ID_AMI
		TYPE_LARGE_CHAIN    ,//ID_RAF
		TYPE_FEVER_REVERSE  ,//ID_SIG
		TYPE_SELF_CHAIN     ,//ID_RID
		TYPE_SELF_LARGE_CHAIN,//ID_KLU
		TYPE_SELF_LARGE_CHAIN,//ID_ACO
		TYPE_FEVER_REVERSE  ,//ID_OSHA
		TYPE_FEVER_REVERSE  ,//ID_YURE
		TYPE_FEVER_REVERSE  ,//ID_PRI
		TYPE_FEVER          ,//ID_ONI
		TYPE_JAB            ,//ID_DONG
		TYPE_BALANCE        ,//ID_LEM
		TYPE_FEVER          ,//ID_FELI
		TYPE_JAB            ,//ID_BAL
		TYPE_LARGE_CHAIN    ,//ID_AKU
		TYPE_SELF_CHAIN     ,//ID_ARL
		TYPE_JAB            ,//ID_NAS
		TYPE_FEVER_REVERSE  ,//ID_SUKE
		TYPE_FEVER          ,//ID_ZOH
		TYPE_SELF_LARGE_CHAIN,//ID_SHEZ
		TYPE_LARGE_CHAIN    ,//ID_RULU
		TYPE_SELF_CHAIN     ,//ID_SAT
	};
	/**
	 * Indexed by character ID 0..21, in the same order as the ID_* constants.
	 */
	public static final String[] NAME_TEXT =
	{
		"アミティ",
		"ラフィーナ",
		"シグ",
		"リデル",
		"クルーク",
		"アコール先生",
		"おしゃれコウベ",
		"ユウちゃん＆レイくん",
		"さかな王子",
		"おにおん",
		"どんぐりガエル",
		"レムレス",
		"フェーリ",
		"バルトアンデルス",
		"あくま",
		"アルル",
		"ナスグレイブ",
		"すけとうだら",
		"ぞう大魔王",
		"シェゾ",
		"ルルー",
		"サタン",
	};
	/**
	 * The rows are jagged, with lengths 6, 6, 4, 3 and 3. Together they list each of the 22
	 * character IDs exactly once.
	 */
	public static final int[][] piTOKO_VS_CHR = {
		{ID_ONI,ID_DONG,ID_RID,ID_OSHA,ID_KLU,ID_AMI},
		{ID_RAF,ID_SIG,ID_PRI,ID_ARL,ID_ACO,ID_NAS},
		{ID_FELI,ID_AKU,ID_BAL,ID_SUKE},
		{ID_YURE,ID_ZOH,ID_RULU},
		{ID_LEM,ID_SHEZ,ID_SAT},
	};

	private SDefCharacter() {}
}
