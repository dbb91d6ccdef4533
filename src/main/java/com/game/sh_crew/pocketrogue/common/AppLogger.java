/*
 * Static logging helpers that write to Android logcat under one tag. Each message is prefixed with
 * the calling class, method and line, plus the current thread id. Debug, start, end and called
 * messages are dropped in release builds. Error messages are always logged and are also appended
 * to the game state's error buffer, so GameState.instance() must be usable whenever error is
 * called. Fatal messages are always written at info level and are copied to the info buffer only
 * in debug builds.
 */
package com.game.sh_crew.pocketrogue.common;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class AppLogger {

    /** ロガーのタグ。 */
    private static final String TAG = "Logger";

    /**
     * 関数の呼び出し時に出力。
     */
    public static void called() {
        // Returning before the prefix is built means release builds skip the stack trace lookup
        // entirely.
        if (BuildMode.isRelease()) {
            return;
        }
        Log.d(TAG, getMetaInfo() + getThreadId() + null2str("Called"));
    }

    /**
     * デバッグに必要な途中経過を記録。
     */
    public static void debug(final String msg) {
        if (BuildMode.isRelease()) {
            return;
        }
        Log.d(TAG, getMetaInfo() + getThreadId() + null2str(msg));
    }

    /**
     * 関数の終了時に出力。
     */
    public static void end() {
        if (BuildMode.isRelease()) {
            return;
        }
        Log.d(TAG, getMetaInfo() + getThreadId() + null2str("End"));
    }

    /**
     * 異常を記録。
     */
    public static void error(final String msg) {
        Log.e(TAG, getMetaInfo() + getThreadId() + null2str(msg));
        // The same prefixed text is kept in the shared error buffer, followed by a line feed so
        // that entries stay one per line.
        GameState.instance().getErrorMessage().append(getMetaInfo() + getThreadId() + null2str(msg));
        GameState.instance().getErrorMessage().append(CommonUtils.LF);
    }

    /**
     * 重大な異常を記録。
     */
    public static void fatal(final String msg) {
        // Unlike info, this has no release check, so it reaches logcat in every build mode.
        Log.i(TAG, getMetaInfo() + getThreadId() + null2str(msg));
        if (BuildMode.isDebug()) {
            GameState.instance().getInfoMessage().append(getMetaInfo() + getThreadId() + null2str(msg));
            GameState.instance().getInfoMessage().append(CommonUtils.LF);
        }
    }

    /**
     * スタックトレースから情報取得。
     * @return 呼び出し原の情報（[クラス名::メソッド名(行番号)])
     */
    private static String getMetaInfo() {
        // Index 4 is taken as the frame of the code that called the public logging method. That
        // holds only while each public method calls this directly; adding a wrapper layer in
        // between would report the wrapper's location instead.
        return getMetaInfo(Thread.currentThread().getStackTrace()[4]);
    }

    /**
     * 呼び出し原の情報から[クラス名::メソッド名(行番号)]の文字列を生成する
     * @param st 呼び出し原の情報
     * @return [クラス名::メソッド名(行番号)]の文字列
     */
    public static String getMetaInfo(final StackTraceElement st) {
        final String classFullName = st.getClassName();
        final String className = classFullName.substring(classFullName.lastIndexOf(".") + 1);
        return "[" + className + "::" + st.getMethodName() + "(" + st.getLineNumber() + ")]";
    }

    private static String getThreadId() {
        return "[" + Thread.currentThread().getId() + "]";
    }

    /**
     * アプリ内の通常動作の記録。
     */
    public static void info(final String msg) {
        if (BuildMode.isRelease()) {
            return;
        }
        Log.i(TAG, getMetaInfo() + getThreadId() + null2str(msg));
        // Logcat output happens in any non-release build, but the info buffer is only filled when
        // the build is also a debug build.
        if (BuildMode.isDebug()) {
            GameState.instance().getInfoMessage().append(getMetaInfo() + getThreadId() + null2str(msg));
            GameState.instance().getInfoMessage().append(CommonUtils.LF);
        }
    }

    private static void printThrowable(final Throwable thrw) {
        Log.e(TAG, thrw.getClass().getName() + ": " + thrw.getMessage());
        for (final StackTraceElement st : thrw.getStackTrace()) {
            Log.e(TAG, "  at " + getMetaInfo(st));
        }
    }

    /**
     * 関数開始時に出力する。
     */
    public static void start() {
        if (BuildMode.isRelease()) {
            return;
        }
        Log.d(TAG, getMetaInfo() + getThreadId() + null2str("Start"));
    }

    // その他のメソッド

    /** nullを文字列で表現 */
    private static String null2str(final String str) {
        return str == null ? "(null)" : str;
    }

    /**
     * msg must not be null, because toString runs before null2str can substitute "(null)".
     */
    public static void debug(final Integer msg) {
        if (BuildMode.isRelease()) {
            return;
        }
        Log.d(TAG, getMetaInfo() + getThreadId() + null2str(msg.toString()));
    }

    public static void error(final String msg, final Throwable thrw) {
        Log.e(TAG, getMetaInfo() + getThreadId() + null2str(msg), thrw);
        // No line feed follows here: the stack trace text appended below comes directly after this
        // line and ends the entry with the line feed.
        GameState.instance().getErrorMessage().append(getMetaInfo() + getThreadId() + null2str(msg));

        // The cause's frames go only to logcat; the appended text below already holds the "Caused
        // by" section from printStackTrace.
        if (thrw.getCause() != null) {
            printThrowable(thrw.getCause());
        }

        final StringWriter errors = new StringWriter();
        final PrintWriter pw = new PrintWriter(errors);
        thrw.printStackTrace(pw);
        // Flushing before reading the StringWriter makes sure the whole trace is in its buffer.
        pw.flush();
        GameState.instance().getErrorMessage().append(errors.toString() + CommonUtils.LF);
    }

    public static void fatal(final Integer msg) {
        Log.i(TAG, getMetaInfo() + getThreadId() + null2str(msg.toString()));
        if (BuildMode.isDebug()) {
            GameState.instance().getInfoMessage().append(getMetaInfo() + getThreadId() + null2str(msg.toString()));
            GameState.instance().getInfoMessage().append(CommonUtils.LF);
        }
    }

    public static void info(final Integer msg) {
        if (BuildMode.isRelease()) {
            return;
        }
        Log.i(TAG, getMetaInfo() + getThreadId() + null2str(msg.toString()));
        if (BuildMode.isDebug()) {
            GameState.instance().getInfoMessage().append(getMetaInfo() + getThreadId() + null2str(msg.toString()));
            GameState.instance().getInfoMessage().append(CommonUtils.LF);
        }
    }
}
