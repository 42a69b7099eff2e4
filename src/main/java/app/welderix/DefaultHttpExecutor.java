/*
 * Hands every command to one static cached pool shared by all instances. The pool creates threads
 * on demand, reuses idle ones and sets no limit on their number.
 */
package app.welderix;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs enqueued Retrofit calls and their callbacks on a shared pool of background threads.
 */
public class DefaultHttpExecutor implements Executor {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    @Override
    public void execute(Runnable command) {
        POOL.execute(command);
    }
}
