// Stand-in for the maker's settings library (not served by any registry): a manager's config.
package config.wrapper_setting_manager;

import android.app.Application;
import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Configuration of one settings manager: the context, the caller's fetch hook, the settings id
 * and the worker thread that runs fetches.
 */
public final class SettingsHolder {
    private static final long FETCH_INTERVAL_MILLIS = 60 * 60 * 1000L;
    private static final long RETRY_INTERVAL_MILLIS = 60 * 1000L;

    private final Context context;
    private final SettingsSourceProvider provider;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "settings-fetch");
        t.setDaemon(true);
        return t;
    });
    private volatile String settingsId;

    private SettingsHolder(Builder b) {
        context = b.context;
        provider = b.provider;
    }

    public Context getContext() {
        return context;
    }

    public SettingsSourceProvider getSourceProvider() {
        return provider;
    }

    public Executor getExecutor() {
        return executor;
    }

    public String getSettingsId() {
        return settingsId;
    }

    public void setSettingsId(String settingsId) {
        this.settingsId = settingsId;
    }

    /** The configuration handed to the cache and sync policy: this holder. */
    public SettingsHolder getSettingsConfig() {
        return this;
    }

    /** No logger is configured through the builder. */
    public SettingsLogger getLogger() {
        return null;
    }

    public long getFetchIntervalMillis() {
        return FETCH_INTERVAL_MILLIS;
    }

    public long getRetryIntervalMillis() {
        return RETRY_INTERVAL_MILLIS;
    }

    /** True when the process name is unknown or equals the package name. */
    public boolean isMainProcess() {
        String name = null;
        try {
            name = Application.getProcessName();
        } catch (RuntimeException e) {
            // no bound process name (e.g. in tests)
        }
        return name == null || name.equals(context.getPackageName());
    }

    /** Builds a {@link SettingsHolder}. */
    public static final class Builder {
        private Context context;
        private SettingsSourceProvider provider;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder provider(SettingsSourceProvider provider) {
            this.provider = provider;
            return this;
        }

        public SettingsHolder build() {
            return new SettingsHolder(this);
        }
    }
}
