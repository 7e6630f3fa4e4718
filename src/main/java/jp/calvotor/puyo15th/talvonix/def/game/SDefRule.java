/*
 * Rule ids with their open levels and display names, two-way tables between rule ids and item ids,
 * and masks that pack flags above a rule id in one int.
 */
package jp.calvotor.puyo15th.talvonix.def.game;

public class SDefRule
{	
	/**
	 * Flags sit at bit 16 and up, ids in the low 16 bits: ID_BOMB | FLG_NO_OPEN is 65540, which
	 * masked by MASK_REMOVE_FLG gives 4 and by MASK_REMOVE_ID gives 65536.
	 */
	public static final int FLG_BIT       = 0x10;
	public static final int FLG_NO_OPEN   = (1 << 16);
	public static final int MASK_REMOVE_ID  = -(1<<FLG_BIT);
	public static final int MASK_REMOVE_FLG = (1<<FLG_BIT)-1;
	/**
	 * Both are negative, so they never clash with a real rule id, which runs 0 to 11.
	 */
	public static final int NR_ID_NONE    = -1;
	public static final int NR_ID_NOOPEN  = -2;


	public static final int NR_FRAME_OF_QUESTION = 12;
	public static final int NUM           = 12;
	public static final int ID_PUYO       = 0;
	public static final int ID_PUYO2      = 1;
	public static final int ID_FEVER      = 2;
	public static final int ID_TREASURE   = 3;
	public static final int ID_BOMB       = 4;
	public static final int ID_ROLLING    = 5;
	public static final int ID_SEARCHLIGHT= 6;
	public static final int ID_ENDLESSFEVER = 7;
	public static final int ID_WATER      = 8;
	public static final int ID_FREEZE     = 9;
	public static final int ID_NAZO      = 10;
	public static final int ID_BIG       = 11;
	/**
	 * Indexed by rule id, one level per rule from 0 to 5; ID_SEARCHLIGHT (6) gets 5.
	 */
	public static final int[] piOPEN_LEVEL = {0,1,2,0,3,3,5,2,4,4,1,5};
	
	public static final int ITEMID_TOP = 1;
	/**
	 * Indexed by item id minus ITEMID_TOP: item 5 reads slot 4, giving ID_FEVER (2).
	 */
	public static final int[] ITEMID_TO_RULEID = {
		ID_PUYO,//ITEMID_PUYO = 1
		ID_TREASURE ,//ITEMID_TREASURE  = 2
		ID_PUYO2 ,//ITEMID_PUYO2  = 3
		ID_NAZO ,//ITEMID_NAZO  = 4
		ID_FEVER,//ITEMID_FEVER = 5
		ID_ENDLESSFEVER ,//ITEMID_ENDLESSFEVER  = 6
		ID_BOMB ,//ITEMID_BOMB = 7
		ID_ROLLING ,//ITEMID_ROLLING = 8
		ID_FREEZE  ,//ITEMID_FREEZE = 9
		ID_WATER ,//ITEMID_WATER = 10
		ID_BIG,//ITEMID_BIG = 11
		ID_SEARCHLIGHT ,//ITEMID_SEARCHLIGHT = 12
	};
	public static final int ITEMID_FEVER      = ITEMID_TOP+4;
	public static final int ITEMID_BIG        = ITEMID_TOP+10;
	public static final int ITEMID_NAZO       = ITEMID_TOP+3;
	public static final int ITEMID_TREASURE   = ITEMID_TOP+1;
	public static final int ITEMID_BOMB       = ITEMID_TOP+6;
	public static final int ITEMID_ROLLING    = ITEMID_TOP+7;
	public static final int ITEMID_SEARCHLIGHT= ITEMID_TOP+11;
	public static final int ITEMID_ENDLESSFEVER = ITEMID_TOP+5;
	public static final int ITEMID_WATER      = ITEMID_TOP+9;
	public static final int ITEMID_FREEZE     = ITEMID_TOP+8;
	public static final int ITEMID_PUYO       = ITEMID_TOP+0;
	public static final int ITEMID_PUYO2      = ITEMID_TOP+2;
	/**
	 * Inverse of ITEMID_TO_RULEID, indexed by rule id: slot 2 gives ITEMID_FEVER (5), and slot 5 -
	 * 1 of ITEMID_TO_RULEID gives 2 again.
	 */
	public static final int[] RULEID_TO_ITEMID = {
		ITEMID_PUYO,//ID_PUYO = 1
		ITEMID_PUYO2,//ID_PUYO2 = 3
		ITEMID_FEVER,//ID_FEVER = 5
		ITEMID_TREASURE,//ID_TREASURE = 2
		ITEMID_BOMB,//ID_BOMB = 7
		ITEMID_ROLLING,//ITEMID_ROLLING = 8
		ITEMID_SEARCHLIGHT,//ITEMID_SEARCHLIGHT = 12
		ITEMID_ENDLESSFEVER ,//ITEMID_ENDLESSFEVER = 6
		ITEMID_WATER,//ITEMID_WATER  = 10
		ITEMID_FREEZE,//ITEMID_FREEZE = 9
		ITEMID_NAZO,//ITEMID_NAZO 4
		ITEMID_BIG,//ITEMID_BIG = 11
	};


	/**
	 * Indexed by rule id, in the same order as the ID_ constants.
	 */
	public static final String[] NAME_TEXT = {
		"ぷよぷよ",
		"ぷよぷよ通",
		"ぷよぷよフィーバー",
		"はっくつ",
		"ばくだん",
		"だいかいてん",
		"サーチライト",
		"ずっとフィーバー",
		"すいちゅう",
		"こおりづけ",
		"なぞぷよ",
		"でかぷよ",
	};

	private SDefRule() {}
}
