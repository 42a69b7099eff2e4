// Stand-in for the maker's network wrapper request metrics (not served by any registry).
package sdk.wrapper_net;

import app.welderix.RequestMetrics;

/** The metrics of one request, as NetHooks loggers receive them. */
public class RequestOptions extends RequestMetrics {
}
