/*
 * Holds the fields of an order request. Each field is mapped by Gson's @SerializedName to a
 * snake_case JSON key, and each setter returns this so a request can be built in one chained
 * expression. isLocalSharkBlock decides whether to block the order locally. It reads the exts
 * string as JSON and compares the identity inside it with this device's.
 */
package com.bytedance.ttgame.module.pay.api;

import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Extends PayInfo, so it can be passed to IPayService.pay, but PayService acts only on
 * I18nPayInfo.
 */
public class CnPayInfo extends PayInfo {
    @SerializedName("out_order_no")
    private String outOrderNo;
    @SerializedName("uid")
    private String uid;
    @SerializedName("merchant_id")
    private String merchantId;
    @SerializedName("app_id")
    private String appId;
    /**
     * Kept as a long with no range or currency check here.
     */
    @SerializedName("total_amount")
    private long totalAmount;
    @SerializedName("currency")
    private String currency;
    @SerializedName("subject")
    private String subject;
    @SerializedName("body")
    private String body;
    @SerializedName("trade_time")
    private String tradeTime;
    @SerializedName("valid_time")
    private String validTime;
    @SerializedName("product_code")
    private String productCode;
    @SerializedName("product_id")
    private String productId;
    @SerializedName("payment_type")
    private String paymentType;
    @SerializedName("trade_type")
    private String tradeType;
    @SerializedName("version")
    private String version;
    @SerializedName("sign_type")
    private String signType;
    @SerializedName("sign")
    private String sign;
    @SerializedName("notify_url")
    private String notifyUrl;
    /**
     * Only stored and serialised; the local check reads exts, not this field.
     */
    @SerializedName("risk_info")
    private String riskInfo;
    /**
     * JSON text read by isLocalSharkBlock, whose sdk_open_id and device_id keys are compared with
     * this device's identity.
     */
    @SerializedName("exts")
    private String exts;

    public String getOutOrderNo() {
        return outOrderNo;
    }

    /**
     * Each setter returns this as a CnPayInfo, so a chain of calls keeps the CnPayInfo type
     * throughout.
     */
    public CnPayInfo setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
        return this;
    }

    public String getUid() {
        return uid;
    }

    public CnPayInfo setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public CnPayInfo setMerchantId(String merchantId) {
        this.merchantId = merchantId;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public CnPayInfo setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public CnPayInfo setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
        return this;
    }

    public String getCurrency() {
        return currency;
    }

    public CnPayInfo setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public String getSubject() {
        return subject;
    }

    public CnPayInfo setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public String getBody() {
        return body;
    }

    public CnPayInfo setBody(String body) {
        this.body = body;
        return this;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public CnPayInfo setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
        return this;
    }

    public String getValidTime() {
        return validTime;
    }

    public CnPayInfo setValidTime(String validTime) {
        this.validTime = validTime;
        return this;
    }

    public String getProductCode() {
        return productCode;
    }

    public CnPayInfo setProductCode(String productCode) {
        this.productCode = productCode;
        return this;
    }

    public String getProductId() {
        return productId;
    }

    public CnPayInfo setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public CnPayInfo setPaymentType(String paymentType) {
        this.paymentType = paymentType;
        return this;
    }

    public String getTradeType() {
        return tradeType;
    }

    public CnPayInfo setTradeType(String tradeType) {
        this.tradeType = tradeType;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public CnPayInfo setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getSignType() {
        return signType;
    }

    public CnPayInfo setSignType(String signType) {
        this.signType = signType;
        return this;
    }

    public String getSign() {
        return sign;
    }

    public CnPayInfo setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public CnPayInfo setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    public String getRiskInfo() {
        return riskInfo;
    }

    public CnPayInfo setRiskInfo(String riskInfo) {
        this.riskInfo = riskInfo;
        return this;
    }

    public String getExts() {
        return exts;
    }

    public CnPayInfo setExts(String exts) {
        this.exts = exts;
        return this;
    }

    /**
     * 本地鲨检测
     */
    public boolean isLocalSharkBlock() {
        // Null or empty exts blocks at once, before any parsing.
        if (TextUtils.isEmpty(exts)) {
            return true;
        }

        boolean valid;

        // Only invalid JSON reaches the catch below. A missing key does not throw, since optString
        // returns an empty string, and that empty value then fails the emptiness test.
        try {
            JSONObject jsonRiskInfo = new JSONObject(exts);
            String sdkOpenId = jsonRiskInfo.optString("sdk_open_id");
            String did = jsonRiskInfo.optString("device_id");

            // All four conditions must hold: both ids are present, device_id equals the main
            // internal service's device id, and sdk_open_id equals getsUniqueIdLast from the
            // config service. For example, a matching device_id with an empty sdk_open_id gives
            // valid false, so the method returns true.
            valid = !TextUtils.isEmpty(sdkOpenId) && !TextUtils.isEmpty(did)
                    && TextUtils.equals(ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId(), did)
                    && TextUtils.equals(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getsUniqueIdLast(), sdkOpenId);
        } catch (JSONException e) {
            // A parse failure counts as invalid, so malformed exts blocks the same way missing
            // exts does; the raw exts text is logged.
            valid = false;
            Timber.tag("TTPayDelegate").e(exts + " parse to json error:" + e.getLocalizedMessage());
        }

        // Inverted because the method answers whether to block: true means the local check failed.
        return !valid;
    }
}
