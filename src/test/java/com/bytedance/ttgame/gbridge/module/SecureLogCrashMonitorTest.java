/*
 * Calls the secure, log, crash, file upload, location and monitor modules through the bridge after
 * init, and checks where each call's data ends up. That means the packet store, GameProtect, the
 * alog file, the crash uploader, the server's upload list, the location answers and
 * CommonMonitorLog records. Span and trace durations follow Robolectric's system clock, so
 * advancing it between start and end sets the measured time exactly. Async results are waited for
 * by polling sent() for a bounded number of rounds.
 */
package com.bytedance.ttgame.gbridge.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.bytedance.gameprotect.GameProtect;
import com.bytedance.ttgame.module.loccom.impl.LocationCommon;
import com.bytedance.ttgame.unity.GameTestBase;

import gameserver.GameServicesEndpoints;
import gsdk.library.wrapper_apm.CrashUploader;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import sdk.wrapper_commonmonitor.CommonMonitorLog;

/**
 * Secure packets and user info (SecureModule), the game's log (LogModule), crash reports
 * (CrashModule), file upload (FileUploadModule), location (LocationCommonModule) and the monitor
 * (MonitorModule).
 */
public class SecureLogCrashMonitorTest extends GameTestBase {

    /**
     * Keeps only the monitor records with this name.
     */
    private static List<CommonMonitorLog.Record> monitored(String name) {
        List<CommonMonitorLog.Record> records = CommonMonitorLog.getRecords();
        records.removeIf(r -> !name.equals(r.name));
        return records;
    }

