/*
 * Retrofit call adapter that turns a Call into LiveData carrying an ApiResponse. The call is
 * enqueued once, the first time the LiveData becomes active. The callback builds an ApiResponse
 * from the status code, body or error text, the x-tt-logid header and a rel-to-URL map from the
 * link header. It posts the result with postValue, which accepts values from any thread, and
 * failures post an ApiResponse wrapping the throwable.
 */
package sdk.main;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.CallAdapter;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.ttgame.main.internal.net.ApiResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

class LiveDataCallAdapter implements CallAdapter {

    private final Type type;
    /**
     * Matches entries of the form <target>; rel="name". For example, <a/b?page=2>; rel="next"
     * gives group 1 "a/b?page=2" and group 2 "next".
     */
    private static final Pattern linkPattern = Pattern.compile("<([^>]*)>[\\s]*;[\\s]*rel=\"([a-zA-Z0-9]+)\"");

    public LiveDataCallAdapter(Type type) {
        this.type = type;
    }

    @Override
    public Type responseType() {
        return type;
    }

    @Override
    public Object adapt(Call call) {
        return toLiveData(call);
    }

    /**
     * Reads the whole stream in 4096-byte chunks and decodes it as UTF-8. The finally block closes
     * the stream even when reading fails.
     */
    static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    public <R> LiveData<ApiResponse<?>> toLiveData(Call<R> call) {
        return new LiveData<ApiResponse<?>>() {
            // Guards against enqueueing again when the LiveData goes inactive and then active
            // again, since a Call is executed only once.
            AtomicBoolean enqueued = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                super.onActive();
                if (enqueued.compareAndSet(false, true)) {
                    call.enqueue(new Callback<R>() {
                        @Override
                        public void onResponse(Call<R> call, SsResponse<R> response) {
                            final int code = response.code();
                            Map<Object, Object> metricInfo = new HashMap<>();
                            Object body = null;
                            String errMsg = null;
                            if (response.isSuccessful()) {
                                body = response.body();
                            } else {
                                // The error text is the error body if it can be read and is not
                                // blank, otherwise the HTTP reason phrase.
                                String msg = null;
                                if (response.errorBody() != null) {
                                    try {
                                        msg = readText(response.errorBody().in());
                                    } catch (IOException e) {
                                        Timber.e(e, "error while parsing response");
                                    }
                                }

                                if (msg == null || msg.trim().length() == 0) {
                                    msg = response.raw().getReason();
                                }

                                errMsg = msg;
                            }

                            String logId = null;

                            String linkHeader = null;

                            List<com.bytedance.retrofit2.client.Header> headers = response.headers();
                            if (headers != null && headers.size() > 0) {
                                // Header names are compared exactly and case-sensitively in lower
                                // case. If a header repeats, the last value wins.
                                for (com.bytedance.retrofit2.client.Header header : headers) {
                                    if ("link".equals(header.getName())) {
                                        linkHeader = header.getValue();
                                    }

                                    if ("x-tt-logid".equals(header.getName())) {
                                        logId = header.getValue();
                                    }
                                }
                            }

                            Map<String, String> links;
                            if (linkHeader == null) {
                                // With no link header the links map is the immutable empty map.
                                links = Collections.emptyMap();
                            } else {
                                links = new ArrayMap<>();
                                Matcher matcher = linkPattern.matcher(linkHeader);

                                while (matcher.find()) {
                                    int count = matcher.groupCount();
                                    // This pattern always has two groups. The rel name becomes the
                                    // key and the target the value, so a repeated rel keeps the
                                    // last target.
                                    if (count == 2) {
                                        links.put(matcher.group(2), matcher.group(1));
                                    }
                                }
                            }

                            // The body stays null for unsuccessful responses, and errMsg stays
                            // null for successful ones.
                            ApiResponse<?> apiResponse = new ApiResponse<R>(code, (R) body, errMsg, (Map<String, String>) links, logId);

                            postValue(apiResponse);
                        }

                        @Override
                        public void onFailure(Call<R> call, Throwable t) {
                            ApiResponse<?> apiResponse = new ApiResponse<>(t);
                            postValue(apiResponse);
                        }
                    });
                }
            }
        };
    }
}
