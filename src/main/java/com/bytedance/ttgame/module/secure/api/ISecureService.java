package com.bytedance.ttgame.module.secure.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Security service: game packet text exchange, priority and user info.
 */
public interface ISecureService extends IModuleApi {

    byte[] getGPPacketText();

    int uploadPacketText(byte[] packet);

    void setPriority(int priority);

    void setUserInfo(int userType, String roleId, String serverId);
}
