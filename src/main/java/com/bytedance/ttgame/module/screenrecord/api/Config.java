/*
 * Immutable settings bundle for IScreenRecordService.startScreenRecord; every field is public
 * final and is set once by the constructor.
 */
package com.bytedance.ttgame.module.screenrecord.api;

/**
 * Settings of one recording: quality, cut mode, game role, game audio, offsets and speed limits.
 */
public class Config {
    public final Quality quality;
    public final CutMode cutMode;
    public final int serverId;
    public final String roleId;
    public final AudioEngineType audioEngineType;
    /**
     * The constructor validates nothing, so null enums, null paths and zero or negative durations
     * and speeds are stored exactly as given.
     */
    public final String audioFilePath;
    public final long audioDuration;
    public final long recordDuration;
    /**
     * uploadMaxSpeed is an int and downloadMaxSpeed a long, matching the parameter types of the
     * service's setUploadMaxSpeed and setDownloadMaxSpeed.
     */
    public final int uploadMaxSpeed;
    public final long downloadMaxSpeed;

    public Config(Quality quality, CutMode cutMode, int serverId, String roleId,
                  AudioEngineType audioEngineType, String audioFilePath, long audioDuration,
                  long recordDuration, int uploadMaxSpeed, long downloadMaxSpeed) {
        this.quality = quality;
        this.cutMode = cutMode;
        this.serverId = serverId;
        this.roleId = roleId;
        this.audioEngineType = audioEngineType;
        this.audioFilePath = audioFilePath;
        this.audioDuration = audioDuration;
        this.recordDuration = recordDuration;
        this.uploadMaxSpeed = uploadMaxSpeed;
        this.downloadMaxSpeed = downloadMaxSpeed;
    }
}
