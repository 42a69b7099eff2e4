/*
 * Queries the token info endpoint for one token and sends the outcome to FetchTokenCallback on the
 * main looper. executeGet returns the body directly, so run() belongs on a worker thread. A reply
 * counts as success only with status 0 and non-null data. Otherwise the server status or
 * ERROR_UNKNOWN is passed on, and exceptions also go to ShareManager.
 */
package com.bytedance.ug.sdk.share.impl.network.request;

import android.os.Handler;
import android.os.Looper;

import java.net.URLEncoder;

import com.bytedance.ug.sdk.share.impl.network.model.FetchTokenResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.velsalin.ShareManager;
import app.velsalin.UrlBuilder;

/**
 * 从服务端获取口令包含内容信息
 *
 */
public class FetchTokenInfoThread implements Runnable {

    /**
     * 服务端返回的正确码，且data内容有值
     */
    public interface FetchTokenCallback {

        /**
         * content is the toString() of the response data object.
         */
        void onSuccess(String content);
        /**
         * errCode is the server status, ERROR_UNKNOWN for exceptions or an unparsable body, or -2
         * from the success-path recheck.
         */
        void onFailed(int errCode);
    }


    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    public static final int ERROR_INVALID_TOKEN = 1001;

    public static final int ERROR_UNKNOWN = -1;     //网络请求失败，非后台返回，包括网络异常等

    private String token;

    private FetchTokenCallback callback;
    private String from;  //调用来源

    public FetchTokenInfoThread(String token, String from, FetchTokenCallback callback) {
        this.token = token;
        this.callback = callback;
        this.from = from;
    }

    @Override
    public void run() {
        // Built before the request so that every branch, including the catch, posts its callback
        // to the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            String urlStr = UrlBuilder.getUrl("/ug_token/info/v1/");
            StringBuilder urlBuilder = new StringBuilder(urlStr);
            urlBuilder.append("?");
            urlBuilder.append("&token=");
            // The token is URL-encoded as UTF-8; a null token throws here and is reported as
            // ERROR_UNKNOWN.
            urlBuilder.append(URLEncoder.encode(token, "UTF-8"));
            urlBuilder.append("&from=");
            urlBuilder.append(from);
            UrlBuilder.appendCommonParams(urlBuilder);
            final String result = ShareManager.getInstance().executeGet(20 * 1024, urlBuilder.toString());
            Gson gson = new GsonBuilder().create();
            // Gson returns null for an empty body, which falls to the failure branch with
            // ERROR_UNKNOWN.
            final FetchTokenResponse tokenResponse = gson.fromJson(result, FetchTokenResponse.class);

            if (tokenResponse != null && tokenResponse.getStatus() == 0 && tokenResponse.getData() != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null && tokenResponse != null && tokenResponse.getData() != null) {
                            callback.onSuccess(tokenResponse.getData().toString());
                        } else {
                            if (callback != null) {
                                callback.onFailed(-2);
                            }
                        }
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            // A non-zero status is passed through unchanged, so a server status of
                            // 1001 arrives as 1001, equal to ERROR_INVALID_TOKEN. Status 0 with
                            // null data arrives as 0.
                            callback.onFailed(tokenResponse != null ? tokenResponse.getStatus() : ERROR_UNKNOWN);
                        }
                    }
                });
            }
        } catch (Throwable e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailed(ERROR_UNKNOWN);
                    }
                }
            });
            // Runs after the failure callback has been queued, so it does not delay the callback.
            ShareManager.getInstance().handleException(e);
        }
    }
}
