/*
 * Stand-in for com.kddi.market.alml.lib.ALMLClient (the au Market licence library, which has no
 * Maven coordinate). Only the members the project calls. There is no licence service: binding
 * always fails, and a licence request is always answered as refused, never with apassStatus 1.
 */
package com.kddi.market.alml.lib;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ALMLClient {

	/** bind(): the licence service could not be bound. */
	public static final int BIND_FAILED = -1;
	/** Result of a refused licence request. */
	public static final int RESULT_NOT_AUTHORIZED = 1;

	public interface IALMLClientCallback {
		void onAuthorizeLicenseResult(int resultMessage, String license, String createTime, Map<String, Object> resultInfo);
	}

	public ALMLClient() {
	}

	/** Always fails (non-zero): there is no licence service to bind to. */
	public int bind(Context context) {
		return BIND_FAILED;
	}

	/** Always answers that the licence is not authorized. */
	public void authorizeLicense(String packageName, IALMLClientCallback callback, String seed) {
		if (callback != null) {
			callback.onAuthorizeLicenseResult(RESULT_NOT_AUTHORIZED, null, null, new HashMap<String, Object>());
		}
	}

	public void unbind() {
	}
}
