/*
 * Turns a finished play's results into a rank from 0 (D) to 4 (S), and combines per-stage ranks
 * into one total rank. sGetRank picks the point tables for the rule with the given id and converts
 * each measured value (score, frame count, chain or answer count) to points with sGetRankPoint. It
 * adds those points and maps the sum to a rank through the RankDef thresholds with sPoint2Rank.
 * sGetTotalRank turns each stage rank into points, sums them and compares the sum with a second
 * threshold list. No table is written after its static initializer, and nothing is kept between
 * calls.
 */
package jp.calvotor.puyo15th.puyo;

public class PuyoRank {
    /**
     * Rank values double as indices 0 to 4 into the RankDef tables, so a higher value is a better
     * rank.
     */
    public static final int RANK_S = 4;
    public static final int RANK_A = 3;
    public static final int RANK_B = 2;
    public static final int RANK_C = 1;
    public static final int RANK_D = 0;

    /**
     * Each stage rank is clamped to 0..4 and turned into 10..50 points, and the sum picks the
     * highest total rank whose threshold it meets. Example: five stages at rank 3 give 5*40 = 200,
     * which passes 170 but not 240, so the result is 2. An empty array sums to 0 and returns 0,
     * and a null array throws NullPointerException.
     */
    public static int sGetTotalRank(int[] piStageRank) {
        int i;
        int iTotalPoint = 0;
        for (i = 0; i < piStageRank.length; ++i) {
            int iRank = piStageRank[i];
            // Clamping stops an out-of-range rank from indexing past the five entries of
            // piRank2TotalPoint.
            if (iRank < 0) {
                iRank = 0;
            } else if (iRank > 4) {
                iRank = 4;
            }
            iTotalPoint += RankDef.piRank2TotalPoint[iRank];
        }
        // Scanning from the top returns the best rank reached; index 0 needs 0 points, so any
        // non-negative total returns inside the loop.
        for (i = 4; i >= 0; --i) {
            if (RankDef.piTotalRankNeedPointData[i] <= iTotalPoint) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Most rules add a score-based and a time-based value, so a strong result in one can make up
     * for a weak one; the sum, at most 140, is mapped to ranks at 20, 40, 60 and 80 points. Rule
     * ids outside 0..11 leave the rank at 0. With bIsContinue the rank drops one step but never
     * below 0.
     */
    public static int sGetRank(PlayerData pPlayerData, int iRuleId, boolean bIsContinue) {
        int iRank = 0;
        switch (iRuleId) {
            case 0: {
                iRank = PuyoRank.sPoint2Rank(PuyoRank.sGetRankPoint(Puyo.piScore, pPlayerData.pPuyoScore.getScore()) + PuyoRank.sGetRankPoint(Puyo.piTime, pPlayerData.iFrame));
                break;
            }
            case 1: {
                iRank = PuyoRank.sPoint2Rank(PuyoRank.sGetRankPoint(Puyo2.piScore, pPlayerData.pPuyoScore.getScore()) + PuyoRank.sGetRankPoint(Puyo2.piTime, pPlayerData.iFrame));
                break;
            }
            case 2: {
                iRank = PuyoRank.sPoint2Rank(PuyoRank.sGetRankPoint(Fever.piScore, pPlayerData.pPuyoScore.getScore()) + PuyoRank.sGetRankPoint(Fever.piTime, pPlayerData.iFrame));
                break;
            }
            case 3: {
                // Only time counts for this rule, and its table pays up to 100 points, so
                // finishing within 1200 frames gives rank 4 on its own.
                iRank = PuyoRank.sPoint2Rank(PuyoRank.sGetRankPoint(Treasure.piTime, pPlayerData.iFrame));
                break;
            }
            case 4: {
                iRank = PuyoRank.sPoint2Rank(PuyoRank.sGetRankPoint(Bomb.piScore, pPlayerData.pPuyoScore.getScore()) + PuyoRank.sGetRankPoint(Bomb.piTime, pPlayerData.iFrame));
                break;
            }
            case 5: {
                // Example: a score of 5000 earns 30 (above 3000, within 6000) and 2000 frames earn
                // 50 (above 1350, within 2700); 80 points give rank 4.
                iRank = PuyoRank.sPoint2Rank(PuyoRank.sGetRankPoint(Rolling.piScore, pPlayerData.pPuyoScore.getScore()) + PuyoRank.sGetRankPoint(Rolling.piTime, pPlayerData.iFrame));
                break;
            }
            case 6: {
                iRank = PuyoRank.sPoint2Rank(PuyoRank.sGetRankPoint(SearchLight.piScore, pPlayerData.pPuyoScore.getScore()) + PuyoRank.sGetRankPoint(SearchLight.piTime, pPlayerData.iFrame));
                break;
            }
            case 7: {
                // The looked-up value is iColorDropMaxAdd + 1, so a value of 0 becomes 1 and earns
                // nothing, while 3 becomes 4 and earns 50.
                iRank = PuyoRank.sPoint2Rank(PuyoRank.sGetRankPoint(EndlessFever.piAddRensa, pPlayerData.pPuyoScore.iColorDropMaxAdd + 1) + PuyoRank.sGetRankPoint(EndlessFever.piTime, pPlayerData.iFrame));
                break;
            }
            case 8: {
                iRank = PuyoRank.sPoint2Rank(PuyoRank.sGetRankPoint(Water.piScore, pPlayerData.pPuyoScore.getScore()) + PuyoRank.sGetRankPoint(Water.piTime, pPlayerData.iFrame));
                break;
            }
            case 9: {
                iRank = PuyoRank.sPoint2Rank(PuyoRank.sGetRankPoint(Freeze.piScore, pPlayerData.pPuyoScore.getScore()) + PuyoRank.sGetRankPoint(Freeze.piTime, pPlayerData.iFrame));
                break;
            }
            case 10: {
                // iAnswerChainMax of 1 or less earns 10, 2 earns 30, 3 earns 50 and anything
                // higher earns 70.
                iRank = PuyoRank.sPoint2Rank(PuyoRank.sGetRankPoint(Nazo.piAnswer, pPlayerData.pNazoRuleData.iAnswerChainMax) + PuyoRank.sGetRankPoint(Nazo.piTime, pPlayerData.iFrame));
                break;
            }
            case 11: {
                int iScore = pPlayerData.pPuyoScore.getScore();
                // The score is averaged over iKumiCount before lookup, e.g. 3000 over 20 gives
                // 150, worth 30 points; a count of 0 or less skips the division, which avoids
                // dividing by zero.
                if (pPlayerData.iKumiCount > 0) {
                    iScore /= pPlayerData.iKumiCount;
                }
                iRank = PuyoRank.sPoint2Rank(PuyoRank.sGetRankPoint(Big.piScore, iScore) + PuyoRank.sGetRankPoint(Big.piTime, pPlayerData.iFrame));
            }
        }
        if (bIsContinue && iRank > 0) {
            --iRank;
        }
        return iRank;
    }

    /**
     * Returns the highest rank whose piRankNeedPointData threshold the points reach; e.g. 59
     * passes 40 but not 60 and gives 2, and negative points fall through to 0.
     */
    private static int sPoint2Rank(int iPoint) {
        for (int i = 4; i >= 0; --i) {
            if (RankDef.piRankNeedPointData[i] > iPoint) continue;
            return i;
        }
        return 0;
    }

    /**
     * Walks the rows in order and returns the points of the first row whose threshold is at least
     * iValue, so thresholds must rise down the table; values above every threshold land on the
     * closing {0, points} row. Score tables rise in points and time tables fall, so a higher score
     * or a lower frame count earns more. A table with no closing row and no match yields 0.
     */
    private static int sGetRankPoint(int[][] piPointTable, int iValue) {
        int iPoint = 0;
        for (int i = 0; i < piPointTable.length; ++i) {
            // A row with threshold 0 ends the table and applies to any value
            if (piPointTable[i][0] == 0) {
                iPoint = piPointTable[i][1];
                break;
            }
            // A value equal to the threshold still matches this row; e.g. exactly 3000 in
            // Rolling's score table earns 10, not 30.
            if (iValue > piPointTable[i][0]) continue;
            iPoint = piPointTable[i][1];
            break;
        }
        return iPoint;
    }

    private PuyoRank() {
    }

    /**
     * Rank-indexed thresholds: points needed for each rank, points each stage rank adds to a
     * total, and the total needed for each total rank. Each list must stay ascending, because both
     * lookups scan from the top down and stop at the first threshold met.
     */
    private static final class RankDef {
        private static final int[] piRankNeedPointData = new int[]{0, 20, 40, 60, 80};
        private static final int[] piRank2TotalPoint = new int[]{10, 20, 30, 40, 50};
        private static final int[] piTotalRankNeedPointData = new int[]{0, 100, 170, 240, 290};

        private RankDef() {
        }
    }

    /**
     * Tables for rule 5, each row {threshold, points} and each ending in a {0, points} row that
     * catches every larger value.
     */
    private static final class Rolling {
        private static final int[][] piScore;
        private static final int[][] piTime;

        private Rolling() {
        }

        static {
            int[][] iArrayArray = new int[5][];
            // A fresh int[2] leaves the points at 0, so this row reads {1000, 0}.
            int[] iArray = new int[2];
            iArray[0] = 1000;
            iArrayArray[0] = iArray;
            iArrayArray[1] = new int[]{3000, 10};
            iArrayArray[2] = new int[]{6000, 30};
            iArrayArray[3] = new int[]{12000, 50};
            // A new array is needed here; reusing the first one would make row 0 and row 4 the
            // same object, and setting 70 would change both.
            iArray = new int[2];
            iArray[1] = 70;
            iArrayArray[4] = iArray;
            piScore = iArrayArray;
            // The trailing new int[2] is a {0, 0} closing row, so more than 7200 frames earns no
            // time points.
            piTime = new int[][]{{1350, 70}, {2700, 50}, {4500, 30}, {7200, 10}, new int[2]};
        }
    }

    /**
     * Tables for rule 11; the score thresholds apply to the per-iKumiCount average computed in
     * sGetRank.
     */
    private static final class Big {
        private static final int[][] piScore;
        private static final int[][] piTime;

        private Big() {
        }

        static {
            int[][] iArrayArray = new int[5][];
            int[] iArray = new int[2];
            iArray[0] = 60;
            iArrayArray[0] = iArray;
            iArrayArray[1] = new int[]{120, 10};
            iArrayArray[2] = new int[]{180, 30};
            iArrayArray[3] = new int[]{240, 50};
            iArray = new int[2];
            iArray[1] = 70;
            iArrayArray[4] = iArray;
            piScore = iArrayArray;
            piTime = new int[][]{{960, 70}, {1920, 50}, {2880, 30}, {5400, 10}, new int[2]};
        }
    }

    /**
     * Tables for rule 7; piAddRensa holds thresholds on iColorDropMaxAdd + 1 rather than on score.
     */
    private static final class EndlessFever {
        private static final int[][] piAddRensa;
        private static final int[][] piTime;

        private EndlessFever() {
        }

        static {
            int[][] iArrayArray = new int[5][];
            int[] iArray = new int[2];
            iArray[0] = 1;
            iArrayArray[0] = iArray;
            iArrayArray[1] = new int[]{2, 10};
            iArrayArray[2] = new int[]{3, 30};
            iArrayArray[3] = new int[]{4, 50};
            iArray = new int[2];
            iArray[1] = 70;
            iArrayArray[4] = iArray;
            piAddRensa = iArrayArray;
            piTime = new int[][]{{4500, 70}, {6300, 50}, {9900, 30}, {18000, 10}, new int[2]};
        }
    }

    /**
     * Tables for rule 8, built the same way as Rolling's.
     */
    private static final class Water {
        private static final int[][] piScore;
        private static final int[][] piTime;

        private Water() {
        }

        static {
            int[][] iArrayArray = new int[5][];
            int[] iArray = new int[2];
            iArray[0] = 1200;
            iArrayArray[0] = iArray;
            iArrayArray[1] = new int[]{2400, 10};
            iArrayArray[2] = new int[]{4800, 30};
            iArrayArray[3] = new int[]{9600, 50};
            iArray = new int[2];
            iArray[1] = 70;
            iArrayArray[4] = iArray;
            piScore = iArrayArray;
            piTime = new int[][]{{1800, 70}, {2700, 50}, {4500, 30}, {7200, 10}, new int[2]};
        }
    }

    /**
     * Tables for rule 9, built the same way as Rolling's.
     */
    private static final class Freeze {
        private static final int[][] piScore;
        private static final int[][] piTime;

        private Freeze() {
        }

        static {
            int[][] iArrayArray = new int[5][];
            int[] iArray = new int[2];
            iArray[0] = 3200;
            iArrayArray[0] = iArray;
            iArrayArray[1] = new int[]{6400, 10};
            iArrayArray[2] = new int[]{9600, 30};
            iArrayArray[3] = new int[]{22400, 50};
            iArray = new int[2];
            iArray[1] = 70;
            iArrayArray[4] = iArray;
            piScore = iArrayArray;
            piTime = new int[][]{{1800, 70}, {2700, 50}, {3600, 30}, {7200, 10}, new int[2]};
        }
    }

    /**
     * Tables for rule 1, built the same way as Rolling's.
     */
    private static final class Puyo2 {
        private static final int[][] piScore;
        private static final int[][] piTime;

        private Puyo2() {
        }

        static {
            int[][] iArrayArray = new int[5][];
            int[] iArray = new int[2];
            iArray[0] = 2000;
            iArrayArray[0] = iArray;
            iArrayArray[1] = new int[]{4000, 10};
            iArrayArray[2] = new int[]{8000, 30};
            iArrayArray[3] = new int[]{32000, 50};
            iArray = new int[2];
            iArray[1] = 70;
            iArrayArray[4] = iArray;
            piScore = iArrayArray;
            piTime = new int[][]{{1200, 70}, {1800, 50}, {2700, 30}, {5400, 10}, new int[2]};
        }
    }

    /**
     * Rule 3 has only a time table, paying up to 100 rather than 70, so this single value can
     * reach every rank.
     */
    private static final class Treasure {
        private static final int[][] piTime;

        private Treasure() {
        }

        static {
            piTime = new int[][]{{1200, 100}, {1680, 70}, {2160, 40}, {5400, 20}, new int[2]};
        }
    }

    /**
     * Tables for rule 10; piAnswer has four rows, one fewer than the score tables, and its first
     * row already pays 10.
     */
    private static final class Nazo {
        private static final int[][] piAnswer;
        private static final int[][] piTime;

        private Nazo() {
        }

        static {
            int[][] iArrayArray = new int[4][];
            iArrayArray[0] = new int[]{1, 10};
            iArrayArray[1] = new int[]{2, 30};
            iArrayArray[2] = new int[]{3, 50};
            int[] iArray = new int[2];
            iArray[1] = 70;
            iArrayArray[3] = iArray;
            piAnswer = iArrayArray;
            piTime = new int[][]{{1350, 70}, {2700, 50}, {3600, 30}, {5400, 10}, new int[2]};
        }
    }

    /**
     * Tables for rule 2, built the same way as Rolling's.
     */
    private static final class Fever {
        private static final int[][] piScore;
        private static final int[][] piTime;

        private Fever() {
        }

        static {
            int[][] iArrayArray = new int[5][];
            int[] iArray = new int[2];
            iArray[0] = 2400;
            iArrayArray[0] = iArray;
            iArrayArray[1] = new int[]{4800, 10};
            iArrayArray[2] = new int[]{9600, 30};
            iArrayArray[3] = new int[]{32000, 50};
            iArray = new int[2];
            iArray[1] = 70;
            iArrayArray[4] = iArray;
            piScore = iArrayArray;
            piTime = new int[][]{{1800, 70}, {2700, 50}, {3600, 30}, {7200, 10}, new int[2]};
        }
    }

    /**
     * Tables for rule 4, built the same way as Rolling's.
     */
    private static final class Bomb {
        private static final int[][] piScore;
        private static final int[][] piTime;

        private Bomb() {
        }

        static {
            int[][] iArrayArray = new int[5][];
            int[] iArray = new int[2];
            iArray[0] = 1200;
            iArrayArray[0] = iArray;
            iArrayArray[1] = new int[]{4800, 10};
            iArrayArray[2] = new int[]{9600, 30};
            iArrayArray[3] = new int[]{18000, 50};
            iArray = new int[2];
            iArray[1] = 70;
            iArrayArray[4] = iArray;
            piScore = iArrayArray;
            piTime = new int[][]{{2400, 70}, {3000, 50}, {3600, 30}, {5400, 10}, new int[2]};
        }
    }

    /**
     * Tables for rule 6, built the same way as Rolling's.
     */
    private static final class SearchLight {
        private static final int[][] piScore;
        private static final int[][] piTime;

        private SearchLight() {
        }

        static {
            int[][] iArrayArray = new int[5][];
            int[] iArray = new int[2];
            iArray[0] = 1200;
            iArrayArray[0] = iArray;
            iArrayArray[1] = new int[]{3600, 10};
            iArrayArray[2] = new int[]{7200, 30};
            iArrayArray[3] = new int[]{12000, 50};
            iArray = new int[2];
            iArray[1] = 70;
            iArrayArray[4] = iArray;
            piScore = iArrayArray;
            piTime = new int[][]{{1800, 70}, {2700, 50}, {3600, 30}, {7200, 10}, new int[2]};
        }
    }

    /**
     * Tables for rule 0; unlike the other time tables, the third row here pays 40 instead of 30.
     */
    private static final class Puyo {
        private static final int[][] piScore;
        private static final int[][] piTime;

        private Puyo() {
        }

        static {
            int[][] iArrayArray = new int[5][];
            int[] iArray = new int[2];
            iArray[0] = 1200;
            iArrayArray[0] = iArray;
            iArrayArray[1] = new int[]{2400, 10};
            iArrayArray[2] = new int[]{4000, 30};
            iArrayArray[3] = new int[]{12000, 50};
            iArray = new int[2];
            iArray[1] = 70;
            iArrayArray[4] = iArray;
            piScore = iArrayArray;
            piTime = new int[][]{{1200, 70}, {1680, 50}, {2160, 40}, {5400, 10}, new int[2]};
        }
    }
}
