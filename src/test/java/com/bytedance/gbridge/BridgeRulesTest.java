/*
 * Checks the bridge's dispatch rules through GameTestBase's call, sync, listen and sent helpers.
 * The tests call sent() to drain earlier output before the part they check. The codes asserted
 * here are 100 for an unknown target, 101 for a synchronous call of an asynchronous method, and
 * 102 for a missing parameter.
 */
package com.bytedance.gbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bytedance.ttgame.gbridge.common.GBridgeManager;
import com.bytedance.ttgame.unity.GameTestBase;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class BridgeRulesTest extends GameTestBase {

    @Test
    public void setDebugModeWritesEventHost() throws Exception {
        // Enabling debug mode is expected to store event_send_host as "test" in the tt_game
        // preferences.
        call("requestSetDebugMode", "{\"debug\":true}");
        // Drains the reply so that only the stored preference is checked.
        sent();
        assertEquals("test", UnityPlayer.currentActivity.getSharedPreferences("tt_game", Context.MODE_PRIVATE)
                .getString("event_send_host", null));
    }

    @Test
    public void unknownTargetAndMissingParamFail() throws Exception {
        call("noSuchMethod", "{}");
        call("requestSetDebugMode", "{}");
        List<JSONObject> out = sent();
        assertEquals(2, out.size());
        // The unknown target is answered with 100 and echoes back the callback id 42 and its own
        // name.
        assertEquals(100, out.get(0).getInt("code"));
        assertEquals(42, out.get(0).getLong("callback_id"));
        assertEquals("noSuchMethod", out.get(0).getString("target"));
        // The missing parameter gives 102, and failMsg names the absent key, debug.
        assertEquals(102, out.get(1).getInt("code"));
        assertTrue(out.get(1).getString("failMsg").contains("debug"));
    }

    @Test
    public void syncCallOfAsyncMethodFails() throws Exception {
        // requestSetDebugMode is refused when called synchronously, even with a valid parameter.
        assertEquals(101, sync("requestSetDebugMode", "{\"debug\":false}").getInt("code"));
    }

    @Test
    public void syncCallMissingParamFails() throws Exception {
        // A synchronous call with its parameter missing reports 102.
        assertEquals(102, sync("requestGetExperiment", "{}").getInt("code"));
    }

    @Test
    public void eventNeedsEngineListen() throws Exception {
        GBridgeManager.registerEvent(TUNNEL, "testEvent");
        GBridgeManager.sendEvent(TUNNEL, "testEvent", new JSONObject().put("v", 1));
        // A registered event is not delivered until the engine listens for it.
        assertTrue(sent().isEmpty());

        listen("testEvent");
        // Drains the reply to listen, so only the event is counted.
        sent();
        GBridgeManager.sendEvent(TUNNEL, "testEvent", new JSONObject().put("v", 2));
        List<JSONObject> out = sent();
        assertEquals(1, out.size());
        // The event arrives as type 3, carrying the sent data and no failMsg.
        assertEquals(3, out.get(0).getInt("type"));
        assertEquals(2, out.get(0).getJSONObject("data").getInt("v"));
        assertFalse(out.get(0).has("failMsg"));
    }
}
