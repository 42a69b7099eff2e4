/*
 * Server video entry that declares no constructor or setters; all of its state is read through
 * getters.
 */
package com.bytedance.ttgame.module.screenrecord.api;

/**
 * A user's video on the server, one entry of a video list's video_list.
 */
public class VideoInfo {
    private String aID;
    private String shareId;
    private String vID;
    private String playUrl;
    /**
     * The boxed fields default to null if never set, while the primitive int and long fields
     * default to 0, so callers must null-check the boxed getters before unboxing.
     */
    private Integer videoType;
    private String coverUrl;
    private Long reward;
    private Boolean isShared;
    private Long createTime;
    private String roundId;
    private int editType;
    private int editMode;
    private int status;
    private int storageState;
    private String localPath;
    private long size;
    private long duration;
    private String videoName;

    /**
     * Getter names keep the field's casing, as in getaID and getvID, rather than the JavaBean
     * style.
     */
    public String getaID() {
        return aID;
    }

    public String getShareId() {
        return shareId;
    }

    public String getvID() {
        return vID;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public Integer getVideoType() {
        return videoType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public Long getReward() {
        return reward;
    }

    /**
     * Returns a Boolean, so an unset value gives null and throws a NullPointerException when used
     * as a plain boolean.
     */
    public Boolean isShared() {
        return isShared;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getRoundId() {
        return roundId;
    }

    public int getEditType() {
        return editType;
    }

    public int getEditMode() {
        return editMode;
    }

    public int getStatus() {
        return status;
    }

    public int getStorageState() {
        return storageState;
    }

    public String getLocalPath() {
        return localPath;
    }

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }

    public String getVideoName() {
        return videoName;
    }
}
