package jp.calvotor.puyo15th.puyosega.puyo15th_ranking;

/**
 * ランキングサーバーのレスポンス(JSON)の受信データ.
 */
public interface IServerRankingResponseData {
}
