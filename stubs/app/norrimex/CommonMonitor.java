// Stand-in for the maker's common monitor library as the account module links it (not served by any
// registry): hands on to sdk.wrapper_commonmonitor.MonitorApi.
package app.norrimex;

import org.json.JSONObject;

import sdk.wrapper_commonmonitor.MonitorApi;

public final class CommonMonitor {
    private CommonMonitor() {
    }

    /** Logs one monitor event. */
    public static void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extraLog) {
        MonitorApi.monitorEvent(serviceName, category, metric, extraLog);
    }
}
