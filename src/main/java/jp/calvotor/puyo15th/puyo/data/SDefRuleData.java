/*
 * Holds the fixed rule settings for each play mode and turns them into PuyoRuleData objects when
 * the class is initialised. The bit flags at the top are ORed into one RULE mask per mode. Each
 * nested class bundles that mask with a vanish count, a RENSA_SIBARI value, two OJA rates, a
 * margin time and a pair of rate tables taken from either the classic set or the fever set. The
 * outer static initialiser then reads every nested class's private fields, in a fixed order, into
 * ppPuyoRuleDataDefault and three separate Toko rule objects. Some nested classes also expose
 * public timer and table constants outside the rule objects.
 */
package jp.calvotor.puyo15th.puyo.data;

import jp.calvotor.puyo15th.puyo.PuyoRuleData;

/**
 * SDefRuleData
 * ルール定数
 * 
 */
public class SDefRuleData
{
    /**
     * Each flag is a distinct single bit, from 1 to 262144 (bits 0 to 18), so a RULE mask combines
     * flags with | and a flag is tested with (rule & FLAG) != 0. A new flag needs an unused power
     * of two, because a repeated bit would make two flags indistinguishable.
     */
    public static final int   NOTURN    = 1;
    /**
     * Declaration order carries no meaning here, only the bit values do: BARRIER is 4 while
     * SOUSAICUT, declared after it, is 2.
     */
    public static final int   BARRIER   = 4;
    public static final int   SOUSAICUT = 2;
    public static final int   ZENKESHI  = 8;
    public static final int   ZENKESHI2  = 16;
    public static final int   OJAFALL_SUN  = 32;
    public static final int   NO_FEVER = 64;
    public static final int   CLASSIC = 128;
    public static final int   LEVELUP = 256;
    public static final int   COLOR_ADD = 512;
    public static final int   TOKO_FEVER = 1024;
    public static final int   NO_QUICKTURN = 2048;
    public static final int   NO_DEAD4 = 4096;
    public static final int   NO_CLEAR14 = 8192;
    public static final int   NO_CHRKUMI = 16384;
    public static final int   EASY_CLIMB = 32768;
    public static final int   LEVEL_SCORE = 65536;
    public static final int   NOLINK_KUMI = 131072;
    public static final int   ZENKESHI_TOKO = 262144;
    /**
     * Twenty-seven values that never rise from one entry to the next, starting at 192 and ending
     * at 2; 192, 128 and 96 also appear as MARGIN_TIME values of the modes below.
     */
    public static final int[] piMARGIN_TABLE = {192,192,128,128,96,96,64,64,48,48,32,32,24,16,16,16,12,8,8,8,6,6,4,4,3,3,2};
    
    /**
     * Private and empty, so no outside code can create an instance; everything is reached through
     * static members and the nested classes.
     */
    private SDefRuleData(){
        
    }

	
    /**
     * Twelve entries; the first four are 0, then the values rise to 10 with the last two equal.
     * Puyo and Puyo2, the two modes carrying the CLASSIC flag, point their piKOSUU_RATE here.
     */
    private static final int [ ] piKOSUU_RATE_CLASSIC =
		{
				0, 0, 0, 0, 2, 3,
				4, 5, 6, 7, 10, 10
		};
    /**
     * Same length and shape as the classic table, but each nonzero entry is lower and the table
     * ends at 8. Every mode from Fever onward uses it.
     */
    private static final int [ ] piKOSUU_RATE_FEVER =
		{
				0, 0, 0, 0, 1, 2,
				3, 4, 5, 6, 8, 8
		};

    /**
     * Five entries; after index 1 each value doubles the one before (3, 6, 12, 24). This table is
     * paired with the classic count table.
     */
    private static final int [ ] piCOLOR_RATE_CLASSIC =
		{
				0, 3, 6, 12, 24
		};
		
    /**
     * Fever counterpart that doubles the same way from 2: 0, 2, 4, 8, 16.
     */
    private static final int [ ] piCOLOR_RATE_FEVER =
		{
				0, 2, 4, 8, 16
		};




