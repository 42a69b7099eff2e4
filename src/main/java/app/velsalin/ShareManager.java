/*
 * Process-wide singleton the rest of the SDK asks for its environment. init records the
 * application and tracks the latest activity through a weak reference. setConfig stores the host's
 * ShareSdkConfig; until it is set, every getter or call that needs it gives null, false or a
 * failure. Background work runs on a shared cached pool, image loads start on the main looper, and
 * keys and switches are read from the host's JSON configs.
 */
package app.velsalin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.ug.sdk.share.api.callback.GetImageCallback;
import com.bytedance.ug.sdk.share.api.depend.IShareDownloadConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareUIConfig;
import com.bytedance.ug.sdk.share.api.ui.IShareProgressView;
import com.bytedance.ug.sdk.share.impl.ui.panel.ISharePanel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 分享 SDK 的运行状态：应用、配置、当前页面，以及对配置中各项实现的调用
 */
public class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();

    /**
     * A cached pool creates threads as needed and reuses idle ones, so tasks passed to execute do
     * not queue behind each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private Application application;
    private ShareSdkConfig config;
    /**
     * Weak, so a remembered activity can still be garbage collected. It starts empty, so get()
     * returns null before any activity is seen.
     */
    private WeakReference<Activity> topActivity = new WeakReference<>(null);

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    /** Registers the channels and follows the application's activities, once per application. */
    synchronized void init(Application app) {
        // Calling again with the same application does nothing. A different application is
        // recorded and registered a second time.
        if (app == null || app == application) {
            return;
        }
        application = app;
        ChannelDependRegistry.registerChannels(app);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Both created and resumed update the reference, so the activity the user returns
                // to becomes current again.
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only the remembered activity is cleared; destroying another activity leaves the
                // reference alone.
                if (topActivity.get() == activity) {
                    topActivity = new WeakReference<>(null);
                }
            }
        });
    }

    void setConfig(ShareSdkConfig config) {
        this.config = config;
    }

    public Application getApplication() {
        return application;
    }

    /** The activity last created or resumed, while it is alive. */
    public Activity getTopActivity() {
        Activity activity = topActivity.get();
        // A finishing activity counts as gone, so callers get null rather than an activity that is
        // closing.
        return activity == null || activity.isFinishing() ? null : activity;
    }

    public IShareUIConfig getUIConfig() {
        return config == null ? null : config.getUIConfig();
    }

    public IShareDownloadConfig getDownloadConfig() {
        return config == null ? null : config.getDownloadConfig();
    }

    public ISharePanel getSharePanel(Activity activity) {
        return getUIConfig() == null ? null : getUIConfig().getSharePanel(activity);
    }

    public IShareProgressView getShareProgressView(Activity activity) {
        return getUIConfig() == null ? null : getUIConfig().getShareProgressView(activity);
    }

    /** Loads an image through the host's image config; the answer comes on the main thread. */
    public void loadImage(String url, final GetImageCallback callback) {
        // Without a config or image config, onFailed runs at once on the caller's thread instead
        // of being posted.
        if (config == null || config.getImageConfig() == null) {
            callback.onFailed();
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        // The image config is called from the main looper, even when loadImage runs on a
        // background thread.
        main.post(() -> config.getImageConfig().getImageBitmap(url, callback));
    }

    public String executeGet(int maxLength, String url) throws Exception {
        // Without a network config, null is returned and no request is made; maxLength is passed
        // through unchanged.
        return config == null || config.getNetworkConfig() == null ? null
                : config.getNetworkConfig().executeGet(maxLength, url);
    }

    public String executePost(int maxLength, String url, JSONObject body) throws Exception {
        return config == null || config.getNetworkConfig() == null ? null
                : config.getNetworkConfig().executePost(maxLength, url, body);
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public void handleException(Throwable throwable) {
        // Failures go to the network config's checkResponseException when there is one; otherwise
        // they are only logged.
        if (config != null && config.getNetworkConfig() != null) {
            config.getNetworkConfig().checkResponseException(throwable);
        } else {
            ShareLogger.e(String.valueOf(throwable));
        }
    }

    public String getHost() {
        return config == null || config.getNetworkConfig() == null ? null : config.getNetworkConfig().getHost();
    }

    public String getAppId() {
        return config == null || config.getAppConfig() == null ? null : config.getAppConfig().getAppId();
    }

    public String getDeviceId() {
        return config == null || config.getAppConfig() == null ? null : config.getAppConfig().getDeviceId();
    }

    /** Token sharing (app switch "enable_token"): the panel then takes no server share info. */
    public boolean isEnabled() {
        // A missing config, app config or extra JSON reads as an empty object, so the switch
        // defaults to false.
        return getExtraConfig().optBoolean("enable_token", false);
    }

    /** Server share info per channel (app switch "enable_get_share_info"). */
    public boolean isSyncEnabled() {
        return getExtraConfig().optBoolean("enable_get_share_info", false);
    }

    public String getTwitterKey() {
        return getChannelKey("twitter", "key");
    }

    public String getTwitterSecret() {
        return getChannelKey("twitter", "secret");
    }

    /** The Facebook page a Messenger share names. */
    public String getPageId() {
        return getChannelKey("facebook", "page_id");
    }

    /** The configured values of one key of a channel (config "share_keys"), none when unset. */
    public Collection<String> getChannelKeys(String channel, String key) {
        // At most one value is returned: the single string stored under the key, with an empty
        // string treated as unset.
        List<String> values = new ArrayList<>();
        String value = getChannelKey(channel, key);
        if (value != null && !value.isEmpty()) {
            values.add(value);
        }
        return values;
    }

    private String getChannelKey(String channel, String key) {
        // Expects keys shaped like {"twitter": {"key": ..., "secret": ...}}; a missing level at
        // any depth gives null.
        JSONObject keys = config == null || config.getKeyConfig() == null ? null : config.getKeyConfig().getKeys();
        JSONObject channelKeys = keys == null ? null : keys.optJSONObject(channel);
        // The null fallback makes an absent key return null rather than an empty string.
        return channelKeys == null ? null : channelKeys.optString(key, null);
    }

    private JSONObject getExtraConfig() {
        JSONObject extra = config == null || config.getAppConfig() == null ? null : config.getAppConfig().getExtraConfig();
        // A fresh empty object stands in for null, so callers can call optBoolean directly.
        return extra == null ? new JSONObject() : extra;
    }
}
