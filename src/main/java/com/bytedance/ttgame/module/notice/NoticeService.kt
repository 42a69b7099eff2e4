/*
 * Each call builds a Retrofit client for the SDK server and sends the params as the query. Every
 * answer or failure becomes one onSuccess or onFail call.
 */
package com.bytedance.ttgame.module.notice

import android.content.Context
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.notice.api.INoticeService
import com.bytedance.ttgame.module.notice.api.NoticeFetchError
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import sdk.main.NoticeMonitor

/**
 * Notices from the game server for the asked filters (region, language, scene, server, role, ...);
 * each request is reported to the monitor.
 */
class NoticeService : INoticeService {

    override fun fetchNotices(context: Context?, params: Map<String, String>, callback: INoticeService.FetchNoticesCallback) {
        // Reported before sending; a missing region or language key is sent as null.
        NoticeMonitor.reportAnnouncementRequest(params["game_region"], params["game_language"])
        // The !! throws if the retrofit service is not registered; enqueue returns at once and the
        // answer arrives later.
        ModuleManager.getService(IRetrofitService::class.java)!!.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
            .create(NoticeApi::class.java).fetchNotices(true, params).enqueue(object : Callback<NoticeApi.Response> {
                override fun onResponse(call: Call<NoticeApi.Response>, response: SsResponse<NoticeApi.Response>) {
                    val body = response.body()
                    // With no body, the HTTP status becomes the code, for example 500 with "HTTP
                    // 500". A nonzero body code passes the server's code and message. On success,
                    // data may still be null.
                    when {
                        body == null -> callback.onFail(NoticeFetchError(response.code(), "HTTP " + response.code()))
                        body.code != 0 -> callback.onFail(NoticeFetchError(body.code, body.message))
                        else -> callback.onSuccess(body.data)
                    }
                }

                override fun onFailure(call: Call<NoticeApi.Response>, t: Throwable) {
                    // Failures without an HTTP answer use code -1, and the message may be null.
                    callback.onFail(NoticeFetchError(-1, t.message))
                }
            })
    }
}
