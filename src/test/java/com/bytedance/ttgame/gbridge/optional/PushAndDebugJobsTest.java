/*
 * Tests the push and debug modules, which run on one SDK started once for the JVM. The app
 * settings are put on the test server before any test runs. Each test then waits for init and
 * registers its module; the push tests also clear every pending push, so the limit of 2 counts
 * only their own. Push answers are awaited on each call's own target, and alarms and notifications
 * are read from the shadows of the SDK's app context.
 */
package com.bytedance.ttgame.gbridge.optional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.debug.impl.DebugService;
import com.bytedance.ttgame.module.push.IntransitActivity;
import com.bytedance.ttgame.unity.activity.CustomUnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * Local push through PushModule (scheduling, the alarm firing, opening the notification, the rules)
 * and the debug box through DebugSdkModule. The debug service follows the activities of the first
 * Application of this JVM (the SDK starts its modules once), so its test runs first.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PushAndDebugJobsTest extends OptionalTestBase {

    /** The app settings lower the limit of pending local pushes from 6 to 2. */
    @BeforeClass
    public static void pushSettings() throws Exception {
        server.putSettings(GameServer.APP, new JSONObject().put("GSDKPushSDK",
                new JSONObject().put("localPushMaxCount", 2)));
    }

    /**
     * The app context held by the SDK's main service; its notification and alarm shadows are the
     * ones checked below.
     */
    private static Context sdkContext() {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
    }

    /**
     * Each push call answers on a target named after the call, so the answer is awaited there.
     */
    private JSONObject push(String target, String param) throws Exception {
        call(target, param);
        return await(target);
    }

    @Test
    public void debugMagicBoxShowsAndHides() throws Exception {
        // Sorted by name, "debug…" comes before "localPush…", so this test runs first.
        awaitInit();
        call("registerDebugSdk", null);
        call("showMagicBox", null);
        // Gives 300 ms on the looper clock before the box is searched for by its tag in the
        // current Unity activity's window.
        pass(300);
        View box = UnityPlayer.currentActivity.getWindow().getDecorView().findViewWithTag(DebugService.FLOAT_ICON_TAG);
        assertEquals("DEBUG", ((TextView) box).getText().toString());
        call("hideMagicBox", null);
        pass(300);
        // Hiding removes the box from the view tree instead of only making it invisible, so its
        // tag is no longer found.
        assertNull(UnityPlayer.currentActivity.getWindow().getDecorView().findViewWithTag(DebugService.FLOAT_ICON_TAG));
    }

    @Test
    public void localPushFiresAndOpensTheGame() throws Exception {
        // Alarms fire when the clock passes them, as on a device.
        ShadowAlarmManager.setAutoSchedule(true);
        awaitInit();
        call("registerPush", null);
        // Clears pushes left by earlier tests in this JVM, so the count limit cannot refuse this
        // one.
        call("localPushRemoveAllIdentifier", null);
        JSONObject answer = push("localPushCountdownOnce",
                "{\"title\":\"Energy full\",\"body\":\"Come back\",\"timeInterval\":60,\"identifier\":\"energy\"}");
        assertEquals("energy", answer.getString("identifier"));

        // 61 s passes the 60 s timeInterval, so the auto-scheduled alarm is due.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        settle();

        List<Notification> posted = shadowOf((NotificationManager) sdkContext()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Energy full", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // Sending the content intent stands for a tap on the notification, and it opens
        // IntransitActivity first.
        posted.get(0).contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IntransitActivity.class.getName(), opened.getComponent().getClassName());
        Robolectric.buildActivity(IntransitActivity.class, opened).setup();
        // UnityPushCallback brings the game's activity (config.json main_activity) to the front.
        Intent game = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomUnityPlayerActivity.class.getName(), game.getComponent().getClassName());
    }

    @Test
    public void localPushRulesAndRemoval() throws Exception {
        awaitInit();
        call("registerPush", null);
        call("localPushRemoveAllIdentifier", null);
        JSONObject bad = push("localPushTimingRepeatMonth", "{\"title\":\"t\",\"body\":\"b\",\"year\":2031,\"month\":2,"
                + "\"day\":31,\"week\":0,\"weekday\":0,\"hour\":9,\"minute\":0,\"second\":0,\"identifier\":\"bad\"}");
        // The monthly repeat set for February 31 is answered with -1002.
        assertEquals(-1002, bad.getInt("code"));

        String countdown = "{\"title\":\"t\",\"body\":\"b\",\"timeInterval\":600,\"identifier\":\"%s\"}";
        // Worked: with the limit lowered to 2, "one" and "two" fill it (a repeating countdown
        // counts too), so "three" is refused with -1004.
        assertEquals("one", push("localPushCountdownOnce", String.format(countdown, "one")).getString("identifier"));
        assertEquals("two", push("localPushCountdownRepeat", String.format(countdown, "two")).getString("identifier"));
        assertEquals(-1004, push("localPushCountdownOnce", String.format(countdown, "three")).getInt("code"));

        // Removing one frees one place; removing all cancels every alarm.
        call("localPushRemoveIdentifier", "{\"identifier\":\"one\"}");
        // Gives the removal time to finish before "three" is tried again in the place it freed.
        pass(500);
        assertEquals("three", push("localPushCountdownOnce", String.format(countdown, "three")).getString("identifier"));
        call("localPushRemoveAllIdentifier", null);
        pass(500);
        // No scheduled alarm remains, including the one for the repeating countdown.
        assertTrue(shadowOf((AlarmManager) sdkContext().getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms().isEmpty());
    }
}
