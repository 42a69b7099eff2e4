/*
 * Gives Robolectric tests a running game process to drive from the engine's side. A shared
 * GameServer is started while the static field is still null, and its base URL is published as the
 * gsdk.server system property. Before each test, the game activity is built and made the engine's
 * current activity, and its startup traffic is drained. After each test, the static bridge state
 * is cleared. Helpers build engine messages with msg and send them on TUNNEL through
 * GBridgeManager, either asynchronously (call, listen) or synchronously (sync). Replies are read
 * back with sent and answer, which always settle the main looper first. guestLogin chains
 * awaitInit, the login call and launching the screen it started.
 */
package com.bytedance.ttgame.unity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.gbridge.EngineDispatcher;
import com.bytedance.gbridge.GBridge;
import com.bytedance.gbridge.GBridgeImpl;
import com.bytedance.gbridge.IBridgeModule;
import com.bytedance.ttgame.gbridge.common.GBridgeManager;
import com.bytedance.ttgame.gbridge.common.IApplicationProvider;
import com.bytedance.ttgame.unity.activity.CustomUnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program as the engine sees it: GameApplication boots from the manifest with the server
 * stand-in behind the network, the game's activity is Unity's current activity, messages go in
 * through GBridgeManager and the answers are read from the Unity stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    /**
     * Every helper passes this tunnel to GBridgeManager and to GBridge.getInstance, so
     * registered() inspects the same bridge that the messages go through.
     */
    protected static final String TUNNEL = "tunnel_unity";
    /**
     * Shared by all subclasses; it stays null until the first startServer call.
     */
    protected static GameServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // @BeforeClass runs once for each test class, so this guard keeps a single server and a
        // single property value for every class that reuses the field.
        if (server == null) {
            server = GameServer.start(0);
            // baseUrl() is read only after start, so whatever address the server actually bound is
            // the one published.
            System.setProperty("gsdk.server", server.baseUrl());
            // Frames come at once here, so the UDP probe's frame counter, which posts the next frame, would keep
            // the looper from idling: the common probe gets no strategy (but in UdpProbeTest).
            server.optional().setCommonStrategy(false);
        }
    }

    @Before
    public void openGameActivity() {
        // setup() runs the activity through create, start and resume before it is handed to
        // UnityPlayer as the current activity.
        UnityPlayer.currentActivity = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup().get();
        settle();
        // Discards whatever was sent to the engine during startup, so a test's first sent()
        // returns only that test's own traffic.
        UnityPlayer.takeMessages();
    }

    /** The bridge lives as long as the process; each test's Application registers anew. */
    @After
    public void resetBridge() {
        // Both fields are static. Without clearing them, the next test would begin with this
        // test's bridges and engine handler still in place.
        GBridge.mBridgeMap.clear();
        EngineDispatcher.engineHandler = null;
    }

    /** Runs the main looper until the SDK's background work has answered (bounded). */
    protected static void settle() {
        // Up to 20 rounds, each an idle followed by a 25 ms sleep, which is about half a second.
        // The sleeps give background threads time to post, and the following idle runs what they
        // posted.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interrupt ends settling at once and skips the final idle below.
                return;
            }
        }
        // Runs anything that was posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a call as the engine sends it, with fixed msg_id 7 and callback_id 42, and type 0
     * where listen uses 1. param is spliced in as raw JSON text, and null leaves out the key. For
     * example, msg("x", "{}") gives
     * {"msg_id":7,"callback_id":42,"type":0,"source":1,"target":"x","param":{}}. target is not
     * escaped, so it must not contain quotes.
     */
    protected static String msg(String target, String param) {
        return "{\"msg_id\":7,\"callback_id\":42,\"type\":0,\"source\":1,\"target\":\"" + target + "\""
                + (param == null ? "" : ",\"param\":" + param) + "}";
    }

    /**
     * Asynchronous: any reply comes later through UnityPlayer, so read it with sent() or answer().
     */
    protected static void call(String target, String param) {
        GBridgeManager.handleMsgFromEngine(TUNNEL, msg(target, param));
    }

    /**
     * The reply string is parsed as a JSON object, and anything else throws a JSONException.
     */
    protected static JSONObject sync(String target, String param) throws Exception {
        return new JSONObject(GBridgeManager.handleMsgFromEngineSync(TUNNEL, msg(target, param)));
    }

    /**
     * Sent with type 1, msg_id 8 and callback_id 9, and without a param.
     */
    protected static void listen(String event) {
        GBridgeManager.handleMsgFromEngine(TUNNEL,
                "{\"msg_id\":8,\"callback_id\":9,\"type\":1,\"source\":1,\"target\":\"" + event + "\"}");
    }

    /** Every message sent to the engine since the last call, after the looper has settled. */
    protected static List<JSONObject> sent() throws Exception {
        // Settling first lets replies that background work posts reach the queue before it is
        // read.
        settle();
        List<JSONObject> out = new ArrayList<>();
        // takeMessages empties the queue, so each message is returned once, and later calls see
        // only newer messages.
        for (UnityPlayer.Message m : UnityPlayer.takeMessages()) {
            // Any message addressed to another object or method fails the test here.
            assertEquals("UNBridge", m.object);
            assertEquals("HandleMsgFromNative", m.method);
            out.add(new JSONObject(m.message));
        }
        return out;
    }

    /** The data of the last message sent to the engine for target, waiting a few seconds for it. */
    protected static JSONObject answer(String target) throws Exception {
        JSONObject found = null;
        // At most 10 rounds of sent(), each settling for about half a second, which gives roughly
        // five seconds in all. Within a round the last match wins. Messages for other targets
        // taken in these rounds are consumed and will not appear in a later sent().
        for (int i = 0; i < 10 && found == null; i++) {
            for (JSONObject m : sent()) {
                if (target.equals(m.optString("target"))) {
                    found = m;
                }
            }
        }
        // Gives null when nothing arrived for the target. optJSONObject also gives null when the
        // message carries no "data" object.
        return found == null ? null : found.optJSONObject("data");
    }

    /** Logs this device's guest in through the bridge (guestLoginInterface), running the login screen it starts; the answer. */
    protected static JSONObject guestLogin() throws Exception {
        // Waits until the Application has left STATUS_INITING, so the login call is not made
        // during the SDK's own init.
        awaitInit();
        call("guestLoginInterface", "{}");
        settle();
        // Robolectric only records started activities, so the intent the login call started is
        // fetched here. If none was started, this is null and getComponent throws.
        Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The activity is built from the same intent so it sees its extras, and setup() runs the
        // lifecycle in which the login screen does its work.
        Robolectric.buildActivity(Class.forName(screen.getComponent().getClassName()).asSubclass(Activity.class), screen)
                .setup();
        return answer("guestLoginInterface");
    }

    /** Settles until the Application's own SDK init has ended (bounded). */
    protected static void awaitInit() {
        IApplicationProvider app = (IApplicationProvider) RuntimeEnvironment.getApplication();
        // At most 40 settles, which is about twenty seconds. If init is still running after that,
        // it returns without failing.
        for (int i = 0; i < 40 && app.getInitResult() == IApplicationProvider.STATUS_INITING; i++) {
            settle();
        }
    }

    protected static List<Class<?>> registered() {
        List<Class<?>> classes = new ArrayList<>();
        // Assumes bridgeImpl is a GBridgeImpl; anything else throws ClassCastException. The
        // modules' order is kept, which GameStartTest's list comparison relies on.
        for (IBridgeModule module : ((GBridgeImpl) GBridge.getInstance(TUNNEL).bridgeImpl).modules) {
            classes.add(module.getClass());
        }
        return classes;
    }
}
