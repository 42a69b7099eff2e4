// Stand-in for the push library's entry (not served by any registry): keeps the config it is
// started with. There is no push server, so no token is issued and no message arrives.
package app.optional.push;

/** The push library of this process. */
public class PushServiceManager {
    private static final PushServiceManager INSTANCE = new PushServiceManager();

    /** The config of init; null before. */
    public volatile PushServiceConfig config;

    public static PushServiceManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the config; the token listener is not called, as no server issues a token. */
    public void init(PushServiceConfig config) {
        this.config = config;
    }
}
