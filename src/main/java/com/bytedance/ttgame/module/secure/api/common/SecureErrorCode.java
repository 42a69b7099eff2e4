/*
 * Secure-module error codes added on top of ErrorCode. All are negative: the packet and Base64
 * failures sit at -230001 to -230004, the emulator check failure at -232101, and the catch-all at
 * -239999.
 */
package com.bytedance.ttgame.module.secure.api.common;

import com.bytedance.ttgame.base.ErrorCode;

public class SecureErrorCode extends ErrorCode {

    /**
     * 写数据包失败
     */
    public static final int WRITE_PACKET_ERROR = -230001;
    /**
     * 分配数据包失败
     */
    public static final int MALLOC__PACKET_ERROR = -230002;
    /**
     * 实例化数据包失败
     */
    public static final int INSTANCE_PACKET_ERROR = -230003;
    /**
     * base 64 解码报错
     */
    public static final int DECODE_BASE64_ERROR = -230004;
    /**
     * 未知错误
     */
    public static final int UNKNOWN_ERROR = -239999;

    /**
     * 模拟器检测失败
     */
    public static final int CHECK_EMULATOR_FAILED = -232101;
}
