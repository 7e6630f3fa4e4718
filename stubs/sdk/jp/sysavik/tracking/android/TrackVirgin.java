/*
 * Stand-in for jp.sysavik.tracking.android.TrackVirgin (third-party tracking SDK, first-start
 * browser hand-off). Only the members the project calls. It never opens a browser.
 */
package jp.sysavik.tracking.android;

import android.app.Activity;

public final class TrackVirgin {

	public TrackVirgin() {
	}

	/** Whether the browser must be opened at first start: never. (Name as in the SDK.) */
	public static boolean isOpenBlowserByFoce(Activity activity) {
		return false;
	}

	/** Opens nothing. */
	public void openBrowserByForce(Activity activity, String url) {
	}

	/** Opens nothing and says so. */
	public boolean openBrowser(Activity activity, String url, Application app) {
		return false;
	}
}
