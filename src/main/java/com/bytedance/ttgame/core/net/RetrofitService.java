/*
 * Creates a new TTRetrofit for the given base URL on every call, with no caching, and reports the
 * call's entry and exit to this service's own ModuleApiMonitor.
 */
package com.bytedance.ttgame.core.net;

import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;

public class RetrofitService implements IRetrofitService {
    /**
     * The field is public so the proxy can report its hooks through this same monitor.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public IRetrofit createNewRetrofit(String url) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "createNewRetrofit", new String[]{"java.lang.String"}, "com.bytedance.ttgame.main.internal.net.IRetrofit");
        // Each call builds a separate instance, so every client, such as the log client with its
        // fixed server URL, gets its own retrofit.
        TTRetrofit retrofit = new TTRetrofit(url);
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "createNewRetrofit", new String[]{"java.lang.String"}, "com.bytedance.ttgame.main.internal.net.IRetrofit");
        return retrofit;
    }
}
