/*
 * Pairs one bridge method's metadata with its owning object, enabled flag and optional lifecycle.
 */
package bridge.wrapper_jsbridge

import androidx.lifecycle.Lifecycle

internal class MethodSubscriber(
    // 桥方法所属的订阅对象
    val subscriber: Any,
    // 桥方法的元数据
    val birdgeMethodinfo: BridgeMethodInfo,
    // 模块是否启用
    var enabled: Boolean = true,
    // 注册此桥模块时绑定的生命周期，可为空
    val lifecycle: Lifecycle? = null,
)
