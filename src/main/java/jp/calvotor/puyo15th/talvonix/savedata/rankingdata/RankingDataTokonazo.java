/*
 * Keeps a best-run record for each of three levels plus the ranking figures last received from a
 * server, and stores them as one fixed 124-byte block in SRAM slot 6. Each record pairs the
 * player's best run (character, score, level, problems cleared, play time) with the server's
 * total, rank, score and character. setData overwrites a record only when the score is strictly
 * higher and saves immediately. saveReceiveData refreshes all server fields and the date, then
 * saves once. Every path to storage goes through serialize and deserialize, which write records,
 * then the date, then padding.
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

public class RankingDataTokonazo implements ISerializable, IOverwritable {
	/**
	 * Indices into ppData. Any per-level getter or setter given a value outside 0 to ID_MAX-1
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static final int ID_GEKIAMA = 0;
	public static final int ID_CYUUKARA = 1;
	public static final int ID_GEKIKARA = 2;
	public static final int ID_MAX = 3;

	/**
	 * Seed values for a fresh record. A score at or below SCORE_INITIAL_VALUE_NAZO is reported as
	 * 0 by getScoreCheckOverInitialValue.
	 */
	private static final int SCORE_INITIAL_VALUE_NAZO = 7324;
	private static final int LEVEL_INITIAL_VALUE = 15;
	private static final int CLEAR_PROBLEMS_INITIAL_VALUE = 15;
	private static final long TIME_INITIAL_VALUE = 1464000L;

	/**
	 * Initial character per level in ID order, also copied into the server character field when
	 * each record is built.
	 */
	private static final int[] CHARACTER_ID_INITIAL_VALUES = new int[]{
		4,
		14,
		7,
	};

	private Data[] ppData = new Data[ID_MAX];

	private RankingDataServerDate pServerDate;

	/**
	 * Pads the serialized object to exactly the 124 bytes that save allocates, sized in the
	 * constructor.
	 */
	private byte[] pbPadding;

	/**
	 * Per-level record. The player's run fields and the server fields are written by separate
	 * methods and never overwrite each other.
	 */
	private class Data implements ISerializable{
		private byte byCharacterId;
		private int iScore;
		private short iLevel;
		private int iClearProblems;
		private long lPlayTime;

		private int iTotalNumberOfPeople;
		private int iRanking;
		private int iServerScore;
		private byte byServerCharacterId;

		/**
		 * Because iScore defaults to 0, the seed run is stored only if its score is positive.
		 */
		private Data(int characterId,int score,int level,int clearProblems,long playTime){
			setData(characterId,score,level,clearProblems,playTime);
			setReciveData(0, 0, 0, characterId);
		}

		private boolean isDataExists(){
			return (iScore > 0);
		}

		/**
		 * All five run fields change together, and only for a strictly higher score. For example,
		 * with 7324 stored, a new 7324 is rejected and 7325 is accepted. The byte and short casts
		 * wrap values outside their ranges.
		 */
		private boolean setData(int iCharacterId,int iScore,int iLevel,int iClearProblems,long lPlayTime){
			boolean bUpdate = false;
			if(this.iScore < iScore){
				byCharacterId = (byte)iCharacterId;
				this.iScore = iScore;
				this.iLevel = (short)iLevel;
				this.iClearProblems = iClearProblems;
				this.lPlayTime = lPlayTime;
				bUpdate = true;
			}
			return bUpdate;
		}

		private void setReciveData(int iTotalNumberOfPeople,int iRanking,int iServerScore,int iServerCharacterId){
			this.iTotalNumberOfPeople = iTotalNumberOfPeople;
			this.iRanking = iRanking;
			this.iServerScore = iServerScore;
			this.byServerCharacterId = (byte)iServerCharacterId;
		}

		/**
		 * Reads fields in exactly the order serialize writes them; the two methods must stay in
		 * step.
		 */
		public void deserialize(ExDataInputStream pInputStream) throws IOException {
			byCharacterId = pInputStream.readByte();
			iScore = pInputStream.readInt();
			iLevel = pInputStream.readShort();
			iClearProblems = pInputStream.readInt();
			lPlayTime = pInputStream.readLong();

			iTotalNumberOfPeople = pInputStream.readInt();
			iRanking = pInputStream.readInt();
			iServerScore = pInputStream.readInt();
			byServerCharacterId = pInputStream.readByte();
		}

		public void serialize(ExDataOutputStream pOutputStream) throws IOException {
			pOutputStream.writeByte(byCharacterId);
			pOutputStream.writeInt(iScore);
			pOutputStream.writeShort(iLevel);
			pOutputStream.writeInt(iClearProblems);
			pOutputStream.writeLong(lPlayTime);

			pOutputStream.writeInt(iTotalNumberOfPeople);
			pOutputStream.writeInt(iRanking);
			pOutputStream.writeInt(iServerScore);
			pOutputStream.writeByte(byServerCharacterId);
		}
	}

	public RankingDataTokonazo() {
		for(int i = 0;i < ID_MAX;i++){
			ppData[i] = new Data(CHARACTER_ID_INITIAL_VALUES[i],SCORE_INITIAL_VALUE_NAZO,LEVEL_INITIAL_VALUE,CLEAR_PROBLEMS_INITIAL_VALUE,TIME_INITIAL_VALUE);
		}

		pServerDate = new RankingDataServerDate();
		// Leaves 124 bytes minus the size of three records and the date, each as
		// SSerializeUtility.getSize measures it. Growing Data or the date reduces this, and a
		// negative result makes construction throw.
		pbPadding = new byte[124 - (SSerializeUtility.getSize(ppData[0]) * ID_MAX + SSerializeUtility.getSize(pServerDate))];
	}

	/**
	 * Takes getSize(this) bytes from pbSourceData at iBegin, deserializes them into this object
	 * and, if that succeeds, stores the same bytes in SRAM slot 6. Returns true only then.
	 * System.arraycopy throws if fewer bytes remain after iBegin.
	 */
	public boolean overWrite(byte[] pbSourceData,int iBegin) {
		boolean bError = false;

		int iSize = SSerializeUtility.getSize(this);
		byte[] pbBuffer = new byte[iSize];
		System.arraycopy(pbSourceData, iBegin, pbBuffer, 0, iSize);
		if(SSerializeUtility.deserialize(this, pbBuffer)){
			SVar.ppSram[6].write(0, pbBuffer);
			bError = true;
		}
		return bError;
	}

	public boolean setData(int iLevelId,int iCharacterId,int iScore,int iLevel,int iClearProblems,long lPlayTime){
		boolean bUpdate;
		// SRAM is written only when the record was replaced, so a lower or equal score leaves
		// storage untouched and returns false.
		if(ppData[iLevelId].setData(iCharacterId, iScore, iLevel, iClearProblems, lPlayTime)){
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
		return ppData[iLevelId].byCharacterId;
	}

	public int getScore(int iLevelId){
		// Returns the stored score after PuyoScore.sGetScoreCounterStop has been applied to it.
		return PuyoScore.sGetScoreCounterStop(ppData[iLevelId].iScore);
	}

	public int getScoreCheckOverInitialValue(int levelId) {
		// Hides seed-level scores. For example, 7324 yields 0, while 7325 yields getScore's value
		// for 7325.
		return ppData[levelId].iScore <= SCORE_INITIAL_VALUE_NAZO ? 0 : getScore(levelId);
	}

	public int getLevel(int iLevelId){
		return ppData[iLevelId].iLevel;
	}

	public int getClearProblems(int iLevelId){
		return ppData[iLevelId].iClearProblems;
	}

	public long getPlayTime(int iLevelId){
		// Returns at most 359999000 without altering the stored time.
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
		return ppData[iLevelId].byServerCharacterId;
	}

	public void saveReceiveData(int iServerYear,int iServerMonth,int iServerDay,
			int iGekiamaTotalNumberOfPeople,int iGekiamaRanking,
			int iGekiamaServerScore,int iGekiamaServerCharacterId,
			int iCyuukaraTotalNumberOfPeople,int iCyuukaraRanking,
			int iCyuukaraServerScore,int iCyuukaraServerCharacterId,
			int iGekikaraTotalNumberOfPeople,int iGekikaraRanking,
			int iGekikaraServerScore,int iGekikaraServerCharacterId){

		// Updates only the server results for each level and the date, then writes the whole block
		// once. The player's own runs are unchanged.
		ppData[RankingDataTokonazo.ID_GEKIAMA].setReciveData(iGekiamaTotalNumberOfPeople,iGekiamaRanking
				,iGekiamaServerScore,iGekiamaServerCharacterId);
		ppData[RankingDataTokonazo.ID_CYUUKARA].setReciveData(iCyuukaraTotalNumberOfPeople, iCyuukaraRanking
				,iCyuukaraServerScore,iCyuukaraServerCharacterId);
		ppData[RankingDataTokonazo.ID_GEKIKARA].setReciveData(iGekikaraTotalNumberOfPeople, iGekikaraRanking
				,iGekikaraServerScore,iGekikaraServerCharacterId);
		pServerDate.setDate(iServerYear,iServerMonth,iServerDay);
		save();
	}

	public boolean load(){
		boolean bError = false;

		// True means only that slot 6 gave back a non-null, non-empty buffer. deserialize's result
		// is not consulted.
		byte[] pbBuffer = SVar.ppSram[6].read(0);
		if(pbBuffer != null && pbBuffer.length > 0){
			SSerializeUtility.deserialize(this,pbBuffer);
			bError = true;
		}
		return bError;
	}

	public void save(){
		// The 124-byte buffer matches the size the padding produces. If serialize reports failure,
		// nothing is written.
		byte[] pbBuffer = new byte[124];
		if(SSerializeUtility.serialize(this,pbBuffer)){
			SVar.ppSram[6].write(0,pbBuffer);
		}
	}

	public void deserialize(ExDataInputStream pInputStream) throws IOException {
		// Record array first, then the date, then the padding. serialize must keep the same order
		// for saved blocks to read back.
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
