/*
 * Lazily builds one shared WsChannel with double-checked locking on WsChannel.class over a
 * volatile field; the first caller's context creates it. Creation wires a started handler thread,
 * a config, a binder, a messenger and the PrefsStore-backed app store into the channel.
 */
package app.welderix;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;

import app.wrapper_utility.MessageHandler;

public class WsChannelFactory {

    private static volatile WsChannel instance;

    private WsChannelFactory() {
    }

    public static WsChannel getInstance(Context context) {
        if (instance == null) {
            synchronized (WsChannel.class) {
                if (instance == null) {
                    instance = createChannel(context);
                }
            }
        }
        return instance;
    }

    private static WsChannel createChannel(Context context) {
        // 新建线程
        HandlerThread handlerThread = new HandlerThread("wschannel");
        // The thread must be started first, because getLooper returns null for a thread that is
        // not alive.
        handlerThread.start();

        ChannelConfig config = new ChannelConfig();
        ChannelBinder binder = new ChannelBinder(context, config);
        ChannelMessenger messenger = new ChannelMessenger(context, new MessageHandler(handlerThread.getLooper(), new MessageHandler.Callback() {
            @Override
            public void handleMessage(Message message) {

            }
        }));

        SpAppStore appStore = new SpAppStore(context);
        WsChannel channel = new WsChannel(context, handlerThread.getLooper(), appStore, config, binder, messenger);
        // The binder is created before the channel exists, so it can only receive the channel
        // afterwards.
        binder.setChannel(channel);
        return channel;
    }
}
