// Stand-in for the maker's utility library HTTP client (not served by any registry): the host
// supplies the calls; setDefault keeps the client the libraries use.
package g.wrapper_utility;

import android.util.Pair;

import java.util.List;
import java.util.Map;

public abstract class u {
    /** Callback of a call. */
    public interface a {
    }

    public static volatile u defaultClient;

    public static void setDefault(u client) {
        defaultClient = client;
    }

    public abstract String get(String url, Map<String, String> headers, a callback);

    public abstract String post(String url, byte[] data, Map<String, String> headers, a callback);

    public abstract String post(String url, List<Pair<String, String>> params, Map<String, String> headers, a callback);
}
