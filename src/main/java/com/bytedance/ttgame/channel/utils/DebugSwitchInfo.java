/*
 * Static reads and writes of the debug switches in one private SharedPreferences file. Every
 * switch reads false until it is written. Writes use apply, so they are visible to reads in this
 * process at once and reach disk later.
 */
package com.bytedance.ttgame.channel.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The debug switches (debug log, app-log, test environment, sandbox), kept in the
 * "shared_prefs_doraemon" preferences.
 */
public class DebugSwitchInfo {

    private static final String SP_NAME = "shared_prefs_doraemon";
    private static final String KEY_DEBUG = "debug_flag_open";
    private static final String KEY_APP_LOG = "applog_flag_open";
    private static final String KEY_BOE = "boe_flag_open";
    /**
     * Holds a string rather than a flag, and only a setter exists for it here.
     */
    private static final String KEY_BOE_HEADER = "boe_header";
    private static final String KEY_SANDBOX = "sandbox_flag_open";

    public static boolean isDebugFlagOpen(Context context) {
        return getBoolean(context, KEY_DEBUG);
    }

    public static void setDebugFlagOpen(Context context, boolean open) {
        prefs(context).edit().putBoolean(KEY_DEBUG, open).apply();
    }

    /**
     * Only a setter exists for the app-log switch in this class.
     */
    public static void setAppLogFlagOpen(Context context, boolean open) {
        prefs(context).edit().putBoolean(KEY_APP_LOG, open).apply();
    }

    public static boolean isBoeFlagOpen(Context context) {
        return getBoolean(context, KEY_BOE);
    }

    public static void setBoeFlagOpen(Context context, boolean open) {
        prefs(context).edit().putBoolean(KEY_BOE, open).apply();
    }

    public static void setBoeHeader(Context context, String header) {
        prefs(context).edit().putString(KEY_BOE_HEADER, header).apply();
    }

    public static boolean isSandBoxFlagOpen(Context context) {
        return getBoolean(context, KEY_SANDBOX);
    }

    public static void setSandBoxFlagOpen(Context context, boolean open) {
        prefs(context).edit().putBoolean(KEY_SANDBOX, open).apply();
    }

    /**
     * A null context reads as false, while the setters need a non-null context.
     */
    private static boolean getBoolean(Context context, String key) {
        return context != null && prefs(context).getBoolean(key, false);
    }

    /**
     * Every call looks up the same named file, and Android keeps one SharedPreferences instance
     * per name in a process.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
