/*
 * Stores per-rule handicap tables and hands out one row at a time. Each table has five rows, one
 * per handicap level from HANDI_EASIEST (0) to HANDI_HARDEST (4), and each row is read by column
 * through the ID_ constants. The static initializer builds every table when the class loads, and
 * sGetHandiData maps a rule-kind number to its table and returns the row for the given level.
 */
package jp.calvotor.puyo15th.puyo.data;

public class SDefHandi {
    public static final int ID_MAX_COLOR = 0;
    public static final int ID_FALL_LEVEL = 1;
    public static final int ID_ADJ_RATE = 2;
    public static final int ID_OJAMA_CNT = 3;
    /**
     * Several IDs share column 4: water height, treasure height, searchlight gauge, endless-fever
     * seed, nazo norm and fever gauge. What column 4 means therefore depends on which rule's table
     * the row came from.
     */
    public static final int ID_WATER_HEIGHT = 4;
    public static final int ID_TREASURE_HEIGHT = 4;
    public static final int ID_SEARCHLIGHT_GAUGE_INIT = 4;
    public static final int ID_ENDLESSFEVER_INIT_SEED = 4;
    /**
     * Column 5 exists only in the searchlight table, whose rows are six long; reading index 5 from
     * any other rule's row throws ArrayIndexOutOfBoundsException.
     */
    public static final int ID_SEARCHLIGHT_WIDTH_PAR = 5;
    public static final int ID_NAZO_NORM = 4;
    public static final int ID_FEVER_GAUGE_INIT = 4;
    /**
     * The HANDI_ values are the row indexes that sGetHandiData expects, from 0 for easiest to 4
     * for hardest.
     */
    public static final int HANDI_EASIEST = 0;
    public static final int HANDI_EASY = 1;
    public static final int HANDI_NORMAL = 2;
    public static final int HANDI_HARD = 3;
    public static final int HANDI_HARDEST = 4;
    public static final int TOKO_START_LEVEL_EASIEST = 1;
    public static final int TOKO_START_LEVEL_NORMAL = 5;
    public static final int TOKO_START_LEVEL_HARDEST = 10;
    public static final int TOKO_MAX_COLOR_EASIEST = 3;
    public static final int TOKO_MAX_COLOR_NORMAL = 4;
    public static final int TOKO_MAX_COLOR_HARDEST = 5;
    public static final int piHANDI_BIG_DATA[][];
    public static final int piHANDI_BOMB_DATA[][];
    public static final int piHANDI_ENDLESSFEVER_DATA[][];
    public static final int piHANDI_FEVER_DATA[][];
    public static final int piHANDI_FREEZE_DATA[][];
    public static final int piHANDI_PUYO2_DATA[][];
    public static final int piHANDI_PUYO_DATA[][];
    public static final int piHANDI_ROLLING_DATA[][];
    public static final int piHANDI_SEARCHLIGHT_DATA[][];
    public static final int piHANDI_NAZO_DATA[][];
    public static final int piHANDI_TREASURE_DATA[][];
    public static final int piHANDI_WATER_DATA[][];
    static {
	{
	    // Cells not assigned below keep Java's default of 0. The rows therefore read {3,1,100,0}
	    // for easiest, then {3,3,100,3}, {4,5,100,0}, {4,7,100,3}, and {4,9,100,6} for hardest.
	    int tmp[][] = new int[5][];
	    tmp[0] = new int[4];
	    tmp[0][0] = 3;
	    tmp[0][1] = 1;
	    tmp[0][2] = 100;
	    tmp[1] = new int[4];
	    tmp[1][0] = 3;
	    tmp[1][1] = 3;
	    tmp[1][2] = 100;
	    tmp[1][3] = 3;
	    tmp[2] = new int[4];
	    tmp[2][0] = 4;
	    tmp[2][1] = 5;
	    tmp[2][2] = 100;
	    tmp[3] = new int[4];
	    tmp[3][0] = 4;
	    tmp[3][1] = 7;
	    tmp[3][2] = 100;
	    tmp[3][3] = 3;
	    tmp[4] = new int[4];
	    tmp[4][0] = 4;
	    tmp[4][1] = 9;
	    tmp[4][2] = 100;
	    tmp[4][3] = 6;
	    piHANDI_BIG_DATA = tmp;
	}
	{
	    // Bomb rows lower column 2 by 20 per level, from 140 down to 60, and raise column 0 to 5
	    // only at the hardest level.
	    int tmp[][] = new int[5][];
	    tmp[0] = new int[4];
	    tmp[0][0] = 3;
	    tmp[0][1] = 1;
	    tmp[0][2] = 140;
	    tmp[1] = new int[4];
	    tmp[1][0] = 3;
	    tmp[1][1] = 3;
	    tmp[1][2] = 120;
	    tmp[2] = new int[4];
	    tmp[2][0] = 4;
	    tmp[2][1] = 5;
	    tmp[2][2] = 100;
	    tmp[3] = new int[4];
	    tmp[3][0] = 4;
	    tmp[3][1] = 7;
	    tmp[3][2] = 80;
	    tmp[4] = new int[4];
	    tmp[4][0] = 5;
	    tmp[4][1] = 9;
	    tmp[4][2] = 60;
	    piHANDI_BOMB_DATA = tmp;
	}
	{
	    // Endless-fever rows are five long. Column 3 climbs 90, 180, 270, 360, 540, while column 4
	    // drops from 7 to 3 as the level rises.
	    int tmp[][] = new int[5][];
	    tmp[0] = new int[5];
	    tmp[0][0] = 4;
	    tmp[0][1] = 1;
	    tmp[0][2] = 100;
	    tmp[0][3] = 90;
	    tmp[0][4] = 7;
	    tmp[1] = new int[5];
	    tmp[1][0] = 4;
	    tmp[1][1] = 3;
	    tmp[1][2] = 100;
	    tmp[1][3] = 180;
	    tmp[1][4] = 6;
	    tmp[2] = new int[5];
	    tmp[2][0] = 4;
	    tmp[2][1] = 5;
	    tmp[2][2] = 100;
	    tmp[2][3] = 270;
	    tmp[2][4] = 5;
	    tmp[3] = new int[5];
	    tmp[3][0] = 4;
	    tmp[3][1] = 7;
	    tmp[3][2] = 100;
	    tmp[3][3] = 360;
	    tmp[3][4] = 4;
	    tmp[4] = new int[5];
	    tmp[4][0] = 4;
	    tmp[4][1] = 9;
	    tmp[4][2] = 100;
	    tmp[4][3] = 540;
	    tmp[4][4] = 3;
	    piHANDI_ENDLESSFEVER_DATA = tmp;
	}
	{
	    // Fever rows set column 4 only for the two easiest levels, 3 and then 1; the other three
	    // rows leave it at 0.
	    int tmp[][] = new int[5][];
	    tmp[0] = new int[5];
	    tmp[0][0] = 3;
	    tmp[0][1] = 1;
	    tmp[0][2] = 150;
	    tmp[0][4] = 3;
	    tmp[1] = new int[5];
	    tmp[1][0] = 3;
	    tmp[1][1] = 3;
	    tmp[1][2] = 125;
	    tmp[1][4] = 1;
	    tmp[2] = new int[5];
	    tmp[2][0] = 4;
	    tmp[2][1] = 5;
	    tmp[2][2] = 100;
	    tmp[3] = new int[5];
	    tmp[3][0] = 4;
	    tmp[3][1] = 7;
	    tmp[3][2] = 75;
	    tmp[4] = new int[5];
	    tmp[4][0] = 5;
	    tmp[4][1] = 9;
	    tmp[4][2] = 50;
	    piHANDI_FEVER_DATA = tmp;
	}
	{
	    // Freeze keeps column 0 at 4 for every level and lowers column 2 from 150 to 50 in steps
	    // of 25.
	    int tmp[][] = new int[5][];
	    tmp[0] = new int[4];
	    tmp[0][0] = 4;
	    tmp[0][1] = 1;
	    tmp[0][2] = 150;
	    tmp[1] = new int[4];
	    tmp[1][0] = 4;
	    tmp[1][1] = 3;
	    tmp[1][2] = 125;
	    tmp[2] = new int[4];
	    tmp[2][0] = 4;
	    tmp[2][1] = 5;
	    tmp[2][2] = 100;
	    tmp[3] = new int[4];
	    tmp[3][0] = 4;
	    tmp[3][1] = 7;
	    tmp[3][2] = 75;
	    tmp[4] = new int[4];
	    tmp[4][0] = 4;
	    tmp[4][1] = 9;
	    tmp[4][2] = 50;
	    piHANDI_FREEZE_DATA = tmp;
	}
	{
	    // Puyo2 sets column 3 to 12 only at levels 1 and 4. Its hardest row puts column 1 at 19,
	    // breaking the 1, 3, 5, 7 step of the rows before it.
	    int tmp[][] = new int[5][];
	    tmp[0] = new int[4];
	    tmp[0][0] = 3;
	    tmp[0][1] = 1;
	    tmp[0][2] = 100;
	    tmp[1] = new int[4];
	    tmp[1][0] = 3;
	    tmp[1][1] = 3;
	    tmp[1][2] = 100;
	    tmp[1][3] = 12;
	    tmp[2] = new int[4];
	    tmp[2][0] = 4;
	    tmp[2][1] = 5;
	    tmp[2][2] = 100;
	    tmp[3] = new int[4];
	    tmp[3][0] = 5;
	    tmp[3][1] = 7;
	    tmp[3][2] = 100;
	    tmp[4] = new int[4];
	    tmp[4][0] = 5;
	    tmp[4][1] = 19;
	    tmp[4][2] = 100;
	    tmp[4][3] = 12;
	    piHANDI_PUYO2_DATA = tmp;
	}
	{
	    // Holds the same values as the Puyo2 table cell for cell, but it is a separate array, so
	    // editing one leaves the other unchanged.
	    int tmp[][] = new int[5][];
	    tmp[0] = new int[4];
	    tmp[0][0] = 3;
	    tmp[0][1] = 1;
	    tmp[0][2] = 100;
	    tmp[1] = new int[4];
	    tmp[1][0] = 3;
	    tmp[1][1] = 3;
	    tmp[1][2] = 100;
	    tmp[1][3] = 12;
	    tmp[2] = new int[4];
	    tmp[2][0] = 4;
	    tmp[2][1] = 5;
	    tmp[2][2] = 100;
	    tmp[3] = new int[4];
	    tmp[3][0] = 5;
	    tmp[3][1] = 7;
	    tmp[3][2] = 100;
	    tmp[4] = new int[4];
	    tmp[4][0] = 5;
	    tmp[4][1] = 19;
	    tmp[4][2] = 100;
	    tmp[4][3] = 12;
	    piHANDI_PUYO_DATA = tmp;
	}
	{
	    // Rolling uses the same column 0 to 2 values as the fever table, with rows four long
	    // instead of five.
	    int tmp[][] = new int[5][];
	    tmp[0] = new int[4];
	    tmp[0][0] = 3;
	    tmp[0][1] = 1;
	    tmp[0][2] = 150;
	    tmp[1] = new int[4];
	    tmp[1][0] = 3;
	    tmp[1][1] = 3;
	    tmp[1][2] = 125;
	    tmp[2] = new int[4];
	    tmp[2][0] = 4;
	    tmp[2][1] = 5;
	    tmp[2][2] = 100;
	    tmp[3] = new int[4];
	    tmp[3][0] = 4;
	    tmp[3][1] = 7;
	    tmp[3][2] = 75;
	    tmp[4] = new int[4];
	    tmp[4][0] = 5;
	    tmp[4][1] = 9;
	    tmp[4][2] = 50;
	    piHANDI_ROLLING_DATA = tmp;
	}
	{
	    // Searchlight rows are six long. Columns 3 and 4 stay 0, and column 5 falls 200, 150, 100,
	    // 50, 0 across the levels.
	    int tmp[][] = new int[5][];
	    tmp[0] = new int[6];
	    tmp[0][0] = 3;
	    tmp[0][1] = 1;
	    tmp[0][2] = 150;
	    tmp[0][5] = 200;
	    tmp[1] = new int[6];
	    tmp[1][0] = 3;
	    tmp[1][1] = 3;
	    tmp[1][2] = 125;
	    tmp[1][5] = 150;
	    tmp[2] = new int[6];
	    tmp[2][0] = 4;
	    tmp[2][1] = 5;
	    tmp[2][2] = 100;
	    tmp[2][5] = 100;
	    tmp[3] = new int[6];
	    tmp[3][0] = 4;
	    tmp[3][1] = 7;
	    tmp[3][2] = 75;
	    tmp[3][5] = 50;
	    tmp[4] = new int[6];
	    tmp[4][0] = 5;
	    tmp[4][1] = 9;
	    tmp[4][2] = 50;
	    tmp[4][5] = 0;
	    piHANDI_SEARCHLIGHT_DATA = tmp;
	}
	{
	    // Nazo keeps column 2 at 100 for every level and raises column 4 as 2, 3, 4, 6, 8.
	    int tmp[][] = new int[5][];
	    tmp[0] = new int[5];
	    tmp[0][0] = 4;
	    tmp[0][1] = 1;
	    tmp[0][2] = 100;
	    tmp[0][4] = 2;
	    tmp[1] = new int[5];
	    tmp[1][0] = 4;
	    tmp[1][1] = 3;
	    tmp[1][2] = 100;
	    tmp[1][4] = 3;
	    tmp[2] = new int[5];
	    tmp[2][0] = 4;
	    tmp[2][1] = 5;
	    tmp[2][2] = 100;
	    tmp[2][4] = 4;
	    tmp[3] = new int[5];
	    tmp[3][0] = 4;
	    tmp[3][1] = 7;
	    tmp[3][2] = 100;
	    tmp[3][4] = 6;
	    tmp[4] = new int[5];
	    tmp[4][0] = 4;
	    tmp[4][1] = 9;
	    tmp[4][2] = 100;
	    tmp[4][4] = 8;
	    piHANDI_NAZO_DATA = tmp;
	}
	{
	    // Treasure raises column 4 by one per level, from 4 to 8, while column 2 falls from 150 to
	    // 50.
	    int tmp[][] = new int[5][];
	    tmp[0] = new int[5];
	    tmp[0][0] = 4;
	    tmp[0][1] = 1;
	    tmp[0][2] = 150;
	    tmp[0][4] = 4;
	    tmp[1] = new int[5];
	    tmp[1][0] = 4;
	    tmp[1][1] = 3;
	    tmp[1][2] = 125;
	    tmp[1][4] = 5;
	    tmp[2] = new int[5];
	    tmp[2][0] = 4;
	    tmp[2][1] = 5;
	    tmp[2][2] = 100;
	    tmp[2][4] = 6;
	    tmp[3] = new int[5];
	    tmp[3][0] = 4;
	    tmp[3][1] = 7;
	    tmp[3][2] = 75;
	    tmp[3][4] = 7;
	    tmp[4] = new int[5];
	    tmp[4][0] = 4;
	    tmp[4][1] = 9;
	    tmp[4][2] = 50;
	    tmp[4][4] = 8;
	    piHANDI_TREASURE_DATA = tmp;
	}
	{
	    // Water lowers column 4 from 10 to 7, with the two hardest levels sharing 7.
	    int tmp[][] = new int[5][];
	    tmp[0] = new int[5];
	    tmp[0][0] = 3;
	    tmp[0][1] = 1;
	    tmp[0][2] = 150;
	    tmp[0][4] = 10;
	    tmp[1] = new int[5];
	    tmp[1][0] = 3;
	    tmp[1][1] = 3;
	    tmp[1][2] = 125;
	    tmp[1][4] = 9;
	    tmp[2] = new int[5];
	    tmp[2][0] = 4;
	    tmp[2][1] = 5;
	    tmp[2][2] = 100;
	    tmp[2][4] = 8;
	    tmp[3] = new int[5];
	    tmp[3][0] = 4;
	    tmp[3][1] = 7;
	    tmp[3][2] = 75;
	    tmp[3][4] = 7;
	    tmp[4] = new int[5];
	    tmp[4][0] = 5;
	    tmp[4][1] = 9;
	    tmp[4][2] = 50;
	    tmp[4][4] = 7;
	    piHANDI_WATER_DATA = tmp;
	}
    }

