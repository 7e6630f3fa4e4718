package jp.co.calvotor.puyo15th.google.monthly_if;

/**
 * ゲーム内コンテンツ表示命令
 *
 */
public interface IPuyo15thGoogleGameServiceListener {

	/** ログイン完了待ち */
	int RESULT_SIGN_IN_WAIT = -1;
	/** ログイン完了成功時 */
	int RESULT_SIGN_IN_SUCCEEDED = 0;
	/** ログイン完了失敗時 */
	int RESULT_SIGN_IN_FAILED = RESULT_SIGN_IN_SUCCEEDED + 1;

	/**
	 * Puyo15th Google Game Service へのサインイン命令を行う
	 */
	void beginPuyoSignIn();

	/**
	 * サインイン結果取得命令
	 */
	int getResultSignIn();

	/**
	 * 実績を開放する
	 *
	 * @param achievementId
	 *            実績ID
	 */
	void unlockAchievement(String achievementId);

	/**
	 * 実績をカウント加算する
	 *
	 * @param achievementId
	 *            実績ID
	 * @param cnt
	 *            カウント値
	 */
	void incrementAchievement(String achievementId, int cnt);

	/**
	 * スコアを送信する
	 *
	 * @param leaderboardId
	 *            リーダーボード ID
	 * @param score
	 *            スコア値
	 */
	void submitScore(String leaderboardId, int score);

	/**
	 * 実績画面を表示させる
	 */
	void showAchievement();

	/**
	 * ランキング画面を表示させる
	 *
	 * @param leaderboardId
	 *            リーダーボード ID
	 */
	void showRanking(String leaderboardId);

}
