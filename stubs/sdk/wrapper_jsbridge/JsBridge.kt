// Stand-in for the maker's JS bridge library (not served by any registry): its general module.
package sdk.wrapper_jsbridge

/** The library's own bridge module that a web screen attaches first; it adds no methods of the SDK. */
class JsBridge
