/*
 * Answers getWebTraffic with a success flag and the estimated traffic as a float.
 */
package com.bytedance.ttgame.module.screenrecord.api;

/**
 * Receives the network traffic an operation on a round would use.
 */
public interface WebTrafficCallback {
    void onResult(boolean succ, float traffic);
}
