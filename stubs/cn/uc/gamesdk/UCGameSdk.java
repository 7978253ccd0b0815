// Stand-in for the game SDK, which can't be had here: see README. It checks what the SDK would
// check, logs what it would show, and sends the exit dialog's events to the registered receivers.
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class UCGameSdk {
    private static final String TAG = "UCGameSdk";
    private static final int EVENT_EXIT_SUCCESS = 15;
    private static final int EVENT_EXIT_CANCELED = 16;
    private static final UCGameSdk DEFAULT_SDK = new UCGameSdk();

    private final List<SDKEventReceiver> receivers = new ArrayList<>();
    private boolean initialized;

    private UCGameSdk() {
    }

    public static UCGameSdk defaultSdk() {
        return DEFAULT_SDK;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (receiver != null && !this.receivers.contains(receiver)) {
            this.receivers.add(receiver);
        }
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException("initSdk needs an activity");
        }
        this.initialized = true;
        Log.i(TAG, "initSdk " + params.get("gameParams") + ", permissionHandled="
                + params.get("game_had_request_permission"));
    }

    public void login(Activity activity, SDKParams params)
            throws AliLackActivityException, AliNotInitException {
        if (activity == null) {
            throw new AliLackActivityException("login needs an activity");
        }
        if (!this.initialized) {
            throw new AliNotInitException("login before initSdk");
        }
        Log.i(TAG, "login screen shown on " + activity.getClass().getName());
    }

    /**
     * Shows the exit dialog, as the bridge asks with exitWithUI.
     */
    public void exit(Activity activity, SDKParams params) throws AliNotInitException {
        if (!this.initialized) {
            throw new AliNotInitException("exit before initSdk");
        }
        new AlertDialog.Builder(activity)
                .setMessage("退出游戏？")
                .setPositiveButton("退出", (dialog, which) -> this.send(EVENT_EXIT_SUCCESS))
                .setNegativeButton("取消", (dialog, which) -> this.send(EVENT_EXIT_CANCELED))
                .show();
        Log.i(TAG, "exit dialog shown");
    }

    /**
     * Calls each registered receiver's methods, private ones included, that subscribe to the event.
     */
    private void send(int event) {
        for (SDKEventReceiver receiver : new ArrayList<>(this.receivers)) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null || subscribe.event() != event) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(receiver);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("event " + event + " not delivered", e);
                }
            }
        }
    }
}
