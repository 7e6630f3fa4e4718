/*
 * Saves the common rule settings plus the bomb count. setData copies both out of a PuyoRuleEdit,
 * putData writes them back, and the stream holds the nested common block followed by one int.
 */
package jp.calvotor.puyo15th.talvonix.savedata.ruleedit;

import java.io.IOException;

import jp.calvotor.puyo15th.locallibrary.serialize.ExDataInputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ExDataOutputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ISerializable;
import jp.calvotor.puyo15th.puyo.PuyoRuleEdit;

public class RuleEditBomb implements ISerializable, ISaveDataForRuleEdit {

    private RuleEditCommon mCommon = new RuleEditCommon();
    private int            mCount;

    @Override
    public void setData(PuyoRuleEdit from) {
        mCommon.setData(from);
        mCount = from.pBomb.getCount();
    }

    @Override
    public void putData(PuyoRuleEdit to) {
        mCommon.putData(to);
        to.pBomb.setCount(mCount);
    }

    @Override
    public void serialize(ExDataOutputStream pOutputStream) throws IOException {
        // The order here must match deserialize, common block first and then the count, or stored
        // bytes would be read into the wrong fields.
        pOutputStream.writeISerializeObject(mCommon);
        pOutputStream.writeInt(mCount);
    }

    @Override
    public void deserialize(ExDataInputStream pInputStream) throws IOException {
        pInputStream.readISerializeObject(mCommon);
        mCount = pInputStream.readInt();
    }

}
