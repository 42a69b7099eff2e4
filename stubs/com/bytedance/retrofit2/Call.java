// Stand-in for the maker's Retrofit fork (not served by any registry): one HTTP call.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Request;

/** One request of an API interface method, run now (execute) or on the http executor (enqueue). */
public interface Call<T> {
    SsResponse<T> execute() throws Exception;

    void enqueue(Callback<T> callback);

    Request request();
}
