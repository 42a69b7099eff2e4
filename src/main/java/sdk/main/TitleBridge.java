/*
 * Overrides setTitle so a title request is checked by WebViewSafetyChecker before reaching the
 * base class, and, once the context is non-null, answered through context.respond: denied,
 * success, or a failure when no titleCallback is set. A null context returns with no response at
 * all.
 */
package sdk.main;

import org.json.JSONObject;

import sdk.wrapper_jsbridge.BridgeResult;
import bridge.wrapper_jsbridge.WebBridgeContext;

public abstract class TitleBridge extends BaseBridge {

    @Override
    public void setTitle(WebBridgeContext context, String title) {

        if(context == null) {
            return;
        }
        if (!WebViewSafetyChecker.INSTANCE.isAllowed(context)) {
            context.respond(BridgeResult.DEFAULT.permissionDenied());
            return;
        }
        if(this.titleCallback != null) {
            // The title goes to the screen's title callback.
            super.setTitle(context, title);
            context.respond(BridgeResult.DEFAULT.success(new JSONObject(), "success"));
        } else {
            context.respond(BridgeResult.DEFAULT.failure("ITitleCallback is null", new JSONObject()));
        }
    }
}
