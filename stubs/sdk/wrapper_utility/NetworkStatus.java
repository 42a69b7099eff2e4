// Stand-in for the maker's utility library (not served by any registry): URL query encoding.
package sdk.wrapper_utility;

import android.util.Pair;

import java.util.List;

import gsdk.library.wrapper_utility.QueryStringUtils;

public final class NetworkStatus {
    private NetworkStatus() {
    }

    /** name=value pairs joined with '&', each part URL-encoded in the given charset. */
    public static String encodeQuery(List<Pair<String, String>> pairs, String encoding) {
        return QueryStringUtils.format(pairs, encoding);
    }
}
