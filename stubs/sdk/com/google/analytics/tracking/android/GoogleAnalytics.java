/*
 * Stand-in for com.google.analytics.tracking.android.GoogleAnalytics (Google Analytics SDK v3).
 * Only the members the project calls: holds the logger and its level; sends nothing.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics {

	private static GoogleAnalytics sInstance;

	private final Logger mLogger = new Logger() {
		private LogLevel mLevel = LogLevel.WARNING;

		@Override
		public void setLogLevel(LogLevel level) {
			mLevel = level;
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
