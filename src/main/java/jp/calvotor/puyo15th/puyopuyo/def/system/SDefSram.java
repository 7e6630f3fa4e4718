/*
 * Fixed layout of the save memory: bank ids 0 to 11, two addresses inside the achievement bank,
 * and byte sizes for the first nine banks. It holds constants only, and the private constructor
 * keeps the class from being instantiated.
 */
package jp.calvotor.puyo15th.puyopuyo.def.system;

public class SDefSram {
	/**
	 * Bank ids run contiguously from 0, so each can index an array sized by NUM_BANK.
	 */
	static public final int BANKID_CHECK_RES = 0;
	static public final int BANKID_OPTION = 1;
	static public final int BANKID_SCORE_KATINUKI = 2;
	static public final int BANKID_SCORE_TOKOTAI = 3;
	static public final int BANKID_SCORE_TOKOPUYO = 4;
	static public final int BANKID_SCORE_TOKOFEA = 5;
	static public final int BANKID_SCORE_TOKONAZO = 6;
	static public final int BANKID_GAME = 7;
	static public final int BANKID_REG_DATA = 8;
	static public final int BANKID_RULE_EDIT = 9;
	static public final int BANKID_ACHIEVEMENT = 10;
	/**
	 * NUM_BANK is derived from this last id as 11 + 1 = 12; a bank added after it would have to
	 * become the base of NUM_BANK instead.
	 */
	static public final int BANKID_INCREMENTACHIEVEMENTHISTORYGPGS = 11;

//==============================================================================
	
	static public final int ADDRESS_ACHIEVEMENT_COUNTER = 0;
	/**
	 * Offsets within BANKID_ACHIEVEMENT: the counter at 0, the state at 1.
	 */
	static public final int ADDRESS_ACHIEVEMENT_STATE = 1;
	
//==============================================================================
	
	static public final int SIZE_CHECK_RES = 4;
	/**
	 * The five score banks that follow share the same size of 124 each.
	 */
	static public final int SIZE_OPTION = 12;
	static public final int SIZE_SCORE_KATINUKI = 124;
	static public final int SIZE_SCORE_TOKOTAI = 124;
	static public final int SIZE_SCORE_TOKOPUYO = 124;
	static public final int SIZE_SCORE_TOKOFEA = 124;
	static public final int SIZE_SCORE_TOKONAZO = 124;
	static public final int SIZE_GAME = 100;
	static public final int SIZE_REG_DATA = 100;
	
//==============================================================================
	
	static public final int NUM_BANK = BANKID_INCREMENTACHIEVEMENTHISTORYGPGS + 1;
	
	//==============================================================================
	
	private SDefSram() {
		// プライベートコンストラクタ
	}
}
