// Stand-in for the maker's Retrofit fork (not served by any registry): request interceptor.
package com.bytedance.retrofit2.intercept;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Request;

/** Sees each request on its way out; calls chain.proceed to go on, possibly with a changed request. */
public interface Interceptor {
    SsResponse intercept(Chain chain) throws Exception;

    /** The rest of the interceptors, then the network. */
    interface Chain {
        Request request();

        SsResponse proceed(Request request) throws Exception;
    }
}
