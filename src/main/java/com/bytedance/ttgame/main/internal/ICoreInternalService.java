/*
 * Declares one interface, extending IModuleApi, that gives other modules the core app context,
 * debug and environment flags, and thread pools chosen by scheduler type. It also covers network
 * setup, app-log headers and identifiers, channel and SDK config, and several log and monitor
 * entry points. Only signatures are declared here, so each behaviour rests on whatever implements
 * it.
 */
package com.bytedance.ttgame.main.internal;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

/**
 * Used for cross-module call
 */
public interface ICoreInternalService extends IModuleApi {

    /**
     * Source-retention annotation: it is discarded when compiling, so it only documents which int
     * values getExecutor expects, the five constants 0 to 4 below, and performs no runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SchedulerType {
        int DEFAULT = 0;
        int BACKGROUND = 1;
        int SERIAL = 2;
        int MAIN = 3;
        int IDLE = 4;
    }

    Context getAppContext();

    boolean isDebug();

    String getEnv();

    /**
     * The type argument should be one of the SchedulerType constants; the result is declared
     * non-null.
     */
    @NonNull
    ExecutorService getExecutor(@SchedulerType int type);

    @NonNull
    ScheduledExecutorService getScheduledExecutor();

    void initNet(Context context, Object args);

    void appLogUpdateCustomHeaders();

    Bundle appLogGetCustomHeaders();

    void sendItfStatistics(String api, Map<String, Object> map);

    void monitorApiError(long requestStartTime, long requestEndTime, String method, String domain, String contentType, int requestType, JSONObject extra);

    void monitorSLA(long requestStartTime, long requestEndTime, String method, String domain, String contentType, int requestType, JSONObject extra);

    String getInstallId();

    String getDeviceId();

    String getPangoLinkChannel(final Context context);

    String getApplogSession();

    Map<String, Object> getChannelConfig();

    void sendLog(String label, JSONObject jsonObject);

    /**
     * Same as the two-argument sendLog but with an extra important flag.
     */
    void sendLog(boolean important, String label, JSONObject jsonObject);

    void monitorEvent(String label, JSONObject metrics, JSONObject categories, JSONObject extra);

    void monitorCommonLog(String monitorTag, JSONObject data);

    void monitorDuration(String tag, JSONObject metrics, JSONObject attributes);

    void monitorStatusRate(String monitorTag, int status, JSONObject attributes);

    void recordMiscLog(Context context, String channel, JSONObject data);

    int getMemoryLevel();

    SdkConfig getSdkConfig();
}
