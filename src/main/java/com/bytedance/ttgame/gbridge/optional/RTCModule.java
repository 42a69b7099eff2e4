/*
 * Connects an RTC audio service to the bridge. Each annotated method takes named parameters from
 * the bridge and passes them to the IRtcService component, which is looked up from
 * ComponentsHelper on every call. Sync methods hand back the service's int result or a fixed 0.
 * Events go the other way: joinRoom registers nine event names on the module's tunnel and gives
 * the service an RtcAudioCallback, which turns each service callback into a JSON object with code
 * and message fields and sends it on that tunnel. Join and leave are posted to the main thread;
 * every other call runs on the caller's thread.
 */
package com.bytedance.ttgame.gbridge.optional;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.bytedance.gbridge.annotation.GBridgeMethod;
import com.bytedance.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.gbridge.common.GBridgeManager;
import com.bytedance.ttgame.gbridge.common.IApplicationProvider;
import com.bytedance.ttgame.gbridge.module.BaseModule;
import com.bytedance.ttgame.gbridge.plugin.ComponentsHelper;
import com.bytedance.ttgame.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.gbridge.util.JsonMapper;
import com.bytedance.ttgame.module.rtc.api.AudioCallback;
import com.bytedance.ttgame.module.rtc.api.AudioPerfProfile;
import com.bytedance.ttgame.module.rtc.api.AudioResult;
import com.bytedance.ttgame.module.rtc.api.AudioVolumeInfo;
import com.bytedance.ttgame.module.rtc.api.IRtcService;
import com.bytedance.ttgame.module.rtc.api.RangeAudioMode;
import com.bytedance.ttgame.module.rtc.api.RtcConfig;

import java.util.ArrayList;

import org.json.JSONObject;

public class RTCModule implements BaseModule {

  /**
   * Bound to the main looper in the constructor; joinRoom and leaveRoom post their service calls
   * through it, so those two run on the main thread whatever thread the bridge call arrives on.
   */
  private Handler mMainHandler;
  /**
   * Serves as the bridge tunnel returned by getBridgeTunnel and as the channel on which every
   * event is registered and sent; it is also copied into each RtcAudioCallback.
   */
  private String mTunnel;
  private IApplicationProvider mApplication;

  /**
   * Event names sent to the bridge side. All of them are registered in joinRoom. The join-result
   * name carries both success and the join-specific error codes listed in RtcAudioCallback.
   */
  private static final String RTC_JOIN_ROOM_RESULT = "requestJoinRoomResult";
  private static final String RTC_ERROR_RESULT = "requestErrorResult";
  private static final String RTC_USER_JOINED_RESULT = "requestUserJoinedResult";
  private static final String RTC_USER_OFFLINE_RESULT = "requestUserOfflineResult";
  private static final String RTC_USER_MUTE_RESULT = "requestUserMuteResult";
  private static final String RTC_VOLUME_INDICATION_RESULT = "requestVolumeIndicationResult";
  private static final String RTC_LEAVE_ROOM_RESULT = "requestLeaveRoomResult";
  private static final String RTC_CONNECTION_LOST_RESULT = "requestConnectionLostResult";
  private static final String RTC_USER_MUTE_REMOTE_RESULT = "requestUserMuteRemoteResult";

  /**
   * Static nested class, so it keeps no reference to the module; the only state it holds is the
   * tunnel string it sends events on.
   */
  private static class RtcAudioCallback extends AudioCallback {
    // error codes reported as a join room result instead of a general error
    private static ArrayList<Integer> joinRoomErrors = new ArrayList<>();

    static {
      // contains() in onError compares these boxed Integers by equality, so only these three codes
      // are routed to the join-result event.
      joinRoomErrors.add(-3);
      joinRoomErrors.add(-11);
      joinRoomErrors.add(-12);
    }

    private String mTunnel;

    public RtcAudioCallback(String tunnel) {
      mTunnel = tunnel;
    }

