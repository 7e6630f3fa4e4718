/*
 * Same lookup as the other menu text variant, except that position 3 holds a local connect table
 * whose first value is 182 instead of 181.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.text;

public class XUtilGRMenuText_ForSugotoku implements IUtilGRMenuText {

    private static final int[][] TEXT_ANIMID_CONNECT_SUGOTOKU = {
        {182, 0},
        {182, 1},
        {182, 2},
    };

    private static final int[][][] TEXT_ANIMID_TABLE =
    {
        TEXT_ANIMID_HITOPUYO,
        TEXT_ANIMID_TOKOTON,
        TEXT_ANIMID_OPTION,
        TEXT_ANIMID_CONNECT_SUGOTOKU,
        TEXT_ANIMID_RULEEDIT,
    };

    public int[][] getTextAnimId(int iResourcePackId)
    {
        // An id outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        return TEXT_ANIMID_TABLE[iResourcePackId];
    }
}
