package app.velsalin;

/**
 * 链接工具
 */
public class UrlUtils {

    public static boolean isNetworkUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
