/*
 * Declares the monitoring calls: a launch trace with spans keyed by module and task, thread counts
 * per scene, and battery current collected between a scene's start and stop.
 */
package com.bytedance.ttgame.module.monitor.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Launch traces with spans, thread counts and current collection by scene.
 */
public interface IMonitorService extends IModuleApi {

    void startTrace();

    void startSpan(String moduleName, String taskName);

    void endSpan(String moduleName, String taskName);

    void endTrace(String launchTag, String endActivityName, long maxTimeMs);

    void cancelTrace();

    void reportThreadCount(String scene);

    void startCollectCurrent(String scene);

    void stopCollectCurrent(String scene);
}
