/*
 * Stand-in for com.google.android.gcm.GCMRegistrar (gcm-client, not served by any Maven
 * registry), and, locally, for the GCM service that answers it. Only the members the project
 * calls. register() issues this app's registration id (the one held, else a new random one) and
 * unregister() withdraws it; as GCM's answer does through the library's GCMBroadcastReceiver, each
 * answer goes as a REGISTRATION intent to the app's <package>.GCMIntentService, whose
 * GCMBaseIntentService stores or drops the id and calls onRegistered / onUnregistered. GCM's
 * server side, not a member of the real class: send() is how a push server's message reaches the
 * app, as a RECEIVE intent to its GCMIntentService (onMessage), and only while the app holds the
 * id it was sent to. Nothing is sent over the network and no broadcast goes out. The state the
 * real class keeps (registration id, "registered on server" flag) lives in local SharedPreferences.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;

public final class GCMRegistrar {

	private static final String PREFS = "com.google.android.gcm";
	private static final String KEY_REG_ID = "regId";
	private static final String KEY_ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	/** The real one throws when the device lacks the GCM framework; here every device passes. */
	public static void checkDevice(Context context) {
	}

	/** The real one checks the manifest's GCM receiver and permissions; none are needed here. */
	public static void checkManifest(Context context) {
	}

	/** GCM answers with the id this app holds, or with a new one when it holds none. */
	public static void register(Context context, String... senderIds) {
		// senderIds are ignored. The real register sends them to GCM, and the id arrives later
		// from the GCM service; it is not made up locally.
		String regId = getRegistrationId(context);
		if (regId.length() == 0) {
			regId = UUID.randomUUID().toString();
		}
		answer(context, GCMBaseIntentService.EXTRA_REGISTRATION_ID, regId);
	}

	/** GCM answers "unregistered" (also when no id is held). */
	public static void unregister(Context context) {
		answer(context, GCMBaseIntentService.EXTRA_UNREGISTERED, context.getPackageName());
	}

	/** The stored registration id, or "" when there is none. */
	public static String getRegistrationId(Context context) {
		// This returns whatever was stored. The real class returns "" and drops the stored id once
		// the app's version code differs from the one it was registered under.
		return prefs(context).getString(KEY_REG_ID, "");
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean(KEY_ON_SERVER, flag).commit();
	}

	/** GCM's server: a push server's message (data) to registrationId; an app not holding that id gets nothing. */
	public static void send(Context context, String registrationId, Bundle data) {
		if (registrationId.equals(getRegistrationId(context))) {
			Intent intent = new Intent(GCMBaseIntentService.INTENT_FROM_GCM_MESSAGE);
			intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
			context.startService(intent.putExtras(data));
		}
	}

	/** The real one unregisters its internal receiver; this stand-in has none. */
	public static synchronized void onDestroy(Context context) {
	}

	/** Called by GCMBaseIntentService when an id arrives. */
	static void setRegistrationId(Context context, String regId) {
		prefs(context).edit().putString(KEY_REG_ID, regId).commit();
	}

	/** Called by GCMBaseIntentService when GCM answers "unregistered"; the id held until then. */
	static String clearRegistrationId(Context context) {
		String old = getRegistrationId(context);
		prefs(context).edit().remove(KEY_REG_ID).commit();
		return old;
	}

	/** GCMBroadcastReceiver's convention: the app's intent service is <package>.GCMIntentService. */
	private static void answer(Context context, String extra, String value) {
		Intent intent = new Intent(GCMBaseIntentService.INTENT_FROM_GCM_REGISTRATION_CALLBACK);
		intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
		intent.putExtra(extra, value);
		context.startService(intent);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
