/*
 * Each constant carries an int code; toCode returns it, which is -1 for OTHER_ERROR.
 */
package com.bytedance.ttgame.module.screenrecord.api;

/**
 * Why a recorded video could not be had.
 */
public enum GetRecordVideoError {
    OTHER_ERROR(-1);

    private final int code;

    GetRecordVideoError(int code) {
        this.code = code;
    }

    public int toCode() {
        return code;
    }
}
