/*
 * Holds read-only settings (aid, app version, device id, access key, enabled flag, region) behind
 * getters. LazyConfigBuilder collects values through chained with-methods, and build copies them
 * into a fresh LazyConfigData wrapped in a new BridgeLazyConfig.
 */
package bridge.wrapper_jsbridge;

public class BridgeLazyConfig {
    private LazyConfigData config;

    /**
     * Private, so instances come only from LazyConfigBuilder.build. The getters assume config is
     * non-null, which build ensures.
     */
    private BridgeLazyConfig(LazyConfigData configData) {
        this.config = configData;
    }

    public int getAid() {
        return config.aid;
    }

    public String getAppVersion() {
        return config.appVersion;
    }

    public String getDeviceId() {
        return config.deviceId;
    }

    public String getAccessKey() {
        return config.accessKey;
    }

    public boolean isEnabled() {
        return config.enabled;
    }

    public String getRegion() {
        return config.region;
    }

    /**
     * A plain field bag; its private constructor limits creation to code nested in
     * BridgeLazyConfig.
     */
    static class LazyConfigData {
        public int aid;
        public String appVersion;
        public String deviceId;
        public String accessKey;
        public boolean enabled;
        public String region;

        private LazyConfigData() {
        }
    }

    public static class LazyConfigBuilder {
        private int aid;
        private String appVersion;
        private String deviceId;
        private String accessKey;
        private boolean enabled;

        private String region;

        /**
         * Fields that are never set keep Java defaults: aid 0, enabled false, strings null.
         */
        public LazyConfigBuilder() {

        }

        public LazyConfigBuilder withAid(int aid) {
            this.aid = aid;
            return this;
        }
        public LazyConfigBuilder withAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }
        public LazyConfigBuilder withDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }
        public LazyConfigBuilder withAccessKey(String accessKey) {
            this.accessKey = accessKey;
            return this;
        }
        public LazyConfigBuilder withEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
        public LazyConfigBuilder withRegion(String region) {
            this.region = region;
            return this;
        }

        /**
         * Each call makes a new data object, so later with-calls on the same builder do not change
         * configs already built.
         */
        public BridgeLazyConfig build() {
            LazyConfigData configData = new LazyConfigData();
            configData.accessKey = accessKey;
            configData.aid = aid;
            configData.appVersion = appVersion;
            configData.deviceId = deviceId;
            configData.enabled = enabled;
            configData.region = region;
            return new BridgeLazyConfig(configData);
        }
    }
}
