/*
 * init takes a Context and keeps nothing. relateRedPacket writes one debug log line under the
 * gsdk_redpacket tag and has no other effect, so calling it after every login costs only that log
 * line.
 */
package com.bytedance.ttgame.module.redpacket;

import android.content.Context;

import com.bytedance.ttgame.module.redpacket.api.IRedPacketService;

import timber.log.Timber;

/**
 * Red packet service. This build carries no red packet campaign (no campaign data or server
 * interface), so there is nothing to set up, and after a login nothing to relate: relateRedPacket
 * only logs the call.
 */
public class RedPacketService implements IRedPacketService {
    public void init(Context context) {
    }

    @Override
    public void relateRedPacket() {
        Timber.tag("gsdk_redpacket").d("relateRedPacket: no red packet campaign, nothing to relate");
    }
}
