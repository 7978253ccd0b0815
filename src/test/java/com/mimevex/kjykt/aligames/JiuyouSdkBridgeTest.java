/*
 * Checks JiuyouSdkBridge against UCGameSdk. init takes the game id from the application's
 * meta-data or as an argument; a second init with the same id does not initialise again; login
 * works only after init; and a canceled exit dialog leaves the activity running. Results are read
 * from the log lines each class writes under its own tag, as captured by Robolectric's ShadowLog.
 */
package com.mimevex.kjykt.aligames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.uc.gamesdk.UCGameSdk;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class JiuyouSdkBridgeTest {
    private static final String GAME_ID_META = "com.mimevex.kjykt.aligames.JIUYOU_GAME_ID";

    private Activity activity;

    @Before
    public void setUp() {
        // The bridge and the SDK keep static state, which outlives a test in Robolectric.
        ReflectionHelpers.setStaticField(JiuyouSdkBridge.class, "initialized", false);
        // setField acts on the default instance, because UCGameSdk keeps its flag per instance
        // while the bridge keeps a static one.
        ReflectionHelpers.setField(UCGameSdk.defaultSdk(), "initialized", false);
        // A new activity for each test, which setup has already taken through create, start and
        // resume.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void initReadsTheGameIdFromMetaData() {
        Bundle metaData = new Bundle();
        metaData.putInt(GAME_ID_META, 1234);
        setMetaData(metaData);

        JiuyouSdkBridge.init(activity);

        // The expected line is UCGameSdk.initSdk's log: ParamInfo's text, then the permission
        // flag, which init(activity) is expected to pass as false.
        assertEquals(List.of("initSdk gameId=1234, orientation=PORTRAIT, permissionHandled=false"),
                sdkLogs("initSdk"));
    }

    @Test
    public void initSkipsAMissingOrUnreadableGameId() {
        // The first init has no meta-data at all. The second has a non-numeric string, which the
        // test expects the bridge to log as a NumberFormatException. Neither may reach initSdk.
        JiuyouSdkBridge.init(activity);
        Bundle metaData = new Bundle();
        metaData.putString(GAME_ID_META, "${jiuyouGameId}");
        setMetaData(metaData);
        JiuyouSdkBridge.init(activity);

        assertTrue(sdkLogs("initSdk").isEmpty());
        assertTrue(bridgeLog("read gameId failed").throwable instanceof NumberFormatException);
    }

    @Test
    public void initWithTheSameIdTwiceInitialisesOnce() {
        // The third argument is the permission flag, true here, which the logged line must show.
        JiuyouSdkBridge.init(activity, 77, true);
        JiuyouSdkBridge.init(activity, 77, true);

        assertEquals(List.of("initSdk gameId=77, orientation=PORTRAIT, permissionHandled=true"),
                sdkLogs("initSdk"));
    }

    @Test
    public void loginAfterInitOpensTheSdkLogin() {
        JiuyouSdkBridge.init(activity, 77, false);
        JiuyouSdkBridge.login(activity);

        assertEquals(1, sdkLogs("login screen shown").size());
    }

    @Test
    public void loginBeforeInitIsCaughtAndLogged() {
        // Without init, UCGameSdk.login throws AliNotInitException; the test expects the bridge to
        // catch it and log it.
        JiuyouSdkBridge.login(activity);

        assertTrue(sdkLogs("login screen shown").isEmpty());
        assertTrue(bridgeLog("login failed").throwable instanceof AliNotInitException);
    }

    @Test
    public void canceledExitLeavesTheActivityRunning() {
        JiuyouSdkBridge.init(activity, 77, false);
        JiuyouSdkBridge.exit(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        // performClick only posts the listener call and the dismissal to the main looper; idling
        // the looper runs both before the assertions.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // The cancel button makes UCGameSdk send event 16 to its receivers, which the bridge is
        // expected to log.
        assertNotNull(bridgeLog("sdk exit canceled"));
    }

    /**
     * Replaces the meta-data that the activity's PackageManager reports for this app, the place
     * init(activity) is expected to read the game id from.
     */
    private void setMetaData(Bundle metaData) {
        shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = metaData;
    }

    /**
     * Gives the first bridge log with exactly this message, or null where there is none.
     */
    private static LogItem bridgeLog(String msg) {
        return ShadowLog.getLogsForTag("JiuyouSdkBridge").stream()
                .filter(item -> item.msg.equals(msg)).findFirst().orElse(null);
    }

    /**
     * Gives the messages under the UCGameSdk tag that start with the prefix, in logging order.
     */
    private static List<String> sdkLogs(String prefix) {
        return ShadowLog.getLogsForTag("UCGameSdk").stream()
                .map(item -> item.msg)
                .filter(msg -> msg.startsWith(prefix))
                .collect(Collectors.toList());
    }
}
