/*
 * Checks the optional bridge modules end to end: registration calls, Firebase event forwarding
 * with a server-set coefficient, attribution IDs and deep links, and text translation. Results go
 * through the same call/listen/await helpers against the test server. NAME_ASCENDING makes
 * "adjust..." sort before "firebase...", "register..." and "translate...", so the attribution test
 * is the one that runs against the first Application.
 */
package com.bytedance.ttgame.gbridge.optional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.unity.activity.CustomUnityPlayerActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;

import gameserver.GameServer;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import sdk.main.AnalyticsParams;

/**
 * Translate, Firebase, Adjust, AppsFlyer and GPM monitor through their bridge modules (the UDP test: UdpProbeTest).
 * The attribution services follow the activities of the first Application of this JVM (the SDK
 * starts its modules once), so their test runs first.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OptionalJobsTest extends OptionalTestBase {

    private static long translateRequests() {
        // Counts the recorded server requests whose text contains the translate path. The
        // empty-list case below compares this count before and after.
        return server.requests().stream().filter(r -> r.contains("/gsdk/translate/")).count();
    }

    @Test
    public void adjustAndAppsFlyerIdsAndDeepLink() throws Exception {
        awaitInit();
        listen("requestAppsFlyerDataResult");
        pass(2500);
        // Adjust's attribution came with the first session: its adid is the SDK's and the event log's.
        String adid = AnalyticsParams.getAdid2();
        // The same non-empty adid must show up in three places: the analytics params, the config
        // service, and the event log's custom headers.
        assertFalse(adid.isEmpty());
        assertEquals(adid, ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAdid());
        assertEquals(adid, ModuleManager.INSTANCE.getService(IMainInternalService.class)
                .appLogGetCustomHeaders().getString("adjust_id"));
        // Firebase started with the SDK and handed its push token to AppsFlyer's uninstall measurement.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        // Passes only if AppsFlyer's log has a line carrying exactly the token Firebase issued.
        assertTrue(ShadowLog.getLogsForTag("AppsFlyer").stream().anyMatch(l -> l.msg.equals("uninstall token " + token)));

        // A deep link opened before the module is registered is handed on once it is.
        Robolectric.buildActivity(CustomUnityPlayerActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://game.example/open?deep_link_value=reward42"))).setup();
        call("registerAdjust", null);
        call("registerAppsFlyer", null);
        JSONObject link = await("requestAppsFlyerDataResult").getJSONObject("data");
        assertEquals("reward42", link.getString("deep_link_value"));
        assertEquals("https://game.example/open?deep_link_value=reward42", link.getString("link"));
    }

    @Test
    public void firebaseEventsReachAnalytics() throws Exception {
        awaitInit();
        // With a coefficient of 0.5, the 4.0 purchase is expected as value=2.0 (4.0 × 0.5). The
        // plain events keep their params unchanged.
        server.putSettings(GameServer.APP, new JSONObject().put("firebase_coefficient", 0.5));
        call("registerFirebase", null);
        call("sendAnalyticsEvent", "{\"event\":\"level_up\",\"params\":{\"level\":12,\"value\":3.5}}");
        call("sendPayAnalyticsEvent", "{\"event\":\"purchase\",\"value\":4.0,\"currency\":\"USD\"}");
        call("sendAnalyticsEvent", "{\"event\":\"tutorial_done\",\"params\":{}}");
        pass(1500);
        List<String> events = FirebaseAnalytics.getEvents();
        assertTrue(events.toString(), events.contains("level_up {level=12, value=3.5}"));
        assertTrue(events.toString(), events.contains("tutorial_done {}"));
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("purchase {currency=USD, event_timestamp=")
                && e.endsWith("value=2.0}")));
    }

    @Test
    public void registerCallsAddTheirModules() throws Exception {
        awaitInit();
        for (String name : Arrays.asList("Push", "Rating", "Translate", "Udp", "Firebase", "Adjust", "AppsFlyer",
                "DebugSdk", "GPMMonitor")) {
            // Each name becomes "register" + name, for example "registerUdp". containsAll lets
            // other modules be registered as well.
            call("register" + name, null);
        }
        pass(500);
        assertTrue(registered().containsAll(Arrays.asList(PushModule.class, RatingModule.class, TranslateModule.class,
                UdpModule.class, FirebaseModule.class, AdjustModule.class, AppsFlyerModule.class,
                DebugSdkModule.class, GPMMonitorModule.class)));
    }

    @Test
    public void translateCallsAndEmptyText() throws Exception {
        awaitInit();
        call("registerTranslate", null);
        listen(TranslateModule.TRANSLATE_RESULT);
        listen(TranslateModule.NEED_TRANSLATE_RESULT);
        // translateStrings is a JSON array encoded as a string inside the JSON body, hence the
        // double escaping.
        call("requestTranslateText", "{\"translateStrings\":\"[\\\"hello\\\",\\\"good luck\\\"]\"}");
        assertEquals(new JSONArray("[\"[en] hello\",\"[en] good luck\"]").toString(),
                await(TranslateModule.TRANSLATE_RESULT).getJSONArray("translateResult").toString());
        call("requestTranslateTextWithMimeType", "{\"translateStrings\":\"[\\\"<b>Win</b>\\\"]\",\"translateMimeType\":\"text/html\"}");
        assertEquals("[en] <b>Win</b>", await(TranslateModule.TRANSLATE_RESULT).getJSONArray("translateResult").getString(0));
        call("requestCheckNeedTranslateText", "{\"translateStrings\":\"[\\\"hello\\\",\\\"[en] hello\\\"]\"}");
        // The string that already has the "[en] " prefix is reported as not needing translation,
        // which gives false for the second entry.
        assertEquals("[true,false]", await(TranslateModule.NEED_TRANSLATE_RESULT)
                .getJSONArray("checkNeedTranslateTextResult").toString());

        // An empty list succeeds at once, without asking the server.
        long asked = translateRequests();
        call("requestTranslateText", "{\"translateStrings\":\"[]\"}");
        JSONObject empty = await(TranslateModule.TRANSLATE_RESULT);
        assertEquals(0, empty.getInt("code"));
        assertEquals(0, empty.getJSONArray("translateResult").length());
        // An unchanged request count shows the empty list was answered without a server round
        // trip.
        assertEquals(asked, translateRequests());
    }
}
