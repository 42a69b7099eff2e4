// Stand-in for the Facebook share SDK (facebook-share, not served at the core's version): photos.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

/** Photos to share. */
public final class SharePhotoContent extends ShareContent {
    private final List<SharePhoto> photos = new ArrayList<>();

    /** Fills a SharePhotoContent. */
    public static final class Builder {
        private final SharePhotoContent content = new SharePhotoContent();

        public Builder addPhoto(SharePhoto photo) {
            content.photos.add(photo);
            return this;
        }

        /**
         * Returns the filled content itself; the SDK's build makes a new one.
         */
        public SharePhotoContent build() {
            return content;
        }
    }
}
