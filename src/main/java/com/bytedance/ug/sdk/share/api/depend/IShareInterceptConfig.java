package com.bytedance.ug.sdk.share.api.depend;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Hooks the share code calls to handle a QR scan result, decide whether to intercept a URL, run
 * GET and POST requests returning a string body, and supply extra JSON configuration.
 */
public interface IShareInterceptConfig {

    boolean handleQrScanResult(Activity activity, String result);

    boolean interceptNetwork(String url);

    String executePost(int appId, String url, JSONObject params);

    String executeGet(int appId, String url);

    JSONObject getExtraConfig();

}
