/*
 * Loads a network image into a view through Glide, with a placeholder resource shown until the
 * image arrives.
 */
package app.obladex;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image from the network into a view, showing the placeholder until it arrives.
 */
public final class LoginImageLoader {
    private LoginImageLoader() {
    }

    public static void setNetworkImage(Activity activity, ImageView view, String url, int placeholder) {
        // An absent or finishing activity gets no load, so no request is tied to a screen that is
        // going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Glide.with(activity).load(url).placeholder(placeholder).into(view);
    }
}
