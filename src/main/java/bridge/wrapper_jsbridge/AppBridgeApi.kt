/*
 * Declares, as abstract members, three native capabilities that H5 pages can call; annotations
 * pair each JSB method name and parameter key with a Kotlin parameter, and a subclass supplies the
 * bodies.
 */
package bridge.wrapper_jsbridge

import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import org.json.JSONObject
import sdk.wrapper_jsbridge.BridgeResult

// 暴露给 H5 JSBridge 的能力声明集合。
// @BridgeMethod 中的名称是 H5 通过 JSB 调用时使用的方法名。
// @BridgeContext 放在第一个参数位置，注入 WebBridgeContext。
abstract class AppBridgeApi {
    @BridgeMethod("checkAppInstalled")
    abstract fun checkAppInstalled(
        @BridgeContext webBridgeContext: WebBridgeContext,
        @BridgeParam("pkg_name") pkgName: String,
        @BridgeParam("open_url") openUrl: String,
    )

    /**
     * Takes neither context nor parameters and hands its BridgeResult back as the return value,
     * unlike the other two methods here, which return nothing.
     */
    @BridgeMethod(value = "getAppInfo", sync = "SYNC", privilege = "public")
    abstract fun getAppInfo(): BridgeResult

    @BridgeMethod("setClipboardData")
    abstract fun setClipboardDataBridge(
        @BridgeContext webBridgeContext: WebBridgeContext,
        @BridgeParam("content") content: String,
        @BridgeParam("__all_params__") allParams: JSONObject
    )
}
