/*
 * Runs in the Retrofit interceptor chain. It indexes the request's own headers by name, asks
 * NetManager for extra headers and the cookie, and adds only names not already present. A rebuilt
 * request is then passed on.
 */
package app.welderix;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sdk.wrapper_utility.StringUtils;

/**
 * Adds the headers NetManager's ExtraHeaderProvider gives for the URL, and NetManager's cookie as
 * Cookie. Headers the request already has are not added again.
 */
public class CommonHeaderInterceptor implements Interceptor {

    @Override
    public SsResponse intercept(Chain chain) throws Exception {
        Request request = chain.request();
        List<Header> headers = new ArrayList<>(request.getHeaders());
        // Built before anything is added, so the provider sees only the request's own headers, and
        // a name repeated in the request keeps all its values.
        Map<String, List<String>> present = new HashMap<>();
        for (Header header : headers) {
            present.computeIfAbsent(header.getName(), k -> new ArrayList<>()).add(header.getValue());
        }
        Map<String, String> extra = NetManager.provideHeaders(request.getUrl(), present);
        if (extra != null) {
            for (Map.Entry<String, String> e : extra.entrySet()) {
                // Name matching is exact and case-sensitive. A provided name already on the
                // request is skipped even if its value differs, while "cookie" in lower case does
                // not block "Cookie".
                if (!present.containsKey(e.getKey())) {
                    headers.add(new Header(e.getKey(), e.getValue()));
                }
            }
        }
        String cookie = NetManager.getCookie();
        if (!StringUtils.isEmpty(cookie) && !present.containsKey("Cookie")) {
            headers.add(new Header("Cookie", cookie));
        }
        return chain.proceed(request.newBuilder().headers(headers).build());
    }
}
