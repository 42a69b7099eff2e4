package com.bytedance.ttgame.module.redpacket.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Red packet campaign: ties the logged-in user to the red packet the install came with.
 */
public interface IRedPacketService extends IModuleApi {
    /** Called after each successful login. */
    void relateRedPacket();
}
