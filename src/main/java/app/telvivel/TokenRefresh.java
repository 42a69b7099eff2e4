/*
 * Sends a GET request whose URL is the given token string and reports the outcome as a token-beat
 * event. The parse hooks leave a TokenBeatResult in a field, buildResult hands back that same
 * object with the final status and error details filled in, and onSendEvent reports it.
 */
package app.telvivel;

import android.content.Context;

import org.json.JSONObject;

public class TokenRefresh extends ApiRequest2 {
    private TokenBeatResult tokenResult;

    public static TokenRefresh updateToken(Context c, String token, ResultCallback2 callback) {
        // The token argument is used directly as the request URL; no body or other parameters are
        // added.
        HttpRequest request = new HttpRequest.Builder().url(token).get();
        return new TokenRefresh(c, request, callback);
    }

    private TokenRefresh(Context c, HttpRequest r, ResultCallback2 rr) {
        super(c, r, rr);
    }

    @Override protected ApiResult buildResult(boolean status, ResponseError e) {
        return createResult(status, e);
    }

    @Override public void onSendEvent(ApiResult result) {
        onSendEvent((TokenBeatResult) result);
    }

    @Override protected void onParseSuccess(JSONObject data, JSONObject result) throws Exception {
        tokenResult = new TokenBeatResult(true, 10022);
        tokenResult.result = data;
    }

    @Override protected void onParseFailure(JSONObject error, JSONObject result) {
        // On failure the whole response, not the error object, is kept as the payload, and
        // optString returns a default instead of throwing when error_name is absent.
        tokenResult = new TokenBeatResult(false, 10022);

        tokenResult.result = result;
        tokenResult.errorName = error.optString("error_name");
    }

    // Reuses the result prepared while parsing, if any
    protected TokenBeatResult createResult(boolean success, ResponseError e) {
        TokenBeatResult result;
        if (tokenResult == null) {
            result = new TokenBeatResult(success, 10022);
        } else {
            result = tokenResult;
            // The status passed in overrides the one set while parsing, so a parsed success can
            // still be reported as a failure.
            result.success = success;
        }
        // e is read only on failure, so callers must pass a non-null ResponseError whenever
        // success is false.
        if (!success) {
            result.error = e.mError;
            result.errorMsg = e.mErrorMsg;
        }
        return result;
    }

    public void onSendEvent(TokenBeatResult result) {
        EventReporter.onEvent("passport_token_beat_v2", null, null, result, c);
    }
}
