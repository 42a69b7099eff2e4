/*
 * The delete outcome arrives as an int code and a message, not as a result object.
 */
package com.bytedance.ttgame.module.screenrecord.api;

/**
 * Receives the result of deleting a video record.
 */
public interface DeleteVideoRecordCallback {
    void onResult(int code, String message);
}
