/*
 * Resolves the user's region from an IP lookup against the SDK server, caches it in shared
 * preferences and feeds it to analytics parameters and to the network layer's location context.
 * init must run first, because most methods write through the static logger it sets.
 * reportLocation first pushes the cached region, then on a background executor registers the
 * location context and starts reportCountry. reportCountry makes a blocking lookup and, on
 * success, hands the result to updateLocationStatus, which sets analytics and saves the
 * preferences that getLocationInfoFromSp and the registered context read back. The shared state is
 * the two static fields plus the preference keys written by saveLocationSp.
 */
package com.bytedance.ttgame.module.loccom.impl;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.TTNetUtil;
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.loccom.api.LocationIpApi;
import com.bytedance.ttgame.module.loccom.api.callback.LocationCallback;
import com.bytedance.ttgame.module.loccom.api.model.ResponseCode;
import com.bytedance.ttgame.module.loccom.model.BaseResponse;
import com.bytedance.ttgame.module.loccom.model.LocationBean;
import com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.location.model.Location;

import sdk.main.AnalyticsParams;
import sdk.main.ExecutorManager;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class LocationCommon {
    /**
     * App ids compared in geoNameIdWhiteList; only these apps get geo name ids copied into
     * converted locations.
     */
    private static final String P5_CN_APP_ID = "3444";
    private static final String P5_I18N_APP_ID = "3509";
    private static final String TGAME_APP_ID = "1807";
    /**
     * Set only by init; while null, geoNameIdWhiteList compares against an empty app id and
     * returns false.
     */
    private static SdkConfig sdkConfig;
    /**
     * Null until init runs, so any logging method called before init throws a
     * NullPointerException.
     */
    private static IModuleLogger logger;
    private static final String TAG = "LocationCommon";

    public static void init(SdkConfig config) {
        sdkConfig = config;
        logger = ModuleManager
                .INSTANCE
                .getService(ISdkMonitorLogService.class)
                .newModuleLogger(TAG);
    }

    /**
     * The anonymous context reads shared preferences on every call, so a region saved later is
     * seen without registering again.
     */
    public static void registLocationContext(final Context context) {
        TTNetUtil.a(new TTNetUtil.LocationContext() {
            @Override
            public String getCountry() {
                Location location = getLocationInfoFromSp(context);
                if (location != null) {
                    logger.d("getCountry", "country:" + location.getCountry() + " code:" + location.getCountryCode());
                }
                if (location == null) {
                    return "";
                }
                // CN builds return the stored country name; other builds return the country code
                // in lower case, for example "US" becomes "us", or "" when no code is stored.
                if (FlavorUtilKt.isCnFlavor()) {
                    return location.getCountry();
                } else {
                    return (location.getCountryCode() != null)
                            ? location.getCountryCode().toLowerCase() : "";
                }
            }

            @Override
            public String getCity() {
                Location location = getLocationInfoFromSp(context);
                if (location != null) {
                    logger.d("getCountry", "city:" + location.getCity() + " asci:" + location.getCityAsci());
                }
                if (location == null) {
                    return "";
                }
                // Same flavor split as getCountry: CN builds return the stored city name, others
                // its ASCII name; either may be null if it was never saved.
                if (FlavorUtilKt.isCnFlavor()) {
                    return location.getCity();
                } else {
                    return location.getCityAsci();
                }
            }
        });
    }

    /**
     * 上报缓存的地域信息，再通过 IP 向服务器请求用户的地域信息。
     * 请求失败时每隔 10 秒重试，最多再请求三次，仍失败则放弃。
     */
    public static void reportLocation(final Application application) {
        // Runs on the caller's thread, so the cached region reaches analytics before the network
        // lookup even starts.
        reportCountryCache(application);
        ExecutorManager.getInstance()
                .getExecutor(0)
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        // Registration and the first lookup run on the executor because
                        // reportCountry calls the blocking getLocationByIp.
                        registLocationContext(application);
                        reportCountry(application, 0);
                    }
                });
    }

    /**
     * The location must be non-null, since its getters are called directly.
     */
    static void updateLocationStatus(Context context, Location location) {
        logger.d("updateLocationStatus", String.valueOf(location));
        // CN builds send localized names to analytics, other builds the ASCII names; both send the
        // country code, and the full location is then cached.
        if (FlavorUtilKt.isCnFlavor()) {
            AnalyticsParams.setLocation(location.getCountry(),
                    location.getProvince(),
                    location.getCity(),
                    location.getCountryCode());
        } else {
            AnalyticsParams.setLocation(location.getCountryAsci(),
                    location.getProvinceAsci(),
                    location.getCityAsci(),
                    location.getCountryCode());
        }
        saveLocationSp(location, context);
    }

    /**
     * Each key must match the key that getLocationInfoFromSp reads, including the "_asic"
     * spelling; renaming only one side makes the cache look empty. Geo name ids are not stored
     * here.
     */
    static void saveLocationSp(Location location, Context context) {
        logger.d("saveLocationSp", String.valueOf(location));
        SpUtil.setSharedPreferences("location_country", location.getCountry(), context);
        SpUtil.setSharedPreferences("location_province", location.getProvince(), context);
        SpUtil.setSharedPreferences("location_city", location.getCity(), context);
        SpUtil.setSharedPreferences("location_country_code", location.getCountryCode(), context);
        SpUtil.setSharedPreferences("location_country_asic", location.getCountryAsci(), context);
        SpUtil.setSharedPreferences("location_city_asic", location.getCityAsci(), context);
        SpUtil.setSharedPreferences("location_province_asic", location.getProvinceAsci(), context);
        SpUtil.setSharedPreferences("location_district", location.getDistrict(), context);
        SpUtil.setSharedPreferences("location_district_asic", location.getDistrictAsci(), context);
        SpUtil.setSharedPreferences("location_is_disputed", location.isDisputed(), context);
    }

    /**
     * Unlike updateLocationStatus, always sends the ASCII names, whatever the flavor; when nothing
     * is cached it does nothing.
     */
    public static void reportCountryCache(Context context) {
        Location location = getLocationInfoFromSp(context);
        if (location != null) {
            AnalyticsParams.setLocation(
                    location.getCountryAsci(),
                    location.getProvinceAsci(),
                    location.getCityAsci(),
                    location.getCountryCode()
            );
        }
    }

    /**
     * Blocks the calling thread until the request ends. It returns null when no call can be built,
     * when the body or its location bean is null, or when anything throws; it never rethrows.
     */
    public static Location getLocationByIp(Context context) {
        Call<BaseResponse> call = getCallOfLocationIp(context);
        Location location = null;
        try {
            if (call != null) {
                // The response's success status is not checked here, so only a null body or a null
                // bean leads to a null result.
                BaseResponse<LocationBean> body = call.execute().body();
                if (body != null && body.getLocationBean() != null) {
                    location = locationBeanToLocation(body.getLocationBean());
                }
            }
        } catch (Exception e) {
            logger.e("getLocationByIp", "retrofit call error: " + e.toString() + " cause:" + e.getCause());
        }
        logger.d("getLocationByIp", String.valueOf(location));
        return location;
    }

    /**
     * The callback must be non-null, since it is called on every path, including the early return
     * when no call can be built.
     */
    public static void getLocationByIp(Context context, final LocationCallback<Location> callback) {
        Call<BaseResponse> call = getCallOfLocationIp(context);
        if (call == null) {
            callback.onFailed(ResponseCode.ERROR, "getIPAddress or getLocationApi is null.");
            return;
        }
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, SsResponse<BaseResponse> response) {
                // If the body holds no location bean, locationBeanToLocation returns an empty
                // Location, so onSuccess still fires, just with empty fields.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    BaseResponse<LocationBean> body = response.body();
                    Location location = locationBeanToLocation(body.getLocationBean());
                    logger.d("getLocationByIpAsync", String.valueOf(location));
                    callback.onSuccess(location);
                } else {
                    logger.w("getLocationByIpAsync",
                            "response is null or unsuccessful at call of onResponse()");
                    // When a body is present, the server's own code and message are passed on;
                    // otherwise the generic error code is used.
                    if (response != null && response.body() != null) {
                        callback.onFailed(response.body().getCode(), response.body().getMessage());
                    } else {
                        callback.onFailed(ResponseCode.ERROR, "response is null");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                logger.w("getLocationByIpAsync", "failed:" + t.getLocalizedMessage());
                callback.onFailed(ResponseCode.ERROR, "call is onFailure: t: " + t.getMessage());
            }
        });
    }

    /**
     * 获取调用请求IP所在地理位置
     *
     * @return 封装IP地理位置请求的Call对象，否则null
     */
    private static Call<BaseResponse> getCallOfLocationIp(Context context) {
        // Returns null if either module service is missing, so callers must handle a null call.
        INetDiagnoseService netDiagnoseService = ModuleManager.INSTANCE.getService(INetDiagnoseService.class);
        if (netDiagnoseService == null) {
            Timber.tag(TAG).e("ModuleManager.INSTANCE.getService(INetDiagnoseService.class) = null");
            return null;
        }
        IRetrofitService netService = ModuleManager.INSTANCE.getService(IRetrofitService.class);
        if (netService == null) {
            Timber.tag(TAG).e("ModuleManager.INSTANCE.getService(IRetrofitService.class) = null");
            return null;
        }
        // A new Retrofit instance is built against the SDK server URL on every call; nothing is
        // cached.
        LocationIpApi locationApi =
                netService.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(LocationIpApi.class);
        if (locationApi == null) {
            Timber.tag(TAG).e("LocationIpApi = null");
            return null;
        }
        // The request carries the current SDK language and this device's IPv4 address as reported
        // by the net diagnose service.
        return locationApi.getLocationByIp(
                ModuleManager.INSTANCE.getService(IMainInternalService.class).getCurrentLanguage(),
                netDiagnoseService.getIPAddress(context).getIpv4Address(), 0);
    }

    /**
     * Returns true only when the configured app id equals one of the three constants; for example,
     * app id "1807" gives true and "1234" gives false.
     */
    public static boolean geoNameIdWhiteList() {
        String appId = "";
        if (sdkConfig != null) {
            appId = sdkConfig.appId;
        }
        return (TGAME_APP_ID.equals(appId)
                || P5_CN_APP_ID.equals(appId)
                || P5_I18N_APP_ID.equals(appId));
    }

    /**
     * Never returns null: a null bean yields an empty Location, and each section that is null is
     * skipped, leaving its fields unset.
     */
    private static Location locationBeanToLocation(LocationBean bean) {
        Location location = new Location();
        if (bean == null) {
            return location;
        }
        LocationBean.Country country = bean.getCountry();
        if (country != null) {
            location.setCountry(country.getName());
            location.setCountryAsci(country.getASCIName());
            location.setCountryCode(country.getCode());
            // Geo name ids are copied only for whitelisted apps, and this check repeats for each
            // section.
            if (geoNameIdWhiteList()) {
                location.setCountryGeoNameId(country.getGeoNameID());
            }
        }
        List<LocationBean.Subdivisions> subdivisions = bean.getSubdivisions();
        // Only the first subdivision is used as the province; with subdivisions [A, B], province
        // fields come from A and B is ignored.
        if (subdivisions != null && !subdivisions.isEmpty()) {
            LocationBean.Subdivisions subdivision = subdivisions.get(0);
            location.setProvinceAsci(subdivision.getASCIName());
            location.setProvince(subdivision.getName());
            if (geoNameIdWhiteList()) {
                location.setAdministrativeAreaGeoNameId(subdivision.getGeoNameID());
            }
        }
        LocationBean.City city = bean.getCity();
        if (city != null) {
            location.setCity(city.getName());
            location.setCityAsci(city.getASCIName());
            if (geoNameIdWhiteList()) {
                location.setCityGeoNameId(city.getGeoNameID());
            }
        }
        LocationBean.District district = bean.getDistrict();
        if (district != null) {
            location.setDistrictAsci(district.getASCIName());
            location.setDistrict(district.getName());
            if (geoNameIdWhiteList()) {
                location.setDistrictGeoNameId(district.getGeoNameID());
            }
        }
        return location;
    }

    /**
     * Rebuilds a Location from the keys written by saveLocationSp and returns null when nothing
     * meaningful is cached.
     */
    public static Location getLocationInfoFromSp(Context context) {
        String country = SpUtil.getSharedPreferences("location_country", context);
        String province = SpUtil.getSharedPreferences("location_province", context);
        String city = SpUtil.getSharedPreferences("location_city", context);
        String country_code = SpUtil.getSharedPreferences("location_country_code", context);
        String country_asci = SpUtil.getSharedPreferences("location_country_asic", context);
        String city_asci = SpUtil.getSharedPreferences("location_city_asic", context);
        String province_asci = SpUtil.getSharedPreferences("location_province_asic", context);
        String district = SpUtil.getSharedPreferences("location_district", context);
        String district_asci = SpUtil.getSharedPreferences("location_district_asic", context);
        // Longitude and latitude default to 0 when the keys are absent.
        double longitude = SpUtil.getSharedPreferences("location_longitude", context, 0);
        double latitude = SpUtil.getSharedPreferences("location_latitude", context, 0);
        boolean disputed = SpUtil.getSharedPreferences("location_is_disputed", context, false);
        // Null only when country, province and city are all empty and the disputed flag is false;
        // for example, a cache holding just a country code yields null, while a disputed flag
        // alone still yields a Location.
        if (TextUtils.isEmpty(country) && TextUtils.isEmpty(province) && TextUtils.isEmpty(city) && !disputed) {
            Timber.tag(TAG).d("getLocationInfoFromSp is empty");
            return null;
        }
        Location location = new Location();
        location.setProvinceAsci(province_asci);
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        location.setProvince(province);
        location.setCountryAsci(country_asci);
        location.setCountry(country);
        location.setCountryCode(country_code);
        location.setCity(city);
        location.setCityAsci(city_asci);
        location.setDistrict(district);
        location.setDistrictAsci(district_asci);
        location.setDisputed(disputed);
        logger.d("getLocationInfoFromSp", String.valueOf(location));
        return location;
    }

    /**
     * With retryCount starting at 0: attempt 0 fails and attempt 1 is scheduled 10 s later;
     * attempt 1 fails and attempt 2 is scheduled; attempt 2 fails and one last request is
     * scheduled with no further retry. That makes four requests at most, spaced 10 s apart.
     */
    static void reportCountry(final Context context, final int retryCount) {
        try {
            // The executor is fetched before the request so that a failure can schedule the retry
            // on it.
            ScheduledExecutorService scheduledThreadPool = ExecutorManager.getInstance().getScheduledExecutor();
            Location location = getLocationByIp(context);
            if (location != null) {
                updateLocationStatus(context, location);
            } else {
                // Retries recurse through reportCountry so the counter grows; at 2 the branch
                // below runs one plain lookup instead, which ends the chain.
                if (retryCount < 2) {
                    scheduledThreadPool.schedule(new Runnable() {
                        @Override
                        public void run() {
                            reportCountry(context, retryCount + 1);
                        }
                    }, 10000, TimeUnit.MILLISECONDS);
                } else if (retryCount == 2) {
                    // This last attempt saves a result on success and otherwise drops the failure
                    // silently.
                    scheduledThreadPool.schedule(new Runnable() {
                        @Override
                        public void run() {
                            Location location = getLocationByIp(context);
                            if (location != null) {
                                updateLocationStatus(context, location);
                            }
                        }
                    }, 10000, TimeUnit.MILLISECONDS);
                }
            }
        } catch (Exception e) {
            // Any exception, from the executor lookup or from saving, ends this attempt without
            // scheduling a retry.
            e.printStackTrace();
        }
    }

}
