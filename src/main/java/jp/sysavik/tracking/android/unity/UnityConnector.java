package jp.sysavik.tracking.android.unity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;

import java.util.List;

import jp.sysavik.tracking.android.Application;
import jp.sysavik.tracking.android.Rest;
import jp.sysavik.tracking.android.SysaVikConnector;
import jp.sysavik.tracking.android.TrackVirgin;
import jp.sysavik.tracking.android.bland.Service;
import jp.sysavik.tracking.android.code.MetaData;
import jp.sysavik.tracking.android.utils.Logger;
import jp.sysavik.tracking.android.utils.MetaDataProxy;
import jp.sysavik.tracking.android.utils.SysaVikDevice;

/**
 * UnityConnector is a class for connecting to Unity.
 */
public final class UnityConnector {
    private UnityConnector() {
    }

    /**
     * Stores the device identifier type and the hash setting in the metadata.
     * 
     * @param activity Application activities.
     * 
     * @param deviceId Identifier type of device (see jp.sysavik.tracking.android.utils.SysaVikDevice.DeviceId)
     * 
     * @param hash hash or not
     */
    public static void init(Activity activity, String deviceId, String hash) {
        MetaDataProxy.putString(activity, MetaData.deviceId, deviceId);
        // Boolean.valueOf treats null or anything other than "true" (any case) as false, turning
        // hashing off.
        MetaDataProxy.putBoolean(activity, MetaData.hash, Boolean.valueOf(hash));

    }

