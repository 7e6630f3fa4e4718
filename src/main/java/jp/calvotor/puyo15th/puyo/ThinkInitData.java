/*
 * Holds the tuning numbers for a computer opponent's thinking: sixteen int parameters plus two
 * 128-entry rate arrays. Each setData overload picks one row from an SDefThinkData table by level,
 * and the main overload also picks the table by type. It then copies the row's first sixteen
 * entries into the fields in declaration order, while initialize zeroes everything. The rate
 * arrays are only allocated and cleared here; no setData call touches them.
 */
package jp.calvotor.puyo15th.puyo;

import jp.calvotor.puyo15th.puyo.data.SDefThinkData;

public class ThinkInitData {
    public int iThinkFlg;
    public int iThinkExFlg;
    public int iRensaH;
    public int iRensaL;
    public int iAttackOja;
    public int iNoAttackOja;
    public int iThinkRandom;
    public int iDownWait;
    public int iMoveWait;
    public int iRensaWait;
    public int iFeverWait;
    public int iAddWait;
    public int iPinchWait;
    public int iMissRensa;
    public int iFeverRandom;
    public int iFeverMissRensa;
    public int[] piRateField;
    public int[] piRateFieldEx;

    public ThinkInitData() {
	super();
	// Both arrays are sized 128 here, and initialize clears exactly 128 entries, so these sizes
	// must change together.
	piRateField = new int[128];
	piRateFieldEx = new int[128];
    }

    public void initialize() {
        iThinkFlg = 0;
        iThinkExFlg = 0;
        iRensaH = 0;
        iRensaL = 0;
        iAttackOja = 0;
        iNoAttackOja = 0;
        iThinkRandom = 0;
        iDownWait = 0;
        iMoveWait = 0;
        iRensaWait = 0;
        iFeverWait = 0;
        iAddWait = 0;
        iPinchWait = 0;
        iMissRensa = 0;
        iFeverRandom = 0;
        iFeverMissRensa = 0;
        for (int i = 0; i < 128; ++i) {
            piRateField[i] = 0;
            piRateFieldEx[i] = 0;
        }
    }

    /**
     * Values are assigned by position, so table column i feeds the i-th parameter. Reordering
     * either the parameters or the table columns shifts every setting without any error.
     */
    private void setData(final int iThinkFlg, final int iThinkExFlg, final int iRensaH, final int iRensaL, final int iAttackOja, final int iNoAttackOja, final int iThinkRandom, final int iDownWait, final int iMoveWait, final int iRensaWait, final int iFeverWait, final int iAddWait, final int iPinchWait, final int iMissRensa, final int iFeverRandom, final int iFeverMissRensa) {
        this.iThinkFlg = iThinkFlg;
        this.iThinkExFlg = iThinkExFlg;
        this.iRensaH = iRensaH;
        this.iRensaL = iRensaL;
        this.iAttackOja = iAttackOja;
        this.iNoAttackOja = iNoAttackOja;
        this.iThinkRandom = iThinkRandom;
        this.iDownWait = iDownWait;
        this.iMoveWait = iMoveWait;
        this.iRensaWait = iRensaWait;
        this.iFeverWait = iFeverWait;
        this.iAddWait = iAddWait;
        this.iPinchWait = iPinchWait;
        this.iMissRensa = iMissRensa;
        this.iFeverRandom = iFeverRandom;
        this.iFeverMissRensa = iFeverMissRensa;
    }

    public void setData(final int iLevel, final int iType) {
        int[] piTable = null;
        // Type 1 reads the speed table and 2 the large table. Any other value, including 0 or a
        // negative, falls back to the normal table.
        switch (iType) {
            case 1: {
                // iLevel indexes the row directly, so a level outside the table's row range throws
                // ArrayIndexOutOfBoundsException. A row with fewer than sixteen entries throws the
                // same exception when it is unpacked.
                piTable = SDefThinkData.piThinkDataSpeed[iLevel];
                break;
            }
            case 2: {
                piTable = SDefThinkData.piThinkDataLarge[iLevel];
                break;
            }
            default: {
                piTable = SDefThinkData.piThinkDataNormal[iLevel];
                break;
            }
        }
        this.setData(piTable[0], piTable[1], piTable[2], piTable[3], piTable[4], piTable[5], piTable[6], piTable[7], piTable[8], piTable[9], piTable[10], piTable[11], piTable[12], piTable[13], piTable[14], piTable[15]);
    }

    public void setDataPuyo1(final int iLevel) {
        int[] piTable = SDefThinkData.piThinkDataPuyo1[iLevel];
        this.setData(piTable[0], piTable[1], piTable[2], piTable[3], piTable[4], piTable[5], piTable[6], piTable[7], piTable[8], piTable[9], piTable[10], piTable[11], piTable[12], piTable[13], piTable[14], piTable[15]);
    }

    public void setDataNazo(final int iLevel) {
        int[] piTable = SDefThinkData.piThinkDataTask[iLevel];
        this.setData(piTable[0], piTable[1], piTable[2], piTable[3], piTable[4], piTable[5], piTable[6], piTable[7], piTable[8], piTable[9], piTable[10], piTable[11], piTable[12], piTable[13], piTable[14], piTable[15]);
    }

    public void setDataSearchLight(final int iLevel) {
        int[] piTable = SDefThinkData.piThinkDataSearch[iLevel];
        this.setData(piTable[0], piTable[1], piTable[2], piTable[3], piTable[4], piTable[5], piTable[6], piTable[7], piTable[8], piTable[9], piTable[10], piTable[11], piTable[12], piTable[13], piTable[14], piTable[15]);
    }
}
