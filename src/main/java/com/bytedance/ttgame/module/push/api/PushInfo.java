/*
 * Public final fields set once; either may be null, since intent extras are passed on unchecked.
 */
package com.bytedance.ttgame.module.push.api;

/**
 * Data carried with a scheduled notification: the url to open and an extra string.
 */
public class PushInfo {
    public final String openUrl;
    public final String ext;

    public PushInfo(String openUrl, String ext) {
        this.openUrl = openUrl;
        this.ext = ext;
    }
}
