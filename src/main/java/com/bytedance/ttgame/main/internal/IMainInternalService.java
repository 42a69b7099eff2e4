/*
 * Declares the internal services the main SDK module provides to other modules. These cover
 * environment and device identity, locale and debug state, and channel and SDK configuration. They
 * also cover network setup, web-view settings, event logging and monitoring, and an emulator check
 * whose result comes back through a callback. Callers get thread pools through getExecutor,
 * choosing one with a SchedulerType constant, or a shared scheduled executor. SchedulerType and
 * LogLevel are nested types used by getExecutor and alog.
 */
package com.bytedance.ttgame.main.internal;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.framework.module.spi.annotation.InternalApi;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebViewClient;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

import timber.log.Timber;

@InternalApi
public interface IMainInternalService extends IModuleApi {

    String getEnv();

    Context getAppContext();

    Context changeContextLocale(Context context);

    boolean isDebug();

    void setDebug(boolean debug);

    Timber.DebugTree newThreadAwareDebugTree();

    String getDeviceId();

    String getInstallId();

    String getApplogSession();

    String getCurrentLanguage();

    int getMemoryLevel();

    Map<String, Object> getChannelConfig();

    void appLogUpdateCustomHeaders();

    Bundle appLogGetCustomHeaders();

    SdkConfig getSdkConfig();

    void initNet(Context context, Object localeConfig);

    boolean geoNameIdWhiteList();

    IAgentWebSettings generateWebSettings();

    WebViewClient newSslWebViewClient();

    /**
     * The first argument is the name under which the statistic is sent, whatever its parameter
     * name says. metrics may be null.
     */
    void sendItfStatistics(@NonNull String imHistoryGetList, @Nullable Map<String, Object> metrics);

    /**
     * The answer is delivered asynchronously through the callback as an EmulatorResult, not
     * returned directly.
     */
    void isEmulator(ICallback<EmulatorResult> emulatorCallback);

    String getPangoLinkChannel(Context context);

    void sendLog(String eventName, JSONObject log);

    /**
     * Overload that adds the immediately flag to the two-argument sendLog.
     */
    void sendLog(boolean immediately, String eventName, JSONObject log);

    void monitorEvent(String eventName, JSONObject logTypeJsonObj, JSONObject logJsonObj, JSONObject categoryJsonObj);

    void monitorCommonLog(String logType, JSONObject logJsonObj);

    void monitorStatusRate(String statusAlogKey, int status, JSONObject categoryJsonObj);

    void monitorDuration(String durationAlogKey, JSONObject logJsonObj, JSONObject categoryJsonObj);

    void alog(LogLevel level, String tag, String message);

    void monitorApiError(long apiStartTime, long apiFinishTime, String e, String url, String errorCode, int headerContent, JSONObject params);

    void monitorSLA(long key, long apiStartTime, String e, String url, String errorCode, int headerContent, JSONObject params);

    /**
     * SOURCE retention means only lint and the compiler check that callers pass one of these
     * values. At runtime it is a plain int from 0 to 4.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SchedulerType.DEFAULT, SchedulerType.BACKGROUND, SchedulerType.SERIAL, SchedulerType.MAIN, SchedulerType.IDLE})
    @interface SchedulerType {
        int DEFAULT = 0x00;
        int BACKGROUND = 0x01;
        int SERIAL = 0x02;
        int MAIN = 0x03;
        int IDLE = 0x04;
    }

    /**
     * @param schedulerType {@link IMainInternalService.SchedulerType}
     * @return Sdk的线程池
     */
    @NonNull
    ExecutorService getExecutor(@IMainInternalService.SchedulerType int schedulerType);

    /**
     * Unlike getExecutor, this takes no scheduler type and is declared non-null.
     */
    @NonNull
    ScheduledExecutorService getScheduledExecutor();

    /**
     * Severity levels passed to alog.
     */
    enum LogLevel {
        DEBUG,
        INFO,
        WARN,
        ERROR
    }
}
