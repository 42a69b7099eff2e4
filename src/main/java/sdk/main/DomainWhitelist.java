/*
 * Checks a URL's host against a whitelist taken from the static whiteList field when set, or else
 * from the shared-preference list under WHITE_LIST_KEY. Each entry goes through hostMatches and
 * the first match returns true; no list, no host or any exception yields false.
 */
package sdk.main;

import android.net.Uri;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.webview.WebViewService;

import java.util.List;
import java.util.regex.Pattern;

import timber.log.Timber;

public class DomainWhitelist {

    public static final String WHITE_LIST_KEY = "bridge_white_list";
    /**
     * Public and mutable; when non-null it fully replaces the stored list, even when empty, and an
     * empty list rejects every URL because the loop finds no match.
     */
    public static List<String> whiteList;

    public static boolean isSafeDomain(String url) {

        try {
            List<String> tmpList = null;

            if (whiteList != null) {
                StringBuilder sb = new StringBuilder();
                for (int i=0; i<whiteList.size(); i++) {
                    sb.append(whiteList.get(i));
                }
                Timber.tag("gsdk_webview").d("getWhitelist is" + sb.toString());
                tmpList = whiteList;
            } else {
                // Read again on every call while the field is null; the result is not cached back
                // into whiteList.
                tmpList = SpUtil.getSharedPreferenceList(WHITE_LIST_KEY,
                        ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
            }
            if (tmpList == null) {
                WebViewService.logUtil.w("isSafeDomain", "false");
                return false;
            }


            // A URL without an authority, such as a relative path, has no host and is rejected.
            String domainName = Uri.parse(url).getHost();

            if (domainName == null) {
                WebViewService.logUtil.w("isSafeDomain", "false");
                return false;
            }

            for (int i = 0; i < tmpList.size(); i++) {
                if (tmpList.get(i) != null) {
                    if (hostMatches(domainName, tmpList.get(i))) {
                        WebViewService.logUtil.w("isSafeDomain", "true");
                        return true;
                    }
                }

            }
        } catch (Exception ex) {

        }

        WebViewService.logUtil.w("isSafeDomain", "false");
        return false;
    }

    public static boolean alwaysAllow(String url) {
        return true;
    }

    /**
     * An entry matches the exact host, any subdomain ("a.example.com" for "example.com"), or,
     * failing both and when the entry is not a plain host name, the entry read as a full
     * regular expression.
     */
    private static boolean hostMatches(String host, String entry) {
        String h = host.toLowerCase();
        String e = entry.trim().toLowerCase();
        if (e.isEmpty()) {
            return false;
        }
        // Example: entry example.com accepts a.example.com, but not badexample.com, since the
        // suffix check needs the leading dot.
        if (h.equals(e) || h.endsWith("." + e)) {
            return true;
        }
        // A plain host-name entry that failed above is final, so its dots are never read as regex
        // wildcards.
        if (e.matches("[a-z0-9.-]+")) {
            return false;
        }
        try {
            return Pattern.compile(entry.trim(), Pattern.CASE_INSENSITIVE).matcher(host).matches();
        } catch (Exception ex) {
            return false;
        }
    }
}
