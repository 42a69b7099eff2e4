package com.bytedance.ttgame.module.rtc.api;

/**
 * The volume of one speaker in a volume indication; passed to the game as JSON.
 */
public class AudioVolumeInfo {
}
