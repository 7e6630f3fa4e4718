/*
 * Debug form of the debug switches and helpers. It prints through System.out and records the first
 * failed assertion instead of throwing. Two static fields carry the state:
 * hasAssertionErrorBeenOccured, set once and never cleared, and sAssertionError, the exception
 * built for that first failure. The two getters expose them.
 */
package jp.calvotor.puyo15th.debug;

/**
 * デバッグ用
 */
public class DebugCore_Debug {

    //***************************************************************************************
    //
    // 定数
    //
    //***************************************************************************************

    /** デバッグ用コンパイル */
    public static final boolean IS_DEBUG = true;
    /** デバッグ用コンパイル（OpenGL） */
    public static final boolean IS_OPENGL_DEBUG = false;
    /** TraceEnable/Disableフラグ（リリース時は必ず無効） */
    private static final boolean IS_TRACE = true;
    /** Assertionフラグ（リリース時は必ず無効） */
    private static final boolean IS_ASSERTIVE = true;
    /** 弾かれたassertion */
    private static RuntimeException sAssertionError;
    /** assertionエラーが起こったかどうか */
    private static boolean hasAssertionErrorBeenOccured;
    /** androidのGLUtils#texSubImage2Dを使うか */
    public static final boolean IS_USE_GLUTILS_TEXSUBIMAGE = true;

    //***************************************************************************************
    //
    // メソッド
    //
    //***************************************************************************************
    public static void PRINT(final String msg)
    {
        if (IS_TRACE) {
            // Plain message with no tag, written to standard output.
            System.out.println(msg);
        }
    }

    public static void PRINT(final String tag, final String msg)
    {
        if (IS_TRACE) {
            // For example, tag "A" and msg "b" print TAG:A, MSG:b.
            System.out.println( "TAG:" + tag + ", MSG:" + msg );
        }
    }

    public static void PRINT(final String tag, final String msg, final int level)
    {
        if (IS_TRACE) {
            // There is no separator between tag and LEVEL: tag "A", level 3 and msg "b" print
            // TAG:ALEVEL:3, MSG:b.
            System.out.println( "TAG:" + tag + "LEVEL:" + level +", MSG:" + msg );
        }
    }

    /**
     * Both stack trace methods print nothing in this form.
     */
    public static void PRINT_STACK_TRACE(final Throwable e)
    {
    }

    public static void PRINT_STACK_TRACE(final String tag, final Throwable e)
    {
    }

    public static void ASSERT(final boolean assertion, final String msg)
    {
        if (IS_ASSERTIVE) {
            // Only the first failure is kept. Because the flag is never reset, later failures,
            // even with different messages, are ignored.
            if (assertion == false && !hasAssertionErrorBeenOccured) {
                hasAssertionErrorBeenOccured = true;
                try {
                    // The exception is created here, so its stack trace starts inside ASSERT and
                    // includes the caller. It is caught at once, so ASSERT never throws. A null
                    // msg gives the message "assert"; otherwise the message is "assert: " plus
                    // msg.
                    throw new RuntimeException(msg != null ? "assert: " + msg : "assert");
                } catch (RuntimeException e) {
                    sAssertionError = e;
                    // Goes through DebugCore, not this class's own empty method, so whether a
                    // trace appears depends on DebugCore's target.
                    DebugCore.PRINT_STACK_TRACE(e);
                }
            }
        }
    }
    /**
     * Stays true for the life of the process once any assertion has failed.
     */
    public static boolean getHasAssertionErrorBeenOccured() {
        return hasAssertionErrorBeenOccured;
    }
    public static RuntimeException getAssertionError() {
        // Null until the first failed assertion, then that exception for good.
        return sAssertionError;
    }

}
