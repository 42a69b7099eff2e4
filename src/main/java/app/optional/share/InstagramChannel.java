/*
 * Registers Instagram as a share channel. It supplies the icon and localized name, builds a new
 * InstagramShare on each getChannel call, and asks to be filtered out when the Instagram app is
 * not installed. Unlike the Facebook channel, getChannelHandler returns null.
 */
package app.optional.share;

import android.content.Context;

import com.bytedance.ttgame.module.share.impl.R;
import com.bytedance.ug.sdk.share.impl.share.api.IShare;
import com.bytedance.ug.sdk.share.impl.share.api.IShareChannelDepend;
import com.bytedance.ug.sdk.share.impl.share.api.IShareHandler;

import app.velsalin.AppUtils;

public class InstagramChannel implements IShareChannelDepend {

    public static final String PACKAGE_NAME = "com.instagram.android";
    /**
     * Used only to look up the display name string.
     */
    private Context mContext;

    public InstagramChannel(Context context) {
        this.mContext = context;
    }

    @Override
    public IShare getChannel(Context context) {
        return new InstagramShare(context);
    }

    @Override
    public int getChannelIcon() {
        return R.drawable.share_sdk_share_icon_instagram;
    }

    @Override
    public String getChannelName() {
        return mContext.getString(R.string.share_sdk_action_instagram_share);
    }

    @Override
    public boolean needFiltered() {
        // Inverted install check: true removes the channel from the panel.
        return !AppUtils.isAppInstalled(PACKAGE_NAME);
    }


    @Override
    public IShareHandler getChannelHandler() {
        return null;
    }

    @Override
    public String getPackageName() {
        return PACKAGE_NAME;
    }
}
