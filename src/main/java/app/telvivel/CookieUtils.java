/*
 * Helpers that join a base URL and a path, and that read one cookie's value for a URL from the
 * WebView CookieManager.
 */
package app.telvivel;

import android.text.TextUtils;
import android.webkit.CookieManager;

public final class CookieUtils {

    public static final String PASSPORT_CSRF_TOKEN_KEY_KEY = "passport_csrf_token";

    public static String getUrl(String url, String path) {
        if (TextUtils.isEmpty(path)) {
            return url;
        } else {
            // No separator is inserted before the path, so url "a" and path "b" give "ab/".
            return new StringBuilder(url).append(path).append("/").toString();
        }
    }

    /**
     * Returns the value of the first cookie whose trimmed name matches cookieKey, ignoring case.
     * If none matches or any error is thrown, it returns an empty string.
     */
    public static String getSpecialCookieInfo(String urlstr, String cookieKey) {
        String cookie = "";
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            String CookieStr = cookieManager.getCookie(urlstr);
            if (!TextUtils.isEmpty(CookieStr)) {
                String[] cookies = CookieStr.split(";");
                for (String c : cookies) {
                    if (!TextUtils.isEmpty(c)) {
                        String[] cookieDetail = c.split("=");
                        // Pieces without '=' are skipped. The name is trimmed because each entry
                        // after ';' starts with a space.
                        if (cookieDetail.length >= 2 && cookieDetail[0] != null) {
                            if (cookieDetail[0].trim().equalsIgnoreCase(cookieKey)) {
                                cookie = cookieDetail[1];
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return cookie;
    }
}
