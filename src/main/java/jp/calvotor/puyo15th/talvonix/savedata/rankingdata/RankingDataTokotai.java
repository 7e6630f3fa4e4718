/*
 * Keeps one best-result record per rule (0 to 2), together with the last server ranking figures
 * and a server date, as a fixed 124-byte image in slot 3 of SVar.ppSram. The constructor seeds
 * each rule with its own score, max chain and character id. load() or overWrite() then replace
 * these from stored bytes, while setData() and saveReceiveData() modify entries and call save().
 * serialize() and deserialize() fix the byte layout: three Data entries, the date, then padding.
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

public class RankingDataTokotai implements ISerializable, IOverwritable {

	private static final int ID_PUYO		= 0;
	private static final int ID_PUYO2		= 1;
	private static final int ID_FEVER		= 2;
	/**
	 * Sizes ppData and every per-rule seed array. An id outside 0 to 2 throws
	 * ArrayIndexOutOfBoundsException in any accessor.
	 */
	private static final int NUM_OF_RULES	= 3;

	/**
	 * Per-rule seed scores, indexed by rule id. They are used both to seed entries and as the
	 * floor in getScoreCheckOverInitialValue.
	 */
	private static final int[] SCORE_INITIAL_VALUES				= {24241, 24242, 24245};
	private static final int KATINUKI_INITIAL_VALUE				= 15;
	private static final int[] MAX_CAHIN_INITIAL_VALUES			= {1, 2, 5};
	private static final long TIME_INITIAL_VALUE				= 1464000L;	// default 24:24 in msec

	private static final int[] CHARACTER_ID_INITIAL_VALUES = {5, 15, 11};

	private Data[] ppData;
	private RankingDataServerDate pServerDate;
	private byte[] pbPadding;

	public RankingDataTokotai() {
		ppData = new Data[NUM_OF_RULES];
		for (int i=0; i < NUM_OF_RULES; i++) {
			ppData[i] = new Data(CHARACTER_ID_INITIAL_VALUES[i],
					SCORE_INITIAL_VALUES[i], KATINUKI_INITIAL_VALUE,
					MAX_CAHIN_INITIAL_VALUES[i], TIME_INITIAL_VALUE);
		}
		// Each Data writes 1+4+4+4+8+4+4+4+1 = 34 bytes by standard DataOutput widths, so three
		// entries take 102 and the padding is 124 - (102 + date size). If the layout outgrows 124
		// bytes, the array size goes negative and NegativeArraySizeException is thrown.
		pServerDate = new RankingDataServerDate();
		// pad the serialized data up to 124 bytes
		pbPadding = new byte[
			124
			- (SSerializeUtility.getSize(ppData[0])*NUM_OF_RULES + SSerializeUtility.getSize(pServerDate))];
	}

	// --------------------------------------------------------------------- //
	//                                                                       //
	//                               accessor                                //
	//                                                                       //
	// --------------------------------------------------------------------- //

	public boolean overWrite(byte[] pbSourceData, int iBegin) {
		// Takes getSize(this) bytes from iBegin, and arraycopy throws if the source is shorter.
		// The parsed copy is written to slot 3 only after deserialize succeeds.
		boolean bResult = false;
		int iSize = SSerializeUtility.getSize(this);
		byte[] pbBuffer = new byte[iSize];
		System.arraycopy(pbSourceData, iBegin, pbBuffer, 0, iSize);
		if (SSerializeUtility.deserialize(this, pbBuffer)) {
			SVar.ppSram[3].write(0, pbBuffer);
			bResult = true;
		}
		return bResult;
	}

	public boolean setData(int iRuleId, int iCharacterId,
							   int iScore, int iKatinuki, int iMaxChain, long lPlayTime) {
		// Persists only when the entry accepted the result. For rule 0, seeded with 24241, a score
		// of 30000 is stored and saved, while 24241 returns false and nothing is written.
		boolean bResult = false;
		if (ppData[iRuleId].setData(iCharacterId,
									 iScore, iKatinuki, iMaxChain, lPlayTime)) {
			save();
			bResult = true;
		}
		return bResult;
	}

	public boolean isDataExists(int iRuleId) {
		return ppData[iRuleId].isDataExists();
	}

	public int getCharacterId(int iRuleId) {
		// The id is held as a byte, so values above 127 come back negative after widening.
		return ppData[iRuleId].byCharacterId;
	}

	public int getScore(int iRuleId) {
		return PuyoScore.sGetScoreCounterStop(ppData[iRuleId].iScore);
	}

	public int getScoreCheckOverInitialValue(int rule){
		// Compares against the seed of this specific rule. For rule 2 a stored 24245 yields 0,
		// while 24246 yields getScore(2).
		return (ppData[rule].iScore <= SCORE_INITIAL_VALUES[rule])?0:getScore(rule);
	}

	public int getKatinuki(int iRuleId) {
		return ppData[iRuleId].iKatinuki;
	}

	public int getMaxChain(int iRuleId) {
		return ppData[iRuleId].iMaxChain;
	}

	public long getPlayTime(int iRuleId) {
		// Reports at most 359999000 ms, which is 99:59:59; longer stored times read as that cap.
		return ppData[iRuleId].lPlayTime < 359999000L ? ppData[iRuleId].lPlayTime : 359999000L;
	}

	public int getTotalNumberOfPeople(int iRuleId) {
		return ppData[iRuleId].iTotalNumberOfPeople;
	}

	public int getRanking(int iRuleId) {
		return ppData[iRuleId].iRanking;
	}

	public int getServerScore(int iRuleId) {
		return ppData[iRuleId].iServerScore;
	}

	public int getServerRankingCharacterId(int iRuleId) {
		return ppData[iRuleId].byServerCharacterId;
	}

	public void saveReceiveData(int iServerYear, int iServerMonth, int iServerDay,
							int iPuyoTotalNumberOfPeople, int iPuyoRanking,
							int iPuyoServerScore, int iPuyoServerCharacterId,
							int iPuyo2TotalNumberOfPeople, int iPuyo2Ranking,
							int iPuyo2ServerScore, int iPuyo2ServerCharacterId,
							int iFeverTotalNumberOfPeople, int iFeverRanking,
							int iFeverServerScore, int iFeverServerCharacterId) {
		// All three rules and the date are updated before a single save(), so the image is written
		// once with all the new figures.
		ppData[ID_PUYO].setReciveData(
				 iPuyoTotalNumberOfPeople, iPuyoRanking,
				 iPuyoServerScore, iPuyoServerCharacterId);
		ppData[ID_PUYO2].setReciveData(
				iPuyo2TotalNumberOfPeople, iPuyo2Ranking,
				iPuyo2ServerScore, iPuyo2ServerCharacterId);
		ppData[ID_FEVER].setReciveData(
				iFeverTotalNumberOfPeople, iFeverRanking,
				iFeverServerScore, iFeverServerCharacterId);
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
		// Empty or null slot data leaves the defaults and returns false. Any non-empty data
		// returns true regardless of the deserialize result.
		byte[] pbData = SVar.ppSram[3].read(0);
		if ((pbData != null) && (pbData.length > 0)) {
			SSerializeUtility.deserialize(this, pbData);
			bResult = true;
		}
		return bResult;
	}

	public void save() {
		// This must match the 124 bytes the padding fills, and slot 3 is written only when
		// serialize reports success.
		byte[] pbBuffer = new byte[124];
		// シリアライズ
		if (SSerializeUtility.serialize(this, pbBuffer)) {
			// 一時ウインドウに書き込み
			SVar.ppSram[3].write(0, pbBuffer);
		}
	}
	// --------------------------------------------------------------------- //
	//                                                                       //
	//                          implements ISerializable                     //
	//                                                                       //
	// --------------------------------------------------------------------- //
	public void serialize(ExDataOutputStream pOutputStream) throws IOException {
		// Defines the stored order, the rules by id, then the date, then the padding, which
		// deserialize must read identically.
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
		private int iKatinuki;
		private int iMaxChain;
		private long lPlayTime;

		private int iTotalNumberOfPeople;
		private int iRanking;
		private int iServerScore;
		private byte byServerCharacterId;

		private Data(int iCharacterId, int score, int katinuki, int maxChain, long time) {
			// The zeroed fields let any positive seed pass the strictly-greater check. Server
			// figures start at zero, and the server character id starts at the seed id.
			setData(iCharacterId, score, katinuki, maxChain, time);
			setReciveData(0, 0, 0, iCharacterId);
		}

		private boolean isDataExists() {
			return iScore > 0;
		}

		private boolean setData(int characterId, int dataScore, int dataKatinuki, int dataMaxChain, long dataTime) {
			boolean bResult = false;
			// Ties keep the existing record. Every local field is replaced at once, so they stay
			// consistent with one play.
			if (iScore < dataScore) {
				byCharacterId = (byte)(characterId);
				iScore = dataScore;
				iKatinuki = dataKatinuki;
				iMaxChain = dataMaxChain;
				lPlayTime = dataTime;
				bResult = true;
			}
			return bResult;
		}

		/**
		 * Touches only the server fields, leaving the local best record and the check in setData
		 * unaffected.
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
			// The order and widths must mirror deserialize, field for field, for 34 bytes per
			// entry.
			pOutputStream.writeByte(byCharacterId);
			pOutputStream.writeInt(iScore);
			pOutputStream.writeInt(iKatinuki);
			pOutputStream.writeInt(iMaxChain);
			pOutputStream.writeLong(lPlayTime);

			pOutputStream.writeInt(iTotalNumberOfPeople);
			pOutputStream.writeInt(iRanking);
			pOutputStream.writeInt(iServerScore);
			pOutputStream.writeByte(byServerCharacterId);
		}

		public void deserialize(ExDataInputStream pInputStream) throws IOException {
			byCharacterId = pInputStream.readByte();
			iScore = pInputStream.readInt();
			iKatinuki = pInputStream.readInt();
			iMaxChain = pInputStream.readInt();
			lPlayTime = pInputStream.readLong();

			iTotalNumberOfPeople = pInputStream.readInt();
			iRanking = pInputStream.readInt();
			iServerScore = pInputStream.readInt();
			byServerCharacterId = pInputStream.readByte();
		}
	}
}
