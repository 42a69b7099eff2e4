/*
 * Describes the Facebook share channel to the share SDK: its icon, its localized label, the share
 * object to create when the channel is picked, and the handler that receives activity results. The
 * channel is filtered out of the panel when the Facebook app package is not installed.
 */
package app.optional.share;

import android.content.Context;

import com.bytedance.ttgame.module.share.impl.R;
import com.bytedance.ug.sdk.share.impl.share.api.IShare;
import com.bytedance.ug.sdk.share.impl.share.api.IShareChannelDepend;
import com.bytedance.ug.sdk.share.impl.share.api.IShareHandler;

import app.velsalin.AppUtils;

public class FacebookShareChannel2 implements IShareChannelDepend {    

    public static final String PACKAGE_NAME = "com.facebook.katana";
    /**
     * Used only to resolve the label string; getChannel builds its share object from its own
     * context argument instead.
     */
    private Context mContext;

    public FacebookShareChannel2(Context context) {
        this.mContext = context;
    }

    @Override
    public IShare getChannel(Context context) {
        return new FacebookShareChannel(context);
    }

    @Override
    public int getChannelIcon() {
        return R.drawable.share_sdk_share_icon_facebook;
    }

    @Override
    public String getChannelName() {
        return mContext.getString(R.string.share_sdk_action_facebook_share);
    }

    @Override
    public IShareHandler getChannelHandler() {
        return new FacebookShareHandler();
    }

    @Override
    public boolean needFiltered() {
        // True hides the channel, so the install check is inverted: an installed app means the
        // channel is not filtered.
        return !AppUtils.isAppInstalled(PACKAGE_NAME);
    }

    @Override
    public String getPackageName() {
        return PACKAGE_NAME;
    }
}
