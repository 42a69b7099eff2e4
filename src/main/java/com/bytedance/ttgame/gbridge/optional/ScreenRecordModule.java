/*
 * Connects a screen-recording service to a named bridge tunnel so that the other side can start,
 * stop and mark recordings, process highlight clips, upload, share, and manage downloads and user
 * videos. Each method tagged with GBridgeMethod answers one callName. Sync methods return their
 * value directly. Async ones reply later, either through GBridgeManager.sendEvent on the event
 * names registered just before the call or through GBridgeContext.callBackResult. prepare must run
 * first because it stores the service in recorder. The completion callback that prepare installs
 * sets failedResult, stop clears it, and most recording and processing calls check recorder and
 * failedResult before doing any work.
 */
package com.bytedance.ttgame.gbridge.optional;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.gbridge.GBridgeContext;
import com.bytedance.gbridge.annotation.GBridgeMethod;
import com.bytedance.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.gbridge.common.GBridgeManager;
import com.bytedance.ttgame.gbridge.common.IApplicationProvider;
import com.bytedance.ttgame.gbridge.data.model.GMReplayVideoKt;
import com.bytedance.ttgame.gbridge.module.BaseModule;
import com.bytedance.ttgame.gbridge.plugin.ComponentsHelper;
import com.bytedance.ttgame.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.gbridge.util.JsonMapper;
import com.bytedance.ttgame.module.screenrecord.api.AudioEngineType;
import com.bytedance.ttgame.module.screenrecord.api.Config;
import com.bytedance.ttgame.module.screenrecord.api.ConvertResult;
import com.bytedance.ttgame.module.screenrecord.api.CutMode;
import com.bytedance.ttgame.module.screenrecord.api.DeleteVideoRecordCallback;
import com.bytedance.ttgame.module.screenrecord.api.FetchMarketingCallback;
import com.bytedance.ttgame.module.screenrecord.api.FuncType;
import com.bytedance.ttgame.module.screenrecord.api.GenerateVideoCallback;
import com.bytedance.ttgame.module.screenrecord.api.GenerateVideoResult;
import com.bytedance.ttgame.module.screenrecord.api.GetRecordVideoCallback;
import com.bytedance.ttgame.module.screenrecord.api.GetRecordVideoError;
import com.bytedance.ttgame.module.screenrecord.api.IDownloadCallback;
import com.bytedance.ttgame.module.screenrecord.api.IProgressCallback;
import com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService;
import com.bytedance.ttgame.module.screenrecord.api.MarketingFetchError;
import com.bytedance.ttgame.module.screenrecord.api.OnlineVideos;
import com.bytedance.ttgame.module.screenrecord.api.PostProcessCallback;
import com.bytedance.ttgame.module.screenrecord.api.PostProcessError;
import com.bytedance.ttgame.module.screenrecord.api.PostProcessResult;
import com.bytedance.ttgame.module.screenrecord.api.Quality;
import com.bytedance.ttgame.module.screenrecord.api.QueryKeyMomentCallback;
import com.bytedance.ttgame.module.screenrecord.api.RecordError;
import com.bytedance.ttgame.module.screenrecord.api.RecordVideoResult;
import com.bytedance.ttgame.module.screenrecord.api.ReplayRangeInfo;
import com.bytedance.ttgame.module.screenrecord.api.SampleCutResult;
import com.bytedance.ttgame.module.screenrecord.api.SampleCutResultCallback;
import com.bytedance.ttgame.module.screenrecord.api.SaveToServerCallback;
import com.bytedance.ttgame.module.screenrecord.api.SaveToServerResult;
import com.bytedance.ttgame.module.screenrecord.api.ScreenRecordCallback;
import com.bytedance.ttgame.module.screenrecord.api.ScreenRecordResult;
import com.bytedance.ttgame.module.screenrecord.api.ShowOnVideoListCallback;
import com.bytedance.ttgame.module.screenrecord.api.VideoFileInfo;
import com.bytedance.ttgame.module.screenrecord.api.VideoStatusInfo;
import com.bytedance.ttgame.module.screenrecord.api.WebTrafficCallback;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.entity.TTShareStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScreenRecordModule implements BaseModule {
    /**
     * Event names used for async replies. Where a method appends a round id or alias, the
     * registered name is the constant plus that id. For example, EVENT_PROCESS with roundId "r7"
     * becomes "requestProcessHighlightVideosResultr7", and a null or empty id leaves the bare
     * constant.
     */
    public static final String EVENT_PREPARE = "requestPrepare";
    public static final String EVENT_STOP = "requestStopScreenRecordResult";
    public static final String EVENT_PROCESS = "requestProcessHighlightVideosResult";
    public static final String EVENT_HAS_KEY_MOMENT = "requestIsExistHighlightVideoResult";
    public static final String EVENT_LAST_PENDING_FETCH_PROGRESS = "lastPendingHighlightVideoProgress";
    public static final String EVENT_FETCH_LAST_PENDING_VIDEOS = "requestLastPendingHighlightVideoResult";
    public static final String EVENT_PROCESS_PROGRESS = "processHighlightVideosProgress";
    public static final String EVENT_GET_VIDEO = "requestGetRecordVideoResult";
    public static final String EVENT_GET_WEB_TRAFFIC = "requestGetWebTrafficResult";
    public static final String EVENT_SAVE_TO_SERVER = "requestSaveToServerResult";
    public static final String EVENT_SAVE_LOCAL_TO_SERVER = "requestSaveLocalToServerResult";
    public static final String EVENT_SAMPLE_PROCESS_VIDEO = "requestSampleProcessVideoResult";
    public static final String EVENT_GENERATE_VIDEO = "requestGenerateCreativeVideoResult";
    public static final String EVENT_GENERATE_VIDEO_PROGRESS = "generateCreativeVideoProgress";
    public static final String EVENT_SHOW_ON_LIST = "requestShowOnVideoListResult";
    public static final String EVENT_SHOW_ON_LIST_PROGRESS = "showOnVideoListProgress";
    public static final String EVENT_SHARE = "requestShareHighlightVideoResult";
    public static final String EVENT_SHARE_BEHIND = "requestShareHighlightVideoBehindResult";
    public static final String EVENT_SHARE_BEHIND_STATUS = "requestShareHighlightVideoBehindStatus";

    /**
     * The download events carry no suffix, so every subscribed download on this tunnel reports
     * under these four names, and the vid field in the payload tells the downloads apart.
     */
    public static final String EVENT_VIDEO_DOWNLOAD_ON_SUCCESS = "videoDownloadOnSuccess";
    public static final String EVENT_VIDEO_DOWNLOAD_ON_FAILED = "videoDownloadOnFailed";
    public static final String EVENT_VIDEO_DOWNLOAD_ON_PROGRESS = "videoDownloadOnProgress";
    public static final String EVENT_VIDEO_DOWNLOAD_ON_DELETED = "videoDownloadOnDeleted";

    public static final String TAG = "ScreenRecordModule";
    /**
     * Supplies the Application for download handlers and list or delete requests, and the current
     * Activity for prepare, the support check and sharing.
     */
    private IApplicationProvider app;
    /**
     * The tunnel name from the constructor; every registerEvent and sendEvent in this class uses
     * it, and getBridgeTunnel returns it.
     */
    private String mTunnel;
    /**
     * Holds the last failing result reported to prepare's callback. Non-null means the current
     * recording failed, so stop reports the error instead of stopping and the processing calls
     * refuse to run. It is null before any result arrives and after a success or a stop.
     */
    private ScreenRecordResult failedResult;
    /**
     * Assigned only in prepare. start, stop, markKeyMoment and postRecordProcess use it with no
     * null check, so prepare is a precondition for them. The other recording calls check for null
     * and reply with an error instead.
     */
    private IScreenRecordService recorder;

    public ScreenRecordModule(String name, IApplicationProvider app) {
        mTunnel = name;
        this.app = app;
    }

    /**
     * Looks up the service on each call and asks it for a download handler for the file described
     * by data, then starts the download. Progress reaches the bridge through the listener that
     * videoDownloadSubscribe attaches for the same file.
     */
    @GBridgeMethod(callName = "videoDownloadStart")
    public void videoDownloadStart(@GBridgeParam("data") JSONObject data) {
        SdkLog.i(TAG, "videoDownloadStart");
        ComponentsHelper.getComponent(IScreenRecordService.class)
                .obtainDownloadHandler(app.getApplication(),
                        parseVideoFileInfo(data)).start();
    }

    /**
     * Deletes the download for the described file through a fresh handler; a subscribed listener
     * is told through its onDeleted callback.
     */
    @GBridgeMethod(callName = "videoDownloadDelete")
    public void videoDownloadDelete(@GBridgeParam("data") JSONObject data) {
        SdkLog.i(TAG, "videoDownloadDelete");
        ComponentsHelper.getComponent(IScreenRecordService.class)
                .obtainDownloadHandler(app.getApplication(),
                        parseVideoFileInfo(data)).delete();
    }

    /**
     * Registers all four download events before subscribing, so a callback that fires at once
     * already has a registered name. Each callback sends the status in the same JSON shape that
     * queryVideoDownloadInfo returns.
     */
    @GBridgeMethod(callName = "videoDownloadSubscribe")
    public void videoDownloadSubscribe(@GBridgeParam("data") JSONObject data) {
        SdkLog.i(TAG, "videoDownloadSubscribe");
        GBridgeManager.registerEvent(mTunnel, EVENT_VIDEO_DOWNLOAD_ON_SUCCESS);
        GBridgeManager.registerEvent(mTunnel, EVENT_VIDEO_DOWNLOAD_ON_FAILED);
        GBridgeManager.registerEvent(mTunnel, EVENT_VIDEO_DOWNLOAD_ON_PROGRESS);
        GBridgeManager.registerEvent(mTunnel, EVENT_VIDEO_DOWNLOAD_ON_DELETED);

        ComponentsHelper.getComponent(IScreenRecordService.class)
                .obtainDownloadHandler(app.getApplication(), parseVideoFileInfo(data))
                .subscribe(new IDownloadCallback() {
                    @Override
                    public void onSuccess(@NotNull VideoStatusInfo videoStatusInfo) {
                        GBridgeManager.sendEvent(mTunnel, EVENT_VIDEO_DOWNLOAD_ON_SUCCESS, videoStatusInfoToJSONObject(videoStatusInfo));
                    }

                    @Override
                    public void onFailed(@NotNull VideoStatusInfo videoStatusInfo) {
                        GBridgeManager.sendEvent(mTunnel, EVENT_VIDEO_DOWNLOAD_ON_FAILED, videoStatusInfoToJSONObject(videoStatusInfo));
                    }

                    @Override
                    public void onProgress(@NotNull VideoStatusInfo videoStatusInfo) {
                        GBridgeManager.sendEvent(mTunnel, EVENT_VIDEO_DOWNLOAD_ON_PROGRESS, videoStatusInfoToJSONObject(videoStatusInfo));
                    }

                    @Override
                    public void onDeleted(@NotNull VideoStatusInfo videoStatusInfo) {
                        GBridgeManager.sendEvent(mTunnel, EVENT_VIDEO_DOWNLOAD_ON_DELETED, videoStatusInfoToJSONObject(videoStatusInfo));
                    }
                });
    }

    /**
     * Detaches the listener for the described file. The four event names stay registered on the
     * tunnel.
     */
    @GBridgeMethod(callName = "videoDownloadUnSubscribe")
    public void videoDownloadUnSubscribe(@GBridgeParam("data") JSONObject data) {
        SdkLog.i(TAG, "videoDownloadUnSubscribe");
        ComponentsHelper.getComponent(IScreenRecordService.class)
                .obtainDownloadHandler(app.getApplication(), parseVideoFileInfo(data)).unSubscribe();
    }

    /**
     * Runs synchronously and returns the status as a JSON string built by
     * videoStatusInfoToJSONObject. A null status therefore yields "{}".
     */
    @GBridgeMethod(callName = "queryVideoDownloadInfo", sync = true)
    public String queryVideoDownloadInfo(@GBridgeParam("data") JSONObject data) {
        SdkLog.i(TAG, "queryVideoDownloadInfo");
        VideoStatusInfo videoStatusInfo = ComponentsHelper.getComponent(IScreenRecordService.class)
                .obtainDownloadHandler(app.getApplication(), parseVideoFileInfo(data)).queryDownloadInfo();
        return videoStatusInfoToJSONObject(videoStatusInfo).toString();
    }

    /**
     * Never returns null. optString yields "" for a missing key, and a null data object produces
     * an info with four empty fields after logging an error, so handler lookups still receive an
     * object.
     */
    private VideoFileInfo parseVideoFileInfo(JSONObject data) {
        VideoFileInfo videoFileInfo = null;
        if (data != null) {
            videoFileInfo = new VideoFileInfo(
                    data.optString("url"),
                    data.optString("vid"),
                    data.optString("parentPath"),
                    data.optString("fileName")
            );
        } else {
            SdkLog.e(TAG, "call parseVideoFileInfo() error: data is null !");
            videoFileInfo = new VideoFileInfo(
                    "",
                    "",
                    "",
                    ""
            );
        }

        return videoFileInfo;
    }

    /**
     * Turns a download status into the payload shared by the query and the events. Progress is
     * boxed as a Float and the two sizes as Longs before being added. A null status yields an
     * empty object.
     */
    private JSONObject videoStatusInfoToJSONObject(VideoStatusInfo statusInfo) {
        JSONObject jsonObject = new JSONObject();
        if (statusInfo != null) {
            BaseModule.add(jsonObject, "vid", statusInfo.getVid());
            BaseModule.add(jsonObject, "status", statusInfo.getStatus());
            BaseModule.add(jsonObject, "progress", Float.valueOf(statusInfo.getProgress()));

            BaseModule.add(jsonObject, "url", statusInfo.getUrl());
            BaseModule.add(jsonObject, "filePath", statusInfo.getFilePath());
            BaseModule.add(jsonObject, "errorMsg", statusInfo.getErrorMsg());

            BaseModule.add(jsonObject, "errorCode", statusInfo.getErrorCode());
            BaseModule.add(jsonObject, "downloadedSize", Long.valueOf(statusInfo.getDownloadedSize()));
            BaseModule.add(jsonObject, "totalSize", Long.valueOf(statusInfo.getTotalSize()));
        }
        return jsonObject;
    }

    /**
     * Sync check of whether recording is supported, asked of the service with the current
     * Activity.
     */
    @GBridgeMethod(callName = "requestIsReplaySupport", sync = true)
    public boolean isSupport() {
        SdkLog.i(TAG, "isSupport");
        return ComponentsHelper.getComponent(IScreenRecordService.class)
                .isSupported(app.getCurrentActivity());
    }

    /**
     * Registers the result and progress events before the service call, because the callback can
     * fire later. data is seeded with a default roundId and an empty arrVideoRetInfo so that a
     * failed result still carries both keys. The method returns the service's immediate return
     * value serialized by JsonMapper, while the final list arrives separately on
     * EVENT_FETCH_LAST_PENDING_VIDEOS.
     */
    @GBridgeMethod(callName = "requestLastPendingHighlightVideo", sync = true)
    public String fetchLastPendingHighlightVideos() {
        SdkLog.i(TAG, "fetchLastPendingHighlightVideos");
        GBridgeManager.registerEvent(mTunnel, EVENT_FETCH_LAST_PENDING_VIDEOS);
        GBridgeManager.registerEvent(mTunnel, EVENT_LAST_PENDING_FETCH_PROGRESS);
        final JSONObject data = new JSONObject();
        BaseModule.add(data, "roundId", "fake-id");
        BaseModule.add(data, "arrVideoRetInfo", new JSONArray());
        return JsonMapper.toJson(ComponentsHelper.getComponent(IScreenRecordService.class)
                .fetchLastPendingHighlightVideos(app.getApplication(), new PostProcessCallback() {
                    @Override
                    public void onResult(@NotNull PostProcessResult result) {
                        try {
                            // Success means getSucc() is 0. In that case code is 0, otherwise code
                            // is the error value. For example, succ 1 with error 5 sends code 5.
                            BaseModule.add(data, "code", result.getSucc() == 0 ? 0 : result.getError());
                            BaseModule.add(data, "message", result.getErrorMsg());
                            // Only a successful result replaces the seeded array and roundId with
                            // the converted videos and the result's id.
                            if (result.getSucc() == 0) {
                                JSONArray arr = new JSONArray();
                                for (ConvertResult item : result.getVideos()) {
                                    arr.put(convertToJson(item));
                                }
                                BaseModule.add(data, "arrVideoRetInfo", arr);

                                BaseModule.add(data, "roundId", result.getId());
                            }

                            GBridgeManager.sendEvent(mTunnel, EVENT_FETCH_LAST_PENDING_VIDEOS, data);
                        } catch (Exception e) {
                            // convertToJson can throw JSONException. If it does, the failure is
                            // only logged and no result event is sent for this fetch.
                            SdkLog.e(TAG, e.getMessage());
                        }
                    }

                    @Override
                    public void onProgress(float progress) {
                        sendProgress(EVENT_LAST_PENDING_FETCH_PROGRESS, progress);
                    }
                }));
    }

    /**
     * Wraps one progress value as {"progress": p}. JSONObject.put rejects NaN and infinite numbers
     * with JSONException; in that case the error is logged and the event is still sent without a
     * progress key.
     */
    private void sendProgress(String eventName, float progress) {
        final JSONObject progressJson = new JSONObject();
        try {
            progressJson.put("progress", progress);
        } catch (JSONException e) {
            SdkLog.e(TAG, e.getMessage());
        }
        GBridgeManager.sendEvent(mTunnel, eventName, progressJson);
    }

    /**
     * Starts a fresh session: it clears any stored failure, caches the service in recorder and
     * asks it to prepare on the current Activity. The one callback object serves two purposes. It
     * reports the user's confirmation on EVENT_PREPARE, and it later reports the outcome of the
     * recording.
     */
    @GBridgeMethod(callName = "requestPrepareScreenRecord")
    public void prepare() {
        SdkLog.i(TAG, "prepare");
        GBridgeManager.registerEvent(mTunnel, EVENT_PREPARE);
        failedResult = null;
        recorder = ComponentsHelper.getComponent(IScreenRecordService.class);
        recorder.prepare(app.getCurrentActivity(), new ScreenRecordCallback() {
            @Override
            public void onPrepareResult(boolean isConfirm) {
                // code 0 means the user confirmed and 1 means they did not.
                final JSONObject jo = new JSONObject();
                BaseModule.add(jo, "code", isConfirm ? 0 : 1);
                BaseModule.add(jo, "message", "弹框用户确认结果");
                GBridgeManager.sendEvent(mTunnel, EVENT_PREPARE, jo);
            }

            @Override
            public void onResult(@NotNull ScreenRecordResult result) {
                JSONObject jo = new JSONObject();
                // A failure is only stored here and no event is sent. It is reported on EVENT_STOP
                // when stop is called.
                if (result.getSucc() != 0) {
                    failedResult = result;
                    Log.w(TAG, "record onFail");
                } else {
                    // On success, the EVENT_STOP reply with code 0 comes from this callback, not
                    // from stop.
                    failedResult = null;
                    Log.w(TAG, "record onSucc");
                    BaseModule.add(jo, "code", 0);
                    BaseModule.add(jo, "message", "录制成功");
                    GBridgeManager.sendEvent(mTunnel, EVENT_STOP, jo);
                }
            }
        });
    }

    @GBridgeMethod(callName = "requestCurrentRecordingDuration", sync = true)
    public long fetchCurrentRecordingTimestamp() {
        SdkLog.i(TAG, "fetchCurrentRecordingTimestamp");
        // Returns 0 before prepare has set recorder.
        if (recorder == null) {
            return 0;
        }
        return recorder.fetchCurrentRecordingTimestamp();
    }

    @GBridgeMethod(callName = "requestStopScreenRecord")
    public void stop() {
        SdkLog.i(TAG, "replay stop");
        // If no failure is stored, the recorder is asked to stop and the EVENT_STOP reply comes
        // later from prepare's onResult. Otherwise the stored failure's error code is sent at once
        // on EVENT_STOP.
        GBridgeManager.registerEvent(mTunnel, EVENT_STOP);
        JSONObject jo = new JSONObject();
        if (failedResult == null) {
            recorder.stopScreenRecord();
        } else {
            Log.w(TAG, "start is false, stop is useless.");
            if (failedResult == null) {
                BaseModule.add(jo, "code", RecordError.OTHER_ERROR.toCode());
                BaseModule.add(jo, "message", "开始录制时就失败了，可能用户没有给权限，可能改机型不支持录屏。");
            } else {
                BaseModule.add(jo, "code", failedResult.getError());
                BaseModule.add(jo, "message", "录制失败");
            }
            GBridgeManager.sendEvent(mTunnel, EVENT_STOP, jo);
        }

        // Clearing the failure here means that, after stop, markKeyMoment, postRecordProcess and
        // the other checks no longer see the failed recording.
        failedResult = null;
    }

    @GBridgeMethod(callName = "requestStartScreenRecord", sync = true)
    public String start(@GBridgeParam("data") JSONObject params) {
        SdkLog.i(TAG, "replay start");
        try {
            // Every key is required. getInt, getString and getLong throw JSONException for a
            // missing key or a wrong type. quality and audioEngineType index the enums' values()
            // arrays, so quality 1 picks the second Quality constant and an out-of-range index
            // throws. The audioOffset and videoOffset keys feed the two duration arguments in the
            // order shown.
            int quality = params.getInt("quality");
            int processType = params.getInt("processType");
            int serverId = params.getInt("serverId");
            String roleId = params.getString("roleId");
            int audioEngineType = params.getInt("audioEngineType");
            String audioFilePath = params.getString("audioFilePath");
            long audioDuration = params.getLong("audioOffset");
            long recordDuration = params.getLong("videoOffset");
            int uploadMaxSpeed = params.getInt("uploadMaxSpeed");
            long downloadMaxSpeed = params.getLong("downloadMaxSpeed");

            // 调用SDK的 startScreenRecord 方法
            return recorder.startScreenRecord(
                    new Config(
                            Quality.values()[quality],
                            CutMode.fromInt(processType),
                            serverId,
                            roleId,
                            AudioEngineType.values()[audioEngineType],
                            audioFilePath,
                            audioDuration,
                            recordDuration,
                            uploadMaxSpeed,
                            downloadMaxSpeed
                    )
            );
        } catch (Exception e) {
            // Any failure, including a null params object, is rethrown unchecked with the original
            // exception kept as the cause.
            throw new RuntimeException("C# 层传入的参数的不对", e);
        }
    }

    @GBridgeMethod(callName = "requestTriggerHighlightSpot")
    public void markKeyMoment(@GBridgeParam("level") int level) {
        SdkLog.i(TAG, "markKeyMoment");
        // A stored failure turns the mark into a logged no-op. Without one, recorder must already
        // be set by prepare.
        if (failedResult == null) {
            recorder.markKeyMoment(level);
        } else {
            Log.w(TAG, "startResult is false, markKeyMoment is useless.");
        }
    }

    @GBridgeMethod(callName = "requestIsExistHighlightVideo")
    public void hasKeyMoment(@GBridgeParam("gameInfoJson") final String jsonData,
                             @GBridgeParam("roundId") final String roundId) {
        SdkLog.i(TAG, "hasKeyMoment");
        // The event name is suffixed with roundId so that replies for different rounds go to
        // different listeners.
        GBridgeManager.registerEvent(mTunnel, EVENT_HAS_KEY_MOMENT + safeString(roundId));
        final JSONObject data = new JSONObject();
        // Before prepare, the reply is sent at once with code 1 and exist false.
        if (recorder == null) {
            BaseModule.add(data, "code", 1);
            BaseModule.add(data, "message", "没有开启录制视频");
            BaseModule.add(data, "exist", false);
            GBridgeManager.sendEvent(mTunnel, EVENT_HAS_KEY_MOMENT + safeString(roundId), data);
        } else {
            // The service takes the round id first and the game JSON second, the reverse of this
            // method's parameter order.
            recorder.hasKeyMoment(roundId, jsonData, new QueryKeyMomentCallback() {
                @Override
                public void onResult(boolean hasHighlight) {
                    Log.w(TAG, "check key moment returns");
                    // code 0 only means the query finished; whether a highlight exists is carried
                    // by exist.
                    BaseModule.add(data, "code", 0);
                    BaseModule.add(data, "message", "检测是否有高光时刻");
                    BaseModule.add(data, "exist", hasHighlight);
                    GBridgeManager.sendEvent(mTunnel, EVENT_HAS_KEY_MOMENT + safeString(roundId), data);
                }
            });
        }
    }

    @GBridgeMethod(callName = "requestProcessHighlightVideos")
    public void postRecordProcess(@GBridgeParam("roundId") final String roundId,
                                  @GBridgeParam("gameInfoJson") String jsonData) {
        SdkLog.i(TAG, "postRecordProcess");
        // Registers both suffixed events before any reply can be sent. data is seeded with the
        // caller's roundId and an empty array so that the error path and a failed result keep the
        // same shape. Unlike fetchLastPendingHighlightVideos, roundId is never replaced by the
        // result's id.
        GBridgeManager.registerEvent(mTunnel, EVENT_PROCESS + safeString(roundId));
        GBridgeManager.registerEvent(mTunnel, EVENT_PROCESS_PROGRESS + safeString(roundId));
        final JSONObject data = new JSONObject();
        BaseModule.add(data, "roundId", roundId);
        BaseModule.add(data, "arrVideoRetInfo", new JSONArray());
        // A stored recording failure is answered immediately with PostProcessError.OTHER_ERROR.
        if (failedResult != null) {
            BaseModule.add(data, "code", PostProcessError.OTHER_ERROR.toCode());
            BaseModule.add(data, "message", "录制视频是失败的");
            GBridgeManager.sendEvent(mTunnel, EVENT_PROCESS + safeString(roundId), data);
        } else {
            // This path needs recorder set by prepare.
            recorder.postRecordProcess(roundId, jsonData,
                    new PostProcessCallback() {
                        @Override
                        public void onResult(PostProcessResult result) {
                            try {
                                // Uses the same mapping as the pending fetch: succ 0 gives code 0,
                                // anything else gives the error value.
                                BaseModule.add(data, "code", result.getSucc() == 0 ? 0 : result.getError());
                                BaseModule.add(data, "message", result.getErrorMsg());
                                if (result.getSucc() == 0) {
                                    JSONArray arr = new JSONArray();
                                    for (ConvertResult item : result.getVideos()) {
                                        arr.put(convertToJson(item));
                                    }
                                    BaseModule.add(data, "arrVideoRetInfo", arr);
                                }

                                GBridgeManager.sendEvent(mTunnel, EVENT_PROCESS + safeString(roundId), data);
                            } catch (Exception e) {
                                SdkLog.e(TAG, e.getMessage());
                            }
                        }

                        @Override
                        public void onProgress(float progress) {
                            sendProgress(EVENT_PROCESS_PROGRESS + safeString(roundId), progress);
                        }
                    });
        }
    }

    @NotNull
    private JSONObject convertToJson(ConvertResult item) throws JSONException {
        JSONObject aobj = new JSONObject();
        // The keys are spelled differently from the getters: getAid becomes "aId" and getCoverPath
        // becomes "localCoverPath". JSONObject.put with a null value removes the key, so null
        // fields are absent from the object.
        aobj.put("aId", item.getAid());
        aobj.put("shareId", item.getShareId());
        aobj.put("roundId", item.getRoundId());
        aobj.put("videoId", item.getVideoId());
        aobj.put("videoUrl", item.getVideoUrl());
        aobj.put("localVideoPath", item.getLocalVideoPath());
        aobj.put("videoType", item.getVideoType());
        aobj.put("coverUrl", item.getCoverUrl());
        aobj.put("localCoverPath", item.getCoverPath());
        return aobj;
    }

    private String safeString(String str) {
        // Maps null and "" to "". Without this, concatenating a null round id onto an event name
        // would append the text "null" and give a name that nobody registered.
        return TextUtils.isEmpty(str) ? "" : str;
    }

    @GBridgeMethod(callName = "requestGetRecordSourceVideo")
    public void getRecordVideo(@GBridgeParam("roundId") String roundId) {
        SdkLog.i(TAG, "getRecordVideo");
        GBridgeManager.registerEvent(mTunnel, EVENT_GET_VIDEO + safeString(roundId));
        final JSONObject data = new JSONObject();
        BaseModule.add(data, "roundId", roundId);
        // Returns early with the OTHER_ERROR code before prepare or after a stored failure.
        if (recorder == null || failedResult != null) {
            BaseModule.add(data, "code", GetRecordVideoError.OTHER_ERROR.toCode());
            BaseModule.add(data, "message", "没开启视频录制或录制失败");
            GBridgeManager.sendEvent(mTunnel, EVENT_GET_VIDEO + safeString(roundId), data);
            return;
        }

        recorder.getRecordSourceVideo(roundId, new GetRecordVideoCallback() {
            @Override
            public void onResult(@NotNull RecordVideoResult result) {
                // The success reply carries videoPath and error but no code key, unlike the error
                // reply.
                BaseModule.add(data, "videoPath", result.getVideoPath());
                BaseModule.add(data, "error", result.getError());
                GBridgeManager.sendEvent(mTunnel, EVENT_GET_VIDEO + safeString(roundId), data);
            }
        });
    }

    @GBridgeMethod(callName = "requestGetWebTraffic")
    public void getWebTraffic(@GBridgeParam("roundId") String roundId,
                              @GBridgeParam("gameInfoJson") String gameInfoJson,
                              @GBridgeParam("funcType") int funcType) {
        SdkLog.i(TAG, "getWebTraffic");
        GBridgeManager.registerEvent(mTunnel, EVENT_GET_WEB_TRAFFIC + safeString(roundId));
        final JSONObject data = new JSONObject();
        // The error reply carries code, message and succ false. The success reply carries only
        // succ and traffic.
        if (recorder == null || failedResult != null) {
            BaseModule.add(data, "code", GetRecordVideoError.OTHER_ERROR.toCode());
            BaseModule.add(data, "message", "没开启视频录制或录制失败");
            BaseModule.add(data, "succ", false);
            GBridgeManager.sendEvent(mTunnel, EVENT_GET_WEB_TRAFFIC + safeString(roundId), data);
        } else {
            // funcType arrives as a plain int and is converted by int2FuncType.
            recorder.getWebTraffic(roundId, gameInfoJson, int2FuncType(funcType), new WebTrafficCallback() {
                @Override
                public void onResult(boolean succ, float traffic) {
                    BaseModule.add(data, "succ", succ);
                    BaseModule.add(data, "traffic", traffic);
                    GBridgeManager.sendEvent(mTunnel, EVENT_GET_WEB_TRAFFIC + safeString(roundId), data);
                }
            });
        }
    }

    private FuncType int2FuncType(int typeValue) {
        // Maps 0 to 3 to the four FuncType values. Any other number, negatives included, falls
        // back to PROCESS; for example 7 gives PROCESS.
        switch (typeValue) {
            case 0:
                return FuncType.PROCESS;
            case 1:
                return FuncType.SAVE_TO_SERVER;
            case 2:
                return FuncType.GENERATE_CREATIVE;
            case 3:
                return FuncType.GENERATE_CREATIVE_AND_ONLINE;
            default:
                return FuncType.PROCESS;
        }
    }

    @GBridgeMethod(callName = "requestSaveLocalToServer")
    public void saveToServer(@GBridgeParam("roundId") String roundId,
                             @GBridgeParam("localVideoPath") String localVideoPath,
                             @GBridgeParam("aId") String userId) {
        SdkLog.i(TAG, "saveToServer");
        // This overload answers requestSaveLocalToServer on an unsuffixed event name, so
        // concurrent uploads share one listener. The bridge chooses between the two saveToServer
        // methods by callName, not by Java overloading.
        GBridgeManager.registerEvent(mTunnel, EVENT_SAVE_LOCAL_TO_SERVER);
        final JSONObject data = new JSONObject();
        if (recorder == null || failedResult != null) {
            BaseModule.add(data, "code", GetRecordVideoError.OTHER_ERROR.toCode());
            BaseModule.add(data, "message", "没开启视频录制或录制失败");
            GBridgeManager.sendEvent(mTunnel, EVENT_SAVE_LOCAL_TO_SERVER, data);
        } else {
            // The aId parameter is passed to the service as the user id. The reply holds only code
            // and message.
            recorder.saveToServer(roundId, localVideoPath, userId, new SaveToServerCallback() {
                @Override
                public void onResult(@NotNull SaveToServerResult result) {
                    BaseModule.add(data, "code", result.getError());
                    BaseModule.add(data, "message", result.getErrorMsg());
                    GBridgeManager.sendEvent(mTunnel, EVENT_SAVE_LOCAL_TO_SERVER, data);
                }
            });
        }
    }

    @GBridgeMethod(callName = "requestSaveToServer")
    public void saveToServer(@GBridgeParam("roundId") String roundId,
                             @GBridgeParam("localVideoPath") String localVideoPath) {
        SdkLog.i(TAG, "saveToServer");
        // The event name is suffixed by roundId, and on completion the reply adds aliasId and
        // shareId to code and message.
        GBridgeManager.registerEvent(mTunnel, EVENT_SAVE_TO_SERVER + safeString(roundId));
        final JSONObject data = new JSONObject();
        if (recorder == null || failedResult != null) {
            BaseModule.add(data, "code", GetRecordVideoError.OTHER_ERROR.toCode());
            BaseModule.add(data, "message", "没开启视频录制或录制失败");
            GBridgeManager.sendEvent(mTunnel, EVENT_SAVE_TO_SERVER + safeString(roundId), data);
        } else {
            recorder.saveToServer(roundId, localVideoPath, new SaveToServerCallback() {
                @Override
                public void onResult(@NotNull SaveToServerResult result) {
                    BaseModule.add(data, "code", result.getError());
                    BaseModule.add(data, "message", result.getErrorMsg());
                    BaseModule.add(data, "aliasId", result.getAliasId());
                    BaseModule.add(data, "shareId", result.getShareId());
                    GBridgeManager.sendEvent(mTunnel, EVENT_SAVE_TO_SERVER + safeString(roundId), data);
                }
            });
        }
    }

    @GBridgeMethod(callName = "requestSampleProcessVideo")
    public void sampleProcessVideo(@GBridgeParam("roundId") final String roundId,
                                   @GBridgeParam("rangeList") JSONArray rangeList) {
        SdkLog.i(TAG, "sampleProcessVideo " + rangeList);
        GBridgeManager.registerEvent(mTunnel, EVENT_SAMPLE_PROCESS_VIDEO + safeString(roundId));
        final JSONObject data = new JSONObject();
        // Uses the same guard and error reply as the other round operations.
        if (recorder == null || failedResult != null) {
            BaseModule.add(data, "code", GetRecordVideoError.OTHER_ERROR.toCode());
            BaseModule.add(data, "message", "没开启视频录制或录制失败");
            GBridgeManager.sendEvent(mTunnel, EVENT_SAMPLE_PROCESS_VIDEO + safeString(roundId), data);
        } else {
            // Builds one ReplayRangeInfo per object in rangeList and silently skips other entries.
            // optDouble yields NaN for a missing key. For example, [{"startTime":1.5,"endTime":4},
            // 3] gives a single range from 1.5 to 4.0.
            List<ReplayRangeInfo> list = new ArrayList<>();
            for (int i = 0; i < rangeList.length(); i++) {
                JSONObject jo = rangeList.optJSONObject(i);
                if (jo != null) {
                    ReplayRangeInfo ri = new ReplayRangeInfo(
                            (float) jo.optDouble("startTime"),
                            (float) jo.optDouble("endTime")
                    );
                    list.add(ri);
                }
            }
            recorder.sampleProcessVideo(roundId, list, new SampleCutResultCallback() {
                @Override
                public void onResult(@NotNull SampleCutResult result) {
                    BaseModule.add(data, "code", result.getError());
                    BaseModule.add(data, "message", result.getErrorMsg());
                    // Clip paths are sent as a JSON array in the service's order, beside the
                    // single merged path.
                    JSONArray arr = new JSONArray();
                    for (String path : result.getClipVideoPathList()) {
                        arr.put(path);
                    }
                    BaseModule.add(data, "arrClipVideoPath", arr);
                    BaseModule.add(data, "mergedVideoPath", result.getMergedVideoPath());
                    GBridgeManager.sendEvent(mTunnel, EVENT_SAMPLE_PROCESS_VIDEO + safeString(roundId), data);
                }
            });
        }
    }

    @GBridgeMethod(callName = "requestGenerateCreativeVideo")
    public void generateCreativeVideo(@GBridgeParam("roundId") final String roundId,
                                      @GBridgeParam("isShowOnVideoList") boolean showOnVideoList) {
        SdkLog.i(TAG, "generateCreativeVideo");
        // Registers the result event and the progress event, both suffixed with roundId.
        GBridgeManager.registerEvent(mTunnel, EVENT_GENERATE_VIDEO + safeString(roundId));
        GBridgeManager.registerEvent(mTunnel, EVENT_GENERATE_VIDEO_PROGRESS + safeString(roundId));
        final JSONObject data = new JSONObject();
        if (recorder == null || failedResult != null) {
            BaseModule.add(data, "code", GetRecordVideoError.OTHER_ERROR.toCode());
            BaseModule.add(data, "message", "没开启视频录制或录制失败");
            GBridgeManager.sendEvent(mTunnel, EVENT_GENERATE_VIDEO + safeString(roundId), data);
        } else {
            recorder.generateCreativeVideo(roundId, showOnVideoList, new GenerateVideoCallback() {
                @Override
                public void onProgress(float progress) {
                    sendProgress(EVENT_GENERATE_VIDEO_PROGRESS + safeString(roundId), progress);
                }

                @Override
                public void onResult(@NotNull GenerateVideoResult generateVideoResult) {
                    try {
                        BaseModule.add(data, "code", generateVideoResult.getError());
                        BaseModule.add(data, "message", generateVideoResult.getErrorMsg());
                        // The roundId in the reply comes from the result, not from the caller. The
                        // early error reply has no roundId key.
                        BaseModule.add(data, "roundId", generateVideoResult.getRoundId());
                        // Success here is tested with getError() == 0, not with a succ flag.
                        if (generateVideoResult.getError() == 0) {
                            JSONArray arr = new JSONArray();
                            for (ConvertResult item : generateVideoResult.getVideos()) {
                                arr.put(convertToJson(item));
                            }
                            BaseModule.add(data, "arrVideoRetInfo", arr);
                        }

                        GBridgeManager.sendEvent(mTunnel, EVENT_GENERATE_VIDEO + safeString(roundId), data);
                    } catch (Exception e) {
                        SdkLog.e(TAG, e.getMessage());
                    }
                }
            });
        }
    }

    @GBridgeMethod(callName = "requestShowOnVideoList")
    public void showOnVideoList(@GBridgeParam("roundId") final String roundId) {
        SdkLog.i(TAG, "showOnVideoList");
        // Follows the same pattern as generateCreativeVideo: suffixed result and progress events,
        // with the video list added only when the error is 0.
        GBridgeManager.registerEvent(mTunnel, EVENT_SHOW_ON_LIST + safeString(roundId));
        GBridgeManager.registerEvent(mTunnel, EVENT_SHOW_ON_LIST_PROGRESS + safeString(roundId));
        final JSONObject data = new JSONObject();
        if (recorder == null || failedResult != null) {
            BaseModule.add(data, "code", GetRecordVideoError.OTHER_ERROR.toCode());
            BaseModule.add(data, "message", "没开启视频录制或录制失败");
            GBridgeManager.sendEvent(mTunnel, EVENT_SHOW_ON_LIST + safeString(roundId), data);
        } else {
            recorder.showOnVideoList(roundId, new ShowOnVideoListCallback() {
                @Override
                public void onProgress(float progress) {
                    sendProgress(EVENT_SHOW_ON_LIST_PROGRESS + safeString(roundId), progress);
                }

                @Override
                public void onResult(@NotNull OnlineVideos onlineVideos) {
                    try {
                        BaseModule.add(data, "code", onlineVideos.getError());
                        BaseModule.add(data, "message", onlineVideos.getErrorMsg());
                        // The list comes from getVideoList and is converted one item at a time by
                        // convertToJson. A thrown JSONException is logged in the catch block, and
                        // no event is sent for that call.
                        if (onlineVideos.getError() == 0) {
                            JSONArray arr = new JSONArray();
                            for (ConvertResult item : onlineVideos.getVideoList()) {
                                arr.put(convertToJson(item));
                            }
                            BaseModule.add(data, "arrVideoRetInfo", arr);
                        }

                        GBridgeManager.sendEvent(mTunnel, EVENT_SHOW_ON_LIST + safeString(roundId), data);
                    } catch (Exception e) {
                        SdkLog.e(TAG, e.getMessage());
                    }
                }
            });
        }
    }

    @GBridgeMethod(callName = "requestShareHighlightVideo")
    public void shareVideo(@GBridgeParam("localVideoPath") String localVideoPath,
                           @GBridgeParam("aId") String userId,
                           @GBridgeParam("shareId") String shareId,
                           @GBridgeParam("serverId") int serverId,
                           @GBridgeParam("roleId") String roleId,
                           @GBridgeParam("hashTag") String hashTag) {
        SdkLog.i(TAG, "shareVideo");
        GBridgeManager.registerEvent(mTunnel, EVENT_SHARE);
        final JSONObject data = new JSONObject();
        // hashTag is split on commas without trimming and split drops trailing empty pieces. So
        // "a,b," gives ["a","b"] and "a, b" gives ["a"," b"]. A null or empty hashTag gives no
        // tags.
        ArrayList<String> tags = new ArrayList<>();
        if (!TextUtils.isEmpty(hashTag)) {
            tags.addAll(Arrays.asList(hashTag.split(",")));
        }
        // Neither recorder nor failedResult is checked, so sharing works without prepare. Only
        // onShareResultEvent is overridden. Its errorCode goes out on the unsuffixed EVENT_SHARE.
        ComponentsHelper.getComponent(IScreenRecordService.class)
                .shareVideo(app.getCurrentActivity(), localVideoPath, userId, shareId,
                        serverId, roleId, tags, new TTShareEventCallback.EmptyShareEventCallBack() {

                            @Override
                            public void onShareResultEvent(TTShareResult result) {
                                BaseModule.add(data, "code", result.errorCode);
                                BaseModule.add(data, "message", "分享");
                                GBridgeManager.sendEvent(mTunnel, EVENT_SHARE, data);
                            }
                        });
    }

    @GBridgeMethod(callName = "requestReplayShareBehindEnable", sync = true)
    public boolean shareBehindEnable() {
        // Sync query answered directly by the service.
        return ComponentsHelper.getComponent(IScreenRecordService.class).shareBehindEnable();
    }

    @GBridgeMethod(callName = "requestShareHighlightVideoBehind")
    public void shareContentBehind(@GBridgeParam("localVideoPath") String localVideoPath,
                                   @GBridgeParam("aId") String alias,
                                   @GBridgeParam("title") String title,
                                   @GBridgeParam("shareId") String shareId,
                                   @GBridgeParam("serverId") int serverId,
                                   @GBridgeParam("roleId") String roleId,
                                   @GBridgeParam("hashTag") String hashTag,
                                   @GBridgeParam("anchor") boolean anchor) {
        SdkLog.i(TAG, "shareContentBehind");
        // Both events are suffixed with the aId alias rather than a round id, so each background
        // share for an alias gets its own listeners.
        GBridgeManager.registerEvent(mTunnel, EVENT_SHARE_BEHIND + safeString(alias));
        GBridgeManager.registerEvent(mTunnel, EVENT_SHARE_BEHIND_STATUS + safeString(alias));
        final JSONObject data = new JSONObject();
        ArrayList<String> tags = new ArrayList<>();
        if (!TextUtils.isEmpty(hashTag)) {
            tags.addAll(Arrays.asList(hashTag.split(",")));
        }
        // The parameter order differs from shareVideo: title comes after roleId, and anchor is
        // passed before the callback.
        ComponentsHelper.getComponent(IScreenRecordService.class)
                .shareVideoBehind(app.getCurrentActivity(), localVideoPath, alias, shareId,
                        serverId, roleId, title, tags, anchor, new TTShareEventCallback.EmptyShareEventCallBack() {

                            @Override
                            public void onShareResultEvent(TTShareResult result) {
                                BaseModule.add(data, "code", result.errorCode);
                                BaseModule.add(data, "message", "分享");
                                GBridgeManager.sendEvent(mTunnel, EVENT_SHARE_BEHIND + safeString(alias), data);
                            }

                            @Override
                            public void onStatusEvent(TTShareStatus status) {
                                // Each status change is sent as its own event, carrying only the
                                // status's mValue.
                                final JSONObject statusData = new JSONObject();
                                BaseModule.add(statusData, "status", status.mValue);
                                GBridgeManager.sendEvent(mTunnel, EVENT_SHARE_BEHIND_STATUS + safeString(alias), statusData);
                            }
                        });
    }

    @GBridgeMethod(callName = "requestVideoList")
    public void fetchUserVideoList(@GBridgeParam("data") final JSONObject data,
                                   @GBridgeParam GBridgeContext context) {
        SdkLog.i(TAG, "fetchUserVideoList");
        // The reply goes through context.callBackResult rather than an event. camelCase input keys
        // become snake_case request keys, and the three ids are read with optString, so a missing
        // id is sent as "".
        Map<String, Object> params = new HashMap<>();
        params.put("sdk_open_id", data.optString("sdkOpenId"));
        params.put("server_id", data.optString("serverId"));
        params.put("role_id", data.optString("roleId"));
        // opt returns Java null only for an absent key; a JSON null is a non-null sentinel, so it
        // still selects the alias branch. When aliasIds is present, only alias_ids is added and no
        // paging keys are sent.
        if (data.opt("aliasIds") != null) {
            params.put("alias_ids", data.optString("aliasIds"));
        } else {
            // Paging values default to 0 when missing. For example, {"page":2,"pageSize":20} sends
            // page_size 20, page 2 and preview 0, and sends offset_aid only if it is non-empty.
            params.put("page_size", data.optInt("pageSize"));
            params.put("page", data.optInt("page"));
            params.put("preview", data.optInt("preview", 0));
            String offsetAid = data.optString("offsetAid", "");
            if (!TextUtils.isEmpty(offsetAid)) {
                params.put("offset_aid", offsetAid);
            }
        }
        ComponentsHelper.getComponent(IScreenRecordService.class).fetchUserVideoList(app.getApplication(),
                params, new FetchMarketingCallback() {
                    @Override
                    public void onSuccess(@NotNull Map<String, ?> result) {
                        // Raw cast: video_list is taken as whatever List the service returned. If
                        // it is absent, the videoList key is left out.
                        List videoList = (List) result.get("video_list");
                        JSONObject retData = new JSONObject();
                        BaseModule.add(retData, "code", 0);
                        BaseModule.add(retData, "message", "fetch user video list success");
                        BaseModule.add(retData, "balance", result.get("balance"));
                        // The paging fields are copied from the server, for a paged request and one
                        // with aliasIds alike.
                        BaseModule.add(retData, "currentPage", result.get("current_page"));
                        BaseModule.add(retData, "totalPageCount", result.get("total_page_count"));
                        BaseModule.add(retData, "totalVideoCount", result.get("total_video_count"));
                        BaseModule.add(retData, "hasMore", result.get("has_more"));

                        if (videoList != null) {
                            // transformVideoList converts the list and JsonMapper.toJson
                            // serializes it, so videoList is a JSON string nested in the reply,
                            // not an array.
                            BaseModule.add(retData, "videoList", JsonMapper.toJson(GMReplayVideoKt.transformVideoList(videoList)));
                        }

                        context.callBackResult(retData);
                    }

                    @Override
                    public void onFail(@NotNull MarketingFetchError error) {
                        // On failure the reply carries the error's code and a message ending with
                        // the error's own text.
                        JSONObject ret = new JSONObject();
                        BaseModule.add(ret, "code", error.getCode());
                        BaseModule.add(ret, "message", "fetch user video list failed, error:" + error.getMessage());
                        context.callBackResult(ret);
                    }
                });
    }

    @GBridgeMethod(callName = "requestDeleteVideo")
    public void deleteVideoRecord(@GBridgeParam("data") JSONObject params,
                                  @GBridgeParam GBridgeContext context) {
        SdkLog.i(TAG, "deleteVideoRecord");
        // The request carries the three ids plus alias_id taken from the gAid key. All four are
        // read with optString, so missing keys are sent as "".
        Map<String, Object> param = new HashMap<>();
        param.put("sdk_open_id", params.optString("sdkOpenId"));
        param.put("server_id", params.optString("serverId"));
        param.put("role_id", params.optString("roleId"));
        param.put("alias_id", params.optString("gAid"));
        ComponentsHelper.getComponent(IScreenRecordService.class).deleteVideoRecord(app.getApplication(),
                param, new DeleteVideoRecordCallback() {
                    @Override
                    public void onResult(int code, String message) {
                        JSONObject ret = new JSONObject();
                        BaseModule.add(ret, "code", code);
                        BaseModule.add(ret, "message", message);
                        context.callBackResult(ret);
                    }
                });
    }

    @Override
    public String getBridgeTunnel() {
        // Returns the tunnel name given to the constructor, the same one used for every event in
        // this class.
        return mTunnel;
    }

    @GBridgeMethod(callName = "queryVideoProgress")
    public void queryVideoProgress(
            @GBridgeParam GBridgeContext context,
            @GBridgeParam(value = "aliasId") String aliasId) {
        SdkLog.i(TAG, "queryVideoProgress");
        // The reply is a Map rather than a JSONObject. The aliasId in it is the one the callback
        // reports, which may be null, not the one passed in.
        ComponentsHelper.getComponent(IScreenRecordService.class).queryVideoProgress(aliasId, new IProgressCallback() {
            @Override
            public void onResult(int error, @NotNull String message, @Nullable String aliasId, float progress) {
                Map<String, Object> retMap = new HashMap<>();
                retMap.put("error", error);
                retMap.put("message", message);
                retMap.put("aliasId", aliasId);
                retMap.put("progress", progress);
                context.callBackResult(retMap);
            }
        });
    }

    @GBridgeMethod(callName = "deleteLocalFile", sync = true)
    public boolean deleteLocalFile(@GBridgeParam("filePath") String filePath) {
        SdkLog.i(TAG, "queryVideoProgress");
        // Sync delete of a local file by path, returning the service's boolean.
        return ComponentsHelper.getComponent(IScreenRecordService.class).deleteLocalFile(filePath);
    }

    @GBridgeMethod(callName = "setUploadMaxSpeed", sync = true)
    public boolean setUploadMaxSpeed(
            @GBridgeParam(value = "speed") int speed,
            @GBridgeParam(value = "roundId") String roundId) {
        SdkLog.i(TAG, "setUploadMaxSpeed");
        // The upload limit is an int and applies to one round id, while setDownloadMaxSpeed takes
        // a long.
        return ComponentsHelper.getComponent(IScreenRecordService.class).setUploadMaxSpeed(speed, roundId);
    }

    @GBridgeMethod(callName = "setDownloadMaxSpeed", sync = true)
    public boolean setDownloadMaxSpeed(
            @GBridgeParam(value = "speed") long speed,
            @GBridgeParam(value = "roundId") String roundId) {
        SdkLog.i(TAG, "setDownloadMaxSpeed");
        // Sync update of the download speed limit for the given round.
        return ComponentsHelper.getComponent(IScreenRecordService.class).setDownloadMaxSpeed(speed, roundId);
    }

    @GBridgeMethod(callName = "pauseTaskWithRoundId", sync = true)
    public boolean pauseTaskWithRoundId(
            @GBridgeParam(value = "roundId") String roundId) {
        SdkLog.i(TAG, "pauseTaskWithRoundId");
        // Sync pause of the round's task, returning the service's boolean.
        return ComponentsHelper.getComponent(IScreenRecordService.class).pauseTaskWithRoundId(roundId);
    }

    @GBridgeMethod(callName = "resumeTaskWithRoundId", sync = true)
    public boolean resumeTaskWithRoundId(
            @GBridgeParam(value = "roundId") String roundId) {
        SdkLog.i(TAG, "resumeTaskWithRoundId");
        // Sync resume of a task paused by pauseTaskWithRoundId, for the same round id.
        return ComponentsHelper.getComponent(IScreenRecordService.class).resumeTaskWithRoundId(roundId);
    }

    @GBridgeMethod(callName = "deleteTaskWithRoundId", sync = true)
    public boolean deleteTaskWithRoundId(
            @GBridgeParam(value = "roundId") String roundId) {
        SdkLog.i(TAG, "deleteTaskWithRoundId");
        // Sync removal of the round's task.
        return ComponentsHelper.getComponent(IScreenRecordService.class).deleteTaskWithRoundId(roundId);
    }

    @GBridgeMethod(callName = "isSupportInnerRecord", sync = true)
    public boolean isSupportInnerRecord() {
        SdkLog.i(TAG, "isSupportInnerRecord");
        // Sync query answered directly by the service, with no check of recorder or prepare state.
        return ComponentsHelper.getComponent(IScreenRecordService.class).isSupportInnerRecord();
    }
}
