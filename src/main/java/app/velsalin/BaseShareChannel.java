/*
 * Abstract base of channel shares that holds the context and the share action its subclasses use.
 */
package app.velsalin;

import android.content.Context;

import com.bytedance.ug.sdk.share.impl.share.action.IShareAction;
import com.bytedance.ug.sdk.share.impl.share.api.IShare;

/**
 * 渠道分享的基类：持有上下文与分享动作
 */
public abstract class BaseShareChannel implements IShare {
    protected Context context;
    protected IShareAction shareAction;

    public BaseShareChannel(Context context) {
        this.context = context;
    }
}
