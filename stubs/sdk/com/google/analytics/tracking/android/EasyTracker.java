/*
 * Stand-in for com.google.analytics.tracking.android.EasyTracker (Google Analytics SDK v3, a
 * libs/ jar that no Maven registry serves). Only the members the project calls. It keeps what is
 * set and the last hit in memory and sends nothing.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class EasyTracker {

	private static EasyTracker sInstance;

	private final Map<String, String> mFields = new HashMap<String, String>();
	private Map<String, String> mLastHit;
	private int mActiveActivities;

	private EasyTracker() {
	}

	public static synchronized EasyTracker getInstance(Context ctx) {
		if (sInstance == null) {
			sInstance = new EasyTracker();
		}
		return sInstance;
	}

	public synchronized void activityStart(Activity activity) {
		mActiveActivities++;
	}

	public synchronized void activityStop(Activity activity) {
		if (mActiveActivities > 0) mActiveActivities--;
	}

	public synchronized void set(String key, String value) {
		mFields.put(key, value);
	}

	/** Keeps the last hit, merged with the fields set so far, instead of sending it. */
	public synchronized void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(mFields);
		if (params != null) hit.putAll(params);
		mLastHit = hit;
	}
}
