package jp.calvotor.puyo15th.puyosega.puyo15th_if;

/**
 * 各プラットフォーム共通の時刻取得URL.
 */
public interface IUrlCreatorCommon {
	/** 時刻取得URL. */
	public String createTimeUrl();
	/** 時刻取得で送るデータ. null でなければ POST する. */
	public byte[] getPostDataTime();
}
