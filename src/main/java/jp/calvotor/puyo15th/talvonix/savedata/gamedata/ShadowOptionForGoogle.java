/*
 * Holds the rating-opened flag as a DATA_SIZE block: one flag followed by PADDING_SIZE padding
 * bytes. The flag starts false on a new object. The setter only changes memory, so persisting it
 * is left to the owning record.
 */
package jp.calvotor.puyo15th.talvonix.savedata.gamedata;

import java.io.IOException;

import jp.calvotor.puyo15th.locallibrary.serialize.ExDataInputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ExDataOutputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ISerializable;

public class ShadowOptionForGoogle implements ISerializable {

    static final int DATA_SIZE = 8;
    private static final int PADDING_SIZE = 7;

    private boolean mIsRatingOpened;
    private final byte[] mPadding;

    public ShadowOptionForGoogle() {
        mPadding = new byte[PADDING_SIZE];
    }

    @Override
    public void serialize(final ExDataOutputStream pOutputStream) throws IOException {
        pOutputStream.writeBoolean(mIsRatingOpened);
        pOutputStream.write(mPadding);
    }

    @Override
    public void deserialize(final ExDataInputStream pInputStream) throws IOException {
        mIsRatingOpened = pInputStream.readBoolean();
        // Padding read here is written back by serialize, so the stored bytes survive a round
        // trip.
        pInputStream.read(mPadding);
    }


    public boolean isRatingOpened() {
        return mIsRatingOpened;
    }

    public void setIsRatingOpened(final boolean isRatingOpened) {
        mIsRatingOpened = isRatingOpened;
    }
}
