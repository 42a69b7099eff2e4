/*
 * Handles page end: releases the dialog's resources first, then pulls the log.data array from the
 * payload and forwards it to MessageHub as message 6.
 */
package app.telvivel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageEndHandler implements MethodHandler {

    /** 事件名 */
    private String eventName = "bytedcert.pageEnd";

    @Override
    public String handle(ApiRequest apiRequest, BridgeMessage msg) {
        apiRequest.clearDialogResource();
        JSONArray data = null;
        try {
            JSONObject body = new JSONObject(msg.json);
            JSONObject mob = body.optJSONObject("log");
            // Without a log object mob is null; the NullPointerException is caught, so message 6
            // still goes out carrying null.
            data = mob.optJSONArray("data");
        } catch (JSONException e) {
            DebugLog.printException(e);
        } catch (NullPointerException e) {
            DebugLog.printException(e);
        }
        MessageHub.getInstance().sendMessage(6, data);
        return null;
    }

    @Override
    public String methodName() {
        return eventName;
    }

}
