// Stand-in for the Facebook share SDK (facebook-share, not served at the core's version): a photo.
package com.facebook.share.model;

import android.graphics.Bitmap;

/** One photo. */
public final class SharePhoto {
    private Bitmap bitmap;

    /** Fills a SharePhoto. */
    public static final class Builder {
        private final SharePhoto photo = new SharePhoto();

        public Builder setBitmap(Bitmap bitmap) {
            photo.bitmap = bitmap;
            return this;
        }

        /**
         * Returns the filled photo itself; the SDK makes a new one.
         */
        public SharePhoto build() {
            return photo;
        }
    }
}
