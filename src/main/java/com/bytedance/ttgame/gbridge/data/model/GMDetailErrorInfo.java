/*
 * Error holder whose setters each return this, so the four fields can be filled in a single
 * chained expression.
 */
package com.bytedance.ttgame.gbridge.data.model;

public class GMDetailErrorInfo {

    public int errorCode;
    public String errorMsg;
    public int detailErrorCode;
    public String detailErrorMsg;

    public GMDetailErrorInfo setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public GMDetailErrorInfo setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public GMDetailErrorInfo setDetailErrorCode(int detailErrorCode) {
        this.detailErrorCode = detailErrorCode;
        return this;
    }

    public GMDetailErrorInfo setDetailErrorMsg(String detailErrorMsg) {
        this.detailErrorMsg = detailErrorMsg;
        return this;
    }
}
