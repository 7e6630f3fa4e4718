/*
 * Holds one task loaded from a question-table row: its type, its time and three work values whose
 * meaning depends on the type. Work ids of different types share slots, so the chain, erase and
 * colours targets all sit in slot 0, and ClPuyoTaskMode randomizes slots in place with setWork
 * after setData.
 */
package jp.calvotor.puyo15th.puyo.nazopuyo;

public class PuyoTaskData {
    public static class Type {
        public static final int CHAIN = 0;
        public static final int CHAIN_JUST = 1;
        public static final int ERASE = 2;
        public static final int COLORS = 3;
        public static final int NUMS = 4;
        public static final int POS = 5;
        public static final int TYPE_NUM = 6;
    }
    public static final int WORK_ID_CHAIN_NUM = 0;
    public static final int WORK_ID_CHAIN_RANDOM = 1;
    public static final int WORK_ID_ERASE_NUM = 0;
    public static final int WORK_ID_ERASE_RANDOM = 1;
    public static final int WORK_ID_NUMS_NUM = 0;
    public static final int WORK_ID_NUMS_KIND = 1;
    public static final int WORK_ID_NUMS_RANDOM = 2;
    public static final int WORK_ID_COLORS_NUM = 0;
    public static final int WORK_ID_COLORS_RANDOM = 1;
    public static final int WORK_ID_POS_FIELD_POS = 0;
    private static final int WORK_SIZE = 3;
    private int iType;
    private int iTime;
    private int[] piWork;

    public PuyoTaskData() {
        piWork = new int[WORK_SIZE];
    }

    /**
     * Reads at most five entries because Type.POS is 5: entry 0 is the type, 1 the time and 2-4
     * the work slots; entries past the row's end leave work at 0, so a row {0, 90, 3} gives type
     * 0, time 90 and work {3, 0, 0}.
     */
    public void setData(int[] piData) {
        for (int i = 0; i < Type.POS; i++) {
            if (i == 0) {
                iType = piData[i];
            } else if (i == 1) {
                iTime = piData[i];
            } else if (i < piData.length) {
                piWork[i - 2] = piData[i];
            } else {
                piWork[i - 2] = 0;
            }
        }
    }

    public int getType() {
        return iType;
    }

    public int getTime() {
        return iTime;
    }

    public int getWork(int iWorkIndex) {
        return piWork[iWorkIndex];
    }

    public void setWork(int iWorkIndex, int iValue) {
        piWork[iWorkIndex] = iValue;
    }

}
