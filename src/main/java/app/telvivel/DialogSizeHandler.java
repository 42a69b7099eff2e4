/*
 * Bridge handler for the dialog-size method: it parses the message params as JSON and passes the
 * integer w and h values to the request.
 */
package app.telvivel;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogSizeHandler implements ApiHandler {

    private String dialogSizeMethod = "bytedcert.dialogSize";

    @Override
    public String handle(ApiRequest request, BridgeMessage msg) {
        JSONObject json;
        try {
            json = new JSONObject(msg.params);
            int width = json.getInt("w");
            int height = json.getInt("h");
            request.onSetDialogSize(width, height);
        } catch (JSONException e) {
            DebugLog.printException(e);
        }
        return null;
    }

    @Override
    public String methodName() {
        return dialogSizeMethod;
    }
}
