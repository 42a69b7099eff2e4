package com.bytedance.ug.sdk.share.impl.share.api;

import app.velsalin.ShareContent2;

/**
 * 分享平台相关策略接口类
 *
 */

public interface IShare {

    /**
     * 执行分享渠道的分享动作
     *
     * @param shareContent2
     * @return boolean
     */
    boolean share(ShareContent2 shareContent2);

    /**
     * 判断当前渠道是否可用
     *
     * @return boolean
     */
    boolean isEnable();
}
