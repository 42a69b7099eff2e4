/*
 * Reads the Facebook channel's app ids from the keys the share manager was configured with, under
 * the channel "facebook" and the key "app_id".
 */
package com.bytedance.ug.sdk.share.channel.facebook.helper;

import app.velsalin.ShareManager;

import java.util.Collection;

/**
 * Facebook 渠道的配置
 */
public class FacebookShareWrapper {

    /** The Facebook app ids of the config's share keys ("facebook" → "app_id"); empty when none is set. */
    public static Collection<String> getAppIds() {
        return ShareManager.getInstance().getChannelKeys("facebook", "app_id");
    }
}
