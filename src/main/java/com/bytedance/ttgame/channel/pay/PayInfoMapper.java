/*
 * Decodes a Base64 payment payload into JSON and copies its fields into an I18nPayInfo. Order id,
 * price and product id come from the nested biz_content and goods_detail JSON strings. Returns
 * null when the input is null or cannot be decoded and parsed, and a partly filled object when
 * only the nested JSON fails.
 */
package com.bytedance.ttgame.channel.pay;

import android.util.Base64;

import com.bytedance.ttgame.module.pay.api.I18nPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class PayInfoMapper {
    private static final String TAG = "{PayService}";

    public static I18nPayInfo transfrom(String base64encodePayInfo, RocketPayInfo payInfo) {
        if (base64encodePayInfo == null) return null;
        JSONObject payInfoJson = null;
        try {
            byte[] bytes = Base64.decode(base64encodePayInfo, Base64.DEFAULT);
            // The bytes are read with the platform default charset.
            String decodeJsonString = new String(bytes);
            payInfoJson = new JSONObject(decodeJsonString);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Timber.tag(TAG).w(("base64 decode string has error, error:" + e.getMessage()));
        } catch (JSONException e) {
            Timber.tag(TAG).w("convet string to jsonObject has error, error:" + e.getMessage());
        } catch (Exception e) {
            Timber.tag(TAG).w(("transform I18nPayInfo, error:" + e.getMessage()));
        }

        if (payInfoJson == null) {
            return null;
        }

        I18nPayInfo i18nPayInfo = new I18nPayInfo();
        // Missing keys yield "" or 0 from the opt getters; payInfo must be non-null here.
        i18nPayInfo.setSign(payInfoJson.optString("sign"))
                .setTimestamp(payInfoJson.optLong("timestamp"))
                .setMerchantId(payInfoJson.optString("merchant_id"))
                .setGoodType(payInfo.getGoodType());

        String bizContent = payInfoJson.optString("biz_content");
        i18nPayInfo.setBizContent(bizContent);

        try {
            JSONObject bizContentJson = new JSONObject(bizContent);
            i18nPayInfo.setOrderId(bizContentJson.optString("order_id"));

            // The amount is stored in hundredths and truncated by the cast, so 12.5 becomes 1250.
            // A missing amount gives NaN, which casts to 0.
            i18nPayInfo.setPrice((int) (bizContentJson.optDouble("amount_value") * 100));

            String goods_detail = bizContentJson.optString("goods_detail");
            // A missing or empty goods_detail throws JSONException here, leaving the product id
            // unset after order id and price were already set.
            JSONObject goodsDetailJson = new JSONObject(goods_detail);
            i18nPayInfo.setProductId(goodsDetailJson.optString("product_id"));

        } catch (JSONException e) {
            Timber.tag(TAG).w("parse bizContentJson, error:" + e.getMessage());
        }
        return i18nPayInfo;
    }
}
