/*
 * A Timber.Tree that sends every line to a static LogSink, mapping Android priorities onto the
 * sink's four methods.
 */
package com.bytedance.ttgame.main.internal.log;

import android.util.Log;

import sdk.main.LogSink;
import timber.log.Timber;

/**
 * Timber tree of release builds: hands each line to the log sink set by LogManager, by level; lines
 * logged before a sink is set are dropped.
 */
public class ReleaseTree extends Timber.Tree {
    /**
     * The field is volatile, so a sink set on one thread is seen by logging threads.
     */
    private static volatile LogSink sink;

    public static void setALogContext(LogSink logSink) {
        sink = logSink;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // Reading the field once keeps the same sink for both the null check and the call, even if
        // the sink is replaced in between.
        LogSink s = sink;
        if (s == null) {
            return;
        }
        String tg = tag == null ? "" : tag;
        // ERROR and ASSERT both go to error; VERBOSE and DEBUG fall through to debug.
        if (priority >= Log.ERROR) {
            s.error(tg, message);
        } else if (priority == Log.WARN) {
            s.warn(tg, message);
        } else if (priority == Log.INFO) {
            s.info(tg, message);
        } else {
            s.debug(tg, message);
        }
    }
}
