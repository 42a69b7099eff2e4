// Stand-in for the maker's real-time voice module (a voice chat room service and its audio engine, not part of
// this project): rooms and their members are kept in memory, the audio settings are kept, and the join's callback
// hears the room's events. No microphone is here, so the local user is heard at volume 0.
package com.bytedance.ttgame.module.rtc;

import android.app.Activity;
import android.os.SystemClock;

import com.bytedance.ttgame.module.rtc.api.AudioCallback;
import com.bytedance.ttgame.module.rtc.api.AudioPerfProfile;
import com.bytedance.ttgame.module.rtc.api.AudioResult;
import com.bytedance.ttgame.module.rtc.api.AudioVolumeInfo;
import com.bytedance.ttgame.module.rtc.api.IRtcService;
import com.bytedance.ttgame.module.rtc.api.RangeAudioMode;
import com.bytedance.ttgame.module.rtc.api.RtcConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** The int answers: 0 done, -1 not possible now (not initialized, not in a room, or no such member). */
public class RtcService implements IRtcService {
    private static final int OK = 0, REFUSED = -1;
    /** Room id to the uids in it. */
    private static final Map<String, Set<String>> ROOMS = new HashMap<>();

    private RtcConfig config;
    private String roomId, uid, token, teamId;
    private AudioCallback callback;
    private final Set<String> mutedUsers = new HashSet<>();
    private final Map<String, Integer> remoteVolumes = new HashMap<>();
    private boolean microphoneMuted, allMuted, rangeAudio, localAudio = true, defaultLocalAudio = true;
    private int recordingVolume = 100, playbackVolume = 100, minRange, maxRange;
    private int[] position = new int[3];
    private AudioPerfProfile profile = AudioPerfProfile.AUDIO_PERF_PROFILE_AUTO;
    private RangeAudioMode sendMode = RangeAudioMode.RANGE_AUDIO_MODE_UNDEFINED, receiveMode = sendMode;

    @Override
    public void init(RtcConfig config) {
        this.config = config;
    }

    /** Joins (leaving the room it is in first): the members already there are told as joined, then the volumes. */
    @Override
    public void joinRoom(Activity activity, String roomId, String uid, String token, AudioCallback callback) {
        long start = SystemClock.elapsedRealtime();
        if (config == null) {
            callback.onError(REFUSED, "rtc not initialized");
            return;
        }
        leaveRoom();
        this.roomId = roomId;
        this.uid = uid;
        this.token = token;
        this.callback = callback;
        Set<String> members = ROOMS.computeIfAbsent(roomId, k -> new LinkedHashSet<>());
        members.add(uid);
        callback.onSuccess(new AudioResult(roomId, uid, (int) (SystemClock.elapsedRealtime() - start)));
        for (String member : members) {
            if (!member.equals(uid)) {
                callback.onUserJoined(member, 0);
            }
        }
        callback.onAudioVolumeIndication(new AudioVolumeInfo[]{new AudioVolumeInfo(uid, 0)}, 0);
    }

    @Override
    public void leaveRoom() {
        if (callback == null) {
            return;
        }
        ROOMS.get(roomId).remove(uid);
        AudioCallback left = callback;
        callback = null;
        roomId = null;
        mutedUsers.clear();
        left.onLeaveChannel();
    }

    @Override
    public int disableMicrophone(Activity activity, boolean mute) {
        return set(() -> microphoneMuted = mute);
    }

    @Override
    public int muteUserByUid(String uid, boolean mute) {
        if (callback == null || !ROOMS.get(roomId).contains(uid)) {
            return REFUSED;
        }
        if (mute) {
            mutedUsers.add(uid);
        } else {
            mutedUsers.remove(uid);
        }
        return OK;
    }

    @Override
    public int muteAllUsers(boolean mute) {
        int answer = set(() -> allMuted = mute);
        if (callback != null) {
            callback.onMuteAllRemoteAudio(uid, mute);
        }
        return answer;
    }

    @Override
    public int adjustRemoteAudioVolume(String uid, int volume) {
        if (callback == null) {
            return REFUSED;
        }
        remoteVolumes.put(uid, volume);
        return OK;
    }

    @Override
    public int setClientRole(int role) {
        return set(() -> config.setClientRole(role));
    }

    @Override
    public int adjustRecordingSignalVolume(int volume) {
        return set(() -> recordingVolume = volume);
    }

    @Override
    public int adjustPlaybackSignalVolume(int volume) {
        return set(() -> playbackVolume = volume);
    }

    @Override
    public int configTeamId(String teamId) {
        return set(() -> this.teamId = teamId);
    }

    @Override
    public int enableRangeAudio(boolean enable) {
        return set(() -> rangeAudio = enable);
    }

    @Override
    public void setAudioPerfProfile(AudioPerfProfile profile) {
        this.profile = profile;
    }

    @Override
    public int setAudioSendMode(Activity activity, RangeAudioMode mode) {
        return set(() -> sendMode = mode);
    }

    @Override
    public int setAudioReceiveMode(RangeAudioMode mode) {
        return set(() -> receiveMode = mode);
    }

    /** A range whose minimum is above its maximum is refused. */
    @Override
    public int updateAudioReceiveRange(int min, int max) {
        if (config == null || min > max) {
            return REFUSED;
        }
        minRange = min;
        maxRange = max;
        return OK;
    }

    @Override
    public int updateSelfPosition(int x, int y, int z) {
        return set(() -> position = new int[]{x, y, z});
    }

    @Override
    public int renewToken(String token) {
        if (callback == null) {
            return REFUSED;
        }
        this.token = token;
        return OK;
    }

    @Override
    public int enableLocalAudio(boolean enabled) {
        return set(() -> localAudio = enabled);
    }

    @Override
    public int setDefaultLocalAudioEnable(boolean enabled) {
        return set(() -> defaultLocalAudio = enabled);
    }

    /** Settings are kept once initialized. */
    private int set(Runnable change) {
        if (config == null) {
            return REFUSED;
        }
        change.run();
        return OK;
    }
}
