/*
 * IShare for channels without their own implementation. Only SYSTEM and IMAGE_SHARE count as
 * enabled and are sent through SystemShareLauncher; every other channel reports 10011 and returns
 * false.
 */
package app.velsalin;

import android.content.Context;

import com.bytedance.ug.sdk.share.impl.share.api.IShare;

/**
 * 系统分享：系统分享与图片分享经系统的分享选择器发出；其余未接入的渠道在这里没有可用的应用（10011）
 */
public class SystemShare implements IShare {
    private final Context context;
    private final ShareChannel channel;

    public SystemShare(Context context, ShareChannel channel) {
        this.context = context;
        this.channel = channel;
    }

    @Override
    public boolean share(ShareContent2 content) {
        if (!isEnable()) {
            ShareResult.notifyError(ShareResult.ERROR_CODE_10011, content);
            return false;
        }
        // A null package makes the launcher wrap the intent in the system chooser.
        int code = SystemShareLauncher.share(context, content, null);
        if (code != 0) {
            ShareResult.notifyError(code, content);
        }
        return code == 0;
    }

    @Override
    public boolean isEnable() {
        return channel == ShareChannel.SYSTEM || channel == ShareChannel.IMAGE_SHARE;
    }
}
