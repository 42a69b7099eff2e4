// Stand-in for the maker's game performance monitor library (not served by any registry).
package com.bytedance.frameworks.gpm.adapter;

/** Log output for the performance monitor. */
public interface ILogger {
    void d(String tag, String log);

    void e(String tag, String log);

    void w(String tag, String log);
}
