/*
 * Module API for real-time voice: init with an RtcConfig, joinRoom with a token and an
 * AudioCallback for room events, then per-user and global mute, volume, role and range-audio
 * controls, and finally leaveRoom. The range-audio calls combine a team id, send and receive
 * modes, a receive range and the player's position.
 */
package com.bytedance.ttgame.module.rtc.api;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Real-time voice service: rooms, microphone and speaker control, and range audio. The int
 * results are returned to the game as they are.
 */
public interface IRtcService extends IModuleApi {

    void init(RtcConfig config);

    /**
     * The join outcome arrives asynchronously through the callback rather than as a return value.
     */
    void joinRoom(Activity activity, String roomId, String uid, String token, AudioCallback callback);

    void leaveRoom();

    int disableMicrophone(Activity activity, boolean mute);

    int muteUserByUid(String uid, boolean mute);

    int muteAllUsers(boolean mute);

    int adjustRemoteAudioVolume(String uid, int volume);

    int setClientRole(int role);

    int adjustRecordingSignalVolume(int volume);

    int adjustPlaybackSignalVolume(int volume);

    int configTeamId(String teamId);

    int enableRangeAudio(boolean enable);

    void setAudioPerfProfile(AudioPerfProfile profile);

    int setAudioSendMode(Activity activity, RangeAudioMode mode);

    int setAudioReceiveMode(RangeAudioMode mode);

    int updateAudioReceiveRange(int min, int max);

    int updateSelfPosition(int x, int y, int z);

    int renewToken(String token);

    int enableLocalAudio(boolean enabled);

    int setDefaultLocalAudioEnable(boolean enabled);
}
