package com.bytedance.gbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.util.Pair;

import com.bytedance.ttgame.gbridge.common.GBridgeManager;
import com.bytedance.ttgame.gbridge.common.IApplicationProvider;
import com.bytedance.ttgame.gbridge.module.TestModule;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.unity.UnityEngineCall;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BridgeRulesTest {

    private static final String TUNNEL = "tunnel_unity";
    private Activity activity;

    @Before
    public void setUp() {
        // The bridge keeps one instance per tunnel for the life of the process; each test starts anew.
        GBridge.mBridgeMap.clear();
        EngineDispatcher.engineHandler = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        GBridgeManager.initTunnel(TUNNEL, new UnityEngineCall());
        GBridgeManager.registerModule(new TestModule(TUNNEL, new IApplicationProvider() {
            public Activity getCurrentActivity() { return activity; }
            public Application getApplication() { return RuntimeEnvironment.getApplication(); }
            public void initSdk(InitCallback callback) { }
            public Pair<Integer, String> getInitResult() { return STATUS_UNINIT; }
        }));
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
