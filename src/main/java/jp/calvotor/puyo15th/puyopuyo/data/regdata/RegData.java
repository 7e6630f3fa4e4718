/*
 * Keeps a fixed number of byte-array slots in memory and stores them all as one record at index 0
 * of the BANKID_REG_DATA bank. A subclass gives the slot count and the defaults, and the
 * constructor fills every slot with those defaults. load then replaces them with the stored record
 * or writes the defaults back, and save writes every slot through serialize. Only one instance
 * lives in sInstance, shared by all subclasses.
 */
package jp.calvotor.puyo15th.puyopuyo.data.regdata;

import android.app.Activity;

import java.io.IOException;

import jp.calvotor.puyo15th.core_d.android.DSramForAndroidInternalStorage;
import jp.calvotor.puyo15th.core_if.ISram;
import jp.calvotor.puyo15th.locallibrary.serialize.ExDataInputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ExDataOutputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ISerializable;
import jp.calvotor.puyo15th.locallibrary.serialize.SSerializeUtility;
import jp.calvotor.puyo15th.puyopuyo.def.system.SDefSram;

/**
 * 登録データ(セーブバンク BANKID_REG_DATA)の基底クラス.
 * 番号付きのスロットにバイト列を持ち, バンクにまとめて保存する.
 * 各スロットは「長さ(short) + バイト列」で並ぶ(ビッグエンディアン).
 * インスタンスはプラットフォームごとに1つ(派生クラスの getInstance).
 */
public abstract class RegData implements ISerializable {
	/** 現在のインスタンス */
	protected static RegData sInstance = null;

	private final ISram mSram;
	private final byte[][] mData;

	/**
	 * インスタンスを破棄する. 次の getInstance(Activity) で作り直す.
	 */
	public static void release() {
		sInstance = null;
	}

	protected RegData(final Activity activity, final int slotCount) {
		mSram = new DSramForAndroidInternalStorage(activity, SDefSram.BANKID_REG_DATA);
		mData = new byte[slotCount][];
		reset();
	}

	/** スロットの初期値. */
	protected abstract byte[] createDefaultData(int slot);

	private void reset() {
		for (int i = 0; i < mData.length; i++) {
			mData[i] = createDefaultData(i);
		}
	}

	/**
	 * バンクから読み込む. データが無いか壊れている場合は初期値を書き込む.
	 */
	public void load() {
		final byte[] pbData = mSram.read(0);
		if ((pbData != null) && (pbData.length > 0) && SSerializeUtility.deserialize(this, pbData)) {
			return;
		}
		// A missing, empty or unreadable record restores the defaults and writes them at once, so
		// the next load finds a valid record.
		reset();
		save();
	}

	/** 全スロットをバンクに書き込む. */
	public boolean save() {
		// The buffer is sized by SSerializeUtility.getSize. save returns false when serialize
		// reports failure, and otherwise returns the result of the bank write.
		final byte[] pbBuffer = new byte[SSerializeUtility.getSize(this)];
		if (SSerializeUtility.serialize(this, pbBuffer)) {
			return mSram.write(0, pbBuffer);
		}
		return false;
	}

	public byte[] getData(final int slot) {
		// Returns the stored array itself, so changing its bytes changes what the next save
		// writes.
		return mData[slot];
	}

	public void setData(final int slot, final byte[] data) {
		// The array is kept as given. It must be non-null and at most 65535 bytes, because
		// serialize reads its length and writes that length as 16 bits.
		mData[slot] = data;
	}

	@Override
	public void serialize(final ExDataOutputStream pOutputStream) throws IOException {
		for (int i = 0; i < mData.length; i++) {
			// writeShort keeps the low 16 bits, and deserialize reads them back unsigned. A 3-byte
			// slot is stored as 00 03 followed by its bytes.
			pOutputStream.writeShort(mData[i].length);
			pOutputStream.write(mData[i]);
		}
	}

	@Override
	public void deserialize(final ExDataInputStream pInputStream) throws IOException {
		// 全スロットを読めてから差し替える
		final byte[][] ppRead = new byte[mData.length][];
		for (int i = 0; i < ppRead.length; i++) {
			ppRead[i] = new byte[pInputStream.readUnsignedShort()];
			pInputStream.readFully(ppRead[i]);
		}
		// This is reached only after every slot has been read, so an IOException partway leaves
		// mData as it was. The slot count comes from mData, not from the stream.
		System.arraycopy(ppRead, 0, mData, 0, mData.length);
	}
}
