package jp.calvotor.puyo15th.talvonix.savedata;

/*
  セーブデータのバージョンチェック
*/
public interface ICheckVersion
{
	//バージョンチェック
	public void checkSaveDataVersion(int version);
}
