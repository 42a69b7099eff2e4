// Stand-in for the maker's APM library (not served by any registry): its worker thread.
package gsdk.library.wrapper_apm;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One background thread that assembles and uploads reports in order. */
public final class ApmExecutor {
    private static final ApmExecutor INSTANCE = new ApmExecutor();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "apm-worker");
        t.setDaemon(true);
        return t;
    });

    public static ApmExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        worker.execute(task);
    }
}
