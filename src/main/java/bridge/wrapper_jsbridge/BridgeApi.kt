/*
 * Declares four abstract H5-callable methods: three return nothing, while checkLoginSatus returns
 * a BridgeResult and is marked SYNC.
 */
package bridge.wrapper_jsbridge

import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import org.json.JSONObject
import sdk.wrapper_jsbridge.BridgeResult

abstract class BridgeApi {
    // 暴露给 H5 JSBridge 的能力声明集合。
    // @BridgeMethod 中的名称是 H5 通过 JSB 调用时使用的方法名。
    // @BridgeContext 放在第一个参数位置，注入 WebBridgeContext。
    @BridgeMethod("alert")
    abstract fun alert(
        @BridgeContext context: WebBridgeContext,
        @BridgeParam("title") title: String,
        @BridgeParam("message") message: String,
        @BridgeParam("confirm_text") confirmText: String,
        @BridgeParam("cancel_text") cancelText: String,
        // 高级特性：当需要使用所有参数时，可以通过 @BridgeParam("__all_params__") JSONObject 来获取所有参数
        @BridgeParam("__all_params__") allParams: JSONObject?
    )

    /**
     * Takes only the injected context; H5 passes no named parameters.
     */
    @BridgeMethod("login")
    abstract fun login(@BridgeContext context: WebBridgeContext)

    /**
     * Only text is marked required here; icon_type carries no required flag, and allParams is
     * nullable.
     */
    @BridgeMethod("toast")
    abstract fun toast(
        @BridgeContext webBridgeContext: WebBridgeContext,
        @BridgeParam(value = "text", required = true) text: String,
        @BridgeParam("icon_type") iconType: String,
        @BridgeParam("__all_params__") allParams: JSONObject?
    )

    /**
     * H5 must use the exact name checkLoginSatus as spelled; the Sync suffix exists only on the
     * Kotlin side.
     */
    @BridgeMethod(value = "checkLoginSatus", sync = "SYNC")
    abstract fun checkLoginSatusSync(@BridgeContext webBridgeContext: WebBridgeContext): BridgeResult
}
