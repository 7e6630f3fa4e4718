/*
 * Stand-in for com.google.android.gcm.GCMBaseIntentService (gcm-client, not served by any Maven
 * registry): the base of the app's <package>.GCMIntentService. GCM's answers (here from the
 * GCMRegistrar stand-in) arrive as REGISTRATION intents and are handled on the IntentService's
 * worker thread: "registration_id" stores the id and calls onRegistered; "unregistered" drops the
 * id and calls onUnregistered with the one held until then ("" when none). A message (a RECEIVE
 * intent with the push server's data as extras, sent by GCMRegistrar.send) is passed to onMessage.
 * No error ever arrives, so onError is never called.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	static final String INTENT_FROM_GCM_REGISTRATION_CALLBACK = "com.google.android.c2dm.intent.REGISTRATION";
	static final String INTENT_FROM_GCM_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
	static final String EXTRA_REGISTRATION_ID = "registration_id";
	static final String EXTRA_UNREGISTERED = "unregistered";

	protected GCMBaseIntentService() {
		super("GCMIntentService");
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	@Override
	public final void onHandleIntent(Intent intent) {
		// A message is passed on as it is. The real class first reads its message_type extra and
		// sends deleted-message notices to onDeletedMessages instead of onMessage.
		if (intent != null && INTENT_FROM_GCM_MESSAGE.equals(intent.getAction())) {
			onMessage(getApplicationContext(), intent);
			return;
		}
		if (intent == null || !INTENT_FROM_GCM_REGISTRATION_CALLBACK.equals(intent.getAction())) {
			return;
		}
		Context context = getApplicationContext();
		String regId = intent.getStringExtra(EXTRA_REGISTRATION_ID);
		if (regId != null) {
			GCMRegistrar.setRegistrationId(context, regId);
			onRegistered(context, regId);
		} else if (intent.getStringExtra(EXTRA_UNREGISTERED) != null) {
			onUnregistered(context, GCMRegistrar.clearRegistrationId(context));
		}
	}
}
