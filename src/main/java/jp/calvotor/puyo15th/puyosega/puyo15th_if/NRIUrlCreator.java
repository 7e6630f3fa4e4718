package jp.calvotor.puyo15th.puyosega.puyo15th_if;

/**
 * 新ランキング・追加パック用サーバーのURLを作る.
 */
public interface NRIUrlCreator {
	/** イベント情報取得URL. */
	public String createEventRankingUrl();
	/** ランキングマスタURL. score が 0 ならランキング取得のみ. */
	public String createRankingMasterUrl(int mode, int eid, int score, int katinuki, int zenkeshi, int maxChain, int charId, long key);
	/** パック開放URL. packId 0 は全パック. */
	public String createOpenPackUrl(int packId);
	/** DC残高確認URL. */
	public String createCheckDcUrl();
}
