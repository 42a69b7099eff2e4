/*
 * Keeps a channel alive with periodic pings posted on a Handler and reports a timeout when no pong
 * follows. start stores the channel, may replace the ping interval from the handshake headers, and
 * schedules pingTask. Each run of pingTask sends a ping, arms timeoutTask and reschedules itself.
 * onPong clears the pending flag and cancels the timeout. If timeoutTask fires first, it cancels
 * both tasks and calls the listener.
 */
package app.welderix;

import android.os.Handler;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import app.wrapper_utility.WsLogger;
import okio.ByteString;

class HeartbeatMonitor {
    private final Handler handler;
    private final HeartbeatTimeoutListener listener;
    /**
     * True from a sent ping until its pong or timeout; getAndSet in timeoutTask means a timeout
     * that runs after onPong does nothing.
     */
    private AtomicBoolean pingPending = new AtomicBoolean(false);
    private long pongTimeout = 5000L;
    /**
     * Default 270000 ms (270 s); parseHandshake may replace it when start is called.
     */
    private long pingInterval = 270000L;
    private long baseInterval = pingInterval;
    private long lastInterval = baseInterval;
    private LogoutHelper channel;

    HeartbeatMonitor(Handler handler, HeartbeatTimeoutListener listener) {
        this.handler = handler;
        this.listener = listener;

    }

    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (pingPending.getAndSet(false)) {
                stop();
                if (listener != null) {
                    listener.onTimeout();
                }
            }
        }
    };

    private Runnable pingTask = new Runnable() {
        @Override
        public void run() {
            sendPing();
            // Rescheduling after sending keeps pings periodic; with a null channel no ping is
            // sent, but the loop still continues.
            schedulePing();
        }
    };

    private void schedulePing() {
        long delay = pingInterval;
        WsLogger.debug("WsChannelSdk_ok", "interval :" + delay + " ms," +"the next heartbeat is: " + ProcessUtils2.formatDateTime(System.currentTimeMillis() + delay) );
        // Removing first leaves at most one queued pingTask, even when start is called again.
        handler.removeCallbacks(pingTask);
        handler.postDelayed(pingTask, delay);
    }

    private void sendPing() {
        try {
            if (channel != null) {
                WsLogger.debug("WsChannelSdk_ok", "send ping");
                channel.ping();
                // Reached only if ping returned normally; if it throws, the exception is caught
                // and no pong timer is armed.
                startPongTimer();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void startPongTimer() {
        pingPending.set(true);
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, pongTimeout);
    }

    /**
     * Affects only timers armed after this call; a timeout already posted keeps its old delay.
     */
    void setPongTimeout(long timeoutMs) {
        this.pongTimeout = timeoutMs;
    }

    void stop() {
        handler.removeCallbacks(timeoutTask);
        handler.removeCallbacks(pingTask);
        pingPending.set(false);
    }

    void onPong(LogoutHelper  wsChannel, ByteString payload) {
        WsLogger.debug("WsChannelSdk_ok", "receive pong");
        pingPending.set(false);
        handler.removeCallbacks(timeoutTask);
    }

    void setEnabled(boolean enabled) {

    }

    long getLastInterval() {
        return lastInterval;
    }

    interface HeartbeatTimeoutListener {
        void onTimeout();
    }

    void start(LogoutHelper   channel,HandshakeResponse handshake) {
        this.channel = channel;
        parseHandshake(handshake);
        schedulePing();
    }

    // Options are "key=value" pairs separated by ';'; ping-interval is given in seconds.
    private void parseHandshake(HandshakeResponse handshake) {
        if (handshake == null){
            return;
        }
        // A missing handshake or header keeps the current interval.
        String options = handshake.header("Handshake-Options");
        if (options == null){
            return;
        }
        for (String option : options.split(";")){
            if (TextUtils.isEmpty(option)){
                continue;
            }
            String[] split = option.split("=");
            if ("ping-interval".equals(split[0])){
                String value = split[1];
                try {
                    // For example "ping-interval=30" gives 30000 ms; the first parsable value
                    // wins, and an unparsable one is skipped so a later pair can still apply.
                    pingInterval = Long.parseLong(value) * 1000L;
                    return;
                } catch (NumberFormatException ignored) { }
            }

        }

    }
}
