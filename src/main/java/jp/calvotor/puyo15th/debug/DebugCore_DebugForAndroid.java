/*
 * Android debug form of the debug switches and helpers. PRINT and stack trace output go to
 * android.util.Log, using DEFAULT_TAG when no tag is given, and the first failed assertion is
 * recorded instead of thrown. It declares the same public constants and methods as
 * DebugCore_Release. Here IS_DEBUG, IS_OPENGL_DEBUG, IS_USE_ZIP_IMG, IS_HTTP_RESULT_DIALOG_SHOWN
 * and IS_SHOW_VERSION are true, and the rest are false. Assertion state lives in two static
 * fields: a flag set once and never cleared, and the exception made for the first failure.
 */
package jp.calvotor.puyo15th.debug;

import android.util.Log;

/**
 * デバッグ用
 */
public class DebugCore_DebugForAndroid {

    // for android
    protected static final String DEFAULT_TAG = "jp.calvotor.puyo15th.debug.DebugCore";

    //***************************************************************************************
    //
    // 定数
    //
    //***************************************************************************************

    /** デバッグ用コンパイル */
    public static final boolean IS_DEBUG = true;
    /** デバッグ用コンパイル（OpenGL） */
    public static final boolean IS_OPENGL_DEBUG = true;
    /** TraceEnable/Disableフラグ（リリース時は必ず無効） */
    private static final boolean IS_TRACE = true;
    /** Assertionフラグ（リリース時は必ず無効） */
    private static final boolean IS_ASSERTIVE = true;
    /** 弾かれたassertion */
    private static RuntimeException sAssertionError;
    /** assertionエラーが起こったかどうか */
    private static boolean sHasAssertionErrorBeenOccured;
    /** androidのGLUtils#texSubImage2Dを使うか */
    public static final boolean IS_USE_GLUTILS_TEXSUBIMAGE = false;
    /**
     * The only flag true in both this class and DebugCore_Release.
     */
    public static final boolean IS_USE_ZIP_IMG = true;
    /**
     * Sound stays on in this form.
     */
    public static final boolean IS_NO_SOUND = false;
    /** HTTP通信ステータスのダイアログ表示 */
    public static final boolean IS_HTTP_RESULT_DIALOG_SHOWN = true;
    /**
     * False here, as in DebugCore_Release.
     */
    public static final boolean IS_CERTIFICATION_SKIP = false;

    /** バージョンを表示する */
    public static final boolean IS_SHOW_VERSION = true;

    // タッチデバッグ
    public static final boolean IS_TOUCH_DEBUG = false;
    /**
     * All five touch debug flags are off, as in DebugCore_Release.
     */
    public static final boolean IS_TOUCH_DEBUG_ONTOUCHEVENT = false;
    public static final boolean IS_TOUCH_DEBUG_MOVING = false;
    public static final boolean IS_TOUCH_DEBUG_TAP = false;
    public static final boolean IS_TOUCH_DEBUG_FLICK = false;

    /**
     * False here, as in DebugCore_Release.
     */
    public static final boolean IS_PEAKMETER_DEBUG = false;

    //***************************************************************************************
    //
    // メソッド
    //
    //***************************************************************************************
    public static void PRINT(final String msg)
    {
        if (IS_TRACE) {
            // The one-argument form logs at debug priority under DEFAULT_TAG.
            Log.d(DEFAULT_TAG, msg);
        }
    }

    public static void PRINT(final String tag, final String msg)
    {
        if (IS_TRACE) {
            // Debug priority under the caller's tag.
            Log.d(tag, msg);
        }
    }

    public static void PRINT(final String tag, final String msg, final int level)
    {
        if (IS_TRACE) {
            // Maps level to the matching Log call. Values outside the five priorities listed, such
            // as Log.ASSERT or 0, fall back to verbose.
            switch (level) {
                case Log.DEBUG:
                    Log.d(tag, msg);
                    break;
                case Log.ERROR:
                    Log.e(tag, msg);
                    break;
                case Log.INFO:
                    Log.i(tag, msg);
                    break;
                case Log.VERBOSE:
                    Log.v(tag, msg);
                    break;
                case Log.WARN:
                    Log.w(tag, msg);
                    break;
                default:
                    Log.v(tag, msg);
                    break;
            }
        }
    }

    public static void PRINT_STACK_TRACE(final Throwable e)
    {
        if (IS_TRACE) {
            // Logged at error priority with a fixed message. Log.e appends the throwable's stack
            // trace.
            Log.e(DEFAULT_TAG, "#PRINT_STACK_TRACE(Throwable)", e);
        }
    }

    public static void PRINT_STACK_TRACE(final String tag, final Throwable e)
    {
        if (IS_TRACE) {
            // Same as above, but under the caller's tag.
            Log.e(tag, "#PRINT_STACK_TRACE(Throwable)", e);
        }
    }

    public static void ASSERT(final boolean assertion, final String msg)
    {
        if (IS_ASSERTIVE) {
            // Only the first failure is kept. The flag is never cleared, so later failures are
            // neither logged nor stored.
            if (assertion == false && !sHasAssertionErrorBeenOccured) {
                sHasAssertionErrorBeenOccured = true;
                try {
                    // Creating the exception here captures a stack trace that starts in ASSERT and
                    // includes the caller. A null msg gives "assert"; otherwise the message is
                    // "assert: " plus msg.
                    throw new RuntimeException(msg != null ? "assert: " + msg : "assert");
                } catch (RuntimeException e) {
                    sAssertionError = e;
                    // The trace goes straight to Log.e under DEFAULT_TAG, so it does not depend on
                    // DebugCore's forwarding.
                    Log.e(DEFAULT_TAG, "#ASSERT(boolean, String)", e);
                }
            }
        }
    }

    public static boolean getHasAssertionErrorBeenOccured()
    {
        // True from the first failed assertion onward.
        return sHasAssertionErrorBeenOccured;
    }

    public static RuntimeException getAssertionError()
    {
        // Null until an assertion fails, then the first failure's exception.
        return sAssertionError;
    }

}
