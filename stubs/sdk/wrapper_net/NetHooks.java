// Stand-in for the maker's network wrapper hooks (not served by any registry).
package sdk.wrapper_net;

import app.welderix.NetManager;

/** Hook types of the network stack; the same hooks as NetManager's, over RequestOptions. */
public final class NetHooks {
    private NetHooks() {
    }

    /** A NetManager logger whose metrics are RequestOptions. */
    public interface NetLogger<T extends RequestOptions> extends NetManager.NetLogger<T> {
    }
}
