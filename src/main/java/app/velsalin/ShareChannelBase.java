/*
 * Base for channel share implementations. It holds the context and a protected action field for
 * subclasses, and notifyResult passes a code and the content on to ShareResult.notifyError.
 */
package app.velsalin;

import android.content.Context;

import com.bytedance.ug.sdk.share.impl.share.action.IShareAction;
import com.bytedance.ug.sdk.share.impl.share.api.IShare;

/**
 * 渠道分享的基类：持有上下文与分享动作，上报分享结果
 */
public abstract class ShareChannelBase implements IShare {
    protected Context context;
    protected IShareAction action;

    public ShareChannelBase(Context context) {
        this.context = context;
    }

    protected void notifyResult(int code, ShareContent2 content) {
        ShareResult.notifyError(code, content);
    }
}
