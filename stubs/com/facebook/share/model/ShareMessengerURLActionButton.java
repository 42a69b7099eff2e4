// Stand-in for the Facebook share SDK (facebook-share, not served at the core's version): a Messenger button.
package com.facebook.share.model;

import android.net.Uri;

/** A button opening a link. */
public final class ShareMessengerURLActionButton {
    private String title;
    private Uri url;

    /** Fills a ShareMessengerURLActionButton. */
    public static final class Builder {
        private final ShareMessengerURLActionButton button = new ShareMessengerURLActionButton();

        public Builder setTitle(String title) {
            button.title = title;
            return this;
        }

        public Builder setUrl(Uri url) {
            button.url = url;
            return this;
        }

        /**
         * Returns the filled instance itself; the SDK's build makes a new object.
         */
        public ShareMessengerURLActionButton build() {
            return button;
        }
    }
}
