/*
 * Both callbacks look up the main internal service on every call and return quietly when it is
 * absent. They pass the request's timing, URL, IP, status and extra info straight through. They
 * differ only in the monitor method used and in whether an error text is added.
 */
package sdk.main;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

import org.json.JSONException;
import org.json.JSONObject;

import app.welderix.NetManager;
import app.welderix.RequestMetrics;

/**
 * Network performance hook: reports each finished request to the monitor as SLA, each failed one
 * as an API error (url, resolved IP, HTTP status, the request's extra JSON and the error).
 */
public class NetPerfListener implements NetManager.PerfListener<RequestMetrics> {

    public NetPerfListener(Context context) {
    }

    @Override
    public void onPerf(long duration, long sendTime, String url, String extraInfo, RequestMetrics metrics) {
        IMainInternalService service = service();
        if (service == null) {
            return;
        }
        // Requires non-null metrics, because its IP, status and extra JSON are read directly.
        service.monitorSLA(duration, sendTime, url, metrics.requestIp, extraInfo, metrics.statusCode, extra(metrics, null));
    }

    @Override
    public void onPerfError(long duration, long sendTime, String url, String extraInfo, RequestMetrics metrics,
                            Throwable throwable) {
        IMainInternalService service = service();
        if (service == null) {
            return;
        }
        service.monitorApiError(duration, sendTime, url, metrics.requestIp, extraInfo, metrics.statusCode, extra(metrics, throwable));
    }

    /**
     * Looked up on every call rather than cached, so a service registered later is picked up.
     */
    private static IMainInternalService service() {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class);
    }

    /** The request's extra JSON (or a new object), with the error text added when there is one. */
    private static JSONObject extra(RequestMetrics metrics, Throwable throwable) {
        // When extraJson exists, that same object is returned and extended, so error_msg lands in
        // the request's own JSON rather than in a copy.
        JSONObject extra = metrics.extraJson != null ? metrics.extraJson : new JSONObject();
        try {
            if (throwable != null) {
                // String.valueOf gives the throwable's toString, which is its class name plus its
                // message, for example java.net.SocketTimeoutException: timeout.
                extra.put("error_msg", String.valueOf(throwable));
            }
        } catch (JSONException ignored) {
        }
        return extra;
    }
}
