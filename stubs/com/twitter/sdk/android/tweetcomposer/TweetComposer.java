// Stand-in for the Twitter SDK's tweet composer (no registry serves it): it hands the composed tweet
// to the Twitter app when installed, otherwise to the system's share picker.
package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.net.URL;

/** Composes a tweet. */
public class TweetComposer {
    private static final String TWITTER_PACKAGE = "com.twitter.android";

    /** Fills and shows a tweet. */
    public static class Builder {
        private final Context context;
        private String text;
        private URL url;
        private Uri image;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public Builder image(Uri image) {
            this.image = image;
            return this;
        }

        public void show() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            String tweet = (text == null ? "" : text) + (url == null ? "" : " " + url);
            intent.putExtra(Intent.EXTRA_TEXT, tweet.trim());
            intent.setType(image == null ? "text/plain" : "image/*");
            if (image != null) {
                intent.putExtra(Intent.EXTRA_STREAM, image);
            }
            Intent target = intent;
            try {
                context.getPackageManager().getPackageInfo(TWITTER_PACKAGE, 0);
                intent.setPackage(TWITTER_PACKAGE);
            } catch (PackageManager.NameNotFoundException notInstalled) {
                // Without the Twitter app this opens the share picker, unlike the Twitter SDK,
                // which opens the web tweet page in a browser.
                target = Intent.createChooser(intent, null);
            }
            if (!(context instanceof Activity)) {
                target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(target);
        }
    }
}