    /**
     * Returns the stored row itself, not a copy, so writing into the result changes the table for
     * every later caller. Rule kinds 0 to 11 map to the Puyo, Puyo2, fever, treasure, bomb,
     * rolling, searchlight, endless-fever, water, freeze, nazo and big tables in that order. Any
     * other kind returns null, and a handicap outside 0 to 4 throws
     * ArrayIndexOutOfBoundsException. For example, rule 8 with HANDI_HARD (3) returns {4, 7, 75,
     * 0, 7}.
     */
    public static int[] sGetHandiData(final int iRuleKind, final int iHandi) {
        int[] piHandiArray = null;
        switch (iRuleKind) {
            case 1: {
                piHandiArray = piHANDI_PUYO2_DATA[iHandi];
                break;
            }
            case 0: {
                piHandiArray = piHANDI_PUYO_DATA[iHandi];
                break;
            }
            case 2: {
                piHandiArray = piHANDI_FEVER_DATA[iHandi];
                break;
            }
            case 3: {
                piHandiArray = piHANDI_TREASURE_DATA[iHandi];
                break;
            }
            case 5: {
                piHandiArray = piHANDI_ROLLING_DATA[iHandi];
                break;
            }
            case 4: {
                piHandiArray = piHANDI_BOMB_DATA[iHandi];
                break;
            }
            case 6: {
                piHandiArray = piHANDI_SEARCHLIGHT_DATA[iHandi];
                break;
            }
            case 7: {
                piHandiArray = piHANDI_ENDLESSFEVER_DATA[iHandi];
                break;
            }
            case 8: {
                piHandiArray = piHANDI_WATER_DATA[iHandi];
                break;
            }
            case 9: {
                piHandiArray = piHANDI_FREEZE_DATA[iHandi];
                break;
            }
            case 10: {
                piHandiArray = piHANDI_NAZO_DATA[iHandi];
                break;
            }
            case 11: {
                piHandiArray = piHANDI_BIG_DATA[iHandi];
                break;
            }
            default: {
                break;
            }
        }
        return piHandiArray;
    }

    /**
     * The private constructor blocks instantiation, so the class serves only its static tables and
     * lookup.
     */
    private SDefHandi() {
	super();
	}
}
