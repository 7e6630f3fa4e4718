/*
 * Stand-in for com.google.analytics.tracking.android.Fields (Google Analytics SDK v3). Only the
 * member the project calls.
 */
package com.google.analytics.tracking.android;

public class Fields {

	private Fields() {
	}

	/** The parameter name of custom dimension n. */
	public static String customDimension(int n) {
		return "&cd" + n;
	}
}
