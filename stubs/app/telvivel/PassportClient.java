// Stand-in for the maker's account (passport) SDK (not served by any registry): its requests to the passport server.
package app.telvivel;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Posts to the passport endpoints on the account host through the app's network (AccountSdkConfig.getNetwork), off
 * the main thread, and answers on the main thread. A success answer's session key becomes the session that the
 * token header (TokenConfig.TOKEN_HEADER) carries to the token hosts.
 */
final class PassportClient {
    /** Error code of a request that got no answer. */
    static final int NETWORK_ERROR = -1005;
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile String session = "";

    /** Told the answer's data on success (error 0), or the error code and description. */
    interface Answer {
        void onAnswer(int error, String message, JSONObject data);
    }

    private PassportClient() {
    }

    static void post(String path, Map<String, String> params, Answer answer) {
        EXECUTOR.execute(() -> {
            int error = NETWORK_ERROR;
            String message = "network error";
            JSONObject data = new JSONObject();
            try {
                AccountSdkConfig config = EnvironmentInitializer.config();
                HttpResponse response = config.getNetwork().executePost(15000, "https://" + config.host() + path,
                        params, new ArrayList<>());
                JSONObject json = new JSONObject(response.getBody());
                data = json.optJSONObject(TokenConfig.KEY_DATA) != null ? json.optJSONObject(TokenConfig.KEY_DATA) : data;
                if (TokenConfig.STATUS_SUCCESS.equals(json.optString(TokenConfig.KEY_MESSAGE))) {
                    error = 0;
                    message = TokenConfig.STATUS_SUCCESS;
                    if (!data.optString("session_key").isEmpty()) {
                        session = data.optString("session_key");
                    }
                } else {
                    error = data.optInt(TokenConfig.ERROR_CODE, -1);
                    message = data.optString(TokenConfig.ERROR_MSG);
                }
            } catch (Exception e) {
                message = String.valueOf(e.getMessage());
            }
            final int code = error;
            final String text = message;
            final JSONObject body = data;
            MAIN.post(() -> answer.onAnswer(code, text, body));
        });
    }

    /** The session header for a request to a token host (the host or one under it), none without a session. */
    static Map<String, String> tokenHeader(String url, List<String> tokenHosts) {
        String host = android.net.Uri.parse(url).getHost();
        for (String tokenHost : tokenHosts) {
            if (!session.isEmpty() && host != null && (host.equals(tokenHost) || host.endsWith("." + tokenHost))) {
                return Collections.singletonMap(TokenConfig.TOKEN_HEADER, session);
            }
        }
        return null;
    }

    /** A passport call's result from an answer: the error, its description, the signed-in user. */
    static <T extends ErrorResult2> T fill(T result, int error, String message, JSONObject data) {
        result.error = error;
        result.errorMsg = message;
        result.mDetailErrorCode = error;
        result.mDetailErrorMsg = message;
        if (error == 0 && data.has("user_id")) {
            result.userInfo = new CnPassportUserInfo(data.optLong("user_id"), data);
        }
        return result;
    }
}
