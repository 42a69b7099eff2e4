/*
 * Static, and unset until PayManager's start assigns it from the server URL.
 */
package app.elbezo;

/** Base URL (scheme and host, no trailing slash) of the pay server; set when the pay core starts. */
public final class PipoUrls {
    public static String baseUrl;

    private PipoUrls() {
    }
}
