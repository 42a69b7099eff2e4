/*
 * Process-wide slot for the AppLogProvider, written once at start-up and read by other code.
 */
package sdk.main;

/**
 * Holds the app log context set at init (SdkInitializer.initCoreModules); null before.
 */
public class BaseAppLogContextHolder {
    private static final BaseAppLogContextHolder INSTANCE = new BaseAppLogContextHolder();
    /**
     * volatile, so a provider set on the init thread is seen by other threads without locking;
     * readers must still expect null.
     */
    private volatile AppLogProvider appLogContext;

    public static BaseAppLogContextHolder getInstance() {
        return INSTANCE;
    }

    public void setAppLogContext(AppLogProvider appLogContext) {
        this.appLogContext = appLogContext;
    }

    public AppLogProvider getAppLogContext() {
        return appLogContext;
    }
}
