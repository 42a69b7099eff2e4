/*
 * Collectors go into a static CopyOnWriteArrayList, so register can run from several threads at
 * once; duplicates are kept.
 */
package sdk.main;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The log collectors registered for cloud log requests. */
public final class LogCollectRegistry {
    private static final List<LogCollector> COLLECTORS = new CopyOnWriteArrayList<>();

    public static void register(LogCollector collector) {
        COLLECTORS.add(collector);
    }
}
