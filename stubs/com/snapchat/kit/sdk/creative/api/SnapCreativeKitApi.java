// Stand-in for Snapchat's Creative Kit (no registry serves it): sends a snap to the Snapchat app.
package com.snapchat.kit.sdk.creative.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.snapchat.kit.sdk.creative.models.SnapContent;

/** Sends content to Snapchat. */
public class SnapCreativeKitApi {
    private static final String SNAPCHAT_PACKAGE = "com.snapchat.android";

    private final Context context;

    public SnapCreativeKitApi(Context context) {
        this.context = context;
    }

    /** Opens Snapchat with the photo or video. */
    public void send(SnapContent content) {
        // A plain ACTION_SEND to Snapchat's package with no client id, where Creative Kit sends
        // the app's Snap Kit client id.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(content.getMimeType());
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(content.getFile()));
        intent.setPackage(SNAPCHAT_PACKAGE);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
