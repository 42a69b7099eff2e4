/*
 * Retrofit interceptor that adds a User-Agent header to every request before passing it on, unless
 * gz.b() returns true; the value is the package name and version, the http.agent system property
 * and jv.a().
 */
package com.bytedance.ttgame.core.net;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;

import gsdk.library.welderix.gz;
import gsdk.library.welderix.jv;

import java.util.ArrayList;
import java.util.List;

class UserAgentInterceptor implements Interceptor {

    private String packageName, appVersion;

    public UserAgentInterceptor(String packageName, String versionName) {
        this.packageName = packageName;
        this.appVersion = versionName;
    }

    @Override
    public SsResponse intercept ( Chain chain) throws Exception {

        Request request  = chain.request();
        List<Header> addUserAgents = request.getHeaders();
        // The copy keeps the original request's header list untouched; any User-Agent headers
        // already there stay, and this one is appended after them.
        List<Header> userAgents = new ArrayList<>(addUserAgents);
        if (!gz.b()) {
            Header headerAgent = new Header("User-Agent", packageName + "/" + appVersion + " "
                    + System.getProperty("http.agent") + "; " + jv.a());
            userAgents.add(headerAgent);
        }
        request = request.newBuilder()
                .headers(userAgents)
                .build();
        return chain.proceed(request);

    }
}
