// Part of the stand-ins for the optional modules' services (voice, replay, LBS location), which are not part of
// this project: their requests to the game's server, sent through the SDK's own network service (so the
// gsdk.server setting points them at the server stand-in) and answered on the main thread.
package com.bytedance.ttgame.module;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.io.InputStream;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.json.JSONObject;

public final class ServerCalls {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ServerCalls() {
    }

    /** The API interface on the SDK's server host. */
    public static <T> T api(Class<T> api) {
        return ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(api);
    }

    /** The server's JSON answer {code, message, data}; {code: networkError, message} when none came. */
    public static void json(Call<String> call, int networkError, Consumer<JSONObject> then) {
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> c, SsResponse<String> response) {
                JSONObject answer;
                try {
                    answer = new JSONObject(response.isSuccessful() ? response.body() : text(response.errorBody()));
                } catch (Exception e) {
                    answer = failure(networkError, "HTTP " + response.code());
                }
                JSONObject result = answer;
                MAIN.post(() -> then.accept(result));
            }

            @Override
            public void onFailure(Call<String> c, Throwable t) {
                MAIN.post(() -> then.accept(failure(networkError, "network error: " + t)));
            }
        });
    }

    /** A file from the server, or null and the reason. */
    public static void file(Call<TypedInput> call, BiConsumer<byte[], String> then) {
        call.enqueue(new Callback<TypedInput>() {
            @Override
            public void onResponse(Call<TypedInput> c, SsResponse<TypedInput> response) {
                byte[] bytes = null;
                String error = "HTTP " + response.code();
                try (InputStream in = response.isSuccessful() ? response.body().in() : null) {
                    bytes = in == null ? null : in.readAllBytes();
                } catch (Exception e) {
                    error = "read failed: " + e;
                }
                byte[] result = bytes;
                String reason = error;
                MAIN.post(() -> then.accept(result, result == null ? reason : null));
            }

            @Override
            public void onFailure(Call<TypedInput> c, Throwable t) {
                MAIN.post(() -> then.accept(null, "network error: " + t));
            }
        });
    }

    private static String text(TypedInput body) throws Exception {
        try (InputStream in = body.in()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** An answer {code, message} made here, for a request that was not sent. */
    public static JSONObject failure(int code, String message) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("code", code).put("message", message);
        } catch (Exception e) {
            // JSONException: not with these keys
        }
        return answer;
    }
}
