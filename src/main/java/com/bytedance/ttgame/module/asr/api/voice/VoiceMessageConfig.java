/*
 * Builder-made settings for voice messages: a token, a storage path, an expiry given as an amount
 * plus a TimeUnit, a play mode and three listeners. The Builder starts with an expiry of 30 days
 * and PLAY_MODE_DEFAULT. build copies the builder's fields into a config that offers getters only.
 * Builder(config) copies a config back, so a caller can change a few fields and build a new
 * config. No field is checked, so any listener or string may be null.
 */
package com.bytedance.ttgame.module.asr.api.voice;

import java.util.concurrent.TimeUnit;

public class VoiceMessageConfig {

    /**
     * 默认的播放方式
     */
    public static final int PLAY_MODE_DEFAULT = 0;
    /**
     * 使用扬声器播放
     */
    public static final int PLAY_MODE_SPEAKERPHONE = 1;

    private String mToken;
    private String mVoiceStorePath;
    /**
     * Read together with mUnit. For example, the builder default of 30 with TimeUnit.DAYS means 30
     * days.
     */
    private long mExpireTime;
    private TimeUnit mUnit;
    private int mPlayMode;
    private IPlayVoiceListener mPlayVoiceListener;
    private IRecordVoiceListener mRecordVoiceListener;
    private IFetchVoiceListener mFetchVoiceListener;

    /**
     * Includes the token, and prints each listener through its own toString.
     */
    @Override
    public String toString() {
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

    /**
     * Private, so instances come only from Builder.build. Values are copied at build time, so
     * later builder changes do not alter configs that were already built.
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

    /**
     * Although deprecated, it is still read by Builder(config), so the token carries over when a
     * config is rebuilt.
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

    public static class Builder {
        String token;
        String voiceStorePath;
        /**
         * Stays at 30 days unless setExpireTime replaces both the amount and the unit.
         */
        long expireTime = 30;
        TimeUnit unit = TimeUnit.DAYS;
        int playMode = PLAY_MODE_DEFAULT;
        IPlayVoiceListener playListener;
        IRecordVoiceListener recordListener;
        IFetchVoiceListener fetchListener;

        public Builder() {

        }

        /**
         * Copies every field, including the listener references. A rebuilt config therefore shares
         * the same listener objects, and passing a null config throws.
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

        public Builder setVoiceStorePath(String path) {
            this.voiceStorePath = path;
            return this;
        }

        /**
         * The amount and unit are set together. For example, setExpireTime(12, TimeUnit.HOURS)
         * replaces the default of 30 DAYS with 12 hours, and a null unit is stored as given.
         */
        public Builder setExpireTime(long expireTime, TimeUnit unit) {
            this.expireTime = expireTime;
            this.unit = unit;
            return this;
        }

        /**
         * Any int is accepted, although only 0 and 1 have named constants.
         */
        public Builder setPlayMode(int playMode) {
            this.playMode = playMode;
            return this;
        }

        public Builder setPlayVoiceListener(IPlayVoiceListener listener) {
            this.playListener = listener;
            return this;
        }

        public Builder setRecordVoiceListener(IRecordVoiceListener listener) {
            this.recordListener = listener;
            return this;
        }

        public Builder setFetchVoiceListener(IFetchVoiceListener listener) {
            this.fetchListener = listener;
            return this;
        }

        /**
         * The builder stays usable after build. Calling build twice yields two separate configs
         * with equal values.
         */
        public VoiceMessageConfig build() {
            return new VoiceMessageConfig(this);
        }
    }
}
