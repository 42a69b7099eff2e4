/*
 * Abstract callback that the RTC side calls for the join outcome, peers joining or going offline,
 * mute changes, volume reports, connection loss and network quality.
 */
package com.bytedance.ttgame.module.rtc.api;

/**
 * Room and audio events of a joined RTC room.
 */
public abstract class AudioCallback {

    /** Joined the room. */
    public abstract void onSuccess(AudioResult result);

    /**
     * Failure path paired with onSuccess, reporting an int code and a message.
     */
    public abstract void onError(int code, String message);

    public abstract void onUserJoined(String uid, int elapsed);

    public abstract void onLeaveChannel();

    public abstract void onUserOffline(String uid, int reason);

    public abstract void onUserMuteAudio(String uid, boolean muted);

    /**
     * speakers holds one AudioVolumeInfo per reported speaker, and totalVolume is the overall
     * level of that report.
     */
    public abstract void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume);

    public abstract void onConnectionLost();

    public abstract void onMuteAllRemoteAudio(String uid, boolean muted);

    public abstract void onNetworkQuality(String uid, int txQuality, int rxQuality);
}
