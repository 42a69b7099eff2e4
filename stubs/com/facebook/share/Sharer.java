// Stand-in for the Facebook share SDK (facebook-share, not served at the core's version): a share's result.
package com.facebook.share;

/** What a Facebook share dialog reports. */
public interface Sharer {

    /** A share that went out, with the id of its post. */
    final class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
