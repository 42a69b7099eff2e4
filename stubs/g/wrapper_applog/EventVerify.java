// Stand-in for the maker's event-tracking (AppLog) library (not served by any registry): keeps the
// event verification host and whether verification is on.
package g.wrapper_applog;

public class EventVerify {
    private static final EventVerify INSTANCE = new EventVerify();
    public volatile String host;
    public volatile boolean enabled;

    public static EventVerify inst() {
        return INSTANCE;
    }

    public void a(String host) {
        this.host = host;
    }

    public void a(boolean enabled) {
        this.enabled = enabled;
    }
}
