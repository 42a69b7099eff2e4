/*
 * Contract for bridge handlers: run a named call with JSON params, gate a context, and return
 * typed per-context data.
 */
package sdk.main;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import bridge.wrapper_jsbridge.WebBridgeContext;

public interface BridgeHandler {
    boolean handleBridgeCall(WebBridgeContext context, String method, JSONObject params);

    boolean isAllowed(WebBridgeContext context);

    @Nullable
    <T> T getContextData(WebBridgeContext context);
}
