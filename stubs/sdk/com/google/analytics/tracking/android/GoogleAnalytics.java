/*
 * Stand-in for com.google.analytics.tracking.android.GoogleAnalytics (Google Analytics SDK v3).
 * Only the members the project calls: a logger that keeps no level; sends nothing.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics {

	private static GoogleAnalytics sInstance;

	private final Logger mLogger = new Logger() {
		@Override
		public void setLogLevel(LogLevel level) {
		}
	};

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(Context ctx) {
		if (sInstance == null) {
			sInstance = new GoogleAnalytics();
		}
		return sInstance;
	}

	public Logger getLogger() {
		return mLogger;
	}
}
