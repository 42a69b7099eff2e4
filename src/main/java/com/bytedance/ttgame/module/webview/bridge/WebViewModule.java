/*
 * Exposes web-view actions to the cross-language bridge on the tunnel given at construction. Each
 * bridge call reads title, url, fromSource and orientation from the "data" JSON, gets the current
 * Activity and the IWebViewService, and opens a page. Errors go back as {code, message} through
 * the caller's GBridgeContext. The callback variant also reports exit and custom page results as
 * events on the same tunnel, under the two event names kept here.
 */
package com.bytedance.ttgame.module.webview.bridge;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.webview.api.ErrorResponse;
import com.bytedance.ttgame.module.webview.api.IExecuteCustomCallback;
import com.bytedance.ttgame.module.webview.api.IExitWebViewCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewService;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class WebViewModule implements BaseModule {

    /**
     * Event name for the exit notice that openWebViewWithCallback sends once the page is closed.
     */
    private static final String EXIT_RESULT = "requestExitResult";
    /**
     * Event name for data the page passes back through the custom callback.
     */
    private static final String REQUEST_CUSTOM_CALLBACK_RESULT = "requestCustomCallbackResult";
    private String mTunnel;
    private IApplicationProvider mApplication;

    /**
     * The tunnel names the bridge channel both for routing calls here and for sending events; the
     * provider supplies the Activity on which each page opens.
     */
    public WebViewModule(String tunnel, IApplicationProvider application) {
        mTunnel = tunnel;
        mApplication = application;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    @GBridgeMethod(
            callName = "requestShowWebViewController"
    )
    public void openWebView(@GBridgeParam("data") JSONObject data,
                            @GBridgeParam GBridgeContext gBridgeContext) {
        SdkLog.i("SdkInteraction", "openWebView");

        //Parse the incoming data
        String title = data.optString("title");
        String url = data.optString("url");
        String fromSource = data.optString("fromSource");
        // -1 means "no orientation given" and, with an empty fromSource, selects the overload
        // without a Bundle.
        int orientation = data.optInt("orientation", -1);
        Activity activity = mApplication.getCurrentActivity();
        IWebViewService service = ServiceManager.get().getService(IWebViewService.class);

        //Define callback function
        IWebViewErrorCodeCallback errorCallback = new IWebViewErrorCodeCallback() {

            // Error results go straight back to the bridge call that opened the page, not through
            // a tunnel event.
            @Override
            public void onErrorResponse(@NotNull ErrorResponse error) {
                SdkLog.i("SdkInteraction", "errorCodeCallback");
                JSONObject result = new JSONObject();
                BaseModule.add(result,"code",error.getCode());
                BaseModule.add(result,"message",error.getMessage());
                gBridgeContext.callBackResult(result);
            }
        };
        // optString yields "" for a missing key, so a request without fromSource and orientation
        // uses the plain overload. If either is set, both go in the Bundle: fromSource "" with
        // orientation 1 sends from_source "" and orientation 1.
        if (TextUtils.isEmpty(fromSource) && orientation == -1) {
            service.showWebView(activity, title, url, errorCallback);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("from_source", fromSource);
            bundle.putInt("orientation", orientation);
            service.showWebView(activity, title, url, bundle, errorCallback);
        }
    }
    /**
     * Same input and page choice as openWebView, but also wires the exit and custom callbacks,
     * whose results arrive later as tunnel events instead of through the call's context.
     */
    @GBridgeMethod(
            callName = "requestShowWebViewWithCallbackController"
    )
    public void openWebViewWithCallback(@GBridgeParam("data") JSONObject data,
                            @GBridgeParam GBridgeContext gBridgeContext){

        SdkLog.i("SdkInteraction", "openWebViewWithCallback");

        String title = data.optString("title");
        String url = data.optString("url");
        String fromSource = data.optString("fromSource");
        int orientation = data.optInt("orientation", -1);
        Activity activity = mApplication.getCurrentActivity();
        IWebViewService service = ServiceManager.get().getService(IWebViewService.class);

        // Both event names are registered on this tunnel before the page opens, so the callbacks
        // below can send on them.
        GBridgeManager.registerEvent(mTunnel,EXIT_RESULT);
        GBridgeManager.registerEvent(mTunnel,REQUEST_CUSTOM_CALLBACK_RESULT);

        IExitWebViewCallback exitCallback = new IExitWebViewCallback() {
            @Override
            public void onExit() {
                SdkLog.i("SdkInteraction","exit success");
                JSONObject result = new JSONObject();
                // Code 0 marks a normal exit, which sets it apart from the error codes sent
                // through errorCallback.
                BaseModule.add(result,"code", 0);
                BaseModule.add(result,"message","exit success");
                GBridgeManager.sendEvent(mTunnel,EXIT_RESULT,result);
            }
        };

        IWebViewErrorCodeCallback errorCallback = new IWebViewErrorCodeCallback() {

            @Override
            public void onErrorResponse(@NotNull ErrorResponse error) {
                SdkLog.i("SdkInteraction", "errorCodeCallback");
                JSONObject result = new JSONObject();
                BaseModule.add(result,"code",error.getCode());
                BaseModule.add(result,"message",error.getMessage());
                gBridgeContext.callBackResult(result);
            }
        };

        IExecuteCustomCallback customCallback = new IExecuteCustomCallback() {
            @Override
            public void onExecute(JSONObject param) {
                SdkLog.i("SdkInteraction","executeCustomCallback");
                JSONObject result = new JSONObject();
                // The page's JSON is sent as a string under "data", so the receiver must parse it
                // again.
                BaseModule.add(result,"data",param.toString());
                GBridgeManager.sendEvent(mTunnel,REQUEST_CUSTOM_CALLBACK_RESULT,result);
            }
        };

        if (TextUtils.isEmpty(fromSource) && orientation == -1) {
            // A null Bundle here fills the place of the extras when neither fromSource nor
            // orientation was given.
            service.showWebViewWithCallback(activity, title, url, null, exitCallback, errorCallback,customCallback);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("from_source", fromSource);
            bundle.putInt("orientation", orientation);
            service.showWebViewWithCallback(activity, title, url, bundle, exitCallback, errorCallback,customCallback);
        }
    }

}
