/*
 * Opens the web view service's page from bridge calls. Both bridge methods read title, url,
 * fromSource and orientation from the data object and take the current activity and the
 * IWebViewService component. Each then chooses between a plain call and one carrying a Bundle.
 * Errors are answered once through the GBridgeContext of the call. openWebViewWithCallback also
 * registers two events on this module's tunnel and reports page exit and custom page results on
 * them.
 */
package com.bytedance.ttgame.gbridge.module;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.gbridge.GBridgeContext;
import com.bytedance.gbridge.annotation.GBridgeMethod;
import com.bytedance.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.gbridge.common.GBridgeManager;
import com.bytedance.ttgame.gbridge.common.IApplicationProvider;
import com.bytedance.ttgame.gbridge.plugin.ComponentsHelper;
import com.bytedance.ttgame.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.module.webview.api.ErrorResponse;
import com.bytedance.ttgame.module.webview.api.IExecuteCustomCallback;
import com.bytedance.ttgame.module.webview.api.IExitWebViewCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewService;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class WebViewModule implements BaseModule {

    private String mTunnel;
    private IApplicationProvider mApplication;

    /**
     * Event names sent on the tunnel; both are registered in openWebViewWithCallback before its
     * callbacks can fire.
     */
    private static final String EXIT_RESULT = "requestExitResult";
    private static final String REQUEST_CUSTOM_CALLBACK_RESULT = "requestCustomCallbackResult";

    public WebViewModule(String tunnel , IApplicationProvider application){
        mTunnel=tunnel;
        mApplication=application;
    }

    @GBridgeMethod(callName = "requestShowWebViewController")
    public void openWebView(@GBridgeParam("data") JSONObject data,
                            @GBridgeParam final GBridgeContext context) {
        SdkLog.i("SdkInteraction", "openWebView");
        String title = data.optString("title");
        String url = data.optString("url");
        String fromSource = data.optString("fromSource");
        // optInt yields -1 when orientation is absent or not a number, and -1 marks it as not
        // given in the branch below; optString yields an empty string for missing keys.
        int orientation = data.optInt("orientation", -1);

        Activity activity = mApplication.getCurrentActivity();
        IWebViewService service = ComponentsHelper.getComponent(IWebViewService.class);
        // context is final so this anonymous callback can use it; the error code and message go
        // back as the call's result rather than as a tunnel event.
        IWebViewErrorCodeCallback callback = new IWebViewErrorCodeCallback() {
            @Override
            public void onErrorResponse(@NotNull ErrorResponse errorResponse) {
                SdkLog.i("SdkInteraction", "errorCodeCallback");
                JSONObject data = new JSONObject();
                BaseModule.add(data, "code", errorResponse.getCode());
                BaseModule.add(data, "message", errorResponse.getMessage());

                context.callBackResult(data);
            }
        };
        // The Bundle-free overload is used only when neither option was supplied. If either is
        // set, both go into the Bundle: for example, orientation 1 with no fromSource gives
        // from_source "" and orientation 1.
        if (TextUtils.isEmpty(fromSource) && orientation == -1) {
            service.showWebView(activity, title, url, callback);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("from_source", fromSource);
            bundle.putInt("orientation", orientation);
            service.showWebView(activity, title, url, bundle, callback);
        }
    }

    @GBridgeMethod(callName = "requestShowWebViewWithCallbackController")
    public void openWebViewWithCallback(@GBridgeParam("data") JSONObject data,
                                        @GBridgeParam final GBridgeContext context) {
        SdkLog.i("SdkInteraction", "openWebViewWithCallback");
        String title = data.optString("title");
        String url = data.optString("url");
        String fromSource = data.optString("fromSource");
        int orientation = data.optInt("orientation", -1);

        Activity activity = mApplication.getCurrentActivity();
        IWebViewService service = ComponentsHelper.getComponent(IWebViewService.class);

        // Registered on every call, before the service is invoked, so the events exist by the time
        // the exit or custom callback sends on them.
        GBridgeManager.registerEvent(mTunnel, EXIT_RESULT);
        GBridgeManager.registerEvent(mTunnel, REQUEST_CUSTOM_CALLBACK_RESULT);

        IExitWebViewCallback exitWebViewCallback = new IExitWebViewCallback() {
            @Override
            public void onExit() {
                SdkLog.i("SdkInteraction", "exit success");
                // Exit reports code 0 with a fixed message, sent as an EXIT_RESULT event rather
                // than through context.
                JSONObject data = new JSONObject();
                BaseModule.add(data, "code", 0);
                BaseModule.add(data, "message", "exit success");
                GBridgeManager.sendEvent(mTunnel, EXIT_RESULT, data);
            }
        };

        IWebViewErrorCodeCallback errorCodeCallback = new IWebViewErrorCodeCallback() {
            @Override
            public void onErrorResponse(@NotNull ErrorResponse errorResponse) {
                SdkLog.i("SdkInteraction", "errorCodeCallback");
                JSONObject data = new JSONObject();
                BaseModule.add(data, "code", errorResponse.getCode());
                BaseModule.add(data, "message", errorResponse.getMessage());
                context.callBackResult(data);
            }
        };

        IExecuteCustomCallback executeCustomCallback = new IExecuteCustomCallback() {
            @Override
            public void onExecute(JSONObject jsonObject) {
                SdkLog.i("SdkInteraction", "executeCustomCallback");

                JSONObject data = new JSONObject();
                // The service's JSON object is sent as a string under data, so the receiver gets
                // serialized text, not a nested object.
                BaseModule.add(data, "data", jsonObject.toString());
                GBridgeManager.sendEvent(mTunnel, REQUEST_CUSTOM_CALLBACK_RESULT, data);
            }
        };

        if (TextUtils.isEmpty(fromSource) && orientation == -1) {
            // Here the same service method is called with a null Bundle instead of a separate
            // overload.
            service.showWebViewWithCallback(activity, title, url, null, exitWebViewCallback, errorCodeCallback,executeCustomCallback);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("from_source", fromSource);
            bundle.putInt("orientation", orientation);
            service.showWebViewWithCallback(activity, title, url, bundle, exitWebViewCallback, errorCodeCallback,executeCustomCallback);
        }
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
