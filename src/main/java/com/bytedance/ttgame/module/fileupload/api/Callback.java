/*
 * Result channel for an upload that carries only a boolean, with no error detail.
 */
package com.bytedance.ttgame.module.fileupload.api;

/**
 * Whether a file upload succeeded.
 */
public interface Callback {
    void onResult(boolean result);
}
