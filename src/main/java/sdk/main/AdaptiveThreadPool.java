/*
 * Thread pools whose core and maximum sizes move together, one thread at a time, between a minimum
 * and a maximum set by pool type. Before each task, beforeExecute measures the queue length and
 * the load, meaning queued plus active tasks per live thread. Repeated high load grows the pool,
 * repeated low load shrinks it, and a compare-and-set flag keeps two resizes from overlapping.
 * create builds the DEFAULT, BACKGROUND and SERIAL variants with bounded queues and named threads.
 * Rejected tasks move to the AsyncTask pool and are reported. ScheduledPool only keeps time on its
 * own thread and hands each task that fires to the owning pool.
 */
package sdk.main;

import android.os.AsyncTask;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.ttgame.main.internal.init.SdkCoreData;

import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;

/**
 * Thread pool whose core size grows and shrinks with the current load.
 */
class AdaptiveThreadPool extends ThreadPoolExecutor {

    /**
     * Least time since the last grow before a shrink is allowed. Only growPool updates
     * lastResizeTime, so shrinks can follow one another as soon as the counter refills.
     */
    private final static long IDLE_THRESHOLD_MS = 5 * 1000;

    /**
     * Sets the upper bounds in create: DEFAULT may reach 2 * CPU + 1 threads and BACKGROUND the
     * CPU count, and both are at least 2.
     */
    private final static int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    // callback trigger count on low/high load
    private final AtomicInteger lowLoadCount = new AtomicInteger(0);
    /**
     * Both counters reset only after a resize. They therefore add up over all tasks since then,
     * and the matching checks need not come in a row.
     */
    private final AtomicInteger highLoadCount = new AtomicInteger(0);

    /**
     * One handler instance shared by every pool built in this class, including ScheduledPool.
     */
    private final static RejectedExecutionHandler REJECT_HANDLER =
            new RejectionHandler();

    // report scheduler error
    private final SchedulerErrorReporter errorReporter = new SchedulerErrorReporter();

    // indicates the adaptive thread pool size interval
    private final int minCoreSize;

    /**
     * Upper bound for the core size; minCoreSize, which is also the starting size, is the lower
     * bound.
     */
    private final int maxSize;

    /**
     * False for SERIAL, where min and max are both 1, so beforeExecute returns at once and that
     * pool never resizes.
     */
    private final boolean adaptive;

    /**
     * Only the caller that wins the compare-and-set resizes. Others skip rather than wait, and
     * their counters are reset anyway.
     */
    private final AtomicBoolean resizing = new AtomicBoolean(false);

    /**
     * Set when the pool is built and on each grow, so a shrink needs 5 seconds without a grow.
     */
    private volatile long lastResizeTime = SystemClock.uptimeMillis();
    /**
     * The ExecutorManager type constant, sent with rejection reports to say which pool rejected.
     */
    private final int type;

    private AdaptiveThreadPool(
            int coreSize, int maxSize,
            long keepAlive, TimeUnit unit,
            BlockingQueue<Runnable> queue,
            ThreadFactory factory,
            RejectedExecutionHandler rejectedHandler,
            int type
    ) {
        // Core and maximum start equal, so the pool acts as fixed-size until the adaptive logic
        // raises both. When the 256-slot queue is full and no thread is free, a task goes straight
        // to the rejection handler.
        super(coreSize, coreSize,
                keepAlive, unit,
                queue,
                factory,
                rejectedHandler
        );
        this.type = type;
        this.minCoreSize = coreSize;
        this.maxSize = maxSize;

        // Mark to avoid resize task if min/max is equal
        this.adaptive = coreSize != maxSize;
        // Core threads also end after keepAlive with no work, so an idle pool can drop to zero
        // threads whatever its core size.
        allowCoreThreadTimeOut(true);
    }

    /**
     * Unknown type values return null, and CLEAN_UP and RESERVED throw. Example: with 4 CPUs,
     * DEFAULT ranges over 2 to 9 threads and BACKGROUND over 2 to 4.
     */
    static AdaptiveThreadPool create(int type) {
        switch (type) {
            case ExecutorManager.DEFAULT:
                final int defaultMinSize = 2;
                final int defaultMaxSize = Math.max(defaultMinSize, 2 * CPU_COUNT + 1);
                return new AdaptiveThreadPool(defaultMinSize, defaultMaxSize,
                        30, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(256),
                        new NamedThreadFactory("DEFAULT", type),
                        REJECT_HANDLER,
                        type
                );
            case ExecutorManager.BACKGROUND:
                final int backgroundMinSize = 2;
                final int backgroundMaxSize = Math.max(backgroundMinSize, CPU_COUNT);
                return new AdaptiveThreadPool(backgroundMinSize, backgroundMaxSize,
                        15, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(256),
                        new NamedThreadFactory("BACKGROUND", type),
                        REJECT_HANDLER,
                        type
                );
            case ExecutorManager.SERIAL:
                final int serialMinSize = 1;
                final int serialMaxSize = 1;
                return new AdaptiveThreadPool(serialMinSize, serialMaxSize,
                        30, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(256),
                        new NamedThreadFactory("SERIAL", type),
                        REJECT_HANDLER,
                        type
                );
            case ExecutorManager.CLEAN_UP:
            case ExecutorManager.RESERVED:
                throw new UnsupportedOperationException("can not create ThreadPoolExecutor for type " + type);
        }
        return null;
    }

