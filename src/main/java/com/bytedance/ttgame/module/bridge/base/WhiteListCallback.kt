/*
 * Handles the asynchronous whitelist reply started by BridgeService.getWhiteList. On a successful
 * reply with data, it replaces DomainWhitelist.whiteList, logs the entries and persists them under
 * "bridge_white_list", the key BridgeService.hasWhiteList reads. On an unsuccessful reply or a
 * transport failure it logs a warning. It reports the failure through
 * BridgeService.whiteBridgeMonitor only when isInit is false.
 */
package com.bytedance.ttgame.module.bridge.base

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.bridge.model.WhiteListInfo
import com.bytedance.ttgame.module.webview.WebViewService
import sdk.main.DomainWhitelist

class WhiteListCallback(private val isInit: Boolean) : Callback<WhiteListInfo> {
    override fun onResponse(call: Call<WhiteListInfo>, response: SsResponse<WhiteListInfo>) {
        if (response.isSuccessful) {
            val data = response.body()
            // A successful reply whose body or data is null changes nothing and reports nothing.
            if (data?.data != null) {
                try {
                    DomainWhitelist.whiteList = data.data!!.whiteList

                    val sb = StringBuilder()
                    // Each entry is followed by ";", so ["a.com", "b.com"] logs "a.com;b.com;".
                    for (i in 0 until DomainWhitelist.whiteList.size) {
                        sb.append(DomainWhitelist.whiteList[i] + ";")
                    }
                    WebViewService.logUtil?.i("getWhiteList", "Whitelist is $sb")

                    val newSet = data.data!!.whiteList
                    val setService =
                        ModuleManager.getService(IMainInternalService::class.java)
                    val context = setService!!.getAppContext()
                    // Persisting lets hasWhiteList return true in later sessions before the next
                    // fetch completes.
                    SpUtil.setSharedPreferenceList("bridge_white_list", newSet, context)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            WebViewService.logUtil?.w("getWhiteList", "respones: ${response.body()}")
            if (!isInit) {
                try {
                    if (response.body() != null) {
                        // The body's code is passed as both code and status, since an unsuccessful
                        // reply here carries no separate status value.
                        BridgeService.whiteBridgeMonitor(
                            response.body()!!.code,
                            response.body()!!.message,
                            response.body()!!.code,
                            call.request()?.url
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The fixed value 1 serves as both code and status; whiteBridgeMonitor catches its own
     * exceptions, so this needs no try block.
     */
    override fun onFailure(call: Call<WhiteListInfo>, t: Throwable) {
        WebViewService.logUtil?.w("getWhiteList", "exception: ${t.localizedMessage}")
        if (!isInit) {
            BridgeService.whiteBridgeMonitor(
                1,
                t.message, 1, call.request()?.url
            )
        }
    }
}
