/*
 * Carries the order data that PayService hands to its manager, along with a goodType whose value 3
 * marks a subscription. isLocalSharkBlock parses bizContent as JSON and reads a nested risk-info
 * JSON string from it. The key name depends on whether the order is a subscription. The order is
 * blocked unless that risk info's uid and did match this device's identity.
 */
package com.bytedance.ttgame.module.pay.api;

import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class I18nPayInfo extends PayInfo {
    /**
     * The goodType value that isSubscription tests for; every other value counts as a
     * non-subscription.
     */
    public static final int SUBSCRIPTION = 3;
    private String merchantId; // 商户号
    private long timestamp; //时间戳
    private String sign; //签名
    private String productId;
    private String bizContent;
    private String orderId;
    private int price;
    private int goodType;

    /**
     * 签名
     */
    public String getSign() {
        return sign;
    }

    public I18nPayInfo setSign(String sign) {
        this.sign = sign;
        return this;
    }

    /**
     * merchantId
     */
    public String getMerchantId() {
        return merchantId;
    }

    public I18nPayInfo setMerchantId(String merchantId) {
        this.merchantId = merchantId;
        return this;
    }

    /**
     * 时间戳
     */
    public long getTimestamp() {
        return timestamp;
    }

    public I18nPayInfo setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    /**
     * 商品ID
     */
    public String getProductId() {
        return productId;
    }

    public I18nPayInfo setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getBizContent() {
        return bizContent;
    }

    public I18nPayInfo setBizContent(String bizContent) {
        this.bizContent = bizContent;
        return this;
    }

    /**
     * 订单id
     */
    public String getOrderId() {
        return orderId;
    }

    public I18nPayInfo setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    /**
     * 商品价格
     */
    public int getPrice() {
        return price;
    }

    public I18nPayInfo setPrice(int price) {
        this.price = price;
        return this;
    }

    /**
     * 3:订阅 ({@link #SUBSCRIPTION})
     */
    public int getGoodType() {
        return goodType;
    }

    public I18nPayInfo setGoodType(int goodType) {
        this.goodType = goodType;
        return this;
    }

    /**
     * 订阅
     */
    public boolean isSubscription() {
        return goodType == SUBSCRIPTION;
    }

    /**
     * 本地沙箱检测
     * bizContent需要解析区分订阅/非订阅
     */
    public boolean isLocalSharkBlock() {
        // Null or empty bizContent blocks before any parsing.
        if (TextUtils.isEmpty(bizContent)) {
            return true;
        }

        boolean valid;

        try {
            JSONObject jsonBizContent = new JSONObject(bizContent);
            // Subscriptions keep their risk info under RiskInfo, others under risk_info. The value
            // must itself be a JSON object string. If the key is missing, optString gives an empty
            // string, new JSONObject throws, and the catch below blocks.
            JSONObject jsonRiskInfo = new JSONObject(isSubscription() ?
                    jsonBizContent.optString("RiskInfo") : jsonBizContent.optString("risk_info"));

            String uid = jsonRiskInfo.optString("uid");
            String did = jsonRiskInfo.optString("did");

            // uid is compared with getsUniqueIdLast and did with the device id; both must be
            // non-empty and both must match.
            valid = !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(did)
                    && TextUtils.equals(ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId(), did)
                    && TextUtils.equals(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getsUniqueIdLast(), uid);
        } catch (JSONException e) {
            valid = false;
            Timber.tag("TTPayDelegate").e(this.bizContent + " parse to json error:" + e.getLocalizedMessage());
        }

        // Returns true, meaning block, whenever the check above failed or threw.
        return !valid;
    }
}
