/*
 * Module API over the game protection layer: packet read and write, priority and user info, device
 * ids, emulator checks and scene reports.
 */
package com.bytedance.ttgame.module.secure.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Security service: game packet text exchange, priority and user info.
 */
public interface ISecureService extends IModuleApi {

    /**
     * getGPPacketText reads a packet out as bytes; uploadPacketText writes one in and returns an
     * int status, which SecureService sets to 0 on success.
     */
    byte[] getGPPacketText();

    int uploadPacketText(byte[] packet);

    void setPriority(int priority);

    void setUserInfo(int userType, String roleId, String serverId);

    /** The device id and install id, once the device is registered. */
    void setParams(String did, String iid);

    /** Emulator check by the server's verdict (the last known one when the request fails). */
    void isEmulatorBackUp(ISecureEmulatorCallback callback);

    /** Reports the security state for a scene such as "login", "pay" or "share". */
    void reportNow(String scene);

    /** The last emulator verdict: 1 emulator, 0 real device, -1 not checked yet. */
    int getIsEmulatorResult();

    /** The detected emulator's name, null when none is known. */
    String getEmulatorType();
}
