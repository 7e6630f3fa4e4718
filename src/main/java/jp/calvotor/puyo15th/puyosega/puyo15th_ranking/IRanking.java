/*
 * Frame-driven server ranking contract: initialize, poll act, then read each mode's score, rank,
 * entry count and character id.
 */
package jp.calvotor.puyo15th.puyosega.puyo15th_ranking;

/**
 * サーバーランキング. mode ごとのスコア・順位・参加人数を返す.
 */
public interface IRanking {
	/** 1フレーム分の処理. 3 で完了. */
	public int act();
	public void initialize(int accessTiming, int status);
	public int getServerScore(int mode);
	public int getTotalNumberOfPeople(int mode);
	public int getRanking(int mode);
	public int getServerRankingCharacterId(int mode);
}
