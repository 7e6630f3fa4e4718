/*
 * Release form behind DebugCore: DebugCore copies each constant and forwards each call here. Every
 * flag is false except IS_USE_ZIP_IMG, and every method does nothing. The assertion getters always
 * report no failure (false) and no error (null).
 */
package jp.calvotor.puyo15th.debug;

public class DebugCore_Release {

    //***************************************************************************************
    //
    // 定数
    //
    //***************************************************************************************

    /** デバッグ用コンパイル */
    public static final boolean IS_DEBUG = false;
    /** デバッグ用コンパイル（OpenGL） */
    public static final boolean IS_OPENGL_DEBUG = false;
    /** androidのGLUtils#texSubImage2Dを使うか */
    public static final boolean IS_USE_GLUTILS_TEXSUBIMAGE = false;
    /**
     * The only true flag here. DebugCore.IS_USE_ZIP_IMG takes this value.
     */
    public static final boolean IS_USE_ZIP_IMG = true;


    //***************************************************************************************
    //
    // メソッド
    //
    //***************************************************************************************
    public static void PRINT(final String msg) {}
    /**
     * Logging overloads ignore all arguments, including level.
     */
    public static void PRINT(final String tag, final String msg) {}
    public static void PRINT(final String tag, final String msg, final int level) {}
    /**
     * Stack traces are discarded.
     */
    public static void PRINT_STACK_TRACE(final Throwable e) {}
    public static void PRINT_STACK_TRACE(final String tag, final Throwable e) {}
    /**
     * A false assertion leaves no record, so getHasAssertionErrorBeenOccured stays false.
     */
    public static void ASSERT(final boolean assertion, final String msg) {}
    public static boolean getHasAssertionErrorBeenOccured() { return false; }
    /**
     * Callers going through DebugCore.getAssertionError always get null.
     */
    public static RuntimeException getAssertionError() { return null; }

    /**
     * Sound is on and the certification skip is off.
     */
    public static final boolean IS_NO_SOUND = false;
    public static final boolean IS_CERTIFICATION_SKIP = false;
    /** HTTP通信ステータスのダイアログ表示 */
    public static final boolean IS_HTTP_RESULT_DIALOG_SHOWN = false;

    /** バージョンを表示する */
    public static final boolean IS_SHOW_VERSION = false;

    // タッチデバッグ
    public static final boolean IS_TOUCH_DEBUG = false;
    public static final boolean IS_TOUCH_DEBUG_ONTOUCHEVENT = false;
    public static final boolean IS_TOUCH_DEBUG_MOVING = false;
    public static final boolean IS_TOUCH_DEBUG_TAP = false;
    public static final boolean IS_TOUCH_DEBUG_FLICK = false;

    public static final boolean IS_PEAKMETER_DEBUG = false;

}
