/*
 * Contract for replacing save data from given bytes and a version number.
 */
package jp.calvotor.puyo15th.talvonix.savedata;

public interface IOverwritable
{
	// セーブデータの上書き
	public boolean overWrite(byte[] data, int version);
}
