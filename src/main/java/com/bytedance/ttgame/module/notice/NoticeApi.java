/*
 * Retrofit declaration of the notice list request; the answer body is read into Response by field
 * name.
 */
package com.bytedance.ttgame.module.notice;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.ttgame.module.notice.api.ResponseData;

import java.util.Map;

/**
 * Server API of the notices: those of a region, language and scene, one page.
 */
public interface NoticeApi {
    /**
     * Each entry of params is sent as a query parameter of the GET.
     */
    @GET("gsdk/notice/list")
    Call<Response> fetchNotices(@AddCommonParam boolean addCommonParams, @QueryMap Map<String, String> params);

    /** An answer: code (0 = success), message and the page. */
    class Response {
        int code;
        String message;
        ResponseData data;
    }
}
