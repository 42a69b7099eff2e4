package com.bytedance.gbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.bytedance.ttgame.gbridge.common.GBridgeManager;
import com.bytedance.ttgame.unity.activity.CustomUnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BridgeRulesTest {

    private static final String TUNNEL = "tunnel_unity";
    private Activity activity;

    /** The bridge keeps one instance per tunnel for the life of the process; each test's Application registers anew. */
    @After
    public void resetBridge() {
        GBridge.mBridgeMap.clear();
        EngineDispatcher.engineHandler = null;
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        UnityPlayer.takeMessages();
    }

    private static List<JSONObject> sent() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        List<JSONObject> out = new ArrayList<>();
        for (UnityPlayer.Message m : UnityPlayer.takeMessages()) {
            assertEquals("UNBridge", m.object);
            assertEquals("HandleMsgFromNative", m.method);
            out.add(new JSONObject(m.message));
        }
        return out;
    }

    private static String call(String target, String param) {
        return "{\"msg_id\":7,\"callback_id\":42,\"type\":0,\"source\":1,\"target\":\"" + target + "\""
                + (param == null ? "" : ",\"param\":" + param) + "}";
    }

    @Test
    public void setDebugModeWritesEventHost() throws Exception {
        GBridgeManager.handleMsgFromEngine(TUNNEL, call("requestSetDebugMode", "{\"debug\":true}"));
        sent();
        assertEquals("test", activity.getSharedPreferences("tt_game", Context.MODE_PRIVATE)
                .getString("event_send_host", null));
    }

    @Test
    public void unknownTargetAndMissingParamFail() throws Exception {
        GBridgeManager.handleMsgFromEngine(TUNNEL, call("noSuchMethod", "{}"));
        GBridgeManager.handleMsgFromEngine(TUNNEL, call("requestSetDebugMode", "{}"));
        List<JSONObject> out = sent();
        assertEquals(2, out.size());
        assertEquals(100, out.get(0).getInt("code"));
        assertEquals(42, out.get(0).getLong("callback_id"));
        assertEquals("noSuchMethod", out.get(0).getString("target"));
        assertEquals(102, out.get(1).getInt("code"));
        assertTrue(out.get(1).getString("failMsg").contains("debug"));
    }

    @Test
    public void syncCallOfAsyncMethodFails() throws Exception {
        JSONObject reply = new JSONObject(GBridgeManager.handleMsgFromEngineSync(TUNNEL,
                call("requestSetDebugMode", "{\"debug\":false}")));
        assertEquals(101, reply.getInt("code"));
    }

    @Test
    public void eventNeedsEngineListen() throws Exception {
        GBridgeManager.registerEvent(TUNNEL, "testEvent");
        GBridgeManager.sendEvent(TUNNEL, "testEvent", new JSONObject().put("v", 1));
        assertTrue(sent().isEmpty());

        GBridgeManager.handleMsgFromEngine(TUNNEL,
                "{\"msg_id\":8,\"callback_id\":9,\"type\":1,\"source\":1,\"target\":\"testEvent\"}");
        sent();
        GBridgeManager.sendEvent(TUNNEL, "testEvent", new JSONObject().put("v", 2));
        List<JSONObject> out = sent();
        assertEquals(1, out.size());
        assertEquals(3, out.get(0).getInt("type"));
        assertEquals(2, out.get(0).getJSONObject("data").getInt("v"));
        assertFalse(out.get(0).has("failMsg"));
    }
}
