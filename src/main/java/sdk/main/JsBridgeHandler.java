/*
 * Exposes one asynchronous, protected bridge method. Each path through it ends in a single
 * context.respond.
 */
package sdk.main;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.ttgame.module.webview.WebViewService;
import com.bytedance.ttgame.module.webview.api.IExecuteCustomCallback;

import org.json.JSONObject;

import bridge.wrapper_jsbridge.WebBridgeContext;
import sdk.wrapper_jsbridge.BridgeResult;

/**
 * The native module that SdkEntry registers for web pages.
 */
public class JsBridgeHandler {

    /**
     * A page on the web whitelist hands its parameters to the game, through the custom callback
     * the web screen was opened with.
     */
    @BridgeMethod(value = BridgeNames.AppNames.EXECUTE_CUSTOM_CALLBACK, privilege = "protected", sync = "ASYNC")
    public void executeCustomCallback(@BridgeContext WebBridgeContext context,
                                      @BridgeParam(BridgeNames.ALL_PARAMS_KEY) JSONObject params) {
        // The safety check comes first, so a page that is not allowed gets permission denied and
        // the game callback is not reached.
        if (!WebViewSafetyChecker.INSTANCE.isAllowed(context)) {
            context.respond(BridgeResult.DEFAULT.permissionDenied());
            return;
        }
        IExecuteCustomCallback callback = WebViewService.getCustomCallback();
        // A null callback fails the call, rather than answering success with nothing done.
        if (callback == null) {
            context.respond(BridgeResult.DEFAULT.failure("no custom callback", new JSONObject()));
            return;
        }
        // The game callback runs before success is sent, so the page hears success only after
        // onExecute returns.
        callback.onExecute(params);
        context.respond(BridgeResult.DEFAULT.success(new JSONObject(), "success"));
    }
}
