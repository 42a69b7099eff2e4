// Stand-in for the Facebook share SDK (facebook-share, not served at the core's version): a Messenger card to share.
package com.facebook.share.model;

/** A card sent from a page. */
public final class ShareMessengerGenericTemplateContent extends ShareContent {
    private ShareMessengerGenericTemplateElement element;
    private String pageId;

    /** Fills a ShareMessengerGenericTemplateContent. */
    public static final class Builder {
        private final ShareMessengerGenericTemplateContent content = new ShareMessengerGenericTemplateContent();

        public Builder setGenericTemplateElement(ShareMessengerGenericTemplateElement element) {
            content.element = element;
            return this;
        }

        public Builder setPageId(String pageId) {
            content.pageId = pageId;
            return this;
        }

        /**
         * Returns the same instance it filled, so setter calls after build still change it; the
         * SDK's build makes a new object.
         */
        public ShareMessengerGenericTemplateContent build() {
            return content;
        }
    }
}
