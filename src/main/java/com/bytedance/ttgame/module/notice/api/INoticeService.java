/*
 * Contract for fetching notices; each answer or failure reaches one of the callback's two methods.
 */
package com.bytedance.ttgame.module.notice.api;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.Map;

/**
 * Fetches bulletins for the given filters.
 */
public interface INoticeService extends IModuleApi {

    void fetchNotices(Context context, Map<String, String> params, FetchNoticesCallback callback);

    /**
     * Result of a bulletin fetch.
     */
    interface FetchNoticesCallback {
        /**
         * data may be null when the server's answer carries none.
         */
        void onSuccess(ResponseData data);

        void onFail(NoticeFetchError error);
    }
}
