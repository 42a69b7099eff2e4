/*
 * Drives the RTC, replay, ad and location modules through the game bridge. Each test first
 * registers a module and listens to its result events through register, then sends calls and
 * checks the answers and events that come back. Messages are read in batches from sent(), and all
 * picks one target's data out of a batch, so one batch can be checked for several targets.
 * Time-based behaviour such as recording length and ad length follows the main looper clock, which
 * the tests advance by idling it. The location test feeds a simulated GPS fix to the shadow
 * LocationManager.
 */
package com.bytedance.ttgame.gbridge.optional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.bytedance.ttgame.module.ad.AdActivity;
import com.bytedance.ttgame.unity.GameTestBase;
import com.bytedance.ttgame.unity.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The RTC, replay, ad and LBS location modules after their register calls. */
public class OptionalServicesTest extends GameTestBase {

    /**
     * Takes whatever registration itself sent before returning, so the next read of sent() holds
     * only what the test's own calls produced.
     */
    private static void register(String call, String... events) throws Exception {
        GameTestBase.call(call, "{}");
        for (String event : events) {
            listen(event);
        }
        sent();
    }

    /**
     * Synchronous answers carry their result at value; in the RTC checks below 0 means accepted
     * and -1 refused.
     */
    private static int value(String target, String param) throws Exception {
        return sync(target, param).getInt("value");
    }

    /** The data of each message sent for target, in order. */
    private static List<JSONObject> all(List<JSONObject> sent, String target) {
        // Keeps the order of the batch. A matching message without a data object adds null, so
        // get(0) can return null rather than throw.
        List<JSONObject> data = new ArrayList<>();
        for (JSONObject m : sent) {
            if (target.equals(m.optString("target"))) {
                data.add(m.optJSONObject("data"));
            }
        }
        return data;
    }

    @Test
    public void rtcJoinsKeepsSettingsAndLeaves() throws Exception {
        // Also listens to the error target, because the join sent before init answers there and
        // not on the join result.
        register("registerRTC", "requestJoinRoomResult", "requestErrorResult", "requestVolumeIndicationResult",
                "requestLeaveRoomResult");
        // Not initialized: the module reports codes other than -3, -11, -12 as an error, not a join result.
        call("requestJoinRoom", "{\"roomId\":\"r1\",\"uid\":\"u1\",\"token\":\"t\"}");
        List<JSONObject> out = sent();
        assertTrue(all(out, "requestJoinRoomResult").isEmpty());
        assertEquals(-1, all(out, "requestErrorResult").get(0).getInt("code"));

        // Initializing with clientRole 1 lets the same join succeed, and the join then also sends
        // a volume indication.
        call("requestInitRtc", "{\"clientRole\":1}");
        call("requestJoinRoom", "{\"roomId\":\"r1\",\"uid\":\"u1\",\"token\":\"t\"}");
        out = sent();
        JSONObject joined = all(out, "requestJoinRoomResult").get(0);
        assertEquals("r1", joined.getString("roomId"));
        assertEquals("u1", joined.getString("userId"));
        // speakers is a JSON array stored as a string inside the event data, hence the second
        // parse; the joined uid is the first speaker.
        JSONArray speakers = new JSONArray(all(out, "requestVolumeIndicationResult").get(0).getString("speakers"));
        assertEquals("u1", speakers.getJSONObject(0).getString("uid"));

        // u1 is the uid that joined, so muting it returns 0; u2 never joined and gets -1.
        assertEquals(0, value("requestMuteRemoteAudioStream", "{\"uid\":\"u1\",\"mute\":true}"));
        assertEquals(-1, value("requestMuteRemoteAudioStream", "{\"uid\":\"u2\",\"mute\":true}"));
        // A range whose minimum of 9 is above its maximum of 1 is refused.
        assertEquals(-1, value("requestUpdateAudioRecvRange", "{\"minRange\":9,\"maxRange\":1}"));
        assertEquals(0, value("requestSetAudioPerfProfile", "{\"profile\":7}"));
        assertEquals(0, value("requestUpdateToken", "{\"token\":\"t2\"}"));
        // Leaving answers both synchronously with 0 and on the leave event; afterwards the token
        // update that returned 0 before is refused with -1.
        assertEquals(0, value("requestLeaveRoom", "{}"));
        assertEquals("leave room success", answer("requestLeaveRoomResult").getString("message"));
        assertEquals(-1, value("requestUpdateToken", "{\"token\":\"t3\"}"));
    }

