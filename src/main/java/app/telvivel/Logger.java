/*
 * Sends log lines to the installable sLog printer when one is set, otherwise to WsLogger.
 */
package app.telvivel;

import app.wrapper_utility.WsLogger;

public class Logger {

    public interface LogPrinter {
        void log(String tag, String msg);
    }

    public static LogPrinter sLog;

    public static void log(String tag, String msg) {
        if (sLog != null) {
            sLog.log(tag, msg);
        } else {
            WsLogger.log(tag, msg);
        }
    }
}
