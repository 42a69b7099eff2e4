/*
 * Host hooks the share code calls: open a URL as a page, and supply the app id, device id and an
 * extra JSON config.
 */
package com.bytedance.ug.sdk.share.api.depend;

import android.content.Context;

import org.json.JSONObject;

/**
 * 宿主应用的信息与开关
 */
public interface IShareAppConfig {
    void openPage(Context context, String url);

    String getAppId();

    String getDeviceId();

    JSONObject getExtraConfig();
}
