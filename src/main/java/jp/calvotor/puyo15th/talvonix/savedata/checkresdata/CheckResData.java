/*
 * Keeps a skip flag and a first-start flag in SRAM slot 0 as one small record: the two flags
 * followed by DATA_SIZE padding bytes. Each load method reads the slot and deserializes it into
 * both fields, first writing a default record if the slot is empty. Each save method changes one
 * field and then rewrites the whole record, so both flags are written together. overWrite installs
 * a record taken from an outside byte array.
 */
package jp.calvotor.puyo15th.talvonix.savedata.checkresdata;

import java.io.IOException;

import jp.calvotor.puyo15th.locallibrary.serialize.ExDataInputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ExDataOutputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ISerializable;
import jp.calvotor.puyo15th.locallibrary.serialize.SSerializeUtility;
import jp.calvotor.puyo15th.talvonix.savedata.IOverwritable;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class CheckResData implements ISerializable, IOverwritable {

    private static final int DATA_SIZE = 2;
    private boolean bIsSkip = false;
    private boolean bFirstStart = false;

    /**
     * Padding read from storage is kept and written back unchanged, so its bytes survive a load
     * and save round trip.
     */
    private byte[] pbPadding = new byte[DATA_SIZE];

    @Override
    public boolean overWrite(final byte[] pbSourceData, final int iBegin) {

        // Takes exactly the serialized size of this object from pbSourceData, starting at iBegin,
        // and System.arraycopy throws if fewer bytes remain. Slot 0 is rewritten only when those
        // bytes deserialize successfully.
        final int iSize = SSerializeUtility.getSize(this);
        final byte[] pbBuffer = new byte[iSize];
        System.arraycopy(pbSourceData, iBegin, pbBuffer, 0, iSize);

        if (SSerializeUtility.deserialize(this, pbBuffer)) {
            SVar.ppSram[0].write(0, pbBuffer);
            return true;
        } else {
            return false;
        }
    }

    public boolean loadFirstStart() {
        final byte[] pbData = SVar.ppSram[0].read(0);
        if ((pbData != null) && (pbData.length > 0)) {
            SSerializeUtility.deserialize(this, pbData);
        } else {
            // An empty slot is filled by writing the current flags with the skip flag set to
            // false. On a new object bFirstStart is still false, so this returns false.
            saveSkipFlag(false);
        }
        return bFirstStart;
    }

    public void saveFirstStart(final boolean bValue) {
        bFirstStart = bValue;
        // The buffer is fixed at 4 bytes for the whole record, and slot 0 is written only if
        // serialize reports success.
        final byte[] pbBuffer = new byte[4];
        if (SSerializeUtility.serialize(this, pbBuffer)) {
            SVar.ppSram[0].write(0, pbBuffer);
        }
    }

    public boolean loadSkipFlag() {
        final byte[] pbData = SVar.ppSram[0].read(0);
        if ((pbData != null) && (pbData.length > 0)) {
            SSerializeUtility.deserialize(this, pbData);
        } else {
            saveSkipFlag(false);
        }
        return bIsSkip;
    }

    public void saveSkipFlag(final boolean bValue) {
        bIsSkip = bValue;
        final byte[] pbBuffer = new byte[4];
        if (SSerializeUtility.serialize(this, pbBuffer)) {
            SVar.ppSram[0].write(0, pbBuffer);
        }
    }

    @Override
    public void deserialize(final ExDataInputStream pInputStream) throws IOException {
        bIsSkip = pInputStream.readBoolean();
        bFirstStart = pInputStream.readBoolean();
        pInputStream.read(pbPadding);
    }

    @Override
    public void serialize(final ExDataOutputStream pOutputStream) throws IOException {
        pOutputStream.writeBoolean(bIsSkip);
        pOutputStream.writeBoolean(bFirstStart);
        pOutputStream.write(pbPadding);
    }

}
