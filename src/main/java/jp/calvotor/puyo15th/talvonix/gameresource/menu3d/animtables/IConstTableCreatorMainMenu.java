/*
 * Constant tables that set up sprites for three menu screens: the main menu, the score screen and
 * the connect screen. For each screen an init list bundles four row tables in the fixed order
 * sprite, offset, motion and number, and separate switch-id arrays hold pairs of ints. Each
 * abstract getter lets an implementing class choose which variant list or array to return. The
 * lists hold references to the row tables, not copies, so many lists share one table. Every row
 * holds seven ints, and its second column is always ADD_TO_LAYER or ADD_TO_MOTION.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d.animtables;

public interface IConstTableCreatorMainMenu
{
    /**
     * The second column of every row in the tables below holds one of these two values, so code
     * reading a row can tell the two kinds apart by comparing that column with them.
     */
    static final int ADD_TO_LAYER = 0;
    static final int ADD_TO_MOTION = 1;
    /**
     * These reuse the values 0 and 1, the same as ADD_TO_LAYER and ADD_TO_MOTION, so a bare int
     * cannot show which pair of constants it came from.
     */
    static final int IS_NOT_PLAYING = 0;
    static final int IS_PLAYING = 1;

    /* =======================================================================
     MAIN_MENU
     ======================================================================= */
    static final int[][] MAIN_MENU_SPRITE_INIT =
    {
        { 74, ADD_TO_LAYER, 0, 1, 0, 0, 0 },
        { 49, ADD_TO_LAYER, 0, 1, 0, 0, 0 },
        { 48, ADD_TO_LAYER, 0, 0, 0, 0, 0 },
    };
    /**
     * Variant of the default main-menu sprite table: only the first value of the first row differs
     * (72 rather than 74), and the other two rows match it exactly.
     */
    static final int[][] MAIN_MENU_SPRITE_INIT_AU_SMART_PASS =
    {
        { 72, ADD_TO_LAYER, 0, 1, 0, 0, 0 },
        { 49, ADD_TO_LAYER, 0, 1, 0, 0, 0 },
        { 48, ADD_TO_LAYER, 0, 0, 0, 0, 0 },
    };
    /**
     * Differs from the default in both the first value (73) and the third value (1) of the first
     * row; the trial table below keeps 73 but has 0 in the third column.
     */
    static final int[][] MAIN_MENU_SPRITE_INIT_GOOGLE =
    {
        { 73, ADD_TO_LAYER, 1, 1, 0, 0, 0 },
        { 49, ADD_TO_LAYER, 0, 1, 0, 0, 0 },
        { 48, ADD_TO_LAYER, 0, 0, 0, 0, 0 },
    };
    static final int[][] MAIN_MENU_SPRITE_INIT_GOOGLE_TRIAL =
    {
        { 73, ADD_TO_LAYER, 0, 1, 0, 0, 0 },
        { 49, ADD_TO_LAYER, 0, 1, 0, 0, 0 },
        { 48, ADD_TO_LAYER, 0, 0, 0, 0, 0 },
    };

    /**
     * The first four rows start with 59, 61, 62 and 63, the same values as the second entries of
     * the HITOPUYO, SHOP, SCORE and CONNECT switch pairs further down.
     */
    static final int[][] MAIN_MENU_SPRITE_OFFSET_INIT =
    {
        { 59, ADD_TO_MOTION, 0, 2, 4, 1, 0 },
        { 61, ADD_TO_MOTION, 0, 2, 4, 1, 0 },
        { 62, ADD_TO_MOTION, 0, 2, 4, 1, 0 },
        { 63, ADD_TO_MOTION, 0, 2, 4, 1, 0 },
        { 67, ADD_TO_LAYER, 0, 3, 0, 1, 0 },
        { 67, ADD_TO_LAYER, 1, 3, 1, 1, 0 },
        { 67, ADD_TO_LAYER, 2, 3, 2, 1, 0 },
        { 67, ADD_TO_LAYER, 3, 3, 3, 1, 0 },
    };
    /**
     * Matches the default offset table except that the second row starts with 60 instead of 61,
     * the second entry of the KAKUNIN switch pair.
     */
    static final int[][] MAIN_MENU_SPRITE_OFFSET_INIT_AU_SMART_PASS =
    {
        { 59, ADD_TO_MOTION, 0, 2, 4, 1, 0 },
        { 60, ADD_TO_MOTION, 0, 2, 4, 1, 0 },
        { 62, ADD_TO_MOTION, 0, 2, 4, 1, 0 },
        { 63, ADD_TO_MOTION, 0, 2, 4, 1, 0 },
        { 67, ADD_TO_LAYER, 0, 3, 0, 1, 0 },
        { 67, ADD_TO_LAYER, 1, 3, 1, 1, 0 },
        { 67, ADD_TO_LAYER, 2, 3, 2, 1, 0 },
        { 67, ADD_TO_LAYER, 3, 3, 3, 1, 0 },
    };
    /**
     * Identical in content to the table just above, but it is a separate array object; the trial
     * init list also uses this one.
     */
    static final int[][] MAIN_MENU_SPRITE_OFFSET_INIT_GOOGLE =
    {
        { 59, ADD_TO_MOTION, 0, 2, 4, 1, 0 },
        { 60, ADD_TO_MOTION, 0, 2, 4, 1, 0 },
        { 62, ADD_TO_MOTION, 0, 2, 4, 1, 0 },
        { 63, ADD_TO_MOTION, 0, 2, 4, 1, 0 },
        { 67, ADD_TO_LAYER, 0, 3, 0, 1, 0 },
        { 67, ADD_TO_LAYER, 1, 3, 1, 1, 0 },
        { 67, ADD_TO_LAYER, 2, 3, 2, 1, 0 },
        { 67, ADD_TO_LAYER, 3, 3, 3, 1, 0 },
    };

    /**
     * A single motion table that all four main-menu init lists reference, so an element written
     * here changes every one of them.
     */
    static final int[][] MAIN_MENU_SPRITE_MOTION_INIT =
    {
        { 65, ADD_TO_MOTION, 0, 3, 4, 1, 3 },
        { 53, ADD_TO_LAYER, 0, 2, 1, 0, 0 },
    };

    // the fourth slot (number table) is unused for the main menu
    static final int[][][] MAIN_MENU_INIT_LIST =
    {
        MAIN_MENU_SPRITE_INIT, MAIN_MENU_SPRITE_OFFSET_INIT, MAIN_MENU_SPRITE_MOTION_INIT, null,
    };
    /**
     * Slot order is sprite, offset, motion, number; code that reads this list must handle the null
     * in the number slot.
     */
    static final int[][][] MAIN_MENU_INIT_LIST_AU_SMART_PASS =
    {
        MAIN_MENU_SPRITE_INIT_AU_SMART_PASS, MAIN_MENU_SPRITE_OFFSET_INIT_AU_SMART_PASS, MAIN_MENU_SPRITE_MOTION_INIT, null,
    };
    static final int[][][] MAIN_MENU_INIT_LIST_GOOGLE =
    {
        MAIN_MENU_SPRITE_INIT_GOOGLE, MAIN_MENU_SPRITE_OFFSET_INIT_GOOGLE, MAIN_MENU_SPRITE_MOTION_INIT, null,
    };
    /**
     * Reuses the non-trial offset table and the shared motion table, so only its sprite table sets
     * it apart from the non-trial list.
     */
    static final int[][][] MAIN_MENU_INIT_LIST_GOOGLE_TRIAL =
    {
        MAIN_MENU_SPRITE_INIT_GOOGLE_TRIAL, MAIN_MENU_SPRITE_OFFSET_INIT_GOOGLE, MAIN_MENU_SPRITE_MOTION_INIT, null,
    };
    /**
     * The implementing class chooses which of the four main-menu lists above to return; each shape
     * is a four-slot array whose last slot is null.
     */
    public abstract int[][][] getMainMenuInitList();

    /**
     * Each selection entry is a pair; across the five pairs the first values run from 54 to 58 and
     * the second from 59 to 63.
     */
    static final int[] MAIN_MENU_SPRITE_SWITCH_ID_SELECT_HITOPUYO =
    {
        54, 59,
    };

    static final int[] MAIN_MENU_SPRITE_SWITCH_ID_SELECT_KAKUNIN =
    {
        55, 60,
    };

    static final int[] MAIN_MENU_SPRITE_SWITCH_ID_SELECT_SHOP =
    {
        56, 61,
    };

    static final int[] MAIN_MENU_SPRITE_SWITCH_ID_SELECT_SCORE =
    {
        57, 62,
    };

    static final int[] MAIN_MENU_SPRITE_SWITCH_ID_SELECT_CONNECT =
    {
        58, 63
    };

    /**
     * Default four-entry selection: it includes the KAKUNIN pair and leaves out SHOP, so position
     * 1 refers to a different pair than in the alternative below.
     */
    static final int[][] MAIN_MENU_SPRITE_SWITCH_ID_SELECT =
    {
        MAIN_MENU_SPRITE_SWITCH_ID_SELECT_HITOPUYO,
        MAIN_MENU_SPRITE_SWITCH_ID_SELECT_KAKUNIN,
        MAIN_MENU_SPRITE_SWITCH_ID_SELECT_SCORE,
        MAIN_MENU_SPRITE_SWITCH_ID_SELECT_CONNECT,
    };

    /**
     * Same length and order as the default selection, except that SHOP replaces KAKUNIN at
     * position 1.
     */
    static final int[][] MAIN_MENU_SPRITE_SWITCH_ID_SELECT_PUYOSEGA_SUGOTOKU =
    {
        MAIN_MENU_SPRITE_SWITCH_ID_SELECT_HITOPUYO,
        MAIN_MENU_SPRITE_SWITCH_ID_SELECT_SHOP,
        MAIN_MENU_SPRITE_SWITCH_ID_SELECT_SCORE,
        MAIN_MENU_SPRITE_SWITCH_ID_SELECT_CONNECT,
    };
    /**
     * Returns one of the two four-pair selections above; callers indexing by position get KAKUNIN
     * or SHOP at index 1 depending on the implementation.
     */
    public abstract int[][] getMainMenuSpriteSwitchIdSelect();

    /* =======================================================================
     SCORE
     ======================================================================= */
    static final int[][] SCORE_SPRITE_INIT =
    {
        { 216, ADD_TO_LAYER, 0, 1, 0, 1, 0 },
        { 216, ADD_TO_LAYER, 0, 1, 1, 1, 0 },
        { 216, ADD_TO_LAYER, 0, 1, 2, 1, 0 },
        { 217, ADD_TO_LAYER, 0, 2, 0, 1, 0 },
        { 217, ADD_TO_LAYER, 0, 2, 1, 1, 0 },
        { 217, ADD_TO_LAYER, 0, 2, 2, 1, 0 },
        { 206, ADD_TO_MOTION, 0, 3, 0, 0, 0 },
        { 211, ADD_TO_LAYER, 0, 2, 0, 0, 0 },
        { 205, ADD_TO_MOTION, 0, 1, 0, 0, 0 },

        { 249, ADD_TO_LAYER, 5, 1, 21, 1, 0 },
        { 230, ADD_TO_LAYER, 0, 5, 0, 0, 0 },
        { 232, ADD_TO_LAYER, 0, 5, 0, 0, 0 },
        { 224, ADD_TO_LAYER, 0, 4, 0, 0, 0 },
        { 225, ADD_TO_LAYER, 0, 4, 0, 0, 0 },
    };
    /**
     * Differs from the default score sprite table only in rows 10 and 11, which both start with
     * 205 here rather than 230 and 232.
     */
    static final int[][] SCORE_SPRITE_INIT_SUGOTOKU =
    {
        { 216, ADD_TO_LAYER, 0, 1, 0, 1, 0 },
        { 216, ADD_TO_LAYER, 0, 1, 1, 1, 0 },
        { 216, ADD_TO_LAYER, 0, 1, 2, 1, 0 },
        { 217, ADD_TO_LAYER, 0, 2, 0, 1, 0 },
        { 217, ADD_TO_LAYER, 0, 2, 1, 1, 0 },
        { 217, ADD_TO_LAYER, 0, 2, 2, 1, 0 },
        { 206, ADD_TO_MOTION, 0, 3, 0, 0, 0 },
        { 211, ADD_TO_LAYER, 0, 2, 0, 0, 0 },
        { 205, ADD_TO_MOTION, 0, 1, 0, 0, 0 },

        { 249, ADD_TO_LAYER, 5, 1, 21, 1, 0 },
        { 205, ADD_TO_LAYER, 0, 5, 0, 0, 0 },
        { 205, ADD_TO_LAYER, 0, 5, 0, 0, 0 },
        { 224, ADD_TO_LAYER, 0, 4, 0, 0, 0 },
        { 225, ADD_TO_LAYER, 0, 4, 0, 0, 0 },
    };

    /**
     * Differs from the default in row 6, which starts with 207, and in row 11, which starts with
     * 231 rather than 232.
     */
    static final int[][] SCORE_SPRITE_INIT_AU_SMARTPASS =
    {
        { 216, ADD_TO_LAYER, 0, 1, 0, 1, 0 },
        { 216, ADD_TO_LAYER, 0, 1, 1, 1, 0 },
        { 216, ADD_TO_LAYER, 0, 1, 2, 1, 0 },
        { 217, ADD_TO_LAYER, 0, 2, 0, 1, 0 },
        { 217, ADD_TO_LAYER, 0, 2, 1, 1, 0 },
        { 217, ADD_TO_LAYER, 0, 2, 2, 1, 0 },
        { 207, ADD_TO_MOTION, 0, 3, 0, 0, 0 },
        { 211, ADD_TO_LAYER, 0, 2, 0, 0, 0 },
        { 205, ADD_TO_MOTION, 0, 1, 0, 0, 0 },

        { 249, ADD_TO_LAYER, 5, 1, 21, 1, 0 },
        { 230, ADD_TO_LAYER, 0, 5, 0, 0, 0 },
        { 231, ADD_TO_LAYER, 0, 5, 0, 0, 0 },
        { 224, ADD_TO_LAYER, 0, 4, 0, 0, 0 },
        { 225, ADD_TO_LAYER, 0, 4, 0, 0, 0 },
    };

    static final int[][] SCORE_SPRITE_INIT_GOOGLE =
    {
        { 216, ADD_TO_LAYER, 0, 1, 0, 1, 0 },
        { 216, ADD_TO_LAYER, 0, 1, 1, 1, 0 },
        { 216, ADD_TO_LAYER, 0, 1, 2, 1, 0 },
        { 217, ADD_TO_LAYER, 0, 2, 0, 1, 0 },
        { 217, ADD_TO_LAYER, 0, 2, 1, 1, 0 },
        { 217, ADD_TO_LAYER, 0, 2, 2, 1, 0 },
        { 208, ADD_TO_MOTION, 0, 3, 0, 0, 0 },
        { 211, ADD_TO_LAYER, 0, 2, 0, 0, 0 },
        { 205, ADD_TO_MOTION, 0, 1, 0, 0, 0 },

        { 249, ADD_TO_LAYER, 5, 1, 21, 1, 0 },
        { 205, ADD_TO_LAYER, 0, 5, 0, 0, 0 },
        { 205, ADD_TO_LAYER, 0, 5, 0, 0, 0 },
        { 224, ADD_TO_LAYER, 0, 4, 0, 0, 0 },
        { 225, ADD_TO_LAYER, 0, 4, 0, 0, 0 },
    };

    /**
     * Shared by all four score init lists and holds 46 rows: two leading rows, eight rows starting
     * with 227, thirty-two starting with 228 and four starting with 229. The fifth column climbs
     * from 22 to 25 across these groups. Inserting or removing a row shifts the position of every
     * later row.
     */
    static final int[][] SCORE_SPRITE_OFFSET_INIT =
    {
        { 214, ADD_TO_LAYER, 0, 0, 3, 1, 21 },
        { 220, ADD_TO_LAYER, 0, 3, 5, 1, 21 },

        { 227, ADD_TO_LAYER, 0, 5, 22, 1, 0 },
        { 227, ADD_TO_LAYER, 1, 5, 22, 1, 0 },
        { 227, ADD_TO_LAYER, 0, 5, 23, 1, 0 },
        { 227, ADD_TO_LAYER, 1, 5, 23, 1, 0 },
        { 227, ADD_TO_LAYER, 2, 5, 24, 1, 0 },
        { 227, ADD_TO_LAYER, 3, 5, 24, 1, 0 },
        { 227, ADD_TO_LAYER, 2, 5, 25, 1, 0 },
        { 227, ADD_TO_LAYER, 3, 5, 25, 1, 0 },


        { 228, ADD_TO_LAYER, 0, 5, 22, 1, 0 },
        { 228, ADD_TO_LAYER, 0, 5, 22, 1, 0 },
        { 228, ADD_TO_LAYER, 0, 5, 22, 1, 0 },
        { 228, ADD_TO_LAYER, 0, 5, 22, 1, 0 },
        { 228, ADD_TO_LAYER, 0, 5, 22, 1, 0 },
        { 228, ADD_TO_LAYER, 0, 5, 22, 1, 0 },
        { 228, ADD_TO_LAYER, 0, 5, 22, 1, 0 },
        { 228, ADD_TO_LAYER, 0, 5, 22, 1, 0 },
        { 228, ADD_TO_LAYER, 0, 5, 22, 1, 0 },
        { 228, ADD_TO_LAYER, 0, 5, 22, 1, 0 },
        { 228, ADD_TO_LAYER, 0, 5, 22, 1, 0 },
        { 228, ADD_TO_LAYER, 0, 5, 22, 1, 0 },
        { 228, ADD_TO_LAYER, 0, 5, 22, 1, 0 },
        { 228, ADD_TO_LAYER, 0, 5, 22, 1, 0 },
        { 228, ADD_TO_LAYER, 0, 5, 22, 1, 0 },
        { 228, ADD_TO_LAYER, 0, 5, 22, 1, 0 },
        { 228, ADD_TO_LAYER, 0, 5, 23, 1, 0 },
        { 228, ADD_TO_LAYER, 0, 5, 23, 1, 0 },
        { 228, ADD_TO_LAYER, 0, 5, 23, 1, 0 },
        { 228, ADD_TO_LAYER, 0, 5, 23, 1, 0 },
        { 228, ADD_TO_LAYER, 0, 5, 23, 1, 0 },
        { 228, ADD_TO_LAYER, 0, 5, 23, 1, 0 },
        { 228, ADD_TO_LAYER, 0, 5, 23, 1, 0 },
        { 228, ADD_TO_LAYER, 0, 5, 23, 1, 0 },
        { 228, ADD_TO_LAYER, 0, 5, 23, 1, 0 },
        { 228, ADD_TO_LAYER, 0, 5, 23, 1, 0 },
        { 228, ADD_TO_LAYER, 0, 5, 23, 1, 0 },
        { 228, ADD_TO_LAYER, 0, 5, 23, 1, 0 },
        { 228, ADD_TO_LAYER, 0, 5, 23, 1, 0 },
        { 228, ADD_TO_LAYER, 0, 5, 23, 1, 0 },
        { 228, ADD_TO_LAYER, 0, 5, 23, 1, 0 },
        { 228, ADD_TO_LAYER, 0, 5, 23, 1, 0 },
        { 229, ADD_TO_LAYER, 0, 5, 24, 1, 0 },

        { 229, ADD_TO_LAYER, 0, 5, 24, 1, 0 },
        { 229, ADD_TO_LAYER, 0, 5, 25, 1, 0 },
        { 229, ADD_TO_LAYER, 0, 5, 25, 1, 0 },
    };

    /**
     * For the rows starting with 218, the third column runs from 0 to 4 and the fifth cycles
     * through 0, 1 and 2, giving 5 × 3 = 15 rows; only the group with 0 in the third column has 2
     * in the fourth column, and the other groups have 5.
     */
    static final int[][] SCORE_SPRITE_MOTION_INIT =
    {
        { 213, ADD_TO_MOTION, 0, 4, 2, 0, 0 },
        { 213, ADD_TO_MOTION, 0, 4, 3, 0, 0 },
        { 213, ADD_TO_MOTION, 0, 4, 4, 0, 0 },
        { 212, ADD_TO_MOTION, 0, 4, 1, 0, 0 },

        { 215, ADD_TO_LAYER, 0, 23, 3, 1, 0 },
        { 215, ADD_TO_LAYER, 1, 24, 3, 1, 0 },

        { 218, ADD_TO_LAYER, 0, 2, 0, 1, 0 },
        { 218, ADD_TO_LAYER, 0, 2, 1, 1, 0 },
        { 218, ADD_TO_LAYER, 0, 2, 2, 1, 0 },
        { 218, ADD_TO_LAYER, 1, 5, 0, 1, 0 },
        { 218, ADD_TO_LAYER, 1, 5, 1, 1, 0 },
        { 218, ADD_TO_LAYER, 1, 5, 2, 1, 0 },
        { 218, ADD_TO_LAYER, 2, 5, 0, 1, 0 },
        { 218, ADD_TO_LAYER, 2, 5, 1, 1, 0 },
        { 218, ADD_TO_LAYER, 2, 5, 2, 1, 0 },
        { 218, ADD_TO_LAYER, 3, 5, 0, 1, 0 },
        { 218, ADD_TO_LAYER, 3, 5, 1, 1, 0 },
        { 218, ADD_TO_LAYER, 3, 5, 2, 1, 0 },
        { 218, ADD_TO_LAYER, 4, 5, 0, 1, 0 },
        { 218, ADD_TO_LAYER, 4, 5, 1, 1, 0 },
        { 218, ADD_TO_LAYER, 4, 5, 2, 1, 0 },

        { 248, ADD_TO_MOTION, 0, 1, 0, 0, 0 },



        { 226, ADD_TO_LAYER, 0, 5, 0, 0, 0 },
        { 226, ADD_TO_LAYER, 1, 5, 0, 0, 0 },
        { 226, ADD_TO_LAYER, 2, 5, 0, 0, 0 },
        { 226, ADD_TO_LAYER, 3, 5, 0, 0, 0 },
    };

    /**
     * Twelve rows whose fifth column runs without gaps from 9 to 20: three rows starting with 221
     * (third column 1) and nine starting with 222 (third columns 2, 3 and 4, three rows each).
     */
    static final int[][] SCORE_SPRITE_NUMBER_INIT =
    {

        { 221, ADD_TO_LAYER, 1, 5, 9, 1, 0 },
        { 221, ADD_TO_LAYER, 1, 5, 10, 1, 0 },
        { 221, ADD_TO_LAYER, 1, 5, 11, 1, 0 },
        { 222, ADD_TO_LAYER, 2, 5, 12, 1, 0 },
        { 222, ADD_TO_LAYER, 2, 5, 13, 1, 0 },
        { 222, ADD_TO_LAYER, 2, 5, 14, 1, 0 },
        { 222, ADD_TO_LAYER, 3, 5, 15, 1, 0 },
        { 222, ADD_TO_LAYER, 3, 5, 16, 1, 0 },
        { 222, ADD_TO_LAYER, 3, 5, 17, 1, 0 },
        { 222, ADD_TO_LAYER, 4, 5, 18, 1, 0 },
        { 222, ADD_TO_LAYER, 4, 5, 19, 1, 0 },
        { 222, ADD_TO_LAYER, 4, 5, 20, 1, 0 },
    };
    /**
     * Unlike the main-menu and connect lists, every score list fills all four slots, so the number
     * slot is never null here.
     */
    static final int[][][] SCORE_INIT_LIST =
    {
        SCORE_SPRITE_INIT, SCORE_SPRITE_OFFSET_INIT, SCORE_SPRITE_MOTION_INIT, SCORE_SPRITE_NUMBER_INIT,
    };
    static final int[][][] SCORE_INIT_LIST_SUGOTOKU =
    {
        SCORE_SPRITE_INIT_SUGOTOKU, SCORE_SPRITE_OFFSET_INIT, SCORE_SPRITE_MOTION_INIT, SCORE_SPRITE_NUMBER_INIT,
    };
    static final int[][][] SCORE_INIT_LIST_AU_SMARTPASS =
    {
        SCORE_SPRITE_INIT_AU_SMARTPASS, SCORE_SPRITE_OFFSET_INIT, SCORE_SPRITE_MOTION_INIT, SCORE_SPRITE_NUMBER_INIT,
    };
    static final int[][][] SCORE_INIT_LIST_GOOGLE =
    {
        SCORE_SPRITE_INIT_GOOGLE, SCORE_SPRITE_OFFSET_INIT, SCORE_SPRITE_MOTION_INIT, SCORE_SPRITE_NUMBER_INIT,
    };
    /**
     * The implementing class picks one of the four score lists; all four share the same offset,
     * motion and number tables and differ only in their sprite table.
     */
    public abstract int[][][] getScoreInitList();

    /**
     * 206 matches the first value of row 6 in the default and alternate-default score sprite
     * tables.
     */
    static final int[] SCORE_SPRITE_SWITCH_ID_SELECT =
    {
        206, 209
    };

    /**
     * 208 matches the first value of row 6 in the last score sprite table variant.
     */
    static final int[] SCORE_SPRITE_SWITCH_ID_SELECT_NO_ACHIEVEMENT =
    {
        208, 210
    };

    /**
     * This name refers to the very same array object as the no-achievement pair, not a copy, so an
     * element write through either name shows through both.
     */
    static final int[] SCORE_SPRITE_SWITCH_ID_SELECT_GOOGLE = SCORE_SPRITE_SWITCH_ID_SELECT_NO_ACHIEVEMENT;
    /**
     * Returns one of the two-element pairs above.
     */
    public abstract int[] getScoreSpriteSwitchIdSelect();

    /* =======================================================================
     CONNECT
     ======================================================================= */
    static final int[][] CONNECT_SPRITE_INIT =
    {
        { 82, ADD_TO_LAYER, 1, 2, 0, 1, 0 },
        { 82, ADD_TO_LAYER, 2, 2, 1, 1, 0 },

        { 79, ADD_TO_MOTION, 0, 1, 0, 1, 0 },
        { 79, ADD_TO_MOTION, 0, 1, 1, 1, 0 },

        { 75, ADD_TO_MOTION, 0, 1, 1, 0, 0 },

        { 77, ADD_TO_LAYER, 0, 4, 1, 0, 0 },

        { 249, ADD_TO_LAYER, 4, 1, 17, 1, 0 },

        { 252, ADD_TO_LAYER, 18, 3, 1, 0, 0 },

        { 90, ADD_TO_LAYER, 0, 2, 1, 0, 0 },


        { 131, ADD_TO_LAYER, 0, 1, 2, 1, 0 },
        { 131, ADD_TO_LAYER, 0, 1, 3, 1, 0 },
        { 131, ADD_TO_LAYER, 0, 1, 4, 1, 0 },

        { 131, ADD_TO_LAYER, 0, 1, 5, 1, 0 },
        { 131, ADD_TO_LAYER, 0, 1, 6, 1, 0 },
        { 138, ADD_TO_LAYER, 0, 1, 12, 1, 0 },
        { 138, ADD_TO_LAYER, 0, 1, 13, 1, 0 },
        { 138, ADD_TO_LAYER, 0, 1, 14, 1, 0 },
        { 138, ADD_TO_LAYER, 0, 1, 15, 1, 0 },
        { 138, ADD_TO_LAYER, 0, 1, 16, 1, 0 },

        { 175, ADD_TO_MOTION, 0, 4, 1, 0, 0 },
    };

    /**
     * Matches the default connect sprite table except that its first two rows start with 83 rather
     * than 82; 83 is also the second value of the alternate connect switch pair.
     */
    static final int[][] CONNECT_SPRITE_INIT_SUGOTOKU =
    {
        { 83, ADD_TO_LAYER, 1, 2, 0, 1, 0 },
        { 83, ADD_TO_LAYER, 2, 2, 1, 1, 0 },

        { 79, ADD_TO_MOTION, 0, 1, 0, 1, 0 },
        { 79, ADD_TO_MOTION, 0, 1, 1, 1, 0 },

        { 75, ADD_TO_MOTION, 0, 1, 1, 0, 0 },

        { 77, ADD_TO_LAYER, 0, 4, 1, 0, 0 },

        { 249, ADD_TO_LAYER, 4, 1, 17, 1, 0 },

        { 252, ADD_TO_LAYER, 18, 3, 1, 0, 0 },

        { 90, ADD_TO_LAYER, 0, 2, 1, 0, 0 },


        { 131, ADD_TO_LAYER, 0, 1, 2, 1, 0 },
        { 131, ADD_TO_LAYER, 0, 1, 3, 1, 0 },
        { 131, ADD_TO_LAYER, 0, 1, 4, 1, 0 },

        { 131, ADD_TO_LAYER, 0, 1, 5, 1, 0 },
        { 131, ADD_TO_LAYER, 0, 1, 6, 1, 0 },
        { 138, ADD_TO_LAYER, 0, 1, 12, 1, 0 },
        { 138, ADD_TO_LAYER, 0, 1, 13, 1, 0 },
        { 138, ADD_TO_LAYER, 0, 1, 14, 1, 0 },
        { 138, ADD_TO_LAYER, 0, 1, 15, 1, 0 },
        { 138, ADD_TO_LAYER, 0, 1, 16, 1, 0 },

        { 175, ADD_TO_MOTION, 0, 4, 1, 0, 0 },
    };

    /**
     * The five rows' fifth column fills 7 to 11, which is the gap between the rows starting with
     * 131 (2 to 6) and those starting with 138 (12 to 16) in the connect sprite tables.
     */
    static final int[][] CONNECT_SPRITE_OFFSET_INIT =
    {
        { 137, ADD_TO_LAYER, 0, 1, 7, 1, 0 },
        { 137, ADD_TO_LAYER, 0, 1, 8, 1, 0 },
        { 137, ADD_TO_LAYER, 0, 1, 9, 1, 0 },

        { 137, ADD_TO_LAYER, 0, 1, 10, 1, 0 },
        { 137, ADD_TO_LAYER, 0, 1, 11, 1, 0 },
    };

    /**
     * The 84 rows first step the fifth column from 4 to 8 with 3 in the fourth column, then repeat
     * five identical rows with 4 and 0; the 87 rows reuse the fifth-column range 4 to 8.
     */
    static final int[][] CONNECT_SPRITE_MOTION_INIT =
    {
          { 76, ADD_TO_LAYER, 0, 2, 2, 0, 0 },
          { 76, ADD_TO_LAYER, 0, 2, 3, 0, 0 },

          { 84, ADD_TO_LAYER, 0, 3, 4, 0, 0 },
          { 84, ADD_TO_LAYER, 0, 3, 5, 0, 0 },
          { 84, ADD_TO_LAYER, 0, 3, 6, 0, 0 },
          { 84, ADD_TO_LAYER, 0, 3, 7, 0, 0 },
          { 84, ADD_TO_LAYER, 0, 3, 8, 0, 0 },
          { 84, ADD_TO_LAYER, 0, 4, 0, 0, 0 },
          { 84, ADD_TO_LAYER, 0, 4, 0, 0, 0 },
          { 84, ADD_TO_LAYER, 0, 4, 0, 0, 0 },
          { 84, ADD_TO_LAYER, 0, 4, 0, 0, 0 },
          { 84, ADD_TO_LAYER, 0, 4, 0, 0, 0 },

          { 87, ADD_TO_LAYER, 0, 2, 4, 0, 0 },
          { 87, ADD_TO_LAYER, 0, 2, 5, 0, 0 },
          { 87, ADD_TO_LAYER, 0, 2, 6, 0, 0 },
          { 87, ADD_TO_LAYER, 0, 2, 7, 0, 0 },
          { 87, ADD_TO_LAYER, 0, 2, 8, 0, 0 },

          { 248, ADD_TO_MOTION, 0, 1, 1, 0, 0 },
      };

    // the fourth slot (number table) is unused for the connect screen
    static final int[][][] CONNECT_INIT_LIST =
    {
        CONNECT_SPRITE_INIT, CONNECT_SPRITE_OFFSET_INIT, CONNECT_SPRITE_MOTION_INIT, null,
    };
    /**
     * Shares its offset and motion tables with the default connect list, and its number slot is
     * likewise null.
     */
    static final int[][][] CONNECT_INIT_LIST_SUGOTOKU =
    {
        CONNECT_SPRITE_INIT_SUGOTOKU, CONNECT_SPRITE_OFFSET_INIT, CONNECT_SPRITE_MOTION_INIT, null,
    };
    /**
     * The implementing class returns one of the two connect lists; the number slot is null in both
     * of them.
     */
    public abstract int[][][] getConnectInitList();

    /**
     * The second value, 82, is the first value in the first two rows of the default connect sprite
     * table.
     */
    static final int[] CONNECT_SPRITE_SWITCH_ID_SELECT =
    {
        80, 82
    };

    /**
     * Alternate pair: each value is one higher than in the default pair, and 83 matches the first
     * two rows of the alternate sprite table.
     */
    static final int[] CONNECT_SPRITE_SWITCH_ID_SELECT_SUGOTOKU =
    {
        81, 83
    };
    /**
     * An implementation would normally return the pair whose second value matches the sprite table
     * in the connect list that it returns, since both pairs line up with their own tables in this
     * way.
     */
    public abstract int[] getConnectSpriteSwitchIdSelect();
}
