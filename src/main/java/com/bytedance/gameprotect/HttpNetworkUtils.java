/*
 * Sends HTTP GET and POST requests for a caller identified by a numeric handle, using a
 * retrofit-style client. Each request splits the URL into a base and a relative part, creates a
 * service for the base, and passes query parameters and headers converted to strings. A handle of
 * -1 runs the call on the current thread and returns the body bytes. Any other handle enqueues the
 * call, and CallbackHandler later passes the status code and bytes, or the failure message, to
 * HttpCallbackBridge under that handle. Return values are untyped: a byte[] on synchronous
 * success, Integer 0 once the call is queued, or a fixed error string otherwise.
 */
package com.bytedance.gameprotect;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.ExpandCallback;
import com.bytedance.retrofit2.RequestBuilder;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;

import gsdk.impl.main.DEFAULT.HttpCallbackBridge;
import gsdk.library.welderix.RetrofitServiceFactory;
import gsdk.library.welderix.UrlSplitter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpNetworkUtils {

    public static Object sendGet(
            long pointer,
            @NonNull String url,
            @Nullable Map<String, Object> queryParams,
            @Nullable Map<String, Object> headers) {
        // Null maps become empty ones so that the converters below can iterate them.
        if (queryParams == null) {
            queryParams = new HashMap<>();
        }
        if (headers == null) {
            headers = new HashMap<>();
        }
        try {
            Pair<String, String> pair = UrlSplitter.split(url, null);
            String baseUrl = pair.first;
            String requestUrl = pair.second;
            // The first part of the pair is the base URL the service is created for, and the
            // second part is passed through @Url as the address for this call. The final false
            // disables common parameters.
            Call<TypedInput> call = RetrofitServiceFactory.create(baseUrl, IHttpNetworkApi.class)
                    .doGet(requestUrl, toStringMap(queryParams), toHeaders(headers), false);
            // A pointer of -1 means a synchronous request; otherwise the result is delivered asynchronously
            if (pointer != -1) {
                call.enqueue(new CallbackHandler(pointer));
                return 0;
            }
            // Only a response that isSuccessful returns bytes. Any other response falls through to
            // the same string that an exception produces.
            SsResponse<TypedInput> response = call.execute();
            if (response.isSuccessful()) {
                return readBytes(response.body());
            }
        } catch (Exception ignored) {
        }
        return "Exception occurred";
    }

    public static Object sendPost(
            long pointer,
            @NonNull String url,
            @NonNull byte[] body,
            @Nullable Map<String, Object> queryParams,
            @Nullable Map<String, Object> headers) {
        if (queryParams == null) {
            queryParams = new HashMap<>();
        }
        if (headers == null) {
            headers = new HashMap<>();
        }
        try {
            Pair<String, String> pair = UrlSplitter.split(url, null);
            String baseUrl = pair.first;
            String requestUrl = pair.second;
            // The body bytes are wrapped as they are, with the content type
            // application/octet-stream.
            TypedByteArray typedByteArray = new TypedByteArray("application/octet-stream", body);
            Call<TypedInput> call = RetrofitServiceFactory.create(baseUrl, IHttpNetworkApi.class)
                    .doPost(requestUrl, typedByteArray, toStringMap(queryParams), toHeaders(headers), false);
            // Queued requests return 0 at once and report later through CallbackHandler, which
            // holds the handle.
            if (pointer != -1) {
                call.enqueue(new CallbackHandler(pointer));
                return 0;
            }
            SsResponse<TypedInput> response = call.execute();
            if (response.isSuccessful()) {
                return readBytes(response.body());
            }
        } catch (Exception ignored) {
        }
        return "Exception occurred";
    }

    interface IHttpNetworkApi {
        @GET
        Call<TypedInput> doGet(
                @Url String url,
                @QueryMap(encode = true) Map<String, String> queryParams,
                @HeaderList List<Header> headers,
                @AddCommonParam boolean addCommonParam);

        @POST
        Call<TypedInput> doPost(
                @Url String url,
                @Body TypedByteArray body,
                @QueryMap(encode = true) Map<String, String> queryParams,
                @HeaderList List<Header> headers,
                @AddCommonParam boolean addCommonParam);
    }

    /**
     * Each value is converted with toString. A null value throws NullPointerException, which the
     * calling send method catches and turns into its error string.
     */
    private static Map<String, String> toStringMap(Map<String, Object> map) {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            result.put(entry.getKey(), entry.getValue().toString());
        }
        return result;
    }

    @NonNull
    private static List<Header> toHeaders(@Nullable Map<String, Object> headers) {
        if (headers == null) {
            return new ArrayList<>();
        }
        List<Header> result = new ArrayList<>(headers.size());
        for (Map.Entry<String, Object> entry : headers.entrySet()) {
            result.add(new Header(entry.getKey(), entry.getValue().toString()));
        }
        return result;
    }

    /**
     * Copies the stream in 4096-byte chunks until read stops returning a positive count, then
     * closes both streams. An empty body yields a zero-length array.
     */
    private static byte[] readBytes(@NonNull TypedInput typedInput) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        InputStream input = typedInput.in();
        byte[] buff = new byte[4096];
        int bytesRead;
        while ((bytesRead = input.read(buff)) > 0) {
            output.write(buff, 0, bytesRead);
        }
        output.flush();
        output.close();
        input.close();
        return output.toByteArray();
    }

    /**
     * Keeps the caller's handle so that an asynchronous result can be routed back to it. Only
     * onAsyncResponse and onFailure forward anything.
     */
    static class CallbackHandler implements ExpandCallback<TypedInput> {
        private long callbackId;

        CallbackHandler(long callbackId) {
            this.callbackId = callbackId;
        }

        @Override
        public void onAsyncPreRequest(RequestBuilder requestBuilder) {
        }

        @Override
        public void onAsyncResponse(Call<TypedInput> request, SsResponse<TypedInput> response) {
            byte[] bytes = null;
            try {
                // An error response still delivers its error body, so the receiver gets bytes
                // together with a non-success code.
                TypedInput input = response.isSuccessful() ? response.body() : response.errorBody();
                // If reading throws IOException, bytes stays null and the status code is still
                // delivered.
                bytes = HttpNetworkUtils.readBytes(input);
            } catch (IOException e) {
            }
            HttpCallbackBridge.onResponse(callbackId, String.valueOf(response.code()), bytes);
        }

        @Override
        public void onFailure(Call<TypedInput> request, Throwable throwable) {
            // A transport failure carries only the throwable's message, which may be null.
            HttpCallbackBridge.onFailure(callbackId, throwable.getMessage());
        }

        @Override
        public void onResponse(Call<TypedInput> request, SsResponse<TypedInput> response) {
        }
    }
}
