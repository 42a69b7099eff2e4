/*
 * Result object built with a code and a channel; the other public fields stay null or zero until
 * something assigns them.
 */
package com.bytedance.ttgame.module.share.api.entity;

import android.os.Bundle;

import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;

/**
 * The result of a share: the share SDK's code (10000 is success), the channel and a message.
 */
public class TTShareResult {
    /**
     * All fields are public and mutable, so any receiver may change a result that is passed on to
     * others.
     */
    public int errorCode;
    public TTShareItemType shareType;
    public String errorMsg;
    public int detailErrorCode;
    public Bundle extraBundle;
    public String transaction;

    public TTShareResult(int errorCode, TTShareItemType shareType) {
        this.errorCode = errorCode;
        this.shareType = shareType;
    }

    @Override
    public String toString() {
        return "TTShareResult{errorCode=" + errorCode + ", shareType=" + shareType + ", errorMsg=" + errorMsg + "}";
    }
}
