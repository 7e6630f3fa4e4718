package jp.calvotor.puyo15th.puyosega.puyo15th_ranking;

/**
 * ランキングサーバーのレスポンス(JSON)の受信データ.
 */
public interface IServerRankingResponseData {
	public void clean();
	public void setData(byte[] responseData);
	/** "ret" の値. */
	public int getretValue();
	/** "errmsg" の値. */
	public String geterrmsgValue();
}
