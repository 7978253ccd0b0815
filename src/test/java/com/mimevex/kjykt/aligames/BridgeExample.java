package com.mimevex.kjykt.aligames;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's example: does the game engine's part, init, login and exit, on the stand-in SDK.
 * Its last step ends the process, so it runs in a JVM of its own, never under surefire.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeExample {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As the game's build does: the game id in the application's meta-data.
        Bundle metaData = new Bundle();
        metaData.putInt("com.mimevex.kjykt.aligames.JIUYOU_GAME_ID", 20261216);
        shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = metaData;

        System.out.println("== init(activity), game id 20261216 in the meta-data");
        JiuyouSdkBridge.init(activity);
        System.out.println("== login(activity)");
        JiuyouSdkBridge.login(activity);

        System.out.println("== exit(activity), then cancel the dialog");
        JiuyouSdkBridge.exit(activity);
        click(DialogInterface.BUTTON_NEGATIVE);
        System.out.println("== activity still running: " + !activity.isFinishing());

        System.out.println("== exit(activity), then confirm: the game ends and so does this JVM");
        JiuyouSdkBridge.exit(activity);
        click(DialogInterface.BUTTON_POSITIVE);
        System.out.println("== the game did not end");
    }

    private static void click(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("== dialog shown: " + dialog.isShowing() + ", clicking "
                + dialog.getButton(button).getText());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
