// Stand-in for the maker's common monitor library (not served by any registry): monitor start-up.
package sdk.wrapper_commonmonitor;

import android.content.Context;
import android.util.Log;

/** Starts the monitor: keeps its configuration and starts its widgets. */
public final class MonitorCore {
    private static final MonitorCore INSTANCE = new MonitorCore();
    private Context context;

    public static MonitorCore getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Makes the config current and starts each widget; a failing widget is logged and skipped. */
    public synchronized void start(MonitorConfig config) {
        UploadContext.setCurrent(config);
        for (MonitorWidget widget : config.widgets) {
            try {
                widget.onStart(context);
            } catch (RuntimeException e) {
                Log.w(CommonMonitorLog.TAG, "monitor widget failed to start", e);
            }
        }
        Log.i(CommonMonitorLog.TAG, "monitor started, aid=" + config.appId + " channel=" + config.channel);
    }
}
