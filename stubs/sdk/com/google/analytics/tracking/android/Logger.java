/*
 * Stand-in for com.google.analytics.tracking.android.Logger (Google Analytics SDK v3). Only the
 * members the project calls.
 */
package com.google.analytics.tracking.android;

public interface Logger {

	enum LogLevel {
		VERBOSE, INFO, WARNING, ERROR
	}

	void setLogLevel(LogLevel level);
}
