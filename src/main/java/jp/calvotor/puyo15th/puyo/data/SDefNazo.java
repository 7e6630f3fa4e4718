package jp.calvotor.puyo15th.puyo.data;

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
    private static final int CHAIN = 0;
    private static final int CHAIN_JUST = 1;
    private static final int ERASE = 2;
    private static final int COLORS = 3;
    private static final int NUMS = 4;
    private static final int POS = 5;

    /**
     * 対戦用 (5ランク x 5問). ランクは解いた数 10 問ごとに上がる.
     */
    public static final int[][][] ppTaskQuestionData = {
        {   // rank 0
            {CHAIN, 10, 2, 0},
            {ERASE, 10, 5, 0},
            {COLORS, 10, 2, 0},
            {NUMS, 10, 8, 0, 0},
            {POS, 10},
        },
        {   // rank 1
            {CHAIN, 12, 3, 0},
            {CHAIN_JUST, 12, 2, 0},
            {ERASE, 12, 6, 1},
            {NUMS, 12, 8, 1, 2},
            {POS, 12},
        },
        {   // rank 2
            {CHAIN, 15, 3, 1},
            {CHAIN_JUST, 15, 3, 0},
            {ERASE, 15, 7, 1},
            {COLORS, 15, 2, 1},
            {NUMS, 15, 12, 1, 4},
        },
        {   // rank 3
            {CHAIN, 18, 4, 1},
            {CHAIN_JUST, 18, 4, 0},
            {ERASE, 18, 8, 2},
            {COLORS, 18, 3, 0},
            {NUMS, 18, 16, 1, 4},
        },
        {   // rank 4
            {CHAIN, 20, 5, 1},
            {CHAIN_JUST, 20, 5, 0},
            {ERASE, 20, 10, 2},
            {COLORS, 20, 3, 1},
            {NUMS, 20, 20, 1, 4},
        },
    };

    /**
     * とことん用 (10ランク x 5問). ランクはレベル / 10 (レベル100からは5..9のどれか).
     * 秒数は解いたときに残り時間へ足される.
     */
    public static final int[][][] ppTokoTaskQuestionData = {
        {   // rank 0
            {CHAIN, 8, 2, 0},
            {ERASE, 8, 5, 0},
            {COLORS, 8, 2, 0},
            {NUMS, 8, 8, 0, 0},
            {POS, 8},
        },
        {   // rank 1
            {CHAIN, 9, 2, 1},
            {CHAIN_JUST, 9, 2, 0},
            {ERASE, 9, 5, 1},
            {NUMS, 9, 10, 0, 0},
            {POS, 9},
        },
        {   // rank 2
            {CHAIN, 10, 3, 0},
            {CHAIN_JUST, 10, 3, 0},
            {ERASE, 10, 6, 1},
            {COLORS, 10, 2, 1},
            {NUMS, 10, 8, 1, 2},
        },
        {   // rank 3
            {CHAIN, 11, 3, 1},
            {CHAIN_JUST, 11, 3, 0},
            {ERASE, 11, 7, 1},
            {COLORS, 11, 3, 0},
            {NUMS, 11, 12, 1, 2},
        },
        {   // rank 4
            {CHAIN, 12, 4, 0},
            {CHAIN_JUST, 12, 4, 0},
            {ERASE, 12, 8, 1},
            {COLORS, 12, 3, 0},
            {POS, 12},
        },
        {   // rank 5
            {CHAIN, 13, 4, 1},
            {CHAIN_JUST, 13, 4, 0},
            {ERASE, 13, 8, 2},
            {COLORS, 13, 3, 1},
            {NUMS, 13, 16, 1, 4},
        },
        {   // rank 6
            {CHAIN, 14, 5, 0},
            {CHAIN_JUST, 14, 5, 0},
            {ERASE, 14, 10, 1},
            {COLORS, 14, 3, 1},
            {NUMS, 14, 20, 0, 0},
        },
        {   // rank 7
            {CHAIN, 15, 5, 1},
            {CHAIN_JUST, 15, 5, 1},
            {ERASE, 15, 10, 2},
            {COLORS, 15, 4, 0},
            {NUMS, 15, 20, 1, 4},
        },
        {   // rank 8
            {CHAIN, 16, 6, 0},
            {CHAIN_JUST, 16, 6, 0},
            {ERASE, 16, 12, 2},
            {COLORS, 16, 4, 0},
            {POS, 16},
        },
        {   // rank 9
            {CHAIN, 18, 6, 1},
            {CHAIN_JUST, 18, 7, 0},
            {ERASE, 18, 12, 3},
            {COLORS, 18, 4, 0},
            {NUMS, 18, 24, 1, 4},
        },
    };

    private SDefNazo() {
    }
}
