/*
 * Holds one ranking result (mode, event, score, katinuki, zenkeshi, max chain, character) and a
 * timestamp key, serialized as a fixed block of DATA_SIZE bytes. setData stores a new result and
 * stamps the key with the current time. clear returns every field to its empty value. The
 * byte-typed fields keep only the low 8 bits of what setData receives.
 */
package jp.calvotor.puyo15th.talvonix.savedata.gamedata;

import java.io.IOException;

import jp.calvotor.puyo15th.locallibrary.serialize.ExDataInputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ExDataOutputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ISerializable;
import jp.calvotor.puyo15th.puyo.PuyoScore;

public class NRNewRankingScore implements ISerializable {

    static final int DATA_SIZE = 32;

    private byte mMode;
    private int mEventId;
    private int mScore;
    private int mKatinuki;
    private int mZenkeshi;
    private int mMaxChain;
    private byte mCharacterId;
    private long mKey;
    private final byte[] mPadding;

    public NRNewRankingScore() {
        // If byte, int and long take 1, 4 and 8 bytes as in java.io.DataOutput, the fields fill
        // 1+20+1+8 = 30 bytes, so 2 padding bytes bring the block to DATA_SIZE.
        mPadding = new byte[DATA_SIZE - 30];
        clear();
    }

    void clear() {
        mMode = 0;
        mEventId = 0;
        mScore = 0;
        mKatinuki = 0;
        mZenkeshi = 0;
        mMaxChain = 0;
        // A cleared record uses -1 for the character id, unlike the 0 used for every other field.
        mCharacterId = (byte) -1;
        mKey = 0;
    }

    @Override
    public void serialize(final ExDataOutputStream pOutputStream) throws IOException {
        pOutputStream.writeByte(mMode);
        pOutputStream.writeInt(mEventId);
        pOutputStream.writeInt(mScore);
        pOutputStream.writeInt(mKatinuki);
        pOutputStream.writeInt(mZenkeshi);
        pOutputStream.writeInt(mMaxChain);
        pOutputStream.writeByte(mCharacterId);
        pOutputStream.writeLong(mKey);
        pOutputStream.write(mPadding);
    }

    @Override
    public void deserialize(final ExDataInputStream pInputStream) throws IOException {
        mMode = pInputStream.readByte();
        mEventId = pInputStream.readInt();
        mScore = pInputStream.readInt();
        mKatinuki = pInputStream.readInt();
        mZenkeshi = pInputStream.readInt();
        mMaxChain = pInputStream.readInt();
        mCharacterId = pInputStream.readByte();
        mKey = pInputStream.readLong();
        pInputStream.read(mPadding);
    }

    void setData(final int mode, final int eventId, final int score, final int katinuki, final int zenkeshi, final int maxChain, final int characterId) {
        // The casts keep the low 8 bits, and the getters sign-extend them, so a character id of
        // 200 is stored as -56 and read back as -56.
        mMode = (byte) mode;
        mEventId = eventId;
        mScore = score;
        mKatinuki = katinuki;
        mZenkeshi = zenkeshi;
        mMaxChain = maxChain;
        mCharacterId = (byte) characterId;
        // The key records the wall-clock time of this call.
        mKey = System.currentTimeMillis();
    }


    public int getMode() {
        return mMode;
    }

    public int getEventId() {
        return mEventId;
    }

    /**
     * Returns the stored score after passing it through PuyoScore.sGetScoreCounterStop, not the
     * raw value.
     */
    public int getScore() {
        return PuyoScore.sGetScoreCounterStop(mScore);
    }

    public int getKatinuki() {
        return mKatinuki;
    }

    public int getZenkeshi() {
        return mZenkeshi;
    }

    public int getMaxChain() {
        return mMaxChain;
    }

    public int getCharacterId() {
        return mCharacterId;
    }

    public long getKey() {
        return mKey;
    }
}
