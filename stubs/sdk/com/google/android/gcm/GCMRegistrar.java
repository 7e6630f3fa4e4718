/*
 * Stand-in for com.google.android.gcm.GCMRegistrar (gcm-client, not served by any Maven
 * registry). Only the members the project calls. There is no GCM service: nothing is sent over
 * the network and no broadcast or intent goes out. The state the real class keeps (registration
 * id, "registered on server" flag) lives in local SharedPreferences; since no service answers a
 * registration, no registration id ever arrives and getRegistrationId stays "".
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

public final class GCMRegistrar {

	private static final String PREFS = "com.google.android.gcm";
	private static final String KEY_REG_ID = "regId";
	private static final String KEY_SENDERS = "senderIds";
	private static final String KEY_ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	/** The real one throws when the device lacks the GCM framework; here every device passes. */
	public static void checkDevice(Context context) {
	}

	/** The real one checks the manifest's GCM receiver and permissions; none are needed here. */
	public static void checkManifest(Context context) {
	}

	/** Records the senders asked for. No service answers, so no registration id is set. */
	public static void register(Context context, String... senderIds) {
		StringBuilder sb = new StringBuilder();
		for (String s : senderIds) {
			if (sb.length() > 0) sb.append(',');
			sb.append(s);
		}
		prefs(context).edit().putString(KEY_SENDERS, sb.toString()).commit();
	}

	/** Forgets the registration id and the senders. */
	public static void unregister(Context context) {
		prefs(context).edit().remove(KEY_REG_ID).remove(KEY_SENDERS).putBoolean(KEY_ON_SERVER, false).commit();
	}

	/** The stored registration id, or "" when there is none. */
	public static String getRegistrationId(Context context) {
		return prefs(context).getString(KEY_REG_ID, "");
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean(KEY_ON_SERVER, flag).commit();
	}

	/** The real one unregisters its internal receiver; this stand-in has none. */
	public static synchronized void onDestroy(Context context) {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
