/*
 * Performs HTTP requests asked for by the page: handle reads url, method, optional query and data,
 * builds the request URL, and posts a task to MessageHub that calls the configured HTTP client;
 * sendResponse then answers the same message. handle returns null at once, and the reply comes
 * only when the posted task runs.
 */
package app.telvivel;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkRequestHandler implements MethodHandler {

    private String eventName = "bytedcert.network.request";

    @Override
    public String handle(final ApiRequest dialog, final BridgeMessage msg) {
        try {
            JSONObject json = new JSONObject(msg.json);
            // getString throws when url or method is absent, which lands in the catch and sends
            // neither a request nor a reply.
            final String url = json.getString("url");
            final String method = json.getString("method");
            JSONObject query = json.optJSONObject("query");
            JSONObject data = json.optJSONObject("data");
            // Each query pair is appended as &key=value after a single ?, e.g. url "/x" with
            // {"a":1} gives "/x?&a=1".
            StringBuilder stringBuilder = new StringBuilder(url);
            if (query != null) {
                stringBuilder.append("?");
                Iterator<String> keys = query.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = query.get(key) != null ? query.get(key).toString() : null;
                    stringBuilder.append("&" + key + "=").append(value);
                }
            }
            final String post = data == null ? null : data.toString();

            if(DebugLog.isDebug()){
                DebugLog.d("CallNativeRequest",stringBuilder.toString());
            }
            // Only the exact lowercase "post" sends a POST with data's JSON text as body; any
            // other value issues a GET and data is not sent.
            if (method.equals("post")) {
                final String tempUrl = stringBuilder.toString();
                MessageHub.getInstance().postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        String result = AccountSdk.getInstance().getConfig().getHttpClient().post(tempUrl,post);
                        sendResponse(msg,result);
                    }
                });
            }else {
                final String tempUrl = stringBuilder.toString();
                MessageHub.getInstance().postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        String result = AccountSdk.getInstance().getConfig().getHttpClient().get(tempUrl);
                        sendResponse(msg,result);
                    }
                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void sendResponse(BridgeMessage msg, String result) {
        if(DebugLog.isDebug()){
            DebugLog.d("CallNativeRequest", result);
        }
        boolean success = false;
        JSONObject response = new JSONObject();
        try {
            response.put("content",result);
            // A body that parses as JSON becomes the whole response with code 1; otherwise the
            // reply keeps the raw text under content with code 0.
            response =  new JSONObject(result);
            success = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        msg.response(success ? 1 : 0, response);
    }

    @Override
    public String methodName() {
        return eventName;
    }
}
