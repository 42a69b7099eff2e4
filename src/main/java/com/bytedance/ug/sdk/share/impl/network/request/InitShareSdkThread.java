/*
 * Calls the share strategy init endpoint and reads the envelope with org.json. The "data" field is
 * mapped to InitShareResponse with Gson. Success or failure goes to the callback through the main
 * looper. On success the token regex and panel list are also saved into ImagePathStore on the
 * worker thread, after the success post is queued, so the callback may run before those writes
 * finish.
 */
package com.bytedance.ug.sdk.share.impl.network.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.impl.network.model.InitShareResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.velsalin.ImagePathStore;
import app.velsalin.ShareManager;
import app.velsalin.UrlBuilder;

import org.json.JSONObject;

/**
 * 分享SDK init接口
 */
public class InitShareSdkThread implements Runnable {

    public interface InitShareSdkCallback {
        void onSuccess(InitShareResponse initShareResponse);

        void onFailed(int errNo, String errTips);
    }

    /**
     * May be null; each posted runnable checks it before calling.
     */
    private InitShareSdkCallback callback;


    public static final int ERROR_UNKNOWN = -1;


    public InitShareSdkThread(InitShareSdkCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            String urlStr = UrlBuilder.withCommonParams(UrlBuilder.getUrl("/share_strategy/v2/init/"));
            String result = ShareManager.getInstance().executeGet(20 * 1024, urlStr);
            // A null or non-JSON body throws and is reported as ERROR_UNKNOWN with "exception".
            final JSONObject jsonObject = new JSONObject(result);
            String data = jsonObject.optString("data");
            Gson gson = new GsonBuilder().create();
            // This parse runs before err_no is checked, so a malformed data field is reported as
            // an exception even when err_no is non-zero.
            final InitShareResponse initShareResponse = gson.fromJson(data, InitShareResponse.class);

            // A missing err_no defaults to ERROR_UNKNOWN, so the reply counts as a failure.
            final int errNo = jsonObject.optInt("err_no", ERROR_UNKNOWN);
            final String errTips = jsonObject.optString("err_tips", "unknown");
            // Both conditions are needed. For example, {"err_no":0} without data gives onFailed(0,
            // "unknown"), because optString returns an empty string and err_tips falls back to its
            // default.
            if (!TextUtils.isEmpty(data) && errNo == 0) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(initShareResponse);
                        }
                    }
                });

                // A data value of JSON null becomes the string "null", which Gson maps to null, so
                // this check can fail even on the success path.
                if (initShareResponse != null) {
                    if (initShareResponse.getTokenRegex() != null) {
                        //设置口令匹配规则
                        ImagePathStore.getInstance().setTokenRegex(initShareResponse.getTokenRegex());
                    }
                    if (initShareResponse.getPanelList() != null) {
                        // The panel list is serialized back to a JSON string with a plain Gson
                        // before it is stored.
                        Gson gsonsur = new Gson();
                        String panelList = gsonsur.toJson(initShareResponse.getPanelList());
                        //设置分享面板json
                        ImagePathStore.getInstance().setPanelList(panelList);
                    }
                }

            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailed(errNo, errTips);
                        }
                    }
                });
            }
        } catch (Exception e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailed(ERROR_UNKNOWN, "exception");
                    }
                }
            });
            ShareManager.getInstance().handleException(e);
        }
    }
}
