/*
 * Keeps the common rule settings of a PuyoRuleEdit as a fixed six-int array. Values are copied
 * field by field from and to pCommon, and the whole array is written as one block. Every
 * mode-specific save class here nests one of these and serializes it before its own values.
 */
package jp.calvotor.puyo15th.talvonix.savedata.ruleedit;

import java.io.IOException;

import jp.calvotor.puyo15th.locallibrary.serialize.ExDataInputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ExDataOutputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ISerializable;
import jp.calvotor.puyo15th.puyo.PuyoRuleEdit;

public class RuleEditCommon implements ISerializable, ISaveDataForRuleEdit {

    /**
     * Array length. Adding a setting means raising this and giving the setting a new slot, which
     * also changes how many ints serialize writes.
     */
    private static final int NUM_OF_DATA            = 6;
    /**
     * Each INDEX_ constant is a fixed slot in mData. Slots must stay stable because the stored
     * array is read back by position.
     */
    private static final int INDEX_MARGIN_TIME      = 0;
    private static final int INDEX_OJA_RATE         = 1;
    private static final int INDEX_RENSA_SIBARI     = 2;
    private static final int INDEX_ERASE_COUNT      = 3;
    private static final int INDEX_OJA_TYPE         = 4;
    private static final int INDEX_BGM_EDIT_NUMBER  = 5;
    private int[]            mData                  = new int[NUM_OF_DATA];

    @Override
    public void setData(PuyoRuleEdit from) {
        // 設定値を各値にセット
        mData[INDEX_MARGIN_TIME] = from.pCommon.iMarginTime;
        mData[INDEX_OJA_RATE] = from.pCommon.iOjaRate;
        mData[INDEX_RENSA_SIBARI] = from.pCommon.iRensaSibari;
        mData[INDEX_ERASE_COUNT] = from.pCommon.iEraseCount;
        mData[INDEX_OJA_TYPE] = from.pCommon.iOjaType;
        mData[INDEX_BGM_EDIT_NUMBER] = from.pCommon.iBgmEditNumber;
    }

    @Override
    public void putData(PuyoRuleEdit to) {
        // 設定値に各値をセット
        to.pCommon.iMarginTime = mData[INDEX_MARGIN_TIME];
        to.pCommon.iOjaRate = mData[INDEX_OJA_RATE];
        to.pCommon.iRensaSibari = mData[INDEX_RENSA_SIBARI];
        to.pCommon.iEraseCount = mData[INDEX_ERASE_COUNT];
        to.pCommon.iOjaType = mData[INDEX_OJA_TYPE];
        to.pCommon.iBgmEditNumber = mData[INDEX_BGM_EDIT_NUMBER];
    }

    @Override
    public void serialize(ExDataOutputStream pOutputStream) throws IOException {
        pOutputStream.writeIntArray(mData);
    }

    @Override
    public void deserialize(ExDataInputStream pInputStream) throws IOException {
        // Reads into the existing array, so the field keeps its NUM_OF_DATA length. Unless setData
        // or deserialize has run first, putData copies out zeros.
        pInputStream.readIntArray(mData);
    }
}
