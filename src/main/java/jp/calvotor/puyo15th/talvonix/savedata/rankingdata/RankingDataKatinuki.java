/*
 * Keeps, for each of 22 characters, the best Katinuki rank and difficulty, plus the last
 * ranking-server reply. It stores them as one 124-byte record in SRAM slot 2, and pbPadding is
 * sized so the serialized fields fill exactly that length. checkDisableCharacter,
 * saveRankAndDifficulty and saveReceiveData write the record at once through save whenever they
 * change it. load and overWrite fill the object from stored or supplied bytes, and serialize and
 * deserialize must keep the same field order.
 */
package jp.calvotor.puyo15th.talvonix.savedata.rankingdata;

import java.io.IOException;

import jp.calvotor.puyo15th.locallibrary.serialize.ExDataInputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ExDataOutputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ISerializable;
import jp.calvotor.puyo15th.locallibrary.serialize.SSerializeUtility;
import jp.calvotor.puyo15th.talvonix.def.game.SDefCharacter;
import jp.calvotor.puyo15th.talvonix.savedata.IOverwritable;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class RankingDataKatinuki implements ISerializable, IOverwritable{
	// ランク
	public static final int RANK_D = 0;
	public static final int RANK_C = 1;
	public static final int RANK_B = 2;
	public static final int RANK_A = 3;
	public static final int RANK_S = 4;
	public static final int RANK_NOT_CLEARED = -1;
	public static final int RANK_DISABLE = -2;
	// 難易度
	public static final int DIFFICULTY_EASY = 0;
	public static final int DIFFICULTY_NORMAL = 1;
	public static final int DIFFICULTY_HARD = 2;
	public static final int DIFFICULTY_NOT_CLEARED = -1;
	public static final int DIFFICULTY_DISABLE = -2;

	// ランク
	private byte[] pbRank = new byte[22];
	// 難易度
	private byte[] pbDifficulty = new byte[22];
	//
	private ServerData pServerData = new ServerData();
	//
	private byte[] pbPadding = new byte[124-( pbRank.length*2 + SSerializeUtility.getSize(pServerData) ) ];

	//
	public RankingDataKatinuki(){
		// Every character starts as not cleared; load or overWrite replaces these values.
		for( int i=0; i<22; i++ ){
			pbRank[i] = RANK_NOT_CLEARED;
			pbDifficulty[i] = DIFFICULTY_NOT_CLEARED;
		}
	}

	/**
	 * 上書き
	 ******************************************************************
	 */
	public boolean overWrite(byte[] pbSourceData, int iBegin){
		// Copies this record's serialized size from pbSourceData, starting at iBegin. The bytes
		// are written to slot 2 only if they deserialize successfully; a source shorter than
		// iBegin plus that size makes arraycopy throw.
		boolean bRet = false;
		int iSize = SSerializeUtility.getSize(this);
		byte[] pbBuffer = new byte[ iSize];
		System.arraycopy(pbSourceData, iBegin, pbBuffer, 0, iSize );
		if(SSerializeUtility.deserialize(this, pbBuffer)){
			SVar.ppSram[2].write(0, pbBuffer);
			bRet = true;
		}
		return bRet;
	}

	// 選択不能キャラのチェック
	public void checkDisableCharacter( int OpenPackId ){
		// The loop index is used as the character id. Example: a character with pack 2, while
		// OpenPackId is 1, is set to disabled for both rank and difficulty; once pack 2 is open,
		// it is reset to not cleared.
		boolean NeedSave = false;

		for( int ii = 0; 22 > ii; ++ii ){
			// 選択不能キャラ
			if( SDefCharacter.piPACK[ii] > OpenPackId ){
				// パック開放前に選択不能キャラのランクがついているとき
				if( getRank( ii ) != RANK_DISABLE ){
					pbRank[ii] = RANK_DISABLE;
					NeedSave = true;
				}
				// パック開放前に選択不能キャラの難易度がついているとき
				if( getDifficulty( ii ) != DIFFICULTY_DISABLE ){
					pbDifficulty[ii] = DIFFICULTY_DISABLE;
					NeedSave = true;
				}
			// 選択可能キャラ
			}else{
				// パック開放後にすでに選択不能キャラとして登録されているとき
				if( getRank( ii ) == RANK_DISABLE ||
					getDifficulty( ii ) == DIFFICULTY_DISABLE ){
					pbRank[ii] = RANK_NOT_CLEARED;
					pbDifficulty[ii] = DIFFICULTY_NOT_CLEARED;
					NeedSave = true;
				}
			}
		}

		// Saves only when some value changed, so repeated calls with the same pack id do not
		// rewrite SRAM.
		if( NeedSave ){
			save();
		}

	}

	// インスタンス内にランクと難易度の記録があれば更新
	public boolean saveRankAndDifficulty( int CharacterId, int Rank, int Difficulty ){
		boolean EnableSave = false;

		int OldRank = getRank( CharacterId );
		int OldDifficulty = getDifficulty( CharacterId );

		// Keeps the better result, comparing rank first and difficulty on a tie. Example: an old
		// A/normal (3,1) is replaced by A/hard (3,2) but not by B/hard (2,2). Not cleared (-1)
		// loses to any real rank, so a first clear always saves.
		if( (OldRank > Rank) ||
			(OldRank == Rank && OldDifficulty >= Difficulty) ){
		}else{
			pbRank[CharacterId] = (byte)Rank;
			pbDifficulty[CharacterId] = (byte)Difficulty;
			save();
			EnableSave = true;
		}

		return EnableSave;
	}

	public int getRank( int CharacterId ){
		return pbRank[CharacterId];
	}

	public int getDifficulty( int CharacterId ){
		return pbDifficulty[CharacterId];
	}

	// server data
	public void saveReceiveData(
				int year
				,int month
				,int day
				,int TotalNumberOfPeople
				,int AllClearNumberOfPeople
				,int SameClearNumberOfPeople ){
		// Stores the server reply and writes the whole record immediately.
		pServerData.setData( year
							,month
							,day
							,TotalNumberOfPeople
							,AllClearNumberOfPeople
							,SameClearNumberOfPeople );
		//
		save();
	}


	// load
	public boolean load(){
		// Returns true for any non-empty slot, even if deserialize fails; a null or empty slot
		// leaves the current values in place.
		boolean isSuccess = false;
		byte[] pbData = SVar.ppSram[2].read(0);
		if( pbData != null ){
			if( pbData.length > 0 ){

				SSerializeUtility.deserialize(this, pbData);
				isSuccess = true;
			}
		}
		return isSuccess;
	}
	// save
	public void save(){
		// The buffer length matches the 124 bytes the padding is sized for; nothing is written if
		// serialize fails.
		byte[] pbBuffer = new byte[124];
		if(SSerializeUtility.serialize(this, pbBuffer)){
			SVar.ppSram[2].write(0, pbBuffer);
		}
	}

	/**
	 * Reads in the same order serialize writes.
	 */
	public void deserialize(ExDataInputStream pInputStream) throws IOException {
		pInputStream.read(pbRank);
		pInputStream.read(pbDifficulty);
		pInputStream.readISerializeObject(pServerData);
		pInputStream.read(pbPadding);
	}
	public void serialize(ExDataOutputStream pOutputStream) throws IOException {
		pOutputStream.write(pbRank);
		pOutputStream.write(pbDifficulty);
		pOutputStream.writeISerializeObject(pServerData);
		pOutputStream.write(pbPadding);
	}

	public int getTotalNumberOfPeople(){	return pServerData.getTotalNumberOfPeople();	}
	public int getAllClearNumberOfPeople(){	return pServerData.getAllClearNumberOfPeople();}
	public int getSameClearNumberOfPeople(){return pServerData.getSameClearNumberOfPeople();}

	// すべてのキャラの最高ランク
	public int getMaxRank() {
		// Starts at -1, so with no cleared character the result is -1, even when every character
		// is disabled at -2.
		int maxRank = -1;
		for (int i = 0; i < 22; i++) {
			int temp = getRank(i);
			if (maxRank < temp) {
				maxRank = temp;
			}
		}
		return maxRank;
	}

	// クリアしたキャラ数
	public int getNumOfClearChar() {
		int count = 0;
		for (int i = 0; i < 22; i++) {
			// Ranks D to S are 0 to 4, so this counts cleared characters and skips not-cleared and
			// disabled ones.
			if (getRank(i) >= 0) {
				count++;
			}
		}
		return count;
	}

	// 全キャラがランクSか
	public boolean isAllRankS() {
		for (int i = 0; i < 22; i++) {
			if (getRank(i) != RANK_S) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The reply part of the record: the server date followed by three ints, read and written in
	 * the same order.
	 */
	private class ServerData implements ISerializable{
		private RankingDataServerDate pDate = new RankingDataServerDate();
		private int iTotalNumberOfPeople;		//アクセスした人数
		private int iAllClearNumberOfPeople;	//全キャラクリアした人の数
		private int iSameClearNumberOfPeople;	//同じくらいクリアした人の数
		
		//
		public void setData(
				int year
				,int month
				,int day
				,int TotalNumberOfPeople
				,int AllClearNumberOfPeople
				,int SameClearNumberOfPeople ){
				//
				pDate.setDate( year ,month ,day ) ;
				iTotalNumberOfPeople = TotalNumberOfPeople;
				iAllClearNumberOfPeople = AllClearNumberOfPeople;
				iSameClearNumberOfPeople = SameClearNumberOfPeople;
		}
		//
		public int getTotalNumberOfPeople(){
			return iTotalNumberOfPeople;
		}
		public int getAllClearNumberOfPeople(){
			return iAllClearNumberOfPeople;
		}
		public int getSameClearNumberOfPeople(){
			return iSameClearNumberOfPeople;
		}

		//
		public void deserialize(ExDataInputStream pInputStream) throws IOException {
			pInputStream.readISerializeObject(pDate) ;
			iTotalNumberOfPeople = pInputStream.readInt();
			iAllClearNumberOfPeople = pInputStream.readInt();
			iSameClearNumberOfPeople = pInputStream.readInt();
		}
		public void serialize(ExDataOutputStream pOutputStream) throws IOException {
			pOutputStream.writeISerializeObject(pDate);
			pOutputStream.writeInt( iTotalNumberOfPeople );
			pOutputStream.writeInt( iAllClearNumberOfPeople );
			pOutputStream.writeInt( iSameClearNumberOfPeople );
		}
	}
}
