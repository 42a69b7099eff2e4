/*
 * Chooses the IShare for a channel. A registered channel depend supplies its own implementation,
 * any other channel falls back to SystemShare, and a null channel yields null.
 */
package app.velsalin;

import android.content.Context;

import com.bytedance.ug.sdk.share.impl.share.api.IShare;
import com.bytedance.ug.sdk.share.impl.share.api.IShareChannelDepend;

/**
 * 按渠道创建分享实现：已接入的渠道用它自己的实现，其余走系统分享
 */
public class ShareFactory {

    public static IShare createShare(Context context, ShareChannel channel) {
        if (channel == null) {
            return null;
        }
        IShareChannelDepend depend = ChannelDependRegistry.getChannelDepend(channel);
        return depend != null ? depend.getChannel(context) : new SystemShare(context, channel);
    }
}
