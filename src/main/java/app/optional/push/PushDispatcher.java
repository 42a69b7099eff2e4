/*
 * Declares the contract for one push channel: its name, delivery of numbered events, callback
 * binding and log sending.
 */
package app.optional.push;

import android.content.Context;

import org.json.JSONObject;

public interface PushDispatcher {
    /**
     * Interface fields are implicitly static final, so this is resolved once, when the interface
     * is initialized, and is shared by all implementations.
     */
    String pushChannel = PushChannelResolver.resolve();
    String getChannelName();
    void onPushEvent(Context context, int what, String msg);
    void bindCallback(Context context, RegisterCallback callback);

    void sendPushLog(Context context, String key, JSONObject extra);
}
