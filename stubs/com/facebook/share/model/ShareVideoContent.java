// Stand-in for the Facebook share SDK (facebook-share, not served at the core's version): a video to share.
package com.facebook.share.model;

/** A video to share. */
public final class ShareVideoContent extends ShareContent {
    private ShareVideo video;

    /** Fills a ShareVideoContent. */
    public static final class Builder {
        private final ShareVideoContent content = new ShareVideoContent();

        public Builder setVideo(ShareVideo video) {
            content.video = video;
            return this;
        }

        /**
         * Returns the filled content itself; the SDK's build makes a new one.
         */
        public ShareVideoContent build() {
            return content;
        }
    }
}
