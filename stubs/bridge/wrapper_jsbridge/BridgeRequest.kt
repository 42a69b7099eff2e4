// Stand-in for the maker's JS bridge library (not served by any registry): one call from a page.
package bridge.wrapper_jsbridge

import org.json.JSONObject

/** A page's call of a bridge method: its name, its parameters and the page's callback id. */
class BridgeRequest(val method: String, val params: JSONObject, val callbackId: String?)
