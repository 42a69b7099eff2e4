package com.bytedance.gbridge;

/**
 * Version code of the bridge, sent with messages as the native SDK version.
 */
public class BridgeVersion {
    /**
     * Sent as "native_sdk_ver" in failure callbacks and returned by GBridge.getSdkVerInt.
     */
    public static final int VERSION_CODE = 3;
}
