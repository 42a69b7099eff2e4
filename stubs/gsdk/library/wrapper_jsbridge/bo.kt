// Stand-in for the maker's JS bridge library (not served by any registry): a call's result under the name the newer generation's modules use.
package gsdk.library.wrapper_jsbridge

import org.json.JSONObject
import sdk.wrapper_jsbridge.BridgeResult

/** A bridge call's result; bo.a.a(...) builds a success (data first) or a failure (message first). */
class bo(val result: BridgeResult) {
    companion object a {
        fun a(data: JSONObject?, message: String?) = bo(BridgeResult.DEFAULT.success(data, message))

        fun a(data: JSONObject?) = a(data, null as String?)

        fun a(message: String?, data: JSONObject?) = bo(BridgeResult.DEFAULT.failure(message, data))

        fun a(message: String?) = a(message, null as JSONObject?)
    }
}
