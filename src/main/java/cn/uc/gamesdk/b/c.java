package cn.uc.gamesdk.b;

import android.util.Log;

/**
 * 日志
 */
public final class c {
    private c() {
    }

    public static void b(String tag, String method, String message) {
        Log.d(tag, method + ": " + message);
    }

    public static void a(String tag, String method, String message, Throwable throwable) {
        Log.e(tag, method + ": " + message, throwable);
    }
}
