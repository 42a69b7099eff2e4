// Stand-in for the maker's network stack task pool (not served by any registry).
package com.ttnet.org.chromium.base.task;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Holds the network stack's shared background pool. */
public final class AsyncTask {
    /**
     * An unbounded cached pool here, where Chromium's AsyncTask pool has fixed core and maximum
     * sizes.
     */
    public static final Executor THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool();

    private AsyncTask() {
    }
}
