/*
 * Holds one shared, nullable session and removes cached resource entries by url.
 */
package bridge.wrapper_jsbridge

object BridgeSessionHolder {
    var session: BridgeSession? = BridgeSession()


    /**
     * Removing an absent url changes nothing.
     */
    fun evict(url: String) {
        ResourceCache.entries.remove(url)
    }
}
