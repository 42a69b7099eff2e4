/*
 * Contract for the host provider that DeviceIdentity exposes. In these files fillCommonParams
 * supplies openudid, logEvent receives request headers, and getUserAgent serves as the user id.
 */
package sdk.main;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public interface HostProvider {

    String getServerUrl();

    String getNetworkTag(Context context);

    String fetchText(String url, boolean isSecureRequest);

    void fillCommonParams(Map<String, String> params);

    void appendParams(Map<String, String> params, boolean isHttps);

    void logEvent(JSONObject log, boolean force);

    String getSessionId();

    void refresh();
    void clear();
    String getUserAgent();
    String getRegion();
}
