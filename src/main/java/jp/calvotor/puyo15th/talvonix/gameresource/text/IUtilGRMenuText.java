/*
 * Holds fixed tables of integer pairs for menu text animations, one table per menu; within each
 * table the first value stays the same and the second counts up from 0. getTextAnimId returns one
 * whole table for a resource pack id.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.text;

public interface IUtilGRMenuText {

    public static final int[][] TEXT_ANIMID_HITOPUYO = {
        {245, 0},
        {245, 1},
        {245, 2},
        {245, 3},
    };

    public static final int[][] TEXT_ANIMID_TOKOTON = {
        {245, 4},
        {245, 5},
        {245, 6},
        {245, 7},
    };

    public static final int[][] TEXT_ANIMID_OPTION = {
        {203, 0},
        {203, 1},
        {203, 2},
        {203, 3},
        {203, 4},
        {203, 5},
        {203, 6},
        {203, 7},
        {203, 8},
        {203, 9},
        {203, 10},
        {203, 11},
        {203, 12},
    };

    public static final int[][] TEXT_ANIMID_CONNECT = {
        {181, 0},
        {181, 1},
        {181, 2},
    };

    public static final int[][] TEXT_ANIMID_RULEEDIT = {
        {41, 0},
        {41, 1},
        {41, 2},
        {41, 3},
        {41, 4},
        {41, 5},
        {41, 6},
        {41, 7},
        {41, 8},
        {41, 9},
        {41, 10},
        {41, 11},
        {41, 12},
    };

    /**
     * Implementations use the id as a position in their own table list, so it is an array index,
     * not a value stored in the pairs.
     */
    public int[][] getTextAnimId(int iResourcePackId);
}
