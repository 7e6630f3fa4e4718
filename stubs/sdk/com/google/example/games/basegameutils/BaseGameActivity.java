/*
 * Stand-in for com.google.example.games.basegameutils.BaseGameActivity (the Google Play games
 * sample library "BaseGameUtils", which has no Maven coordinate). Only the members the project
 * uses. There is no games service here: nobody is ever signed in, and a sign-in request always
 * ends in onSignInFailed(), delivered on the main thread as the real helper does.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class BaseGameActivity extends Activity {

	/** Called when a sign-in attempt has failed. */
	public abstract void onSignInFailed();

	/** Called when sign-in has succeeded (never, in this stand-in). */
	public abstract void onSignInSucceeded();

	/** Nobody is signed in. */
	public boolean isSignedIn() {
		return false;
	}

	/** Starts a sign-in the user asked for; it always fails, reported on the main thread. */
	public void beginUserInitiatedSignIn() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				onSignInFailed();
			}
		});
	}
}
