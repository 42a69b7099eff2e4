/*
 * Declares the internal network module API. It adds common query parameters to URLs, creates a
 * network client for log uploads from a context, and gets, sets or creates the client UUID string.
 */
package com.bytedance.ttgame.main.internal;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.framework.module.spi.annotation.InternalApi;
import com.bytedance.ttgame.main.internal.net.INetworkClient;

import java.util.Map;

@InternalApi
public interface INetService extends IModuleApi {
    /**
     * 给url添加公共参数
     *
     * @param url             需要添加参数的url
     * @param needCommonParam 是否需要添加公共参数
     * @param customParam     要添加的参数
     */
    String addCommonParams(String url, final boolean needCommonParam
            , Map<String, String> customParam);

    INetworkClient newTTLogNetworkClient(Context context);

    /**
     * getClientUUID and setClientUUID form a getter and setter pair, while createNewUUID is
     * declared separately and only returns a string.
     */
    String getClientUUID();

    void setClientUUID(String sdkClientUUID);

    String createNewUUID();

}
