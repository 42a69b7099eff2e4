/*
 * Lazily built singleton that caches FeatureFlags.isDebug() once at construction. The holder class
 * delays creation until the first getInstance, and later flag changes are not seen.
 */
package sdk.main;

public class DebugFlags {

    private final boolean debugEnabled;

    static final class InstanceHolder {
        private static final DebugFlags instance = new DebugFlags();
    }

    private DebugFlags() {
        this.debugEnabled = FeatureFlags.isDebug();
    }

    /**
     * 获取实例
     */
    public static DebugFlags getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * debug模式是否开启
     */
    boolean isDebugEnabled() {
        return debugEnabled;
    }
}
