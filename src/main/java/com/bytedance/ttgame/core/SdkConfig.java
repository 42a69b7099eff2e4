/*
 * Gson model of the "app" config object. Annotated fields use their SerializedName key, channel
 * and channel_data use their field names, and a missing key leaves null, false or 0. rawConfig is
 * transient, so Gson skips it and it has to be set after parsing.
 */
package com.bytedance.ttgame.core;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * The SDK's configuration, read from the "app" object of assets/config.json.
 */
public class SdkConfig {
    /** The game's numeric app id, as a string. */
    @SerializedName("app_id")
    public String appId;
    /** The distribution channel, e.g. "GooglePlay". */
    public String channel;
    /** The channel as set by the packaging step; it wins over channel when present. */
    public String channel_data;
    /** The SDK channel operator, e.g. "bsdkintl"; sent as channel_id to the servers. */
    @SerializedName("channel_op")
    public String channelOp;
    /** The game activity that is started from pushes and deep links. */
    @SerializedName("main_activity")
    public String mainActivityName;
    /**
     * Read from the "debug" key; false when absent.
     */
    @SerializedName("debug")
    public boolean mIsDebug;
    /** The test environment; overwritten at start from the debug switches. */
    @SerializedName("boe")
    public boolean mIsBoe;
    /** The sandbox environment; overwritten at start from the debug switches. */
    @SerializedName("sandbox")
    public boolean mIsSandBox;
    /**
     * Read from the "open_launch_trace" key; false when absent.
     */
    @SerializedName("open_launch_trace")
    public boolean openLaunchTrace;
    /** Init timeout in ms; 0 means the default. */
    @SerializedName("gsdk_init_timeout")
    public long gsdkInitTimeout;
    /** The server region tag (RocketConstants): 20 America, otherwise the region-one hosts. */
    @SerializedName("server_region")
    public int serverRegion;
    /**
     * Read from the "package_name" key; null when absent.
     */
    @SerializedName("package_name")
    public String packageName;
    /** The update version code; 0 means the app's own version code. */
    @SerializedName("update_version_code")
    public int updateVersionCode;
    /** Whether guest login is offered before the cloud config arrives. */
    @SerializedName("need_visitor")
    public boolean isNeedVisitor;
    /** A build without third-party logins. */
    @SerializedName("clean_app")
    public boolean cleanApp;
    /** The whole "app" object as read; modules read their own keys from it. */
    public transient JSONObject rawConfig;

    /**
     * Returns the raw value, not combined with channel or channel_data.
     */
    public String getChannelOp() {
        return channelOp;
    }

    /** The channel operator pay requests are sent with: the same as channelOp. */
    public String getPayChannelOp() {
        return channelOp;
    }
}
