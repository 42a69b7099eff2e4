/*
 * Listens for connectivity broadcasts and, when the connection setting stored in PrefsStore is
 * enabled, posts a message carrying the current network type code to the WsChannel given at
 * construction. The network type recorded at construction lets the first broadcast be dropped when
 * nothing changed. Both the setting check and the posting run on TaskExecutor, not on the
 * broadcast thread.
 */
package app.welderix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Message;
import android.text.TextUtils;

import app.wrapper_utility.TaskExecutor;
import app.wrapper_utility.WsLogger;

public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Null when built through the no-argument constructor, so onReceive then returns before doing
     * anything.
     */
    private WsChannel channel;
    private NetworkInfoHelper.NetworkType lastNetType;
    private boolean firstChange = true;

    /**
     * Static, so every receiver instance shares the last value read from PrefsStore; if that read
     * throws, the previous value stays.
     */
    private static boolean connected = false;

    @Deprecated
    public ConnectivityReceiver() {
    }

    public ConnectivityReceiver(Context context, WsChannel channel) {
        this.lastNetType = NetworkInfoHelper.getNetworkType(context);
        this.channel = channel;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (context == null || intent == null || channel == null) {
            return;
        }
        if (TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }

        // 首次广播时网络类型未变化则忽略
        if (firstChange) {
            firstChange = false;
            if (NetworkInfoHelper.getNetworkType(context) == lastNetType) {
                return;
            }
        }

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                refreshConnected(context);
                if (!connected) {
                    return;
                }
                try {
                    if (WsLogger.isLoggable()) {
                        WsLogger.debug("WsChannelReceiver", "ConnectivityReceiver");
                    }
                    int networkType = NetworkInfoHelper.getNetworkTypeCode(context);
                    // Posts what 3 with arg1 set to the value from getNetworkTypeCode; an
                    // exception anywhere in this block is swallowed and no message goes out.
                    Message message = Message.obtain();
                    message.what = 3;
                    message.arg1 = networkType;
                    channel.postMessage(message);
                } catch (Exception e) {
                }
            }
        });
    }

    private void refreshConnected(Context context) {
        try {
            boolean connection = PrefsStore.getInstance(context).isConnectionEnabled();
            if (connection != connected) {
                connected = connection;
            }
        } catch (Throwable tr) {
        }

    }
}
