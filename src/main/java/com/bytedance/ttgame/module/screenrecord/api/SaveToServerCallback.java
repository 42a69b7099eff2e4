/*
 * Delivers the outcome of both saveToServer overloads as a SaveToServerResult.
 */
package com.bytedance.ttgame.module.screenrecord.api;

/**
 * Receives the result of uploading a video to the server.
 */
public interface SaveToServerCallback {
    void onResult(SaveToServerResult result);
}
