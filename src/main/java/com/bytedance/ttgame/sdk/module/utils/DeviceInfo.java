/*
 * Static helpers with no shared state. Each one reads a system service or the file system at call
 * time, so the values are current but every call repeats the lookup.
 */
package com.bytedance.ttgame.sdk.module.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;

import java.io.File;

import sdk.main.NetStateManager;

/**
 * Facts about the device that web pages get with their URL (carrier, network, root, battery, system
 * language).
 */
public final class DeviceInfo {
    /**
     * Known su locations. Only the existence of each file is checked, not whether it can run.
     */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sbin/su", "/vendor/bin/su", "/su/bin/su"};

    /**
     * No instances; all members are static.
     */
    private DeviceInfo() {
    }

    /** The mobile network operator's name; "" without one. */
    public static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service or a null operator name both give an empty string.
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /** NetStateManager's code: 0 none, 1 Wi-Fi, 2 to 5 the cellular generation, -1 unknown. */
    public static int getNetworkType(Context context) {
        return NetStateManager.INSTANCE.getNetworkType(context);
    }

    /** Whether an su binary is present. */
    public static boolean isRooted() {
        for (String path : SU_PATHS) {
            // Stops at the first path that exists.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** The battery level in percent. */
    public static int getBattery(Context context) {
        BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // Without a battery service the level is reported as 0.
        return bm == null ? 0 : bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /** The device's language, whatever language the app shows. */
    public static String getSystemLanguage() {
        // Resources.getSystem() carries the system configuration, so a locale set by the app does
        // not change this. The first locale of the list is used.
        return Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
    }
}
