/*
 * Carries an int code per constant; toCode gives -1 for OTHER_ERROR, the only constant.
 */
package com.bytedance.ttgame.module.screenrecord.api;

/**
 * Why cutting highlight videos failed.
 */
public enum PostProcessError {
    OTHER_ERROR(-1);

    private final int code;

    PostProcessError(int code) {
        this.code = code;
    }

    public int toCode() {
        return code;
    }
}
