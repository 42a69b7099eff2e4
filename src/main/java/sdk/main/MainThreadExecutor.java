/*
 * Executor that runs tasks on the main thread. Type 3 posts each task through a main-looper
 * Handler. Type 4 adds it as a one-shot idle handler that runs when the main queue is idle. Every
 * task is wrapped in TimedRunnable, which reports to ExecutorManager.errorReporter when a run
 * takes over the threshold. create accepts only types 3 and 4.
 */
package sdk.main;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;

import java.lang.reflect.Field;
import java.util.concurrent.Executor;

import timber.log.Timber;

class MainThreadExecutor implements Executor {

    /**
     * Time limit in milliseconds, compared with the uptimeMillis difference around the task.
     */
    private static final long slowThresholdMs = 50;

    private final int type;

    private final Handler mainHandler;
    private volatile MessageQueue mainQueue = null;
    private final SchedulerErrorReporter idleHelper = new SchedulerErrorReporter();

    public MainThreadExecutor(int type) {
        this.type = type;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    static class TimedRunnable implements Runnable {
        private final Runnable task;
        private final int type;

        public TimedRunnable(Runnable task, int type) {
            this.task = task;
            this.type = type;
        }

        @Override
        public void run() {
            final long start = SystemClock.uptimeMillis();
            if (task != null) {
                task.run();
                final long cost = SystemClock.uptimeMillis() - start;
                // Strictly greater than the limit, so a task taking exactly 50 ms is not reported.
                // A null task is skipped without timing.
                if (cost > slowThresholdMs) {
                    ExecutorManager.errorReporter.reportError(0, task.toString(), type);
                }
            }
        }
    }

    static class IdleRunnable implements MessageQueue.IdleHandler {
        private final TimedRunnable timedTask;

        public IdleRunnable(Runnable task, int type) {
            this.timedTask = new TimedRunnable(task, type);
        }

        @Override
        public boolean queueIdle() {
            if (null != timedTask) {
                timedTask.run();
            }

            // Returning false removes this idle handler after its single run.
            return false;
        }
    }

    @Override
    public void execute(Runnable command) {
        if (type == 3) {
            mainHandler.post(new TimedRunnable(command, type));
        } else if (type == 4) {

            // API 23 and above expose the queue through Looper.getQueue. On older versions, a
            // caller already on the main thread can use myQueue, and other callers read the
            // looper's queue field by reflection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mainHandler.getLooper().getQueue().addIdleHandler(new IdleRunnable(command, type));
            } else {
                if (Looper.myLooper() == Looper.getMainLooper())
                    Looper.myQueue().addIdleHandler(new IdleRunnable(command, type));
                else {

                    // Double-checked locking on a volatile field, so once the lookup succeeds it
                    // is not repeated. A null result is retried on the next call, and that task is
                    // not queued.
                    if (mainQueue == null) {
                        synchronized (MainThreadExecutor.class) {
                            if (mainQueue == null) {
                                mainQueue = getMainQueue();
                            }
                        }
                    }

                    if (mainQueue != null) {
                        mainQueue.addIdleHandler(new IdleRunnable(command, type));
                    }
                }
            }
        }
    }

    private MessageQueue getMainQueue() {

        try {
            Class c = Class.forName("android.os.Looper");
            Field f = c.getDeclaredField("mQueue");
            f.setAccessible(true);
            return (MessageQueue)f.get(mainHandler.getLooper());
        } catch (Throwable t) {
            // Logs the reflection failure and returns null, so execute skips the task.
            Timber.tag("GScheduler").e("reflect get main queue failed, ", t.getMessage());
            return null;
        }
    }

    static Executor create(int type) {
        if (3 == type || 4 == type) {
            return new MainThreadExecutor(type);
        }

        throw new UnsupportedOperationException("can not create MainExecutor for type " + type);
    }
}
