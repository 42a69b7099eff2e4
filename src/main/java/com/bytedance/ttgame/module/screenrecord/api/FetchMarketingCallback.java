/*
 * Success carries the server's raw map; failure carries a MarketingFetchError holding a code and a
 * message.
 */
package com.bytedance.ttgame.module.screenrecord.api;

import java.util.Map;

/**
 * Receives the server's answer to a video list request.
 */
public interface FetchMarketingCallback {
    void onSuccess(Map<String, ?> result);

    void onFail(MarketingFetchError error);
}
