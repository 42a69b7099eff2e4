/*
 * Contract for the event log context used by network and monitor code. Its one default method
 * builds URLs from the implementer's putCommonParams.
 */
package sdk.main;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * The event log as the SDK's network and monitor code sees it: session, ids and common parameters.
 */
public interface AppLogProvider {
    String getSessionId();

    String getInstallId();

    void putCommonParams(Map<String, String> headers);

    void refresh();

    void prepare();

    String getUdidKey();

    String getParam(String key, boolean shareStr);

    String getPangolinId(Context context);

    void putParams(JSONObject jsonObject, boolean isCategory);

    String getExtraId();

    void addHeaders(Map<String, String> headers, boolean sessionChanged);

    /**
     * The URL with the common parameters (putCommonParams) added as query parameters; keys the URL
     * already has are kept. isApi is not used.
     */
    default String addCommonParams(String url, boolean isApi) {
        // Null and empty URLs come back unchanged, with nothing added.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // LinkedHashMap keeps the order putCommonParams used, so the query keeps it too.
        Map<String, String> params = new LinkedHashMap<>();
        putCommonParams(params);
        Uri uri = Uri.parse(url);
        // Names already in the query are collected once, before anything is appended.
        Set<String> present = uri.getQueryParameterNames();
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // For example, "path?aid=1" with params {aid: "2", os: "android"} becomes
            // "path?aid=1&os=android"; entries with null values are skipped.
            if (e.getValue() != null && !present.contains(e.getKey())) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        return builder.build().toString();
    }
}
