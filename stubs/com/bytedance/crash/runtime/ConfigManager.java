// Stand-in for the maker's crash reporting library (Npth; not served by any registry): its settings.
package com.bytedance.crash.runtime;

/** Where Java crash and exception reports are uploaded. */
public final class ConfigManager {
    private volatile String javaCrashUrl = "", launchCrashUrl = "";

    public void setJavaCrashUploadUrl(String url) {
        javaCrashUrl = url;
    }

    public void setLaunchCrashUrl(String url) {
        launchCrashUrl = url;
    }

    /** The stand-in has no native code, so no native crash is reported. */
    public void setNativeCrashUrl(String url) {
    }

    /** The stand-in logs every report in full, debug or not. */
    public void setDebugMode(boolean debug) {
    }

    public String getJavaCrashUploadUrl() {
        return javaCrashUrl;
    }

    /** Reports of exceptions (the game's own included) go here. */
    public String getLaunchCrashUrl() {
        return launchCrashUrl;
    }
}
