/*
 * Forwards the store screens' view and event tracking to the shared GAUtilityPuyo15th singleton.
 * The constructor gives it the activity as context, and start and stop bracket the activity's
 * visible time. Every event goes out with "-" as action and label and a value of 0.
 */
package jp.co.calvotor.puyo15th.google.monthly;

import android.app.Activity;

import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.GAUtilityPuyo15th;

/**
 * アナリティクス送信
 *
 * The store screens' tracking, through the shared GAUtilityPuyo15th. May be called from worker
 * threads.
 */
public class GATracking {

	/** action and label of an event that has none (as TrackInfo sends them) */
	private static final String PARAM_NONE = "-";

	private final Activity mActivity;

	public GATracking(Activity activity) {
		mActivity = activity;
		// Every instance talks to the same singleton, so the most recently built GATracking
		// decides the context it holds.
		GAUtilityPuyo15th.getInstance().setContext(activity);
	}

	public void start() {
		GAUtilityPuyo15th.getInstance().activityStart(mActivity);
	}

	public void stop() {
		GAUtilityPuyo15th.getInstance().activityStop(mActivity);
	}

	public void trackView(String screenName) {
		GAUtilityPuyo15th.getInstance().sendView(screenName);
	}

	public void trackEvent(String eventName) {
		GAUtilityPuyo15th.getInstance().sendEvent(eventName, PARAM_NONE, PARAM_NONE, 0L);
	}

	public void setCustomDimension(int index, String value) {
		GAUtilityPuyo15th.getInstance().setCustomDimension(index, value);
	}
}
