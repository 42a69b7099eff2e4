/*
 * Runs on the calling thread, so the name is that thread's; a null tag leaves just the bracketed
 * name followed by a space.
 */
package com.bytedance.ttgame.main.internal.log;

import timber.log.Timber;

/** Timber debug tree whose tags start with the name of the logging thread: "<thread> tag". */
public class ThreadAwareDebugTree extends Timber.DebugTree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        super.log(priority, "<" + Thread.currentThread().getName() + "> " + (tag == null ? "" : tag), message, t);
    }
}
