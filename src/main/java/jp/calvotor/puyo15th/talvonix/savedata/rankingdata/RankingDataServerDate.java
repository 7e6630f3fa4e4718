/*
 * Holds a year, month and day and writes them as three ints in that order, reading them back in
 * the same order. The ranking classes set it from received server data and serialize it between
 * their per-level records and their padding.
 */
package jp.calvotor.puyo15th.talvonix.savedata.rankingdata;

import java.io.IOException;

import jp.calvotor.puyo15th.locallibrary.serialize.ExDataInputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ExDataOutputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ISerializable;

final class RankingDataServerDate implements ISerializable{
	private int iYear;
	private int iMonth;
	private int iDay;

	public void setDate(int iServerYear,int iServerMonth,int iServerDay){
		iYear = iServerYear;
		iMonth = iServerMonth;
		iDay = iServerDay;
	}

	public int getYear(){
		return iYear;
	}

	public int getMonth(){
		return iMonth;
	}

	public int getDay(){
		return iDay;
	}

	/**
	 * Reads in the same order that serialize writes. Changing one without the other shifts every
	 * later field of the enclosing save record.
	 */
	public void deserialize(ExDataInputStream pInputStream) throws IOException {
		iYear = pInputStream.readInt();
		iMonth = pInputStream.readInt();
		iDay = pInputStream.readInt();
	}

	public void serialize(ExDataOutputStream pOutputStream) throws IOException {
		pOutputStream.writeInt(iYear);
		pOutputStream.writeInt(iMonth);
		pOutputStream.writeInt(iDay);
	}
}
