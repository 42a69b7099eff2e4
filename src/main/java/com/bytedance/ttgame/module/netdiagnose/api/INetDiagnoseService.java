package com.bytedance.ttgame.module.netdiagnose.api;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.netdiagnose.api.data.IpAddressResult;

/**
 * Network diagnosis: the device's IP addresses.
 */
public interface INetDiagnoseService extends IModuleApi {
    IpAddressResult getIPAddress(Context context);
}
