/*
 * Saves the common rule settings together with the endless-fever iYokokuOja and iInitSeed values.
 * setData and putData hand the shared part to a nested RuleEditCommon before copying the two extra
 * ints. The stream holds the common block followed by a two-int array.
 */
package jp.calvotor.puyo15th.talvonix.savedata.ruleedit;

import java.io.IOException;

import jp.calvotor.puyo15th.locallibrary.serialize.ExDataInputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ExDataOutputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ISerializable;
import jp.calvotor.puyo15th.puyo.PuyoRuleEdit;

public class RuleEditEndlessFever implements ISerializable, ISaveDataForRuleEdit {

    /**
     * Two mode-specific slots, addressed by the constants below; the array is written and read as
     * a single block.
     */
    private static final int NUM_OF_DATA      = 2;
    private static final int INDEX_YOKOKU_OJA = 0;
    private static final int INDEX_INIT_SEED  = 1;
    private RuleEditCommon   mCommon;
    private int[]            mData            = new int[NUM_OF_DATA];

    public RuleEditEndlessFever() {
        mCommon = new RuleEditCommon();
    }

    @Override
    public void setData(PuyoRuleEdit from) {
        mCommon.setData(from);
        // 設定値を各値にセット
        mData[INDEX_YOKOKU_OJA] = from.pEndlessFever.iYokokuOja;
        mData[INDEX_INIT_SEED] = from.pEndlessFever.iInitSeed;
    }

    @Override
    public void putData(PuyoRuleEdit to) {
        mCommon.putData(to);
        // 設定値に各値をセット
        to.pEndlessFever.iYokokuOja = mData[INDEX_YOKOKU_OJA];
        to.pEndlessFever.iInitSeed = mData[INDEX_INIT_SEED];
    }

    @Override
    public void serialize(ExDataOutputStream pOutputStream) throws IOException {
        pOutputStream.writeISerializeObject(mCommon);
        pOutputStream.writeIntArray(mData);
    }

    @Override
    public void deserialize(ExDataInputStream pInputStream) throws IOException {
        // Mirrors serialize, common block first and then the array, so data written earlier lines
        // up field for field.
        pInputStream.readISerializeObject(mCommon);
        pInputStream.readIntArray(mData);
    }
}
