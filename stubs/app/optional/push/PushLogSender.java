// Stand-in for the push library's log sender (not served by any registry): the host sends the
// library's events.
package app.optional.push;

import android.content.Context;

import org.json.JSONObject;

/** Sends the push library's events. */
public interface PushLogSender {
    void sendLog(String eventName, JSONObject params);

    void sendLog(Context context, String eventName, String label, String value, long eventSource, long extraValue, JSONObject params);
}
