// Stand-in for the maker's common monitor library (not served by any registry): duration reports.
package sdk.wrapper_commonmonitor;

import org.json.JSONObject;

/** Logs measured durations (and a status) for a service. */
public final class DurationMonitor {
    public static void monitorDuration(String serviceName, JSONObject duration, JSONObject logExtr) {
        CommonMonitorLog.add("common_monitor", "duration", serviceName, "duration", duration,
                "extra", logExtr);
    }

    public static void monitorStatusAndDuration(String serviceName, int status, JSONObject duration,
                                                JSONObject logExtr) {
        CommonMonitorLog.add("common_monitor", "status_duration", serviceName, "status", status,
                "duration", duration, "extra", logExtr);
    }
}
