/*
 * Module API for crash reporting. It covers tags and custom params added to reports, manual
 * reports with optional filters and params, and a callback whose script crash details are included
 * with each report.
 */
package com.bytedance.ttgame.module.crash.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.Map;

/**
 * Crash reporting: tags, custom info and manual exception reports.
 */
public interface ICrashService extends IModuleApi {

    void addTags(Map<String, String> tags);

    /** Tags later crash reports with the game scene; "" clears it. */
    void addSceneTag(String scene);

    void addCustomParams(Map<String, String> params);

    /**
     * Shorter form of reportCrash, with no filters or extra params.
     */
    void reportCrash(String reason, String name, String stackTrace);

    void reportCrash(String reason, String name, String stackTrace, Map<String, String> filters, Map<String, String> params);

    /** The game script's crash (reason, name, stack) is added to each crash report. */
    void setScriptStackCallback(IScriptCallback callback);

    /** Tells the game script's crash. */
    interface IScriptCallback {
        String getCrashReason();

        String getCrashName();

        String getCrashStack();
    }
}
