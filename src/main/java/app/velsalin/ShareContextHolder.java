/*
 * Process-wide singleton holding the state of the share in progress. ShareSdk stores the content's
 * callback here when a direct share starts. ShareSdk.handleActivityResult uses the current channel
 * to decide which handler gets activity results. clear resets both, and fetchShareInfo passes a
 * panel-less request on to UrlConfig.
 */
package app.velsalin;

import com.bytedance.ug.sdk.share.api.callback.ShareEventCallback;
import com.bytedance.ug.sdk.share.api.callback.ShareInfoCallback;

import org.json.JSONObject;

/**
 * 当前这次分享的上下文：结果回调与渠道
 */
public class ShareContextHolder {
    private static final ShareContextHolder INSTANCE = new ShareContextHolder();

    /**
     * A new share overwrites whatever the previous share left in these fields.
     */
    private ShareEventCallback callback;
    private ShareChannel currentChannel;

    public static ShareContextHolder getInstance() {
        return INSTANCE;
    }

    public void setCallback(ShareEventCallback callback) {
        this.callback = callback;
    }

    public ShareEventCallback getShareEventCallback() {
        return callback;
    }

    public void setCurrentChannel(ShareChannel channel) {
        this.currentChannel = channel;
    }

    /** The channel being shared to, until the share is over. */
    public ShareChannel getCurrentChannel() {
        return currentChannel;
    }

    /** The share is over: its callback and channel are dropped. */
    public void clear() {
        callback = null;
        currentChannel = null;
    }

    /** Asks the share server for the share info of a panel-less share (its scene and entrance). */
    public void fetchShareInfo(String scene, String entrance, ShareContentType type, ShareContent2 content,
                               JSONObject extraData, ShareInfoCallback callback) {
        // content must be non-null, because its extra id is read before the request is made.
        UrlConfig.getInstance().requestShareInfo(scene, entrance, content.getExtraId(), content, extraData, callback);
    }
}
