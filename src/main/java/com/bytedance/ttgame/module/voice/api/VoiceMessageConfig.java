/*
 * Holds voice-message settings: upload token, storage path, expiry amount and unit, play mode and
 * three listeners. The constructor is private, so a config can only be made through the nested
 * Builder. A Builder either starts from defaults of 30 days and PLAY_MODE_DEFAULT, or copies every
 * field from an existing config so a changed copy can be made. Its setters return the builder for
 * chaining, and build() copies its fields into a new config, which has no setters. No values are
 * checked, so nulls and any int play mode pass through.
 */
package com.bytedance.ttgame.module.voice.api;

import java.util.concurrent.TimeUnit;

/**
 * 语音消息模块配置
 */

public class VoiceMessageConfig {

    /**
     * 普通模式
     */
    public static final int PLAY_MODE_DEFAULT = 0;
    /**
     * 扬声器模式
     */
    public static final int PLAY_MODE_SPEAKERPHONE = 1;

    private String mToken; // 上传校验凭证
    private String mVoiceStorePath; // 语音存储路径
    /**
     * Read together with mUnit; for example, the builder default is 30 with TimeUnit.DAYS.
     */
    private long mExpireTime; // 语音有效期
    private TimeUnit mUnit; // 语音有效期单位
    private int mPlayMode; // 语音播放模式

    /**
     * Deprecated, but Builder(config) still copies it and toString still prints it.
     */
    @Deprecated
    public String getToken() {
        return mToken;
    }

    public String getVoiceStorePath() {
        return mVoiceStorePath;
    }

    public long getExpireTime() {
        return mExpireTime;
    }

    public TimeUnit getUnit() {
        return mUnit;
    }

    public int getPlayMode() {
        return mPlayMode;
    }

    public IPlayVoiceListener getPlayVoiceListener() {
        return mPlayVoiceListener;
    }

    public IRecordVoiceListener getRecordVoiceListener() {
        return mRecordVoiceListener;
    }

    public IFetchVoiceListener getFetchVoiceListener() {
        return mFetchVoiceListener;
    }

    private IPlayVoiceListener mPlayVoiceListener; // 语音播放监听
    private IRecordVoiceListener mRecordVoiceListener; // 语音录制监听
    private IFetchVoiceListener mFetchVoiceListener; // 语音拉取监听

    /**
     * Builder 模式创建类
     */
    public static class Builder {
        /**
         * Package-private fields. token and voiceStorePath default to null.
         */
        String token; // 上传校验凭证
        String voiceStorePath; // 语音存储路径
        /**
         * Together with the unit below, the default expiry is 30 days. setExtraTime is not used;
         * setExpireTime replaces the amount and unit together.
         */
        long expireTime = 30; // 语音有效期
        TimeUnit unit = TimeUnit.DAYS; // 语音有效期单位
        int playMode = PLAY_MODE_DEFAULT; // 语音播放模式
        IPlayVoiceListener playListener; // 语音播放监听
        IRecordVoiceListener recordListener; // 语音录制监听
        IFetchVoiceListener fetchListener; // 语音拉取监听

        public Builder() {
        }

        /**
         * Copies every field, including the deprecated token and the listener references, so
         * build() on an unchanged builder gives a config with the same values.
         */
        public Builder(VoiceMessageConfig config) {
            this.token = config.getToken();
            this.voiceStorePath = config.getVoiceStorePath();
            this.expireTime = config.getExpireTime();
            this.unit = config.getUnit();
            this.playMode = config.getPlayMode();
            this.recordListener = config.getRecordVoiceListener();
            this.playListener = config.getPlayVoiceListener();
            this.fetchListener = config.getFetchVoiceListener();
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setVoiceStorePath(String voiceStorePath) {
            this.voiceStorePath = voiceStorePath;
            return this;
        }

        /**
         * A null unit is stored as null, and a negative amount is stored as given.
         */
        public Builder setExpireTime(long expireTime, TimeUnit unit) {
            this.expireTime = expireTime;
            this.unit = unit;
            return this;
        }

        /**
         * Any int is stored, though only PLAY_MODE_DEFAULT and PLAY_MODE_SPEAKERPHONE are defined
         * here.
         */
        public Builder setPlayMode(int playMode) {
            this.playMode = playMode;
            return this;
        }

        public Builder setPlayVoiceListener(IPlayVoiceListener playListener) {
            this.playListener = playListener;
            return this;
        }

        public Builder setRecordVoiceListener(IRecordVoiceListener recordListener) {
            this.recordListener = recordListener;
            return this;
        }

        public Builder setFetchVoiceListener(IFetchVoiceListener fetchListener) {
            this.fetchListener = fetchListener;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values, so one builder can
         * produce several configs.
         */
        public VoiceMessageConfig build() {
            return new VoiceMessageConfig(this);
        }
    }

    /**
     * Copies the builder's fields once, so later builder changes do not affect this config.
     */
    private VoiceMessageConfig(Builder builder) {
        this.mToken = builder.token;
        this.mVoiceStorePath = builder.voiceStorePath;
        this.mExpireTime = builder.expireTime;
        this.mUnit = builder.unit;
        this.mPlayMode = builder.playMode;
        this.mPlayVoiceListener = builder.playListener;
        this.mRecordVoiceListener = builder.recordListener;
        this.mFetchVoiceListener = builder.fetchListener;
    }

    @Override
    public String toString() {
        // Prints every field, using each listener's own toString, or "null" for unset ones.
        return "VoiceMessageConfig{" +
                "mToken='" + mToken + '\'' +
                ", mVoiceStorePath='" + mVoiceStorePath + '\'' +
                ", mExpireTime=" + mExpireTime +
                ", mUnit=" + mUnit +
                ", mPlayMode=" + mPlayMode +
                ", mPlayVoiceListener=" + mPlayVoiceListener +
                ", mRecordVoiceListener=" + mRecordVoiceListener +
                ", mFetchVoiceListener=" + mFetchVoiceListener +
                '}';
    }
}
