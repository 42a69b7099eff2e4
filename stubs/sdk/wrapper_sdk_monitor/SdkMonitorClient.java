// Stand-in for the maker's SDK monitor library (not served by any registry): the per-app client.
package sdk.wrapper_sdk_monitor;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import sdk.wrapper_commonmonitor.CommonMonitorLog;

/**
 * SDK monitor client, one per monitor app id. Every monitor call appends a record (source
 * "sdk_monitor") to {@link CommonMonitorLog}. The settings/collect URLs are kept only: the
 * stand-in sends nothing over the network.
 */
public final class SdkMonitorClient {
    private static final String SOURCE = "sdk_monitor";
    private static final Map<String, SdkMonitorClient> CLIENTS = new ConcurrentHashMap<>();

    public final String appId;
    public volatile List<String> settingsUrls;
    public volatile List<String> collectUrls;
    public volatile JSONObject header;
    public volatile MonitorCallbacks.ParamsProvider paramsProvider;
    private volatile boolean started;

    private SdkMonitorClient(String appId) {
        this.appId = appId;
    }

    public static SdkMonitorClient getInstance(String appId) {
        SdkMonitorClient client = CLIENTS.get(appId);
        if (client == null) {
            CLIENTS.putIfAbsent(appId, new SdkMonitorClient(appId));
            client = CLIENTS.get(appId);
        }
        return client;
    }

    public static void setSettingsUrls(String appId, List<String> urls) {
        getInstance(appId).settingsUrls = urls;
    }

    public static void setCollectUrls(String appId, List<String> urls) {
        getInstance(appId).collectUrls = urls;
    }

    /** Starts the client of {@code appId} with its report header and parameter provider. */
    public static void initMonitor(Context context, String appId, JSONObject header,
                                   MonitorCallbacks.ParamsProvider provider) {
        SdkMonitorClient client = getInstance(appId);
        client.header = header;
        client.paramsProvider = provider;
        client.started = true;
        Log.i(CommonMonitorLog.TAG, "sdk monitor started, aid=" + appId + " header=" + header);
    }

    /** Log types are switched on once the client is started (no server settings narrow them). */
    public boolean getLogTypeSwitch(String logType) {
        return started;
    }

    public void monitorStatus(String serviceName, int status, JSONObject category, JSONObject metric) {
        CommonMonitorLog.add(SOURCE, "status", serviceName, "status", status, "category", category,
                "metric", metric);
    }

    public void monitorCommonLog(String logType, JSONObject logExtr) {
        CommonMonitorLog.add(SOURCE, "common_log", logType, "extra", logExtr);
    }

    public void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
        CommonMonitorLog.add(SOURCE, "event", serviceName, "category", category, "metric", metric,
                "extra", extra);
    }

    public void monitorPerformance(long entryTime, long duration, String metricName, String platform,
                                   String timer, int status, JSONObject extra) {
        CommonMonitorLog.add(SOURCE, "performance", metricName, "entry_time", entryTime,
                "duration", duration, "platform", platform, "timer", timer, "status", status,
                "extra", extra);
    }

    public void monitorPerformanceExt(long entryTime, long duration, String metricName, String category,
                                      String aggType, int intervalMs, JSONObject extra) {
        CommonMonitorLog.add(SOURCE, "performance_ext", metricName, "entry_time", entryTime,
                "duration", duration, "category", category, "agg_type", aggType,
                "interval_ms", intervalMs, "extra", extra);
    }
}
