/*
 * Stores the common rule settings plus the fever values iRevice and iCount. The shared part is
 * delegated to a nested RuleEditCommon before the two ints are copied to or from
 * PuyoRuleEdit.pFever. The stream layout is the common block followed by a two-int array.
 */
package jp.calvotor.puyo15th.talvonix.savedata.ruleedit;

import java.io.IOException;

import jp.calvotor.puyo15th.locallibrary.serialize.ExDataInputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ExDataOutputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ISerializable;
import jp.calvotor.puyo15th.puyo.PuyoRuleEdit;

public class RuleEditFever implements ISerializable, ISaveDataForRuleEdit {

    private static final int NUM_OF_DATA  = 2;
    private static final int INDEX_REVICE = 0;
    private static final int INDEX_COUNT  = 1;
    private RuleEditCommon   mCommon;
    private int[]            mData        = new int[NUM_OF_DATA];

    /**
     * The free VS record holds two separate instances of this class, at IDs 2 and 6, so each keeps
     * its own values.
     */
    public RuleEditFever() {
        mCommon = new RuleEditCommon();
    }

    @Override
    public void setData(PuyoRuleEdit from) {
        mCommon.setData(from);
        // 設定値を各値にセット
        mData[INDEX_REVICE] = from.pFever.iRevice;
        mData[INDEX_COUNT] = from.pFever.iCount;
    }

    @Override
    public void putData(PuyoRuleEdit to) {
        mCommon.putData(to);
        // 設定値に各値をセット
        to.pFever.iRevice = mData[INDEX_REVICE];
        to.pFever.iCount = mData[INDEX_COUNT];
    }

    @Override
    public void serialize(ExDataOutputStream pOutputStream) throws IOException {
        pOutputStream.writeISerializeObject(mCommon);
        pOutputStream.writeIntArray(mData);
    }

    @Override
    public void deserialize(ExDataInputStream pInputStream) throws IOException {
        // Same order as serialize; swapping these reads would mix common and fever values.
        pInputStream.readISerializeObject(mCommon);
        pInputStream.readIntArray(mData);
    }

}