    /**
     * Tracking activity process.
     * 
     * Opens the browser if needed, then moves back to the screen of the game and sends the track data.
     * 
     * @param activity Application activities
     * 
     * @param accessCode access code stored in the metadata under the key AccessCode.
     * 
     * @param redirectUrl redirect URL.
     */
    public static void track(final Activity activity, String accessCode, String redirectUrl) {
        // The access code is written to metadata before any work because the later calls read it
        // from there, not from the argument.
        MetaDataProxy.putString(activity, MetaData.AccessCode, accessCode);
        Logger.setup(activity);
        try {
            // When the browser is forced open, the track data is sent only after returning to the
            // game screen.
            if (TrackVirgin.isOpenBlowserByFoce(activity)) {
                TrackVirgin tv = new TrackVirgin();
                tv.openBrowserByForce(activity, null);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Delay gives the browser or chooser time to come to the front before
                            // the top task is checked.
                            sleep();
                            backStartPage(activity);
                            Application.generate(activity);
                            Rest rest = new Rest(activity);
                            rest.track();
                        } catch (Exception e) {
                            Logger.error(Service.name.getText() + " Track", "trackのデータ送信が失敗しました", e);
                        }
                    }

                }).start();
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Application app = Application.generate(activity);
                            TrackVirgin tv = new TrackVirgin();
                            // Here the browser may not open; returning to the game only happens
                            // when it did, and tracking is sent either way.
                            boolean isOpen = tv.openBrowser(activity, null, app);

                            if (isOpen) {
                                sleep();
                                // Returning runs on its own thread so that sending track data is
                                // not held up by the chooser wait loop.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        backStartPage(activity);

                                    }
                                }).start();
                            }

                            Rest rest = new Rest(activity);
                            rest.track();
                        } catch (Exception e) {
                            Logger.error(Service.name.getText() + " Track", "アプリ起動に失敗しました", e);
                        }
                    }

                }).start();
            }
        } catch (Exception e) {
            Logger.error(Service.name.getText() + " Track", "アプリ起動に失敗しました", e);
        }
    }

    /**
     * Execute the action result.
     * 
     * @param activity Application activities
     * 
     * @param accessCode access code stored in the metadata under the key AccessCode.
     * 
     * @param eventCode Event code.
     */
    public static void event(Activity activity, String accessCode, String eventCode) {
        event(activity, accessCode, eventCode, null);
    }

    /**
     * Execute the action result.
     * 
     * @param activity Application activities
     * 
     * @param accessCode access code stored in the metadata under the key AccessCode.
     * 
     * @param eventCode Event code.
     * 
     * @param memberId Member Identification.
     */
    public static void event(Activity activity, String accessCode, String eventCode, String memberId) {
        MetaDataProxy.putString(activity, MetaData.AccessCode, accessCode);
        SysaVikConnector.event(activity, eventCode, memberId);
    }

    /**
     * Register the course process.
     * 
     * @param activity Application activities
     * 
     * @param accessCode access code.
     * 
     * @param courseCode Course of identifier.
     * 
     * @param memberId Member Identification.
     */
    public static void addCourse(Activity activity, String accessCode, String courseCode, String memberId) {
        MetaDataProxy.putString(activity, MetaData.AccessCode, accessCode);
        SysaVikConnector.addCourse(activity, courseCode, memberId);
    }

    /**
     * Change the course process.
     * 
     * @param activity Application activities
     * 
     * @param accessCode access code.
     * 
     * @param courseCode Course of identifier.
     * 
     * @param memberId Member Identification.
     */
    public static void changeCourse(Activity activity, String accessCode, String courseCode, String memberId) {
        MetaDataProxy.putString(activity, MetaData.AccessCode, accessCode);
        SysaVikConnector.changeCourse(activity, courseCode, memberId);

    }

    /**
     * Remove the course process.
     * 
     * @param activity Application activities
     * 
     * @param accessCode access code.
     * 
     * @param courseCode Course of identifier.
     * 
     * @param memberId Member Identification.
     */
    public static void removeCourse(Activity activity, String accessCode, String courseCode, String memberId) {
        MetaDataProxy.putString(activity, MetaData.AccessCode, accessCode);
        SysaVikConnector.removeCourse(activity, courseCode, memberId);
    }

    /**
     * Get the URL to register member.
     * 
     * @param activity Application activities
     * 
     * @param accessCode access code stored in the metadata under the key AccessCode.
     * 
     * @return URL of member registered screen.
     */
    public static String getBrowserUrl(Activity activity, String accessCode) {
        MetaDataProxy.putString(activity, MetaData.AccessCode, accessCode);
        return SysaVikConnector.getBrowserUrl(activity, null);
    }

    /**
     * Get the identifier of the device.
     * 
     * @param activity
     * 
     * @return Identifier of device.
     */
    public static String getDeviceId(Activity activity) {
        return SysaVikDevice.getId(activity);
    }

    /**
     * Blocks the calling thread, polling every 700 ms with no upper limit, until the system app
     * chooser is no longer the top activity.
     */
    private static void backStartPage(Activity activity) {

        boolean browserSelected = true;
        // wait until the app chooser is no longer on top
        while (browserSelected) {

            ActivityManager am = (ActivityManager) activity.getSystemService(Activity.ACTIVITY_SERVICE);
            // getRunningTasks(1) returns at most the single top task; an empty list would throw
            // here.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            ComponentName componentInfo = tasks.get(0).topActivity;
            String className = componentInfo.getClassName();

            if ("com.android.internal.app.ResolverActivity".equals(className)) {
                sleep();
            } else {
                browserSelected = false;
                // One more wait after the chooser closes, before the game activity is restarted.
                sleep();
            }
        }

        String returnActivity = null;
        // The Activity metadata entry names the screen to return to; when it is null or empty the
        // Unity player activity is the default.
        if (MetaDataProxy.getString(activity, MetaData.Activity) != null
                && MetaDataProxy.getString(activity, MetaData.Activity).length() > 0) {
            returnActivity = MetaDataProxy.getString(activity, MetaData.Activity);
        } else {
            returnActivity = "com.unity3d.player.UnityPlayerNativeActivity";
        }

        Intent intent = new Intent();
        intent.setClassName(activity.getApplicationContext().getPackageName(), returnActivity);
        // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.getApplicationContext().startActivity(intent);

    }

    private static void sleep() {
        try {

            // 700 ms is the shared wait step for every sleep in this class.
            Thread.sleep(700);
        } catch (InterruptedException e) {
            // On interrupt, the wait simply ends early and the interrupt status is not restored.
            e.printStackTrace();
        }

    }
}
