// Stand-in for the maker's monitor library (not served by any registry): the pay monitors' event call.
package gsdk.norrimex;

import org.json.JSONObject;

import sdk.wrapper_commonmonitor.MonitorApi;

/** Monitor events of the pay flow; each one goes to the common monitor log. */
public final class CommonMonitor {
    public static void monitorEvent(String serviceName, JSONObject category, JSONObject metric,
                                    JSONObject extraLog) {
        MonitorApi.monitorEvent(serviceName, category, metric, extraLog);
    }
}