    /**
     * Java lets an enclosing class read the private members of its nested classes, which is how
     * ppPuyoRuleDataDefault reaches these private fields. This mode's mask works out to 161986 and
     * includes SOUSAICUT and NO_QUICKTURN, both of which Puyo2 drops.
     */
    public static class Puyo
    {
        private static final int       RENSA_SIBARI = -1;
        private static final int       RULE = SOUSAICUT|NO_FEVER|CLASSIC|NO_QUICKTURN|NO_DEAD4|NO_CLEAR14|NO_CHRKUMI|NOLINK_KUMI;
        private static final int       OJA_RATE = 70;
        private static final int       OJA_RATE_1P = 70;
        private static final int       MARGIN_TIME = 96;
        private static final int       VANISH_COUNT = 4;
        /**
         * Holds the same array object as piKOSUU_RATE_CLASSIC, so every mode on that table shares
         * one array.
         */
        private static final int[ ]    piKOSUU_RATE = piKOSUU_RATE_CLASSIC;
        private static final int[ ]    piCOLOR_RATE = piCOLOR_RATE_CLASSIC;
    }

    public static class Puyo2
    {
        private static final int       RENSA_SIBARI = -1;
        /**
         * Compared with Puyo, this mask adds ZENKESHI2 and drops SOUSAICUT and NO_QUICKTURN; the
         * remaining flags are the same.
         */
        private static final int       RULE = ZENKESHI2|NO_FEVER|CLASSIC|NO_DEAD4|NO_CLEAR14|NO_CHRKUMI|NOLINK_KUMI;
        private static final int       OJA_RATE = 70;
        /**
         * Puyo2 is the only mode whose 1P OJA rate differs from its OJA_RATE: 120 against 70.
         */
        private static final int       OJA_RATE_1P = 120;
        private static final int       MARGIN_TIME = 96;
        private static final int       VANISH_COUNT = 4;
        private static final int[ ]    piKOSUU_RATE = piKOSUU_RATE_CLASSIC;
        private static final int[ ]    piCOLOR_RATE = piCOLOR_RATE_CLASSIC;
    }

    /**
     * Index 2 in the default array. Besides its rule values, Fever exposes public timer constants,
     * each written as a count times 30.
     */
    public static class Fever
    {
        private static final int       RENSA_SIBARI = -1;
        /**
         * 4|8|32|32768 = 32812; SearchLight uses exactly the same mask.
         */
        private static final int       RULE = BARRIER|ZENKESHI|OJAFALL_SUN|EASY_CLIMB;
        private static final int       OJA_RATE = 120;
        private static final int       OJA_RATE_1P = 120;
        private static final int       MARGIN_TIME = 192;
        private static final int       VANISH_COUNT = 4;
        private static final int[ ]    piKOSUU_RATE = piKOSUU_RATE_FEVER;
        private static final int[ ]    piCOLOR_RATE = piCOLOR_RATE_FEVER;
        public  static final int       WARNING_TIME_SECOND = 6;

        public  static final int       COLOR_DROP_START_NORMAL = 2;
        
        /**
         * The timer starts at 450 and is capped at 900; the gauge maximum of 7 is a plain count,
         * not multiplied.
         */
        public  static final int       PUYO_DEF_FEVER_TIMER_NORMAL 					= 15 * 30;
        public  static final int       PUYO_DEF_FEVER_TIMER_NORMAL_MAX 				= 30 * 30;
        public  static final int       PUYO_DEF_FEVER_GAUGE_NORMAL_MAX 				= 7;
        public  static final int       PUYO_DEF_FEVER_TIMER_NORMAL_ADD_SOUSAI 		=  1 * 30;
        public  static final int       PUYO_DEF_FEVER_TIMER_NORMAL_ADD_ALLCLEAR 	=  5 * 30;
        /**
         * The float product 15.0 is cast to 15. The other add values give 30 for SOUSAI and 150
         * for ALLCLEAR.
         */
        public  static final int       PUYO_DEF_FEVER_TIMER_NORMAL_ADD_RENSA 		= (int)(0.5f * 30.0f);
        
    }

    /**
     * Its OJA rate of 420 is the largest of any mode. Its mask, 4|8|32|64|16384|32768 = 49260, is
     * shared exactly by Rolling and Freeze.
     */
    public static class Treasure
    {
        private static final int       RENSA_SIBARI = -1;
        private static final int       RULE = BARRIER|ZENKESHI|OJAFALL_SUN|NO_FEVER|NO_CHRKUMI|EASY_CLIMB;
        private static final int       OJA_RATE = 420;
        private static final int       OJA_RATE_1P = 420;
        private static final int       MARGIN_TIME = 192;
        private static final int       VANISH_COUNT = 4;
        private static final int[ ]    piKOSUU_RATE = piKOSUU_RATE_FEVER;
        private static final int[ ]    piCOLOR_RATE = piCOLOR_RATE_FEVER;
    }

