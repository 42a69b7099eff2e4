/*
 * Reads result, mode, type, token and mobile from the verify-result payload and passes them to the
 * dialog's onVerifyResult.
 */
package app.telvivel;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyResultHandler implements MethodHandler {

    /** 事件名 */
    private String eventName = "bytedcert.verifyResult";

    @Override
    public String handle(ApiRequest dialog, BridgeMessage msg) {
        int result = 0;
        String type = null;
        String token = null;
        String mobile = null;
        String mode = null;
        try {
            JSONObject verifyInfo = new JSONObject(msg.json);
            // Missing keys take the opt defaults: 0 for result and an empty string for the text
            // fields.
            result = verifyInfo.optInt("result");
            mode = verifyInfo.optString("mode");
            type = verifyInfo.optString("type");
            token = verifyInfo.optString("token");
            mobile = verifyInfo.optString("mobile");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Called even when parsing fails, with result 0 and the four strings null.
        dialog.onVerifyResult(result, mode, type, token, mobile);
        return null;
    }

    @Override
    public String methodName() {
        return eventName;
    }

}
