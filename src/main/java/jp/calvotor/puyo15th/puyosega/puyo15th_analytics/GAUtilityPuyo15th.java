/*
 * Singleton wrapper over the Google Analytics EasyTracker that TrackInfo calls to send screen
 * views and events. setContext must run first; until it stores a tracker, every tracking method
 * silently does nothing. setDebug works independently, because it takes the GoogleAnalytics
 * instance from the context it is given.
 */
package jp.calvotor.puyo15th.puyosega.puyo15th_analytics;

import android.app.Activity;
import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger;
import com.google.analytics.tracking.android.MapBuilder;

public class GAUtilityPuyo15th implements IEasyTracker, IGoogleAnalytics {
    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static final GAUtilityPuyo15th sInstance = new GAUtilityPuyo15th();

    private EasyTracker mEasyTracker;

    public static final GAUtilityPuyo15th getInstance() {
        return sInstance;
    }

    @Override
	public void setContext(Context ctx) {
        mEasyTracker = EasyTracker.getInstance(ctx);
    }

    @Override
	public void activityStart(Activity activity) {
        if(mEasyTracker != null) {
        	mEasyTracker.activityStart(activity);
        }
    }

    @Override
	public void activityStop(Activity activity) {
        if (mEasyTracker != null) {
        	mEasyTracker.activityStop(activity);
        }
    }

    @Override
	public void setCustomDimension(int dimension, String value) {
    	if (mEasyTracker != null) {
    		mEasyTracker.set(Fields.customDimension(dimension), value);
    	}
    }

    @Override
	public void dispatch() {
    }

    @Override
	public void sendView(String screenName) {
        if (mEasyTracker != null) {
        	// Stores the screen name under the "&cd" field on the tracker before sending, so the
        	// app-view hit built next carries it.
        	mEasyTracker.set("&cd", screenName);
        	mEasyTracker.send(MapBuilder.createAppView().build());
        }
    }

    @Override
	public void sendEvent(String categoryId, String actionId, String labelId, Long value) {
        if(mEasyTracker != null) {
        	mEasyTracker.send(MapBuilder.createEvent(categoryId, actionId, labelId, value).build());
        }
    }

    @Override
	public void setDebug(boolean debugMode, Context ctx) {
    	GoogleAnalytics ga = GoogleAnalytics.getInstance(ctx);
    	// Debug mode logs everything; otherwise only warnings and errors are logged.
    	ga.getLogger().setLogLevel(debugMode ? Logger.LogLevel.VERBOSE : Logger.LogLevel.WARNING);
    }
}
