/*
 * Connects an Activity to the UCGameSdk default instance through static calls. init takes a game
 * id, either given or read from manifest meta-data, registers one event receiver and initializes
 * the SDK once per game id. login starts the SDK login, and exit asks the SDK for its exit UI.
 * Every public call first records the activity in a weak reference, which the receiver reads on
 * event 15 to finish the task and end the process. The initialized and registeredGameId fields
 * decide whether a repeated init does anything.
 */
package com.mimevex.kjykt.aligames;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import java.lang.ref.WeakReference;

public final class JiuyouSdkBridge {
    private static final String TAG = "JiuyouSdkBridge";
    private static final String GAME_ID_META =
            "com.mimevex.kjykt.aligames.JIUYOU_GAME_ID";

    /**
     * Set only after initSdk returns normally. Together with registeredGameId, it makes a repeat
     * init with the same id a no-op.
     */
    private static boolean initialized;
    private static int registeredGameId;
    /**
     * Weak so the bridge does not keep a finished activity alive. It starts empty, so
     * currentActivity returns null until a public call records one.
     */
    private static WeakReference<Activity> currentActivityRef =
            new WeakReference<>(null);
    private static final SDKEventReceiver receiver = new SDKEventReceiver() {
        @Subscribe(event = 15)
        private void onExitSuccess() {
            Activity activity = currentActivity();
            // With no live activity to finish, the process is killed directly.
            if (activity == null) {
                Log.w(TAG, "exit success event received, but activity is null");
                android.os.Process.killProcess(android.os.Process.myPid());
                return;
            }
            exitApp(activity);
        }

        @Subscribe(event = 16)
        private void onExitCanceled() {
            Log.i(TAG, "sdk exit canceled");
        }
    };

    private JiuyouSdkBridge() {
    }

    public static void init(Activity activity) {
        // readGameId returns 0 when the entry is missing or unreadable, so the three-argument init
        // logs and returns. The one-argument form always sends false for the permission flag.
        init(activity, readGameId(activity), false);
    }

    public static void init(Activity activity, int gameId,
            boolean permissionHandled) {
        if (activity == null) {
            Log.w(TAG, "init skipped: activity is null");
            return;
        }
        // Recorded before the game id check, so the receiver has an activity even when init is
        // skipped.
        updateCurrentActivity(activity);
        if (gameId <= 0) {
            Log.w(TAG,
                    "init skipped: set jiuyouGameId in mainTemplate.gradle first");
            return;
        }
        // A different id re-registers the receiver and calls initSdk again.
        if (initialized && registeredGameId == gameId) {
            return;
        }

        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);

        ParamInfo paramInfo = new ParamInfo();
        paramInfo.setGameId(gameId);
        paramInfo.setOrientation(UCOrientation.PORTRAIT);

        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", paramInfo);
        sdkParams.put("game_had_request_permission", permissionHandled);

        try {
            UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
            initialized = true;
            registeredGameId = gameId;
        } catch (AliLackActivityException exception) {
            Log.e(TAG, "init failed", exception);
        }
    }

    public static void login(Activity activity) {
        if (activity == null) {
            Log.w(TAG, "login skipped: activity is null");
            return;
        }
        updateCurrentActivity(activity);
        try {
            UCGameSdk.defaultSdk().login(activity, null);
        } catch (AliLackActivityException | AliNotInitException exception) {
            Log.e(TAG, "login failed", exception);
        }
    }

    public static void exit(Activity activity) {
        if (activity == null) {
            return;
        }
        updateCurrentActivity(activity);
        try {
            SDKParams params = new SDKParams();
            // The exit outcome arrives later through the receiver's events 15 and 16.
            params.put("exitWithUI", Boolean.TRUE);
            UCGameSdk.defaultSdk().exit(activity, params);
        } catch (Exception exception) {
            Log.e(TAG, "sdk exit failed", exception);
            exitApp(activity);
        }
    }

    private static void updateCurrentActivity(Activity activity) {
        currentActivityRef = new WeakReference<>(activity);
    }

    private static Activity currentActivity() {
        return currentActivityRef == null ? null : currentActivityRef.get();
    }

    private static int readGameId(Activity activity) {
        if (activity == null) {
            return 0;
        }
        try {
            ApplicationInfo applicationInfo = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            if (metaData == null ||
                    !metaData.containsKey(GAME_ID_META)) {
                return 0;
            }
            Object rawValue = metaData.get(GAME_ID_META);
            // An Integer is used as is. A non-empty string is parsed, so "12345" gives 12345,
            // while "abc" throws NumberFormatException, is logged and yields 0. Any other type
            // also yields 0.
            if (rawValue instanceof Integer) {
                return ((Integer) rawValue).intValue();
            }
            if (rawValue instanceof String && !TextUtils.isEmpty((String) rawValue)) {
                return Integer.parseInt((String) rawValue);
            }
        } catch (Exception exception) {
            Log.e(TAG, "read gameId failed", exception);
        }
        return 0;
    }

    private static void exitApp(final Activity activity) {
        // Posted to the UI thread because it finishes this activity and starts another.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    activity.finishAndRemoveTask();
                    // A home intent brings the launcher forward after the task is removed.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                } catch (Exception exception) {
                    Log.e(TAG, "finish activity failed", exception);
                } finally {
                    // Runs whether or not finishing succeeded; System.exit follows in case
                    // killProcess returns.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            }
        });
    }
}