    /**
     * Always reports code 0. When audioResult is null, only code and message are sent, without
     * roomId, userId or elapsed.
     */
    @Override
    public void onSuccess(@Nullable AudioResult audioResult) {
      JSONObject jsonObject = new JSONObject();
      BaseModule.add(jsonObject, "code", 0);
      BaseModule.add(jsonObject, "message", "join room success");
      if (audioResult != null) {
        BaseModule.add(jsonObject, "roomId", audioResult.getRoomId());
        BaseModule.add(jsonObject, "userId", audioResult.getUid());
        BaseModule.add(jsonObject, "elapsed", audioResult.getElapsed());
      }
      GBridgeManager.sendEvent(mTunnel, RTC_JOIN_ROOM_RESULT, jsonObject);
    }

    @Override
    public void onError(int code, String message) {
      JSONObject jsonObject = new JSONObject();
      BaseModule.add(jsonObject, "code", code);
      BaseModule.add(jsonObject, "message", message);
      // Example: onError(-11, msg) sends requestJoinRoomResult with code -11, while onError(-5,
      // msg) sends requestErrorResult. Both carry the same two fields.
      if (joinRoomErrors.contains(code)) {
        GBridgeManager.sendEvent(mTunnel, RTC_JOIN_ROOM_RESULT, jsonObject);
      } else {
        GBridgeManager.sendEvent(mTunnel, RTC_ERROR_RESULT, jsonObject);
      }
    }

    @Override
    public void onUserJoined(String uid, int elapsed) {
      JSONObject jsonObject = new JSONObject();
      BaseModule.add(jsonObject, "code", 0);
      BaseModule.add(jsonObject, "message", "user joined");
      BaseModule.add(jsonObject, "userId", uid);
      BaseModule.add(jsonObject, "elapsed", elapsed);
      GBridgeManager.sendEvent(mTunnel, RTC_USER_JOINED_RESULT, jsonObject);
    }

    @Override
    public void onLeaveChannel() {
      SdkLog.i("SdkInteraction", "onLeaveChannel");
      JSONObject jsonObject = new JSONObject();
      BaseModule.add(jsonObject, "code", 0);
      BaseModule.add(jsonObject, "message", "leave room success");
      GBridgeManager.sendEvent(mTunnel, RTC_LEAVE_ROOM_RESULT, jsonObject);
    }

    @Override
    public void onUserOffline(String uid, int reason) {
      JSONObject jsonObject = new JSONObject();
      BaseModule.add(jsonObject, "code", 0);
      BaseModule.add(jsonObject, "message", "user offline");
      BaseModule.add(jsonObject, "userId", uid);
      BaseModule.add(jsonObject, "reason", reason);
      GBridgeManager.sendEvent(mTunnel, RTC_USER_OFFLINE_RESULT, jsonObject);
    }

    @Override
    public void onUserMuteAudio(String uid, boolean muted) {
      JSONObject jsonObject = new JSONObject();
      BaseModule.add(jsonObject, "code", 0);
      BaseModule.add(jsonObject, "message", "user mute audio success");
      BaseModule.add(jsonObject, "userId", uid);
      // Booleans are sent as the integers 1 or 0, not as JSON booleans; onMuteAllRemoteAudio does
      // the same.
      BaseModule.add(jsonObject, "isMuted", muted ? 1 : 0);
      GBridgeManager.sendEvent(mTunnel, RTC_USER_MUTE_RESULT, jsonObject);
    }

    @Override
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
      JSONObject jsonObject = new JSONObject();
      BaseModule.add(jsonObject, "code", 0);
      BaseModule.add(jsonObject, "message", "audio volume indication");
      // The speaker array is converted by JsonMapper.toJson before it is stored under "speakers",
      // next to the summed volume value.
      BaseModule.add(jsonObject, "speakers", JsonMapper.toJson(speakers));
      BaseModule.add(jsonObject, "totalVolume", totalVolume);
      GBridgeManager.sendEvent(mTunnel, RTC_VOLUME_INDICATION_RESULT, jsonObject);
    }

    @Override
    public void onConnectionLost() {
      JSONObject jsonObject = new JSONObject();
      BaseModule.add(jsonObject, "code", 0);
      BaseModule.add(jsonObject, "message", "connection lost");
      GBridgeManager.sendEvent(mTunnel, RTC_CONNECTION_LOST_RESULT, jsonObject);
    }

