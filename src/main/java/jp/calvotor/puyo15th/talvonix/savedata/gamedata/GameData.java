/*
 * Groups the rule-selection states, the latest ranking result and a rating option into one
 * 100-byte record stored in SRAM slot 7. The constructor creates the three parts and sizes the
 * padding so that parts plus padding fill 100 bytes, the same size as the buffer save uses. load
 * either deserializes the stored record into the parts or, when the slot is empty, resets them and
 * writes the defaults. Each public method that changes data, except setState, saves the whole
 * record at once.
 */
package jp.calvotor.puyo15th.talvonix.savedata.gamedata;

import java.io.IOException;

import jp.calvotor.puyo15th.locallibrary.serialize.ExDataInputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ExDataOutputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ISerializable;
import jp.calvotor.puyo15th.locallibrary.serialize.SSerializeUtility;
import jp.calvotor.puyo15th.talvonix.savedata.IOverwritable;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class GameData implements ISerializable, IOverwritable {

    private SelectedRule pSelectedRule;
    private NRNewRankingScore mNRNewRankingScore;
    private ShadowOptionForGoogle mShadowOptionForGoogle;
    private byte[] pbPadding;

    public GameData() {
        int size = 0;

        pSelectedRule = new SelectedRule();
        size += SSerializeUtility.getSize(pSelectedRule);
        mNRNewRankingScore = new NRNewRankingScore();
        size += SSerializeUtility.getSize(mNRNewRankingScore);
        mShadowOptionForGoogle = new ShadowOptionForGoogle();
        size += SSerializeUtility.getSize(mShadowOptionForGoogle);
        // The padding brings the record to 100 bytes. For example, parts measuring 16, 32 and 8
        // bytes leave 44 padding bytes. Parts totalling more than 100 bytes would give a negative
        // size and throw NegativeArraySizeException.
        pbPadding = new byte[100 - size];
    }

    @Override
    public boolean overWrite(final byte[] pbSourceData, final int iBegin) {

        // Follows the same copy-then-deserialize steps as CheckResData, persisting the copied
        // bytes to slot 7 only on success.
        final int iSize = SSerializeUtility.getSize(this);
        final byte[] pbBuffer = new byte[iSize];
        System.arraycopy(pbSourceData, iBegin, pbBuffer, 0, iSize);

        if (SSerializeUtility.deserialize(this, pbBuffer)) {
            SVar.ppSram[7].write(0, pbBuffer);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Restores the default rule states and clears the ranking score, while the rating option keeps
     * its current value.
     */
    private void reset() {

        pSelectedRule.reset();

        mNRNewRankingScore.clear();
    }

    public void load() {
        final byte[] pbData = SVar.ppSram[7].read(0);
        if ((pbData != null) && (pbData.length > 0)) {
            SSerializeUtility.deserialize(this, pbData);
        } else {
            // Resetting before saving means the defaults are written, not whatever the parts held
            // before.
            reset();
            save();
        }
    }

    public void save() {
        final byte[] pbBuffer = new byte[100];
        if (SSerializeUtility.serialize(this, pbBuffer)) {
            SVar.ppSram[7].write(0, pbBuffer);
        }
    }


    @Override
    public void deserialize(final ExDataInputStream pInputStream) throws IOException {
        pInputStream.readISerializeObject(pSelectedRule);
        pInputStream.readISerializeObject(mNRNewRankingScore);
        pInputStream.readISerializeObject(mShadowOptionForGoogle);
        // Parts are read in the same order serialize writes them, and changing one order without
        // the other misaligns every later field.
        pInputStream.read(pbPadding);
    }

    @Override
    public void serialize(final ExDataOutputStream pOutputStream) throws IOException {
        pOutputStream.writeISerializeObject(pSelectedRule);
        pOutputStream.writeISerializeObject(mNRNewRankingScore);
        pOutputStream.writeISerializeObject(mShadowOptionForGoogle);
        pOutputStream.write(pbPadding);
    }


    public int getState(final int iId) {
        return pSelectedRule.getState(iId);
    }

    /**
     * Changes memory only, so after setState a caller must call save for the state to persist.
     */
    public void setState(final int iId, final int iState) {
        pSelectedRule.setState(iId, iState);
    }

    public void nrUpdateNewRankingData(final int mode, final int eventId, final int score, final int katinuki, final int zenkeshi, final int maxChain, final int characterId) {
        mNRNewRankingScore.setData(mode, eventId, score, katinuki, zenkeshi, maxChain, characterId);
        save();
    }

    public void nrUpdateNewRankingDataClear() {
        mNRNewRankingScore.clear();
        save();
    }

    public int nrGetNewRankingMode() {
        return mNRNewRankingScore.getMode();
    }

    public int nrGetNewRankingEventId() {
        return mNRNewRankingScore.getEventId();
    }

    public int nrGetNewRankingScore() {
        return mNRNewRankingScore.getScore();
    }

    public int nrGetNewRankingKatinuki() {
        return mNRNewRankingScore.getKatinuki();
    }

    public int nrGetNewRankingZenkeshi() {
        return mNRNewRankingScore.getZenkeshi();
    }

    public int nrGetNewRankingMaxChain() {
        return mNRNewRankingScore.getMaxChain();
    }

    public int nrGetNewRankingCharacterId() {
        return mNRNewRankingScore.getCharacterId();
    }

    /**
     * The key is the time in milliseconds of the last nrUpdateNewRankingData call, or 0 after a
     * clear.
     */
    public long nrGetNewRankingKey() {
        return mNRNewRankingScore.getKey();
    }

    public boolean isRatingOpened() {
        return mShadowOptionForGoogle.isRatingOpened();
    }

    public void setIsRatingOpened(final boolean isRatingOpened) {
        mShadowOptionForGoogle.setIsRatingOpened(isRatingOpened);
        save();
    }
}
