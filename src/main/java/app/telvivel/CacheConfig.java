/*
 * Reads the maximum cache count from the login-info config. It falls back to
 * CacheDefaults.CACHE_NUMBER when the config or key is missing.
 */
package app.telvivel;

import org.json.JSONObject;

public class CacheConfig {
    public static String MAX_CACHE_NUMBER = "max_cache";

    public static int getMaxCacheNumber() {
        LoginInfoConfigService service = ServiceRegistry.getService(LoginInfoConfigService.class);
        JSONObject config = service.getLoginInfoConfig();
        int maxCache = CacheDefaults.CACHE_NUMBER;
        if (config != null) {
            maxCache = config.optInt(MAX_CACHE_NUMBER, CacheDefaults.CACHE_NUMBER);
        }
        // Negative values become 0, so -3 gives 0.
        return maxCache < 0 ? 0 : maxCache;
    }
}
