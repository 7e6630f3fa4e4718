/*
 * Keeps one best-result record per level id (0 to 2), together with the last server ranking
 * figures and a server date, as a fixed 124-byte image in slot 4 of SVar.ppSram. The constructor
 * seeds every entry with defaults, and then load() or overWrite() replace them from stored bytes.
 * setData() and saveReceiveData() change entries and then call save() to write the whole image
 * back. serialize() and deserialize() define the byte layout: the three Data entries, then the
 * date, then padding.
 */
package jp.calvotor.puyo15th.talvonix.savedata.rankingdata;

import java.io.IOException;

import jp.calvotor.puyo15th.locallibrary.serialize.ExDataInputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ExDataOutputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ISerializable;
import jp.calvotor.puyo15th.locallibrary.serialize.SSerializeUtility;
import jp.calvotor.puyo15th.puyo.PuyoScore;
import jp.calvotor.puyo15th.talvonix.savedata.IOverwritable;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class RankingDataTokopuyo implements ISerializable, IOverwritable {

	public static final int ID_GEKIAMA		= 0;
	public static final int ID_CYUUKARA		= 1;
	public static final int ID_GEKIKARA		= 2;
	/**
	 * Sizes ppData and bounds the constructor loop. Accessors index ppData directly, so an id
	 * outside 0 to 2 throws ArrayIndexOutOfBoundsException.
	 */
	public static final int			ID_MAX			= 3;

	/**
	 * Seed score for every entry. setData only accepts a strictly higher score, and
	 * getScoreCheckOverInitialValue reports 0 while the stored score is at or below this value.
	 */
	private static final int SCORE_INITIAL_VALUE		= 2424;
	private static final int LEVEL_INITIAL_VALUE		= 15;
	private static final int ERASES_PUYO_INITIAL_VALUE	= 15;
	private static final long TIME_INITIAL_VALUE		= 1464000L;	// default 24:24 in msec

	private static final int[] CHARACTER_ID_INITIAL_VALUES	= {9, 10, 13};

	private Data[] ppData;
	private RankingDataServerDate pServerDate;
	/**
	 * Filler written after the entries and the date, so the serialized image fills exactly the
	 * 124-byte buffer that save() allocates.
	 */
	private byte[] pbPadding;

	public RankingDataTokopuyo() {
		ppData = new Data[ID_MAX];
		for (int i=0; i<ID_MAX; i++) {
			ppData[i] = new Data(CHARACTER_ID_INITIAL_VALUES[i],
					SCORE_INITIAL_VALUE, LEVEL_INITIAL_VALUE,
					ERASES_PUYO_INITIAL_VALUE, TIME_INITIAL_VALUE);
		}
		// The date object must exist before the padding is sized. By standard DataOutput widths,
		// each Data writes 1+4+2+4+8+4+4+4+1 = 32 bytes, so the three entries take 96 and the
		// padding is 124 - (96 + date size). A layout larger than 124 bytes makes the array size
		// negative and throws NegativeArraySizeException.
		pServerDate = new RankingDataServerDate();
		// pad the serialized data up to 124 bytes
		pbPadding = new byte[
			124
			- (SSerializeUtility.getSize(ppData[0])*ID_MAX + SSerializeUtility.getSize(pServerDate))];
	}

	// --------------------------------------------------------------------- //
	//                                                                       //
	//                               accessor                                //
	//                                                                       //
	// --------------------------------------------------------------------- //

	public boolean overWrite(byte[] pbSourceData, int iBegin) {
		// Copies exactly getSize(this) bytes from iBegin, so the source must hold that many bytes
		// past iBegin or arraycopy throws. The copy is deserialized into this object first, and
		// the copy is stored to slot 4 only when deserialize reports success.
		boolean bResult = false;
		int iSize = SSerializeUtility.getSize(this);
		byte[] pbBuffer = new byte[iSize];
		System.arraycopy(pbSourceData, iBegin, pbBuffer, 0, iSize);
		if (SSerializeUtility.deserialize(this, pbBuffer)) {
			SVar.ppSram[4].write(0, pbBuffer);
			bResult = true;
		}
		return bResult;
	}

	public boolean setData(int iLevelId, int iCharacterId,
					   			int iScore, int iLevel, int iErasesPuyo, long lPlayTime) {
		// The entry decides whether to replace its record, and save() runs only when it did. For
		// example, against the seed 2424 a score of 3000 is stored and returns true, while 2424
		// returns false with no write.
		boolean bResult = false;
		if (ppData[iLevelId].setData(iCharacterId,
									 iScore, iLevel, iErasesPuyo, lPlayTime)) {
			save();
			bResult = true;
		}
		return bResult;
	}

	public boolean isDataExists(int iLevelId) {
		return ppData[iLevelId].isDataExists();
	}

	public int getCharacterId(int iLevelId) {
		// Stored as a byte and widened with sign extension, so an id above 127 comes back
		// negative.
		return ppData[iLevelId].byCharacterId;
	}

	public int getScore(int iLevelId) {
		return PuyoScore.sGetScoreCounterStop(ppData[iLevelId].iScore);
	}

	public int getScoreCheckOverInitialValue(int levelId){
		// Returns 0 for a record still at or below the seed. A stored 2424 gives 0, while 2425
		// gives getScore(levelId).
		return ppData[levelId].iScore <= SCORE_INITIAL_VALUE?0:getScore(levelId);
	}


	public int getLevel(int iLevelId) {
		return ppData[iLevelId].iLevel;
	}

	public int getErasesPuyo(int iLevelId) {
		return ppData[iLevelId].iErasesPuyo;
	}

	public long getPlayTime(int iLevelId) {
		// Caps the reported time at 359999000 ms, which is 99:59:59. A stored 360000000 reads back
		// as the cap.
		return ppData[iLevelId].lPlayTime < 359999000L ? ppData[iLevelId].lPlayTime : 359999000L;
	}

	public int getTotalNumberOfPeople(int iLevelId) {
		return ppData[iLevelId].iTotalNumberOfPeople;
	}

	public int getRanking(int iLevelId) {
		return ppData[iLevelId].iRanking;
	}

	public int getServerScore(int iLevelId) {
		return ppData[iLevelId].iServerScore;
	}

	public int getServerRankingCharacterId(int iLevelId) {
		return ppData[iLevelId].byServerCharacterId;
	}

	public void saveReceiveData(int iServerYear, int iServerMonth, int iServerDay,
									int iGekiamaTotalNumberOfPeople, int iGekiamaRanking,
									int iGekiamaServerScore, int iGekiamaServerCharacterId,
									int iCyuukaraTotalNumberOfPeople, int iCyuukaraRanking,
									int iCyuukaraServerScore, int iCyuukaraCharacterId,
									int iGekikaraTotalNumberOfPeople, int iGekikaraRanking,
									int iGekikaraServerScore, int iGekikaraServerCharacterId) {
		ppData[ID_GEKIAMA].setReciveData(
										 iGekiamaTotalNumberOfPeople, iGekiamaRanking ,
										 iGekiamaServerScore, iGekiamaServerCharacterId);
		ppData[ID_CYUUKARA].setReciveData(
										 iCyuukaraTotalNumberOfPeople, iCyuukaraRanking ,
										 iCyuukaraServerScore, iCyuukaraCharacterId);
		ppData[ID_GEKIKARA].setReciveData(
										 iGekikaraTotalNumberOfPeople, iGekikaraRanking ,
										 iGekikaraServerScore, iGekikaraServerCharacterId);
		pServerDate.setDate(iServerYear, iServerMonth, iServerDay);
		save();
	}

	// --------------------------------------------------------------------- //
	//                                                                       //
	//                               load / save                             //
	//                                                                       //
	// --------------------------------------------------------------------- //
	public boolean load() {
		boolean bResult = false;
		// A null or empty read leaves the seeded defaults in place and returns false. Any
		// non-empty data returns true, whatever deserialize reports.
		byte[] pbData = SVar.ppSram[4].read(0);
		if ((pbData != null) && (pbData.length > 0)) {
			SSerializeUtility.deserialize(this, pbData);
			bResult = true;
		}
		return bResult;
	}

	public void save() {
		byte[] pbBuffer = new byte[124];
		// シリアライズ
		if (SSerializeUtility.serialize(this, pbBuffer)) {
			// 一時ウインドウに書き込み
			SVar.ppSram[4].write(0, pbBuffer);
		}
	}

	// --------------------------------------------------------------------- //
	//                                                                       //
	//                          implements ISerializable                     //
	//                                                                       //
	// --------------------------------------------------------------------- //
	public void serialize(ExDataOutputStream pOutputStream) throws IOException {
		// The write order is the stored layout and must match deserialize: the entries by level
		// id, then the date, then the padding.
		pOutputStream.writeISerializeObjectArray(ppData);
		pOutputStream.writeISerializeObject(pServerDate);
		pOutputStream.write(pbPadding);
	}

	public void deserialize(ExDataInputStream pInputStream) throws IOException {
		pInputStream.readISerializeObjectArray(ppData);
		pInputStream.readISerializeObject(pServerDate);
		pInputStream.read(pbPadding);
	}

	// --------------------------------------------------------------------- //
	//                                                                       //
	//                                private                                //
	//                                                                       //
	// --------------------------------------------------------------------- //
	private class Data implements ISerializable {
		private byte byCharacterId;
		private int iScore;
		private short iLevel;
		private int iErasesPuyo;
		private long lPlayTime;

		private int iTotalNumberOfPeople;
		private int iRanking;
		private int iServerScore;
		private byte byServerCharacterId;

		private Data(int iCharacterId, int score, int level, int erasesPuyo, long time) {
			// The fields start at zero, so any positive seed passes setData's strictly-greater
			// test. The server figures start at zero, and the server character id starts as the
			// same seed id.
			setData(iCharacterId, score, level, erasesPuyo, time);
			setReciveData(0, 0, 0, iCharacterId);
		}

		private boolean isDataExists() {
			return iScore > 0;
		}

		private boolean setData(int iCharacterId, int dataScore, int dataLevel, int dataErasesPuyo, long dataTime) {
			boolean bResult = false;
			// An equal score keeps the older record. All local fields are replaced together, so
			// they always describe one play.
			if (iScore < dataScore) {
				byCharacterId = (byte)(iCharacterId);
				iScore = dataScore;
				iLevel = (short)dataLevel;
				iErasesPuyo = dataErasesPuyo;
				lPlayTime = dataTime;
				bResult = true;
			}
			return bResult;
		}

		/**
		 * Overwrites only the server-side fields, so it never affects the local best record or the
		 * test in setData.
		 */
		private void setReciveData(int iTotalNumberOfPeople, int iRanking, int iServerScore, int iServerCharacterId) {
			this.iTotalNumberOfPeople = iTotalNumberOfPeople;
			this.iRanking = iRanking;
			this.iServerScore = iServerScore;
			byServerCharacterId = (byte) iServerCharacterId;
		}

		// --------------------------------------------------------------------- //
		//                                                                       //
		//                          implements ISerializable                     //
		//                                                                       //
		// --------------------------------------------------------------------- //
		public void serialize(ExDataOutputStream pOutputStream) throws IOException {
			// Each field is written in the order deserialize reads it back, so the two methods
			// change together.
			pOutputStream.writeByte(byCharacterId);
			pOutputStream.writeInt(iScore);
			pOutputStream.writeShort(iLevel);
			pOutputStream.writeInt(iErasesPuyo);
			pOutputStream.writeLong(lPlayTime);

			pOutputStream.writeInt(iTotalNumberOfPeople);
			pOutputStream.writeInt(iRanking);
			pOutputStream.writeInt(iServerScore);
			pOutputStream.writeByte(byServerCharacterId);
		}

		public void deserialize(ExDataInputStream pInputStream) throws IOException {
			byCharacterId = pInputStream.readByte();
			iScore = pInputStream.readInt();
			iLevel = pInputStream.readShort();
			iErasesPuyo = pInputStream.readInt();
			lPlayTime = pInputStream.readLong();

			iTotalNumberOfPeople = pInputStream.readInt();
			iRanking = pInputStream.readInt();
			iServerScore = pInputStream.readInt();
			byServerCharacterId = pInputStream.readByte();
		}
	}
}
