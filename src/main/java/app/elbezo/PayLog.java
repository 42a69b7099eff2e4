/*
 * Thin wrappers over Timber: each call sets the tag for that one line, then logs debug with format
 * arguments, or a plain warning.
 */
package app.elbezo;

import timber.log.Timber;

/** The pay core's log. */
public final class PayLog {
    private PayLog() {
    }

    public static void debug(String tag, String format, Object... args) {
        Timber.tag(tag).d(format, args);
    }

    public static void warn(String tag, String message) {
        Timber.tag(tag).w(message);
    }
}
