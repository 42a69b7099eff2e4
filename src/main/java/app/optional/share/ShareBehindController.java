/*
 * Reports why a background video post cannot go ahead, through the share model's event callback,
 * and posts nothing itself. One shared instance serves every call.
 */
package app.optional.share;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.module.share.api.IShareAction;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;

/**
 * Posts a video to the player's Douyin account in the background. It needs the player signed in
 * with Douyin or bound to a Douyin account (11004 otherwise) and a video (10061 otherwise); the
 * post itself goes through Douyin's open platform, which this build does not carry (11000, no
 * Douyin authorization to post with).
 */
public class ShareBehindController implements IShareAction {
    /**
     * Eager singleton; the class keeps no other fields.
     */
    private static final ShareBehindController INSTANCE = new ShareBehindController();

    public static ShareBehindController get() {
        return INSTANCE;
    }

    @Override
    public void shareContentBehind(Activity activity, TTShareModel shareModel, boolean withAnchor) {
        IGameSdkConfigService config = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        TTShareResult result;
        // The checks run in this order, so an empty video gives 10061 even for a player who is not
        // signed in with Douyin.
        if (TextUtils.isEmpty(shareModel.getVideoUrl())) {
            result = new TTShareResult(10061, shareModel.getShareType());
            result.errorMsg = "video is empty";
        } else if (!"douyin".equals(config.getLoginWay()) && TextUtils.isEmpty(config.getAwemeName())) {
            // Reached only when the login way is not "douyin" and no bound name is set; either one
            // alone passes this check.
            result = new TTShareResult(11004, shareModel.getShareType());
            result.errorMsg = "not signed in with douyin nor bound to it";
        } else {
            // Every request that passes both checks ends here with 11000.
            result = new TTShareResult(11000, shareModel.getShareType());
            result.errorMsg = "no douyin authorization to post with";
        }
        // With no callback on the model, the result is dropped and the caller hears nothing.
        if (shareModel.getEventCallBack() != null) {
            shareModel.getEventCallBack().onShareResultEvent(result);
        }
    }
}
