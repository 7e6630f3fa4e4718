/*
 * Handles the push callbacks that GCMBaseIntentService delivers. A new or dropped registration id
 * is passed to the push server through ServerUtilities. Each incoming message becomes one
 * status-bar notification, titled with the app name and carrying the message extra as its text.
 * Tapping the notification fires the package's launch intent and removes the notification. Errors
 * are ignored.
 */
package jp.co.calvotor.puyo15th.google.monthly;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.android.gcm.GCMBaseIntentService;

import jp.co.calvotor.puyopuyo15th.pushnotify_utilities.CommonUtilities;
import jp.co.calvotor.puyopuyo15th.pushnotify_utilities.ServerUtilities;

/**
 * プッシュ通知
 *
 * GCM's answers to GCMRegistrar.register / unregister (first-run question, config page, options)
 * arrive here, on the service's worker thread, and are passed on to the push server. A message
 * from the push server is shown as a status-bar notification with the app's name; tapping it
 * starts the app as its launcher icon does. (The app has no icon: the system's default app icon
 * stands in.)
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
		String appName = context.getString(R.string.app_name);
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification channels exist only from API 26. Creating the same "news" channel on every
		// message is allowed, because a channel that already exists is kept.
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel("news", appName, NotificationManager.IMPORTANCE_DEFAULT));
		}
		// Before API 26 the builder takes no channel id, so the channel is chosen the same way as
		// the channel creation above.
		Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, "news") : new Notification.Builder(context);
		builder.setSmallIcon(android.R.drawable.sym_def_app_icon)
				.setContentTitle(appName)
				.setContentText(intent.getStringExtra(CommonUtilities.EXTRA_MESSAGE))
				.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE))
				.setAutoCancel(true);
		// The id is always 1, so a newer message replaces the one on screen rather than adding a
		// second notification.
		nm.notify(1, builder.build());
	}

	@Override
	protected void onError(Context context, String errorId) {
		// the choice stays as stored; the next register or unregister asks GCM again
	}
}
