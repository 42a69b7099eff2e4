/*
 * Declares operations that pass channel app records, message payloads, app-state values and
 * foreground or background changes to a channel client, each given a Context.
 */
package app.welderix;

import android.content.Context;
import android.os.Parcelable;

import com.bytedance.common.wschannel.model.SsWsApp;
import com.bytedance.common.wschannel.model.WsChannelMsg;

public interface WsChannelSender {

    void sendWsApp(Context context, SsWsApp ssWsApp);

    void sendPayload(Context context, WsChannelMsg wsChannelMsg);

    void sendAppState(Context context, int i);

    void sendWsAppIfReady(Context context, SsWsApp ssWsApp);

    void sendFlag(Context context, boolean z);

    void sendFlags(Context context, boolean z, boolean z2);

    void sendAppBackground(Context context);

    void sendAppForeground(Context context);

    /**
     * Holds a Bundle key, a Parcelable and a message code, which the implementation copies into an
     * android.os.Message.
     */
    class SenderEnvelope {
        String payloadKey;
        Parcelable payload;
        int messageType;
    }
}
