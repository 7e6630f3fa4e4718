package jp.co.calvotor.puyo15th.google.monthly;

import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;

import jp.co.calvotor.puyopuyo15th.pushnotify_utilities.ServerUtilities;

/**
 * プッシュ通知
 *
 * GCM's answers to GCMRegistrar.register / unregister (first-run question, config page, options)
 * arrive here, on the service's worker thread, and are passed on to the push server.
 */
public class GCMIntentService extends GCMBaseIntentService {

	@Override
	protected void onRegistered(Context context, String registrationId) {
		ServerUtilities.register(context, registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		ServerUtilities.unregister(context, registrationId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		// no message display: nothing in the app shows a received message
	}

	@Override
	protected void onError(Context context, String errorId) {
		// the choice stays as stored; the next register or unregister asks GCM again
	}
}
