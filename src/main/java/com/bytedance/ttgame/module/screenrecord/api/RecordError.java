/*
 * Recording failure codes; toCode returns each constant's int, -1 for OTHER_ERROR.
 */
package com.bytedance.ttgame.module.screenrecord.api;

/**
 * Why a recording failed.
 */
public enum RecordError {
    OTHER_ERROR(-1);

    private final int code;

    RecordError(int code) {
        this.code = code;
    }

    public int toCode() {
        return code;
    }
}
