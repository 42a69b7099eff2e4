/*
 * Runs doInBackground on a shared background thread, then posts its return value to onResult on
 * the main thread through a Handler bound to the main Looper.
 */
package app.telvivel;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BackgroundTask<T> {
    /**
     * One thread serves every subclass, so tasks run one at a time in the order execute was
     * called.
     */
    private static ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final void execute() {
        backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    postResult(doInBackground());
                } catch (Exception e) {
                    // If doInBackground throws, the trace is printed and onResult is not called
                    // for that run.
                    e.printStackTrace();
                }
            }
        });
    }

    private void postResult(T result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onResult(result);
            }
        });
    }

    protected void onResult(T result) {

    }

    protected abstract T doInBackground();
}