    /**
     * The only mode on the fever tables without BARRIER, and the one with the lowest OJA rate
     * (60). FALL_OJA_MAX_DEFAULT (180) is public for use outside the rule object.
     */
    public static class Bomb
    {
        public  static final int       FALL_OJA_MAX_DEFAULT = 180;
        public  static final int       WARNING_TIME_SECOND = 6;
        private static final int       RENSA_SIBARI = -1;
        private static final int       RULE = ZENKESHI|OJAFALL_SUN|NO_FEVER|NO_CHRKUMI|EASY_CLIMB;
        private static final int       OJA_RATE = 60;
        private static final int       OJA_RATE_1P = 60;
        private static final int       MARGIN_TIME = 128;
        private static final int       VANISH_COUNT = 4;
        private static final int[ ]    piKOSUU_RATE = piKOSUU_RATE_FEVER;
        private static final int[ ]    piCOLOR_RATE = piCOLOR_RATE_FEVER;
    }

    /**
     * Same rule values as Treasure except OJA rate 120; it adds public WARNING_TIME_SECOND (6) and
     * ROLLING_ADDRATE (50).
     */
    public static class Rolling
    {
        private static final int       RENSA_SIBARI = -1;
        private static final int       RULE = BARRIER|ZENKESHI|OJAFALL_SUN|NO_FEVER|NO_CHRKUMI|EASY_CLIMB;
        private static final int       OJA_RATE = 120;
        private static final int       OJA_RATE_1P = 120;
        private static final int       MARGIN_TIME = 192;
        private static final int       VANISH_COUNT = 4;
        private static final int[ ]    piKOSUU_RATE = piKOSUU_RATE_FEVER;
        private static final int[ ]    piCOLOR_RATE = piCOLOR_RATE_FEVER;
        public  static final int       WARNING_TIME_SECOND = 6;
        public  static final int       ROLLING_ADDRATE = 50;
    }

    /**
     * Index 7, placed after SearchLight in the default array although it is declared before it.
     * Its mask lacks NO_FEVER, unlike Treasure, Rolling and Freeze.
     */
    public static class EndlessFever
    {
        private static final int       RENSA_SIBARI = -1;
        private static final int       RULE = BARRIER|ZENKESHI|OJAFALL_SUN|NO_CHRKUMI|EASY_CLIMB;
        private static final int       OJA_RATE = 120;
        private static final int       OJA_RATE_1P = 120;
        private static final int       MARGIN_TIME = 128;
        private static final int       VANISH_COUNT = 4;
        private static final int[ ]    piKOSUU_RATE = piKOSUU_RATE_FEVER;
        private static final int[ ]    piCOLOR_RATE = piCOLOR_RATE_FEVER;
    }

    /**
     * Index 6 in the default array; its rule values match Fever's exactly.
     */
    public static class SearchLight
    {
        private static final int       RENSA_SIBARI = -1;
        private static final int       RULE = BARRIER|ZENKESHI|OJAFALL_SUN|EASY_CLIMB;
        private static final int       OJA_RATE = 120;
        private static final int       OJA_RATE_1P = 120;
        private static final int       MARGIN_TIME = 192;
        private static final int       VANISH_COUNT = 4;
        private static final int[ ]    piKOSUU_RATE = piKOSUU_RATE_FEVER;
        private static final int[ ]    piCOLOR_RATE = piCOLOR_RATE_FEVER;
        /**
         * Four rows of two values. The first column runs 12, 24, 36 and ends with 0 in both
         * tables, so rows line up by index. The second column falls 600, 400, 300, 100 here and
         * rises 16, 32, 48, 64 in piSpotSpeedData.
         */
        public  static final int[ ][ ] piSpotWidthData	= {{12, 600}, {24, 400}, {36,300}, {0, 100}};
        public  static final int[ ][ ] piSpotSpeedData	= {{12, 16}, {24, 32}, {36,48}, {0, 64}};
    }

