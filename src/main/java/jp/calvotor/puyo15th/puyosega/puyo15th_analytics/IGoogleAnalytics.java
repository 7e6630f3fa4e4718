/*
 * Lets callers switch analytics logging between debug and normal levels for a context.
 */
package jp.calvotor.puyo15th.puyosega.puyo15th_analytics;

import android.content.Context;

public interface IGoogleAnalytics {
    void setDebug(boolean isDebug, Context context);
}
