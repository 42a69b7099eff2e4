/*
 * Abstract base of channel shares: subclasses get the context, an action field, and error
 * reporting through ShareResult.
 */
package app.velsalin;

import android.content.Context;

import com.bytedance.ug.sdk.share.impl.share.action.IShareAction;
import com.bytedance.ug.sdk.share.impl.share.api.IShare;

/**
 * 渠道分享的基类：持有上下文与分享动作，出错时上报错误码
 */
public abstract class BaseShare implements IShare {
    protected Context mContext;
    protected IShareAction mShareAction;

    public BaseShare(Context context) {
        this.mContext = context;
    }

    protected void onShareError(int errorCode, ShareContent2 shareContent) {
        // Passes the code and the content to ShareResult.notifyError unchanged.
        ShareResult.notifyError(errorCode, shareContent);
    }
}
