/*
 * A process-wide registry of executors keyed by int type constants. The singleton builds every
 * pool once when the class loads. DEFAULT, BACKGROUND and SERIAL come from AdaptiveThreadPool, and
 * CLEAN_UP and RESERVED come from MainThreadExecutor. Each is wrapped in DelegateExecutorService,
 * so callers can submit work but cannot shut the shared pools down through it. The scheduled
 * executor keeps time on its own thread and runs its tasks on the DEFAULT pool.
 */
package sdk.main;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ExecutorManager {

	/**
	 * These values also select the variant in AdaptiveThreadPool.create and go into error reports
	 * to identify the pool.
	 */
	public static final int DEFAULT = 0;
	public static final int BACKGROUND = 1;
	public static final int SERIAL = 2;

	/**
	 * AdaptiveThreadPool.create throws for these two, so the constructor builds them with
	 * MainThreadExecutor instead.
	 */
	public static final int CLEAN_UP = 3;
	public static final int RESERVED = 4;


	private final static ExecutorManager INSTANCE = new ExecutorManager();
	final static SchedulerErrorReporter errorReporter = new SchedulerErrorReporter();

	private final ExecutorService defaultPool;
	private final ExecutorService backgroundPool;

	private final ExecutorService serialPool;

	private final ExecutorService reservedPool3;
	private final ExecutorService reservedPool4;
	private final ScheduledExecutorService scheduledExecutor;

	private ExecutorManager() {
		// Kept in a local because the scheduler needs the raw pool, not its wrapper, as the owner
		// its tasks run on.
		AdaptiveThreadPool defaultExecutor = AdaptiveThreadPool.create(DEFAULT);
		defaultPool = new DelegateExecutorService(defaultExecutor);
		backgroundPool = new DelegateExecutorService(AdaptiveThreadPool.create(BACKGROUND));
		serialPool = new DelegateExecutorService(AdaptiveThreadPool.create(SERIAL));
		reservedPool3 = new DelegateExecutorService(MainThreadExecutor.create(3));
		reservedPool4 = new DelegateExecutorService(MainThreadExecutor.create(4));
		AdaptiveThreadPool.ScheduledPool scheduledPool = AdaptiveThreadPool.ScheduledPool.create(defaultExecutor);
		scheduledExecutor = new ScheduledDelegateExecutor(scheduledPool);
	}

	public static ExecutorManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Never returns null: an unknown type falls back to the DEFAULT pool. CLEAN_UP maps to
	 * reservedPool3 and RESERVED to reservedPool4.
	 */
	public ExecutorService getExecutor(int type) {
		switch(type) {
			case DEFAULT:
				return defaultPool;
			case SERIAL:
				return serialPool;
			case BACKGROUND:
				return backgroundPool;
			case CLEAN_UP:
				return reservedPool3;
			case RESERVED:
				return reservedPool4;
			default:
				return defaultPool;
		}
	}

	public ScheduledExecutorService getScheduledExecutor() {
		return scheduledExecutor;
	}

	/**
	 * The schedule methods call the scheduler directly, so callers get the ExecutorScheduledFuture
	 * built by ScheduledPool. Plain execute goes through the parent to
	 * ScheduledThreadPoolExecutor.execute, which schedules with zero delay, so that work also ends
	 * up on the DEFAULT pool.
	 */
	static class ScheduledDelegateExecutor
			extends DelegateExecutorService
			implements ScheduledExecutorService {
		private final ScheduledExecutorService delegate;

		ScheduledDelegateExecutor(ScheduledExecutorService delegate) {
			super(delegate);
			this.delegate = delegate;
		}


		@Override
		public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
			return delegate.schedule(command, delay, unit);
		}

		@Override
		public <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
			return delegate.schedule(callable, delay, unit);
		}

		@Override
		public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
			return delegate.scheduleAtFixedRate(command, initialDelay, period, unit);
		}

		@Override
		public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
			return delegate.scheduleWithFixedDelay(command, initialDelay, delay, unit);
		}
	}

	/**
	 * The submit and invoke methods come from AbstractExecutorService, which wraps each task in a
	 * FutureTask and calls execute, so all work reaches delegate.execute.
	 */
	static class DelegateExecutorService extends AbstractExecutorService {
		private final Executor delegate;

		DelegateExecutorService(Executor delegate) {
			this.delegate = delegate;
		}


		/**
		 * Does nothing, and isShutdown and isTerminated always return false, so the pool
		 * underneath is never stopped through this wrapper.
		 */
		@Override
		public void shutdown() {

		}

		@Override
		public List<Runnable> shutdownNow() {
			// Returns null rather than a list of pending tasks.
			return null;
		}

		@Override
		public boolean isShutdown() {
			return false;
		}

		@Override
		public boolean isTerminated() {
			return false;
		}

		@Override
		public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
			// Returns false at once without waiting.
			return false;
		}

		@Override
		public void execute(Runnable command) {
			delegate.execute(command);
		}

		@Override
		public Future<?> submit(Runnable task) {
			return super.submit(task);
		}

		@Override
		public <T> Future<T> submit(Callable<T> task) {
			return super.submit(task);
		}

		@Override
		public <T> Future<T> submit(Runnable task, T result) {
			return super.submit(task, result);
		}

		@Override
		public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException {
			return super.invokeAll(tasks);
		}

		@Override
		public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException {
			return super.invokeAll(tasks, timeout, unit);
		}

		@Override
		public <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws InterruptedException, ExecutionException {
			return super.invokeAny(tasks);
		}

		@Override
		public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
			return super.invokeAny(tasks, timeout, unit);
		}
	}

}
