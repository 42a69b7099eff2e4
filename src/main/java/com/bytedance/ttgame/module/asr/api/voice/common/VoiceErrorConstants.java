/*
 * Integer result codes for the voice module: recording and upload at -101 to -104, playback and
 * download at -201 and -202, permission outcomes at -1001 to -1004, and download risk control as
 * the only positive code, 6.
 */
package com.bytedance.ttgame.module.asr.api.voice.common;

public class VoiceErrorConstants {
    // 录音时长过短
    public static final int ERROR_RECORD_TOO_SHORT = -101;
    // 录音中
    public static final int ERROR_RECORDING = -102;
    // 语音上传失败
    public static final int ERROR_UPLOAD_FAIL = -103;
    // 语音sdk未初始化
    public static final int ERROR_UNINIT = -104;
    // 播放中
    public static final int ERROR_PLAYING = -201;
    // 语音下载失败
    public static final int ERROR_DOWNLOAD_FAIL = -202;

    // 静默权限被拒绝
    public static final int ERROR_PERMISSION_DENY_WITHOUT_PROMPT = -1001;
    // 用户刚刚拒绝了权限（权限不足，可发弹窗）
    public static final int USER_JUST_GRANT = -1003;
    // 用户拒绝权限(权限不足，可引导开启权限)
    public static final int ERROR_PERMISSION_DENY = -1004;

    // 语音下载风控
    public static final int ERROR_DOWNLOAD_RISK_CONTROL = 6;
}
