/*
 * Defines the internal SDK monitoring module API. initMonitor receives the context, app version,
 * SDK config, an A/B test map and a DataProvider that is asked for the session id on demand. The
 * other methods report events, status with duration, common logs and request SLA or API errors,
 * and hand out per-module loggers.
 */
package com.bytedance.ttgame.main.internal.sdkmonitor;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.framework.module.spi.annotation.InternalApi;

import java.util.Map;

import org.json.JSONObject;

@InternalApi
public interface ISdkMonitorLogService extends IModuleApi {

    /**
     * Callback that the monitor queries for the current session id instead of receiving a fixed
     * value.
     */
    interface DataProvider {
        String provideSessionId();
    }


    void initMonitor(Context context, String appVersion, SdkConfig config, Map<String, String> abTestMap, ISdkMonitorLogService.DataProvider dataProvider);

    void monitorEvent(String method, JSONObject logJson, JSONObject metricJson, JSONObject categoryJson);

    void monitorStatusAndDuration(String name, int state, JSONObject extra, JSONObject duration);

    void monitorCommonLog(String tag, JSONObject category);

    /**
     * monitorSLA and monitorApiError take the same request fields: start and end times, URL,
     * method, host, status and extra log JSON.
     */
    void monitorSLA(long startTime, long endTime, String url, String apiMethod, String host, int status, JSONObject extraLog);

    void monitorApiError(long startTime, long endTime, String url, String apiMethod, String host, int status, JSONObject extraLog);

    void setModuleLoggerDebug(Boolean debug);

    IModuleLogger newModuleLogger(String moduleName);

    Boolean getLogTypeSwitch(String logType);
}
