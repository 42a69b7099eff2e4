/*
 * Share entry that always reports itself enabled and passes every request straight to a
 * TwitterShareAction, so install checks happen inside the action for each content type.
 */
package app.optional.share;

import android.content.Context;

import app.velsalin.ShareChannelBase;
import app.velsalin.ShareContent2;

public class TwitterShare extends ShareChannelBase {

    public TwitterShare(Context context) {
        super(context);
        action = new TwitterShareAction(context);
    }

    @Override
    public boolean share(ShareContent2 content) {
        return action.doShare(content);
    }

    @Override
    public boolean isEnable() {
        return true;
    }
}
