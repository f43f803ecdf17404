/* Stand-in for the Facebook Android SDK's share API (its Maven Central releases need support libraries that only Google's Maven serves): only what
 * tv.athena.share.impl.facebook.FacebookShare calls. */
package com.facebook.share;

public interface Sharer {
    /** Outcome of a finished share; the post id is null when Facebook does not report one. */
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
