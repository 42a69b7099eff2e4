// Stand-in for the maker's network stack setup (not served by any registry).
package com.bytedance.ttnet;

import android.app.Application;
import android.content.Context;

import app.welderix.NetManager;

/** Network stack setup: installs the hooks that requests report to. */
public final class TTNetInit {
    private TTNetInit() {
    }

    /**
     * Installs logger (which also appends the common parameters to URLs) and perfListener in
     * NetManager; the last two arguments are accepted and unused.
     */
    public static void tryInitTTNet(Context context, Application app, NetManager.NetLogger logger,
            NetManager.PerfListener perfListener, Object extra, boolean flag) {
        NetManager.setLogger(logger);
        NetManager.setPerfListener(perfListener);
    }

    /** There is no native kernel in this stand-in: nothing to start. */
    public static void forceInitCronetKernel() {
    }
}
