/*
 * Stand-in for com.google.example.games.basegameutils.BaseGameActivity (the Google Play games
 * sample library "BaseGameUtils", which has no Maven coordinate). Only the members the project
 * uses. There is no games service here: a sign-in request ends in onSignInFailed(), delivered on
 * the main thread as the real helper does, unless a test's own call (setSignInSucceedsForTest)
 * lets it succeed; no main code calls that. The games client (GamesClient) keeps what it is
 * handed.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.games.GamesClient;

public abstract class BaseGameActivity extends Activity {

	/** whether a sign-in succeeds (nobody has a games account here); set only by tests */
	private static volatile boolean sSignInSucceedsForTest = false;

	private final GamesClient mGamesClient = new GamesClient();
	private volatile boolean mSignedIn;

	/** Called when a sign-in attempt has failed. */
	public abstract void onSignInFailed();

	/** Called when sign-in has succeeded. */
	public abstract void onSignInSucceeded();

	/** Tests only: makes the sign-ins that follow succeed. */
	public static void setSignInSucceedsForTest(boolean succeeds) {
		sSignInSucceedsForTest = succeeds;
	}

	/** True once a sign-in has succeeded. */
	public boolean isSignedIn() {
		return mSignedIn;
	}

	/** The games client (for a signed-in player). */
	public GamesClient getGamesClient() {
		return mGamesClient;
	}

	/** Starts a sign-in the user asked for; its result is reported on the main thread. */
	public void beginUserInitiatedSignIn() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mSignedIn = sSignInSucceedsForTest;
				if (mSignedIn) {
					onSignInSucceeded();
				} else {
					onSignInFailed();
				}
			}
		});
	}
}
