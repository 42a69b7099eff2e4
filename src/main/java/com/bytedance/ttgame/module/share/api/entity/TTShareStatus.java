/*
 * Wraps one public int, mValue, passed to TTShareEventCallback.onStatusEvent; no range is checked.
 */
package com.bytedance.ttgame.module.share.api.entity;

/**
 * A status of a background share, reported to the game as its value.
 */
public class TTShareStatus {
    public int mValue;
}
