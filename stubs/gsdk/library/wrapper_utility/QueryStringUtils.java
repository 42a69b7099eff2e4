// Stand-in for the maker's utility library (not served by any registry): query string building.
package gsdk.library.wrapper_utility;

import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/** Builds URL query strings. */
public final class QueryStringUtils {
    private QueryStringUtils() {
    }

    /** Joins the pairs as name=value with '&', each part URL-encoded in the given charset. */
    public static String format(List<Pair<String, String>> pairs, String encoding) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Pair<String, String> p : pairs) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(p.first, encoding)).append('=')
                        .append(p.second == null ? "" : URLEncoder.encode(p.second, encoding));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
        return sb.toString();
    }
}
