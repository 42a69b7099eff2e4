/*
 * Holds the global checker that decides whether monitoring is enabled, plus a UTF-8 string
 * encoder. The checker can be replaced only once. Until then, the default checker reports
 * monitoring as disabled.
 */
package sdk.wrapper_sdk_monitor;

import android.content.Context;

import java.io.UnsupportedEncodingException;

@SuppressWarnings("WeakerAccess")
public final class MonitorUtils {
    public final static String CHARSET_UTF8 = "UTF-8";
    private static boolean initialized = false;

    private static Checker checker = new DefaultChecker();

    public static void setChecker(Checker newChecker) {
        // Only the first call counts: it sets initialized even when newChecker is null, so a later
        // non-null checker is ignored.
        if (initialized) {
            return;
        }

        if (newChecker != null) {
            checker = newChecker;
        }
        initialized = true;
    }

    static boolean isEnabled(Context context) {
        return MonitorUtils.checker.isEnabled(context);
    }

    public static byte[] toBytes(String content) {
        byte[] data;
        try {
            // Null or empty input yields null rather than an empty array; "é" encodes to two
            // bytes.
            if (content != null && content.length() > 0) {
                data = content.getBytes(CHARSET_UTF8);
            } else {
                data = null;
            }
        } catch (UnsupportedEncodingException e) {
            data = content.getBytes();
        }
        return data;
    }

    public static class DefaultChecker implements Checker {
        @Override
        public boolean isEnabled(Context context) {
            return false;
        }
    }

    public interface Checker {
        boolean isEnabled(Context context);
    }
}
