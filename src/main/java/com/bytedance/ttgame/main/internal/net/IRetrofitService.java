/*
 * A module service whose single method returns an IRetrofit for a given base URL.
 */
package com.bytedance.ttgame.main.internal.net;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Builds the SDK's Retrofit instances (common interceptors, converters and call adapters).
 */
public interface IRetrofitService extends IModuleApi {
    IRetrofit createNewRetrofit(String baseUrl);
}
