/*
 * Declares the synchronous, public-privilege gallery bridge method, which receives the page's
 * whole parameter object; a subclass supplies the body and must return a non-null BridgeResult.
 */
package sdk.main;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;

import sdk.wrapper_jsbridge.BridgeResult;
import bridge.wrapper_jsbridge.WebBridgeContext;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public abstract class GalleryBridge {

    @BridgeMethod(value = BridgeNames.AppNames.GALLERY, privilege = "public", sync = "SYNC")
    public abstract @NotNull
    BridgeResult gallery(@BridgeContext WebBridgeContext context, @BridgeParam(BridgeNames.ALL_PARAMS_KEY) JSONObject param);
}