    /**
     * Index 8; OJA rate 90 and no ZENKESHI flag, giving a mask of 4|32|64|16384|32768 = 49252.
     */
    public static class Water
    {
    	private static final int       RENSA_SIBARI = -1;
        private static final int       RULE = BARRIER|OJAFALL_SUN|NO_FEVER|NO_CHRKUMI|EASY_CLIMB;
        private static final int       OJA_RATE = 90;
        private static final int       OJA_RATE_1P = 90;
        private static final int       MARGIN_TIME = 128;
        private static final int       VANISH_COUNT = 4;
        private static final int[ ]    piKOSUU_RATE = piKOSUU_RATE_FEVER;
        private static final int[ ]    piCOLOR_RATE = piCOLOR_RATE_FEVER;
    }

    /**
     * Index 9; among the modes on the fever tables it alone uses a MARGIN_TIME of 96.
     */
    public static class Freeze
    {
        private static final int       RENSA_SIBARI = -1;
        private static final int       RULE = BARRIER|ZENKESHI|OJAFALL_SUN|NO_FEVER|NO_CHRKUMI|EASY_CLIMB;
        private static final int       OJA_RATE = 120;
        private static final int       OJA_RATE_1P = 120;
        private static final int       MARGIN_TIME = 96;
        private static final int       VANISH_COUNT = 4;
        private static final int[ ]    piKOSUU_RATE = piKOSUU_RATE_FEVER;
        private static final int[ ]    piCOLOR_RATE = piCOLOR_RATE_FEVER;
    }

    /**
     * Index 11, last in the default array. Its VANISH_COUNT of 3 is the only value below 4, and
     * like the two classic modes it carries NO_DEAD4 and NOLINK_KUMI.
     */
    public static class Big
    {
        private static final int       RENSA_SIBARI = -1;
        private static final int       RULE = BARRIER|NO_FEVER|NO_DEAD4|NO_CHRKUMI|EASY_CLIMB|NOLINK_KUMI;
        private static final int       OJA_RATE = 120;
        private static final int       OJA_RATE_1P = 120;
        private static final int       MARGIN_TIME = 192;
        private static final int       VANISH_COUNT = 3;
        private static final int[ ]    piKOSUU_RATE = piKOSUU_RATE_FEVER;
        private static final int[ ]    piCOLOR_RATE = piCOLOR_RATE_FEVER;
    }

    /**
     * Index 10, ahead of Big. PUYO_DEF_TASK_NORM (4) and PUYO_DEF_TASK_TIME (99) are public for
     * use outside the rule object.
     */
    public static class Nazo
    {
        private static final int       RENSA_SIBARI = -1;
        private static final int       RULE = BARRIER|OJAFALL_SUN|NO_FEVER|NO_CHRKUMI|EASY_CLIMB;
        private static final int       OJA_RATE = 120;
        private static final int       OJA_RATE_1P = 120;
        private static final int       MARGIN_TIME = 192;
        private static final int       VANISH_COUNT = 4;
        private static final int[ ]    piKOSUU_RATE = piKOSUU_RATE_FEVER;
        private static final int[ ]    piCOLOR_RATE = piCOLOR_RATE_FEVER;
        public  static final int       PUYO_DEF_TASK_NORM = 4;
        public  static final int       PUYO_DEF_TASK_TIME = 99;
    }

    /**
     * Kept out of ppPuyoRuleDataDefault and reached only through pPuyoRuleDataTokoPuyo. Its mask
     * uses ZENKESHI_TOKO in place of ZENKESHI and adds LEVELUP.
     */
    public static class TokoPuyo
    {
        private static final int       RENSA_SIBARI = -1;
        private static final int       RULE = BARRIER|OJAFALL_SUN|NO_FEVER|LEVELUP|NO_CHRKUMI|EASY_CLIMB|ZENKESHI_TOKO;
        private static final int       OJA_RATE = 120;
        private static final int       OJA_RATE_1P = 120;
        private static final int       MARGIN_TIME = 192;
        private static final int       VANISH_COUNT = 4;
        private static final int[ ]    piKOSUU_RATE = piKOSUU_RATE_FEVER;
        private static final int[ ]    piCOLOR_RATE = piCOLOR_RATE_FEVER;
    }

