/*
 * Single facade that the rest of the program uses for debug switches, logging and assertions.
 * Every constant copies, and every method forwards to, the same-named member of DebugCore_Release.
 * Its constants are false apart from IS_USE_ZIP_IMG, and its methods do nothing. So through this
 * class PRINT, PRINT_STACK_TRACE and ASSERT have no effect, and the assertion getters report false
 * and null.
 */
package jp.calvotor.puyo15th.debug;

public class DebugCore {

    //***************************************************************************************
    //
    // 定数
    //
    //***************************************************************************************
    public static final boolean IS_DEBUG = DebugCore_Release.IS_DEBUG;
    /**
     * Like IS_DEBUG above, each flag is a compile-time constant copied from DebugCore_Release.
     * Only IS_USE_ZIP_IMG is true there.
     */
    public static final boolean IS_OPENGL_DEBUG = DebugCore_Release.IS_OPENGL_DEBUG;
    public static final boolean IS_USE_GLUTILS_TEXSUBIMAGE = DebugCore_Release.IS_USE_GLUTILS_TEXSUBIMAGE;
    /** ZIP形式画像を使用する（リリースでは必ず使用） */
    public static final boolean IS_USE_ZIP_IMG = DebugCore_Release.IS_USE_ZIP_IMG;

    /**
     * False in DebugCore_Release.
     */
    public static final boolean IS_NO_SOUND = DebugCore_Release.IS_NO_SOUND;

    /** HTTP通信ステータスのダイアログ表示 */
    public static final boolean IS_HTTP_RESULT_DIALOG_SHOWN = DebugCore_Release.IS_HTTP_RESULT_DIALOG_SHOWN;

    /**
     * False in DebugCore_Release.
     */
    public static final boolean IS_CERTIFICATION_SKIP = DebugCore_Release.IS_CERTIFICATION_SKIP;

    // タッチデバッグ
    public static final boolean IS_TOUCH_DEBUG = DebugCore_Release.IS_TOUCH_DEBUG;
    /**
     * All five touch debug flags are false in DebugCore_Release.
     */
    public static final boolean IS_TOUCH_DEBUG_ONTOUCHEVENT =  DebugCore_Release.IS_TOUCH_DEBUG_ONTOUCHEVENT;
    public static final boolean IS_TOUCH_DEBUG_MOVING = DebugCore_Release.IS_TOUCH_DEBUG_MOVING;
    public static final boolean IS_TOUCH_DEBUG_TAP = DebugCore_Release.IS_TOUCH_DEBUG_TAP;
    public static final boolean IS_TOUCH_DEBUG_FLICK = DebugCore_Release.IS_TOUCH_DEBUG_FLICK;

    /** バージョンを表示する */
    public static final boolean IS_SHOW_VERSION = DebugCore_Release.IS_SHOW_VERSION;

    /**
     * False in DebugCore_Release.
     */
    public static final boolean IS_PEAKMETER_DEBUG = DebugCore_Release.IS_PEAKMETER_DEBUG;

    //***************************************************************************************
    //
    // メソッド
    //
    //***************************************************************************************
    public static void PRINT(String msg) {
        // Each PRINT overload forwards its arguments unchanged, so output depends wholly on
        // DebugCore_Release, whose PRINT methods are empty.
        DebugCore_Release.PRINT(msg);
    }
    public static void PRINT(String tag, String msg) {
        DebugCore_Release.PRINT(tag, msg);
    }
    public static void PRINT(String tag, String msg, int level) {
        DebugCore_Release.PRINT(tag, msg, level);
    }
    /**
     * Stack traces are never printed through here, because the target methods are empty.
     */
    public static void PRINT_STACK_TRACE(final Throwable e)
    {
        DebugCore_Release.PRINT_STACK_TRACE(e);
    }
    public static void PRINT_STACK_TRACE(final String tag, final Throwable e)
    {
        DebugCore_Release.PRINT_STACK_TRACE(tag, e);
    }
    /**
     * ASSERT never throws or records anything here, even for false, because
     * DebugCore_Release.ASSERT is empty.
     */
    public static void ASSERT(final boolean assertion, final String msg)
    {
        DebugCore_Release.ASSERT(assertion, msg);
    }
    public static boolean getHasAssertionErrorBeenOccured()
    {
        // Always false through DebugCore_Release, even after a failed ASSERT call.
        return DebugCore_Release.getHasAssertionErrorBeenOccured();
    }
    public static RuntimeException getAssertionError()
    {
        // Always null through DebugCore_Release, so callers must not dereference the result
        // without a check.
        return DebugCore_Release.getAssertionError();
    }

}
