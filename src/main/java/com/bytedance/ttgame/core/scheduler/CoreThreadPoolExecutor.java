/*
 * Builds typed thread pools whose core size grows or shrinks one thread at a time, plus a
 * scheduler that only keeps time and hands due tasks to such a pool. Before each task, a worker
 * checks queue length, saturation and the SDK memory level, and may call increaseThread or
 * decreaseThread. Those two change core and maximum together, guarded by threadAdjusting. A task
 * that the 256-slot queue cannot take is run on AsyncTask's pool instead and reported through the
 * pool's SchedulerMonitor. CoreScheduledThreadPoolExecutor wraps each scheduled task in
 * TransferFuture so that its work runs on the target executor.
 */
package com.bytedance.ttgame.core.scheduler;

import android.os.AsyncTask;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.ttgame.core.coredata.SdkCoreData;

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
 * 基于ThreadPoolExecutor封装的线程池
 * 1、默认任务池启动2条线程，任务拥堵时支持动态加线程，上限为CPU核数*2+1，空闲时再减回默认线程数；
 * 2、后台任务池以低优先级运行，启动2条线程，最大为CPU核数，空闲时间15s；
 * 3、串行任务池只有1条线程，空闲时间30s；
 */
class CoreThreadPoolExecutor extends ThreadPoolExecutor {

    private final static int CPU_SIZE = Runtime.getRuntime().availableProcessors();

    final static class FallbackRejectHandler implements RejectedExecutionHandler {

        private FallbackRejectHandler() {
        }

        @Override
        public void rejectedExecution( Runnable r, ThreadPoolExecutor executor) {

            Timber.tag("GScheduler").e("Task " + r.toString() + " rejected from " + executor.toString());
            // The rejected task is not dropped: it runs on AsyncTask.THREAD_POOL_EXECUTOR, and
            // then the queue contents and pool type are committed as TYPE_TASK_REJECT. The cast
            // holds because only create installs this handler.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(r);

            ((CoreThreadPoolExecutor)executor)
                    .getMonitor()
                    .commit(SchedulerMonitor.TYPE_TASK_REJECT, executor.getQueue().toString(), ((CoreThreadPoolExecutor)executor).type);
        }
    }

    private final static RejectedExecutionHandler defaultHandler = new FallbackRejectHandler();

    static class CoreThreadFactory implements ThreadFactory {
        /**
         * Starts at 0, so the default pool's first thread is named GDEFAULT-0.
         */
        private final AtomicInteger threadNumber = new AtomicInteger(0);
        private final String namePrefix;
        private final int type;

        CoreThreadFactory(String poolName, int type) {
            namePrefix = "G" + poolName + "-";
            this.type = type;
        }

        @Override
        public Thread newThread( Runnable r) {
            final String threadName = namePrefix + threadNumber.getAndIncrement();
            Thread t;
            // Only type 1 gets background priority; all other types, including the SCHEDULED
            // factory's 0, get default priority.
            if (this.type == 1) {
                t = new BackgroundThread(r, threadName);
            } else {
                t = new DefaultThread(r, threadName);
            }
            // A new Thread inherits daemon status from the thread creating it, so this forces
            // workers to be non-daemon.
            if (t.isDaemon())
                t.setDaemon(false);
            return t;
        }
    }

    /**
     * 自定义线程，可以手动指定线程优先级
     */
    static class BackgroundThread extends Thread {
        public BackgroundThread(@Nullable Runnable target, @NonNull String name) {
            super(target, name);
        }

        @Override
        public void run() {
            // Set inside run because setThreadPriority without a thread id applies to the calling
            // thread, which here is the worker itself.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            super.run();
        }
    }

