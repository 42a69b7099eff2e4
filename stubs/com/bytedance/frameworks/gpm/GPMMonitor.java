// Stand-in for the maker's game performance monitor library (not served by any registry).
package com.bytedance.frameworks.gpm;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Game performance monitor: measures scenes (start to end, with info) and hands each report to
 * the configured uploader, on the configured worker. Reports before init are dropped.
 */
public final class GPMMonitor {
    private static final String TAG = "GPMMonitor";
    private static volatile GPMConfig config;
    private static final Map<String, Scene> SCENES = new ConcurrentHashMap<>();

    private static final class Scene {
        final long start = System.nanoTime();
        final JSONObject info = new JSONObject();
    }

    public static void init(Context context, GPMConfig gpmConfig) {
        config = gpmConfig;
    }

    public static void logSceneStart(String scene) {
        SCENES.put(scene, new Scene());
    }

    public static void logSceneInfo(String scene, String key, int value) {
        putInfo(scene, key, value);
    }

    public static void logSceneInfo(String scene, String key, String value) {
        putInfo(scene, key, value);
    }

    /** Reports the scene's info with its duration in ms since logSceneStart. */
    public static void logSceneEnd(String scene) {
        Scene s = SCENES.remove(scene);
        if (s == null) {
            loge("scene not started: " + scene);
            return;
        }
        try {
            s.info.put("duration", (System.nanoTime() - s.start) / 1_000_000);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        report(scene, s.info);
    }

    public static void logSceneReport(String scene, Map<String, Object> data) {
        report(scene, new JSONObject(data));
    }

    /** Reports the process's Java heap use, unless the memory switch is off. */
    public static void logMemoryUsage() {
        GPMConfig c = config;
        if (c != null && !c.memory) {
            return;
        }
        Runtime rt = Runtime.getRuntime();
        Map<String, Object> data = new HashMap<>();
        data.put("java_used", rt.totalMemory() - rt.freeMemory());
        data.put("java_max", rt.maxMemory());
        report("memory_usage", new JSONObject(data));
    }

    static void loge(String message) {
        GPMConfig c = config;
        if (c != null && c.logger != null) {
            c.logger.e(TAG, message);
        } else {
            Log.e(TAG, message);
        }
    }

    private static void putInfo(String scene, String key, Object value) {
        Scene s = SCENES.get(scene);
        if (s == null) {
            loge("scene not started: " + scene);
            return;
        }
        try {
            s.info.put(key, value);
        } catch (JSONException e) {
            loge(e.toString());
        }
    }

    private static void report(String event, JSONObject data) {
        GPMConfig c = config;
        if (c == null || c.uploader == null) {
            Log.w(TAG, "not initialised, dropped " + event);
            return;
        }
        String message = data.toString();
        Runnable send = () -> c.uploader.upload(event, message);
        if (c.worker != null) {
            c.worker.execute(send);
        } else {
            send.run();
        }
    }
}
