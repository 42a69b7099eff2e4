// Stand-in for the Facebook share SDK (facebook-share, not served at the core's version): a Messenger card.
package com.facebook.share.model;

import android.net.Uri;

/** A card: title, subtitle, image and button. */
public final class ShareMessengerGenericTemplateElement {
    private String title;
    private String subtitle;
    private Uri imageUrl;
    private ShareMessengerURLActionButton button;

    /** Fills a ShareMessengerGenericTemplateElement. */
    public static final class Builder {
        private final ShareMessengerGenericTemplateElement element = new ShareMessengerGenericTemplateElement();

        public Builder setTitle(String title) {
            element.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            element.subtitle = subtitle;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            element.imageUrl = imageUrl;
            return this;
        }

        public Builder setButton(ShareMessengerURLActionButton button) {
            element.button = button;
            return this;
        }

        /**
         * Returns the same instance it filled, so setter calls after build still change it, while
         * the SDK's build makes a new object.
         */
        public ShareMessengerGenericTemplateElement build() {
            return element;
        }
    }
}
