/*
 * Adds a save-to-album entry to the share channels. It creates a SaveImageShare, has no package or
 * result handler, and is never filtered, since no app has to be installed.
 */
package app.optional.share;

import android.content.Context;

import com.bytedance.ttgame.module.share.impl.R;
import com.bytedance.ug.sdk.share.impl.share.api.IShare;
import com.bytedance.ug.sdk.share.impl.share.api.IShareChannelDepend;
import com.bytedance.ug.sdk.share.impl.share.api.IShareHandler;

public class SaveImageChannel implements IShareChannelDepend {

    private Context mContext;

    public SaveImageChannel(Context context) {
        this.mContext = context;
    }

    @Override
    public IShare getChannel(Context context) {
        return new SaveImageShare(context);
    }

    @Override
    public int getChannelIcon() {
        return R.drawable.share_sdk_share_icon_save_image;
    }

    @Override
    public String getChannelName() {
        return mContext.getString(R.string.share_sdk_action_save_image);
    }

    @Override
    public IShareHandler getChannelHandler() {
        return null;
    }

    @Override
    public String getPackageName() {
        // No target app exists for saving, so no package name is given.
        return null;
    }

    @Override
    public boolean needFiltered() {
        // Always false, so the entry stays in the panel on every device.
        return false;
    }
}
