package com.bytedance.ttgame.core.coredata;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.ss.android.common.lib.AppLogNewUtils;

import gsdk.library.wrapper_applog.m;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Single shared instance. Implements m.k only to capture the session value passed to b.
 */
public class SdkCoreData extends BaseSdkCoreData implements m.k {

    private static final SdkCoreData sInstance = new SdkCoreData();

    private SdkCoreData() {
    }

    public static SdkCoreData getInstance() {
        return sInstance;
    }

    /**
     * Runs the base setup first, then stores the plugin map. The map is replaced even when the
     * base init returned early on a null context.
     */
    public void init(Context context, SdkConfig config, Map<String, Object> pluginConfig) {
        super.init(context, config);
        this.channelConfig = pluginConfig;
    }

    public void setConfig(SdkConfig config) {
        this.config = config;
    }

    public void setChannelConfig(Map<String, Object> pluginConfig) {
        this.channelConfig = pluginConfig;
    }

    /**
     * sdk公共配置
     */
    public SdkConfig getConfig() {
        return config;
    }

    /**
     * 不同渠道插件的独特配置
     */
    public Map<String, Object> getChannelConfig() {
        return channelConfig;
    }

    public Context getAppContext() {
        return appContext;
    }

    /**
     * Volatile because the callback b can write it on a different thread from the readers.
     */
    private volatile String mSessionValue;

    public String getSessionValue() {
        return mSessionValue;
    }

    @Override
    public void b(long l, String s, JSONObject jsonObject) {
        mSessionValue = s;
    }

    public void sendLog(String eventName, JSONObject jsonObject) {
        this.sendLog(true, eventName, jsonObject);
    }

    /**
     * The prefix and the params_for_special field are added only when the name is non-empty and
     * not already prefixed. An already prefixed name is sent with jsonObject unchanged. A JSON
     * error is logged and the event is still sent.
     */
    public void sendLog(boolean isPrefix, String eventName, JSONObject jsonObject) {
        if (isPrefix && !TextUtils.isEmpty(eventName) && !eventName.startsWith("mgame_")) {
            eventName = "mgame_" + eventName;
            if (jsonObject != null) {
                try {
                    jsonObject.put("params_for_special", FlavorUtilKt.isCnFlavor() ? "xuanwu" : "xuanwu_overseas");
                } catch (JSONException e) {
                    Timber.tag("mgame_event").e(e.getLocalizedMessage());
                }
            }
        }
        AppLogNewUtils.onEventV3(eventName, jsonObject);
    }

    @Override
    public void a(long l, String s, JSONObject jsonObject) {

    }

    @Override
    public void a(long l) {

    }
}
