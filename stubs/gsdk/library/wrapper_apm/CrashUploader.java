// Stand-in for the maker's APM library (not served by any registry): sends crash reports. No collector server is
// reached: each report is kept in the process, with the upload URL it is meant for.
package gsdk.library.wrapper_apm;

import android.util.Log;

import com.bytedance.crash.Npth;
import com.bytedance.crash.runtime.ConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Takes finished crash reports; a Java crash goes to the Java crash URL, every other report to the exception URL. */
public final class CrashUploader {
    private static final CrashUploader INSTANCE = new CrashUploader();
    private final List<JSONObject> uploaded = new ArrayList<>();

    public static CrashUploader getInstance() {
        return INSTANCE;
    }

    public void upload(JSONObject report) {
        ConfigManager config = Npth.getConfigManager();
        try {
            report.put("url", "JAVA".equals(report.optString("crash_type"))
                    ? config.getJavaCrashUploadUrl() : config.getLaunchCrashUrl());
        } catch (JSONException e) {
            ApmLogger.logError(e);
        }
        synchronized (uploaded) {
            uploaded.add(report);
        }
        Log.i("Npth", "crash report " + report);
    }

    /** The reports taken so far, oldest first. */
    public List<JSONObject> getUploaded() {
        synchronized (uploaded) {
            return new ArrayList<>(uploaded);
        }
    }
}
