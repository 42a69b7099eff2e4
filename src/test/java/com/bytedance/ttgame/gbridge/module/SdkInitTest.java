/*
 * Checks that SDK init succeeds and can be run again without changing the device id. It also
 * checks that the service assets shipped with the app bind each service interface to a class that
 * implements both that interface and IService. The first test relies on the init that awaitInit
 * waits for. The second test reads the assets straight from the Robolectric application.
 */
package com.bytedance.ttgame.gbridge.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.channel.Channel;
import com.bytedance.ttgame.framework.module.spi.IService;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.rocketapi.IRocketApi;
import com.bytedance.ttgame.unity.GameTestBase;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SdkInitTest extends GameTestBase {

    @Test
    public void firstInitSucceedsAndALaterOneRunsAgain() throws Exception {
        awaitInit();
        call("requestSDKInit", "{}");
        JSONObject first = answer("requestSDKInit");
        assertEquals(0, first.getInt("code"));
        assertEquals("sdk init success.", first.getString("message"));

        // A successful init leaves a non-empty device id.
        String did = sync("requestDeviceId", null).getString("value");
        assertFalse(did.isEmpty());

        call("requestSDKInit", "{}");
        assertEquals(0, answer("requestSDKInit").getInt("code"));
        // A second init answers 0 and keeps the device id the first one got.
        assertEquals(did, sync("requestDeviceId", null).getString("value"));
    }

    /** Every service the init path looks up is named in the shipped assets by a class that implements it. */
    @Test
    public void servicesComeFromTheShippedAssets() throws Exception {
        // More than ten entries are required, so an empty or nearly empty asset folder fails the
        // test.
        String[] names = RuntimeEnvironment.getApplication().getAssets().list("g/services");
        assertTrue(names.length > 10);
        for (String name : names) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    RuntimeEnvironment.getApplication().getAssets().open("g/services/" + name)))) {
                Class<?> api = Class.forName(name);
                // Each asset's file name is the interface's class name, and its first line,
                // trimmed, is the implementing class.
                Class<?> impl = Class.forName(reader.readLine().trim());
                assertTrue(name, api.isAssignableFrom(impl) && IService.class.isAssignableFrom(impl));
            }
        }
        // The rocket API service resolves to the Channel class.
        assertTrue(ModuleManager.INSTANCE.getService(IRocketApi.class) instanceof Channel);
    }
}
