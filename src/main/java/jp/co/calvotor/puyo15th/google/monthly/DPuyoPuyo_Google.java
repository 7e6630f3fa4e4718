/*
 * Bridges the game thread to the games service. Sign-in status is kept in one volatile field that
 * the sign-in callbacks write and the game thread polls, and every achievement, score or view
 * request is guarded by isSignedIn. Subclasses supply the concrete activity.
 */
package jp.co.calvotor.puyo15th.google.monthly;

import jp.co.calvotor.puyo15th.google.monthly_if.IPuyo15thGoogleGameServiceListener;
import jp.co.calvotor.puyo15th_common.APuyoPuyo_Activity;

/**
 * Google 版のゲーム Activity 基底
 *
 * The game scenes' access to the games service (sign-in, achievements, leaderboards). Sign-in goes
 * through BaseGameActivity; its result arrives on the main thread and is polled by the game
 * thread through getResultSignIn(). Achievements and scores go to the games client, and the games
 * service's views are started, only for a signed-in player; for anyone else those calls do nothing.
 */
public abstract class DPuyoPuyo_Google extends APuyoPuyo_Activity implements IPuyo15thGoogleGameServiceListener {

	/** request code of the games service's views (started for result, as the games service requires) */
	private static final int REQUEST_GAMES_VIEW = 5001;

	/** result of the last sign-in request */
	private volatile int mResultSignIn = RESULT_SIGN_IN_WAIT;

	@Override
	public void beginPuyoSignIn() {
		// Reset to waiting before the request, so a result left from an earlier attempt is not
		// read as this one's; the field is volatile because another thread reads it.
		mResultSignIn = RESULT_SIGN_IN_WAIT;
		beginUserInitiatedSignIn();
	}

	@Override
	public int getResultSignIn() {
		return mResultSignIn;
	}

	@Override
	public void onSignInFailed() {
		// The base class's handling runs first, and the result is published only after it returns.
		super.onSignInFailed();
		mResultSignIn = RESULT_SIGN_IN_FAILED;
	}

	@Override
	public void onSignInSucceeded() {
		super.onSignInSucceeded();
		mResultSignIn = RESULT_SIGN_IN_SUCCEEDED;
	}

	@Override
	public void unlockAchievement(String achievementId) {
		if (isSignedIn()) {
			// When no player is signed in, the unlock is dropped, not queued for later.
			getGamesClient().unlockAchievement(achievementId);
		}
	}

	@Override
	public void incrementAchievement(String achievementId, int cnt) {
		if (isSignedIn()) {
			getGamesClient().incrementAchievement(achievementId, cnt);
		}
	}

	@Override
	public void submitScore(String leaderboardId, int score) {
		if (isSignedIn()) {
			getGamesClient().submitScore(leaderboardId, score);
		}
	}

	@Override
	public void showAchievement() {
		if (isSignedIn()) {
			startActivityForResult(getGamesClient().getAchievementsIntent(), REQUEST_GAMES_VIEW);
		}
	}

	@Override
	public void showRanking(String leaderboardId) {
		if (isSignedIn()) {
			startActivityForResult(getGamesClient().getLeaderboardIntent(leaderboardId), REQUEST_GAMES_VIEW);
		}
	}
}
