// Stand-in for the Facebook share SDK (facebook-share, not served at the core's version): the share dialog.
// It plays the user posting the content: the registered callback hears of a post with an id this
// stand-in issues.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

import java.util.concurrent.atomic.AtomicLong;

/** Shares content to Facebook. */
public class ShareDialog {
    private static final AtomicLong POSTS = new AtomicLong();

    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * The callback manager is ignored, so results reach this callback directly and not through
     * onActivityResult as in the SDK.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public boolean canShow(ShareContent content) {
        return content != null && activity != null;
    }

    /** The user posts the content; the callback hears of the post on the main thread. */
    public void show(ShareContent content) {
        // Always reports success with a new post id; unlike the SDK dialog, it never reports a
        // cancel or an error.
        final String postId = "post_" + POSTS.incrementAndGet();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onSuccess(new Sharer.Result(postId));
            }
        });
    }
}
