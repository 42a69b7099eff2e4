/*
 * Caches entries per parameter set with a time-to-live and a size bound, and fills misses
 * asynchronously. get builds a key from the parameter values and serves a fresh entry through
 * onCacheHit; on a miss it hands a CacheCallback to the subclass's load. When load reports a
 * result, the callback stamps it with the current time, stores it under the same key and also
 * calls onCacheHit.
 */
package bridge.wrapper_jsbridge;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AbstractTtlCache<T, B extends CacheEntry> {
    /**
     * 600000 ms, ten minutes.
     */
    private static final long DEFAULT_TTL_MS = 10 * 60 * 1000;

    protected final Map<String, B> cache = new LruMap<>(16, 16);
    protected final long ttlMs;

    public AbstractTtlCache() {
        this.ttlMs = DEFAULT_TTL_MS;
    }

    /**
     * Negative values fall back to the default. Zero is kept, and then every get misses, because
     * an entry's age is never below zero.
     */
    public AbstractTtlCache(long ttlMs) {
        if (ttlMs >= 0) {
            this.ttlMs = ttlMs;
        } else {
            this.ttlMs = DEFAULT_TTL_MS;
        }
    }

    /**
     * Joins only the values, not the keys, in the map's iteration order, with underscores; e.g.
     * values a and b give "a_b", and an empty map gives null.
     */
    protected String buildCacheKey(Map<String, String> params) {
        final StringBuilder cacheKeyBuilder = new StringBuilder();
        for (String value : params.values()) {
            cacheKeyBuilder.append(value);
            cacheKeyBuilder.append("_");
        }
        return params.size() > 0 ? cacheKeyBuilder.toString().substring(0, cacheKeyBuilder.length() - 1) : null;
    }

    public B get(final T target, final Map<String, String> params, final CacheCallback<T, B> callback) {
        final String cacheKey = buildCacheKey(params);
        final B config = cache.get(cacheKey);
        if (config != null && System.currentTimeMillis() - config.timestamp < ttlMs) {
            onCacheHit(target, config);
            return config;
        }
        callback.cacheKey = cacheKey;
        callback.target = target;
        callback.owner = this;
        load(params, callback);
        // Null means the value arrives later, through onCacheHit.
        return null;
    }

    private void put(String cacheKey, T target, B config) {
        cache.put(cacheKey, config);
        onCacheHit(target, config);
    }

    protected abstract void onCacheHit(T target, B config);

    protected abstract void load(final Map<String, String> params, final CacheCallback<T, B> callback);

    /**
     * Carries the key, target and owning cache from get to the result; get sets all three before
     * load runs.
     */
    public static class CacheCallback<T, B extends CacheEntry> {
        private String cacheKey;
        private T target;
        private AbstractTtlCache<T, B> owner;

        public void onResult(B config) {
            // A null result is neither cached nor reported.
            if (config != null) {
                config.timestamp = System.currentTimeMillis();
                owner.put(cacheKey, target, config);
            }
        }
    }

    static class LruMap<K, V> extends LinkedHashMap<K, V> {
        final int maxSize;

        public LruMap(int maxSize, int initialCapacity) {
            this(maxSize, initialCapacity, false);
        }

        public LruMap(int maxSize, int initialCapacity, boolean accessOrder) {
            // Access order is on, so reads refresh an entry, and the least recently used entry is
            // dropped once size exceeds maxSize (16 for the cache).
            super(initialCapacity, 0.75f, true);
            this.maxSize = maxSize;
            if (maxSize <= 0) {
                throw new IllegalArgumentException("maxSize <= 0");
            }
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
            return size() > maxSize;
        }
    }
}