    @Override
    public void onMuteAllRemoteAudio(String uid, boolean muted) {
      JSONObject jsonObject = new JSONObject();
      BaseModule.add(jsonObject, "code", 0);
      BaseModule.add(jsonObject, "message", "mute all remote audio");
      BaseModule.add(jsonObject, "userId", uid);
      BaseModule.add(jsonObject, "isMuted", muted ? 1 : 0);
      GBridgeManager.sendEvent(mTunnel, RTC_USER_MUTE_REMOTE_RESULT, jsonObject);
    }

    /**
     * Network-quality callbacks are accepted here but send no event.
     */
    @Override
    public void onNetworkQuality(String uid, int txQuality, int rxQuality) {
    }

  }

  public RTCModule(String tunnel, IApplicationProvider app) {
    mTunnel = tunnel;
    mApplication = app;
    // Posted runnables go to the main looper's queue, so they run after the bridge call has
    // already returned.
    mMainHandler = new Handler(Looper.getMainLooper());
  }

  @GBridgeMethod(callName = "requestInitRtc")
  public void initRtc(@GBridgeParam("clientRole") int clientRole) {
    SdkLog.i("SdkInteraction", "initRtc, clientRole=" + clientRole);
    // The config carries only the client role. Unlike joinRoom, init runs at once on the calling
    // thread.
    RtcConfig rtcConfig =new RtcConfig();
    rtcConfig.setClientRole(clientRole);
    ComponentsHelper.getComponent(IRtcService.class).init(rtcConfig);
  }

  @GBridgeMethod(callName = "requestJoinRoom")
  public void joinRoom(@GBridgeParam("roomId") String roomId,
      @GBridgeParam("uid") String uid,
      @GBridgeParam("token") String token) {
    SdkLog.i("SdkInteraction", "joinRoom");

    // Registration happens synchronously, before the join is posted. Because the callback is
    // created only inside that post, every name is registered before the service can fire any
    // callback.
    GBridgeManager.registerEvent(mTunnel, RTC_JOIN_ROOM_RESULT);
    GBridgeManager.registerEvent(mTunnel, RTC_ERROR_RESULT);
    GBridgeManager.registerEvent(mTunnel, RTC_USER_JOINED_RESULT);
    GBridgeManager.registerEvent(mTunnel, RTC_USER_OFFLINE_RESULT);
    GBridgeManager.registerEvent(mTunnel, RTC_USER_MUTE_RESULT);
    GBridgeManager.registerEvent(mTunnel, RTC_VOLUME_INDICATION_RESULT);
    GBridgeManager.registerEvent(mTunnel, RTC_LEAVE_ROOM_RESULT);
    GBridgeManager.registerEvent(mTunnel, RTC_CONNECTION_LOST_RESULT);
    GBridgeManager.registerEvent(mTunnel, RTC_USER_MUTE_REMOTE_RESULT);

    // The activity and the service are read on the calling thread; the posted lambda uses these
    // captured values, so the join uses the activity that was current when the request arrived.
    Activity activity = mApplication.getCurrentActivity();
    IRtcService rtcService = ComponentsHelper.getComponent(IRtcService.class);

    mMainHandler.post(() -> {
      // A new callback is made for each join, each bound to this module's tunnel.
      RtcAudioCallback audioCallback = new RtcAudioCallback(mTunnel);
      rtcService.joinRoom(activity, roomId, uid, token, audioCallback);
    });
  }


  @GBridgeMethod(callName = "requestLeaveRoom", sync = true)
  public int leaveRoom() {
    SdkLog.i("SdkInteraction", "leaveRoom");
    // Returns 0 right away, before the leave has run. The actual result arrives later as
    // requestLeaveRoomResult from onLeaveChannel.
    mMainHandler.post(() -> ComponentsHelper.getComponent(IRtcService.class).leaveRoom());
    return 0;
  }

  @GBridgeMethod(callName = "requestMuteLocalAudioStream", sync = true)
  public int disableMicrophone(@GBridgeParam("mute") boolean mute) {
    SdkLog.i("SdkInteraction", "disableMicrophone, mute:" + mute);
    // Passes the current activity along with the mute flag and returns the service's code
    // unchanged.
    return ComponentsHelper.getComponent(IRtcService.class).disableMicrophone(mApplication.getCurrentActivity(), mute);
  }

  @GBridgeMethod(callName = "requestMuteRemoteAudioStream", sync = true)
  public int muteUserByUid(@GBridgeParam("uid") String uid,
      @GBridgeParam("mute") boolean mute) {
    SdkLog.i("SdkInteraction", "muteUserByUid, mute:" + mute);
    return ComponentsHelper.getComponent(IRtcService.class).muteUserByUid(uid, mute);
  }

  @GBridgeMethod(callName = "requestMuteAllRemoteAudioStreams", sync = true)
  public int muteAllUsers(@GBridgeParam("mute") boolean mute) {
    SdkLog.i("SdkInteraction", "muteAllUsers, mute:" + mute);
    return ComponentsHelper.getComponent(IRtcService.class).muteAllUsers(mute);
  }

  @GBridgeMethod(callName = "requestRTCAdjustRemoteAudioVolume", sync = true)
  public int adjustRemoteAudioVolume(@GBridgeParam("uid") String uid,
      @GBridgeParam("volume") int volume) {
    SdkLog.i("SdkInteraction", "adjustRemoteAudioVolume, uid:" + uid + ", volume:" + volume);
    // This method returns a fixed 0 and does not forward anything from the service.
    ComponentsHelper.getComponent(IRtcService.class).adjustRemoteAudioVolume(uid, volume);
    return 0;
  }

  @GBridgeMethod(callName = "requestSetClientRole", sync = true)
  public int setClientRole(@GBridgeParam("clientRole") int role) {
    SdkLog.i("SdkInteraction", "setClientRole, role:" + role);
    return ComponentsHelper.getComponent(IRtcService.class).setClientRole(role);
  }

  @GBridgeMethod(callName = "requestAdjustRecordingSignalVolume", sync = true)
  public int adjustRecordingSignalVolume(@GBridgeParam("volume") int volume) {
    SdkLog.i("SdkInteraction", "adjustRecordingSignalVolume, volume:" + volume);
    return ComponentsHelper.getComponent(IRtcService.class).adjustRecordingSignalVolume(volume);
  }

  @GBridgeMethod(callName = "requestConfigTeamId", sync = true)
  public int configTeamId(@GBridgeParam("teamId") String teamId) {
    SdkLog.i("SdkInteraction", "configTeamId, teamId:" + teamId);
    return ComponentsHelper.getComponent(IRtcService.class).configTeamId(teamId);
  }

  @GBridgeMethod(callName = "requestAdjustPlaybackSignalVolume", sync = true)
  public int adjustPlaybackSigalVolume(@GBridgeParam("volume") int volume) {
    SdkLog.i("SdkInteraction", "adjustPlaybackSignalVolume, volume:" + volume);
    return ComponentsHelper.getComponent(IRtcService.class).adjustPlaybackSignalVolume(volume);
  }

  @GBridgeMethod(callName = "requestEnableRangeAudio", sync = true)
  public int enableRangeAudio(@GBridgeParam("enable") boolean enable) {
    SdkLog.i("SdkInteraction", "enableRangeAudio, enable:" + enable);
    return ComponentsHelper.getComponent(IRtcService.class).enableRangeAudio(enable);
  }

  /**
   * Maps the bridge integer to an enum. Example: 1 gives LOW, 2 gives MID, 3 gives HIGH, and 0 or
   * any other value (such as 7 or -1) gives AUTO. The return is 0 regardless of the service.
   */
  @GBridgeMethod(callName = "requestSetAudioPerfProfile", sync = true)
  public int setAudioPerfProfile(@GBridgeParam("profile") int profile) {
    SdkLog.i("SdkInteraction", "setAudioPerfProfile, profile:" + profile);
    IRtcService component = ComponentsHelper.getComponent(IRtcService.class);
    AudioPerfProfile perfProfile;
    switch (profile) {
      case 1:
        perfProfile = AudioPerfProfile.AUDIO_PERF_PROFILE_LOW;
        break;
      case 2:
        perfProfile = AudioPerfProfile.AUDIO_PERF_PROFILE_MID;
        break;
      case 3:
        perfProfile = AudioPerfProfile.AUDIO_PERF_PROFILE_HIGH;
        break;
      case 0:
      default:
        perfProfile = AudioPerfProfile.AUDIO_PERF_PROFILE_AUTO;
    }
    component.setAudioPerfProfile(perfProfile);
    return 0;
  }

  /**
   * Mapping: 1 gives TEAM, 2 gives WORLD, and 0 or any other value gives UNDEFINED. The log line
   * shows the mapped enum, not the raw integer. Unlike the receive-mode call, the current activity
   * is passed too.
   */
  @GBridgeMethod(callName = "requestSetAudioSendMode", sync = true)
  public int setAudioSendMode(@GBridgeParam("mode") int mode) {
    RangeAudioMode audioMode;
    switch (mode) {
      case 1:
        audioMode = RangeAudioMode.RANGE_AUDIO_MODE_TEAM;
        break;
      case 2:
        audioMode = RangeAudioMode.RANGE_AUDIO_MODE_WORLD;
        break;
      case 0:
      default:
        audioMode = RangeAudioMode.RANGE_AUDIO_MODE_UNDEFINED;
    }
    SdkLog.i("SdkInteraction", "setAudioSendMode, mode:" + audioMode);
    return ComponentsHelper.getComponent(IRtcService.class)
        .setAudioSendMode(mApplication.getCurrentActivity(), audioMode);
  }

  /**
   * Uses the same mapping as setAudioSendMode (for example 5 becomes UNDEFINED), but the service
   * call takes no activity.
   */
  @GBridgeMethod(callName = "requestSetAudioRecvMode", sync = true)
  public int setAudioReceiveMode(@GBridgeParam("mode") int mode) {
    IRtcService component = ComponentsHelper.getComponent(IRtcService.class);
    RangeAudioMode audioMode;
    switch (mode) {
      case 1:
        audioMode = RangeAudioMode.RANGE_AUDIO_MODE_TEAM;
        break;
      case 2:
        audioMode = RangeAudioMode.RANGE_AUDIO_MODE_WORLD;
        break;
      case 0:
      default:
        audioMode = RangeAudioMode.RANGE_AUDIO_MODE_UNDEFINED;
    }
    SdkLog.i("SdkInteraction", "setAudioReceiveMode, mode:" + audioMode);
    return component.setAudioReceiveMode(audioMode);
  }

  @GBridgeMethod(callName = "requestUpdateAudioRecvRange", sync = true)
  public int updateAudioReceiveRange(@GBridgeParam("minRange") int min,
      @GBridgeParam("maxRange") int max) {
    SdkLog.i("SdkInteraction", "updateAudioReceiveRange, range:[" + min + ", " + max + "]");
    // Both bounds are passed exactly as given; no ordering or range check is done here.
    return ComponentsHelper.getComponent(IRtcService.class).updateAudioReceiveRange(min, max);
  }

  @GBridgeMethod(callName = "requestUpdateSelfPosition", sync = true)
  public int updateSelfPosition(@GBridgeParam("x") int x, @GBridgeParam("y") int y,
      @GBridgeParam("z") int z) {
    SdkLog.i("SdkInteraction", "updateSelfPosition, position:[" + x + ", " + y + ", " + z + "]");
    return ComponentsHelper.getComponent(IRtcService.class).updateSelfPosition(x, y, z);
  }

  @GBridgeMethod(callName = "requestUpdateToken", sync = true)
  public int updateToken(@GBridgeParam("token") String token) {
    SdkLog.i("SdkInteraction", "renewToken");
    // The bridge name requestUpdateToken is served by the service's renewToken, and its code is
    // returned unchanged.
    return ComponentsHelper.getComponent(IRtcService.class).renewToken(token);
  }

  @GBridgeMethod(callName = "requestEnableLocalAudio", sync = true)
  public int requestEnableLocalAudio(@GBridgeParam("enabled") boolean enabled) {
    SdkLog.i("SdkInteraction", "requestEnableLocalAudio, enabled:[" + enabled + "]");
    return ComponentsHelper.getComponent(IRtcService.class).enableLocalAudio(enabled);
  }

  @GBridgeMethod(callName = "requestSetDefaultLocalAudioEnable", sync = true)
  public int requestSetDefaultLocalAudioEnable(@GBridgeParam("enabled") boolean enabled) {
    SdkLog.i("SdkInteraction", "requestSetDefaultLocalAudioEnable, enabled:[" + enabled + "]");
    return ComponentsHelper.getComponent(IRtcService.class).setDefaultLocalAudioEnable(enabled);
  }

  @Override
  public String getBridgeTunnel() {
    return mTunnel;
  }
}
