/*
 * Holds SDK-wide runtime state: the application context and config passed to init, a
 * network-availability flag and the last memory-trim level. init stores the context and config,
 * then registers two callbacks that keep the network flag and the memory level current. getEnv
 * reads config with no null check, so it needs init to have run with a non-null context first. The
 * context and network flag are static and shared by all instances, while config and the memory
 * level belong to each instance.
 */
package com.bytedance.ttgame.core.coredata;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.sdk.module.utils.NetworkChangeManager;
import com.bytedance.ttgame.sdk.module.utils.NetworkChangeReceiver;

import java.util.Map;

public class BaseSdkCoreData {
    public Map<String, Object> channelConfig;
    public static Context appContext;
    public SdkConfig config;
    private static final String SANDBOX = "sandbox";
    private static final String BOE = "boe";
    private static final String ON_LINE = "online";

    /**
     * Starts true, so callers treat the network as available until the first callback reports
     * otherwise.
     */
    private static boolean isNetworkAvailable = true;

    protected void init(Context context, SdkConfig config) {
        // A null context skips everything: config stays null and no callbacks are registered.
        if (context == null) {
            return;
        }

        appContext = context;
        this.config = config;

        NetworkChangeManager
                .getInstance()
                .register(
                        context,
                        new NetworkChangeReceiver.INetworkAvailable() {
                            @Override
                            public void isAvailable(boolean avail) {
                                isNetworkAvailable = avail;
                            }
                        });

        appContext.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                // Keeps only the most recent trim level; it stays 0 until the system first calls
                // onTrimMemory.
                memoryLevel = level;
            }

            @Override
            public void onConfigurationChanged(@NonNull Configuration newConfig) {

            }

            @Override
            public void onLowMemory() {

            }
        });
    }

    public String getEnv() {
        // The BOE flag is checked first: with both flags set the result is "boe", and with neither
        // it is "online".
        return config.mIsBoe ? BOE :
                (config.mIsSandBox ? SANDBOX : ON_LINE);
    }

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable;
    }

    public boolean isDebug() {
        boolean isDebug = false;
        try {
            // The config flag takes precedence; the stored preference decides only when config is
            // null or its debug flag is false.
            if (config != null && config.mIsDebug) {
                isDebug = true;
            } else if (appContext != null) {
                SharedPreferences sp = appContext.getSharedPreferences("shared_prefs_doraemon", 0);
                isDebug = sp.getBoolean("debug_flag_open", false);
            }
        } catch (Exception e) {
            // Any failure while reading preferences counts as not debug.
            isDebug = false;
        }

        return isDebug;
    }

    private int memoryLevel = 0;

    public int getMemoryLevel() {
        return memoryLevel;
    }
}
