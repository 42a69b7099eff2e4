// Stand-in for the maker's utility library HTTP client as the push module links it (not served by
// any registry): the host supplies the calls; setDefault keeps the client the libraries use.
package app.wrapper_utility;

import android.util.Pair;

import java.util.List;
import java.util.Map;

public abstract class WsHttpClient {
    /** Callback of a call. */
    public interface Callback {
    }

    public static volatile WsHttpClient defaultClient;

    public static void setDefault(WsHttpClient client) {
        defaultClient = client;
    }

    public abstract String get(String url, Map<String, String> headers, Callback callback);

    public abstract String post(String url, byte[] data, Map<String, String> headers, Callback callback);

    public abstract String post(String url, List<Pair<String, String>> params, Map<String, String> headers, Callback callback);
}