    @Test
    public void replayRecordsCutsUploadsAndDownloads() throws Exception {
        // The highlight and video-list events have the round id in their targets, so they can only
        // be listened to once start has returned that id.
        register("registerReplay", "requestPrepare", "requestStopScreenRecordResult", "videoDownloadOnSuccess");
        assertTrue(sync("requestIsReplaySupport", "{}").getBoolean("value"));
        call("requestPrepareScreenRecord", "{}");
        assertEquals(0, answer("requestPrepare").getInt("code"));
        String round = sync("requestStartScreenRecord", "{\"data\":{\"quality\":2,\"processType\":0,\"serverId\":1,"
                + "\"roleId\":\"r\",\"audioEngineType\":0,\"audioFilePath\":\"\",\"audioOffset\":0,\"videoOffset\":0,"
                + "\"uploadMaxSpeed\":0,\"downloadMaxSpeed\":0}}").getString("value");
        listen("requestProcessHighlightVideosResult" + round);
        listen("requestShowOnVideoListResult" + round);
        // Two seconds pass before the highlight spot and one after, which gives the 3000 ms
        // duration checked next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        call("requestTriggerHighlightSpot", "{\"level\":1}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3000, sync("requestCurrentRecordingDuration", "{}").getLong("value"));
        call("requestStopScreenRecord", "{}");
        assertEquals(0, answer("requestStopScreenRecordResult").getInt("code"));

        call("requestProcessHighlightVideos", "{\"roundId\":\"" + round + "\",\"gameInfoJson\":\"{}\"}");
        // Worked: the spot is at 2 s, so the window runs from -3 s to 7 s; clipped to the 0–3 s
        // recorded, it gives 3 s, or 3 × 4096 = 12288 bytes.
        JSONObject highlight = answer("requestProcessHighlightVideosResult" + round)
                .getJSONArray("arrVideoRetInfo").getJSONObject(0);
        // The highlight runs from 5 s before the spot to 5 s after, within the 3 s recorded at 4 KiB a second.
        assertEquals(3 * 4096, new File(highlight.getString("localVideoPath")).length());

        // Showing the round on the video list puts it online. The answer's aId is the alias used
        // to query the list, and its videoUrl is the source of the download below.
        call("requestShowOnVideoList", "{\"roundId\":\"" + round + "\"}");
        JSONObject online = answer("requestShowOnVideoListResult" + round).getJSONArray("arrVideoRetInfo")
                .getJSONObject(0);
        String alias = online.getString("aId");
        // A query by alias finds exactly the one video shown; a query by page reports page 1
        // instead.
        call("requestVideoList", "{\"data\":{\"serverId\":\"1\",\"roleId\":\"r\",\"aliasIds\":\"" + alias + "\"}}");
        JSONObject list = answer("requestVideoList");
        assertEquals(1, list.getInt("totalVideoCount"));
        assertTrue(list.getString("videoList").contains(alias));
        call("requestVideoList", "{\"data\":{\"serverId\":\"1\",\"roleId\":\"r\",\"pageSize\":10,\"page\":1}}");
        assertEquals(1, answer("requestVideoList").getInt("currentPage"));

        // parentPath and fileName together name this cache file, so its length shows the whole
        // 12288-byte video was written.
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "down/v.mp4");
        String download = "{\"data\":{\"url\":\"" + online.getString("videoUrl") + "\",\"vid\":\"v\",\"parentPath\":\""
                + target.getParent() + "\",\"fileName\":\"v.mp4\"}}";
        call("videoDownloadSubscribe", download);
        call("videoDownloadStart", download);
        assertEquals(2, answer("videoDownloadOnSuccess").getInt("status"));
        assertEquals(3 * 4096, target.length());
    }

    /** Module rules: before prepare no round has highlights; a failed start is reported by the next stop only. */
    @Test
    public void replayAnswersBeforePrepareAndAfterAFailedStart() throws Exception {
        // The existence answer targets the event name followed by the round id given in the call,
        // so that combined target is listened to directly.
        register("registerReplay", "requestIsExistHighlightVideoResultround-x", "requestStopScreenRecordResult");
        call("requestIsExistHighlightVideo", "{\"gameInfoJson\":\"{}\",\"roundId\":\"round-x\"}");
        JSONObject exist = answer("requestIsExistHighlightVideoResultround-x");
        assertEquals(1, exist.getInt("code"));
        assertFalse(exist.getBoolean("exist"));

        call("requestPrepareScreenRecord", "{}");
        String config = "{\"data\":{\"quality\":0,\"processType\":0,\"serverId\":1,\"roleId\":\"r\","
                + "\"audioEngineType\":0,\"audioFilePath\":\"\",\"audioOffset\":0,\"videoOffset\":0,"
                + "\"uploadMaxSpeed\":0,\"downloadMaxSpeed\":0}}";
        // The first start returns a round id in value. The second start, made while that recording
        // runs, returns no value, and its failure is held until the next stop.
        assertTrue(sync("requestStartScreenRecord", config).has("value"));
        assertFalse(sync("requestStartScreenRecord", config).has("value"));
        // The held failure makes this stop answer -1 with the module's failure message instead of
        // 0.
        call("requestStopScreenRecord", "{}");
        JSONObject stopped = answer("requestStopScreenRecordResult");
        assertEquals(-1, stopped.getInt("code"));
        assertEquals("录制失败", stopped.getString("message"));
        // The failure is cleared by that stop, so the next one reaches the recording still running.
        call("requestStopScreenRecord", "{}");
        assertEquals(0, answer("requestStopScreenRecordResult").getInt("code"));
    }

    /** Shows the loaded rewarded ad, lets ms pass on the device clock and closes it: the types of the ad events sent. */
    private static List<String> watchAd(long ms) throws Exception {
        call("showRewardedAd", "{\"placement\":\"coins\"}");
        // Showing the ad starts an activity. Its intent is taken from the shadow application and
        // used to build AdActivity, whose time runs on the main looper.
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AdActivity screen = Robolectric.buildActivity(AdActivity.class, shown).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        screen.findViewById(R.id.ad_close).performClick();
        assertTrue(screen.isFinishing());
        List<String> types = new ArrayList<>();
        // All ad events share one target and differ by type. The reward event also has
        // rewardLabel, which is appended after a space, as in "onRewardedAdReceivedReward coins".
        for (JSONObject event : all(sent(), "AdEvent")) {
            types.add(event.getString("type") + (event.has("rewardLabel") ? " " + event.getString("rewardLabel") : ""));
        }
        return types;
    }

    @Test
    public void adShowsUntilClosedThenRewards() throws Exception {
        register("registerAd", "AdEvent");
        // The module registers its event only once the SDK is initialized.
        call("loadRewardedAd", "{\"unitId\":\"u1\"}");
        assertTrue(all(sent(), "AdEvent").isEmpty());
        call("initializeAdSDK", "{}");
        // Initializing answers with consentDialogState 1, and the consent set to true is read back
        // as true.
        assertEquals(1, answer("initializeAdSDK").getInt("consentDialogState"));
        call("setHasUserConsent", "{\"hasUserConsent\":true}");
        assertTrue(sync("getHasUserConsent", "{}").getBoolean("value"));

        call("loadRewardedAd", "{\"unitId\":\"u1\"}");
        assertEquals("onRewardedAdLoad", answer("AdEvent").getString("type"));
        assertTrue(sync("isRewardedAdReady", "{}").getBoolean("value"));
        // Closed at once: the close is answered, without a reward.
        assertEquals("[onRewardedAdDisplay, onRewardedVideoStarted, onRewardedAdHide]", watchAd(0).toString());
        // Showing the ad uses it up, so it must be loaded again before the next watch.
        assertFalse(sync("isRewardedAdReady", "{}").getBoolean("value"));

        // Shown for its length (15 s) on the device clock: completed and rewarded.
        call("loadRewardedAd", "{\"unitId\":\"u1\"}");
        // Drains the load event, so the list that watchAd returns starts at the display event.
        sent();
        assertEquals("[onRewardedAdDisplay, onRewardedVideoStarted, onRewardedVideoCompleted, onRewardedAdHide, "
                + "onRewardedAdReceivedReward coins]", watchAd(15_000).toString());
    }

    @Test
    public void locationReportsFindsAndDeletesPois() throws Exception {
        register("registerLocation", "requestReportPoiDataResult", "requestGetPoiDataResult");
        call("requestAndUpdateCurrentLocation", "{}");
        // No fix has been simulated yet, so the location request answers -1.
        assertEquals(-1, answer("requestAndUpdateCurrentLocation").getInt("code"));

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.8584);
        here.setLongitude(2.2945);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);
        call("requestAndUpdateCurrentLocation", "{}");
        assertEquals(48.8584, answer("requestAndUpdateCurrentLocation").getDouble("latitude"), 1e-9);

        // The report has no coordinates, so the point takes the current location just simulated;
        // height 330 later passes the "> 300" filter.
        call("requestReportPoiData", "{\"data\":{\"dataSet\":\"towers\",\"primaryKey\":\"eiffel\","
                + "\"properties\":{\"height\":330}}}");
        assertEquals(0, answer("requestReportPoiDataResult").getInt("code"));
        // Given coordinates win over the current location: 3.2 km away, found within 4 km, not within 1 km.
        String near = "{\"data\":{\"dataSet\":\"towers\",\"minDistance\":0,\"num\":5,\"latitude\":48.8606,"
                + "\"longitude\":2.3376,\"filters\":[{\"key\":\"height\",\"value\":\"300\",\"op\":\">\"}],"
                + "\"maxDistance\":";
        // Worked: the query point is 0.0431° of longitude and 0.0022° of latitude away, about 3.16
        // km east-west at this latitude and 0.24 km north-south, so roughly 3.17 km.
        call("requestGetNearPoiData", near + "4000}}");
        JSONObject point = new JSONObject(answer("requestGetPoiDataResult").getString("data"))
                .getJSONArray("points").getJSONObject(0);
        assertEquals("eiffel", point.getString("primaryKey"));
        assertEquals(3170, point.getDouble("distance"), 30);
        // With a 1000 m limit the same point, about 3.17 km away, falls outside, and points is
        // empty.
        call("requestGetNearPoiData", near + "1000}}");
        assertEquals(0, new JSONObject(answer("requestGetPoiDataResult").getString("data"))
                .getJSONArray("points").length());

        // Deleting a stored key answers 0; deleting the same key again answers 2.
        call("requestDeletePoiData", "{\"dataSet\":\"towers\",\"primaryKeys\":[\"eiffel\"]}");
        assertEquals(0, answer("requestDeletePoiData").getInt("code"));
        call("requestDeletePoiData", "{\"dataSet\":\"towers\",\"primaryKeys\":[\"eiffel\"]}");
        assertEquals(2, answer("requestDeletePoiData").getInt("code"));
        // Deleting sends nothing on the report target, so no report result is waiting.
        assertNull(answer("requestReportPoiDataResult"));
    }
}
