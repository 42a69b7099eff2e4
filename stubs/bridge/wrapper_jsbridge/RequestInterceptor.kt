// Stand-in for the maker's JS bridge library (not served by any registry): request hook type.
package bridge.wrapper_jsbridge

/** A hook on the web view's resource requests (BridgeManager.requestInterceptor). */
interface RequestInterceptor
