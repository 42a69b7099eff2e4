/*
 * Picks server base URLs and hosts from the SdkConfig passed to init. init must run first: it
 * stores the config, which getTokenHosts and getHostToPassport read directly, and overwrites the
 * two public URL fields that other code, such as the settings fetch, uses to build clients. Only
 * AMERICA_HOST_TAG selects the second-region hosts; every other region value gets the first-region
 * ones.
 */
package com.bytedance.ttgame.sdk.module.core.internal;

import com.bytedance.ttgame.core.SdkConfig;

import timber.log.Timber;

public class ChannelConstants extends RocketConstants {

    public static final String CHANNEL_ID = "bsdkintl";
    private static final String TAG = "gsdk_host";

    private static SdkConfig sdkConfig;
    /**
     * Defaults until init replaces them; since init reassigns these fields, code that read them
     * earlier keeps the old value.
     */
    public static String GSDK_SERVER_URL = "https://g.region-one.example/";
    public static String BSDK_SERVER_URL = "https://b.region-one.example/";

    public static final String API_BSDK_HOST_SIG = "b.region-one.example";
    public static final String API_BSDK_HOST_AMERICA = "b.region-two.example";
    public static final String API_GSDK_HOST_SIG = "g.region-one.example";
    public static final String API_GSDK_HOST_AMERICA = "g.region-two.example";
    public static final String API_SANDBOX_GSDK_HOST_SIG = "g-sandbox.region-one.example";
    public static final String API_SANDBOX_GSDK_HOST_AMERICA = "g-sandbox.region-two.example";

    public static void init(SdkConfig config) {
        sdkConfig = config;
        if (config.serverRegion != AMERICA_HOST_TAG) {
            BSDK_SERVER_URL = getUrl(API_BSDK_HOST_SIG);
            GSDK_SERVER_URL = getUrl(getGSDKHost(config));
        } else {
            BSDK_SERVER_URL = getUrl(API_BSDK_HOST_AMERICA);
            GSDK_SERVER_URL = getUrl(getGSDKHost(config));
        }
        Timber.tag(TAG).d("bsdk:" + BSDK_SERVER_URL);
        Timber.tag(TAG).d("gsdk:" + GSDK_SERVER_URL);
    }

    /**
     * Sandbox flag and region together pick one of four hosts; for example serverRegion 20 with
     * mIsSandBox true gives API_SANDBOX_GSDK_HOST_AMERICA, while region 10 without sandbox gives
     * API_GSDK_HOST_SIG.
     */
    private static String getGSDKHost(SdkConfig config) {
        if (config.mIsSandBox) {   //如果沙箱环境
            if (config.serverRegion == AMERICA_HOST_TAG) {
                return API_SANDBOX_GSDK_HOST_AMERICA;
            } else {
                return API_SANDBOX_GSDK_HOST_SIG;
            }
        } else {   //非沙箱环境
            if (config.serverRegion == AMERICA_HOST_TAG) {
                return API_GSDK_HOST_AMERICA;
            } else {
                return API_GSDK_HOST_SIG;
            }
        }
    }

    public static String getTokenHosts() {
        if (sdkConfig.serverRegion != AMERICA_HOST_TAG) {
            return "region-one.example";
        }
        return "region-two.example";
    }

    public static String getHostToPassport() {
        if (sdkConfig.serverRegion != AMERICA_HOST_TAG) {
            return API_BSDK_HOST_SIG;
        }
        return API_BSDK_HOST_AMERICA;
    }

    private static String getUrl(String host) {
        return "https://" + host + "/";
    }

}
