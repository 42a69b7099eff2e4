/*
 * Holds sign-in platform settings in private fields that only the nested Builder writes, since the
 * outer class has getters alone. A caller chains Builder setters, calls build and hands the result
 * to the account service's init. Unset fields keep Java defaults: null strings, a null sort list
 * and false for facebook_friend_permission.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import java.util.List;

/**
 * Sign-in platform settings handed to the account service at init: platform ids, app keys and the login method order.
 */
public class TTAccountConfig {
    private String googleAppId;
    private String googleWebAppId;
    private String lineChannelId;
    private String googlePlatFormId;
    private String facebookPlatFormId;
    private String kakaoPlatFormId;
    private String vkPlatFormId;
    private String linePlatFormId;
    private boolean facebook_friend_permission;
    /**
     * Stored as given, not copied, so later changes to the caller's list show through getSort, and
     * changes through getSort alter this config.
     */
    private List<String> sort;
    private String twitterPlatFormId;
    private String twitterKey;
    private String twitterSecret;

    /**
     * Getters return fields as stored, null where the builder never set them.
     */
    public String getGoogleAppId() {
        return googleAppId;
    }

    public String getGoogleWebAppId() {
        return googleWebAppId;
    }

    public String getLineChannelId() {
        return lineChannelId;
    }

    public String getGooglePlatFormId() {
        return googlePlatFormId;
    }

    public String getFacebookPlatFormId() {
        return facebookPlatFormId;
    }

    public String getKakaoPlatFormId() {
        return kakaoPlatFormId;
    }

    public String getVkPlatFormId() {
        return vkPlatFormId;
    }

    public String getLinePlatFormId() {
        return linePlatFormId;
    }

    /**
     * The getter keeps the field's underscore name, as does the matching Builder setter.
     */
    public boolean isFacebook_friend_permission() {
        return facebook_friend_permission;
    }

    public List<String> getSort() {
        return sort;
    }

    public String getTwitterPlatFormId() {
        return twitterPlatFormId;
    }

    public String getTwitterKey() {
        return twitterKey;
    }

    public String getTwitterSecret() {
        return twitterSecret;
    }

    /**
     * Fills a TTAccountConfig field by field.
     */
    public static class Builder {
        /**
         * Created with the Builder and the only config it ever fills; every setter writes straight
         * into it.
         */
        private final TTAccountConfig config = new TTAccountConfig();

        /**
         * Each setter writes one field and returns this builder so calls chain; calling one twice
         * keeps the last value.
         */
        public Builder setGoogleAppId(String googleAppId) {
            config.googleAppId = googleAppId;
            return this;
        }

        public Builder setGoogleWebAppId(String googleWebAppId) {
            config.googleWebAppId = googleWebAppId;
            return this;
        }

        public Builder setLineChannelId(String lineChannelId) {
            config.lineChannelId = lineChannelId;
            return this;
        }

        public Builder setGooglePlatFormId(String googlePlatFormId) {
            config.googlePlatFormId = googlePlatFormId;
            return this;
        }

        public Builder setFacebookPlatFormId(String facebookPlatFormId) {
            config.facebookPlatFormId = facebookPlatFormId;
            return this;
        }

        public Builder setKakaoPlatFormId(String kakaoPlatFormId) {
            config.kakaoPlatFormId = kakaoPlatFormId;
            return this;
        }

        public Builder setVkPlatFormId(String vkPlatFormId) {
            config.vkPlatFormId = vkPlatFormId;
            return this;
        }

        public Builder setLinePlatFormId(String linePlatFormId) {
            config.linePlatFormId = linePlatFormId;
            return this;
        }

        /**
         * The flag stays false when this is never called.
         */
        public Builder setFacebook_friend_permission(boolean facebook_friend_permission) {
            config.facebook_friend_permission = facebook_friend_permission;
            return this;
        }

        public Builder setSort(List<String> sort) {
            config.sort = sort;
            return this;
        }

        public Builder setTwitterPlatFormId(String twitterPlatFormId) {
            config.twitterPlatFormId = twitterPlatFormId;
            return this;
        }

        public Builder setTwitterKey(String twitterKey) {
            config.twitterKey = twitterKey;
            return this;
        }

        public Builder setTwitterSecret(String twitterSecret) {
            config.twitterSecret = twitterSecret;
            return this;
        }

        /**
         * Returns the same object each time without copying, so setters called after build still
         * change a config already handed out, and two builds give one shared instance.
         */
        public TTAccountConfig build() {
            return config;
        }
    }
}
