/*
 * Abstract base the host app extends to supply its app id, device id, extra JSON switches and a
 * way to open a URL.
 */
package com.bytedance.ttgame.module.share.api.depend;

import android.content.Context;

import org.json.JSONObject;

/**
 * The app as the share SDK sees it: its id, the device id, its switches, and how it opens a page.
 */
public abstract class ITTShareAppConfig {
    public abstract void openPage(Context context, String url);

    public abstract String getAppId();

    public abstract String getDeviceId();

    public abstract JSONObject getExtraConfig();
}
