// Stand-in for the maker's JS bridge library (not served by any registry): the config type's name.
package bridge.wrapper_jsbridge

/** The bridge configuration (BridgeSwitchConfig). */
typealias BridgeConfig = BridgeSwitchConfig
