/*
 * Pairs a registered bridge object with an enabled flag and optional lifecycle.
 */
package bridge.wrapper_jsbridge

import androidx.lifecycle.Lifecycle

internal class LifecycleSubscriber(
    // 订阅对象
    val subscriber: Any,
    // 模块是否启用
    var enabled: Boolean = true,
    // 注册时绑定的生命周期，可为空
    val lifecycle: Lifecycle? = null
)
