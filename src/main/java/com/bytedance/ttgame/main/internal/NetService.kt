/*
 * Wraps TTNetUtil's client UUID handling and URL common-parameter decoration, and acts as a
 * factory for network clients; it keeps no state of its own.
 */
package com.bytedance.ttgame.main.internal

import android.content.Context
import com.bytedance.ttgame.main.internal.net.INetworkClient
import com.bytedance.ttgame.main.internal.net.TTNetUtil
import sdk.main.RetrofitNetworkClient

class NetService : INetService {

    override fun createNewUUID(): String {
        return TTNetUtil.createClientUuid()
    }

    override fun setClientUUID(uuid: String?) {
        TTNetUtil.addClientUuid(uuid)
    }

    override fun getClientUUID(): String? {
        return TTNetUtil.getClientUuid()
    }

    override fun addCommonParams(
        url: String?,
        isApi: Boolean,
        sdkParams: Map<String, String>?
    ): String {
        // Returns the URL as TTNetUtil rewrites it; the isApi flag and sdkParams are interpreted
        // there.
        return TTNetUtil.addCommonParams(url, isApi, sdkParams)
    }

    override fun newTTLogNetworkClient(context: Context): INetworkClient {
        // Builds a new RetrofitNetworkClient on every call, so callers never share one instance.
        return RetrofitNetworkClient(context);
    }

}
