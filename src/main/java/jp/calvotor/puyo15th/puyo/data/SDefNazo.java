/*
 * Holds two static tables and no logic. Each rank has five rows, and the row length depends on the
 * type: four columns for CHAIN to COLORS, five for NUMS and two for POS. For example, {Type.CHAIN,
 * 15, 3, 1} asks for a chain of 3 or 4 and adds 15 seconds. {Type.NUMS, 12, 8, 1, 2} asks for 8 to
 * 10 puyos of one random colour, while {Type.NUMS, 8, 8, 0, 0} asks for 8 puyos of any colours.
 */
package jp.calvotor.puyo15th.puyo.data;

import jp.calvotor.puyo15th.puyo.nazopuyo.PuyoTaskData.Type;

/**
 * Task tables of the task ("nazo") rounds, read by ClPuyoTaskMode.
 * Each row is read by PuyoTaskData.setData:
 * {type, seconds added on a clear, target, random extra, colour kind}.
 * Types (PuyoTaskData.Type): 0 CHAIN (a chain of at least target), 1 CHAIN_JUST (a chain of exactly
 * target), 2 ERASE (at least target puyos in one step), 3 COLORS (at least target colours in one
 * step), 4 NUMS (target puyos in total; a nonzero kind turns it into one colour picked at random),
 * 5 POS (erase the puyo on a randomly picked cell; no further columns).
 * For types 0..3 the random extra adds 0..extra to the target; for NUMS it sits in the fifth
 * column and applies only to the one-colour form. The question window shows the targets from
 * chains of 2, colours of 2 and erases of 5 up, so no row asks for less.
 */
public class SDefNazo {
    /**
     * 対戦用 (5ランク x 5問). ランクは解いた数 10 問ごとに上がる.
     */
    public static final int[][][] ppTaskQuestionData = {
        {   // rank 0
            {Type.CHAIN, 10, 2, 0},
            {Type.ERASE, 10, 5, 0},
            {Type.COLORS, 10, 2, 0},
            {Type.NUMS, 10, 8, 0, 0},
            {Type.POS, 10},
        },
        {   // rank 1
            {Type.CHAIN, 12, 3, 0},
            {Type.CHAIN_JUST, 12, 2, 0},
            {Type.ERASE, 12, 6, 1},
            {Type.NUMS, 12, 8, 1, 2},
            {Type.POS, 12},
        },
        {   // rank 2
            {Type.CHAIN, 15, 3, 1},
            {Type.CHAIN_JUST, 15, 3, 0},
            {Type.ERASE, 15, 7, 1},
            {Type.COLORS, 15, 2, 1},
            {Type.NUMS, 15, 12, 1, 4},
        },
        {   // rank 3
            {Type.CHAIN, 18, 4, 1},
            {Type.CHAIN_JUST, 18, 4, 0},
            {Type.ERASE, 18, 8, 2},
            {Type.COLORS, 18, 3, 0},
            {Type.NUMS, 18, 16, 1, 4},
        },
        {   // rank 4
            {Type.CHAIN, 20, 5, 1},
            {Type.CHAIN_JUST, 20, 5, 0},
            {Type.ERASE, 20, 10, 2},
            {Type.COLORS, 20, 3, 1},
            {Type.NUMS, 20, 20, 1, 4},
        },
    };

    /**
     * とことん用 (10ランク x 5問). ランクはレベル / 10 (レベル100からは5..9のどれか).
     * 秒数は解いたときに残り時間へ足される.
     */
    public static final int[][][] ppTokoTaskQuestionData = {
        {   // rank 0
            {Type.CHAIN, 8, 2, 0},
            {Type.ERASE, 8, 5, 0},
            {Type.COLORS, 8, 2, 0},
            {Type.NUMS, 8, 8, 0, 0},
            {Type.POS, 8},
        },
        {   // rank 1
            {Type.CHAIN, 9, 2, 1},
            {Type.CHAIN_JUST, 9, 2, 0},
            {Type.ERASE, 9, 5, 1},
            {Type.NUMS, 9, 10, 0, 0},
            {Type.POS, 9},
        },
        {   // rank 2
            {Type.CHAIN, 10, 3, 0},
            {Type.CHAIN_JUST, 10, 3, 0},
            {Type.ERASE, 10, 6, 1},
            {Type.COLORS, 10, 2, 1},
            {Type.NUMS, 10, 8, 1, 2},
        },
        {   // rank 3
            {Type.CHAIN, 11, 3, 1},
            {Type.CHAIN_JUST, 11, 3, 0},
            {Type.ERASE, 11, 7, 1},
            {Type.COLORS, 11, 3, 0},
            {Type.NUMS, 11, 12, 1, 2},
        },
        {   // rank 4
            {Type.CHAIN, 12, 4, 0},
            {Type.CHAIN_JUST, 12, 4, 0},
            {Type.ERASE, 12, 8, 1},
            {Type.COLORS, 12, 3, 0},
            {Type.POS, 12},
        },
        {   // rank 5
            {Type.CHAIN, 13, 4, 1},
            {Type.CHAIN_JUST, 13, 4, 0},
            {Type.ERASE, 13, 8, 2},
            {Type.COLORS, 13, 3, 0},
            {Type.NUMS, 13, 16, 1, 4},
        },
        {   // rank 6
            {Type.CHAIN, 14, 5, 0},
            {Type.CHAIN_JUST, 14, 5, 0},
            {Type.ERASE, 14, 10, 1},
            {Type.COLORS, 14, 3, 0},
            {Type.NUMS, 14, 20, 0, 0},
        },
        {   // rank 7
            {Type.CHAIN, 15, 5, 1},
            {Type.CHAIN_JUST, 15, 5, 1},
            {Type.ERASE, 15, 10, 2},
            {Type.COLORS, 15, 3, 0},
            {Type.NUMS, 15, 20, 1, 4},
        },
        {   // rank 8
            {Type.CHAIN, 16, 6, 0},
            {Type.CHAIN_JUST, 16, 6, 0},
            {Type.ERASE, 16, 12, 2},
            {Type.COLORS, 16, 3, 0},
            {Type.POS, 16},
        },
        {   // rank 9
            {Type.CHAIN, 18, 6, 1},
            {Type.CHAIN_JUST, 18, 7, 0},
            {Type.ERASE, 18, 12, 3},
            {Type.COLORS, 18, 3, 0},
            {Type.NUMS, 18, 24, 1, 4},
        },
    };

    /**
     * The private constructor means the class is only a holder for the two static tables.
     */
    private SDefNazo() {
    }
}
