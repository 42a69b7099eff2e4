/*
 * A bounded in-memory log queue, owned by one singleton and drained by a LogSender thread that its
 * constructor starts. Callers register a LogConsumer per channel. enqueue accepts data only for a
 * channel that has a consumer, appends a LogRecord under the queue lock and wakes the sender. The
 * list and the closed flag are handed to the sender, so both sides synchronize on the queue
 * object. Once closed, register and unregister do nothing and enqueue returns false.
 */
package sdk.wrapper_sdk_monitor;

import android.content.Context;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 日志队列
 */
public final class LogQueue {
    static final String TAG = "LogQueue";
    static final boolean DEBUG = false;
    private static final int MAX_QUEUE_SIZE = 2000;

    private static LogQueue instance = null;

    private final Context context;
    private final Map<String, LogConsumer> consumers;
    private final AtomicBoolean closed = new AtomicBoolean(false);
    private final LinkedList<LogRecord> queue = new LinkedList<>();

    private final LogSender sender;

    public static LogQueue getInstance(Context context) {
        if (instance == null) {
            synchronized (LogQueue.class) {
                if (instance == null) {
                    // The context is used only on the first call; later arguments are ignored.
                    instance = new LogQueue(context);
                }
            }
        }
        return instance;
    }

    public static void shutdown() {
        synchronized (LogQueue.class) {
            LogQueue logQueue = LogQueue.instance;
            if (logQueue != null) {
                // The instance is kept, so later getInstance calls return this closed queue.
                logQueue.close();
            }
        }
    }

    private LogQueue(Context context) {
        this.context = context.getApplicationContext();
        this.consumers = new ConcurrentHashMap<>();
        this.sender = new LogSender(this.context, this, this.queue, this.closed);
        this.sender.start();
    }

    public void register(String channel, LogConsumer consumer) {
        if (isClosed()) {
            return;
        }
        if (consumer != null) {
            // A second consumer for the same channel replaces the first.
            consumers.put(channel, consumer);
        }
    }

    /**
     * 修改注册信息
     */
    public void unregister(LogConsumer consumer) {
        if (isClosed()) {
            return;
        }

        if (consumer != null) {
            // Removes whatever consumer is stored under this consumer's channel.
            consumers.remove(consumer.getChannel());
        }
    }

    LogConsumer getConsumer(String channel) {
        return consumers.get(channel);
    }

    Map<String, LogConsumer> getConsumers() {
        return consumers;
    }

    /**
     * 压入内存队列，自动触发发送
     *
     * @param channel 频道
     * @param data 日志数据
     * @return success or not
     */
    boolean enqueue(String channel, byte[] data) {
        if (isClosed()) {
            return false;
        }

        if (data == null || data.length <= 0) {
            return false;
        }

        LogConsumer consumer = getConsumer(channel);
        if (consumer == null) {
            return false;
        }

        synchronized (queue) {
            // Checked again under the lock because close may have set the flag after the first
            // check.
            if (closed.get()) {
                return false;
            }

            // At 2000 records the oldest is dropped, so adding a 2001st record evicts the first
            // one.
            if (queue.size() >= MAX_QUEUE_SIZE) {
                queue.poll();
            }

            boolean ret = queue.add(new LogRecord(channel, data));

            this.sender.wakeUp();

            return ret;
        }
    }

    boolean isClosed() {
        return closed.get();
    }

    void close() {
        synchronized (queue) {
            // Pending records are discarded, not handed to the sender.
            queue.clear();
        }

        closed.set(true);
        sender.quit();
    }

    // No-op: debug logging is disabled.
    static void logMessage(String message) {
    }

    // No-op: debug logging is disabled.
    static void logMessage(String message, String threadName) {
    }
}
