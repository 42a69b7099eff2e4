// Stand-in for the maker's crash reporting library (Npth; not served by any registry): its entry point. Reports are
// assembled and kept by the gsdk.library.wrapper_apm stand-ins.
package com.bytedance.crash;

import android.content.Context;

import com.bytedance.crash.runtime.ConfigManager;

import gsdk.library.wrapper_apm.ApmRuntime;
import gsdk.library.wrapper_apm.CrashAssembler;
import gsdk.library.wrapper_apm.CrashData;
import gsdk.library.wrapper_apm.CrashUploader;
import gsdk.library.wrapper_apm.ScriptStackProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Crash reporting of the process: the report header (common params, registered SDKs), tags, custom
 * params (kept with sdk.wrapper_npth.CrashReporter, the same library under its wrapper's name), the
 * Java crashes that the filter lets through and the exceptions the game reports.
 */
public final class Npth {
    private static final ConfigManager CONFIG = new ConfigManager();
    private static final Map<String, String> TAGS = new ConcurrentHashMap<>();
    private static final Map<String, Object> SDKS = new ConcurrentHashMap<>();
    private static volatile ICommonParams commonParams;
    private static volatile ICrashFilter filter;
    private static volatile ScriptStackProvider scriptStack;

    private Npth() {
    }

    /**
     * Starts reporting; with javaCrash, uncaught exceptions are reported before the previous handler
     * runs (or, with none, the stack is printed as the JVM does).
     */
    public static synchronized void init(Context context, ICommonParams params, boolean javaCrash, boolean nativeCrash,
                                         boolean anrCrash) {
        ApmRuntime.init(context.getApplicationContext());
        commonParams = params;
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (javaCrash && !(previous instanceof JavaCrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new JavaCrashHandler(previous));
        }
    }

    public static ConfigManager getConfigManager() {
        return CONFIG;
    }

    public static void setCrashFilter(ICrashFilter crashFilter) {
        filter = crashFilter;
    }

    public static void addTags(Map<String, String> tags) {
        TAGS.putAll(tags);
    }

    public static void addAttachUserData(AttachUserData data, CrashType type) {
        sdk.wrapper_npth.CrashReporter.addCustomParams(
                t -> data.getUserData(type), sdk.wrapper_npth.CrashType.ALL);
    }

    public static void registerSdk(int sdkId, String version) {
        SDKS.put(String.valueOf(sdkId), version);
    }

    public static void setScriptStackCallback(ScriptStackProvider provider) {
        scriptStack = provider;
    }

    public static void reportGameException(String name, String reason, String stack) {
        CrashUploader.getInstance().upload(CrashAssembler.getInstance()
                .assemble(CrashType.GAME, CrashData.create(ApmRuntime.getContext(), name, reason, stack)).toJson());
    }

    /** The header of a report: the common params and the registered SDKs (id → version). */
    public static Map<String, Object> header() {
        Map<String, Object> header = new HashMap<>();
        ICommonParams params = commonParams;
        if (params != null) {
            header.putAll(params.getCommonParams());
        }
        header.put("sdks", new HashMap<>(SDKS));
        return header;
    }

    public static Map<String, String> tags() {
        return new HashMap<>(TAGS);
    }

    /** The custom params now. */
    public static Map<String, String> customParams() {
        return sdk.wrapper_npth.CrashReporter.getCustomParams(sdk.wrapper_npth.CrashType.ALL);
    }

    public static ScriptStackProvider scriptStack() {
        return scriptStack;
    }

    private static final class JavaCrashHandler implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;

        JavaCrashHandler(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            ICrashFilter f = filter;
            if (f == null || f.onJavaCrashFilter(throwable, thread)) {
                CrashUploader.getInstance().upload(CrashAssembler.getInstance().assemble(CrashType.JAVA,
                        CrashData.create(ApmRuntime.getContext(), throwable.getClass().getName(),
                                String.valueOf(throwable.getMessage()), android.util.Log.getStackTraceString(throwable)))
                        .toJson());
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            } else {
                System.err.print("Exception in thread \"" + thread.getName() + "\" ");
                throwable.printStackTrace();
            }
        }
    }
}
