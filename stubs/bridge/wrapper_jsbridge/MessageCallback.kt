// Stand-in for the maker's JS bridge library (not served by any registry): a message hook.
package bridge.wrapper_jsbridge

/** Sees each bridge message before it is dispatched; true means it was handled here. */
interface MessageCallback<T> {
    fun handle(msg: T, request: BridgeRequest): Boolean
}
