/*
 * Exercises the downloader and upgrade bridge modules through engine calls. A task is obtained
 * from a JSON config, and its id then drives subscribe, start, pause, delete and query; events
 * come back on downloader_event or downloader_multiEvent, which registerDownload listens to right
 * after registering the module. Files come from a test host whose size query parameter sets the
 * body length, as the length asserts show, and they land under the app's files/dl directory. The
 * upgrade tests check for a newer version, then download or cancel its package in the cache
 * directory.
 */
package com.bytedance.ttgame.gbridge.optional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DownloadUpgradeTest extends OptionalTestBase {

    private static final String FILES = "https://cdn.test.example/files/";

    /**
     * Passed as filePath in every config and used again to find the downloaded files.
     */
    private static String dir() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "dl").getPath();
    }

    private static String obtain(String config) throws Exception {
        // Wraps the config as configInfo; the sync answer's value is the new task's id.
        return sync("downloader_obtainDownloadTask", "{\"configInfo\":" + config + "}").getString("value");
    }

    private static JSONObject query(String id) throws Exception {
        // The answer's value is itself JSON text, parsed again here; an unknown id parses to an
        // empty object.
        return new JSONObject(sync("downloader_queryDownloadInfo", task(id)).getString("value"));
    }

    private static String task(String id) {
        return "{\"taskId\":\"" + id + "\"}";
    }

    private static void startSubscribed(String id) {
        // Subscribes before starting, so the task's events from its start onward are reported to
        // the engine.
        call("downloader_subscribe", task(id));
        call("downloader_start", task(id));
    }

    private static void registerDownload() {
        // The listeners are set right after registering, before any task exists.
        call("registerDownload", "{}");
        listen("downloader_event");
        listen("downloader_multiEvent");
    }

    @Test
    public void taskDownloadsIntoItsPathTellingTheSubscriber() throws Exception {
        registerDownload();
        String id = obtain("{\"URL\":\"" + FILES + "a.bin?size=50000\",\"filePath\":\"" + dir() + "\"}");
        startSubscribed(id);

        // onStart must come before onSuccess, which then carries the full 50000 bytes and progress
        // 1.0.
        assertNotNull(await("downloader_event", "eventName", "onStart"));
        JSONObject done = await("downloader_event", "eventName", "onSuccess");
        assertEquals(id, done.getString("taskId"));
        assertEquals(1.0, done.getDouble("progress"), 0);
        assertEquals(50000, done.getLong("downloadedSize"));
        assertEquals(50000, new File(dir(), "a.bin").length());
        assertEquals(4, query(id).getInt("statusCode"));
        // An unknown task answers an empty object.
        assertEquals("{}", query("no-such-task").toString());
    }

    @Test
    public void fallbackUrlsOfTheStringListAreTriedAndTheMd5Checked() throws Exception {
        registerDownload();
        // urlLists is a string holding a JSON array; its empty entries are dropped.
        String id = obtain("{\"URL\":\"https://cdn.test.example/gone/c.bin\",\"fileName\":\"c.bin\",\"filePath\":\""
                + dir() + "\",\"urlLists\":\"[\\\"\\\",\\\"" + FILES + "c.bin?size=1000\\\"]\",\"md5Value\":\"00\"}");
        // The main URL points to a missing path and the empty list entry is dropped, so the last
        // URL tried is the size=1000 file. That file cannot match md5 00, so the task fails with
        // code 4 and no c.bin is kept.
        startSubscribed(id);

        JSONObject failed = await("downloader_event", "eventName", "onFailed");
        assertEquals(4, failed.getInt("code"));
        assertEquals(FILES + "c.bin?size=1000", failed.getString("currentUrl"));
        assertFalse(new File(dir(), "c.bin").exists());
    }

    @Test
    public void runningMaximumQueuesAndPauseAndDeleteApply() throws Exception {
        registerDownload();
        // With one running task allowed, next waits behind slow and queries as statusCode 1 while
        // slow runs.
        call("downloader_setDownloadingTaskCountMax", "{\"maxTaskCount\":1}");
        assertEquals(1, sync("downloader_getDownloadingTaskCountMax", null).getInt("value"));
        String slow = obtain("{\"URL\":\"" + FILES + "slow.bin?size=400000\",\"filePath\":\"" + dir() + "\"}");
        String next = obtain("{\"URL\":\"" + FILES + "next.bin?size=1000\",\"filePath\":\"" + dir() + "\"}");
        // The throttle keeps the 400000-byte slow file running long enough to be paused partway.
        call("downloader_setThrottleNetSpeed", "{\"taskId\":\"" + slow + "\",\"throttleNetSpeed\":100000}");
        startSubscribed(slow);
        startSubscribed(next);
        assertEquals(1, query(next).getInt("statusCode"));

        // Pausing slow frees the single slot, so next runs and is the task that succeeds.
        call("downloader_pause", task(slow));
        JSONObject paused = await("downloader_event", "eventName", "onPause");
        assertEquals(slow, paused.getString("taskId"));
        assertTrue(paused.getLong("downloadedSize") < 400000);
        assertEquals(next, await("downloader_event", "eventName", "onSuccess").getString("taskId"));

        // deleteFile true removes both the task, so its query answers an empty object, and its
        // partial .part file.
        call("downloader_delete", "{\"taskId\":\"" + slow + "\",\"deleteFile\":true}");
        assertEquals(slow, await("downloader_event", "eventName", "onDelete").getString("taskId"));
        assertEquals("{}", query(slow).toString());
        assertFalse(new File(dir(), "slow.bin.part").exists());
        // The maximum is SDK state that outlives this test, so it is set back to 3 for the tests
        // that follow.
        call("downloader_setDownloadingTaskCountMax", "{\"maxTaskCount\":3}");
    }

    @Test
    public void multiTaskReportsItsFilesTogether() throws Exception {
        registerDownload();
        // Three entries, the last empty; only the two with configInfo count, so totalFilesCount is
        // 2 and totalSize is 3000 + 5000 = 8000.
        String id = sync("downloader_obtainDownloadMultiTask", "{\"multiConfig\":{\"notificationName\":\"packs\","
                + "\"configInfos\":[{\"configInfo\":{\"URL\":\"" + FILES + "m1.bin?size=3000\",\"filePath\":\"" + dir()
                + "\"}},{\"configInfo\":{\"URL\":\"" + FILES + "m2.bin?size=5000\",\"filePath\":\"" + dir()
                + "\"}},{}]}}").getString("value");
        call("downloader_multiSubscribe", task(id));
        // Subscribed through the single-file call, the task as a whole reports on the single-file event.
        startSubscribed(id);

        JSONObject done = await("downloader_multiEvent", "eventName", "onMultiSuccess");
        assertEquals(2, done.getInt("totalFilesCount"));
        assertEquals(2, done.getInt("downloadedFilesCount"));
        assertEquals(8000, done.getLong("totalSize"));
        // An empty failedStatusInfo means no file of the task failed.
        assertEquals("{}", done.getJSONObject("failedStatusInfo").toString());
        assertEquals(id, await("downloader_event", "eventName", "onSuccess").getString("taskId"));
        assertEquals(8000, new File(dir(), "m1.bin").length() + new File(dir(), "m2.bin").length());
    }

    @Test
    public void upgradeCheckFindsTheNewerVersionAndItsPackageDownloads() throws Exception {
        call("registerUpgrade", "{}");
        listen("upgradeDownloadResult");
        // withUI false leaves the decision to the engine, which gets the result as the
        // checkUpgrade answer.
        call("checkUpgrade", "{\"withUI\":false}");
        JSONObject check = await("checkUpgrade");
        assertTrue(check.getBoolean("needUpgrade"));
        assertEquals("2.0.0", check.getString("targetVersion"));
        // This app's version (0) is below the lowest one the server still allows.
        assertTrue(check.getBoolean("isForceUpgrade"));

        call("startCustomUpgrade", "{}");
        // Waits for the progress message with downloadStatus 100; at that point current and total
        // bytes are equal, and the package file has that length.
        JSONObject done = await("upgradeDownloadResult", "downloadStatus", 100);
        assertEquals(done.getLong("totalBytes"), done.getLong("curBytes"));
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "upgrade/2.0.0.apk");
        assertEquals(done.getLong("totalBytes"), apk.length());

        // The package is removed, started again and cancelled at once; no package file is left
        // behind.
        apk.delete();
        call("startCustomUpgrade", "{}");
        call("cancelCustomUpgrade", "{}");
        sent();
        assertFalse(apk.exists());
    }

    @Test
    public void upgradeCheckWithNothingNewerAnswersTheServersCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Raising this app's versionCode to 7 leaves the server nothing newer, so the answer is
        // needUpgrade false with code 1.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 7;
        call("registerUpgrade", "{}");
        call("checkUpgrade", "{\"withUI\":true}");
        JSONObject check = await("checkUpgrade");
        assertFalse(check.getBoolean("needUpgrade"));
        assertEquals(1, check.getInt("code"));
    }
}
