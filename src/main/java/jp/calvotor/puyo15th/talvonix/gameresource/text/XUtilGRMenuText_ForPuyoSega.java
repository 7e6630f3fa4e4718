/*
 * Returns one menu text table per resource pack id, in the order hitopuyo, tokoton, option,
 * connect, rule edit.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.text;

public class XUtilGRMenuText_ForPuyoSega implements IUtilGRMenuText {

    private static final int[][][] TEXT_ANIMID_TABLE =
    {
        TEXT_ANIMID_HITOPUYO,
        TEXT_ANIMID_TOKOTON,
        TEXT_ANIMID_OPTION,
        TEXT_ANIMID_CONNECT,
        TEXT_ANIMID_RULEEDIT,
    };

    public int[][] getTextAnimId(int iResourcePackId)
    {
        // An id outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        return TEXT_ANIMID_TABLE[iResourcePackId];
    }
}
