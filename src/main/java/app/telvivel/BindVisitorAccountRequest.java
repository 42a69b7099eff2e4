/*
 * Builds a POST request to the bind-visitor-account URL, keeps the response's data object, and
 * wraps it into a BindVisitorResult that is then reported as an event.
 */
package app.telvivel;

import android.content.Context;

import org.json.JSONObject;

public class BindVisitorAccountRequest extends BaseApiRequest {

    private JSONObject data;

    public BindVisitorAccountRequest(Context context, HttpRequest httpRequest, BindVisitorCallback appCallback) {
        super(context, httpRequest, appCallback);
    }

    public static BindVisitorAccountRequest bindVisitorAccount(Context context, BindVisitorCallback callback) {

        HttpRequest httpRequest = new HttpRequest.Builder()
                .url(UrlConfig.instance.getBindVisitorAccount())
                .post();

        return new BindVisitorAccountRequest(context, httpRequest, callback);
    }

    @Override
    protected void parseResult(JSONObject dataJSON, JSONObject json) throws Exception {
        // Makes the same assignment as onParseSuccess, so data is set whichever of the two hooks
        // runs.
        data = dataJSON;
    }

    @Override
    protected void onParseSuccess(JSONObject json, JSONObject dataJSON) {
        data = dataJSON;
    }

    /**
     * Error and errorMsg are copied from the response only on failure; result is set either way,
     * and stays null if neither parse hook stored data.
     */
    protected BindVisitorResult buildResult(boolean isSuccess, ApiResponse2 response) {
        BindVisitorResult bindVisitorResult = new BindVisitorResult(isSuccess, 10043);
        if (!isSuccess) {
            bindVisitorResult.error = response.mError;
            bindVisitorResult.errorMsg = response.mErrorMsg;
        }
        bindVisitorResult.result = this.data;
        return bindVisitorResult;
    }

    @Override
    protected BaseResult createResult(boolean isSuccess, ApiResponse2 response) {
        return buildResult(isSuccess, response);
    }

    @Override
    public void onSendEvent(BaseResult result) {
        // Throws ClassCastException if result is not a BindVisitorResult.
        onSendEvent((BindVisitorResult) result);
    }

    public void onSendEvent(BindVisitorResult result){
        EventReporter.onEvent("passport_user_bind_visitor_account", null, null, result, request);
    }
}
