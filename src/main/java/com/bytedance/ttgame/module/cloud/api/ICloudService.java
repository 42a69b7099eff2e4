/*
 * Module API for the server's cloud config. It is set up with init, loaded with or without a
 * callback, then read by key through fetchValue or through helpers for the protocol links and the
 * hidden login ways.
 */
package com.bytedance.ttgame.module.cloud.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData;

/**
 * The server's cloud config (login ways, visitor, protocol links, age gate...) and its loading.
 */
public interface ICloudService extends IModuleApi {
    void init();

    /** The config value of a cloud key, "0" for an unknown key. */
    Object fetchValue(String key);

    boolean isRequestSuccess();

    /**
     * Starts a load without a result callback.
     */
    void loadCloudInfo();

    /** Requests the protocol links; the stored or built-in ones when the request fails. */
    void loadCloudInfo(ICloudServiceCallback<ProtocolAddressData> callback);

    void setHasByteHistoryAccount(boolean hasByteHistoryAccount);

    boolean getHasByteHistoryAccount();

    String userProtocolUrl();

    String privatePolicyUrl();

    boolean isHideLoginWay(int type);
}
