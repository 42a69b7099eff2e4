/*
 * Share entry that wraps a SnapchatShareAction. share checks availability first. When the app is
 * missing, it reports 10011, shows a toast and returns false. Otherwise the action's result is
 * returned.
 */
package app.optional.share;

import android.content.Context;

import com.bytedance.ttgame.module.share.impl.R;

import app.velsalin.ShareChannelBase;
import app.velsalin.ShareContent2;
import app.velsalin.ToastUtils;

public class SnapchatShare extends ShareChannelBase {

    public SnapchatShare(Context context) {
        super(context);
        action = new SnapchatShareAction(context);
    }

    @Override
    public boolean share(ShareContent2 content) {
        if (!isEnable()) {
            notifyResult(10011, content);
            ToastUtils.showToastWithIcon(context, 206, R.drawable.share_sdk_close_popup_textpage, R.string.share_sdk_toast_snapchat_not_install);
            return false;
        }
        return action.doShare(content);
    }

    @Override
    public boolean isEnable() {
        return action != null && action.isAvailable();
    }
}
