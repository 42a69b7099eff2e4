/*
 * A mutable result holder; its constructor sets only the server's status and content-check fields.
 */
package com.bytedance.ttgame.module.im.api.model;

/**
 * The result of an operation on a conversation: code (0 = ok), text and log id, and the server's
 * status and content-check result.
 */
public class ConversationOpResult {
    public int code;
    public int status;
    public int checkCode;
    public String checkMsg;
    public String extraInfo;
    public String logId;

    /**
     * Only the server fields are set here, so code and logId keep their defaults of 0 and null
     * until assigned, and a fresh result reads as success.
     */
    public ConversationOpResult(int status, int checkCode, String checkMsg, String extraInfo) {
        this.status = status;
        this.checkCode = checkCode;
        this.checkMsg = checkMsg;
        this.extraInfo = extraInfo;
    }
}
