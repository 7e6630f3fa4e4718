/*
 * Saves the common rule settings plus the puzzle level iLevel. Both copy directions delegate the
 * shared values to a nested RuleEditCommon before handling the level. The stream holds the common
 * block followed by one int.
 */
package jp.calvotor.puyo15th.talvonix.savedata.ruleedit;

import java.io.IOException;

import jp.calvotor.puyo15th.locallibrary.serialize.ExDataInputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ExDataOutputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ISerializable;
import jp.calvotor.puyo15th.puyo.PuyoRuleEdit;

public class RuleEditNazo implements ISerializable, ISaveDataForRuleEdit {

    private RuleEditCommon mCommon = new RuleEditCommon();
    private int            mLevel;

    @Override
    public void setData(PuyoRuleEdit from) {
        mCommon.setData(from);
        mLevel = from.pNazo.iLevel;
    }

    @Override
    public void putData(PuyoRuleEdit to) {
        mCommon.putData(to);
        to.pNazo.iLevel = mLevel;
    }

    @Override
    public void serialize(ExDataOutputStream pOutputStream) throws IOException {
        pOutputStream.writeISerializeObject(mCommon);
        pOutputStream.writeInt(mLevel);
    }

    @Override
    public void deserialize(ExDataInputStream pInputStream) throws IOException {
        // The common block is read first because serialize wrote it first; the level int follows.
        pInputStream.readISerializeObject(mCommon);
        mLevel = pInputStream.readInt();
    }
}
