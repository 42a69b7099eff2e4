/*
 * Contract for fetching a role's goods with their activities; the RocketGoods result arrives
 * through the ICallback.
 */
package com.bytedance.ttgame.channel.pay;

import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;

import java.util.HashMap;

/**
 * Queries the goods on sale to a role, with their activities, and reports the server's reply.
 */
public interface IActivityGoodsDataSource {
    /**
     * Takes the query and a separate map of extra string fields; the outcome arrives through
     * onSuccess or onFailed.
     */
    void queryActivityGoods(Context context, QueryGoodsParams goodsParams,
                            HashMap<String, String> extraParams, ICallback<RocketGoods> callback);
}
