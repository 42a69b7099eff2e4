// Stand-in for the Facebook share SDK (facebook-share, not served at the core's version): a link.
package com.facebook.share.model;

import android.net.Uri;

/** A link with a quote. */
public final class ShareLinkContent extends ShareContent {
    private Uri contentUrl;
    private String quote;

    /** Fills a ShareLinkContent. */
    public static final class Builder {
        private final ShareLinkContent content = new ShareLinkContent();

        public Builder setContentUrl(Uri contentUrl) {
            content.contentUrl = contentUrl;
            return this;
        }

        public Builder setQuote(String quote) {
            content.quote = quote;
            return this;
        }

        /**
         * Returns the same instance it has been filling, so setter calls after build change it;
         * the SDK's build makes a new object.
         */
        public ShareLinkContent build() {
            return content;
        }
    }
}
