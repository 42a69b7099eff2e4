/*
 * A module service for blocking text requests sent through an IRetrofit that the caller supplies.
 * It offers one GET and three POST overloads, which differ in form fields, raw body, and whether
 * common parameters are added.
 */
package com.bytedance.ttgame.main.internal.net;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.Map;

/**
 * Plain-text HTTP calls over an IRetrofit; each returns the response body and blocks the caller.
 */
public interface TTHttpApi extends IModuleApi {
    /**
     * queryMap entries become URL query parameters, and extraInfo is passed through without being
     * read here.
     */
    String get(IRetrofit retrofit, boolean addCommonParam, String url, Map<String, String> queryMap,
               Map<String, String> headerMap, Object extraInfo) throws Exception;

    /** Posts the form fields of map. */
    String doPost(IRetrofit retrofit, String url, Map<String, String> headerMap, Map<String, String> map) throws Exception;

    String doPost(IRetrofit retrofit, String url, Map<String, String> headerMap, TTHttpBody body) throws Exception;

    String doPost(IRetrofit retrofit, String url, Map<String, String> headerMap, TTHttpBody body,
                  boolean addCommonParam) throws Exception;

    /** A raw request body and its content type. */
    class TTHttpBody {
        public final String type;
        public final byte[] data;

        /**
         * Keeps the given array reference rather than a copy.
         */
        public TTHttpBody(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }
}
