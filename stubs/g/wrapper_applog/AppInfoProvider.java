// Stand-in for the maker's event-tracking (AppLog) library (not served by any registry): what the
// event log needs to know about the app, given by the host to ac.a.
package g.wrapper_applog;

public interface AppInfoProvider {
    /** The app id. */
    String getAid();
}
