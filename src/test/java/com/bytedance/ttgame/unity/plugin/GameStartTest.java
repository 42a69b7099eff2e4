/*
 * Checks which bridge modules the game Application registers at start and what each register call
 * adds. The first test compares the exact ordered list of module classes on the tunnel's bridge.
 * It then sends a target that nothing handles and expects a single reply with code 100 that
 * carries msg's callback_id 42. The second test sends each register target twice and checks that
 * the matching module class is now registered. It uses requestInitIM as a probe, which answers
 * code 100 before any registration and 101 afterwards.
 */
package com.bytedance.ttgame.unity.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.gbridge.module.*;
import com.bytedance.ttgame.gbridge.optional.*;
import com.bytedance.ttgame.gbridge.optional.im.ImModule;
import com.bytedance.ttgame.unity.GameTestBase;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GameStartTest extends GameTestBase {

    @Test
    public void startRegistersEveryModuleAndAnswers() throws Exception {
        // Robolectric creates the application class named in the manifest, so this checks the
        // class the game actually boots with.
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        // List equality compares element by element, so a module registered in another order fails
        // as surely as a missing one.
        assertEquals(Arrays.asList(SdkModule.class, LoginModule.class, PayModule.class, ABTestModule.class,
                NoticeModule.class, WebViewModule.class, SecureModule.class, CDKeyModule.class, LogModule.class,
                CrashModule.class, GameInfoModule.class, FileUploadModule.class, TestModule.class,
                LocationCommonModule.class, OptionalModuleCompat.class, MonitorModule.class), registered());

        // Startup messages were drained in openGameActivity, so this call's reply is the only
        // message expected.
        call("noSuchCall", "{}");
        List<JSONObject> out = sent();
        assertEquals(1, out.size());
        assertEquals(100, out.get(0).getInt("code"));
        assertEquals(42, out.get(0).getLong("callback_id"));
    }

    @Test
    public void eachRegisterCallRegistersItsModule() throws Exception {
        // LinkedHashMap keeps insertion order, so the registers run in the listed order, and a
        // failure names the register call by its key.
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
        // Before any register call, this answers with the same code 100 that the unknown call gets
        // in the other test.
        assertEquals(100, sync("requestInitIM", "{}").getInt("code"));
        for (Map.Entry<String, Class<?>> entry : calls.entrySet()) {
            // The second call of the same register is harmless: its names are taken already.
            call(entry.getKey(), "{}");
            call(entry.getKey(), "{}");
            // Settles and drains the replies, so registration work has finished before
            // registered() is read and replies do not accumulate from one loop to the next.
            sent();
            // The register call's name is the assertion message, so a failure shows which call did
            // not add its module.
            assertTrue(entry.getKey(), registered().contains(entry.getValue()));
        }
        // A voice call now reaches VoiceModule: it is refused only as an asynchronous method.
        assertEquals(101, sync("requestInitIM", "{}").getInt("code"));
    }
}
