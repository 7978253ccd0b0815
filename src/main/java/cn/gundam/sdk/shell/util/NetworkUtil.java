/*
 * Reports connectivity without a Context argument: it takes the process's Application from
 * ActivityThread and asks that application's ConnectivityManager for the active network.
 */
package cn.gundam.sdk.shell.util;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    /**
     * Whether the device has a connected network, as the running application's ConnectivityManager
     * tells it.
     */
    public static boolean isConnected() {
        Application application = ActivityThread.currentApplication();
        // The answer is false before an Application exists, and also when no manager or no active
        // network is found.
        if (application == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) application
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
