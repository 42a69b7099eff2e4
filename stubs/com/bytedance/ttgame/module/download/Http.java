// Part of the stand-ins for the maker's optional modules (download, upgrade, React Native, media upload, emoticons):
// their one HTTP client, OkHttp, with every request pointed at this machine when the system property gsdk.server is
// set (as the SDK's network stand-in does), the SDK's server address, and the main thread their listeners are told on.
package com.bytedance.ttgame.module.download;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class Http {

    /** The code of an answer that never came (no connection) or was no JSON. */
    public static final int NETWORK_ERROR = -1;

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(chain -> {
        Request request = chain.request();
        String server = System.getProperty("gsdk.server");
        if (server != null && !server.isEmpty()) {
            HttpUrl to = HttpUrl.get(server);
            request = request.newBuilder().url(request.url().newBuilder().scheme(to.scheme()).host(to.host())
                    .port(to.port()).build()).build();
        }
        return chain.proceed(request);
    }).build();

    /** Told on the main thread with the JSON answer ({code, message, data}), or {code: NETWORK_ERROR, message}. */
    public interface Answer {
        void on(JSONObject answer);
    }

    private Http() {
    }

    public static OkHttpClient client() {
        return CLIENT;
    }

    /** A URL on the SDK's server. */
    public static HttpUrl.Builder server(String path) {
        return HttpUrl.get(ChannelConstants.GSDK_SERVER_URL).newBuilder().encodedPath(path);
    }

    /** Sends the request in the background and tells the answer on the main thread. */
    public static void ask(Request request, Answer answer) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main(() -> answer.on(error(e.toString())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject json;
                try (Response r = response) {
                    json = new JSONObject(r.body().string());
                } catch (IOException | JSONException e) {
                    json = error(e.toString());
                }
                JSONObject result = json;
                main(() -> answer.on(result));
            }
        });
    }

    public static void main(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static JSONObject error(String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", NETWORK_ERROR).put("message", message);
        } catch (JSONException ignored) {
            // not with these keys
        }
        return json;
    }
}
