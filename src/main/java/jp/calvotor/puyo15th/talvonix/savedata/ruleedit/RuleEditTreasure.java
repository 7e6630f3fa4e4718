/*
 * Saves the common rule settings plus the treasure value iFallCount. Copying in either direction
 * goes through a nested RuleEditCommon first. The stream stores the common block followed by one
 * int.
 */
package jp.calvotor.puyo15th.talvonix.savedata.ruleedit;

import java.io.IOException;

import jp.calvotor.puyo15th.locallibrary.serialize.ExDataInputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ExDataOutputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ISerializable;
import jp.calvotor.puyo15th.puyo.PuyoRuleEdit;

public class RuleEditTreasure implements ISerializable, ISaveDataForRuleEdit {

    private RuleEditCommon mCommon = new RuleEditCommon();
    private int            mFallCount;

    @Override
    public void setData(PuyoRuleEdit from) {
        mCommon.setData(from);
        mFallCount = from.pTreasure.iFallCount;
    }

    @Override
    public void putData(PuyoRuleEdit to) {
        mCommon.putData(to);
        to.pTreasure.iFallCount = mFallCount;
    }

    @Override
    public void serialize(ExDataOutputStream pOutputStream) throws IOException {
        pOutputStream.writeISerializeObject(mCommon);
        pOutputStream.writeInt(mFallCount);
    }

    @Override
    public void deserialize(ExDataInputStream pInputStream) throws IOException {
        // Matches the write order in serialize: the nested common block first, then the fall
        // count.
        pInputStream.readISerializeObject(mCommon);
        mFallCount = pInputStream.readInt();
    }
}
