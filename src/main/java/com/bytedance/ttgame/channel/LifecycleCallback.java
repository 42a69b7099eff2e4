/*
 * Runs SDK setup on activity creation and starts native crash monitoring once two events have both
 * happened: NPTH has been initialized, and the main activity has been created. The main activity
 * is identified by the canonical class name passed to setMainActivity. Each event sets its own
 * static AtomicBoolean and then calls startNativeCrashMonitor, which proceeds only when both flags
 * are set, so the order of the two events does not matter. The start runs on an executor, and a
 * third flag limits it to one start per process.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import com.bytedance.crash.nativecrash.NativeImpl;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.monitor.api.IMonitorService;
import com.bytedance.ttgame.rocketapi.IRocketApi;

import sdk.main.ExecutorManager;
import sdk.wrapper_npth.CrashType;
import sdk.wrapper_npth.CrashReporter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class LifecycleCallback implements Application.ActivityLifecycleCallbacks {

    private static final String LAUNCH_TRACE_MODE = "gsdk_launch_trace";

    private static final AtomicBoolean npthInited = new AtomicBoolean(false);
    private static final AtomicBoolean mainActivityCreated = new AtomicBoolean(false);
    private static final AtomicBoolean nativeCrashMonitorStarting = new AtomicBoolean(false);

    /**
     * Per instance, unlike the static flags, so a second LifecycleCallback would call
     * initOnHomeActivity again.
     */
    private boolean init;

    private String mMainActivity;

    private static long npthInitTime = 0L;
    private static long nativeMonitorInitTime = 0L;

    public String getMainActivity() {
        return mMainActivity;
    }

    public void setMainActivity(String mainActivity) {
        this.mMainActivity = mainActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The first created activity of any class triggers initOnHomeActivity. After that, only a
        // later creation of the main activity does, for example when the main activity is created
        // a second time.
        if (!init ) {
            ModuleManager.INSTANCE.getService(IRocketApi.class).initOnHomeActivity(activity);
            init = true;
        } else if(mMainActivity != null && mMainActivity.equals(activity.getClass().getCanonicalName())) {
            ModuleManager.INSTANCE.getService(IRocketApi.class).initOnHomeActivity(activity);
            init = true;
        }

        // setMainActivity must be called before the main activity is created. While mMainActivity
        // is null this block never runs, and the native monitor cannot start from this side.
        if (mMainActivity != null && mMainActivity.equals(activity.getClass().getCanonicalName())) {
            // NPTH初始化 与 主界面创建 任意条件满足后都有可能启动Native Crash监控
            if (mainActivityCreated.compareAndSet(false, true)) {
                startNativeCrashMonitor();
            }

            // The null check guards the second getSdkConfig call; the trace ends only when
            // openLaunchTrace is set.
            if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null
                    && ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().openLaunchTrace) {
                ModuleManager.INSTANCE.getService(IMonitorService.class)
                        .endTrace(LAUNCH_TRACE_MODE, activity.getClass().getCanonicalName(), 0L);
            }
        }
    }

    /**
     * 尝试启动Native Crash监控
     * 如果NPTH未初始化好, 暂不启动
     */
    private static void startNativeCrashMonitor() {
        // Both callers may pass this check at the same time on different threads, so the
        // compareAndSet inside the task is what limits the start to once.
        if (npthInited.get() && mainActivityCreated.get()) {
            ExecutorManager.getInstance().getExecutor(3).submit(new Runnable() {
                @Override
                public void run() {
                    if (nativeCrashMonitorStarting.compareAndSet(false, true)) {
                        // Both times are SystemClock.uptimeMillis values, milliseconds since boot
                        // not counting deep sleep. They are attached to crash reports for all
                        // crash types as strings.
                        nativeMonitorInitTime = SystemClock.uptimeMillis();
                        NativeImpl.startMonitor(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                        CrashReporter.addCustomParams(unused -> {
                            Map<String, String> result = new HashMap<>();
                            result.put("npthInitTime", String.valueOf(npthInitTime));
                            result.put("nativeMonitorInitTime", String.valueOf(nativeMonitorInitTime));
                            return result;
                        }, CrashType.ALL);
                    }
                }
            });
        }
    }

    /**
     * NPTH初始化完成后尝试启动Native Crash监控
     * 主界面未创建时暂不启动
     */
    public static void tryStartNativeCrashMonitorAfterNpthInited() {
        // Only the first call records npthInitTime and tries the start; later calls do nothing.
        if (npthInited.compareAndSet(false, true)) {
            npthInitTime = SystemClock.uptimeMillis();
            startNativeCrashMonitor();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

}
