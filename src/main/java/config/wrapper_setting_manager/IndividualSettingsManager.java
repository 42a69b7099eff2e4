/*
 * Keeps one manager per settings id, which builds a SettingsHolder from a LazyConfig on first use
 * and hands out typed proxies over it. A fetch runs on the holder's executor and only in the main
 * process. Unless forced, it is throttled by the fetch and retry intervals. On a successful
 * response the proxies are updated, the stored snapshot for the id is reloaded, and each
 * registered listener is told, either directly or through the main looper. setConfig must come
 * before getSettings or fetchSettings, or they throw.
 */
package config.wrapper_setting_manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.news.common.settings.LazyConfig;
import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.ISettings;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class IndividualSettingsManager {

    private static final String TAG = "IndividualManager";
    /**
     * Registry of managers keyed by settings id; this class never removes entries.
     */
    private static final ConcurrentMap<String, IndividualSettingsManager> INSTANCES = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps each listener to whether it is notified on the main thread; adding the same listener
     * again only replaces that flag.
     */
    private final ConcurrentHashMap<SettingsUpdateListener, Boolean> listeners = new ConcurrentHashMap<>();
    private final SettingsProxyFactory proxyFactory = new SettingsProxyFactory();
    private final LocalSettingsProxyFactory localProxyFactory = new LocalSettingsProxyFactory();
    private String settingsId;
    private volatile LazyConfig lazyConfig;
    private volatile SettingsHolder settingsHolder;
    /**
     * Time of the last successful apply; lastAttemptTime records every load attempt. Both come
     * from System.currentTimeMillis.
     */
    private long lastUpdateTime = 0L;
    private long lastAttemptTime = 0L;
    /**
     * Set while doFetch loads and applies a response, so fetchSettings skips scheduling another
     * fetch meanwhile.
     */
    private volatile boolean updating = false;


    private IndividualSettingsManager(String settingsId) {
        this.settingsId = settingsId;
    }

    public static IndividualSettingsManager getInstance(String settingsId) {
        if (TextUtils.isEmpty(settingsId)) {
            throw new IllegalArgumentException("settingsId不能为空");
        }
        // Double-checked lookup: the fast path reads the concurrent map without locking, and the
        // class lock lets only one manager be created per id.
        IndividualSettingsManager manager = INSTANCES.get(settingsId);
        if (manager == null) {
            synchronized (IndividualSettingsManager.class) {
                manager = INSTANCES.get(settingsId);
                if (manager == null) {
                    manager = new IndividualSettingsManager(settingsId);
                    INSTANCES.putIfAbsent(settingsId, manager);
                }
            }
        }
        return manager;
    }

    @NonNull
    public <T> T getSettings(Class<T> tClass) {
        ensureConfigured();
        // ISettings is tested first, so a type extending both interfaces gets the remote proxy
        // factory.
        if (ISettings.class.isAssignableFrom(tClass)) {
            return proxyFactory.createProxy(tClass, settingsHolder, settingsId);
        }
        if (ILocalSettings.class.isAssignableFrom(tClass)) {
            return localProxyFactory.createProxy(tClass, settingsHolder, settingsId);
        }
        throw new IllegalArgumentException("tClass必须是ISettings或ILocalSettings的子类");
    }

    /**
     * Only stores the config; the holder is built on the next call to ensureConfigured, and a
     * later call here replaces the holder at that point.
     */
    public void setConfig(LazyConfig config) {
        this.lazyConfig = config;
    }

    public void addListener(SettingsUpdateListener listener, boolean postOnMain) {
        listeners.put(listener, postOnMain);
    }

    public void removeListener(SettingsUpdateListener listener) {
        listeners.remove(listener);
    }

    public void fetchSettings(final boolean forceUpdate) {
        ensureConfigured();
        if (updating) {
            return;
        }
        settingsHolder.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                doFetch(forceUpdate);
            }
        });
    }

    private void doFetch(boolean forceUpdate) {
        boolean isMainProcess = settingsHolder.isMainProcess();
        SettingsLogger logger = settingsHolder.getLogger();
        if (logger != null) {
            logger.info(TAG, "isMainProcess = " + isMainProcess);
        }
        // Outside the main process the fetch is dropped; with a logger in debug mode it throws
        // instead, on the executor thread.
        if (!isMainProcess) {
            if (logger != null) {
                logger.warn(TAG, "settings 请求不可以在非主进程请求，否则会出现子进程请求覆盖主进程的结果");
                if (logger.isDebugEnabled()) {
                    throw new IllegalStateException("settings 请求不可以在非主进程请求，否则会出现子进程请求覆盖主进程的结果");
                }
            }
            return;
        }
        final long now = System.currentTimeMillis();
        // Unforced fetches need the fetch interval strictly exceeded and the sync policy's
        // approval. With a 60000 ms interval, lastUpdateTime 1000 and now 61000, the difference
        // equals 60000, so the fetch is skipped.
        if (!forceUpdate) {
            boolean intervalDue = now - lastUpdateTime > settingsHolder.getFetchIntervalMillis();
            boolean canFetch = intervalDue && SettingsSyncPolicy.shouldSync(settingsHolder.getSettingsConfig());
            if (!intervalDue || !canFetch) {
                return;
            }
        }
        // The retry gap counts from the last attempt, successful or not, so a failing source waits
        // out the retry interval; forced fetches bypass both checks.
        if (!forceUpdate && (now - lastAttemptTime <= settingsHolder.getRetryIntervalMillis())) {
            return;
        }
        updating = true;
        try {
            // Recorded before loading, so an attempt counts even when the load fails or throws.
            lastAttemptTime = now;
            SettingsResponse response = settingsHolder.getSourceProvider().loadResponse();
            if (response != null && response.success) {
                applyResponse(response);
                lastUpdateTime = now;
            }
        } finally {
            // Cleared in finally, so an exception while loading or applying does not block later
            // fetches.
            updating = false;
        }
    }

    private void applyResponse(@NonNull SettingsResponse response) {
        // A response without a snapshot skips the proxy update but still reloads the stored
        // snapshot and notifies listeners.
        if (response.settings != null) {
            proxyFactory.update(response.settings, settingsHolder);
        }
        SettingsStore settingsStore = SettingsStoreAccessor.create(SettingsCacheManager.getCache());
        SettingsSnapshot snapshot = settingsStore.load(settingsHolder.getSettingsId());
        if (snapshot == null) {
            return;
        }
        for (final Map.Entry<SettingsUpdateListener, Boolean> entry : listeners.entrySet()) {
            if (entry != null) {
                // True posts the call to the main looper; false calls the listener synchronously
                // on the executor thread running the fetch.
                if (entry.getValue()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            entry.getKey().onSettingsChanged(snapshot);
                        }
                    });
                } else {
                    entry.getKey().onSettingsChanged(snapshot);
                }
            }
        }
    }

    private void ensureConfigured() {
        // Double-checked under this instance's lock: the holder is built once per setConfig, its
        // id set and its config registered with the cache before it is published.
        if (lazyConfig != null) {
            synchronized (this) {
                if (lazyConfig != null) {
                    SettingsHolder settingsHolder = lazyConfig.create();
                    settingsHolder.setSettingsId(this.settingsId);
                    SettingsCacheManager.register(settingsHolder.getSettingsConfig());

                    this.settingsHolder = settingsHolder;
                }
                // Marks the config consumed, so later calls skip the lock until setConfig runs
                // again.
                lazyConfig = null;
            }
        }
        if (settingsHolder == null) {
            throw new IllegalStateException("IndividualManager尚未被配置");
        }
    }
}
