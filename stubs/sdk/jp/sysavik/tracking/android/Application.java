/*
 * Stand-in for jp.sysavik.tracking.android.Application (third-party tracking SDK). Only the
 * member the project calls: generate, whose application info nothing reads, so it holds none.
 */
package jp.sysavik.tracking.android;

import android.content.Context;

public final class Application {

	private Application() {
	}

	public static Application generate(Context ctx) {
		return new Application();
	}
}
