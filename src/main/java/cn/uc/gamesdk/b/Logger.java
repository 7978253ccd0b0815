/*
 * Logs through android.util.Log with the method name prefixed to the message, e.g. debug("T",
 * "send", "ok") logs "send: ok" under tag T.
 */
package cn.uc.gamesdk.b;

import android.util.Log;

/**
 * 日志
 */
public final class Logger {
    private Logger() {
    }

    public static void debug(String tag, String method, String message) {
        Log.d(tag, method + ": " + message);
    }

    public static void error(String tag, String method, String message, Throwable throwable) {
        Log.e(tag, method + ": " + message, throwable);
    }
}
