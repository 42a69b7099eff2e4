// Stand-in for the Facebook share SDK (facebook-share, not served at the core's version): the Messenger dialog.
package com.facebook.share.widget;

import android.app.Activity;

/** Sends content in Messenger; the user sends it, as with ShareDialog. */
public class MessageDialog extends ShareDialog {

    public MessageDialog(Activity activity) {
        super(activity);
    }
}
