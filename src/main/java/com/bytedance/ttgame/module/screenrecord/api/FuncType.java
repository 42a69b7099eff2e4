/*
 * Operation selector passed to getWebTraffic to choose which traffic figure is reported.
 */
package com.bytedance.ttgame.module.screenrecord.api;

/**
 * The operation whose network traffic is asked for.
 */
public enum FuncType {
    PROCESS, SAVE_TO_SERVER, GENERATE_CREATIVE, GENERATE_CREATIVE_AND_ONLINE
}
