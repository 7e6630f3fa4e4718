/*
 * Contract for the frame-driven event-ranking component: act and render run each frame, setScore
 * feeds in a game's results, and the getters give the monthly best, rank and entry count as
 * numbers or text.
 */
package jp.calvotor.puyo15th.puyosega.puyo15th_if;

/**
 * 新ランキング(イベントランキング)の通信と表示.
 */
public interface NRINewRanking {
	/** 1フレーム分の処理. 戻り値は処理の状態. */
	public int act();
	/** 描画. 描画した場合 true. */
	public boolean render();
	public void initialize(int state, int baseHeight);
	public int getEventMode();
	/** スコアを記録する. 月間ハイスコアを更新した場合 true. */
	public boolean setScore(int score, int katinuki, int zenkeshi, int maxChain, int charaId);
	public int getMonthlyHiScore();
	public String getTextMonthlyHiScore();
	public String getTextRanking();
	public int getRanking();
	public String getTextTotalEntry();
	public int getTotalEntry();
}
