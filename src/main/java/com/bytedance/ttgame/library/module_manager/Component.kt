/*
 * Groups one component's api, impl, bridge and demo modules into separate string-keyed maps.
 */
package com.bytedance.ttgame.library.module_manager

class Component(
    val name: String,
    val apis: Map<String, ApiModule>,
    val impls: Map<String, ImplModule>,
    val bridges: Map<String, BridgeModule>,
    val demos: Map<String, DemoModule>,
) {
}
