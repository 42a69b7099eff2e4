/*
 * Network interceptor that copies the request's headers. When no custom user agent is set, it
 * appends one built from the app name, version, the http.agent system property and the extra
 * tokens, then sends the rebuilt request on.
 */
package sdk.main;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;

import java.util.ArrayList;
import java.util.List;

import sdk.wrapper_net.UserAgentExtras;
import sdk.wrapper_net.UserAgentSettings;

/**
 * Adds a User-Agent of the form "appName/appVersion <http.agent>; <extras>" unless a custom one is
 * configured.
 */
public class AppInfoInterceptor implements Interceptor {

    private String appName;
    private String appVersion;

    public AppInfoInterceptor(String appName, String appVersion) {
        this.appName = appName;
        this.appVersion = appVersion;

    }

    @Override
    public SsResponse intercept(Chain chain) throws Exception {
        Request request = chain.request();
        List<Header> headers = request.getHeaders();

        // A new list, because the request's own header list is left untouched.
        List<Header> newHeaders = new ArrayList<>(headers);
        // Existing headers are kept, so a request that already has a User-Agent gets a second one.
        // An unset http.agent appears as "null".
        if (!UserAgentSettings.hasCustomUserAgent()) {
            // For example, appName "game", version "1.2", agent "Dalvik/2.1.0 (Linux)" and extras
            // "x" give "game/1.2 Dalvik/2.1.0 (Linux); x".
            newHeaders.add(new Header("User-Agent", appName + "/" + appVersion + " " + System.getProperty("http.agent") +  "; "+UserAgentExtras.get()));
        }

        // The original request stays as it was; a rebuilt copy with the new header list goes down
        // the chain.
        return chain.proceed(request.newBuilder().headers(newHeaders).build());
    }
}
