/*
 * Keeps a one-byte selection state for each rule id 0 to 11, written as DATA_SIZE - 4 = 12 state
 * bytes followed by 4 padding bytes. Ids outside 0 to 11 throw ArrayIndexOutOfBoundsException in
 * both accessors.
 */
package jp.calvotor.puyo15th.talvonix.savedata.gamedata;

import java.io.IOException;

import jp.calvotor.puyo15th.locallibrary.serialize.ExDataInputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ExDataOutputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ISerializable;

public class SelectedRule implements ISerializable {

    static final int DATA_SIZE = 16;

    private final byte[] pbData;
    private final byte[] pbPadding;


    public static final int STATE_NEVER_SELECTED = 0;
    public static final int STATE_ALREADY_SELECTED = 1;

    public SelectedRule() {
        pbData = new byte[DATA_SIZE - 4];
        pbPadding = new byte[DATA_SIZE - pbData.length];
        reset();
    }

    /**
     * Covers ids 0 to 11, exactly pbData.length entries, so every stored state is overwritten.
     */
    void reset() {

        // Rules 0 to 2 start out as already selected
        for (int i = 0; i < 12; i++) {
            if (i == 0 || i == 1 || i == 2) {
                setState(i, SelectedRule.STATE_ALREADY_SELECTED);
            } else {
                setState(i, SelectedRule.STATE_NEVER_SELECTED);
            }
        }
    }

    public void setState(final int iId, final int iState) {
        pbData[iId] = (byte) iState;
    }

    public int getState(final int iId) {
        // Masking with 255 reads the byte as unsigned, so a state set to 200 is stored as -56 but
        // returned as 200.
        return (int) pbData[iId] & 255;
    }


    @Override
    public void deserialize(final ExDataInputStream pInputStream) throws IOException {
        pInputStream.read(pbData);
        pInputStream.read(pbPadding);
    }

    @Override
    public void serialize(final ExDataOutputStream pOutputStream) throws IOException {
        pOutputStream.write(pbData);
        pOutputStream.write(pbPadding);
    }
}
