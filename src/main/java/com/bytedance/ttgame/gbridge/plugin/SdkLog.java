/*
 * Static wrappers that set a Timber tag and forward the message and its arguments at the matching
 * level. What gets printed depends on which Timber trees are planted.
 */
package com.bytedance.ttgame.gbridge.plugin;

import timber.log.Timber;

/**
 * The bridge modules' log: each line goes to Timber under the given tag; format arguments, where
 * given, are applied to the message.
 */
public class SdkLog {

    private SdkLog() {
    }

    /**
     * Timber applies a tag only to the next log call on the same thread, so each method sets it
     * just before logging.
     */
    public static void v(String tag, String msg, Object... args) {
        Timber.tag(tag).v(msg, args);
    }

    public static void d(String tag, String msg, Object... args) {
        Timber.tag(tag).d(msg, args);
    }

    public static void i(String tag, String msg, Object... args) {
        Timber.tag(tag).i(msg, args);
    }

    public static void w(String tag, String msg, Object... args) {
        Timber.tag(tag).w(msg, args);
    }

    public static void e(String tag, String msg, Object... args) {
        Timber.tag(tag).e(msg, args);
    }
}
