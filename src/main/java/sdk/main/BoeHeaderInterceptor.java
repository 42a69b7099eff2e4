/*
 * Interceptor that adds an environment name as X-TT-ENV to each request, rebuilding the request
 * with a copied header list.
 */
package sdk.main;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds X-TT-ENV with the given env to every request. An existing header of that name is kept, so a
 * request may end up carrying two.
 */
public class BoeHeaderInterceptor implements Interceptor {

    private String env;

    public BoeHeaderInterceptor(String env) {
        this.env = env;

    }

    @Override
    public SsResponse intercept(Chain chain) throws Exception {
        Request request = chain.request();
        List<Header> headers = request.getHeaders();

        List<Header> newHeaders = new ArrayList<>(headers);
        // For example, env "test" puts X-TT-ENV: test on every request that passes through this
        // interceptor.
        newHeaders.add(new Header("X-TT-ENV", env));

        // The original request object stays unchanged; the rebuilt one goes on.
        return chain.proceed(request.newBuilder().headers(newHeaders).build());
    }
}
