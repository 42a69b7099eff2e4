/*
 * init must run first; until then isAmerica returns false.
 */
package com.bytedance.ttgame.sdk.module.utils;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.RocketConstants;

/**
 * The server region of the international build, from the SDK config.
 */
public class I18nUtils {

    /**
     * Static, so one config is shared across the process and replaced by any later init.
     */
    private static SdkConfig sSdkConfig;

    public static void init(Context context, SdkConfig config) {
        // Only the config is kept; the context is not used.
        sSdkConfig = config;
    }

    /** Whether the game is served from the America region (serverRegion 20). */
    public static boolean isAmerica() {
        return sSdkConfig != null && sSdkConfig.serverRegion == RocketConstants.AMERICA_HOST_TAG;
    }
}
