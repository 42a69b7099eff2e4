/*
 * Sends a POST to the cancel URL with a type flag and turns the reply into a CancelDoResult that
 * is reported as a "passport_cancel_do" event; the reply body is not kept.
 */
package app.telvivel;

import android.content.Context;

import org.json.JSONObject;

public class CancelDoRequest extends BaseApiRequest {
    /**
     * Private, so instances come only from cancelDo.
     */
    private CancelDoRequest(Context context, HttpRequest httpRequest, CancelCallback callback) {
        super(context, httpRequest, callback);
    }

    public static CancelDoRequest cancelDo(Context context, boolean isSuccess, CancelCallback callback) {
        HttpRequest httpRequest = new HttpRequest.Builder()
                .url(UrlConfig.instance.getCancelDo())
                .parameter("type", isSuccess ? "1" : "0")
                .post();

        return new CancelDoRequest(context, httpRequest, callback);
    }

    /**
     * Left empty: no field holds response data, so nothing is parsed here.
     */
    @Override
    protected void parseResult(JSONObject json, JSONObject dataJSON) throws Exception {

    }

    @Override
    protected void onParseSuccess(JSONObject s, JSONObject dataJSON) {

    }

    protected CancelDoResult buildResult(boolean isSuccess, ApiResponse2 response) {
        CancelDoResult cancelDoResult = new CancelDoResult(isSuccess, 10008);
        // Error fields are filled only when isSuccess is false; on success the result carries just
        // the flag and 10008.
        if (!isSuccess) {
            cancelDoResult.error = response.mError;
            cancelDoResult.errorMsg = response.mErrorMsg;
        }
        return cancelDoResult;
    }

    @Override
    protected BaseResult createResult(boolean isSuccess, ApiResponse2 response) {
        return buildResult(isSuccess, response);
    }

    @Override
    public void onSendEvent(BaseResult result) {
        onSendEvent((CancelDoResult) result);
    }

    public void onSendEvent(CancelDoResult result) {
        EventReporter.onEvent("passport_cancel_do", null, null, result, request);
    }
}
