/*
 * Builds the common query parameters that the SDK appends to request URLs, using static state set
 * up beforehand. a(Context, String, SdkConfig) stores context, carrier region and config, while
 * the other setters store the location, user and app-log providers. addCommonParams and
 * getCustomParams dereference appContext and sdkConfig without checks, so that first setter must
 * run before either. addCommonParams refreshes the aDid and appsflyer_id fields before calling
 * getCustomParams, which reads the same fields, so getCustomParams called alone uses the values
 * left by the last addCommonParams. The client UUID lives in the "tt_game" SharedPreferences file.
 */
package com.bytedance.ttgame.main.internal.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.framework.module.util.StringUtil;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;

import gsdk.library.wrapper_utility.QueryStringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.main.AppLogContextHolder;
import timber.log.Timber;

public class TTNetUtil {
    private static final String TAG = "TTNetUtil";
    private static String carrierRegion = "";
    private static Context appContext;

    private static String aDid;
    private static String appsflyer_id;
    private static LocationContext sLocationContext;
    private static UserInfoContext userInfoContext;
    private static AppLogInfoContext appLogInfoContext;

    private static SdkConfig sdkConfig;

    @Keep
    public interface LocationContext {
        String getCountry();
        String getCity();
    }

    @Keep
    public interface UserInfoContext {
        String getUserId();
    }

    @Keep
    public interface AppLogInfoContext {
        Bundle getCustomHeaders();
        String addCommonParams(String originUrl, boolean isHttps);
        String getAdjustDid();
        String getAppsFlyerUID(Context context);
    }

    public static void a(Context context, String region, SdkConfig config) {
        appContext = context;
        carrierRegion = region;
        sdkConfig = config;
    }

    public static void a(LocationContext locationContext) {
        sLocationContext = locationContext;
    }

    public static void setUserInfoContext(UserInfoContext context) {
        userInfoContext = context;
    }

    public static void a(AppLogInfoContext context) {
        appLogInfoContext = context;
    }

