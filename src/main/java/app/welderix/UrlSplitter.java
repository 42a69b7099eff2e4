package app.welderix;

import android.net.Uri;
import android.util.Pair;

import java.util.Map;

/**
 * Splits a full URL into its origin ("scheme://host[:port]") and path, and puts its query
 * parameters into params (when given); null when the URL has no scheme or host.
 */
public class UrlSplitter {

    private UrlSplitter() {
    }

    public static Pair<String, String> split(String url, Map<String, String> params) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getHost() == null) {
            return null;
        }
        // Query values overwrite entries already in params under the same name.
        if (params != null) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        String origin = uri.getScheme() + "://" + uri.getHost() + (uri.getPort() == -1 ? "" : ":" + uri.getPort());
        return new Pair<>(origin, uri.getPath() == null ? "" : uri.getPath());
    }
}
