/*
 * Describes one share channel to the share SDK: its icon, its localized label, its package name
 * and whether to hide it. getChannel builds a TwitterShare that does the work. getChannelHandler
 * returns null, so no activity-result handler is registered. needFiltered hides the channel
 * whenever PACKAGE_NAME is not installed.
 */
package app.optional.share;

import android.content.Context;

import com.bytedance.ttgame.module.share.impl.R;
import com.bytedance.ug.sdk.share.impl.share.api.IShare;
import com.bytedance.ug.sdk.share.impl.share.api.IShareChannelDepend;
import com.bytedance.ug.sdk.share.impl.share.api.IShareHandler;

import app.velsalin.AppUtils;

public class TwitterChannel implements IShareChannelDepend {
    public static final String PACKAGE_NAME = "com.twitter.android";
    /**
     * Context kept only so getChannelName can resolve the label.
     */
    private Context mContext;

    public TwitterChannel(Context context) {
        this.mContext = context;
    }

    @Override
    public IShare getChannel(Context context) {
        return new TwitterShare(context);
    }

    @Override
    public IShareHandler getChannelHandler() {
        return null;
    }

    @Override
    public int getChannelIcon() {
        return R.drawable.share_sdk_share_icon_twitter;
    }

    @Override
    public String getChannelName() {
        return mContext.getString(R.string.share_sdk_action_twitter_share);
    }

    @Override
    public boolean needFiltered() {
        return !AppUtils.isAppInstalled(PACKAGE_NAME);
    }

    @Override
    public String getPackageName() {
        return PACKAGE_NAME;
    }
}
