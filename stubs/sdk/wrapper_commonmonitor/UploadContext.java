// Stand-in for the maker's common monitor library (not served by any registry): running monitor.
package sdk.wrapper_commonmonitor;

/** Holds the configuration of the started monitor. */
public final class UploadContext {
    private static volatile MonitorConfig current;

    static void setCurrent(MonitorConfig config) {
        current = config;
    }

    /** The started monitor's configuration; null until MonitorCore.start. */
    public static MonitorConfig getCurrent() {
        return current;
    }
}
