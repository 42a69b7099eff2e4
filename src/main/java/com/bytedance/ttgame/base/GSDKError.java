package com.bytedance.ttgame.base;

/**
 * An error reported by an SDK service to its caller.
 */
public class GSDKError {
}
