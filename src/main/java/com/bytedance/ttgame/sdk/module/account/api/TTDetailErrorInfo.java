/*
 * Pairs a top-level error code and message with a more specific detail code and message, all set
 * in the constructor.
 */
package com.bytedance.ttgame.sdk.module.account.api;

public class TTDetailErrorInfo {
    public int errorCode;
    public String errorMsg;
    public int detailErrorCode;
    public String detailErrorMsg;

    public TTDetailErrorInfo(int errorCode, String errorMsg, int detailErrorCode, String detailErrorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.detailErrorCode = detailErrorCode;
        this.detailErrorMsg = detailErrorMsg;
    }

    @Override
    public String toString() {
        // The labels read DetailErrorInfo and thirdErrorCode and so on, not the field names, so
        // log searches must use these labels.
        return "DetailErrorInfo{" +
                "thirdErrorCode=" + errorCode +
                ", thirdErrorMsg='" + errorMsg + '\'' +
                ", thirdDetailErrorCode=" + detailErrorCode +
                ", thirdDetailErrorMsg='" + detailErrorMsg + '\'' +
                '}';
    }
}
