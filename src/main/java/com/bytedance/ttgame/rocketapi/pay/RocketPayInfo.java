package com.bytedance.ttgame.rocketapi.pay;

/**
 * What the game buys and for whom: product, currency, the buying role and extra data for the
 * order.
 */
public class RocketPayInfo {
    private String sdkOpenId;
    private String productId;
    private String currency;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private int roleVipLevel;
    private String serverId;
    private String extraInfo;
    private String activity;
    private int goodType;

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
