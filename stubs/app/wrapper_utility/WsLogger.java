// Stand-in for the maker's utility library logger as the push module links it (not served by any
// registry): keeps the log level the host sets.
package app.wrapper_utility;

public class WsLogger {
    public static volatile int level;

    public static void setLevel(int l) {
        level = l;
    }

    public static void log(String tag, String msg) {
        sdk.wrapper_utility.WsLogger.log(tag, msg);
    }
}
