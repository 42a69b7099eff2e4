/*
 * Reads per-scope settings from the SettingsCore singleton: JSON service settings, host URLs and
 * CDN URLs, with the integer scopes 1, 2 and 3 mapped to the service names "sms", "verify" and
 * "qa". The instance method init hands SettingsCore a provider that reads identity and app fields
 * from the AccountSdk config. It then registers a listener that reports each fetch's duration and
 * outcome. The static getters share no state with the instance beyond that singleton.
 */
package app.telvivel;

import android.content.Context;
import android.os.Looper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.HttpURLConnection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class BindRepository {
    // 取值：1 = sms，2 = verify，3 = qa
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConfigScope {
    }

    private static final String TAG = "SettingsManager";

    /**
     * These keys serve as case labels in resolveUrl's string switch, so they must stay
     * compile-time constants.
     */
    private static final String HOST_KEY = "url_host";
    private static final String CDN_KEY = "url_cdn";

    /**
     * optDouble yields 0.5 when "alpha" is absent from the "common" settings or is not numeric.
     */
    public static double getAlpha() {
        return SettingsCore.INSTANCE.getServiceSettings("common").optDouble("alpha", 0.5D);
    }

    public static JSONObject getSettings(@ConfigScope int scope) {
        JSONObject data = null;
        switch (scope) {
            case 1:
                data = SettingsCore.INSTANCE.getServiceSettings("sms");
                break;
            case 2:
                data = SettingsCore.INSTANCE.getServiceSettings("verify");
                break;
            case 3:
                data = SettingsCore.INSTANCE.getServiceSettings("qa");
                break;
        }
        return data;
    }

    /**
     * Each provider getter calls AccountSdk.getInstance().getConfig() at the moment it is invoked
     * rather than capturing values here, so SettingsCore sees the config as it is when it asks.
     */
    public void init(Context context) {
        SettingsCore.INSTANCE.init(context, new ConfigProvider() {
            @Nullable
            @Override
            public String getUserId() {
                return AccountSdk.getInstance().getConfig().getUserId();
            }

            @Nullable
            @Override
            public String getAppId() {
                return AccountSdk.getInstance().getConfig().getAppId();
            }

            @Nullable
            @Override
            public String getInstallId() {
                return AccountSdk.getInstance().getConfig().getInstallId();
            }

            @Nullable
            @Override
            public String getDeviceId() {
                return AccountSdk.getInstance().getConfig().getDeviceId();
            }

            @Nullable
            @Override
            public String getLang() {
                return AccountSdk.getInstance().getConfig().getLanguage();
            }

            @Nullable
            @Override
            public String getAppName() {
                return AccountSdk.getInstance().getConfig().getAppName();
            }

            @Nullable
            @Override
            public String getAppVersion() {
                return AccountSdk.getInstance().getConfig().getAppVersion();
            }

            @Nullable
            @Override
            public String getSDKVersion() {
                return AccountSdk.getInstance().getConfig().getSdkVersion();
            }

            @Nullable
            @Override
            public String getChannel() {
                return AccountSdk.getInstance().getConfig().getChannel();
            }

            @NotNull
            @Override
            public String getRegion() {
                // Unlike the other getters, the region is marked @NotNull and comes from the
                // region type's name.
                return AccountSdk.getInstance().getConfig().getRegionType().getName();
            }

            @NotNull
            @Override
            public Looper getWorkerLooper() {
                return LooperProvider.getInstance().getLooper();
            }
        });
        // fetchCallback is already non-null here, because field initializers run before any
        // instance method can be called.
        SettingsCore.INSTANCE.addCallback(fetchCallback);
    }

    /**
     * The HTTP status is reduced to a 1 or 0 success flag for statistics. For example, code 200
     * with spend_time 120 reports (120, 1), while 304 or 500 with the same time report (120, 0).
     */
    private BindWayUtil.ResponseListener fetchCallback = new BindWayUtil.ResponseListener() {
        @Override
        public void onResponse(int code, String reason, long spend_time) {
            boolean success = code == HttpURLConnection.HTTP_OK;
            StatisticsReporter.statisticFetchConfig(spend_time, success ? 1 : 0);
        }
    };

    public static String getHost(@ConfigScope int scope) {
        return resolveUrl(scope, HOST_KEY);
    }

    public static String getCDN(@ConfigScope int scope) {
        return resolveUrl(scope, CDN_KEY);
    }

    /**
     * The scope is mapped to the same service names that getSettings uses, and an unmapped scope
     * passes a null name on to SettingsCore. A key other than HOST_KEY or CDN_KEY returns null,
     * but both callers pass only those constants.
     */
    private static String resolveUrl(@ConfigScope int scope, String key) {
        String scopeString = null;
        switch (scope) {
            case 1:
                scopeString = "sms";
                break;
            case 2:
                scopeString = "verify";
                break;
            case 3:
                scopeString = "qa";
                break;
        }
        String url = null;
        switch (key) {
            case HOST_KEY:
                url = SettingsCore.INSTANCE.getHost(scopeString);
                break;
            case CDN_KEY:
                url = SettingsCore.INSTANCE.getCDN(scopeString);
                break;
        }
        return url;
    }
}
