/*
 * Builds share server URLs: getUrl prefixes a path with ShareManager's host, and withCommonParams
 * appends the app id and device id as query parameters.
 */
package app.velsalin;

import android.net.Uri;
import android.text.TextUtils;

/**
 * 分享服务端的地址
 */
public class UrlBuilder {

    public static String getUrl(String path) {
        String host = ShareManager.getInstance().getHost();
        // With no host set, the path comes back unchanged, so "/share_strategy/v2/info/" stays a
        // relative path.
        return (host == null ? "" : host) + path;
    }

    /** Adds the app id and the device id the server answers for. */
    public static String withCommonParams(String url) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        String appId = ShareManager.getInstance().getAppId();
        String deviceId = ShareManager.getInstance().getDeviceId();
        // Null or empty ids are left out rather than sent as empty parameters.
        if (!TextUtils.isEmpty(appId)) {
            builder.appendQueryParameter("aid", appId);
        }
        if (!TextUtils.isEmpty(deviceId)) {
            builder.appendQueryParameter("device_id", deviceId);
        }
        return builder.build().toString();
    }
}
