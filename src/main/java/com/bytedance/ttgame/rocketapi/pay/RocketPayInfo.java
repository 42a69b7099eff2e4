/*
 * Filled through setters and passed to IAccountService.pay and receiveRewards, which read it
 * through the getters. Fields start as null or 0 and no setter checks its input, so a missing
 * product id or role reaches the pay call unchanged.
 */
package com.bytedance.ttgame.rocketapi.pay;

/**
 * What the game buys and for whom: product, currency, the buying role and extra data for the
 * order.
 */
public class RocketPayInfo {
    /**
     * Nothing here checks it against IAccountService.getSdkOpenId.
     */
    private String sdkOpenId;
    /**
     * A plain string id, the same kind as Goods.productId and RocketProductInfo.getProductId.
     */
    private String productId;
    private String currency;
    private String roleId;
    private String roleName;
    private String roleLevel;
    /**
     * An int, while roleLevel above is a String; the setter takes any value, negatives included.
     */
    private int roleVipLevel;
    private String serverId;
    private String extraInfo;
    private String activity;
    /**
     * A primitive int; copying it from the boxed Goods.goodsType throws when that value is null.
     */
    private int goodType;
    /**
     * An int, so the largest amount it holds is 2147483647, and arithmetic past that wraps to a
     * negative value.
     */
    private int amount;
    private int duration;
    private String appRegion;
    private String appLanguage;

    public String getSdkOpenId() {
        return sdkOpenId;
    }

    public String getProductId() {
        return productId;
    }

    public String getCurrency() {
        return currency;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public int getRoleVipLevel() {
        return roleVipLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getActivity() {
        return activity;
    }

    public int getGoodType() {
        return goodType;
    }

    /** Price of the order in hundredths of the currency unit, as the server gives it. */
    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /** Milliseconds the purchase took, for the pay logs. */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getAppRegion() {
        return appRegion;
    }

    public String getAppLanguage() {
        return appLanguage;
    }

    public void setSdkOpenId(String sdkOpenId) {
        this.sdkOpenId = sdkOpenId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleVipLevel(int roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setGoodType(int goodType) {
        this.goodType = goodType;
    }
}
