/*
 * Saves the common rule settings plus the rolling value iTimeSeconds. setData and putData delegate
 * the shared part to a nested RuleEditCommon before copying that int. The stored layout is the
 * common block followed by the single int.
 */
package jp.calvotor.puyo15th.talvonix.savedata.ruleedit;

import java.io.IOException;

import jp.calvotor.puyo15th.locallibrary.serialize.ExDataInputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ExDataOutputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ISerializable;
import jp.calvotor.puyo15th.puyo.PuyoRuleEdit;

public class RuleEditRolling implements ISerializable, ISaveDataForRuleEdit {

    private RuleEditCommon mCommon = new RuleEditCommon();
    private int            mTimeSeconds;

    @Override
    public void setData(PuyoRuleEdit from) {
        mCommon.setData(from);
        mTimeSeconds = from.pRolling.iTimeSeconds;
    }

    @Override
    public void putData(PuyoRuleEdit to) {
        mCommon.putData(to);
        to.pRolling.iTimeSeconds = mTimeSeconds;
    }

    @Override
    public void serialize(ExDataOutputStream pOutputStream) throws IOException {
        pOutputStream.writeISerializeObject(mCommon);
        pOutputStream.writeInt(mTimeSeconds);
    }

    @Override
    public void deserialize(ExDataInputStream pInputStream) throws IOException {
        // Reading must follow the same order as serialize, common block then iTimeSeconds, or
        // values land in the wrong fields.
        pInputStream.readISerializeObject(mCommon);
        mTimeSeconds = pInputStream.readInt();
    }
}
