// Stand-in for the maker's utility library network status types as app.norrimex.NetworkUtils links
// them (not served by any registry): the connection kinds and the provider a host may plug in.
package app.wrapper_utility;

public final class NetworkStatus {

    private NetworkStatus() {
    }

    public enum NetworkType {
        UNKNOWN, NONE, MOBILE, WIFI
    }

    /** Tells the current connection kind in place of the system's. */
    public interface NetworkTypeProvider {
        NetworkType getNetworkType();
    }
}
