package jp.co.calvotor.puyo15th.google.monthly;

import jp.co.calvotor.puyo15th.google.monthly_if.IPuyo15thGoogleGameServiceListener;
import jp.co.calvotor.puyo15th_common.APuyoPuyo_Activity;

/**
 * Google 版のゲーム Activity 基底
 *
 * The game scenes' access to the games service (sign-in, achievements, leaderboards). Sign-in goes
 * through BaseGameActivity; its result arrives on the main thread and is polled by the game
 * thread through getResultSignIn(). Achievements and scores are sent only for a signed-in player.
 */
public abstract class DPuyoPuyo_Google extends APuyoPuyo_Activity implements IPuyo15thGoogleGameServiceListener {

	/** result of the last sign-in request */
	private volatile int mResultSignIn = RESULT_SIGN_IN_WAIT;

	@Override
	public void beginPuyoSignIn() {
		mResultSignIn = RESULT_SIGN_IN_WAIT;
		beginUserInitiatedSignIn();
	}

	@Override
	public int getResultSignIn() {
		return mResultSignIn;
	}

	@Override
	public void onSignInFailed() {
		super.onSignInFailed();
		mResultSignIn = RESULT_SIGN_IN_FAILED;
	}

	@Override
	public void onSignInSucceeded() {
		super.onSignInSucceeded();
		mResultSignIn = RESULT_SIGN_IN_SUCCEEDED;
	}

	/*
	 * The games client is not part of this build, so even a signed-in player has nowhere to send
	 * achievements and scores to, and there is no games screen to show: the calls below do nothing.
	 */

	@Override
	public void unlockAchievement(String achievementId) {
	}

	@Override
	public void incrementAchievement(String achievementId, int cnt) {
	}

	@Override
	public void submitScore(String leaderboardId, int score) {
	}

	@Override
	public void showAchievement() {
	}

	@Override
	public void showRanking(String leaderboardId) {
	}
}
