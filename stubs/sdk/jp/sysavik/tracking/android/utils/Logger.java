/*
 * Stand-in for jp.sysavik.tracking.android.utils.Logger (third-party tracking SDK). Only the
 * members the project calls; writes to the Android log.
 */
package jp.sysavik.tracking.android.utils;

import android.content.Context;
import android.util.Log;

public final class Logger {

	private Logger() {
	}

	/** The real one reads its log level from the app; this one always logs. */
	public static void setup(Context ctx) {
	}

	public static void info(String tag, String message) {
		Log.i(tag, message);
	}

	public static void error(String tag, String message, Throwable t) {
		Log.e(tag, message, t);
	}
}