    /**
     * Returns url with common parameters appended. Entries are written into the caller's params
     * map when one is given, so that map is changed, and a null map is replaced by an
     * insertion-ordered LinkedHashMap.
     */
    public static String addCommonParams(String url, boolean needCommonParams, Map<String, String> params) {
        String newUrl = url;
        if (appLogInfoContext != null) {
            newUrl = appLogInfoContext.addCommonParams(url, needCommonParams);
        }
        // Removes a mac_address parameter in either position: "x?a=1&mac_address=m&b=2" loses
        // "mac_address=m&" and becomes "x?a=1&b=2", and a trailing "&mac_address=m" is cut from
        // the end.
        newUrl = newUrl.replaceAll("&mac_address=[^&]*$|mac_address=[^&]*&", "");
        if (params == null) {
            params = new LinkedHashMap<>();
        }

        // && binds tighter than ||, so the token is added when url contains "gsdk" without "bsdk",
        // or contains "gumiho" or "grelationship" at all; the test uses url as passed in, not
        // newUrl.
        if (!TextUtils.isEmpty(url) && (url.contains("gsdk") && !url.contains("bsdk") || url.contains("gumiho") || url.contains("grelationship"))) {
            params.put("access_token", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAccessToken());
        }

        // Both ids are refreshed on every call and kept in static fields for getCustomParams; when
        // the context is absent or returns an empty value, the config service's stored value is
        // sent instead.
        aDid = appLogInfoContext != null ? appLogInfoContext.getAdjustDid() : "";
        appsflyer_id = appLogInfoContext != null ? appLogInfoContext.getAppsFlyerUID(appContext) : "";

        params.put("adid", !StringUtil.isNullOrEmpty(aDid) ?  aDid : ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAdid());
        params.put("appsflyer_id", !StringUtil.isNullOrEmpty(appsflyer_id) ? appsflyer_id: ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAppsFlyerUID());
        params.put("intl_info", createIntl_info());
        params.put("shark_extra", createShark_extra());
        params.put("sdk_language", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
        params.put("channel_op", sdkConfig.getChannelOp());
        params.put("app_package", appContext.getPackageName());
        params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
        params.put("device_model", Build.MODEL);
        // getCustomParams runs after aDid and appsflyer_id are set above, so its adjust_id and
        // appsflyer_id match the top-level values.
        params.put("custom", getCustomParams());

        if (getClientUuid() != null) {
            params.put("client_uuid", getClientUuid());
        }

        StringBuilder stringBuilder = new StringBuilder(newUrl);

        String tempStr = stringBuilder.toString();
        // Picks "?" when newUrl has no query yet and "&" otherwise, so "x" becomes "x?..." and
        // "x?a=1" becomes "x?a=1&...".
        if (tempStr.indexOf('?') < 0) {
            stringBuilder.append("?");
        } else {
            stringBuilder.append("&");
        }

        TimeZone timeZone = TimeZone.getDefault();
        params.put("tz_name", timeZone.getID());
        // getRawOffset ignores daylight saving; a zone at UTC+8 gives 28800000 ms and so "28800".
        params.put("tz_offset", String.valueOf(timeZone.getRawOffset() / 1000));   //原来是ms，接口需要s

        //加上通用参数
        List pairs = new ArrayList();
        for (Object o : params.entrySet()) {
            Map.Entry p = (Map.Entry) o;
            // String.valueOf turns a null value into the text "null" rather than dropping the
            // entry.
            pairs.add(new Pair<>(p.getKey(), String.valueOf(p.getValue())));
        }

        stringBuilder.append(QueryStringUtils.format(pairs, "UTF-8"));

        String path = stringBuilder.toString();

        return path;
    }

    public static String getCustomParams() {
        JSONObject custom = new JSONObject();
        if (appLogInfoContext != null) {
            Bundle bundle = appLogInfoContext.getCustomHeaders();
            // Each custom header is copied into the JSON; a key that JSONObject rejects is logged
            // and skipped while the rest continue.
            for (String key : bundle.keySet()) {
                try {
                    custom.put(key, bundle.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        Map<String, String> ssids = new HashMap<>();
        // The SSID map is filled by the agent from AppLogContextHolder; a missing or empty
        // openudid is sent as an empty string.
        AppLogContextHolder.getInstance().fetchTeaAgent().getSSIDs(ssids);

        String uuid = ssids.get("openudid");
        try {
            custom.put("open_udid", TextUtils.isEmpty(uuid)?"":uuid);
            custom.put("version_code", String.valueOf(AppInfoUtil.getAppVersionCode(appContext)));
            custom.put("device_platform", "android");
            custom.put("real_package_name", appContext.getPackageName());
            custom.put("channel_op", sdkConfig.getChannelOp());
            custom.put("userid_b", userInfoContext != null ? userInfoContext.getUserId() : "");
            custom.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            custom.put("adjust_id", !StringUtil.isNullOrEmpty(aDid) ?  aDid : ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAdid());
            custom.put("appsflyer_id", !StringUtil.isNullOrEmpty(appsflyer_id) ? appsflyer_id: ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAppsFlyerUID());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return custom.toString();
    }

    /**
     * Returns the JSON text, or an empty string if a put fails; gps_country and gps_city stay
     * empty when no LocationContext is set.
     */
    private static String createIntl_info() {
        try {
            JSONObject object = new JSONObject();
            object.put("carrier_region", carrierRegion);
            object.put("sys_language", getSysLang());
            object.put("sys_region", getSysCountry());
            object.put("timezone_name", TimeZone.getDefault().getID());
            object.put("app_region", Locale.getDefault().getCountry());
            // app_region and app_language come from the process default Locale, while sys_language
            // and sys_region come from the system configuration, so the two pairs can differ when
            // the app sets its own locale.
            object.put("app_language", Locale.getDefault().toString());
            String country = "";
            String city = "";
            if (sLocationContext != null) {
                country = sLocationContext.getCountry();
                city = sLocationContext.getCity();
            }
            object.put("gps_country", country);
            object.put("gps_city", city);

            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String createShark_extra() {
        try {
            JSONObject object = new JSONObject();
            // CN builds report the SDK version and other flavors the global SDK version, both
            // under the same key.
            if (FlavorUtilKt.isCnFlavor()) {
                object.put("gsdk_version_code", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion());
            }
            else {
                object.put("gsdk_version_code", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGlobalSdkVersion());
            }

            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String getSysLang() {
        Configuration configuration = Resources.getSystem().getConfiguration();
        // From Android N the configuration holds a locale list and its first entry is used; older
        // releases expose a single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0).getLanguage();
        } else {
            return configuration.locale.getLanguage();
        }
    }

    private static String getSysCountry() {
        Configuration configuration = Resources.getSystem().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0).getCountry();
        } else {
            return configuration.locale.getCountry();
        }
    }

    @Nullable
    public static String getClientUuid() {
        SharedPreferences sp = appContext.getSharedPreferences("tt_game", Context.MODE_PRIVATE);
        // Returns null until addClientUuid has stored a value, and addCommonParams then omits
        // client_uuid.
        if (sp.getString("client_uuid", null) == null) {
            Timber.tag(TAG).d("getClientUUID -> get UUID: %s", "null");
            return null;
        } else {
            String uuid = sp.getString("client_uuid", null);
            Timber.tag(TAG).d("getClientUUID -> get UUID: %s", uuid);
            return uuid;
        }
    }

    public static void addClientUuid(String uuid) {
        SharedPreferences sp = appContext.getSharedPreferences("tt_game", Context.MODE_PRIVATE);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getClientUuid already sees the new value.
        sp.edit().putString("client_uuid", uuid).apply();
        Timber.tag(TAG).d("setClientUUID -> set UUID: %s", uuid);
    }

    public static String createClientUuid() {
        // Only generates a random UUID; nothing is stored until it is passed to addClientUuid.
        String uuid = UUID.randomUUID().toString();
        Timber.tag(TAG).d("createNewUUID -> create UUID: %s", uuid);
        return uuid;
    }
}
