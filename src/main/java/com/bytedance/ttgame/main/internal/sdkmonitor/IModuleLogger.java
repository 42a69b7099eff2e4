/*
 * A per-module logging contract: event and message pairs at four levels, throwable overloads for
 * warnings and errors, and monitor reports.
 */
package com.bytedance.ttgame.main.internal.sdkmonitor;

import java.util.Map;

/**
 * Logger of one module (ISdkMonitorLogService.newModuleLogger): log lines that are also sent to the
 * SDK monitor, and monitor events.
 */
public interface IModuleLogger {

    void d(String event, String message);

    void i(String event, String message);

    void w(String event, String message);

    void w(String event, String message, Throwable e);

    void e(String event, String message);

    void e(String event, String message, Throwable e);

    void monitorEvent(String service, Object status);

    /**
     * Beyond a service and a status, this form carries an error code, a duration and three maps:
     * dimensions, values and extra values.
     */
    void monitorEvent(String service, Object status, Object errorCode, long duration,
                      Map<String, Object> dimensions, Map<String, Object> values,
                      Map<String, Object> extraValues);

    /** Level of a log line sent to the monitor. */
    enum LogLevel {
        DEBUG,
        INFO,
        WARN,
        ERROR
    }
}
