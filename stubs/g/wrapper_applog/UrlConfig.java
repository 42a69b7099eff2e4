// Stand-in for the maker's event-tracking (AppLog) library (not served by any registry): the
// server region of the event log.
package g.wrapper_applog;

public enum UrlConfig {
    AMERICA, SIG_ALIYUN
}
