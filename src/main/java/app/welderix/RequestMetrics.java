/*
 * Holds the measurements for one request in public fields: timings, byte counts, host, IP, status
 * and an optional JSON object. Network code fills them in directly. New instances come from a
 * replaceable static factory, so create() can return a subclass supplied through setFactory.
 */
package app.welderix;

import org.json.JSONObject;

public class RequestMetrics<T extends NetRequest> {
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_OTHER = 1;

    public static final String KEY_HC  = "hc";
    public static final String KEY_UA  = "ua";
    public static final String KEY_HCV = "hcv";

    public static final String KEY_EX  = "ex";
    public static final String KEY_COOKIE = "cookie";
    /**
     * Starts false; nothing in this class sets it.
     */
    public boolean finished = false;

    /**
     * The default factory returns a plain RequestMetrics with all defaults.
     */
    private static MetricsFactory factory = new MetricsFactory() {
        @Override
        public RequestMetrics create() {
            return new RequestMetrics<>();
        }
    };

    public static void setFactory(MetricsFactory metricFactory) {
        // A null factory is ignored and the previous one stays in use.
        if (null == metricFactory) {
            return;
        }
        factory = metricFactory;
    }

    public static RequestMetrics create() {
        // Uses whichever factory was set most recently.
        return factory.create();
    }

    public interface MetricsFactory {
        RequestMetrics create();
    }

    public RequestMetrics() {
    }

    // start end
    public long startTime;
    public long endTime;
    public long serverTime;
    public long totalCostMs;

    // dns ssl connect send wait receive
    public long dnsCostMs;
    public long sslCostMs;
    public long connectCostMs;
    public long sendCostMs;
    public long waitCostMs;
    public long receiveCostMs;

    // data size.
    public long requestBytes;

    public String hostName;
    public String requestHost; // 请求 HOST
    public String requestIp; // 解析到的请求ip
    public int statusCode;
    public String requestUrl; // 请求url
    /**
     * Defaults to -1 rather than 0, as netType does, while statusCode stays 0 until assigned.
     */
    public int errorCode = -1;
    /**
     * Typed by T, so a subclass can hold its own request type.
     */
    public T request;
    public int netType = -1;
    public long responseBytes;
    public long retryCount;

    public long fetchStart;
    public long fetchEnd;
    public boolean fromCache;
    public long bodyStart;
    public long bodyEnd;

    /**
     * Null until some caller assigns it.
     */
    public JSONObject extraJson;

}
