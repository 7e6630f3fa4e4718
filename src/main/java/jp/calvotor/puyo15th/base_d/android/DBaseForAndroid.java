/*
 * Hosts a game on Android by running a dedicated frame-loop thread that feeds key and touch state
 * to an IBaseListener, drives its act and render steps, and paces frames with a Timer. Lifecycle
 * events do not touch the loop directly: onPause and onResume enqueue TaskInfo entries into a
 * small bounded queue whose head is the task being executed. Each task is posted to the Handler
 * and calls createNextTask when it finishes, which starts the next task. Tasks meet the loop
 * through the mThread monitor, which the loop notifies after every frame, and through synchronized
 * flags on the activity. The required order is onCreate, then setBaseListener, then gameStart.
 */
package jp.calvotor.puyo15th.base_d.android;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.example.games.basegameutils.BaseGameActivity;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

import jp.calvotor.puyo15th.base_if.IBase;
import jp.calvotor.puyo15th.base_if.IBaseListener;
import jp.calvotor.puyo15th.base_if.IKeyEventListener;
import jp.calvotor.puyo15th.base_if.IScreenDisplayInfo;
import jp.calvotor.puyo15th.base_if.IScreenInfo;
import jp.calvotor.puyo15th.base_if.ISoundUpdateListener;
import jp.calvotor.puyo15th.base_if.ITouchEventListener;
import jp.calvotor.puyo15th.core_d.android.DialogControlForAndroid;
import jp.calvotor.puyo15th.core_if.IBacklight;
import jp.calvotor.puyo15th.debug.DebugCore;
import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.AnalyticsCommon;
import jp.calvotor.puyo15th.puyosega_if.IMonthlySumCallback;

/**
 * Android向けのゲーム基盤となるActivityの基底クラスです。<br>
 * ゲームスレッドの実行と、一時停止・再開・画面回転のタスク管理を行います。
 */
