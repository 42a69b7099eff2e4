// Stand-in for the maker's verify (captcha) SDK (not served by any registry): its configuration.
package app.telvivel;

import android.content.Context;

/** Captcha settings: app, device, region and the challenge to show. */
public class VerifyConfig {
    String appId;
    String appName;
    String appVersion;
    String language;
    String channel;
    String deviceId;
    String installId;
    RegionType regionType;
    int challengeCode;

    public void setChallengeCode(int challengeCode) {
        this.challengeCode = challengeCode;
    }

    /** Server region of the captcha service. */
    public enum RegionType {
        REGION_CHINA, REGION_SINGAPOER, REGION_USA_EAST
    }

    /** Fills a VerifyConfig field by field. */
    public static class VerifyConfigBuilder {
        private final VerifyConfig config = new VerifyConfig();

        public VerifyConfigBuilder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public VerifyConfigBuilder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public VerifyConfigBuilder appVersion(String appVersion) {
            config.appVersion = appVersion;
            return this;
        }

        public VerifyConfigBuilder language(String language) {
            config.language = language;
            return this;
        }

        public VerifyConfigBuilder channel(String channel) {
            config.channel = channel;
            return this;
        }

        public VerifyConfigBuilder deviceId(String deviceId) {
            config.deviceId = deviceId;
            return this;
        }

        public VerifyConfigBuilder installId(String installId) {
            config.installId = installId;
            return this;
        }

        public VerifyConfigBuilder regionType(RegionType regionType) {
            config.regionType = regionType;
            return this;
        }

        public VerifyConfig build(Context context) {
            return config;
        }
    }
}
