/*
 * Prefixes paths with a process-wide host, initially the build default, which setHost replaces for
 * all later URLs.
 */
package push.wrapper_push;

public class ApiHost {
    private static String host = PushBuildConfig.DEFAULT_HOST;

    public static String buildUrl(String path) {
        return getHost() + path;
    }

    private static String getHost() {
        return host;
    }

    public static void setHost(String host) {
        ApiHost.host = host;
    }
}
