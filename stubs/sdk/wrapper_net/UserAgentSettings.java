// Stand-in for the maker's network wrapper (not served by any registry): User-Agent settings.
package sdk.wrapper_net;

/** Whether the host app set its own User-Agent for the network stack. */
public final class UserAgentSettings {
    /** The host app's own User-Agent, or null. */
    public static volatile String customUserAgent;

    private UserAgentSettings() {
    }

    public static boolean hasCustomUserAgent() {
        return customUserAgent != null;
    }
}
