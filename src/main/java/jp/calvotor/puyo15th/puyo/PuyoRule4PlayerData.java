/*
 * Holds one player's rule parameters: rate tables, chain tables, counts, and the rate iOjaRate,
 * which is rescaled over play time. The constructor allocates every array once, and initialize
 * zeroes all fields in place, so it can be called again to reset without new allocation.
 * marginTimeCheck reads the owner's frame count and classic-rule flag and derives iOjaRate from
 * iOjaRateBase, so iOjaRateBase and iMarginTime must be set before it runs.
 */
package jp.calvotor.puyo15th.puyo;

import jp.calvotor.puyo15th.puyo.data.SDefRuleData;

public class PuyoRule4PlayerData {
    public static final int RENSA_TABLE_MODE_ID_NORMAL = 0;
    public static final int RENSA_TABLE_MODE_ID_FEVER = 1;
    public static final int RENSA_TABLE_MODE_ID_MAX = 2;
    public static final int RENSA_TABLE_RENSA_ID_MAX = 24;
    public static final int COLOR_RATE_TABLE_SIZE = 32;
    public static final int KOSUU_RATE_TABLE_SIZE = 12;
    public int iRuleFlg;
    public int iOjaRate;
    public int iOjaRateBase;
    public int[][] piRensaTable;
    public int[][] piRensaTableBase;
    public int[] piColorRate;
    public int[] piKosuuRate;
    public int iPuyoVanishCount;
    public int iRensaSibari;
    public int iMarginTime;
    public int iRensaAddRate;
    public int iRensaAddRensa;
    /**
     * Each entry equals the number of 1 bits in its index, so a 5-bit mask from 0 to 31 maps to
     * how many of its bits are set, e.g. 13 (01101) gives 3.
     */
    public static final int[] piERASE_COLOR_TABLE = new int[]{0, 1, 1, 2, 1, 2, 2, 3, 1, 2, 2, 3, 2, 3, 3, 4, 1, 2, 2, 3, 2, 3, 3, 4, 2, 3, 3, 4, 3, 4, 4, 5};
    private PlayerData pOwner;

    public PuyoRule4PlayerData(PlayerData pParent) {
        this.pOwner = pParent;
        // Rows match RENSA_TABLE_RENSA_ID_MAX and columns RENSA_TABLE_MODE_ID_MAX; these loops and
        // those in initialize use the literals 24, 32 and 12, so the literals and the constants
        // must change together.
        this.piRensaTable = new int[24][];
        this.piRensaTableBase = new int[24][];
        for (int i = 0; i < 24; ++i) {
            this.piRensaTable[i] = new int[2];
            this.piRensaTableBase[i] = new int[2];
        }
        this.piColorRate = new int[32];
        this.piKosuuRate = new int[12];
    }

    public void initialize() {
        int i;
        this.iRuleFlg = 0;
        this.iOjaRate = 0;
        this.iOjaRateBase = 0;
        for (i = 0; i < 24; ++i) {
            this.piRensaTable[i][0] = 0;
            this.piRensaTable[i][1] = 0;
            this.piRensaTableBase[i][0] = 0;
            this.piRensaTableBase[i][1] = 0;
        }
        for (i = 0; i < 32; ++i) {
            this.piColorRate[i] = 0;
        }
        for (i = 0; i < 12; ++i) {
            this.piKosuuRate[i] = 0;
        }
        this.iPuyoVanishCount = 0;
        this.iRensaSibari = 0;
        this.iMarginTime = 0;
        this.iRensaAddRate = 0;
        this.iRensaAddRensa = 0;
    }

    public void marginTimeCheck() {
        // Elapsed play time in whole units of 30 frames, the same unit iMarginTime is compared in.
        int iOwnTime = this.pOwner.iFrame / 30;
        int iMargin = iOwnTime - this.iMarginTime;
        // Before iMarginTime has passed, or when iMarginTime is negative, the base rate applies
        // unchanged.
        if (iMargin < 0 || this.iMarginTime < 0) {
            this.iOjaRate = this.iOjaRateBase;
            return;
        }
        // Classic rules move one table step every 16 units and others every 8; e.g. a margin of 40
        // gives index 2 or 5.
        int iIndex = this.pOwner.checkRuleFlgIsClassic() ? iMargin >> 4 : iMargin >> 3;
        // Capped at 26, so only the first 27 entries of piMARGIN_TABLE are ever read.
        if (iIndex >= 27) {
            iIndex = 26;
        }
        // The multiplication happens before the shift, so the entry scales the base in 256ths; an
        // entry of 128 would turn a base of 120 into 60.
        this.iOjaRate = this.iOjaRateBase * SDefRuleData.piMARGIN_TABLE[iIndex] >> 8;
        // After scaling, the rate is never allowed to fall to 0 or below.
        if (this.iOjaRate <= 0) {
            this.iOjaRate = 1;
        }
    }
}
