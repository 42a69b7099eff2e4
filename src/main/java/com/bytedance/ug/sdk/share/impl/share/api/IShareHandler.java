/*
 * Receives the activity-result values when a channel's app returns, so the channel can read the
 * share outcome.
 */
package com.bytedance.ug.sdk.share.impl.share.api;

import android.content.Intent;

/**
 * 渠道回到应用时的分享结果处理
 */
public interface IShareHandler {
    void handleShareResult(int requestCode, int resultCode, Intent data);
}
