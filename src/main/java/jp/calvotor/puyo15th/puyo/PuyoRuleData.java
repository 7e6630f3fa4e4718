/*
 * Bundles one rule's settings as given to the constructor, keeping its own copies of the two rate
 * arrays so later changes to the caller's arrays do not show here.
 */
package jp.calvotor.puyo15th.puyo;

public class PuyoRuleData {
    public int iRule;
    public int iPuyoVanishCnt;
    public int iRensaSibari;
    public int iOjaRate;
    public int iOjaRate1P;
    public int iMarginTime;
    public int[] piKosuuRate;
    public int[] piColorRate;

    /**
     * i1shotRate is stored as iOjaRate and iContiRate as iOjaRate1P. A null array throws
     * NullPointerException when its length is read, and an empty array gives an empty copy.
     */
    public PuyoRuleData(int iRule, int iVanish, int iSibari, int i1shotRate, int iContiRate, int iMargin, int[] piKosuu, int[] piColor) {
        int iLength;
        this.iRule = iRule;
        this.iPuyoVanishCnt = iVanish;
        this.iRensaSibari = iSibari;
        this.iOjaRate = i1shotRate;
        this.iOjaRate1P = iContiRate;
        this.iMarginTime = iMargin;
        this.piKosuuRate = new int[iLength = piKosuu.length];
        System.arraycopy(piKosuu, 0, this.piKosuuRate, 0, iLength);
        this.piColorRate = new int[iLength = piColor.length];
        System.arraycopy(piColor, 0, this.piColorRate, 0, iLength);
    }
}
