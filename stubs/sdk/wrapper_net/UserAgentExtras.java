// Stand-in for the maker's network wrapper (not served by any registry): User-Agent extras.
package sdk.wrapper_net;

/** Extra tokens the host app appends to the SDK's User-Agent. */
public final class UserAgentExtras {
    /** The tokens; empty by default. */
    public static volatile String extras = "";

    private UserAgentExtras() {
    }

    public static String get() {
        return extras;
    }
}
