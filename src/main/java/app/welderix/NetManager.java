/*
 * Holds the network layer's process-wide hooks in static fields: cookie, host, URL, logging,
 * performance and header providers. Setters store a hook, and the forwarding methods read it into
 * a local once, call it only when it is non-null, and otherwise return the input unchanged or
 * null. A cookie-readiness gate is built from an AtomicBoolean and a CountDownLatch.
 * setCookieReady opens or re-arms the gate. prepareCookieManager waits on it for at most five
 * seconds, then flushes the logger and returns the WebView CookieManager with cookie acceptance
 * switched on.
 */
package app.welderix;

import android.webkit.CookieManager;

import sdk.wrapper_utility.StringUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetManager {

    /**
     * Fixed values with no setter; getConnectTimeout and getReadTimeout return them unchanged.
     */
    public static final int CONNECT_TIMEOUT = 15000;
    public static final int READ_TIMEOUT = 15000;

    public static final String KEY_REMOTE_ADDR    = "x-net-info.remoteaddr";

    /**
     * 获取域名hosts
     */
    public interface HostConfig {
        /**
         * 获取host内容
         */
        String getConfigValue();

        /**
         * 更新host内容
         */
        void setConfigValues(List<String> value);

    }

    /**
     * Log记录
     */
    public interface NetLogger<T extends RequestMetrics> {
        /**
         * 转换一下 key
         */
        String transformKey(String key, boolean isSuffix);

        /**
         * Used by formatLog, which returns the key itself when no logger is set.
         */
        String formatKey(String key, boolean isSuccess, Object... extras);

        Map<String, String> queryMap(int level);

        void flush();

        @Deprecated
        void logDurationEvent(String key, long value, T metrics);

        @Deprecated
        void logErrorEvent(String key, Throwable t, long value, T metrics);

        void applyMap(Map<String, String> map, boolean isNormal);
    }

    /**
     * 性能、错误监控
     */
    public interface PerfListener<T extends RequestMetrics> {
        /**
         * 上报性能信息
         */
        void onPerf(long duration, long sendTime, String url, String extraInfo, T metrics);

        /**
         * 上报异常
         */
        void onPerfError(long duration, long sendTime, String url, String extraInfo, T metrics, Throwable throwable);
    }

    /**
     * 获取Url解析
     */
    public interface UrlResolver<T extends NetRequest> {

        @Deprecated
        String rewriteUrlArray(String baseUrl, String[] backupUrls);

        /**
         * url重写
         */
        String rewriteUrl(String url, T request);

        List<InetAddress> resolveHosts(String host);

        boolean isHttpDnsEnabled();

        boolean isRetryEnabled();

        /**
         * 预连接
         */
        void prefetch(String host, String ip, boolean isHttps) throws IOException;
    }

    /**
     * Only stored and returned here; nothing in this class calls its methods.
     */
    public interface CookieProvider {
        List<String> getCookieHeader(String url);

        List<String> getCookiesFor(CookieManager cookieManager, NetConnection urlConnection, URI uri);
    }

    /**
     * 获取cookie
     */
    public interface CookieHandler {
        Map<String, List<String>> getCookies(URI uri, Map<String, List<String>> headers);

        void storeCookies(URI uri, Map<String, List<String>> headers);
    }

    /**
     * 获取额外头域
     */
    public interface ExtraHeaderProvider {
        /**
         * 返回需要放到请求头的参数
         */
        Map<String, String> provideHeaders(String url, Map<String, List<String>> headers);
    }

    /**
     * Only stored and returned here; callers decide when to consult it.
     */
    public interface DomainChecker {
        boolean isHostAllowed(String host);
    }

    public interface RequestFilter {
        boolean acceptsHost(String host);
    }

    public interface LogGate {
        boolean isLogEnabled();
    }

    private static DomainChecker domainChecker;
    private static RequestFilter requestFilter;
    private static String cookie;
    private static HostConfig hostConfig;
    
    public static void setDomainChecker(DomainChecker altChecker) {
        domainChecker = altChecker;
    }
    
    public static DomainChecker getDomainChecker() {
        return domainChecker;
    }
    
    public static void setRequestFilter(RequestFilter reqFilter) {
        requestFilter = reqFilter;
    }
    
    public static RequestFilter getRequestFilter() {
        return requestFilter;
    }
    
    public static String getCookie() {
        return cookie;
    }
    
    public static void setCookie(String headerCookie) {
        try {
            // replace characters outside printable ASCII
            if (headerCookie != null && headerCookie.length() > 0) {
                char[] cookieArray = headerCookie.toCharArray();
                boolean bReplaced = false;
                final int length = cookieArray.length;
                for (int i = 0; i < length; i++) {
                    char c = cookieArray[i];
                    if (c < 0x020 || c > 0x7e) {
                        cookieArray[i] = '?';
                        bReplaced = true;
                    }
                }
                
                // A new String is built only when at least one char was replaced.
                if (bReplaced) {
                    headerCookie = new String(cookieArray);
                }
            }
        } catch (Exception e) {
            //ignore
        }
        // Runs even if the scan threw, so the unmodified value is stored in that case.
        cookie = headerCookie;
    }
    
    public static void setHostConfig(HostConfig hc) {
        hostConfig = hc;
    }
    
    public static HostConfig getHostConfig() {
        return hostConfig;
    }

    /**
     * Upper bound for the wait in prepareCookieManager.
     */
    private static final int COOKIE_WAIT_MS = 5000;
    /**
     * Starts false, so the first prepareCookieManager call waits unless setCookieReady(true) came
     * first.
     */
    private static volatile AtomicBoolean cookieReady = new AtomicBoolean(false);
    private static CookieHandler cookieHandler;
    private static UrlResolver urlResolver;
    private static NetLogger logger;
    private static PerfListener perfListener;
    private static LogGate logGate;
    private static CookieProvider cookieProvider;
    private static ExtraHeaderProvider headerProvider;

    private static final Object lock = new Object();
    /**
     * Holds a count of one; counting it down wakes any thread waiting in prepareCookieManager.
     */
    private static CountDownLatch cookieLatch = new CountDownLatch(1);
    /**
     * Starts at -1, so hasApiLevel is true unless setApiLevel(0) was called.
     */
    private static volatile int configuredState = -1;

    public static void setLogger(NetLogger in) {
        logger = in;
    }

    public static void setPerfListener(PerfListener in) {
        perfListener = in;
    }

    public static void setLogGate(LogGate in) {
        logGate = in;
    }

    /**
     * Logs only with a non-empty key, a non-null throwable, a set logger, and a gate that returns
     * true.
     */
    public static void logError(String key, Throwable t, long elapsed, RequestMetrics metrics) {
        if (StringUtils.isEmpty(key) || null == t) {
            return;
        }
        // Reading each hook into a local once means a concurrent setLogger(null) between the null
        // check and the call cannot cause a NullPointerException.
        final NetLogger l = logger;
        final LogGate g = logGate;
        if (null != l && null != g && g.isLogEnabled()) {
            l.logErrorEvent(key, t, elapsed, metrics);
        }
    }

    public static void reportPerfError(long duration, long sendTime, String url, String extraInfo, RequestMetrics metrics, Throwable t) {
        // Unlike reportPerf, the duration is not checked here, so zero or negative durations are
        // still forwarded.
        if (StringUtils.isEmpty(url) || null == t) {
            return;
        }
        final PerfListener l = perfListener;
        if (null != l) {
            l.onPerfError(duration, sendTime, url, extraInfo, metrics, t);
        }
    }

    public static void logDuration(String key, long elapsed, RequestMetrics metrics) {
        final NetLogger l = logger;
        final LogGate g = logGate;
        // Durations of zero or less are dropped, as are events with no logger or gate, or with
        // logging disabled.
        if (StringUtils.isEmpty(key) || elapsed <= 0 || null == l || null == g || !g.isLogEnabled()) {
            return;
        }
        l.logDurationEvent(key, elapsed, metrics);
    }


    public static void reportPerf(long duration, long sendTime, String url, String extraInfo, RequestMetrics metrics) {
        final PerfListener l = perfListener;
        if (StringUtils.isEmpty(url) || duration <= 0 || null == l) {
            return;
        }
        l.onPerf(duration, sendTime, url, extraInfo, metrics);
    }

    /**
     * Acts only when the value changes. Switching to true opens the latch so waiters proceed.
     * Switching to false also counts down the old latch, releasing anyone waiting on it, then
     * installs a fresh latch of one so later calls wait again.
     */
    public static void setCookieReady(boolean cookieReady) {
        if (NetManager.cookieReady.get() != cookieReady) {
            NetManager.cookieReady.getAndSet(cookieReady);
            releaseCookieLatch();
            if (!cookieReady) {
                NetManager.cookieLatch = new CountDownLatch(1);
            }
        }
    }

    /**
     * 释放cookie
     */
    private static void releaseCookieLatch() {
        final CountDownLatch latch = cookieLatch;
        // Counting down is skipped once the count is already zero.
        if (null != latch && latch.getCount() > 0) {
            NetManager.cookieLatch.countDown();
        }
    }

    public static CookieManager prepareCookieManager() {
        // The lock lets one caller wait at a time; others block on the lock and then see the ready
        // flag already set.
        synchronized (lock) {
            if (!cookieReady.get()) {
                try {
                    if (null != cookieLatch) {
                        // Returns early if the gate opens; an interrupt is caught below and
                        // treated like a timeout.
                        cookieLatch.await(COOKIE_WAIT_MS, TimeUnit.MILLISECONDS);
                        // A count still at one means the wait timed out; forcing it to zero opens
                        // the latch for any other waiter.
                        if (cookieLatch.getCount() == 1) {
                            cookieLatch.countDown();
                        }
                    }
                } catch (Exception e) {
                    //ignore
                }
                // Marks cookies ready after a timeout as well, so later calls skip the wait until
                // setCookieReady(false).
                cookieReady.getAndSet(true);
            }
        }

        final NetLogger l = logger;
        if (null != l) {
            // The logger is flushed on every call, whether or not a wait happened.
            l.flush();
        }

        CookieManager manager = null;
        try {
            // Any Throwable here leaves manager null, so callers may receive null.
            manager = CookieManager.getInstance();
            if (!manager.acceptCookie()) {
                manager.setAcceptCookie(true);
            }
        } catch (Throwable t) {
            // ignore
        }
        return manager;
    }

    @Deprecated
    public static void setApiLevel(int apiLevel) {
        configuredState = apiLevel;
    }

    @Deprecated
    public static boolean hasApiLevel() {
        // True for every value except 0, including the initial -1.
        return configuredState != 0;
    }

    public static void setUrlResolver(UrlResolver resolver) {
        urlResolver = resolver;
    }

    public static UrlResolver getUrlResolver() {
        return urlResolver;
    }

    public static void setCookieProvider(CookieProvider provider) {
        cookieProvider = provider;
    }

    public static CookieProvider getCookieProvider() {
        return cookieProvider;
    }

    public static void setCookieHandler(CookieHandler handler) {
        cookieHandler = handler;
    }

    public static CookieHandler getCookieHandler() {
        return cookieHandler;
    }

    /**
     * Same as processUrl with no request, so the resolver receives a null request.
     */
    public static String resolveUrl(String url) {
        return processUrl(url, null);
    }

    public static String processUrl(String url, NetRequest request) {
        // Null or empty URLs are returned unchanged without reaching the resolver.
        if (StringUtils.isEmpty(url)) {
            return url;
        }
        final UrlResolver resolver = urlResolver;
        return null != resolver ? resolver.rewriteUrl(url, request) : url;
    }

    public static void preConnect(String url, String ip, boolean shouldRetry) throws IOException {
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(ip)) {
            return;
        }
        final UrlResolver resolver = urlResolver;
        if (null != resolver) {
            // The url is passed as prefetch's host argument and shouldRetry as its isHttps
            // argument; nothing happens when either string is empty or no resolver is set.
            resolver.prefetch(url, ip, shouldRetry);
        }
    }

    public static String transformLogKey(String key, boolean isFailure) {
        final NetLogger l = logger;
        // The flag is passed as transformKey's second argument; with no logger the key comes back
        // unchanged.
        return null != l ? l.transformKey(key, isFailure) : key;
    }

    public static Map<String, String> getLogMap(int flag) {
        final NetLogger l = logger;
        // Returns null when no logger is set.
        return null != l ? l.queryMap(flag) : null;
    }

    public static String formatLog(String key, boolean isSuccess, Object... extras) {
        final NetLogger l = logger;
        return null != l ? l.formatKey(key, isSuccess, extras) : key;
    }

    public static void applyLogMap(Map<String, String> extra, boolean isSuccess) {
        final NetLogger l = logger;
        if (null != l) {
            l.applyMap(extra, isSuccess);
        }
    }

    public static void setHeaderProvider(ExtraHeaderProvider in) {
        headerProvider = in;
    }

    public static Map<String, String> provideHeaders(String url, Map<String, List<String>> headers) {
        final ExtraHeaderProvider provider = headerProvider;
        if (null != provider) {
            return provider.provideHeaders(url, headers);
        }
        // Callers get null, not an empty map, when no provider is set.
        return null;
    }

    @Deprecated
    public static void ignoreFlag(boolean ignore) {
    }

    public static int getConnectTimeout() {
        return CONNECT_TIMEOUT;
    }

    public static int getReadTimeout() {
        return READ_TIMEOUT;
    }

}
