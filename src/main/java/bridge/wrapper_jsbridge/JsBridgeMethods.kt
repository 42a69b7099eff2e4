/*
 * Declares, through annotations alone, which names a page may invoke and what access each needs. A
 * subclass supplies the behaviour. Parameters come from the call's context or from named JSON
 * fields.
 */
package bridge.wrapper_jsbridge

import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import org.json.JSONObject

@Deprecated("")
abstract class JsBridgeMethods {
    @BridgeMethod(value = "close", privilege = "public")
    abstract fun close()

    @BridgeMethod(value = "onPageInvisible", privilege = "public")
    abstract fun onPageInvisible(@BridgeContext bridgeContext: WebBridgeContext)

    @BridgeMethod(value = "onPageVisible", privilege = "public")
    abstract fun onPageVisible(@BridgeContext bridgeContext: WebBridgeContext)

    @BridgeMethod(value = "setSwipeDisabled", privilege = "public")
    abstract fun setSwipeDisabled()

    @BridgeMethod(value = "setSwipeEnabled", privilege = "public")
    abstract fun setSwipeEnabled()

    /**
     * Has no explicit privilege, so the annotation's default applies. It gets the "title" field
     * plus the whole parameter object, which may be null.
     */
    @BridgeMethod(value = "setTitle")
    abstract fun setTitle(@BridgeParam("title") title: String, @BridgeParam("__all_params__") totalParams: JSONObject?)
}
