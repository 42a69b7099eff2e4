/*
 * Share entry for the long-image channel. It always reports itself enabled, tags the channel as
 * LONG_IMAGE, and hands the content to ImageShareAction.
 */
package app.optional.share;

import android.content.Context;

import app.velsalin.BaseShare;
import app.velsalin.ShareChannel;
import app.velsalin.ShareContent2;

public class LongImageShare extends BaseShare {

    public LongImageShare(Context context) {
        super(context);
        this.mShareAction = new ImageShareAction(context);
    }

    @Override
    public boolean share(ShareContent2 shareContent2) {
        // Set on every call, before delegating, so the channel is set even when doShare returns
        // false.
        this.mShareChannel = ShareChannel.LONG_IMAGE;
        return mShareAction.doShare(shareContent2);
    }

    @Override
    public boolean isEnable() {
        return true;
    }
}
