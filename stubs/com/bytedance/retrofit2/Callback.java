// Stand-in for the maker's Retrofit fork (not served by any registry): result of an enqueued call.
package com.bytedance.retrofit2;

/** Gets the response of an enqueued call, or the error that stopped it. */
public interface Callback<T> {
    void onResponse(Call<T> call, SsResponse<T> response);

    void onFailure(Call<T> call, Throwable t);
}
