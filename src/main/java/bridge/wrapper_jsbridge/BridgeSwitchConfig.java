/*
 * Holds on/off switches for the bridge plus a host string, built through BridgeSwitchConfigBuilder
 * or its empty subclass Builder. The builder keeps nullable Booleans, and each is-getter turns a
 * null into false, so unset switches read as off.
 */
package bridge.wrapper_jsbridge;

public class BridgeSwitchConfig {
    private Boolean enabled;
    private String host;
    private Boolean cacheable;
    private Boolean preload;
    private Boolean debug;

    private BridgeSwitchConfig(Boolean enabled, String host, Boolean cacheable, Boolean preload, Boolean debug) {
        this.enabled = enabled;
        this.host = host;
        this.cacheable = cacheable;
        this.preload = preload;
        this.debug = debug;
    }

    public Boolean isEnabled() {
        return null == enabled ? false : enabled;
    }

    public String getHost() {
        return host;
    }

    public Boolean isCacheable() {
        return null == cacheable ? false : cacheable;
    }

    public Boolean isPreload() {
        return null == preload ? false : preload;
    }

    public Boolean isDebug() {
        return null == debug ? false : debug;
    }

    /**
     * Adds nothing; it lets callers write BridgeSwitchConfig.Builder.
     */
    public static class Builder extends BridgeSwitchConfigBuilder {}

    public static class BridgeSwitchConfigBuilder {
        private String name;
        private Boolean enabledFlag;
        private Boolean preloadFlag;
        private Boolean debugFlag;
        /**
         * Defaults to true, unlike the other switches; passing null to withCacheable still makes
         * isCacheable return false.
         */
        private Boolean cacheable = true;

        /**
         * The name given here is what build passes as host, so getHost returns it.
         */
        @Deprecated
        public BridgeSwitchConfigBuilder withName(String name) {
            this.name = name;
            return this;
        }

        public BridgeSwitchConfigBuilder withEnabled(Boolean enabled) {
            enabledFlag = enabled;
            return this;
        }

        public BridgeSwitchConfigBuilder withCacheable(Boolean cacheable) {
            this.cacheable = cacheable;
            return this;
        }

        public BridgeSwitchConfigBuilder withPreload(Boolean preload) {
            preloadFlag = preload;
            return this;
        }

        public BridgeSwitchConfigBuilder withDebug(Boolean debug) {
            debugFlag = debug;
            return this;
        }

        public BridgeSwitchConfig build() {
            // Creates a new config on each call from the builder's current values.
            return new BridgeSwitchConfig(enabledFlag, name, cacheable, preloadFlag, debugFlag);
        }
    }
}
