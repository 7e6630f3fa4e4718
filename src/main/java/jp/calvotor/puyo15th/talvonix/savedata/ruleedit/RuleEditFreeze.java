/*
 * Saves the common rule settings plus the freeze value iMeltCount. setData and putData delegate
 * the shared part to a nested RuleEditCommon first. serialize writes the common block then one
 * int, and deserialize reads them back in that order.
 */
package jp.calvotor.puyo15th.talvonix.savedata.ruleedit;

import java.io.IOException;

import jp.calvotor.puyo15th.locallibrary.serialize.ExDataInputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ExDataOutputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ISerializable;
import jp.calvotor.puyo15th.puyo.PuyoRuleEdit;

public class RuleEditFreeze implements ISerializable, ISaveDataForRuleEdit {

    private RuleEditCommon mCommon = new RuleEditCommon();
    private int            mMeltCount;

    @Override
    public void setData(PuyoRuleEdit from) {
        mCommon.setData(from);
        mMeltCount = from.pFreeze.iMeltCount;
    }

    @Override
    public void putData(PuyoRuleEdit to) {
        mCommon.putData(to);
        to.pFreeze.iMeltCount = mMeltCount;
    }

    @Override
    public void serialize(ExDataOutputStream pOutputStream) throws IOException {
        pOutputStream.writeISerializeObject(mCommon);
        pOutputStream.writeInt(mMeltCount);
    }

    @Override
    public void deserialize(ExDataInputStream pInputStream) throws IOException {
        // The read order has to match serialize exactly; a stream written with a different order
        // would put the wrong int in each field.
        pInputStream.readISerializeObject(mCommon);
        mMeltCount = pInputStream.readInt();
    }
}
