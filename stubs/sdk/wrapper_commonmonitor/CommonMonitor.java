// Stand-in for the maker's common monitor library (not served by any registry): reports and events.
package sdk.wrapper_commonmonitor;

import org.json.JSONObject;

/** Reports key/value pairs and events to the monitor log. */
public final class CommonMonitor {
    private static final CommonMonitor INSTANCE = new CommonMonitor();

    public static CommonMonitor getInstance() {
        return INSTANCE;
    }

    /** Logs a single key/value report. */
    public void report(String key, String value) {
        CommonMonitorLog.add("common_monitor", "report", key, "value", value);
    }

    public static void reportEvent(String serviceName, JSONObject category, JSONObject metric,
                                   JSONObject extraLog) {
        MonitorApi.monitorEvent(serviceName, category, metric, extraLog);
    }
}
