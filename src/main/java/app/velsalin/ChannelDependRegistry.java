/*
 * Static registry mapping each share channel to its dependency object. registerChannels fills it
 * with this build's channels, and lookups by channel and listings of all channels read it, all
 * under the class lock.
 */
package app.velsalin;

import android.content.Context;

import com.bytedance.ug.sdk.share.impl.share.api.IShareChannelDepend;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import app.optional.share.FacebookShareChannel2;
import app.optional.share.InstagramChannel;
import app.optional.share.KakaoChannel;
import app.optional.share.LineChannel;
import app.optional.share.MessengerChannel;
import app.optional.share.SnapchatChannel;
import app.optional.share.TwitterChannel;
import app.optional.share.VkChannel;
import app.optional.share.WhatsAppChannel;

/**
 * 已接入的分享渠道
 */
public class ChannelDependRegistry {
    /**
     * LinkedHashMap keeps registration order, so getChannels lists the channels in the order of
     * the put calls below.
     */
    private static final Map<ShareChannel, IShareChannelDepend> DEPENDS = new LinkedHashMap<>();

    /** Registers the channels this build carries. */
    static synchronized void registerChannels(Context context) {
        // Calling registerChannels again replaces every entry with a new object bound to the new
        // context and keeps the order.
        DEPENDS.put(ShareChannel.FACEBOOK, new FacebookShareChannel2(context));
        DEPENDS.put(ShareChannel.MESSENGER, new MessengerChannel(context));
        DEPENDS.put(ShareChannel.INSTAGRAM, new InstagramChannel(context));
        DEPENDS.put(ShareChannel.WHATSAPP, new WhatsAppChannel(context));
        DEPENDS.put(ShareChannel.LINE, new LineChannel(context));
        DEPENDS.put(ShareChannel.KAKAO, new KakaoChannel(context));
        DEPENDS.put(ShareChannel.TWITTER, new TwitterChannel(context));
        DEPENDS.put(ShareChannel.SNAPCHAT, new SnapchatChannel(context));
        DEPENDS.put(ShareChannel.VK, new VkChannel(context));
    }

    public static synchronized IShareChannelDepend getChannelDepend(ShareChannel channel) {
        // Null for a channel that is not registered, including before registerChannels has run.
        return DEPENDS.get(channel);
    }

    public static synchronized Collection<ShareChannel> getChannels() {
        // Returns a copy, so callers can iterate over it while registration changes the map.
        return new ArrayList<>(DEPENDS.keySet());
    }
}
