// Stand-in for the push library's message model (not served by any registry).
package app.optional.push;

import org.json.JSONObject;

/** A push message: its JSON payload, extra string, id and URL. */
public class PushMessage {
    public JSONObject payload;
    public String extra, openUrl;
    public long msgId;
}