    @Test
    public void packetTextIsReadBack() throws Exception {
        awaitInit();
        // The packet text is sent Base64-encoded and is read back Base64-encoded too.
        String text = Base64.encodeToString("hello packet".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        // Writing the packet answers 0.
        assertEquals(0, sync("writePacketText", "{\"data\":\"" + text + "\"}").getInt("value"));
        assertEquals("hello packet", new String(Base64.decode(sync("readPacketText", "{}").getString("value"),
                Base64.DEFAULT), StandardCharsets.UTF_8));
    }

    @Test
    public void userInfoAndPriorityReachTheProtectionLayer() throws Exception {
        awaitInit();
        call("setUserInfo", "{\"userType\":1,\"roleId\":\"r7\",\"serverId\":\"102\"}");
        call("setPriority", "{\"data\":3}");
        call("requestIsEmulator", "{}");
        // GameProtect is read only after this answer arrives, which follows the two calls before
        // it.
        assertTrue(answer("requestIsEmulator").has("isEmulator"));
        assertEquals("r7", GameProtect.getRoleId());
        assertEquals("102", GameProtect.getServerId());
        assertEquals(3, GameProtect.getPriority());
    }

    @Test
    public void gameLogLandsInTheFileLog() throws Exception {
        awaitInit();
        // The logged content appears in the file log after an "Exception: " prefix.
        call("requestGMLog", "{\"level\":2,\"content\":\"boss scene failed\"}");
        sent();
        // The game log is written to alog/gsdk.alog under the app's files directory.
        File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "alog/gsdk.alog");
        assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8)
                .contains("Exception: boss scene failed"));
    }

    @Test
    public void crashReportCarriesTagsAndCustomInfo() throws Exception {
        awaitInit();
        call("requestGMAddTags", "{\"data\":{\"build\":\"nightly\"}}");
        call("requestGMAddCustomInfo", "{\"data\":{\"map\":\"desert\"}}");
        call("requestGMLogException", "{\"reason\":\"index 3\",\"name\":\"IndexOutOfRange\",\"stack\":\"at Bag.Get()\","
                + "\"filters\":{\"scene\":\"bag\"}}");
        JSONObject report = null;
        // The crash upload finishes later, so the uploader is checked for up to 20 rounds for a
        // report with this name.
        for (int i = 0; i < 20 && report == null; i++) {
            sent();
            for (JSONObject r : CrashUploader.getInstance().getUploaded()) {
                report = "IndexOutOfRange".equals(r.optString("name")) ? r : report;
            }
        }
        // The report carries the reason, the earlier tags and custom info, and the filters of its
        // own call.
        assertEquals("index 3", report.getString("reason"));
        assertEquals("nightly", report.getJSONObject("tags").getString("build"));
        assertEquals("desert", report.getJSONObject("custom").getString("map"));
        assertEquals("bag", report.getJSONObject("filters").getString("scene"));
    }

    @Test
    public void fileIsUploadedAndAMissingOneFails() throws Exception {
        awaitInit();
        // A real temporary file is made so the upload has bytes to send.
        File file = File.createTempFile("game", ".log");
        Files.write(file.toPath(), "line 1\n".getBytes(StandardCharsets.UTF_8));
        call("requestGMUploadFile", "{\"data\":{\"type\":\"log\",\"scene\":\"feedback\",\"path\":"
                + JSONObject.quote(file.getPath()) + ",\"params\":{\"ticket\":\"42\"}}}");
        assertEquals(0, answer("requestGMUploadFile").getInt("code"));
        List<GameServicesEndpoints.Upload> uploads = server.gameServices().uploads();
        // The newest upload is the one this call made; its bytes and params must match what was
        // sent.
        GameServicesEndpoints.Upload upload = uploads.get(uploads.size() - 1);
        assertArrayEquals("line 1\n".getBytes(StandardCharsets.UTF_8), upload.bytes);
        assertEquals("42", new JSONObject(upload.params).getString("ticket"));

        // A path that does not exist answers 1.
        call("requestGMUploadFile", "{\"data\":{\"type\":\"log\",\"path\":\"/no/such/file.log\"}}");
        assertEquals(1, answer("requestGMUploadFile").getInt("code"));
        // The failed call adds no upload.
        assertEquals(uploads.size(), server.gameServices().uploads().size());
    }

    @Test
    public void locationComesFromTheIpLookup() throws Exception {
        awaitInit();
        call("requestGetLocationByIp", "{}");
        assertEquals("US", answer("requestGetLocationByIp").getString("countryCode"));
        // The home screen's lookup (run by the process's first home screen only, so again here) is
        // kept once it has answered.
        LocationCommon.reportLocation(RuntimeEnvironment.getApplication());
        String kept = "";
        // The kept location appears later, so it is polled for up to 20 rounds until it is no
        // longer empty.
        for (int i = 0; i < 20 && kept.isEmpty(); i++) {
            settle();
            kept = sync("requestGetLocation", "{}").getString("value");
        }
        assertEquals("US", new JSONObject(kept).getString("countryCode"));
    }

    @Test
    public void spanIsTimedFromStartToEnd() throws Exception {
        awaitInit();
        call("startSpan", "{\"moduleName\":\"game\",\"taskName\":\"load\"}");
        // Advancing the clock 250 ms between start and end makes the span's duration exactly 250.
        ShadowSystemClock.advanceBy(Duration.ofMillis(250));
        call("endSpan", "{\"moduleName\":\"game\",\"taskName\":\"load\"}");
        sent();
        List<CommonMonitorLog.Record> spans = monitored("gsdk_trace_span");
        assertEquals(1, spans.size());
        assertEquals(250, spans.get(0).data.getJSONObject("duration").getLong("duration"));
        assertEquals("load", spans.get(0).data.getJSONObject("extra").getString("task_name"));

        // Ending a span that never started records nothing, so the count stays at 1.
        call("endSpan", "{\"moduleName\":\"game\",\"taskName\":\"never_started\"}");
        sent();
        assertEquals(1, monitored("gsdk_trace_span").size());
    }

    @Test
    public void tracesThreadsAndCurrentReachTheMonitor() throws Exception {
        awaitInit();
        call("startTrace", "{}");
        // The first trace lasts 900 ms. The second is cancelled before its end, so only one
        // game_launch record exists.
        ShadowSystemClock.advanceBy(Duration.ofMillis(900));
        call("endTrace", "{\"launchTag\":\"game_launch\",\"endActivityName\":\"Main\",\"maxTimeMs\":0}");
        call("startTrace", "{}");
        call("cancelTrace", "{}");
        call("endTrace", "{\"launchTag\":\"game_launch\",\"endActivityName\":\"Main\",\"maxTimeMs\":0}");
        call("reportThreadCount", "{\"scene\":\"battle\"}");
        call("startCollectCurrent", "{\"scene\":\"battle\"}");
        call("stopCollectCurrent", "{\"scene\":\"battle\"}");
        sent();
        List<CommonMonitorLog.Record> traces = monitored("game_launch");
        assertEquals(1, traces.size());
        assertEquals(900, traces.get(0).data.getJSONObject("duration").getLong("duration"));
        // The thread count reported for the battle scene must be positive.
        assertTrue(monitored("gsdk_thread_count").get(0).data.getJSONObject("metric").getInt("thread_count") > 0);
        // Collecting current between start and stop leaves at least one battery current record.
        assertFalse(monitored("gsdk_battery_current").isEmpty());
    }
}
