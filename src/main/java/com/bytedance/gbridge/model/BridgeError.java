/*
 * Integer error codes 100 through 104, each described by the comment above it.
 */
package com.bytedance.gbridge.model;

public class BridgeError {
    // 没有注册的方法
    public static final int ERROR_UNSUPPORT = 100;
    // sdk调用不支持同步调用
    public static final int ERROR_NOT_SUPPORT_SYNC = 101;
    // sdk 调用缺少参数
    public static final int ERROR_LACK_PARAM = 102;
    // sdk调用不支持异步调用
    public static final int ERROR_NOT_SUPPORT_ASYN = 103;
    // sdk 调用的方法不支持混合调用
    public static final int ERROR_NOT_MIX_CALL_API = 104;

}
