/*
 * Persists the last recorded win count in slot 11 of SVar.ppSram, together with a save-data
 * version. load reads the slot and deserializes it. When the slot is empty, load instead resets to
 * zeros at the current version and writes them back. updatePreviousWinCount stores a new count and
 * saves immediately, so each update survives a restart.
 */
package jp.calvotor.puyo15th.talvonix.gpgs.savedata.achievement;

import java.io.IOException;

import jp.calvotor.puyo15th.locallibrary.serialize.ExDataInputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ExDataOutputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ISerializable;
import jp.calvotor.puyo15th.locallibrary.serialize.SSerializeUtility;
import jp.calvotor.puyo15th.talvonix.savedata.ICheckVersion;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class IncrementAchievementHistoryGPGS implements ISerializable, ICheckVersion {

	/** SaveDataのバージョン */
	private int mVersion;

	private int mPreviousWinCount;

	/**
	 * 1つ前の記録されたwin Countを取り出す
	 * @return 最後に記録されていたwin Count
	 */
	public int getPreviousWinCount() {
		return mPreviousWinCount;
	}

	/**
	 * win countが増えたタイミングで呼ばれる<br>
	 * 増えた後のcountを記録する
	 * @param pNewWinCount 増加した後のwin count
	 */
	public void updatePreviousWinCount(int pNewWinCount) {
		mPreviousWinCount = pNewWinCount;
		save();
	}

	/**
	 * 必要なら、セーブデータを新しいバージョンに読みかえる
	 * @param nowVersion 現在のセーブデータバージョン
	 */
	@Override
	public void checkSaveDataVersion(int nowVersion) {

	}

	/**
	 * セーブする
	 */
	private void save() {
		// The buffer is sized from the serialized form, two ints here, before serializing into it;
		// if serialization fails nothing is written and the slot keeps its old contents.
		int size = SSerializeUtility.getSize(this);
		byte[] data = new byte[size];
		if (SSerializeUtility.serialize(this, data)) {
			SVar.ppSram[11].write(0, data);
		}
	}

	/**
	 * ロードする
	 */
	public void load() {
		byte[] data = SVar.ppSram[11].read(0);
		// A null or empty read is treated as no save yet.
		if (data != null && data.length > 0) {
			SSerializeUtility.deserialize(this, data);
			checkSaveDataVersion(SVar.pAppInitialData.getSavedataVersion());
		} else {
			resetAll();
			save();
		}
	}

	/**
	 * 全ての値をリセット
	 */
	private void resetAll() {
		mVersion = SVar.pAppInitialData.getSavedataVersion();
		mPreviousWinCount = 0;
	}

	// --- ISerializable ---

	@Override
	public void serialize(ExDataOutputStream os) throws IOException {
		// Field order here must match deserialize, version first.
		os.writeInt(mVersion);
		os.writeInt(mPreviousWinCount);
	}
	@Override
	public void deserialize(ExDataInputStream is) throws IOException {
		mVersion = is.readInt();
		mPreviousWinCount = is.readInt();
	}
}
