/*
 * Tells whether a scheme equals "snssdk" or "snssdkrn" followed by the SdkConfig appId; with appId
 * 1234, "snssdk1234" matches, and a null scheme gives false.
 */
package com.bytedance.ttgame.channel.utils;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

public class RouterUtil {

    public static boolean isRouteMatch(String schema) {
        return ("snssdk" + ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId).equals(schema)
                || ("snssdkrn" + ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId).equals(schema);
    }
}