    /**
     * Scheduled future that runs the delegate on the given executor when it fires.
     */
    static class ExecutorScheduledFuture<V> implements RunnableScheduledFuture<V> {
        /**
         * The scheduler's own task: delay, ordering, cancellation and result all come from it.
         */
        private final RunnableScheduledFuture<V> delegate;
        /**
         * A weak reference, so this wrapper does not keep the executor reachable. If the executor
         * has been collected, run() does nothing.
         */
        private final WeakReference<ExecutorService> executorRef;

        public ExecutorScheduledFuture(RunnableScheduledFuture<V> delegate, ExecutorService executor) {
            this.delegate = delegate;
            this.executorRef = new WeakReference<>(executor);
        }

        @Override
        public boolean isPeriodic() {
            return delegate.isPeriodic();
        }

        @Override
        public long getDelay(TimeUnit unit) {
            return delegate.getDelay(unit);
        }

        /**
         * Order in the scheduler's delay queue comes from the delegate's comparison.
         */
        public int compareDelayed(Delayed o) {
            return delegate.compareTo(o);
        }

        @Override
        public void run() {
            // The scheduler thread only hands delegate.run() to the owner, so task bodies run on
            // the owner's threads. isDone and get come from the delegate, so they complete only
            // after the owner has run it.
            if (executorRef.get() != null) {
                executorRef.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        delegate.run();
                    }
                });
            }
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return delegate.cancel(mayInterruptIfRunning);
        }

        @Override
        public boolean isCancelled() {
            return delegate.isCancelled();
        }

        @Override
        public boolean isDone() {
            return delegate.isDone();
        }

        @Override
        public V get() throws ExecutionException, InterruptedException {
            return delegate.get();
        }

        @Override
        public V get(long timeout, TimeUnit unit) throws ExecutionException, InterruptedException,
                TimeoutException {
            return delegate.get(timeout, unit);
        }

        @Override
        public int compareTo(Delayed o) {
            return this.compareDelayed((Delayed) o);
        }
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        if (!adaptive) {
            return;
        }
        // Runs on the worker thread just before its task. Growth needs more than twice the core
        // size in queued tasks, a load above 3, and a memory level from SdkCoreData below 15.
        try {
            // 活跃核心线程比例高=>增加核心线程数
            if (getQueue().size() > 2 * getCorePoolSize()
                    && getLoad() > 3 && SdkCoreData.getInstance().getMemoryLevel() < 15) {
                // The counter must pass the current core size, so a bigger pool needs more checks
                // before it grows again. Example: core 2, 5 queued and 2 active on 2 threads gives
                // a load of 3.5, and the third such check grows the pool to 3.
                if (highLoadCount.incrementAndGet() > getCorePoolSize()) {
                    growPool();
                    // reset on adaptive
                    highLoadCount.set(0);
                    lowLoadCount.set(0);
                }
            } else if (getCorePoolSize() > minCoreSize &&
                    SystemClock.uptimeMillis() - lastResizeTime > IDLE_THRESHOLD_MS &&
                    getLoad() < 1) {
                if (lowLoadCount.incrementAndGet() > getCorePoolSize()) {
                    shrinkPool();
                    // reset on adaptive
                    highLoadCount.set(0);
                    lowLoadCount.set(0);
                }
            }
        } catch (Throwable e) {
            // Any error, including one from SdkCoreData, is logged and swallowed, so the task
            // still runs.
            Timber.tag("GScheduler").e(e.getMessage());
        }
    }

    SchedulerErrorReporter getErrorReporter() {
        return errorReporter;
    }

    /**
     * Example: 4 queued and 2 active on 3 threads gives a load of 2.0. It is called only from
     * beforeExecute, where the calling worker exists, so getPoolSize() is at least 1.
     */
    private float getLoad() {
        BlockingQueue<Runnable> queue = getQueue();
        float pending = queue.size() + getActiveCount();
        return pending / getPoolSize();
    }

    private void growPool() {
        int oldSize = getCorePoolSize();
        // The maximum is raised before the core size, so the core never exceeds the maximum at any
        // step.
        if (oldSize < maxSize && resizing.compareAndSet(false, true)) {
            lastResizeTime = SystemClock.uptimeMillis();
            int newSize = oldSize + 1;
            setMaximumPoolSize(newSize);
            setCorePoolSize(newSize);
            resizing.set(false);
        }
    }

    /**
     * Mirrors growPool in reverse order. It never goes below minCoreSize and does not update
     * lastResizeTime.
     */
    private void shrinkPool() {
        int oldSize = getCorePoolSize();
        if (oldSize > minCoreSize && resizing.compareAndSet(false, true)) {
            int newSize = oldSize - 1;
            // shrink core first, then set maximum to new one
            setCorePoolSize(newSize);
            setMaximumPoolSize(newSize);
            resizing.set(false);
        }
    }

    /**
     * A single-thread scheduler whose decorateTask wraps each scheduled task in
     * ExecutorScheduledFuture, so timing happens here and the work runs on owner.
     */
    static class ScheduledPool extends ScheduledThreadPoolExecutor {

        private final ThreadPoolExecutor owner;

        private ScheduledPool(
                int corePoolSize,
                ThreadFactory threadFactory,
                RejectedExecutionHandler handler,
                ThreadPoolExecutor owner
        ) {
            super(corePoolSize, threadFactory, handler);
            this.owner = owner;
        }

        /**
         * ExecutorManager passes its DEFAULT AdaptiveThreadPool as the owner. The scheduler thread
         * gets default priority and names like GSCHEDULED-0.
         */
        static ScheduledPool create(
                ThreadPoolExecutor executor
        ) {
            return new ScheduledPool(
                    1,
                    new NamedThreadFactory("SCHEDULED", ExecutorManager.DEFAULT),
                    REJECT_HANDLER,
                    executor);
        }

        @Override
        protected <V> RunnableScheduledFuture<V> decorateTask(Callable<V> callable, RunnableScheduledFuture<V> task) {
            // Both overloads ignore the callable or runnable, because the delegate task already
            // wraps it.
            return new ExecutorScheduledFuture<V>(task, owner);
        }

        @Override
        protected <V> RunnableScheduledFuture<V> decorateTask(Runnable runnable, RunnableScheduledFuture<V> task) {
            return new ExecutorScheduledFuture<V>(task, owner);
        }
    }

    static class BackgroundPriorityThread extends Thread {

        public BackgroundPriorityThread(@Nullable Runnable target, @NonNull String name) {
            super(target, name);
        }

        /**
         * android.os.Process.setThreadPriority(int) acts on the calling thread, so the priority is
         * set inside run() on the new thread itself.
         */
        @Override
        public void run() {
            android.os.Process
                    .setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            super.run();
        }
    }

    static class DefaultPriorityThread extends Thread {

        public DefaultPriorityThread(@Nullable Runnable target, @NonNull String name) {
            super(target, name);
        }

        @Override
        public void run() {
            android.os.Process
                    .setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
            super.run();
        }
    }

    /**
     * Names threads "G" + prefix + "-" + a counter starting at 0, such as GDEFAULT-0. The type
     * only picks background priority for BACKGROUND and default priority for every other type.
     */
    static class NamedThreadFactory implements ThreadFactory {

        private final AtomicInteger counter = new AtomicInteger(0);
        private final String namePrefix;
        private final int priority;

        NamedThreadFactory(String namePrefix, int type) {
            this.namePrefix = "G" + namePrefix + "-";
            // Holds the pool type, not an Android priority value.
            this.priority = type;
        }

        @Override
        public Thread newThread(Runnable r) {

            String name = namePrefix + counter.getAndIncrement();

            Thread t;
            if (priority == ExecutorManager.BACKGROUND) {
                t = new BackgroundPriorityThread(r, name);
            } else {
                t = new DefaultPriorityThread(r, name);
            }

            // always use non-daemon threads
            if (t.isDaemon()) {
                t.setDaemon(false);
            }

            return t;
        }
    }

    static class RejectionHandler implements RejectedExecutionHandler {

        private RejectionHandler() {
        }

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor pool) {
            // Called when a pool is saturated or shut down.
            Timber.tag("GScheduler").e("Task " + r.toString() + " rejected from " + pool.toString());
            AdaptiveThreadPool executor = pool instanceof AdaptiveThreadPool ? (AdaptiveThreadPool) pool : null;
            if (executor != null) {
                // Fallback to AsyncTask pool
                AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
                executor.getErrorReporter()
                        .reportError(
                                SchedulerErrorReporter.ERROR_TYPE_REJECTED,
                                pool.getQueue().toString(), executor.type);
            }
        }
    }
}
