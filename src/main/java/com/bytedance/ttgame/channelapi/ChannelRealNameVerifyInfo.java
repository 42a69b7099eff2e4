package com.bytedance.ttgame.channelapi;

/**
 * Result of a real-name check; its fields are set by whichever channel method fills it.
 */
public class  ChannelRealNameVerifyInfo {
    public boolean isVerify;

    // code为0返回，否则请解析到message字段中获取报错信息
    // code为0时 age为0、anti_message为空、没有【防沉迷】信息，不用处理
    // code为0时 age为0、anti_message不为空、返回防沉迷要求信息，需要根据返回信息做防沉迷处理
    // code不为0时 age为0、anti_message为空、没有【防沉迷】信息，不用处理
    // code不为0时 age为18、anti_message为空、实名认证成功
    // code不为0时 age小于18、anti_message不为空、返回防沉迷要求信息，需要根据返回信息做防沉迷处理
    public int code;// 注意：code=1为未实名认证
    /**
     * Defaults are 0 and empty strings rather than null, so an unfilled result can still be read
     * without null checks.
     */
    public int age = 0;
    public String anti_messgae = "";
    public String uploadInfo = "";        // 防止SDK缺失该字段，导致登录失败，返回空,非null
    public String message = "";        // 防止SDK缺失该字段，导致登录失败，返回空,非null

    /** 用户真实姓名 */
    public String realName = "";
    /**
     * 身份证号
     */
    public String identityNumber = "";
}
