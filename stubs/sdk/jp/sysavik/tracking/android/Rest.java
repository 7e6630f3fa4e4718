/*
 * Stand-in for jp.sysavik.tracking.android.Rest (third-party tracking SDK, the HTTP client of the
 * tracking server). Only the members the project calls. It sends nothing.
 */
package jp.sysavik.tracking.android;

import android.content.Context;

import jp.sysavik.tracking.android.bland.Service;
import jp.sysavik.tracking.android.utils.Logger;

public final class Rest {

	private final Context ctx;

	public Rest(Context ctx) {
		this.ctx = ctx;
	}

	/** Would post the start-up record; here it is only logged. */
	public void track() {
		Logger.info(Service.name.getText() + " Track", "not sent: " + ctx.getPackageName());
	}
}
