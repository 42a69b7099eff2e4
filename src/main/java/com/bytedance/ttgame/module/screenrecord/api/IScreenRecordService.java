/*
 * Module API for the recording lifecycle. prepare asks the user and reports through
 * ScreenRecordCallback; startScreenRecord takes a Config and returns a String; markKeyMoment tags
 * highlights while recording; stopScreenRecord ends it. Most later calls are keyed by a roundId
 * string to cut highlights, fetch the source video, estimate traffic, upload, generate creative
 * videos and publish them to the video list. Sharing, user video lists, deletion, download
 * handlers and per-round task control complete the API.
 */
package com.bytedance.ttgame.module.screenrecord.api;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;

import java.util.List;
import java.util.Map;

/**
 * Screen recording service: records the game, cuts highlight videos, uploads, lists and shares them.
 */
public interface IScreenRecordService extends IModuleApi {
    IDownloadHandler obtainDownloadHandler(Context context, VideoFileInfo info);

    boolean isSupported(Activity activity);

    /**
     * Returns a List directly and also takes a PostProcessCallback for further results.
     */
    List<ConvertResult> fetchLastPendingHighlightVideos(Context context, PostProcessCallback callback);

    void prepare(Activity activity, ScreenRecordCallback callback);

    long fetchCurrentRecordingTimestamp();

    void stopScreenRecord();

    /**
     * The Config carries quality, cut mode, audio source, game role and speed limits for this
     * recording.
     */
    String startScreenRecord(Config config);

    void markKeyMoment(int level);

    void hasKeyMoment(String roundId, String gameInfoJson, QueryKeyMomentCallback callback);

    void postRecordProcess(String roundId, String gameInfoJson, PostProcessCallback callback);

    void getRecordSourceVideo(String roundId, GetRecordVideoCallback callback);

    void getWebTraffic(String roundId, String gameInfoJson, FuncType funcType, WebTrafficCallback callback);

    /**
     * The overload without aId takes only the round and the local path; both overloads report
     * through SaveToServerCallback.
     */
    void saveToServer(String roundId, String localVideoPath, String aId, SaveToServerCallback callback);

    void saveToServer(String roundId, String localVideoPath, SaveToServerCallback callback);

    void sampleProcessVideo(String roundId, List<ReplayRangeInfo> rangeList, SampleCutResultCallback callback);

    void generateCreativeVideo(String roundId, boolean showOnVideoList, GenerateVideoCallback callback);

    void showOnVideoList(String roundId, ShowOnVideoListCallback callback);

    void shareVideo(Activity activity, String localVideoPath, String aId, String shareId, int serverId,
                    String roleId, List<String> hashTags, TTShareEventCallback callback);

    /**
     * Tells whether shareVideoBehind can be used; that call adds a title and a withAnchor flag to
     * shareVideo's arguments.
     */
    boolean shareBehindEnable();

    void shareVideoBehind(Activity activity, String localVideoPath, String aId, String shareId, int serverId,
                          String roleId, String title, List<String> hashTags, boolean withAnchor,
                          TTShareEventCallback callback);

    void fetchUserVideoList(Context context, Map<String, Object> params, FetchMarketingCallback callback);

    void deleteVideoRecord(Context context, Map<String, Object> params, DeleteVideoRecordCallback callback);

    void queryVideoProgress(String aliasId, IProgressCallback callback);

    boolean deleteLocalFile(String filePath);

    /**
     * setUploadMaxSpeed, setDownloadMaxSpeed and the pause, resume and delete calls each act on
     * one round's task and return a boolean.
     */
    boolean setUploadMaxSpeed(int speed, String roundId);

    boolean setDownloadMaxSpeed(long speed, String roundId);

    boolean pauseTaskWithRoundId(String roundId);

    boolean resumeTaskWithRoundId(String roundId);

    boolean deleteTaskWithRoundId(String roundId);

    boolean isSupportInnerRecord();
}
