/*
 * Checks SDK init when the server's device register is closed for the whole class, so no device id
 * is ever assigned. Init is started, pending work is run, and the main looper is moved 35 seconds
 * on, so the init timeout fires before the answer is read.
 */
package com.bytedance.ttgame.gbridge.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.ttgame.unity.GameTestBase;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

public class SdkInitFailureTest extends GameTestBase {

    /** The device register refuses, so this install never gets a device id. */
    @BeforeClass
    public static void closeDeviceRegister() {
        server.setDeviceRegisterOpen(false);
    }

    @Test
    public void initWithoutDeviceIdAnswersTheTimeoutCode() throws Exception {
        call("requestSDKInit", "{}");
        settle();
        // 35 seconds of looper time carries init past its wait for a device id.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(35));
        JSONObject data = answer("requestSDKInit");
        assertEquals(-901002, data.getInt("code"));
        // After the failed init the device id reads back as an empty string.
        assertEquals("", sync("requestDeviceId", null).optString("value"));
    }
}
