// Stand-in for the maker's JS bridge library (not served by any registry): navigation hook type.
package bridge.wrapper_jsbridge

/** A hook on the web view's page navigations (BridgeManager.navigationInterceptor). */
interface NavigationInterceptor
