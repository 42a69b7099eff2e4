// Stand-in for the maker's APM library (not served by any registry): makes crash reports.
package gsdk.library.wrapper_apm;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.Npth;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Makes a report of a crash: its kind and data, with Npth's header, tags and custom params as they
 * are now, and the game script's stack when the game gives one.
 */
public final class CrashAssembler {
    private static final CrashAssembler INSTANCE = new CrashAssembler();

    public static CrashAssembler getInstance() {
        return INSTANCE;
    }

    public Report assemble(CrashType type, CrashData data) {
        Report report = new Report();
        try {
            report.json.put("crash_type", type.name()).put("package", data.packageName).put("name", data.name)
                    .put("reason", data.reason).put("stack", data.stack).put("time", System.currentTimeMillis())
                    .put("header", new JSONObject(Npth.header())).put("tags", new JSONObject(Npth.tags()))
                    .put("custom", new JSONObject(Npth.customParams())).put("filters", new JSONObject());
            ScriptStackProvider script = Npth.scriptStack();
            if (script != null) {
                report.json.put("script_stack", script.getScriptStack());
            }
        } catch (JSONException e) {
            ApmLogger.logError(e);
        }
        return report;
    }

    /** A report being made: filters and custom params may be added before it is taken as JSON. */
    public static final class Report {
        private final JSONObject json = new JSONObject();

        public Report putFilter(String key, String value) {
            return put("filters", key, value);
        }

        public Report putCustomParam(String key, String value) {
            return put("custom", key, value);
        }

        public JSONObject toJson() {
            return json;
        }

        private Report put(String part, String key, Object value) {
            try {
                json.getJSONObject(part).put(key, value);
            } catch (JSONException e) {
                ApmLogger.logError(e);
            }
            return this;
        }
    }
}
