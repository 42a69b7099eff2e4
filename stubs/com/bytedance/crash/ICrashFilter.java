// Stand-in for the maker's crash reporting library (Npth; not served by any registry): crash filter.
package com.bytedance.crash;

/** Decides whether a crash is reported (true) or dropped. */
public interface ICrashFilter {
    boolean onJavaCrashFilter(Throwable throwable, Thread thread);

    boolean onNativeCrashFilter(String nativeStack, String threadName);
}
