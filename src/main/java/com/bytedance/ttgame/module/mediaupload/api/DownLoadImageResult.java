/*
 * Immutable after construction: url is set once and is only read through getUrl.
 */
package com.bytedance.ttgame.module.mediaupload.api;

/**
 * A fetched image: its url.
 */
public class DownLoadImageResult {
    private String url;

    public DownLoadImageResult(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