    /**
     * Unlike the other Toko modes, this one carries ZENKESHI rather than ZENKESHI_TOKO, adds
     * TOKO_FEVER and LEVEL_SCORE, and has no NO_FEVER.
     */
    public static class TokoFever
    {
        private static final int       RENSA_SIBARI = -1;
        private static final int       RULE = BARRIER|ZENKESHI|OJAFALL_SUN|LEVELUP|TOKO_FEVER|NO_CHRKUMI|EASY_CLIMB|LEVEL_SCORE;
        private static final int       OJA_RATE = 120;
        private static final int       OJA_RATE_1P = 120;
        private static final int       MARGIN_TIME = 192;
        private static final int       VANISH_COUNT = 4;
        private static final int[ ]    piKOSUU_RATE = piKOSUU_RATE_FEVER;
        private static final int[ ]    piCOLOR_RATE = piCOLOR_RATE_FEVER;
        
        /**
         * Start and maximum are equal at 1800, unlike Fever's 450 and 900. SOUSAI adds 0, ALLCLEAR
         * adds 90 and RENSA adds 30.
         */
        public  static final int 		PUYO_DEF_FEVER_TIMER_TOKO				= 60 * 30;
        public  static final int 		PUYO_DEF_FEVER_TIMER_TOKO_MAX			= 60 * 30;
        public  static final int 		PUYO_DEF_FEVER_TIMER_TOKO_ADD_SOUSAI	= 0 * 30;
        public  static final int 		PUYO_DEF_FEVER_TIMER_TOKO_ADD_ALLCLEAR	= 3 * 30;
        public  static final int 		PUYO_DEF_FEVER_TIMER_TOKO_ADD_RENSA		= 1 * 30;
        
    }

    public static class TokoNazo
    {
        private static final int       RENSA_SIBARI = -1;
        private static final int       RULE = BARRIER|OJAFALL_SUN|NO_FEVER|LEVELUP|NO_CHRKUMI|EASY_CLIMB|ZENKESHI_TOKO;
        private static final int       OJA_RATE = 120;
        private static final int       OJA_RATE_1P = 120;
        private static final int       MARGIN_TIME = 192;
        private static final int       VANISH_COUNT = 4;
        private static final int[ ]    piKOSUU_RATE = piKOSUU_RATE_FEVER;
        private static final int[ ]    piCOLOR_RATE = piCOLOR_RATE_FEVER;
        
        /**
         * 2 * 30 = 60; every other TokoNazo value is identical to TokoPuyo's.
         */
        public  static final int PUYO_DEF_TOKO_TASK_INIT_TIME = 2 * 30;
        
    }

