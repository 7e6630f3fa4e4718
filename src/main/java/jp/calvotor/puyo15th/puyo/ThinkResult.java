/*
 * Records the evaluation of one candidate move: initialize sets the rate to the given value and
 * resets the flag, mode, position and chain counts to false or zero.
 */
package jp.calvotor.puyo15th.puyo;

public class ThinkResult {
    public static final int RATE_MIN = -100000000;
    public int iRate;
    public boolean bFlg;
    public int iSetMode;
    public int iPos;
    public int iRensa;
    public int iRensaMax;

    public void initialize(final int iRate) {
        this.iRate = iRate;
        this.bFlg = false;
        this.iSetMode = 0;
        this.iPos = 0;
        this.iRensa = 0;
        this.iRensaMax = 0;
    }
}
