/*
 * Wraps a click listener so that a burst of clicks runs onDebouncedClick once. Each accepted click
 * disables the listener and posts a runnable on a shared main-thread handler that enables it again
 * after intervalMs.
 */
package app.velsalin;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public abstract void onDebouncedClick(View v);

    private boolean enabled = true;

    private long intervalMs;

    private static final long DEFAULT_INTERVAL_MS = 500;

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public DebouncedClickListener(long inervalMs) {
        this.intervalMs = inervalMs;
    }

    public DebouncedClickListener() {
        this(DEFAULT_INTERVAL_MS);
    }

    private final Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            enabled = true;
        }
    };

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            // With the default 500 ms, a click at 0 runs, clicks at 100 and 400 are dropped, and a
            // click after 500 runs again. A new interval from setIntervalMs takes effect from the
            // next accepted click.
            handler.postDelayed(resetRunnable, intervalMs);
            onDebouncedClick(v);
        }
    }

    public long getIntervalMs() {
        return intervalMs;
    }

    public void setIntervalMs(long intervalMs) {
        this.intervalMs = intervalMs;
    }
}
