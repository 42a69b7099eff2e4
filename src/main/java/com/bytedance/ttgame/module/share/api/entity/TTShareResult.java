package com.bytedance.ttgame.module.share.api.entity;

import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;

/**
 * The result of a share: the share SDK's code (10000 is success), the channel and a message.
 */
public class TTShareResult {
    public int errorCode;
    public TTShareItemType shareType;
    public String errorMsg;

    public TTShareResult(int errorCode, TTShareItemType shareType) {
        this.errorCode = errorCode;
        this.shareType = shareType;
    }
}
