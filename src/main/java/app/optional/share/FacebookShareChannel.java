/*
 * Binds FacebookShareAction to the base channel type: construction creates the action, registering
 * a new CallbackManager, and share delegates to its doShare.
 */
package app.optional.share;

import android.content.Context;

import app.velsalin.ShareContent2;
import app.velsalin.BaseShareChannel;

public class FacebookShareChannel extends BaseShareChannel {

    public FacebookShareChannel(Context context) {
        super(context);
        shareAction = new FacebookShareAction(context);
    }
    @Override
    public boolean share(ShareContent2 content) {
        return shareAction.doShare(content);
    }

    @Override
    public boolean isEnable() {
        return true;
    }
}
