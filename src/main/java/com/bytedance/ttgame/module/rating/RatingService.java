/*
 * Registers the store market for the praise dialog. It builds a MarketInfo from the Google Play
 * package, feedback_url from the raw SDK config and the value 1, turns it into a JSON object via
 * Gson and hands it to PraiseDialogManager.
 */
package com.bytedance.ttgame.module.rating;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.google.gson.Gson;

import app.optional.rating.MarketInfo;
import app.wrapper_praise_dialog_sdk.PraiseDialogManager;

import org.json.JSONException;
import org.json.JSONObject;

public class RatingService extends BaseRatingService {
    @Override
    public void initMarket() {
        MarketInfo marketInfo = new MarketInfo(
                "com.android.vending",
                ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().rawConfig.optString("feedback_url"),
                1
        );
        // A JSONException is only printed, and no market config is set.
        try {
            JSONObject jsonObject = new JSONObject(new Gson().toJson(marketInfo));
            PraiseDialogManager.getInstance().setMarketConfig(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
