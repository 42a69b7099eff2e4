/*
 * Has the same six fields as ConversationOpResult but no constructor, so every field starts at 0
 * or null.
 */
package com.bytedance.ttgame.module.im.api.model;

/**
 * Why an IM request failed: code, text and log id, and for conversation operations the server's
 * status and content-check result (0 / null when absent).
 */
public class IMErrorInfo {
    public int code;
    public String extraInfo;
    public String logId;
    public int status;
    public int checkCode;
    public String checkMsg;
}