    static class DefaultThread extends Thread {
        public DefaultThread(@Nullable Runnable target, @NonNull String name) {
            super(target, name);
        }

        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
            super.run();
        }
    }

    /**
     * 按类型创建线程池，类型3、4不支持创建，未知类型返回null
     */
    static CoreThreadPoolExecutor create(int type) {
        switch (type) {
            case 0:
                // With 4 CPUs this starts at 2 threads and may grow to max(2, 9) = 9; the max(2,
                // ...) keeps the ceiling at least the starting size.
                return new CoreThreadPoolExecutor(
                        2,
                        Math.max(2, CPU_SIZE  * 2 + 1),
                        30,
                        TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(256),
                        new CoreThreadFactory("DEFAULT", type),
                        defaultHandler,
                        type);

            case 1:
                // With 4 CPUs this grows from 2 to 4; with 2 or fewer CPUs both sizes equal 2, so
                // the pool is not elastic.
                return new CoreThreadPoolExecutor(
                        2,
                        Math.max(2, CPU_SIZE),
                        15,
                        TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(256),
                        new CoreThreadFactory("BACKGROUND", type),
                        defaultHandler,
                        type);

            case 2:
                // Core equals maximum, so this pool is never elastic and runs queued tasks one at
                // a time.
                return new CoreThreadPoolExecutor(
                        1,
                        1,
                        30,
                        TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(256),
                        new CoreThreadFactory("SERIAL", type),
                        defaultHandler,
                        type);

            case 3:
                throw new UnsupportedOperationException("can not create ThreadPoolExecutor for type " + type);

            case 4:
                throw new UnsupportedOperationException("can not create ThreadPoolExecutor for type " + type);

            default:
                return null;
        }
    }

    private final int type;
    private final int defaultCoreSize;
    // 最大核心线程数
    private final int maxCoreSize;
    /**
     * False when the start size and ceiling match; beforeExecute then returns at once.
     */
    private final boolean elastic;

    /**
     * Count the crowded and idle observations beforeExecute has made since the last resize; any
     * resize attempt resets both.
     */
    private final AtomicInteger intensiveCount = new AtomicInteger(0);
    private final AtomicInteger notIntensiveCount = new AtomicInteger(0);
    private final SchedulerMonitor monitor = new SchedulerMonitor();

    /**
     * Only one thread at a time may change the sizes; a thread that loses the compareAndSet skips
     * its resize.
     */
    private final AtomicBoolean threadAdjusting = new AtomicBoolean(false);
    private volatile long lastTimeIncrease = SystemClock.uptimeMillis();

    // 距上次加线程超过5s才允许减线程，避免陡增/陡降
    private final static long DECREASE_INTERVAL = 5000;

    private CoreThreadPoolExecutor(
            int defaultCoreSize,
            int maxCoreSize,
            long keepAliveTime,
            TimeUnit unit,
            BlockingQueue<Runnable> workQueue,
            ThreadFactory threadFactory,
            RejectedExecutionHandler handler,
            int type) {

        //core thread pool size 初始线程,使用默认的core线程
        super(defaultCoreSize, defaultCoreSize, keepAliveTime, unit, workQueue, threadFactory, handler);

        this.type = type;
        this.defaultCoreSize = defaultCoreSize;
        this.maxCoreSize = maxCoreSize;
        elastic = defaultCoreSize != maxCoreSize;
        // Core threads may also exit after the keep-alive idle time, so an idle pool can drop to
        // zero threads.
        allowCoreThreadTimeOut(true);
    }

    /**
     * 在任务被执行前做的动作，动态调整线程池内的线程数量，尽量在高密度任务时满足调度诉求
     * 在低密度任务时回收线程
     */
    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        if (!elastic) {
            return;
        }
        // Example: core 2, 5 queued and 2 active in a pool of 2 gives 5 > 4 and saturation (5+2)/2
        // = 3.5 > 3. If the memory level is under 15, the third such call (count 3 > 2) grows core
        // and maximum to 3.
        try {
            // 队列拥堵、饱和度高且内存水位低于15时才考虑加线程
            if (getQueue().size() > getCorePoolSize() * 2 && getSaturation() > 3
             && SdkCoreData.getInstance().getMemoryLevel() < 15) {
                // 高密度次数超过核心线程数时才加线程，避免扩展过快
                if (intensiveCount.incrementAndGet() > getCorePoolSize()) {
                    increaseThread();

                    // The counters reset even when increaseThread returned early at the ceiling or
                    // on contention.
                    intensiveCount.set(0);
                    notIntensiveCount.set(0);
                }
            } else if (getCorePoolSize() > defaultCoreSize && SystemClock.uptimeMillis() - lastTimeIncrease > DECREASE_INTERVAL) {
                // Example: core 3, nothing queued and 1 of 3 threads active gives saturation 1/3 <
                // 1. The fourth such call (count 4 > 3) shrinks the pool to 2, if more than 5000
                // ms have passed since the last growth.
                if (getSaturation() < 1 && notIntensiveCount.incrementAndGet() > getCorePoolSize()) {
                    decreaseThread();

                    intensiveCount.set(0);
                    notIntensiveCount.set(0);
                }
            }
        } catch (Throwable t2) {
            // Errors here are only logged, so a sizing failure never stops the task from running.
            Timber.tag("GScheduler").e(t2.getMessage());
        }
    }

    SchedulerMonitor getMonitor() {
        return monitor;
    }

    private float getSaturation() {
        // Queued plus active tasks per live thread; a value above 1 means more work than threads.
        return (float) (getQueue().size() + getActiveCount()) / getPoolSize();
    }

    private void increaseThread() {
        int size = getCorePoolSize();
        if (size >= maxCoreSize || !threadAdjusting.compareAndSet(false, true)) {
            return;
        }
        // Maximum is raised before core here, and decreaseThread lowers core before maximum, so
        // core never exceeds maximum at any step.
        lastTimeIncrease = SystemClock.uptimeMillis();
        // 这里只调整线程数，不调整任务调度逻辑
         setMaximumPoolSize(size + 1);
         setCorePoolSize(size + 1);

        threadAdjusting.set(false);
    }

    /**
     * 空闲时减少一条核心线程，不低于默认线程数
     */
    private void decreaseThread() {
        int size = getCorePoolSize();
        if (size <= defaultCoreSize || !threadAdjusting.compareAndSet(false, true)) {
            return;
        }
        // 这里先调整线程数，不调整任务调度逻辑
        setCorePoolSize(size - 1);
        setMaximumPoolSize(size - 1);

        threadAdjusting.set(false);
    }

    /**
     * 包装ScheduledThreadPoolExecutor里的任务，
     * 到期执行时把 outerTask.run() 转交给目标线程池执行
     */
    static class TransferFuture<V> implements RunnableScheduledFuture<V> {

        private final RunnableScheduledFuture<V> outerTask;
        /**
         * Weak, so a pending timer does not keep the target executor reachable; once that executor
         * is collected, the due task is skipped.
         */
        private final WeakReference<ExecutorService> serviceWeakReference;

        public TransferFuture(RunnableScheduledFuture<V> outerTask, ExecutorService executor) {
            this.outerTask = outerTask;
            this.serviceWeakReference = new WeakReference<>(executor);
        }

        @Override
        public boolean isPeriodic() {
            return outerTask.isPeriodic();
        }

        @Override
        public long getDelay( TimeUnit unit) {
            return outerTask.getDelay(unit);
        }

        @Override
        public int compareTo( Delayed o) {
            return outerTask.compareTo(o);
        }

        @Override
        public void run() {
            // 目标线程池已被回收时不再执行
            if (serviceWeakReference.get() != null) {
                // The scheduling thread only hands the task off. outerTask's work and completion
                // happen on the target pool, and get and isDone reflect that run.
                serviceWeakReference.get().execute(() -> outerTask.run());
            }
        }

        @Override
        public boolean cancel( boolean mayInterruptIfRunning) {
            return outerTask.cancel(mayInterruptIfRunning);
        }

        @Override
        public boolean isCancelled() {
            return outerTask.isCancelled();
        }

        @Override
        public boolean isDone() {
            return outerTask.isDone();
        }

        @Override
        public V get() throws ExecutionException, InterruptedException {
            return outerTask.get();
        }

        @Override
        public V get( long timeout,  TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
            return outerTask.get(timeout, unit);
        }
    }


    /**
     * 只负责计时的单线程调度池，
     * 到期的任务通过 TransferFuture 转交给 executor 执行
     */
    static class CoreScheduledThreadPoolExecutor extends ScheduledThreadPoolExecutor {

        private final ThreadPoolExecutor executor;

        private CoreScheduledThreadPoolExecutor(int corePoolSize, ThreadFactory threadFactory, RejectedExecutionHandler handler, ThreadPoolExecutor executor) {
            super(corePoolSize, threadFactory, handler);
            this.executor = executor;
        }

        static CoreScheduledThreadPoolExecutor create(ThreadPoolExecutor executor) {
            // One SCHEDULED thread using factory type 0 (default priority); AbortPolicy throws
            // RejectedExecutionException when scheduling is refused, for example after shutdown.
            return new CoreScheduledThreadPoolExecutor(
                    1,
                    new CoreThreadFactory("SCHEDULED", 0),
                    new ThreadPoolExecutor.AbortPolicy(),
                    executor
            );
        }

        @Override
        protected <V> RunnableScheduledFuture<V> decorateTask( Runnable runnable, RunnableScheduledFuture<V> task) {
            // Both decorateTask overloads wrap, so no scheduled Runnable or Callable does its work
            // on this executor's own thread.
            return new TransferFuture<>(task, executor);
        }

        @Override
        protected <V> RunnableScheduledFuture<V> decorateTask( Callable<V> callable, RunnableScheduledFuture<V> task) {
            return new TransferFuture<>(task, executor);
        }
    }
}