    /**
     * Built during the outer class's static initialisation. The int fields are compile-time
     * constants and are inlined, but each nested piKOSUU_RATE and piCOLOR_RATE is not, so reading
     * it here initialises that nested class, which takes the outer table's reference at that
     * moment. The tables are declared above this field, so they are already set; moving this array
     * above them would pass null into every rule. Position is the index: 0 Puyo, 1 Puyo2, 2 Fever,
     * 3 Treasure, 4 Bomb, 5 Rolling, 6 SearchLight, 7 EndlessFever, 8 Water, 9 Freeze, 10 Nazo, 11
     * Big.
     */
    public static PuyoRuleData[ ] ppPuyoRuleDataDefault =
	{
		new PuyoRuleData( Puyo.RULE, Puyo.VANISH_COUNT, Puyo.RENSA_SIBARI, Puyo.OJA_RATE, Puyo.OJA_RATE_1P, Puyo.MARGIN_TIME, Puyo.piKOSUU_RATE, Puyo.piCOLOR_RATE ),
		new PuyoRuleData( Puyo2.RULE, Puyo2.VANISH_COUNT, Puyo2.RENSA_SIBARI, Puyo2.OJA_RATE, Puyo2.OJA_RATE_1P, Puyo2.MARGIN_TIME, Puyo2.piKOSUU_RATE, Puyo2.piCOLOR_RATE ),
		new PuyoRuleData( Fever.RULE, Fever.VANISH_COUNT, Fever.RENSA_SIBARI, Fever.OJA_RATE, Fever.OJA_RATE_1P, Fever.MARGIN_TIME, Fever.piKOSUU_RATE, Fever.piCOLOR_RATE ),
		new PuyoRuleData( Treasure.RULE, Treasure.VANISH_COUNT, Treasure.RENSA_SIBARI, Treasure.OJA_RATE, Treasure.OJA_RATE_1P, Treasure.MARGIN_TIME, Treasure.piKOSUU_RATE, Treasure.piCOLOR_RATE ),
		new PuyoRuleData( Bomb.RULE, Bomb.VANISH_COUNT, Bomb.RENSA_SIBARI, Bomb.OJA_RATE, Bomb.OJA_RATE_1P, Bomb.MARGIN_TIME, Bomb.piKOSUU_RATE, Bomb.piCOLOR_RATE ),
		new PuyoRuleData( Rolling.RULE, Rolling.VANISH_COUNT, Rolling.RENSA_SIBARI, Rolling.OJA_RATE, Rolling.OJA_RATE_1P, Rolling.MARGIN_TIME, Rolling.piKOSUU_RATE, Rolling.piCOLOR_RATE ),
		new PuyoRuleData( SearchLight.RULE, SearchLight.VANISH_COUNT, SearchLight.RENSA_SIBARI, SearchLight.OJA_RATE, SearchLight.OJA_RATE_1P, SearchLight.MARGIN_TIME, SearchLight.piKOSUU_RATE, SearchLight.piCOLOR_RATE ),
		new PuyoRuleData( EndlessFever.RULE, EndlessFever.VANISH_COUNT, EndlessFever.RENSA_SIBARI, EndlessFever.OJA_RATE, EndlessFever.OJA_RATE_1P, EndlessFever.MARGIN_TIME, EndlessFever.piKOSUU_RATE, EndlessFever.piCOLOR_RATE ),
		new PuyoRuleData( Water.RULE, Water.VANISH_COUNT, Water.RENSA_SIBARI, Water.OJA_RATE, Water.OJA_RATE_1P, Water.MARGIN_TIME, Water.piKOSUU_RATE, Water.piCOLOR_RATE ),
		new PuyoRuleData( Freeze.RULE, Freeze.VANISH_COUNT, Freeze.RENSA_SIBARI, Freeze.OJA_RATE, Freeze.OJA_RATE_1P, Freeze.MARGIN_TIME, Freeze.piKOSUU_RATE, Freeze.piCOLOR_RATE ),
		new PuyoRuleData( Nazo.RULE, Nazo.VANISH_COUNT, Nazo.RENSA_SIBARI, Nazo.OJA_RATE, Nazo.OJA_RATE_1P, Nazo.MARGIN_TIME, Nazo.piKOSUU_RATE, Nazo.piCOLOR_RATE ),
		new PuyoRuleData( Big.RULE, Big.VANISH_COUNT, Big.RENSA_SIBARI, Big.OJA_RATE, Big.OJA_RATE_1P, Big.MARGIN_TIME, Big.piKOSUU_RATE, Big.piCOLOR_RATE )
	};  
	
	/**
	 * Arguments go RULE, VANISH_COUNT, RENSA_SIBARI, the two OJA rates, MARGIN_TIME, then the two
	 * tables. This differs from the nested classes' field order, and swapping two int arguments
	 * would still compile.
	 */
	public static PuyoRuleData pPuyoRuleDataTokoPuyo = new PuyoRuleData( TokoPuyo.RULE, TokoPuyo.VANISH_COUNT, TokoPuyo.RENSA_SIBARI, TokoPuyo.OJA_RATE, TokoPuyo.OJA_RATE_1P, TokoPuyo.MARGIN_TIME, TokoPuyo.piKOSUU_RATE, TokoPuyo.piCOLOR_RATE );
	public static PuyoRuleData pPuyoRuleDataTokoFever = new PuyoRuleData( TokoFever.RULE, TokoFever.VANISH_COUNT, TokoFever.RENSA_SIBARI, TokoFever.OJA_RATE, TokoFever.OJA_RATE_1P, TokoFever.MARGIN_TIME, TokoFever.piKOSUU_RATE, TokoFever.piCOLOR_RATE );
	/**
	 * A separate PuyoRuleData object built from values equal to TokoPuyo's.
	 */
	public static PuyoRuleData pPuyoRuleDataTokoNazo = new PuyoRuleData( TokoNazo.RULE, TokoNazo.VANISH_COUNT, TokoNazo.RENSA_SIBARI, TokoNazo.OJA_RATE, TokoNazo.OJA_RATE_1P, TokoNazo.MARGIN_TIME, TokoNazo.piKOSUU_RATE, TokoNazo.piCOLOR_RATE );

}
