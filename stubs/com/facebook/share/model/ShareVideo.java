// Stand-in for the Facebook share SDK (facebook-share, not served at the core's version): a video.
package com.facebook.share.model;

import android.net.Uri;

/** One local video. */
public final class ShareVideo {
    private Uri localUrl;

    /** Fills a ShareVideo. */
    public static final class Builder {
        private final ShareVideo video = new ShareVideo();

        public Builder setLocalUrl(Uri localUrl) {
            video.localUrl = localUrl;
            return this;
        }

        /**
         * Returns the filled video itself; the SDK makes a new one.
         */
        public ShareVideo build() {
            return video;
        }
    }
}
