/*
 * Posts a device login request to the configured endpoint and turns the response into a
 * UserDeviceLoginResult that is reported as an event. onParseSuccess stores the parsed user and
 * the data object, onParseFailure stores the whole response, and createResult combines these
 * fields with the status and error passed to it.
 */
package app.telvivel;

import android.content.Context;

import org.json.JSONObject;

public class UserDeviceLogin extends ApiRequest2 {
    JSONObject responseJson;
    BaseUserInfo user;

    public static UserDeviceLogin userDeviceLogin(Context c, UserLoginCallback callback) {
        // The URL comes from the shared UrlConfig instance; no body or parameters are set here.
        HttpRequest request = new HttpRequest.Builder().url(UrlConfig.instance.getUserDeviceLogin()).post();
        return new UserDeviceLogin(c, request, callback);
    }

    public UserDeviceLogin(Context c, HttpRequest r, UserLoginCallback rr) {
        super(c, r, rr);
    }

    @Override protected ApiResult buildResult(boolean status, ResponseError e) {
        return createResult(status, e);
    }

    @Override public void onSendEvent(ApiResult result) {
        onSendEvent((UserDeviceLoginResult) result);
    }

    @Override protected void onParseSuccess(JSONObject data, JSONObject result) throws Exception {
        user = UserParser.instance.parseUser(data, result);
        responseJson = data;
    }

    @Override protected void onParseFailure(JSONObject error, JSONObject result) {
        responseJson = result;
    }

    protected UserDeviceLoginResult createResult(boolean success, ResponseError e) {
        // A fresh result is built on every call from the stored fields; if no parse hook ran, both
        // userInfo and result stay null.
        UserDeviceLoginResult result = new UserDeviceLoginResult(success, 10042);
        if (success)
            result.userInfo = user;
        else {
            result.error = e.mError;
            result.errorMsg = e.mErrorMsg;
        }
        // Attached in both cases: the data object after a successful parse, the full response
        // after a failed one.
        result.result = responseJson;
        return result;
    }

    public void onSendEvent(UserDeviceLoginResult result) {
        EventReporter.onEvent("passport_user_device_login", null, null, result, c);
    }
}
