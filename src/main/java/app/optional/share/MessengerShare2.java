/*
 * Share entry that builds a MessengerShare action in its constructor and delegates to it. share
 * checks availability first. When the target app is missing, it reports 10011 through
 * notifyResult, shows a toast and returns false without calling the action. Otherwise the action's
 * doShare result is returned unchanged.
 */
package app.optional.share;

import android.content.Context;

import com.bytedance.ttgame.module.share.impl.R;

import app.velsalin.ShareChannelBase;
import app.velsalin.ShareContent2;
import app.velsalin.ToastUtils;

public class MessengerShare2 extends ShareChannelBase {


    public MessengerShare2(Context context) {
        super(context);
        action = new MessengerShare(context);
    }

    @Override
    public boolean isEnable() {
        return action != null && action.isAvailable();
    }

    @Override
    public boolean share(ShareContent2 content) {
        if (!isEnable()) {
            notifyResult(10011, content);
            ToastUtils.showToastWithIcon(context, 205, R.drawable.share_sdk_close_popup_textpage,
                    R.string.share_sdk_toast_messenger_not_install);
            return false;
        }

        return action.doShare(content);
    }
}
