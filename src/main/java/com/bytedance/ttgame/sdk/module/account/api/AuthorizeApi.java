/*
 * Each call takes its endpoint per request, so one interface reaches any passport path; the GET
 * sends its map as query parameters, the POST as form-encoded fields.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;

import java.util.List;
import java.util.Map;

/**
 * Raw passport requests on a full URL, answering the body as text.
 */
public interface AuthorizeApi {
    @GET
    Call<String> ttAccountWithPassportGet(@AddCommonParam boolean needSign, @Url String url, @QueryMap Map<String, String> query, @HeaderList List<Header> headers, @ExtraInfo Object extraInfo);

    /**
     * Unlike the GET, the POST takes no extra info object, and its fields map becomes the request
     * body.
     */
    @FormUrlEncoded
    @POST
    Call<String> ttAccountWithPassportPost(@AddCommonParam boolean needSign, @Url String url, @HeaderList List<Header> headers, @FieldMap Map<String, String> fields);
}
