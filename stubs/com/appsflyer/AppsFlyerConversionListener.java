// Stand-in for the AppsFlyer SDK's conversion listener (the AppsFlyer SDK is not served by a
// registry here): receives install conversion data and app-open attribution.
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {

    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String errorMessage);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String errorMessage);
}
