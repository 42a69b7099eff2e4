/*
 * Holds the fields of one create-order request. The constructor copies product, role, locale and
 * activity data from a RocketPayInfo, stamps the current time in seconds, fixes the operating
 * system to android and reads the device id from the main internal service. The constructor never
 * sets appId, price, currency, the QR-code flag, scene or purchase id; they keep their defaults
 * until a setter is called. Each value is exposed through a plain getter and setter, except
 * getActivity, which replaces a missing activity with an empty JSON object string.
 */
package com.bytedance.ttgame.channel.pay.entity;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;

import org.json.JSONObject;

public class OrderParams {

    /**
     * appId
     */
    private String appId;

    /**
     * sdkOpenId
     */
    private String sdkOpenId;

    /**
     * 支付渠道
     */
    private String channelId;

    /**
     * 商品ID
     */
    private String productId;

    /**
     * 请求时间戳
     */
    private long ts;

    /**
     * 游戏服务器ID
     */
    private String serverId;

    /**
     * 游戏角色ID
     */
    private String roleId;

    /**
     * 游戏角色名称
     */
    private String roleName;

    /**
     * 游戏角色等级
     */
    private String roleLevel;

    /**
     * 游戏角色VIP等级
     */
    private int roleVipLevel;

    /**
     * 透传字段
     */
    private String extraInfo;

    /**
     * 操作系统
     */
    private String os;

    /**
     * 设备唯一标识
     */
    private String deviceId;

    /**
     * 所在地区
     */
    private String appRegion;

    /**
     * 语言
     */
    private String appLanguage;

    /**
     * 活动信息
     */
    private String activity;

    /** 实际付款 **/
    private long actuallyPrice;

    /** 货币单位 **/
    private String actuallyCurrency = "";

    /** 是否为二维码支付 **/
    private boolean isQrcode;

    /**
     * Starts as an empty string rather than null, like purchaseId and actuallyCurrency, and stays
     * empty unless setPurchaseScene is called.
     */
    private String purchaseScene = "";

    private String purchaseId = "";

    /**
     * rocketPayInfo must be non-null because every copied field dereferences it; appId stays null,
     * actuallyPrice 0 and isQrcode false after construction.
     */
    public OrderParams(String channelId, RocketPayInfo rocketPayInfo) {
        this.sdkOpenId = rocketPayInfo.getSdkOpenId();
        this.channelId = channelId;
        this.productId = rocketPayInfo.getProductId();
        // Seconds, not milliseconds: integer division drops the remainder, so 12,345,678 ms
        // becomes 12,345.
        this.ts = System.currentTimeMillis() / 1000L;
        this.serverId = rocketPayInfo.getServerId();
        this.roleId = rocketPayInfo.getRoleId();
        this.roleName = rocketPayInfo.getRoleName();
        this.roleVipLevel = rocketPayInfo.getRoleVipLevel();
        this.roleLevel = rocketPayInfo.getRoleLevel();
        this.extraInfo = rocketPayInfo.getExtraInfo();
        // Fixed regardless of the RocketPayInfo contents; only setOs can change it afterwards.
        this.os = "android";
        // The device id is read once, at construction, from the module registry, so later changes
        // there are not reflected in this object.
        this.deviceId = ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
        this.appRegion = rocketPayInfo.getAppRegion();
        this.appLanguage = rocketPayInfo.getAppLanguage();
        this.activity = rocketPayInfo.getActivity();
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSdkOpenId() {
        return sdkOpenId;
    }

    public void setSdkOpenId(String sdkOpenId) {
        this.sdkOpenId = sdkOpenId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getRoleVipLevel() {
        return roleVipLevel;
    }

    public void setRoleVipLevel(int roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppRegion() {
        return appRegion;
    }

    public void setAppRegion(String appRegion) {
        this.appRegion = appRegion;
    }

    public String getAppLanguage() {
        return appLanguage;
    }

    public void setAppLanguage(String appLanguage) {
        this.appLanguage = appLanguage;
    }

    public String getActivity() {
        // A null activity is returned as "{}", the text of an empty JSONObject, so callers get a
        // parseable JSON string; an empty string set through setActivity is returned unchanged.
        if(this.activity==null){
            return new JSONObject().toString();
        }
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public long getActuallyPrice() {
        return actuallyPrice;
    }

    public void setActuallyPrice(long actuallyPrice) {
        this.actuallyPrice = actuallyPrice;
    }

    public String getActuallyCurrency() {
        return actuallyCurrency;
    }

    public void setActuallyCurrency(String actuallyCurrency) {
        this.actuallyCurrency = actuallyCurrency;
    }

    public boolean isQrcode() {
        return isQrcode;
    }

    /**
     * The field defaults to false until this setter is called.
     */
    public void setQrcode(boolean qrcode) {
        isQrcode = qrcode;
    }

    public String getPurchaseScene() {
        return purchaseScene;
    }

    public void setPurchaseScene(String purchaseScene) {
        this.purchaseScene = purchaseScene;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public void setPurchaseId(String purchaseId) {
        this.purchaseId = purchaseId;
    }
}
