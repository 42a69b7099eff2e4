/*
 * Immutable record of one produced video, filled by the constructor and read through getters. It
 * is the element type of the video lists in PostProcessResult, GenerateVideoResult and
 * OnlineVideos, and of what fetchLastPendingHighlightVideos returns.
 */
package com.bytedance.ttgame.module.screenrecord.api;

/**
 * One highlight video produced from a round: ids, online and local video, cover.
 */
public class ConvertResult {
    /**
     * aid and shareId line up with the aId and shareId parameters that shareVideo accepts.
     */
    private String aid;
    private String shareId;
    private String roundId;
    private String videoId;
    private String videoUrl;
    /**
     * A video may have an online location (videoUrl, coverUrl) and a local one (localVideoPath,
     * coverPath); nothing is checked, so any of them may be null.
     */
    private String localVideoPath;
    /**
     * videoType is a raw int code with no enum behind it.
     */
    private int videoType;
    private String coverUrl;
    private String coverPath;

    public ConvertResult(String aid, String shareId, String roundId, String videoId, String videoUrl,
                         String localVideoPath, int videoType, String coverUrl, String coverPath) {
        this.aid = aid;
        this.shareId = shareId;
        this.roundId = roundId;
        this.videoId = videoId;
        this.videoUrl = videoUrl;
        this.localVideoPath = localVideoPath;
        this.videoType = videoType;
        this.coverUrl = coverUrl;
        this.coverPath = coverPath;
    }

    public String getAid() {
        return aid;
    }

    public String getShareId() {
        return shareId;
    }

    public String getRoundId() {
        return roundId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getLocalVideoPath() {
        return localVideoPath;
    }

    public int getVideoType() {
        return videoType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCoverPath() {
        return coverPath;
    }
}
