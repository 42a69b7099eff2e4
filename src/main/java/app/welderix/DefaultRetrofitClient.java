/*
 * Executes one Retrofit request synchronously. The URL gets the common parameters when asked,
 * passes through the host override, and is opened with NetManager's timeouts. Headers and any body
 * are written, the whole response is read into memory, and a Response is built before the
 * connection is closed. Timing and status go into a RequestMetrics that is reported as success, or
 * as an error on IOException before it is rethrown.
 */
package app.welderix;

import com.bytedance.retrofit2.client.Client;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.client.Response;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Opens the HTTP connections of the Retrofit calls (HttpURLConnection).
 * <p>
 * Host override: when the system property {@code gsdk.server} is set (for example
 * {@code http://<host>:<port>}), the scheme, host and port of every request URL are replaced by
 * it before the connection is opened; path and query are kept. When it is not set, requests go
 * where the URL says.
 * <p>
 * Requests marked to add the common parameters get them from NetManager's logger first. The whole
 * body is read before returning; header names are lower-cased. Durations and failures go to
 * NetManager's PerfListener.
 */
public class DefaultRetrofitClient implements Client {

    private static final String SERVER_PROPERTY = "gsdk.server";

    @Override
    public Response execute(Request request) throws IOException {
        String url = request.getUrl();
        if (request.isAddCommonParam()) {
            url = NetManager.transformLogKey(url, true);
        }
        URL target = override(new URL(url));
        RequestMetrics metrics = RequestMetrics.create();
        // Timing starts before the connection is opened, so totalCostMs covers connecting, sending
        // and reading; the recorded URL is the overridden one.
        metrics.startTime = System.currentTimeMillis();
        metrics.requestUrl = target.toString();
        metrics.requestHost = target.getHost();
        HttpURLConnection connection = (HttpURLConnection) target.openConnection();
        try {
            connection.setConnectTimeout(NetManager.getConnectTimeout());
            connection.setReadTimeout(NetManager.getReadTimeout());
            connection.setRequestMethod(request.getMethod());
            for (Header header : request.getHeaders()) {
                // Headers with a null name or value are skipped, since addRequestProperty rejects
                // a null name.
                if (header.getName() != null && header.getValue() != null) {
                    connection.addRequestProperty(header.getName(), header.getValue());
                }
            }
            TypedOutput body = request.getBody();
            if (body != null) {
                connection.setDoOutput(true);
                // The body's MIME type is used only when the request's own headers set no
                // Content-Type.
                if (body.mimeType() != null && connection.getRequestProperty("Content-Type") == null) {
                    connection.setRequestProperty("Content-Type", body.mimeType());
                }
                try (OutputStream out = connection.getOutputStream()) {
                    body.writeTo(out);
                }
            }
            int status = connection.getResponseCode();
            // Codes 400 and above are read from the error stream, which may be null; readAll then
            // gives an empty array.
            byte[] bytes = readAll(status >= 400 ? connection.getErrorStream() : connection.getInputStream());
            List<Header> headers = new ArrayList<>();
            for (Map.Entry<String, List<String>> e : connection.getHeaderFields().entrySet()) {
                // The null key holds the status line and is skipped. Names are lower-cased, so
                // "Content-Type" becomes "content-type".
                if (e.getKey() != null) {
                    for (String value : e.getValue()) {
                        headers.add(new Header(e.getKey().toLowerCase(Locale.ROOT), value));
                    }
                }
            }
            metrics.endTime = System.currentTimeMillis();
            metrics.totalCostMs = metrics.endTime - metrics.startTime;
            metrics.statusCode = status;
            metrics.responseBytes = bytes.length;
            NetManager.reportPerf(metrics.totalCostMs, metrics.startTime, metrics.requestUrl, null, metrics);
            // connection.getURL() gives the URL actually reached, which differs from target after
            // a followed redirect.
            return new Response(connection.getURL().toString(), status, connection.getResponseMessage(), headers,
                    new TypedByteArray(connection.getContentType(), bytes));
        } catch (IOException e) {
            // Only IOException is reported as a failure; other exceptions pass through unreported.
            NetManager.reportPerfError(System.currentTimeMillis() - metrics.startTime, metrics.startTime,
                    metrics.requestUrl, null, metrics, e);
            throw e;
        } finally {
            // Runs only after the body has been fully read, which is why the Response holds bytes
            // rather than a live stream.
            connection.disconnect();
        }
    }

    /** The URL with scheme, host and port taken from the gsdk.server property, when it is set. */
    private static URL override(URL url) throws IOException {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        URL to = new URL(server);
        return new URL(to.getProtocol(), to.getHost(), to.getPort(), url.getFile());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream s = in) {
                byte[] buf = new byte[8192];
                // Copies in 8 KB chunks until read returns -1; try-with-resources closes the
                // stream.
                for (int n; (n = s.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
            }
        }
        return out.toByteArray();
    }
}
