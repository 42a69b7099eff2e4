/*
 * Runs the SDK module's small calls through the bridge and checks their effect where it can be
 * seen. That means synchronous values, stored preferences, AppLog events, CommonMonitorLog
 * records, Robolectric's record of permission requests, and answers to broadcasts sent to the app.
 * Asynchronous calls are followed by sent() before their effects are read. Receivers are
 * registered by bridge calls before the broadcasts they should see are sent.
 */
package com.bytedance.ttgame.gbridge.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BatteryManager;

import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.unity.GameTestBase;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import sdk.main.LanguageManager;
import sdk.wrapper_applog.AppLog;
import sdk.wrapper_commonmonitor.CommonMonitorLog;

public class SdkJobsTest extends GameTestBase {

    /**
     * True if any monitor record has exactly this name.
     */
    private static boolean monitored(String name) {
        for (CommonMonitorLog.Record record : CommonMonitorLog.getRecords()) {
            if (name.equals(record.name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * AppLog events start with the event name and a space, so the space keeps one name from
     * matching a longer name that begins with it.
     */
    private static boolean logged(String name) {
        for (String event : AppLog.getEvents()) {
            if (event.startsWith(name + " ")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void deviceAndAppInfoAnswer() throws Exception {
        assertFalse(sync("requestInstallId", null).getString("value").isEmpty());
        assertEquals("GooglePlay", sync("getChannel", null).getString("value"));
        assertEquals("bsdkintl", sync("getChannelOp", null).getString("value"));
        assertEquals("release_3.1.8.0", sync("getGSDKVersion", null).getString("value"));
        assertTrue(sync("requestCurrentNetState", null).has("value"));
        assertFalse(sync("checkProtocolVersion", null).getBoolean("value"));
        // getScreenIsAnomalous answers -1 in this environment.
        assertEquals(-1, sync("getScreenIsAnomalous", null).getInt("value"));
        // No open id is set before login, so it reads as an empty string.
        assertEquals("", sync("requestSdkOpenId", null).getString("value"));

        call("requestIsEmulator", "{}");
        // The server's check sees Robolectric's device model.
        assertTrue(answer("requestIsEmulator").getBoolean("isEmulator"));
        // The server's request log shows the emulator check really asked the server.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /gsdk/device/emulator")));
    }

    @Test
    public void configCallsTakeEffect() throws Exception {
        call("requestSetLanguage", "{\"language\":\"ja\"}");
        call("setGMPatchVersion", "{\"version\":\"1.2.3\"}");
        call("setGameInfo", "{\"gameInfo\":{\"roleId\":\"r1\"}}");
        call("requestLaunchEvent", "{}");
        sent();
        assertEquals("ja", LanguageManager.getCurrentLanguage());
        // Kept for the next start, when init hands it to the config service.
        assertEquals("1.2.3", SpUtil.getSharedPreferences("gm_patch_version", RuntimeEnvironment.getApplication()));
        // setGameInfo is kept in the tt_game preferences under permission_user_select_game_info.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("tt_game", Context.MODE_PRIVATE)
                .getString("permission_user_select_game_info", "").contains("r1"));
        assertTrue(logged("mgame_launch_log"));
    }

    @Test
    public void permissionResultReachesTheEngine() throws Exception {
        listen("requestPermissionsResult");
        call("requestPermission", "{\"permissions\":[\"" + Manifest.permission.CAMERA + "\"]}");
        sent();
        ShadowActivity activity = shadowOf(UnityPlayer.currentActivity);
        // Robolectric records the activity's last permission request, so its request code can be
        // handed back below.
        ShadowActivity.PermissionsRequest request = activity.getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);

        // Answering that request as granted makes the bridge send requestPermissionsResult with
        // true.
        UnityPlayer.currentActivity.onRequestPermissionsResult(request.requestCode,
                request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        JSONObject data = answer("requestPermissionsResult");
        assertTrue(data.toString(), data.toString().contains("true"));
    }

    @Test
    public void deviceStateEventsFollowBroadcasts() throws Exception {
        listen("batteryRegisterResult");
        listen("headsetRegisterResult");
        call("batteryRegisterReceiver", "{}");
        call("headsetRegisterReceiver", "{}");
        sent();
        Context app = RuntimeEnvironment.getApplication();
        // A sticky battery broadcast with level 40 of scale 100 and a charging status gives a
        // battery level of 40 / 100 = 0.4 and isCharging true.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        assertTrue(answer("batteryRegisterResult").getBoolean("status"));
        assertTrue(sync("isCharging", null).getBoolean("value"));
        assertEquals(0.4, sync("getBatteryLevel", null).getDouble("value"), 1e-6);

        // Headset state 1 is a plug-in, which the headset receiver answers.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        assertTrue(answer("headsetRegisterResult").getBoolean("status"));

        call("headsetUnregisterReciver", "{}");
        sent();
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        // After unregistering, a headset broadcast brings no answer at all.
        assertNull(answer("headsetRegisterResult"));

        // The brightness that is set, 0.5, is read back within 1e-6.
        call("setScreenBrightness", "{\"brightness\":0.5}");
        sent();
        assertEquals(0.5, sync("getScreenBrightness", null).getDouble("value"), 1e-6);
    }

    @Test
    public void debugAndEnvironmentSwitches() throws Exception {
        call("setDebug", "{\"enable\":true}");
        call("setBOEEnable", "{\"enable\":true,\"boeHeader\":\"boe_test\"}");
        call("setSandboxEnable", "{\"enable\":true}");
        sent();
        assertTrue(sync("SdkIsDebugEnable", null).getBoolean("value"));
        assertTrue(sync("SdkIsBOEEnable", null).getBoolean("value"));
        assertTrue(sync("SdkIsSandboxEnable", null).getBoolean("value"));
        // BOE is not switched off again, so only debug and sandbox are checked for false.
        call("setDebug", "{\"enable\":false}");
        call("setSandboxEnable", "{\"enable\":false}");
        sent();
        assertFalse(sync("SdkIsDebugEnable", null).getBoolean("value"));
        assertFalse(sync("SdkIsSandboxEnable", null).getBoolean("value"));
    }

    @Test
    public void trackedEventsReachTheirLogs() throws Exception {
        call("requestTrackEvent", "{\"eventName\":\"game_level_up\",\"eventParams\":{\"level\":3}}");
        call("requestTrackSDKEvent", "{\"eventName\":\"sdk_custom\",\"eventParams\":{\"k\":\"v\"}}");
        call("requestGMLogEvent", "{\"data\":{\"event\":\"gm_event\",\"metric\":{\"m\":2}}}");
        call("requestSdkMonitorEvent", "{\"data\":{\"event\":\"svc_event\",\"metric\":{\"m\":2}}}");
        sent();
        assertTrue(logged("game_level_up"));
        // Events tracked as SDK events are logged under the mgame_ prefix, and game events under
        // their own name.
        assertTrue(logged("mgame_sdk_custom"));
        // GM log and SDK monitor events go to the monitor log and not to AppLog.
        assertTrue(monitored("gm_event"));
        assertTrue(monitored("svc_event"));
    }
}
