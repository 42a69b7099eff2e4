// Stand-in for the maker's URL router library (not served by any registry).
package sdk.wrapper_smartrouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the route map ("//host/path" to class name) and opens URLs whose host and path match a
 * route by starting that class with an Intent.
 */
public final class RouteManager {
    private static final String TAG = "RouteManager";
    private static final Map<String, String> ROUTES = new ConcurrentHashMap<>();

    public static void registerRoutes(Context context, Map<String, String> routes) {
        ROUTES.putAll(routes);
    }

    public static Route open(Context context, String url) {
        return new Route(context, url);
    }

    /** A URL to open from a context. */
    public static final class Route {
        private final Context context;
        private final String url;

        Route(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        /**
         * Starts the route's class with the URL as data and its query parameters as string
         * extras; returns false for an unknown route or when the start fails.
         */
        public boolean go() {
            Uri uri = Uri.parse(url);
            String path = uri.getPath() == null ? "" : uri.getPath();
            String target = ROUTES.get("//" + uri.getHost() + path);
            if (target == null) {
                Log.w(TAG, "no route for " + url);
                return false;
            }
            Intent intent = new Intent().setClassName(context, target).setData(uri);
            try {
                for (String key : uri.getQueryParameterNames()) {
                    intent.putExtra(key, uri.getQueryParameter(key));
                }
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            } catch (RuntimeException e) {
                Log.w(TAG, "cannot open " + url, e);
                return false;
            }
        }
    }
}
