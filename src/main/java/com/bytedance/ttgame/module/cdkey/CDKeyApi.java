/*
 * Retrofit-style form POSTs under gsdk/cdkey that CDKeyService calls. exchange sends the key, role
 * and server as three fields, and giftExchange sends a field map built by the caller.
 */
package com.bytedance.ttgame.module.cdkey;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttgame.module.cdkey.api.CDkeyExchangeResult;
import com.bytedance.ttgame.module.cdkey.api.GMGiftExchangeResult;

import java.util.Map;

/**
 * Server API of CD keys and gift activities; the user is named by the access token of the common
 * parameters.
 */
public interface CDKeyApi {
    /**
     * Form-encoded; the three values go out as the cd_key, role_id and server_id fields.
     */
    @FormUrlEncoded
    @POST("gsdk/cdkey/exchange")
    Call<CDkeyExchangeResult> exchange(@AddCommonParam boolean addCommonParams, @Field("cd_key") String cdKey,
            @Field("role_id") String roleId, @Field("server_id") String serverId);

    /**
     * Every map entry becomes one form field, so the map keys must be the server's field names.
     */
    @FormUrlEncoded
    @POST("gsdk/cdkey/gift_exchange")
    Call<GMGiftExchangeResult> giftExchange(@AddCommonParam boolean addCommonParams,
            @FieldMap Map<String, Object> params);
}
