/*
 * Tracker operations behind the analytics tables: screen views, events with category, action,
 * label and value, custom dimensions, and activity start and stop hooks.
 */
package jp.calvotor.puyo15th.puyosega.puyo15th_analytics;

import android.app.Activity;
import android.content.Context;

public interface IEasyTracker {
    void setContext(Context context);
    void setCustomDimension(int dimension, String value);
    void dispatch();
    void activityStart(Activity activity);
    void activityStop(Activity activity);
    void sendView(String screenName);
    void sendEvent(String categoryId, String actionId, String labelId, Long value);
}
