package com.bytedance.ttgame.unity.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.gbridge.EngineDispatcher;
import com.bytedance.gbridge.GBridge;
import com.bytedance.gbridge.GBridgeImpl;
import com.bytedance.gbridge.IBridgeModule;
import com.bytedance.ttgame.gbridge.common.GBridgeManager;
import com.bytedance.ttgame.gbridge.module.*;
import com.bytedance.ttgame.gbridge.optional.*;
import com.bytedance.ttgame.gbridge.optional.im.ImModule;
import com.bytedance.ttgame.unity.activity.CustomUnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    static final String TUNNEL = "tunnel_unity";

    /** The bridge lives as long as the process; each test's Application registers anew. */
    @After
    public void resetBridge() {
        GBridge.mBridgeMap.clear();
        EngineDispatcher.engineHandler = null;
    }

    @Before
    public void openGameActivity() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup().get();
        UnityPlayer.takeMessages();
    }

    static List<Class<?>> registered() {
        List<Class<?>> classes = new ArrayList<>();
        for (IBridgeModule module : ((GBridgeImpl) GBridge.getInstance(TUNNEL).bridgeImpl).modules) {
            classes.add(module.getClass());
        }
        return classes;
    }

    static String call(String target, String param) {
        return "{\"msg_id\":7,\"callback_id\":42,\"type\":0,\"source\":1,\"target\":\"" + target + "\""
                + (param == null ? "" : ",\"param\":" + param) + "}";
    }

    static JSONObject sync(String target) throws Exception {
        return new JSONObject(GBridgeManager.handleMsgFromEngineSync(TUNNEL, call(target, "{}")));
    }

    static List<JSONObject> sent() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        List<JSONObject> out = new ArrayList<>();
        for (UnityPlayer.Message m : UnityPlayer.takeMessages()) {
            out.add(new JSONObject(m.message));
        }
        return out;
    }

    @Test
    public void startRegistersEveryModuleAndAnswers() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertEquals(Arrays.asList(SdkModule.class, LoginModule.class, PayModule.class, ABTestModule.class,
                NoticeModule.class, WebViewModule.class, SecureModule.class, CDKeyModule.class, LogModule.class,
                CrashModule.class, GameInfoModule.class, FileUploadModule.class, TestModule.class,
                LocationCommonModule.class, OptionalModuleCompat.class, MonitorModule.class), registered());

        GBridgeManager.handleMsgFromEngine(TUNNEL, call("noSuchCall", "{}"));
        List<JSONObject> out = sent();
        assertEquals(1, out.size());
        assertEquals(100, out.get(0).getInt("code"));
        assertEquals(42, out.get(0).getLong("callback_id"));
    }

    @Test
    public void eachRegisterCallRegistersItsModuleOnce() throws Exception {
        Map<String, Class<?>> calls = new LinkedHashMap<>();
        calls.put("registerRTC", RTCModule.class);
        calls.put("registerVoice", VoiceModule.class);
        calls.put("registerDownload", DownloadModule.class);
        calls.put("registerUpgrade", UpgradeModule.class);
        calls.put("registerShare", ShareModule.class);
        calls.put("registerReplay", ScreenRecordModule.class);
        calls.put("registerRating", RatingModule.class);
        calls.put("registerTranslate", TranslateModule.class);
        calls.put("registerAd", AdModule.class);
        calls.put("registerUdp", UdpModule.class);
        calls.put("registerGPMMonitor", GPMMonitorModule.class);
        calls.put("registerReactNative", ReactNativeModule.class);
        calls.put("registerMediaUpload", MediaUploadModule.class);
        calls.put("registerIm", ImModule.class);
        calls.put("registerEmoticon", EmoticonModule.class);
        calls.put("registerLocation", LocationModule.class);
        calls.put("registerAdjust", AdjustModule.class);
        calls.put("registerDebugSdk", DebugSdkModule.class);
        calls.put("registerPush", PushModule.class);
        calls.put("registerFirebase", FirebaseModule.class);
        calls.put("registerAppsFlyer", AppsFlyerModule.class);
        assertEquals(100, sync("requestInitIM").getInt("code"));
        for (Map.Entry<String, Class<?>> entry : calls.entrySet()) {
            GBridgeManager.handleMsgFromEngine(TUNNEL, call(entry.getKey(), "{}"));
            GBridgeManager.handleMsgFromEngine(TUNNEL, call(entry.getKey(), "{}"));
            sent();
            assertEquals(entry.getKey(), 1, registered().stream().filter(c -> c == entry.getValue()).count());
        }
        // A voice call now reaches VoiceModule: it is refused only as an asynchronous method.
        assertEquals(101, sync("requestInitIM").getInt("code"));
    }

    @Test
    public void sdkInitAnswersWithTheInitResult() throws Exception {
        GBridgeManager.handleMsgFromEngine(TUNNEL, call("requestSDKInit", "{}"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        List<JSONObject> out = sent();
        assertEquals(1, out.size());
        assertEquals("requestSDKInit", out.get(0).getString("target"));
        assertEquals(-901002, out.get(0).getJSONObject("data").getInt("code"));
    }
}
