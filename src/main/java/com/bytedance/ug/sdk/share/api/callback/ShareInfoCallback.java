/*
 * Delivers the list of ShareInfo from the server, or a failure with no details.
 */
package com.bytedance.ug.sdk.share.api.callback;

import com.bytedance.ug.sdk.share.impl.network.model.ShareInfo;

import java.util.List;

/**
 * 服务端分享信息的请求结果
 */
public interface ShareInfoCallback {
    void onSuccess(List<ShareInfo> shareInfos);

    void onFailed();
}
