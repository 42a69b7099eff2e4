package app.elbezo;

import android.text.TextUtils;

import java.util.Map;

/**
 * Centralized request configuration for Pipo APIs.
 */

public final class PipoRequestConfig {


    /**
     * Both fields are static and shared by every caller; request() reads them at call time, so
     * setService must run before any request or service is null.
     */
    private static PayNetworkClient service;
    private static String deviceId;

    /**
     * Init request config.
     *
     * @param svc Network service implementation
     */
    public static void setService(PayNetworkClient svc) {
        service = svc;
    }

    /**
     * Init device id.
     *
     * @param id Device id
     */
    public static void setDeviceId(String id) {
        deviceId = id;
    }

    /**
     * Send request with centralized configuration.
     *
     * @param params Request parameters
     * @param listener Callback listener
     */
    public static void request(String params, HttpCallback listener) {
        // Append SDK version directly to query string with '&'
        StringBuilder paramsBuilder = new StringBuilder(params)
                .append("&").append("pipo_sdk_version").append("=").append("1.0.0-alpha.15");
        // device_id is appended only when set and non-empty; pipo_sdk_version is always appended,
        // after the caller's params.
        if (!TextUtils.isEmpty(deviceId)) {
            paramsBuilder.append("&").append("device_id").append("=").append(deviceId);
        }

        // The params string is passed through unencoded, so callers must supply an already encoded
        // query string without a trailing '&'.
        String finalParams = paramsBuilder.toString();
        service.request(finalParams, listener);
    }

    /**
     * Send request with centralized configuration.
     *
     * @param url API address
     * @param params Request parameters
     * @param listener Callback listener
     */
    public static void request(String url, Map<String, String> params, HttpCallback listener) {
        // Inject pipo_sdk_version (always) and device_id (if available)
        params.put("pipo_sdk_version", "1.0.0-alpha.15");
        // The caller's map is changed in place; any existing pipo_sdk_version or device_id entry
        // is overwritten.
        if (!TextUtils.isEmpty(deviceId)) {
            params.put("device_id", deviceId);
        }
        service.request(url, params, listener);
    }
}
