/*
 * Stand-in for the games client of Google Play services (com.google.android.gms.games.GamesClient),
 * which the BaseGameActivity stand-in gives (getGamesClient). Only the members the project calls,
 * and getHanded for tests. There is no games service: the client keeps what it is handed (no
 * network), and its view Intents name the games service's screens (outside the app).
 */
package com.google.android.gms.games;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GamesClient {

	private static final String GAMES_PACKAGE = "com.google.android.gms";

	/** what the client was handed, in order */
	private final List<String> mHanded = Collections.synchronizedList(new ArrayList<String>());

	public void unlockAchievement(String achievementId) {
		mHanded.add("unlock " + achievementId);
	}

	public void incrementAchievement(String achievementId, int numSteps) {
		mHanded.add("increment " + achievementId + " " + numSteps);
	}

	public void submitScore(String leaderboardId, long score) {
		mHanded.add("score " + leaderboardId + " " + score);
	}

	/** The games service's achievements view. */
	public Intent getAchievementsIntent() {
		return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS").setPackage(GAMES_PACKAGE);
	}

	/** The games service's view of one leaderboard. */
	public Intent getLeaderboardIntent(String leaderboardId) {
		return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").setPackage(GAMES_PACKAGE)
				.putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId);
	}

	/** Tests only: what the client was handed ("unlock ID", "increment ID N", "score ID S"), in order. */
	public List<String> getHanded() {
		synchronized (mHanded) {
			return new ArrayList<String>(mHanded);
		}
	}
}
