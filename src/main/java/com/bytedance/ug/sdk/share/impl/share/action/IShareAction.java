/*
 * Contract for a channel action: check availability, then attempt a share.
 */
package com.bytedance.ug.sdk.share.impl.share.action;

import app.velsalin.ShareContent2;

/**
 * 分享渠道动作接口
 *
 */

public interface IShareAction {
    boolean doShare(ShareContent2 shareContent);

    boolean isAvailable();
}
