// Stand-in for the maker's common monitor library (not served by any registry): monitor calls.
package sdk.wrapper_commonmonitor;

import org.json.JSONObject;

/** Monitor calls; each one appends a record to {@link CommonMonitorLog}. */
public final class MonitorApi {
    private static final String SOURCE = "common_monitor";

    public static void monitorCommonLog(String logType, JSONObject logExtr) {
        CommonMonitorLog.log(logType, logExtr);
    }

    public static void monitorSLA(long duration, long sendTime, String sendUrl, String sendIp,
                                  String traceCode, int status, JSONObject extJson) {
        sla("sla", duration, sendTime, sendUrl, sendIp, traceCode, status, extJson);
    }

    public static void monitorApiError(long duration, long sendTime, String sendUrl, String sendIp,
                                       String traceCode, int status, JSONObject extJson) {
        sla("api_error", duration, sendTime, sendUrl, sendIp, traceCode, status, extJson);
    }

    public static void monitorDirectOnTimer(String type, String key, float value) {
        CommonMonitorLog.add(SOURCE, "timer", type, "key", key, "value", (double) value);
    }

    public static void monitorStatusRate(String serviceName, int status, JSONObject logExtr) {
        CommonMonitorLog.add(SOURCE, "status_rate", serviceName, "status", status, "extra", logExtr);
    }

    public static void monitorEvent(String serviceName, JSONObject category, JSONObject metric,
                                    JSONObject extraLog) {
        CommonMonitorLog.add(SOURCE, "event", serviceName, "category", category, "metric", metric,
                "extra", extraLog);
    }

    private static void sla(String type, long duration, long sendTime, String sendUrl, String sendIp,
                            String traceCode, int status, JSONObject extJson) {
        CommonMonitorLog.add(SOURCE, type, sendUrl, "duration", duration, "send_time", sendTime,
                "ip", sendIp, "trace_code", traceCode, "status", status, "extra", extJson);
    }
}
