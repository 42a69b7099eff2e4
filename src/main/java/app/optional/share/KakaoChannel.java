/*
 * Describes KakaoTalk as a share channel: its icon, its localized label, a new KakaoShare for each
 * getChannel call, and filtering from the panel when the KakaoTalk package is absent.
 * getChannelHandler returns null, so no activity-result handler is supplied.
 */
package app.optional.share;

import android.content.Context;

import com.bytedance.ttgame.module.share.impl.R;
import com.bytedance.ug.sdk.share.impl.share.api.IShare;
import com.bytedance.ug.sdk.share.impl.share.api.IShareChannelDepend;
import com.bytedance.ug.sdk.share.impl.share.api.IShareHandler;

import app.velsalin.AppUtils;

public class KakaoChannel implements IShareChannelDepend {

    public static final String PACKAGE_NAME = "com.kakao.talk";
    /**
     * Held only to resolve the label; getChannel uses its own context argument.
     */
    private Context mContext;

    public KakaoChannel(Context context) {
        this.mContext = context;
    }

    @Override
    public IShare getChannel(Context context) {
        return new KakaoShare(context);
    }

    @Override
    public int getChannelIcon() {
        return R.drawable.share_sdk_share_icon_kakao;
    }

    @Override
    public String getChannelName() {
        return mContext.getString(R.string.share_sdk_action_kakao_share);
    }

    @Override
    public boolean needFiltered() {
        // Inverted install check: true removes the channel from the list.
        return !AppUtils.isAppInstalled(PACKAGE_NAME);
    }

    @Override
    public IShareHandler getChannelHandler() {
        return null;
    }

    @Override
    public String getPackageName() {
        return PACKAGE_NAME;
    }
}
