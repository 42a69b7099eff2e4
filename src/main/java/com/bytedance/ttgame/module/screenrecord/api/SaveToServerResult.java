/*
 * Immutable upload outcome with an int error, its message and two server ids, all set once by the
 * constructor.
 */
package com.bytedance.ttgame.module.screenrecord.api;

/**
 * The result of uploading a video, with the ids the server gave it.
 */
public class SaveToServerResult {
    private int error;
    private String errorMsg;
    /**
     * aliasId and shareId are stored as passed, so on failure they may be null.
     */
    private String aliasId;
    private String shareId;

    public SaveToServerResult(int error, String errorMsg, String aliasId, String shareId) {
        this.error = error;
        this.errorMsg = errorMsg;
        this.aliasId = aliasId;
        this.shareId = shareId;
    }

    public int getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getAliasId() {
        return aliasId;
    }

    public String getShareId() {
        return shareId;
    }
}
