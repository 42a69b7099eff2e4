/*
 * Returns a new RetrofitWrapper on every call, so two calls with the same URL give two distinct
 * objects.
 */
package com.bytedance.ttgame.main.internal.net;

import sdk.main.RetrofitWrapper;

/**
 * IRetrofitService over RetrofitWrapper: each call builds a new Retrofit for the URL.
 */
public class RetrofitService implements IRetrofitService {
    @Override
    public IRetrofit createNewRetrofit(String baseUrl) {
        return new RetrofitWrapper(baseUrl);
    }
}
