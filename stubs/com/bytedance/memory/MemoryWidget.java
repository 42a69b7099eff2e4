// Stand-in for the maker's memory monitor widget (not served by any registry).
package com.bytedance.memory;

import android.content.Context;
import android.os.Debug;

import org.json.JSONObject;

import sdk.wrapper_commonmonitor.CommonMonitorLog;
import sdk.wrapper_commonmonitor.MonitorWidget;

/** Logs the process's memory use when the monitor starts. */
public class MemoryWidget implements MonitorWidget {

    /** {@code config} may be null; the stand-in has no options. */
    public MemoryWidget(Context context, JSONObject config) {
    }

    @Override
    public void onStart(Context context) {
        Runtime rt = Runtime.getRuntime();
        CommonMonitorLog.add("memory", "memory_usage", "memory",
                "java_used", rt.totalMemory() - rt.freeMemory(), "java_max", rt.maxMemory(),
                "native_allocated", Debug.getNativeHeapAllocatedSize());
    }
}
