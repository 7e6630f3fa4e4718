/*
 * Keeps a best-run record for each of three levels, together with the ranking figures last
 * received from a server, and stores them as one fixed 124-byte block in SRAM slot 5. Each record
 * pairs the player's best run (character, score, level, seed digestion, play time) with the
 * server's total, rank, score and character. setData replaces a record only on a strictly higher
 * score and then saves at once. saveReceiveData updates every server field and the shared date,
 * then saves once. load, save and overWrite all go through serialize and deserialize, which lay
 * out the three records, then the date, then padding.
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

public class RankingDataTokofea implements ISerializable, IOverwritable {
	/**
	 * Indices into ppData. Every per-level method takes one of these, and a value outside 0 to
	 * ID_MAX-1 throws ArrayIndexOutOfBoundsException.
	 */
	public static final int ID_GEKIAMA = 0;
	public static final int ID_CYUUKARA = 1;
	public static final int ID_GEKIKARA = 2;
	public static final int ID_MAX = 3;

	/**
	 * Seed values for each fresh record. getScoreCheckOverInitialValue treats any score at or
	 * below SCORE_INITIAL_VALUE_FEVER as still being the seed.
	 */
	private static final int SCORE_INITIAL_VALUE_FEVER = 24245;
	private static final int LEVEL_INITIAL_VALUE = 15;
	private static final int SEED_DIGESTION_INITIAL_VALUE = 15;
	private static final long TIME_INITIAL_VALUE = 1464000L;

	/**
	 * Starting character for each level, indexed by the ID constants. The constructor also uses it
	 * as the initial server character id.
	 */
	private static final int[] CHARACTER_ID_INITIAL_VALUES = new int[]{
		0,
		1,
		2,
	};

	private Data[] ppData = new Data[ID_MAX];
	private RankingDataServerDate pServerDate;

	/**
	 * Filler that makes the serialized block exactly 124 bytes, the size of the buffer save
	 * allocates. Its length is set in the constructor.
	 */
	private byte[] pbPadding;

	/**
	 * One level's record. The first five fields are the player's best run and the last four are
	 * server results, and the two groups are set independently by setData and setReciveData.
	 */
	private class Data implements ISerializable{
		private byte byRankingCharacterId;
		private int iScore;
		private short iLevel;
		private int iSeedDigestion;
		private long lPlayTime;

		private int iTotalNumberOfPeople;
		private int iRanking;
		private int iServerScore;
		private byte byServerRankingCharacterId;

		/**
		 * Fields start at their defaults, so iScore is 0 and setData's strictly-greater check
		 * accepts the seed score as long as it is positive.
		 */
		private Data(int rankingCharacterId,int score,int level,int seedDigestion,long playTime){
			setData(rankingCharacterId, score, level, seedDigestion, playTime);
			setReciveData(0, 0, 0, rankingCharacterId);
		}

		private boolean isDataExists(){
			return (iScore > 0);
		}

		/**
		 * Replaces all five run fields together only if the new score is strictly higher, so a tie
		 * keeps the older run. For example, with 24245 stored, a new 24245 returns false and 30000
		 * returns true. Character and level are narrowed by casts, so out-of-range values wrap
		 * (level 40000 becomes -25536).
		 */
		private boolean setData(int iRankingCharacterId,int iScore,int iLevel,int iSeedDigestion,long lPlayTime){
			boolean bUpdate = false;
			if(this.iScore < iScore){
				byRankingCharacterId = (byte)iRankingCharacterId;
				this.iScore = iScore;
				this.iLevel = (short)iLevel;
				this.iSeedDigestion = iSeedDigestion;
				this.lPlayTime = lPlayTime;
				bUpdate = true;
			}
			return bUpdate;
		}

		private void setReciveData(int iTotalNumberOfPeople,int iRanking,int iServerScore,int iServerRankingCharacterId){
			this.iTotalNumberOfPeople = iTotalNumberOfPeople;
			this.iRanking = iRanking;
			this.iServerScore = iServerScore;
			this.byServerRankingCharacterId = (byte)iServerRankingCharacterId;
		}

		/**
		 * Field order must match serialize exactly, since the stream carries no field tags.
		 */
		public void deserialize(ExDataInputStream pInputStream) throws IOException {
			byRankingCharacterId = pInputStream.readByte();
			iScore = pInputStream.readInt();
			iLevel = pInputStream.readShort();
			iSeedDigestion = pInputStream.readInt();
			lPlayTime = pInputStream.readLong();

			iTotalNumberOfPeople = pInputStream.readInt();
			iRanking = pInputStream.readInt();
			iServerScore = pInputStream.readInt();
			byServerRankingCharacterId = pInputStream.readByte();
		}

		public void serialize(ExDataOutputStream pOutputStream) throws IOException {
			pOutputStream.writeByte(byRankingCharacterId);
			pOutputStream.writeInt(iScore);
			pOutputStream.writeShort(iLevel);
			pOutputStream.writeInt(iSeedDigestion);
			pOutputStream.writeLong(lPlayTime);

			pOutputStream.writeInt(iTotalNumberOfPeople);
			pOutputStream.writeInt(iRanking);
			pOutputStream.writeInt(iServerScore);
			pOutputStream.writeByte(byServerRankingCharacterId);
		}
	}

	public RankingDataTokofea() {
		for(int i = 0;i < ID_MAX;i++){
			ppData[i] = new Data(CHARACTER_ID_INITIAL_VALUES[i], SCORE_INITIAL_VALUE_FEVER, LEVEL_INITIAL_VALUE, SEED_DIGESTION_INITIAL_VALUE, TIME_INITIAL_VALUE);
		}

		pServerDate = new RankingDataServerDate();
		// The padding length is 124 minus three record sizes and the date size, as measured by
		// SSerializeUtility.getSize, so the whole object serializes to 124 bytes. Adding a field
		// to Data or to the date shrinks the padding, and once the fields outgrow 124 the array
		// size turns negative and construction throws.
		pbPadding = new byte[124 - (SSerializeUtility.getSize(ppData[0]) * ID_MAX + SSerializeUtility.getSize(pServerDate))];
	}

	/**
	 * Copies getSize(this) bytes starting at iBegin into a fresh buffer; System.arraycopy throws
	 * if the source is too short. The bytes are loaded into this object and, on success, that same
	 * buffer is written to SRAM slot 5. Returns true only in that case.
	 */
	public boolean overWrite(byte[] pbSourceData,int iBegin) {
		boolean bError = false;

		int iSize = SSerializeUtility.getSize(this);
		byte[] pbBuffer = new byte[iSize];
		System.arraycopy(pbSourceData, iBegin, pbBuffer, 0, iSize);
		if(SSerializeUtility.deserialize(this, pbBuffer)){
			SVar.ppSram[5].write(0, pbBuffer);
			bError = true;
		}
		return bError;
	}

	public boolean setData(int iLevelId,int iCharacterId,int iScore,int iLevel,int iSeedDigestion,long lPlayTime){
		boolean bUpdate;
		// The save happens only when the record actually changed, so a lower or equal score costs
		// no SRAM write.
		if(ppData[iLevelId].setData(iCharacterId, iScore, iLevel, iSeedDigestion, lPlayTime)){
			save();
			bUpdate = true;
		}
		else{
			bUpdate = false;
		}

		return bUpdate;
	}

	public boolean isDataExists(int iLevelId){
		return ppData[iLevelId].isDataExists();
	}

	public int getCharacterId(int iLevelId){
		return ppData[iLevelId].byRankingCharacterId;
	}

	public int getScore(int iLevelId){
		// The raw stored score is passed through PuyoScore.sGetScoreCounterStop before it is
		// returned.
		return PuyoScore.sGetScoreCounterStop(ppData[iLevelId].iScore);
	}

	public int getScoreCheckOverInitialValue(int levelId) {
		// Reports 0 while the record still holds the seed score or anything lower. For example,
		// 24245 gives 0, while 24246 gives getScore's value for 24246.
		return ppData[levelId].iScore <= SCORE_INITIAL_VALUE_FEVER ? 0 : getScore(levelId);
	}

	public int getLevel(int iLevelId){
		return ppData[iLevelId].iLevel;
	}

	public int getSeedDigestion(int iLevelId){
		return ppData[iLevelId].iSeedDigestion;
	}

	public long getPlayTime(int iLevelId){
		// Caps the returned time at 359999000 and leaves the stored value unchanged.
		return ppData[iLevelId].lPlayTime < 359999000 ? ppData[iLevelId].lPlayTime : 359999000;
	}

	public int getTotalNumberOfPeople(int iLevelId){
		return ppData[iLevelId].iTotalNumberOfPeople;
	}

	public int getRanking(int iLevelId){
		return ppData[iLevelId].iRanking;
	}

	public int getServerScore(int iLevelId){
		return ppData[iLevelId].iServerScore;
	}

	public int getServerRankingCharacterId(int iLevelId){
		return ppData[iLevelId].byServerRankingCharacterId;
	}

	public void saveReceiveData(int iServerYear,int iServerMonth,int iServerDay,
			int iGekiamaTotalNumberOfPeople,int iGekiamaRanking,
			int iGekiamaServerScore,int iGekiamaServerRankingCharacterId,
			int iCyuukaraTotalNumberOfPeople,int iCyuukaraRanking,
			int iCyuukaraServerScore,int iCyuukaraServerRankingCharacterId,
			int iGekikaraTotalNumberOfPeople,int iGekikaraRanking,
			int iGekikaraServerScore,int iGekikaraServerRankingCharacterId){

		// Only server-side fields change here and the player's best runs are left as they are. One
		// save follows all three updates and the date.
		ppData[RankingDataTokofea.ID_GEKIAMA].setReciveData(iGekiamaTotalNumberOfPeople,iGekiamaRanking
				,iGekiamaServerScore,iGekiamaServerRankingCharacterId);
		ppData[RankingDataTokofea.ID_CYUUKARA].setReciveData(iCyuukaraTotalNumberOfPeople, iCyuukaraRanking
				,iCyuukaraServerScore,iCyuukaraServerRankingCharacterId);
		ppData[RankingDataTokofea.ID_GEKIKARA].setReciveData(iGekikaraTotalNumberOfPeople, iGekikaraRanking
				,iGekikaraServerScore,iGekikaraServerRankingCharacterId);
		pServerDate.setDate(iServerYear,iServerMonth,iServerDay);
		save();
	}

	public boolean load(){
		boolean bError = false;

		// Returns true whenever slot 5 yields a non-null, non-empty buffer, whatever deserialize
		// reports. Otherwise the object keeps its current values.
		byte[] pbBuffer = SVar.ppSram[5].read(0);
		if(pbBuffer != null && pbBuffer.length > 0){
			SSerializeUtility.deserialize(this,pbBuffer);
			bError = true;
		}
		return bError;
	}

	public void save(){
		// The buffer is fixed at 124 bytes to match the size the padding brings the object to.
		// Nothing is written if serialize reports failure.
		byte[] pbBuffer = new byte[124];
		if(SSerializeUtility.serialize(this,pbBuffer)){
			SVar.ppSram[5].write(0,pbBuffer);
		}
	}

	public void deserialize(ExDataInputStream pInputStream) throws IOException {
		// The layout is the three records in ID order, then the date, then the padding. serialize
		// writes the same order, and the two must change together.
		pInputStream.readISerializeObjectArray(ppData);
		pInputStream.readISerializeObject(pServerDate);
		pInputStream.read(pbPadding);
	}

	public void serialize(ExDataOutputStream pOutputStream) throws IOException {
		pOutputStream.writeISerializeObjectArray(ppData);
		pOutputStream.writeISerializeObject(pServerDate);
		pOutputStream.write(pbPadding);
	}
}
