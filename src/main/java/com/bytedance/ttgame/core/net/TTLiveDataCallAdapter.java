/*
 * Turns a Retrofit Call into LiveData that starts the request the first time an observer becomes
 * active and then posts one ApiResponse for it. On success the response carries the body. On an
 * HTTP error it carries a message taken from the error body, or from the reason phrase when that
 * body is blank. On a transport failure it wraps the Throwable. Every received response,
 * successful or not, also carries its status code, the links parsed from a "link" header and the
 * "x-tt-logid" header value.
 */
package com.bytedance.ttgame.core.net;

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

/**
 * 适配到LiveData
 */
class TTLiveDataCallAdapter implements CallAdapter<LiveData<ApiResponse<?>>> {
    private final Type responseType;
    /**
     * Captures each <target>; rel="name" entry of a link header: group 1 is the text inside the
     * angle brackets, group 2 the rel name, which must be letters or digits.
     */
    private static final Pattern LINK_PATTERN = Pattern
            .compile("<([^>]*)>[\\s]*;[\\s]*rel=\"([a-zA-Z0-9]+)\"");

    public TTLiveDataCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    /**
     * Reads the whole stream in 4096-byte chunks and decodes it as UTF-8; the stream is not closed
     * here.
     */
    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public <R> LiveData<ApiResponse<?>> adapt(final Call<R> call) {
        return new LiveData<ApiResponse<?>>() {
            AtomicBoolean started = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                super.onActive();
                // compareAndSet lets only the first activation enqueue the call, so observers that
                // detach and reattach later do not send the request again.
                if (started.compareAndSet(false, true)) {
                    call.enqueue(new Callback<R>() {
                        @Override
                        public void onResponse(Call<R> call, SsResponse<R> response) {
                            final int code = response.code();
                            Map<String, String> headers = new HashMap<>();
                            R body = null;
                            String message = null;
                            String xTtLogid;
                            // Only a successful response supplies body; otherwise body stays null
                            // and message is set instead.
                            if (response.isSuccessful()) {
                                body = response.body();
                            } else {
                                String errorBody = null;
                                if (response.errorBody() != null) {
                                    try {
                                        // The stream's content is read so the message holds the
                                        // error body text.
                                        errorBody = readText(response.errorBody().in());
                                    } catch (IOException iException) {
                                        Timber.e(iException, "error while parsing response");
                                    }
                                }
                                // A null, empty or whitespace-only error body falls back to the
                                // HTTP reason phrase from the raw response.
                                if (errorBody == null || errorBody.trim().length() == 0) {
                                    message = response.raw().getReason();
                                } else {
                                    message = errorBody;
                                }
                            }
                            String linkHeader = null;
                            xTtLogid = null;

                            final List<Header> headers1 = response.headers();
                            if (headers1 != null && headers1.size() > 0) {
                                for (Header header : headers1) {
                                    // Header names are compared case-sensitively against lowercase
                                    // "link" and "x-tt-logid"; if a header repeats, its last value
                                    // wins.
                                    if ("link".equals(header.getName())) {
                                        linkHeader = header.getValue();
                                    }

                                    if ("x-tt-logid".equals(header.getName())) {
                                        xTtLogid = header.getValue();
                                    }
                                }
                            }
                            Map<String, String> links;
                            if (linkHeader == null) {
                                // Without a link header an immutable empty map is used, so links
                                // is never null in the ApiResponse.
                                links = Collections.emptyMap();
                            } else {
                                links = new ArrayMap<>();
                                Matcher matcher = LINK_PATTERN.matcher(linkHeader);

                                // Each match stores rel name to target, so <p2>; rel="next", <p9>;
                                // rel="last" yields next to p2 and last to p9, and a repeated rel
                                // keeps the later target.
                                while (matcher.find()) {
                                    if (matcher.groupCount() == 2) {
                                        links.put(matcher.group(2), matcher.group(1));
                                    }
                                }
                            }
                            ApiResponse<R> apiResponse = new ApiResponse<>(code, body, message, links, xTtLogid);
                            // postValue is used because LiveData allows it from any thread, while
                            // setValue must run on the main thread.
                            postValue(apiResponse);
                        }

                        @Override
                        public void onFailure(Call<R> call, Throwable t) {
                            ApiResponse<R> apiResponse = new ApiResponse<>(t);
                            postValue(apiResponse);
                        }
                    });
                }
            }
        };
    }
}
