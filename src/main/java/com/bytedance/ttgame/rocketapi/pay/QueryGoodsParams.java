/*
 * Built with setters and passed to IAccountService.queryGoods. Fields start as null or false, so
 * currency adaptation stays off unless setDoCurrencyAdapt(true) is called.
 */
package com.bytedance.ttgame.rocketapi.pay;

/**
 * Whose goods to list: the user, server and role, and whether prices are turned into the store's
 * local currency.
 */
public class QueryGoodsParams {
    /**
     * No check forces these to be set; any left unset reaches queryGoods as null.
     */
    private String sdkOpenId;
    private String serverId;
    private String roleId;
    private boolean doCurrencyAdapt;

    public String getSdkOpenId() {
        return sdkOpenId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    /**
     * Named in JavaBean boolean style; returns false until set.
     */
    public boolean isDoCurrencyAdapt() {
        return doCurrencyAdapt;
    }

    public void setSdkOpenId(String sdkOpenId) {
        this.sdkOpenId = sdkOpenId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setDoCurrencyAdapt(boolean doCurrencyAdapt) {
        this.doCurrencyAdapt = doCurrencyAdapt;
    }
}
