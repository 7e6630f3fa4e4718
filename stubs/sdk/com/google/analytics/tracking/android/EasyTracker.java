/*
 * Stand-in for com.google.analytics.tracking.android.EasyTracker (Google Analytics SDK v3, a
 * libs/ jar that no Maven registry serves). Only the members the project calls. It keeps nothing
 * and sends nothing.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class EasyTracker {

	private static EasyTracker sInstance;

	private EasyTracker() {
	}

	public static synchronized EasyTracker getInstance(Context ctx) {
		if (sInstance == null) {
			sInstance = new EasyTracker();
		}
		return sInstance;
	}

	/**
	 * activityStart records no screen view; the real one sends one automatically.
	 */
	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}

	public void set(String key, String value) {
	}

	public void send(Map<String, String> params) {
	}
}
