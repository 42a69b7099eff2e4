/*
 * Holds one pluggable monitor and routes push monitoring events to it, logging each event first.
 * setMonitor must run before sendMonitorEvent, or events are dropped with an error log.
 */
package app.optional.push;

import android.os.Looper;

import org.json.JSONObject;

class MonitorHelper {
    private static BaseHolder monitor;

    static void setMonitor(BaseHolder monitor) {
        MonitorHelper.monitor = monitor;
    }

    static void sendMonitorEvent(String moduleChannel, JSONObject category, JSONObject metric, JSONObject extraLog){
        PushLogger.debug("Monitor","serviceName=" + moduleChannel + ", category=" + category + ", metric=" + metric + ", extraLog=" + extraLog);
        // Reading the field once into a local means the null check and the call see the same
        // instance, even if setMonitor runs in between.
        BaseHolder impl = monitor;
        if (impl != null) {
            impl.sendEvent(moduleChannel, category, metric, extraLog);
        } else {
            PushLogger.error("Monitor","monitor impl is null when send event = " + moduleChannel);
        }
    }

    static Looper getMainLooper() {
        return Looper.getMainLooper();
    }
}
