/*
 * Describes one share channel to the share SDK: its icon, its localized label, its package name
 * and whether to hide it. It also supplies the objects that do the work: getChannel builds a
 * MessengerShare2 for the share itself, and getChannelHandler returns a MessengerShareHandler that
 * routes activity results back. needFiltered hides the channel whenever PACKAGE_NAME is not
 * installed on the device.
 */
package app.optional.share;

import android.content.Context;

import com.bytedance.ttgame.module.share.impl.R;
import com.bytedance.ug.sdk.share.impl.share.api.IShare;
import com.bytedance.ug.sdk.share.impl.share.api.IShareChannelDepend;
import com.bytedance.ug.sdk.share.impl.share.api.IShareHandler;

import app.velsalin.AppUtils;

/**
 * @Description: Facebook Messager 分享渠道
 */

public class MessengerChannel implements IShareChannelDepend {

    public static final String PACKAGE_NAME = "com.facebook.orca";
    /**
     * Context kept from construction; only getChannelName uses it, to resolve the label.
     */
    private Context mContext;

    public MessengerChannel(Context context) {
        this.mContext = context;
    }

    @Override
    public IShare getChannel(Context context) {
        return new MessengerShare2(context);
    }

    @Override
    public int getChannelIcon() {
        return R.drawable.share_sdk_share_icon_messenger;
    }

    @Override
    public String getChannelName() {
        return mContext.getString(R.string.share_sdk_action_messenger_share);
    }

    @Override
    public IShareHandler getChannelHandler() {
        return new MessengerShareHandler();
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
