/*
 * Puts the pay network client on top of the shared Retrofit service. Each get or post builds a new
 * Retrofit instance whose base is the scheme and host of the target URL. It creates PayApi on that
 * instance, passes the full URL through @Url and enqueues the call asynchronously. Both methods
 * map the outcome the same way: a successful response with a non-null body goes to onSuccess. Any
 * other HTTP response becomes a PayError that carries the status code. A transport failure becomes
 * a PayError with code -1 and the exception's message. With a null callback the request still
 * runs, but nothing is reported.
 */
package com.bytedance.ttgame.module.pay;

import android.net.Uri;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;

import app.elbezo.HttpCallback;
import app.elbezo.PayError;
import app.elbezo.PayNetworkClient;

import java.util.Map;

public class PayHttpClient implements PayNetworkClient {

    @Override
    public void get(String url, final HttpCallback callback) {
        ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createNewRetrofit(buildBaseUrl(url))
                .create(PayApi.class)
                .get(url)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, SsResponse<String> response) {
                        if (callback == null) return;

                        // A successful status without a body also counts as failure here; for
                        // example, a 500 response gives a PayError with code and detailCode both
                        // 500 and msg "response fail".
                        if (response.isSuccessful() && response.body() != null) {
                            callback.onSuccess(response.body());
                        } else {
                            PayError payError = new PayError().setCode(response.code())
                                    .setDetailCode(response.code())
                                    .setMsg("response fail");

                            callback.onFailure(payError);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable throwable) {
                        if (callback == null) return;

                        // -1 marks a failure where no HTTP status was received, which keeps it
                        // apart from real status codes.
                        PayError payError = new PayError().setCode(-1)
                                .setDetailCode(-1)
                                .setMsg(throwable.getLocalizedMessage());

                        callback.onFailure(payError);
                    }
                });
    }

    @Override
    public void post(String url, Map<String, String> params, final HttpCallback callback) {
        ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createNewRetrofit(buildBaseUrl(url))
                .create(PayApi.class)
                .post(url, params)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, SsResponse<String> response) {
                        if (callback == null) return;

                        if (response.isSuccessful() && response.body() != null) {
                            callback.onSuccess(response.body());
                        } else {
                            PayError payError = new PayError().setCode(response.code())
                                    .setDetailCode(response.code())
                                    .setMsg("response fail");

                            callback.onFailure(payError);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable throwable) {
                        if (callback == null) return;

                        PayError payError = new PayError().setCode(-1)
                                .setDetailCode(-1)
                                .setMsg(throwable.getLocalizedMessage());

                        callback.onFailure(payError);
                    }
                });
    }

    private String buildBaseUrl(String wholeUrl) {
        Uri uri = Uri.parse(wholeUrl);
        return uri.getScheme() + "://" + uri.getHost();
    }

    interface PayApi {

        @GET
        Call<String> get(@Url String url);

        @FormUrlEncoded
        @POST
        Call<String> post(@Url String url, @FieldMap Map<String, String> params);
    }
}