public abstract class DBaseForAndroid extends BaseGameActivity implements IBase, IScreenInfo, IScreenDisplayInfo,
        Runnable {

    /**
     * One queued lifecycle request: a task id from the TASK_ID_* constants plus a parameter, which
     * only the orientation task uses, to carry a Configuration orientation value.
     */
    private class TaskInfo {

        private int mParam;

        private int mTaskId;

        public TaskInfo(int taskId, int param) {
            mTaskId = taskId;
            mParam = param;
        }

        public int getParam() {
            return mParam;
        }

        public int getTaskId() {
            return mTaskId;
        }
    }

    /**
     * Runs on the Handler's thread. It blocks until the game loop finishes its current frame and
     * notifies mThread, so stop and the surface pause follow that frame instead of overlapping it.
     * It then advances the queue. executeTask has already set mIsPausing, so the loop skips act
     * and render from its next check on.
     */
    private class TaskPause implements Runnable {
        @Override
        public void run() {
            synchronized (mThread) {
                // ゲームスレッドのフレーム処理完了を待機
                try {
                    mThread.wait();
                } catch (final InterruptedException e) {
                }
            }
            mBaseListener.stop();
            mGLSurfaceViewBase.onPause();
            createNextTask();
        }
    }

    /**
     * Runs on the Handler's thread. When a pause is in effect, it restarts the listener, resumes
     * the surface, marks the next frame as resumed and advances the queue. Otherwise no pause is
     * pending, so the whole queue is dropped.
     */
    private class TaskResume implements Runnable {
        @Override
        public void run() {
            mGLSurfaceViewBase.resetWaitDrawFrame(true);
            if (getIsPausing()) {
                mBaseListener.restart();
            }
            mGLSurfaceViewBase.onResume();
            // mIsPaused must be set before mIsPausing is cleared, so the first frame the loop runs
            // again already sees it and discards stale input.
            if (getIsPausing()) {
                mIsPaused = true;
                setIsPausing(false);
                createNextTask();
            } else {
                mQueueRequestTaskId.clear();
            }
        }
    }

    /**
     * Rebuilds the GL view after an orientation change and applies the fullscreen flag chosen for
     * the new orientation. If a pause is in effect, it only advances the queue.
     */
    private class TaskChangeDisplayOrientation implements Runnable {

        /**
         * True only for ORIENTATION_LANDSCAPE; any other Configuration value, including undefined,
         * is handled as portrait.
         */
        private final boolean isLandscape;

        public TaskChangeDisplayOrientation(int configOrientation) {
            isLandscape = (configOrientation == Configuration.ORIENTATION_LANDSCAPE);
        }

        @Override
        public void run() {
            if (getIsPausing()) {
                createNextTask();
            } else {
                // Raised before waiting, so from the next frame on the loop skips act and render
                // while the view is replaced.
                setIsDisplayOrientationChanging(true);
                // The lock on mThread is held while the surface is stopped, which keeps the loop
                // out of its next frame block until the stop is done.
                synchronized (mThread) {
                    // ゲームスレッドのフレーム処理完了を待機
                    try {
                        mThread.wait();
                    } catch (final InterruptedException e) {
                    }
                    mGLSurfaceViewBase.resetWaitDrawFrame(true);

                    mGLSurfaceViewBase.onStopSurfaceCreated();
                }
                // The listener is stopped and restarted around the view replacement;
                // initializeGLSurfaceViewBase disposes the old view and adds a fresh one to the
                // root layout.
                mBaseListener.stop();
                mBaseListener.restart();

                initializeGLSurfaceViewBase();

                // Cleared only after the new view exists. The loop also checks isSurfaceCreated on
                // the new view before it runs a frame.
                setIsDisplayOrientationChanging(false);
                if (isLandscape) {
                    if (mIsFullScreenLandscape) {
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    } else {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                } else {
                    if (mIsFullScreenPortrait) {
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    } else {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                }
                createNextTask();
            }
        }
    }

    /**
     * Blocks the Handler's thread on mTaskInitialize until the startup task sets the initialized
     * flag and calls notifyAll on itself, which is the same object. The while loop rechecks the
     * flag, so it does not wait at all if initialization already finished, and a wakeup that
     * arrives early does not end the wait.
     */
    private class TaskWaitInitialize implements Runnable {
        @Override
        public void run() {
            synchronized (mTaskInitialize) {
                while (!getIsInitialized()) {
                    try {
                        mTaskInitialize.wait();
                    } catch (final InterruptedException e) {
                    }
                }
            }
            createNextTask();
        }
    }

    /**
     * Performs startup off the UI thread behind a non-cancelable spinner dialog. It initializes
     * the base listener and the key event listener, starts the game thread, then marks the
     * activity initialized and wakes TaskWaitInitialize.
     */
    private class AsyncTaskInitialize extends AsyncTask<Integer, Integer, Integer> {

        private final DBaseForAndroid mBase;

        private ProgressDialog mProgressDialog;

        public AsyncTaskInitialize(final DBaseForAndroid base) {
            mBase = base;
        }

        @Override
        protected Integer doInBackground(final Integer... params) {
            mBase.mBaseListener.initialize();
            mBase.mKeyCore.getKeyEventListener().initialize();
            // The null check runs under the activity's lock, and mThread is assigned nowhere else,
            // so only one game thread is created. mNeedExit is reset before start so the new loop
            // does not exit at once.
            synchronized (mBase) {
                if (mBase.mThread == null) {
                    mBase.mThread = new Thread(mBase);
                    mBase.mNeedExit = false;
                    mBase.mThread.start();
                }
            }
            // The flag is set before notifyAll, so a waiter woken here sees it true.
            mBase.setIsInitialized(true);

            // Notifies the AsyncTask's own monitor, which TaskWaitInitialize waits on through
            // mTaskInitialize.
            synchronized (this) {
                notifyAll();
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Integer result) {
            mProgressDialog.dismiss();

        }

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mBase);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setMessage("Now Loading...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
    }

    /**
     * Task ids stored in TaskInfo and dispatched by requestTask and executeTask.
     */
    private static final int TASK_ID_CHANGEDISPLAYORIENTATION = 3;

    private static final int TASK_ID_PAUSE = 1;

    private static final int TASK_ID_RESUME = 2;

    private static final int TASK_ID_WAITINITIALIZE = 0;

    /**
     * Bound on pending lifecycle tasks. offer returns false and drops the task when five are
     * already queued.
     */
    private static final int QUEUE_CAPACITY = 5;

    /**
     * Created while the activity is constructed, so posted tasks run on that thread's looper,
     * which for an Android activity is the main thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Filled from PackageInfo in onCreate; they stay 0 and empty when the package lookup fails.
     */
    private int mVerCode;

    private String mVerName;

    private IMonthlySumCallback mMonthlySumCallback;
    
    public static boolean isChangePushStatus=false;

    /**
     * The sign-in callbacks from BaseGameActivity take no action here.
     */
    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {
    }

    private PeakMeter mPeakMeter = null;

    private FrameLayout mFrameLayoutViewRoot;

    /**
     * Handed out by getHandleMessageReceiver; its onReceive takes no action.
     */
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {

        }
    };

    /**
     * Receives initialize from the startup task, act and render from the game loop, and stop and
     * restart from the lifecycle tasks. It must be set before gameStart.
     */
    IBaseListener mBaseListener;

    private IBacklight mBacklight;

    private KeyCore mKeyCore;

    private KeyManagerForAndroid mKeyManagerForAndroid;

    private TouchCore mTouchCore;

    /**
     * Target interval between frames in milliseconds, and the cap on any single sleep; run
     * compares it with System.currentTimeMillis differences.
     */
    private int mFrameWait = 60;

    /**
     * Shortest sleep the loop takes, in milliseconds, even when a frame has run late.
     */
    private int mMinimumFrameSleepTime = 10;

    /**
     * The game loop thread, also used as the monitor for the frame-end handshake: the loop
     * notifies it after each frame, and the pause and orientation tasks wait on it.
     */
    private Thread mThread;

    /**
     * Read at the top of each loop iteration; set by onDestroy.
     */
    private boolean mNeedExit;

    /**
     * One Timer shared by all frames. Each frame schedules a task on it that clears mNeedFrameWait
     * after the computed delay.
     */
    private Timer mFrameWaitTimer = new Timer();

    /**
     * True while the loop sleeps between frames; it is changed only through setNeedFrameWait,
     * under the activity's monitor.
     */
    private boolean mNeedFrameWait;

    private final int mBaseTextureWidth;

    private final int mBaseTextureHeight;

    private final boolean mIsUseMc;
    private final boolean mIsStereo;
    private final boolean mIsUsePsbuf;

    /**
     * Logical screen size, center and base color from initializeScreenInfo. The constructor stores
     * zero sizes and color -1 so the getters can detect that real values were never supplied.
     */
    private int mScreenWidth;

    private int mScreenHeight;

    private int mScreenCenterX;

    private int mScreenCenterY;

    private int mScreenBaseColor;

    /**
     * Fullscreen choice per orientation, applied to the window after an orientation change.
     */
    private boolean mIsFullScreenLandscape;

    private boolean mIsFullScreenPortrait;

    /**
     * Requested ratios, returned by getRequestedScreenRatio only while mIsExpandScreen is true.
     */
    private float mRequestedScreenRatioLandscape;

    private float mRequestedScreenRatioPortrait;

    private boolean mIsExpandScreen;

    private ISoundUpdateListener mSoundUpdateListener;

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * True from the moment a pause task is executed until TaskResume completes. While it is true,
     * the loop skips act and render, and orientation tasks do nothing.
     */
    private boolean mIsPausing;

    private boolean mIsDisplayOrientationChanging;

    /**
     * Set by the startup task; a pause requested before it becomes true is queued behind a wait
     * for it.
     */
    private boolean mIsInitialized;

    /**
     * One-shot flag: TaskResume sets it, and the next processEventParam consumes it to clear stale
     * input.
     */
    private boolean mIsPaused;

    /**
     * Pending lifecycle tasks. The head is the task being executed; it stays queued until that
     * task calls createNextTask, which removes it and starts the next one.
     */
    private LinkedBlockingQueue<TaskInfo> mQueueRequestTaskId;

    /**
     * Also the monitor TaskWaitInitialize waits on.
     */
    private AsyncTaskInitialize mTaskInitialize;

    /**
     * Null until gameStart. The device-screen getters, getGlGraphics2D and getGlTextureLoader
     * dereference it, so they work only after that.
     */
    private GLSurfaceViewBase mGLSurfaceViewBase;

    /**
     * Gates lifecycle tasks: onPause and onResume enqueue nothing before gameStart.
     */
    private boolean mIsGameStart;

    /**
     * コンストラクタ。
     * 
     * @param baseTextureWidth ベーステクスチャの幅
     * @param baseTextureHeight ベーステクスチャの高さ
     * @param isUseMc MCを使用するか
     * @param isStereo ステレオを使用するか
     * @param isUsePsbuf PSBUFを使用するか
     */
    public DBaseForAndroid(final int baseTextureWidth, final int baseTextureHeight, final boolean isUseMc,
            final boolean isStereo, final boolean isUsePsbuf) {
        // Input handlers, the task queue and placeholder screen info are created here. The view
        // hierarchy is built later, in onCreate and gameStart.
        setIsPausing(false);
        mIsPaused = false;

        setIsInitialized(false);

        // アプリ側の管理するベーステクスチャサイズの設定
        mBaseTextureWidth = baseTextureWidth;
        mBaseTextureHeight = baseTextureHeight;
        mIsUseMc = isUseMc;
        mIsStereo = isStereo;
        mIsUsePsbuf = isUsePsbuf;

        // キー処理の初期化
        mKeyCore = new KeyCore();
        mKeyManagerForAndroid = new KeyManagerForAndroid();
        mTouchCore = new TouchCore(this);

        // スクリーン情報の初期化
        initializeScreenInfo(0, 0, -1);

        // コールバックの初期化
        mMonthlySumCallback = null;

        mQueueRequestTaskId = new LinkedBlockingQueue<TaskInfo>(QUEUE_CAPACITY);

        mPeakMeter = null;

        mIsGameStart = false;

        mGLSurfaceViewBase = null;

        mSoundUpdateListener = null;
        
        DialogControlForAndroid.createInstance(this);
    }

    /**
     * Throws NullPointerException with the given name as its message when reference is null;
     * otherwise it has no effect.
     */
    protected void checkNotNull(final Object reference, final String name) {
        if (reference == null) {
            throw new NullPointerException(name);
        }
    }

    @Override
    public void displayErrorDialog(final String pTitle, final String pMessage) {
    }

    public void drawOnDrawFrameHook() {
    }

    protected BroadcastReceiver getHandleMessageReceiver() {
        return mHandleMessageReceiver;
    }

    /**
     * These flag accessors share the activity's monitor with setNeedFrameWait, processEventParam,
     * requestTask and createNextTask, so the game thread, the Handler thread and the Timer thread
     * read consistent values.
     */
    private synchronized boolean getIsDisplayOrientationChanging() {
        return mIsDisplayOrientationChanging;
    }

    private synchronized boolean getIsPausing() {
        return mIsPausing;
    }

    public GLGraphics2D getGlGraphics2D() {
        return mGLSurfaceViewBase.getGlGraphics2D();
    }

    public GLTextureLoader getGlTextureLoader() {
        return mGLSurfaceViewBase.getGlTextureLoader();
    }

    /**
     * Returns the GL view as the drawing target, which is null before gameStart; getFrameBuffer
     * below returns that view's GLGraphics2D.
     */
    @Override
    public Object getCanvas() {
        return mGLSurfaceViewBase;
    }

    @Override
    public Object getFrameBuffer() {
        return getGlGraphics2D();
    }

    /*
     * (non-Javadoc)
     * 
     * @see jp.calvotor.puyo15th.base_if.IBase#getKeyData()
     */
    @Override
    public int getKeyData() {
        return mKeyCore.getKeyData();
    }

    /*
     * (non-Javadoc)
     * 
     * @see jp.calvotor.puyo15th.base_if.IBase#getKeyPush()
     */
    @Override
    public int getKeyPush() {
        return mKeyCore.getKeyPushed();
    }

    /*
     * (non-Javadoc)
     * 
     * @see jp.calvotor.puyo15th.base_if.IBase#getKeyRepeat()
     */
    @Override
    public int getKeyRepeat() {
        return mKeyCore.getKeyRepeat();
    }

    /**
     * Touch counterparts of the three key queries, served by TouchCore with the same split into
     * held, pushed and repeat states.
     */
    @Override
    public int getKeyDataTouch() {
        return mTouchCore.getKeyData();
    }

    @Override
    public int getKeyPushTouch() {
        return mTouchCore.getKeyPushed();
    }

    @Override
    public int getKeyRepeatTouch() {
        return mTouchCore.getKeyRepeat();
    }

    public KeyCore getKeyCore() {
        return mKeyCore;
    }
    
    public KeyManagerForAndroid getKeyManagerForAndroid() { 
        return mKeyManagerForAndroid; 
    }

    @Override
    public TouchCore getTouchCore() {
        return mTouchCore;
    }

    /**
     * Only the landscape and portrait ActivityInfo constants are accepted. Any other value, such
     * as a sensor or unspecified orientation, throws IllegalArgumentException.
     */
    @Override
    public boolean getIsFullScreen(final int screenOrientation) throws IllegalArgumentException {
        boolean ret = false;
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            ret = mIsFullScreenLandscape;
        } else if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            ret = mIsFullScreenPortrait;
        } else {
            throw new IllegalArgumentException(
                    "screenOrientation set only ActivityInfo#SCREEN_ORIENTATION_LANDSCAPE or ActivityInfo#SCREEN_ORIENTATION_PORTRAIT");
        }
        return ret;
    }

    @Override
    public boolean getIsExpandScreen() {
        return mIsExpandScreen;
    }

    /**
     * Returns 1.0 while expansion is off, whatever ratio is stored. For example, a stored
     * landscape ratio of 1.5 is returned only after setIsExpandScreen(true). An invalid
     * orientation throws even while expansion is off.
     */
    @Override
    public float getRequestedScreenRatio(final int screenOrientation) throws IllegalArgumentException {
        float ret = 1.0f;
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (mIsExpandScreen) {
                ret = mRequestedScreenRatioLandscape;
            }
        } else if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            if (mIsExpandScreen) {
                ret = mRequestedScreenRatioPortrait;
            }
        } else {
            throw new IllegalArgumentException(
                    "screenOrientation set only ActivityInfo#SCREEN_ORIENTATION_LANDSCAPE or ActivityInfo#SCREEN_ORIENTATION_PORTRAIT");
        }
        return ret;
    }

    /**
     * Queries PackageManager on each call instead of using mVerName cached in onCreate; when the
     * lookup fails, only the prefix is returned.
     */
    @Override
    public String getVersion() {
        return "Ver." + getVersionName();
    }

    @Override
    public int getVerCode() {
        return mVerCode;
    }

    @Override
    public String getVerName() {
        return mVerName;
    }

    /**
     * Gives -1 when the package cannot be found.
     */
    private int getVersionCode() {
        int result = -1;
        try {
            final PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            result = packageInfo.versionCode;
        } catch (final PackageManager.NameNotFoundException e) {
        }
        return result;
    }

    private String getVersionName() {
        String result = "";
        try {
            final PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            result = packageInfo.versionName;
        } catch (final PackageManager.NameNotFoundException e) {
        }
        return result;
    }

    final int getBaseTextureWidth() {
        return mBaseTextureWidth;
    }

    final int getBaseTextureHeight() {
        return mBaseTextureHeight;
    }

    /**
     * Each center is half the size, rounded down by the shift: 480 by 854 gives 240 and 427. The
     * getters treat zero or less as uninitialized, so a width of 1, whose center is 0, makes
     * getScreenCenterX throw.
     */
    @Override
    public void initializeScreenInfo(final int screenWidth, final int screenHeight, final int baseColor) {
        mScreenWidth = screenWidth;
        mScreenHeight = screenHeight;
        mScreenCenterX = mScreenWidth >> 1;
        mScreenCenterY = mScreenHeight >> 1;
        mScreenBaseColor = baseColor;
    }

    /**
     * The uninitialized state is reported as NullPointerException, as the throws clause declares.
     */
    @Override
    public int getScreenCenterX() throws NullPointerException {
        if (mScreenCenterX <= 0) {
            throw new NullPointerException(
                    "Screen info has not initialized yet. You need call "
                            + "IScreenInfo#initializeScreenInfo(int,int,int), before this method!");
        }
        return mScreenCenterX;
    }

    @Override
    public int getScreenCenterY() throws NullPointerException {
        if (mScreenCenterY <= 0) {
            throw new NullPointerException(
                    "Screen info has not initialized yet. You need call "
                            + "IScreenInfo#initializeScreenInfo(int,int,int), before this method!");
        }
        return mScreenCenterY;
    }

    @Override
    public int getScreenHeight() throws NullPointerException {
        if (mScreenHeight <= 0) {
            throw new NullPointerException(
                    "Screen info has not initialized yet. You need call "
                            + "IScreenInfo#initializeScreenInfo(int,int,int), before this method!");
        }
        return mScreenHeight;
    }

    @Override
    public int getScreenWidth() throws NullPointerException {
        if (mScreenWidth <= 0) {
            throw new NullPointerException(
                    "Screen info has not initialized yet. You need call "
                            + "IScreenInfo#initializeScreenInfo(int,int,int), before this method!");
        }
        return mScreenWidth;
    }

    /**
     * Only a negative value counts as uninitialized, so 0 is accepted; the constructor's -1 makes
     * this throw until initializeScreenInfo runs.
     */
    @Override
    public int getScreenBaseColor() {
        if (mScreenBaseColor < 0) {
            throw new NullPointerException(
                    "Screen info has not initialized yet. You need call "
                            + "IScreenInfo#initializeScreenInfo(int,int,int), before this method!");
        }
        return mScreenBaseColor;
    }

    /**
     * Device pixel sizes come from the GL view's GLGraphics2D, not from initializeScreenInfo. The
     * center is half rounded down, so 1080 gives 540. These fail before gameStart because the view
     * is still null.
     */
    @Override
    public int getDeviceScreenCenterY() {
        final int h = mGLSurfaceViewBase.getGlGraphics2D().getDevicePxHeight();
        return h >> 1;
    }

    @Override
    public int getDeviceScreenCenterX() {
        final int w = mGLSurfaceViewBase.getGlGraphics2D().getDevicePxWidth();
        return w >> 1;
    }

    @Override
    public int getDeviceScreenWidth() {
        final int w = mGLSurfaceViewBase.getGlGraphics2D().getDevicePxWidth();
        return w;
    }

    @Override
    public int getDeviceScreenHeight() {
        final int h = mGLSurfaceViewBase.getGlGraphics2D().getDevicePxHeight();
        return h;
    }

    /**
     * finish is requested only if the activity is not already finishing, so a repeated exit does
     * nothing.
     */
    @Override
    public void exit() {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Soft keys are not supported here: this returns 0, the soft-key setters do nothing, and
     * getCurrentSoftKeyLabel returns null.
     */
    @Override
    public int getSoftKeyData() {
        return 0;
    }

    /**
     * Both ratios are validated before anything is stored, so a negative ratio leaves every
     * earlier setting unchanged; zero is allowed.
     */
    @Override
    public void initializeScreenDisplayInfo(final boolean isFullScreenLandscape, final boolean isFullScreenPortrait,
            final float requestedScreenRatioLandscape, final float requestedScreenRatioPortrait,
            final boolean isExpandScreen) throws IllegalArgumentException {
        if (requestedScreenRatioLandscape < 0f || requestedScreenRatioPortrait < 0f) {
            throw new IllegalArgumentException("requestedScreenRatio* should be more equal 0.");
        }

        mIsFullScreenLandscape = isFullScreenLandscape;
        mIsFullScreenPortrait = isFullScreenPortrait;
        mRequestedScreenRatioLandscape = requestedScreenRatioLandscape;
        mRequestedScreenRatioPortrait = requestedScreenRatioPortrait;
        mIsExpandScreen = isExpandScreen;
    }

    /**
     * Empty hooks that subclasses may override.
     */
    public void preOnDrawFrameHook() {
    }

    public void postOnDrawFrameHook() {
    }

    @Override
    public void postRenderHook() {
    }

    @Override
    public void preRenderHook() {
    }

    @Override
    public void postActHook() {
    }

    @Override
    public void preActHook() {
    }

    /**
     * Dumps selected Configuration fields through DebugCore, one per line, or a single line when
     * config is null.
     */
    private void debugPrintPrevConfiguration(final String tag, final Configuration config) {
        if (config == null) {
            DebugCore.PRINT(tag, "    config is NULL!");
        } else {
            DebugCore.PRINT(tag, "    config.fontScale         =" + config.fontScale);
            DebugCore.PRINT(tag, "    config.hardKeyboardHidden=" + config.hardKeyboardHidden);
            DebugCore.PRINT(tag, "    config.keyboard          =" + config.keyboard);
            DebugCore.PRINT(tag, "    config.mcc               =" + config.mcc);
            DebugCore.PRINT(tag, "    config.mnc               =" + config.mnc);
            DebugCore.PRINT(tag, "    config.navigation        =" + config.navigation);
            DebugCore.PRINT(tag, "    config.navigationHidden  =" + config.navigationHidden);
            DebugCore.PRINT(tag, "    config.orientation       =" + config.orientation);
            DebugCore.PRINT(tag, "    config.screenLayout      =" + config.screenLayout);
            DebugCore.PRINT(tag, "    config.touchscreen       =" + config.touchscreen);
            DebugCore.PRINT(tag, "    config.toString()=" + config.toString());
        }
    }

    /**
     * Both values are in milliseconds; the loop reads them when it computes each frame's sleep.
     */
    @Override
    public void setFrameWait(final int iFrameWait, final int iMinimumFrameWait) {
        mFrameWait = iFrameWait;
        mMinimumFrameSleepTime = iMinimumFrameWait;
    }

    @Override
    public void setIsFullScreen(final int screenOrientation, final boolean isFullScreen)
            throws IllegalArgumentException {
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mIsFullScreenLandscape = isFullScreen;
        } else if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mIsFullScreenPortrait = isFullScreen;
        } else {
            throw new IllegalArgumentException(
                    "screenOrientation set only ActivityInfo#SCREEN_ORIENTATION_LANDSCAPE or ActivityInfo#SCREEN_ORIENTATION_PORTRAIT");
        }
    }

    @Override
    public void setIsExpandScreen(final boolean isExpandScreen) {
        mIsExpandScreen = isExpandScreen;
    }

    @Override
    public void setKeyEventListener(final IKeyEventListener keyEventListener) {
        mKeyCore.setKeyEventListener(keyEventListener);
    }

    @Override
    public void setTouchEventListener(final ITouchEventListener touchEventListener) {
        mTouchCore.setTouchEventListener(touchEventListener);
    }

    /**
     * キーリピートを発動させるフレーム数（初回）と、繰り返し間隔を指定してください。
     */
    @Override
    public void setKeyRepeatValue(final int repeatStartFrame, final int repeatFrame) {
        // The same timing goes to the key core, the key manager and touch input, so all three
        // repeat in step.
        mKeyCore.setKeyRepeatValue(repeatStartFrame, repeatFrame);
        mKeyManagerForAndroid.setKeyRepeatValue(repeatStartFrame, repeatFrame);
        mTouchCore.setKeyRepeatValue(repeatStartFrame, repeatFrame);
    }

    @Override
    public void setNextSoftKeyLabel(final int iLabelId, final String pLabelText) {
    }

    @Override
    public String getCurrentSoftKeyLabel(final int iLabelId) {
        return null;
    }

    /**
     * The ratio check comes first, so a negative ratio throws even for a valid orientation.
     */
    @Override
    public void setRequestedScreenRatio(final int screenOrientation, final float requestedScreenRatio)
            throws IllegalArgumentException {
        if (requestedScreenRatio < 0f) {
            throw new IllegalArgumentException("requestedScreenRatio* should be more equal 0.");
        }
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mRequestedScreenRatioLandscape = requestedScreenRatio;
        } else if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mRequestedScreenRatioPortrait = requestedScreenRatio;
        } else {
            throw new IllegalArgumentException(
                    "screenOrientation set only ActivityInfo#SCREEN_ORIENTATION_LANDSCAPE or ActivityInfo#SCREEN_ORIENTATION_PORTRAIT");
        }
    }

    /**
     * Requests the orientation unless the current Configuration already matches it; with
     * isIgnoredCurrentOrientation true, the request is always made. For example, portrait
     * requested while the configuration is portrait is skipped, but portrait requested while it is
     * landscape is applied.
     */
    @Override
    public void setScreenOrientation(final int screenOrientation, final boolean isIgnoredCurrentOrientation)
            throws IllegalArgumentException {
        if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                && screenOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            throw new IllegalArgumentException(
                    "screenOrientation set only ActivityInfo#SCREEN_ORIENTATION_LANDSCAPE or ActivityInfo#SCREEN_ORIENTATION_PORTRAIT");
        }

        final Configuration config = getResources().getConfiguration();

        if (isIgnoredCurrentOrientation
                || (!(config.orientation == Configuration.ORIENTATION_PORTRAIT && screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) && !(config.orientation == Configuration.ORIENTATION_LANDSCAPE && screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE))) {
            setRequestedOrientation(screenOrientation);
        }
    }

    @Override
    public void setSoftKeyData(final int iSoftKey) {
    }

    /**
     * Replaces the whole content view, including the FrameLayout root set in onCreate, with the GL
     * view.
     */
    public void setGLSurfaceViewBase() {
        setContentView(mGLSurfaceViewBase);

        // フォーカスを要求する
        mGLSurfaceViewBase.requestFocus();
    }

    /**
     * Requires onCreate to have built the root layout and setBaseListener to have been called. The
     * field is nulled first, so initializeGLSurfaceViewBase creates a new view rather than
     * disposing an earlier one. Once mIsGameStart is set, a pause that arrives before
     * initialization ends is queued behind a wait task.
     */
    public void gameStart() {
        mGLSurfaceViewBase = null;
        initializeGLSurfaceViewBase();

        // Asyncタスク
        mTaskInitialize = new AsyncTaskInitialize(this);
        mTaskInitialize.execute();

        // ゲーム開始済みフラグ
        mIsGameStart = true;
    }

    /**
     * Disposes and detaches any existing GL view before adding the new one, so the root holds one
     * GL view at a time, next to any web views from addWebView.
     */
    private void initializeGLSurfaceViewBase() {
        if (mGLSurfaceViewBase != null) {
            mGLSurfaceViewBase.dispose();
            mFrameLayoutViewRoot.removeView(mGLSurfaceViewBase);
        }
        mGLSurfaceViewBase = new GLSurfaceViewBase(this);
        mFrameLayoutViewRoot.addView(mGLSurfaceViewBase);

        // フォーカスを要求する
        mGLSurfaceViewBase.requestFocus();
    }

    /**
     * requestWindowFeature has to come before any content is set, which is why it runs first. The
     * root FrameLayout created here is where gameStart and the orientation task place the GL view.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // タイトルバーを非表示にする
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        // 通話中は、強制バックグラウンドへ移動させる
        // getCallState - 状態
        // ・電話の待機中　-- CALL_STATE_IDLE
        // ・着信してきた状態 -- CALL_STATE_RINGING
        // ・電話している状態 -- CALL_STATE_OFFHOOK
        final TelephonyManager tMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        final int callState = tMgr.getCallState();
        // Any state other than idle, whether ringing or off-hook, sends the task to the background
        // at launch.
        if (callState != TelephonyManager.CALL_STATE_IDLE) {
            moveTaskToBack(true);
        }

        // The defaults stay in place if the package lookup fails.
        mVerCode = 0;
        mVerName = "";
        final PackageManager packageManager = getPackageManager();
        try {
            final PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
            mVerCode = packageInfo.versionCode;
            mVerName = packageInfo.versionName;
        } catch (final PackageManager.NameNotFoundException ex) {
        }

        // 画面を常に点灯する
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 音量ボタンでBGM操作を可能にする
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // 全画面表示設定
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Viewを内包するViewGroupの設定。
        mFrameLayoutViewRoot = new FrameLayout(getApplicationContext());

        setContentView(mFrameLayoutViewRoot);

        // google analytics
        AnalyticsCommon.getInstance().setContext(this);
    }

    /**
     * If initialization is still running, a wait task is queued ahead of the pause, so the pause
     * runs only after initialization completes. Before gameStart nothing is queued; the
     * monthly-sum callback and the dialog control get onPause either way.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (mIsGameStart) {
            if (!getIsInitialized()) {
                // 初期化完了を待つ
                requestTask(TASK_ID_WAITINITIALIZE, 0);
            }
            requestTask(TASK_ID_PAUSE, 0);
        }

        if (mMonthlySumCallback != null) {
            mMonthlySumCallback.onPause();
        }
        
        DialogControlForAndroid d = DialogControlForAndroid.getInstance();
        if( d != null ){
          d.onPause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStart() {
        super.onStart();

        AnalyticsCommon.getInstance().activityStart(this);
    }

    /**
     * A resume that arrives while no pause is in effect empties the queue in addResumeTask, which
     * also drops a pause that was queued but not yet executed.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (mIsGameStart) {
            requestTask(TASK_ID_RESUME, 0);
        }

        if (mMonthlySumCallback != null) {
            mMonthlySumCallback.onResume();
        }
        DialogControlForAndroid d = DialogControlForAndroid.getInstance();
        if( d != null ){
          d.onResume();
        }
        
        // The argument is 1000/30, about 33.3, the number of milliseconds in one thirtieth of a
        // second.
        FrameSkip.init(1000 / 30f);
    }

    @Override
    public void onStop() {
        super.onStop();
        // google analytics
        AnalyticsCommon.getInstance().activityStop(this);
    }

    /**
     * Setting mNeedExit ends the game loop the next time it checks the flag, at the top of an
     * iteration.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        mNeedExit = true;
        if (mSoundUpdateListener != null) {
            mSoundUpdateListener.onDestroy();
        }

        FrameSkip.clearData();
        
        System.gc();
    }

    /**
     * Called by the game thread each frame under the activity's monitor. It reads and clears the
     * one-shot mIsPaused; when that was set, real key and touch input gathered during the pause is
     * discarded and the backlight action is reapplied. It then advances key and touch state for
     * this frame. The result, passed to act, is true for the first frame after a resume, or when
     * the monthly-sum callback's actConnectAuth, or else its actResumeMonthlySum, returns true.
     */
    private synchronized boolean processEventParam() {
        boolean isPause = mIsPaused;
        mIsPaused = false;

        if (isPause) {
            mKeyCore.clearRealKeyData();
            mKeyManagerForAndroid.clearKeyDataReal();
            mTouchCore.clearAllTouchPointData();

            if (mBacklight != null) {
                mBacklight.setAction(mBacklight.getAction());
            }
        }

        updateKeyInfo();
        updateTouchInfo();

        if (mMonthlySumCallback != null) {
            if (mMonthlySumCallback.actConnectAuth()) {
                isPause = true;
            } else if (mMonthlySumCallback.actResumeMonthlySum()) {
                isPause = true;
            }
        }
        return isPause;
    }

    private void updateKeyInfo() {
        mKeyCore.updateFrame();
        mKeyManagerForAndroid.update();
    }

    private void updateTouchInfo() {
        mTouchCore.updateFrame();
    }

    /**
     * Delegates to the GL view, so it can be used only after gameStart.
     */
    @Override
    public void waitDrawFrame() {

        mGLSurfaceViewBase.waitDrawFrame();
    }

    /**
     * ゲームスレッドのメインループ。<br>
     * 終了要求があるまで、フレーム毎に更新・描画を行い、フレーム間隔分待機します。
     */
    @Override
    public void run() {
        // The frame loop runs until onDestroy sets mNeedExit. Any Throwable thrown inside it is
        // rethrown as an uncaught exception, so the failure is reported instead of hidden.
        try {
            // lNextTime holds the time the current sleep should end; -1 marks that it must be
            // recomputed from the wake time. It starts at now, so the first frame always ends past
            // its target and takes the minimum sleep.
            long lNextTime = System.currentTimeMillis();

            // 描画待ちをリセットしておく
            mGLSurfaceViewBase.resetWaitDrawFrame(false);

            while (!mNeedExit) {
                FrameSkip.startTime();
                // The frame body runs under mThread, so tasks waiting on it resume only between
                // frames, after the notifyAll below.
                synchronized( mThread ) {
                    if( mGLSurfaceViewBase != null ) {
                        // A frame is skipped while there is no surface, a pause is in effect or
                        // the view is being rebuilt, but the notifyAll still runs, so waiting
                        // tasks still get their notification.
                        if (mGLSurfaceViewBase.isSurfaceCreated() && !getIsPausing() && !getIsDisplayOrientationChanging()) {
                            // 取得したキー、タッチ情報をコア側に反映する
                            final boolean isPaused = processEventParam();

                            mBaseListener.act(isPaused);
                            mBaseListener.render(false);
                            // render runs on every active frame; only requestRender is left out
                            // when FrameSkip reports a skip.
                            if( FrameSkip.IsSkip() == false) {
                                // 描画確定
                                mGLSurfaceViewBase.requestRender();
                            }
                        }
                    }
                    // フレーム処理の完了を待機中のタスクへ通知する
                    mThread.notifyAll();
                }

                // 次フレームまでの待機時間を計算する
                setNeedFrameWait(true);
                // With mFrameWait 60 and minimum 10: if the target is 55 ms away when the frame
                // ends, the loop sleeps 55 ms and moves the target 60 ms later. If it is 10 ms or
                // less away, or already past, it sleeps 10 ms and the target is recomputed as 60
                // ms after waking. A gap above 60 ms, as after the clock moves back, is capped at
                // 60 and the target restarts from now.
                long lDeltaTime = lNextTime - System.currentTimeMillis();
                if (lDeltaTime > mMinimumFrameSleepTime) {
                    if (lDeltaTime > mFrameWait) {
                        lDeltaTime = mFrameWait;
                        lNextTime = System.currentTimeMillis() + mFrameWait;
                    } else {
                        lNextTime = lNextTime + mFrameWait;
                    }
                } else {
                    lDeltaTime = mMinimumFrameSleepTime;
                    lNextTime = -1;
                }
                // The flag was raised before scheduling, so even a timer that fires at once clears
                // it afterwards, and the wait below cannot miss the wakeup.
                mFrameWaitTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        setNeedFrameWait(false);
                    }
                }, lDeltaTime);

                // Waits on the activity's monitor, which setNeedFrameWait notifies when the timer
                // clears the flag; the while loop absorbs interrupts and early wakeups.
                synchronized (this) {
                    while (mNeedFrameWait) {
                        try {
                            wait();
                        } catch (final InterruptedException e) {
                        }
                    }
                }
                // The -1 marker from the overrun branch: the next target is measured from the
                // actual wake time.
                if (lNextTime < 0) {
                    lNextTime = System.currentTimeMillis() + mFrameWait;
                }
                FrameSkip.endTime();
            }
        } catch (final Throwable exception) {
            throw new RuntimeException(exception);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see jp.calvotor.puyo15th.base_if.IBase#setBacklight(jp.calvotor.puyo15th.core_if.IBacklight)
     */
    @Override
    public void setBacklight(final IBacklight pBacklight) {
        mBacklight = pBacklight;
    }

    /*
     * (non-Javadoc)
     * 
     * @see jp.calvotor.puyo15th.base_if.IBase#setBaseListener(jp.calvotor.puyo15th.base_if.IBaseListener)
     */
    @Override
    public void setBaseListener(final IBaseListener pBaseListener) {
        mBaseListener = pBaseListener;
    }

    @Override
    public void setSoundUpdateListener(final ISoundUpdateListener pSoundUpdateListener) {
        mSoundUpdateListener = pSoundUpdateListener;
    }

    private synchronized void setIsPausing(boolean isPausing) {
        mIsPausing = isPausing;
    }
    
    private synchronized void setIsInitialized(boolean isInitialized) {
        mIsInitialized = isInitialized;
    }

    synchronized boolean getIsInitialized() {
        return mIsInitialized;
    }

    private synchronized void setIsDisplayOrientationChanging(boolean isDisplayOrientationChanging) {
        mIsDisplayOrientationChanging = isDisplayOrientationChanging;
    }

    /**
     * Entry point for lifecycle requests. It is synchronized on the activity, so queue edits do
     * not interleave with createNextTask. Unknown ids are ignored.
     */
    private synchronized void requestTask(int taskId, int param) {
        switch (taskId) {
        case TASK_ID_WAITINITIALIZE:
            addWaitInitializeTask();
            break;
        case TASK_ID_PAUSE:
            addPauseTask();
            break;
        case TASK_ID_RESUME:
            addResumeTask();
            break;
        case TASK_ID_CHANGEDISPLAYORIENTATION:
            addChangeDisplayOrientationTask(param);
            break;
        default:
            break;
        }
    }

    /**
     * Enqueues and executes at once, whatever is at the head; onPause calls it only while the game
     * has started but is not yet initialized.
     */
    private void addWaitInitializeTask() {
        TaskInfo newTask = new TaskInfo(TASK_ID_WAITINITIALIZE, 0);
        mQueueRequestTaskId.offer(newTask);
        this.executeTask(newTask);
    }

    /**
     * Three cases by the head task. With an empty queue the pause starts at once. If a pause is
     * already running, every later entry is dropped, which cancels a queued resume. Otherwise all
     * entries but the head are dropped and a pause is queued behind it, so head WAITINITIALIZE
     * with a queued RESUME becomes WAITINITIALIZE then PAUSE.
     */
    private void addPauseTask() {
        TaskInfo newTask;
        TaskInfo currentTask = mQueueRequestTaskId.peek();
        if (currentTask == null) {
            newTask = new TaskInfo(TASK_ID_PAUSE, 0);
            mQueueRequestTaskId.offer(newTask);
            this.executeTask(newTask);
        } else if (currentTask.getTaskId() == TASK_ID_PAUSE) {
            mQueueRequestTaskId.clear();
            mQueueRequestTaskId.offer(currentTask);
        } else {
            mQueueRequestTaskId.clear();
            mQueueRequestTaskId.offer(currentTask);
            mQueueRequestTaskId.offer(new TaskInfo(TASK_ID_PAUSE, 0));
        }
    }

    /**
     * With no pause in effect the queue is emptied and nothing runs. Otherwise an empty queue
     * starts the resume at once, a running resume drops everything behind it, and any other head
     * gets a resume appended after the existing entries, as when a PAUSE is still running.
     */
    private void addResumeTask() {
        if (!getIsPausing()) {
            mQueueRequestTaskId.clear();
        } else {
            TaskInfo newTask;
            TaskInfo currentTask = mQueueRequestTaskId.peek();
            if (currentTask == null) {
                newTask = new TaskInfo(TASK_ID_RESUME, 0);
                mQueueRequestTaskId.offer(newTask);
                this.executeTask(newTask);
            } else if (currentTask.getTaskId() == TASK_ID_RESUME) {
                mQueueRequestTaskId.clear();
                mQueueRequestTaskId.offer(currentTask);
            } else {
                mQueueRequestTaskId.offer(new TaskInfo(TASK_ID_RESUME, 0));
            }
        }
    }

    /**
     * Decides by the last queued task. After a pause nothing is added; after a resume or a wait
     * task the change is appended. After another orientation task with a different orientation,
     * the new task is appended when that task is the only entry, because the head is the task
     * being executed, and otherwise it replaces it. With an empty queue it starts at once unless a
     * pause is in effect.
     */
    private void addChangeDisplayOrientationTask(int configOrientation) {
        TaskInfo newTask;
        TaskInfo currentTask = mQueueRequestTaskId.peek();
        if (currentTask != null) {

            // queTemp is a copy of the queue, used to find the last entry and the entry count.
            LinkedBlockingQueue<TaskInfo> queTemp = new LinkedBlockingQueue<TaskInfo>(QUEUE_CAPACITY);
            Iterator<TaskInfo> it = mQueueRequestTaskId.iterator();

            int count = 0;
            TaskInfo temp = null;
            while (it.hasNext()) {
                count++;
                temp = (TaskInfo) it.next();
                queTemp.offer(temp);
            }

            int lastTaskId = temp.getTaskId();
            int lastTaskParam = temp.getParam();

            if (lastTaskId == TASK_ID_PAUSE) {
                // Clearing the copy leaves the real queue unchanged, so the request is dropped.
                queTemp.clear();
            } else if (lastTaskId == TASK_ID_RESUME) {
                newTask = new TaskInfo(TASK_ID_CHANGEDISPLAYORIENTATION, configOrientation);
                mQueueRequestTaskId.offer(newTask);
            } else if (lastTaskId == TASK_ID_CHANGEDISPLAYORIENTATION) {
                // A request for the orientation already last requested adds nothing.
                if (lastTaskParam != configOrientation) {
                    if (count == 1) {
                        newTask = new TaskInfo(TASK_ID_CHANGEDISPLAYORIENTATION, configOrientation);
                        mQueueRequestTaskId.offer(newTask);
                    } else {
                        // 末尾の画面回転タスクを新しい向きのタスクに置き換える
                        mQueueRequestTaskId.clear();
                        // Re-adds the first count-1 entries in order, keeping the running head at
                        // the front.
                        it = queTemp.iterator();
                        for (int i = 0; i < count - 1; i++) {
                            TaskInfo temp1 = (TaskInfo) it.next();
                            mQueueRequestTaskId.offer(temp1);
                        }
                        newTask = new TaskInfo(TASK_ID_CHANGEDISPLAYORIENTATION, configOrientation);
                        mQueueRequestTaskId.offer(newTask);
                    }
                }
            } else if (lastTaskId == TASK_ID_WAITINITIALIZE) {
                newTask = new TaskInfo(TASK_ID_CHANGEDISPLAYORIENTATION, configOrientation);
                mQueueRequestTaskId.offer(newTask);
            }
        } else {
            if (!getIsPausing()) {
                newTask = new TaskInfo(TASK_ID_CHANGEDISPLAYORIENTATION, configOrientation);
                mQueueRequestTaskId.offer(newTask);
                this.executeTask(newTask);
            }
        }
    }

    /**
     * Posts the task's Runnable to the Handler. Only the pause changes state here: mIsPausing is
     * set synchronously, so the loop stops acting at its next check even before TaskPause runs.
     * The task must already be at the queue head, because its createNextTask removes the head.
     */
    private void executeTask(TaskInfo task) {
        switch (task.getTaskId()) {
        case TASK_ID_WAITINITIALIZE:
            getHandler().post(new TaskWaitInitialize());
            break;
        case TASK_ID_PAUSE:
            setIsPausing(true);
            getHandler().post(new TaskPause());
            break;
        case TASK_ID_RESUME:
            getHandler().post(new TaskResume());
            break;
        case TASK_ID_CHANGEDISPLAYORIENTATION:
            getHandler().post(new TaskChangeDisplayOrientation(task.getParam()));
            break;
        default:
            break;
        }
    }

    /**
     * Called by each task when it finishes: it removes the finished head and executes the new
     * head, if there is one. If the queue was emptied in the meantime, for example by
     * addResumeTask, poll has nothing to remove and nothing further runs.
     */
    private synchronized void createNextTask() {

        mQueueRequestTaskId.poll();

        TaskInfo nextTask = mQueueRequestTaskId.peek();
        if (nextTask != null) {
            executeTask(nextTask);
        }
    }

    /**
     * The game thread calls this with true and the Timer thread with false; only the change to
     * false notifies the loop waiting in run.
     */
    private synchronized void setNeedFrameWait(final boolean needFrameWait) {
        mNeedFrameWait = needFrameWait;
        if (!mNeedFrameWait) {
            notifyAll();
        }
    }

    /**
     * モンスリーサム用コールバック設定
     * 
     * @param callback コールバック
     */
    public void setMonthlySumCallback(IMonthlySumCallback callback) {
        mMonthlySumCallback = callback;
    }

    /**
     * DialogControlForAndroid is asked first and wins when it returns a dialog. Otherwise the
     * monthly-sum callback decides, and the Activity default is used only when no callback is set,
     * so a callback that returns null yields null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
      
        Dialog dialog = null;
        
        DialogControlForAndroid d = DialogControlForAndroid.getInstance();
        if( d != null ){
          dialog = d.onCreateDialog(id);
          if( dialog != null ){
            return dialog;
          }
        }
        
        if (mMonthlySumCallback != null) {
            dialog = mMonthlySumCallback.onCreateDialog(id);
        } else {
            dialog = super.onCreateDialog(id);
        }
        
        return dialog;
    }
    
    /**
     * Both handlers see every dialog, unlike onCreateDialog, where the first non-null creator
     * wins.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        DialogControlForAndroid d = DialogControlForAndroid.getInstance();
        if( d != null ){
          d.onPrepareDialog(id, dialog);
        }
        if (mMonthlySumCallback != null) {
            mMonthlySumCallback.onPrepareDialog(id, dialog);
        }
    }

    /**
     * WebViewをViewRootへ追加する
     * 
     * @param webView 追加するWebView
     */
    public void addWebView(WebView webView) {
        // Web views go into the same root FrameLayout as the GL view, which draws later children
        // on top.
        mFrameLayoutViewRoot.addView(webView);
    }
    
    /**
     * WebViewをViewRootから削除する
     * 
     * @param webView 削除するWebView
     */
    public void removeWebView(WebView webView) {
        // A null web view is ignored.
        if (webView != null) {
          mFrameLayoutViewRoot.removeView(webView);
        }
    }

    boolean getIsUseMc() {
        return mIsUseMc;
    }

    boolean getIsStereo() {
        return mIsStereo;
    }

    boolean getIsUsePsbuf() {
        return mIsUsePsbuf;
    }
}
