// Stand-in for the maker's common monitor library (not served by any registry): event entry point.
package sdk.wrapper_commonmonitor;

import org.json.JSONObject;

/** Static event entry point; same as {@link MonitorApi#monitorEvent}. */
public final class MonitorBridge {
    public static void monitorEvent(String serviceName, JSONObject category, JSONObject metric,
                                    JSONObject extraLog) {
        MonitorApi.monitorEvent(serviceName, category, metric, extraLog);
    }
}
