/*
 * Holds a state code, a few counters and a five-entry work array. initialize resets all of them to
 * zero, and iState is reached only through the two PLDT_ST accessors.
 */
package jp.calvotor.puyo15th.puyo;

public class FieldManagement {
    private static final int WORK_SIZE = 5;
    public int iWinWait;
    public int iLoopCount;
    public int iVelY;
    public int[] piWork = new int[5];
    private int iState;

    public void initialize() {
        this.iState = 0;
        this.iLoopCount = 0;
        this.iVelY = 0;
        this.iWinWait = 0;
        for (int i = 0; i < 5; i++) {
            this.piWork[i] = 0;
        }
    }

    public void changePLDT_STState(int iPLDT_ST, int iPlayerId) {
        this.iState = iPLDT_ST;
    }

    public int getPLDT_STState() {
        return this.iState;
    }
}
