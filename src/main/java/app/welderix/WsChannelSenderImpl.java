/*
 * Builds an android.os.Message with a numeric what code for each send and passes it to
 * WsChannelClient.getInstance(context). Sends that carry an object put it in a SenderEnvelope, and
 * dispatchEnvelope copies that envelope into the message. Foreground and background changes use
 * code 2 with an arg1 of 1 or 2. Two paths stop early when PrefsStore reports that sending is
 * disabled.
 */
package app.welderix;

import android.content.Context;
import android.os.Message;

import app.wrapper_utility.WsLogger;

import com.bytedance.common.wschannel.model.IntegerParcelable;
import com.bytedance.common.wschannel.model.SsWsApp;
import com.bytedance.common.wschannel.model.WsChannelMsg;

public class WsChannelSenderImpl implements WsChannelSender {

    // Only app states 1..3 are forwarded to the channel client.
    private void sendAppStateIfValid(Context context, int appState) {
        // A null context or a state outside 1..3, such as 0 or 4, is dropped before logging or any
        // preference lookup.
        if (context != null && appState > 0 && appState <= 3) {
            if (WsLogger.isDebugEnabled()) {
                WsLogger.debug("WsChannelSdk", "sendAppState appState = " + appState);
            }
            // The state is logged even when sending is disabled, because the enabled check runs
            // after the log.
            if (!PrefsStore.getInstance(context).isEnabled()) {
                return;
            }
            Message message = new Message();
            message.what = 2;
            message.arg1 = appState;
            WsChannelClient.getInstance(context).sendMessage(message);
        }
    }

    @Override
    public void sendAppForeground(Context context) {
        sendAppStateIfValid(context, 1);
    }

    @Override
    public void sendFlag(Context context, boolean flag) {

    }

    @Override
    public void sendPayload(Context context, WsChannelMsg wsChannelMsg) {
        SenderEnvelope envelope = new SenderEnvelope();
        envelope.payloadKey = "payload";
        envelope.payload = wsChannelMsg;
        envelope.messageType = 5;
        dispatchEnvelope(context, envelope);
    }

    @Override
    public void sendWsApp(Context context, SsWsApp ssWsApp) {
        SenderEnvelope envelope = new SenderEnvelope();
        envelope.payloadKey = "ws_app";
        envelope.payload = ssWsApp;
        envelope.messageType = 0;
        dispatchEnvelope(context, envelope);
    }

    private void dispatchEnvelope(Context context, SenderEnvelope envelope) {
        Message message = Message.obtain();
        message.what = envelope.messageType;
        // The receiver gets the Parcelable back from the data Bundle by this key and tells senders
        // apart by the what code.
        message.getData().putParcelable(envelope.payloadKey, envelope.payload);
        WsChannelClient.getInstance(context).sendMessage(message);

    }

    @Override
    public void sendAppState(Context context, int i) {
        SenderEnvelope envelope = new SenderEnvelope();
        envelope.payloadKey = "ws_app";
        // The int is wrapped as an IntegerParcelable to fit the Parcelable field. Unlike
        // sendAppStateIfValid, this path does no range or enabled check.
        envelope.payload = new IntegerParcelable(i);
        envelope.messageType = 1;
        dispatchEnvelope(context, envelope);
    }

    @Override
    public void sendFlags(Context context, boolean flag1, boolean flag2) {

    }

    @Override
    public void sendWsAppIfReady(Context context, SsWsApp ssWsApp) {
        if (!PrefsStore.getInstance(context).isEnabled()) {
            return;
        }
        SenderEnvelope envelope = new SenderEnvelope();
        envelope.payloadKey = "ws_app";
        envelope.payload = ssWsApp;
        // Code 4 separates this gated send from the code 0 that sendWsApp uses, although both use
        // the ws_app key.
        envelope.messageType = 4;
        dispatchEnvelope(context, envelope);
    }

    @Override
    public void sendAppBackground(Context context) {
        sendAppStateIfValid(context, 2);
    }
}
