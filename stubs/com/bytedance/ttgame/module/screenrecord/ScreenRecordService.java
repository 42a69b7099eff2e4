// Stand-in for the maker's replay module (the screen recorder, the video encoder and cutter, the share platform and
// the replay video server are not part of this project): a recording writes a placeholder video file (zeros, sized
// by its length and quality), highlight spots and the videos cut from them are kept per round, and the uploads, the
// user's video list and the video downloads go to the game's server stand-in.
package com.bytedance.ttgame.module.screenrecord;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.ServerCalls;
import com.bytedance.ttgame.module.screenrecord.api.Config;
import com.bytedance.ttgame.module.screenrecord.api.ConvertResult;
import com.bytedance.ttgame.module.screenrecord.api.DeleteVideoRecordCallback;
import com.bytedance.ttgame.module.screenrecord.api.FetchMarketingCallback;
import com.bytedance.ttgame.module.screenrecord.api.FuncType;
import com.bytedance.ttgame.module.screenrecord.api.GenerateVideoCallback;
import com.bytedance.ttgame.module.screenrecord.api.GenerateVideoResult;
import com.bytedance.ttgame.module.screenrecord.api.GetRecordVideoCallback;
import com.bytedance.ttgame.module.screenrecord.api.IDownloadCallback;
import com.bytedance.ttgame.module.screenrecord.api.IDownloadHandler;
import com.bytedance.ttgame.module.screenrecord.api.IProgressCallback;
import com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService;
import com.bytedance.ttgame.module.screenrecord.api.MarketingFetchError;
import com.bytedance.ttgame.module.screenrecord.api.OnlineVideos;
import com.bytedance.ttgame.module.screenrecord.api.PostProcessCallback;
import com.bytedance.ttgame.module.screenrecord.api.PostProcessResult;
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
import com.bytedance.ttgame.module.screenrecord.api.VideoInfo;
import com.bytedance.ttgame.module.screenrecord.api.VideoStatusInfo;
import com.bytedance.ttgame.module.screenrecord.api.WebTrafficCallback;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.entity.TTShareStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.json.JSONObject;

/**
 * Video types: 0 a round's recording, 1 a highlight, 2 a creative video. Download status: 0 not started,
 * 1 downloading, 2 downloaded, 3 failed, 4 deleted. Share codes are the share SDK's: 10000 shared, -410009 no
 * video file; a background share reports status 0 (uploading) and 1 (published). Failures answer
 * RecordError.OTHER_ERROR with a message.
 */
public class ScreenRecordService implements IScreenRecordService {
    /** The replay video server's API. */
    interface Api {
        @POST("/gsdk/replay/upload")
        Call<String> upload(@Query("round_id") String roundId, @Query("alias_id") String aliasId,
                @Query("server_id") int serverId, @Query("role_id") String roleId, @Query("video_type") int type,
                @Body TypedOutput video);

        @GET("/gsdk/replay/videos")
        Call<String> videos(@QueryMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("/gsdk/replay/delete")
        Call<String> delete(@FieldMap Map<String, Object> params);

        @GET("/gsdk/replay/progress")
        Call<String> progress(@Query("alias_id") String aliasId);

        @GET
        Call<TypedInput> download(@Url String url);
    }

    private static final int SOURCE = 0, HIGHLIGHT = 1, CREATIVE = 2;
    private static final int IDLE = 0, DOWNLOADING = 1, DOWNLOADED = 2, FAILED = 3, DELETED = 4;
    private static final int SHARED = 10000, NO_VIDEO_FILE = -410009;
    private static final int ERROR = RecordError.OTHER_ERROR.toCode();
    /** A highlight is the recording from this long before its spot to this long after it. */
    private static final long HIGHLIGHT_HALF_MS = 5000;
    private static final Gson GSON = new Gson();

    private static final class Round {
        final String id;
        final Config config;
        final long start = SystemClock.elapsedRealtime();
        /** Set when the recording stopped. */
        long durationMs = -1;
        File video;
        /** Highlight spots: ms into the recording. */
        final List<Long> spots = new ArrayList<>();
        /** The highlights cut from the spots, once processed. */
        List<ConvertResult> highlights;
        boolean paused;

        Round(String id, Config config) {
            this.id = id;
            this.config = config;
        }
    }

    private final Map<String, Round> rounds = new LinkedHashMap<>();
    private final Map<String, Download> downloads = new HashMap<>();
    private Round recording;
    private ScreenRecordCallback callback;
    private int roundCount;

    @Override
    public boolean isSupported(Activity activity) {
        return activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @Override
    public boolean isSupportInnerRecord() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** The user's answer to the recording prompt is yes wherever recording is supported. */
    @Override
    public void prepare(Activity activity, ScreenRecordCallback callback) {
        this.callback = callback;
        // No screen-capture consent prompt is shown here, and the answer comes back at once. On
        // Android, recording the screen through MediaProjection first needs the user to accept a
        // system prompt, and the user can refuse it.
        callback.onPrepareResult(isSupported(activity));
    }

    /** The new round's id; null, with a failed result, while another recording runs. */
    @Override
    public String startScreenRecord(Config config) {
        if (recording != null) {
            callback.onResult(new ScreenRecordResult(1, ERROR));
            return null;
        }
        recording = new Round("round-" + ++roundCount, config);
        rounds.put(recording.id, recording);
        return recording.id;
    }

    @Override
    public long fetchCurrentRecordingTimestamp() {
        return recording == null ? 0 : SystemClock.elapsedRealtime() - recording.start;
    }

    @Override
    public void stopScreenRecord() {
        if (recording == null) {
            callback.onResult(new ScreenRecordResult(1, ERROR));
            return;
        }
        Round round = recording;
        recording = null;
        round.durationMs = SystemClock.elapsedRealtime() - round.start;
        round.video = write(round.id + ".mp4", round, round.durationMs);
        callback.onResult(new ScreenRecordResult(0, 0));
    }

    @Override
    public void markKeyMoment(int level) {
        if (recording != null) {
            recording.spots.add(SystemClock.elapsedRealtime() - recording.start);
        }
    }

    @Override
    public void hasKeyMoment(String roundId, String gameInfoJson, QueryKeyMomentCallback callback) {
        Round round = rounds.get(roundId);
        callback.onResult(round != null && !round.spots.isEmpty());
    }

    @Override
    public void postRecordProcess(String roundId, String gameInfoJson, PostProcessCallback callback) {
        Round round = recorded(roundId);
        if (round == null) {
            callback.onResult(new PostProcessResult(1, ERROR, "no recording of round " + roundId, roundId,
                    new ArrayList<>()));
            return;
        }
        cut(round, callback);
    }

    /** The last recorded round whose highlights are not cut yet, cut now. */
    @Override
    public List<ConvertResult> fetchLastPendingHighlightVideos(Context context, PostProcessCallback callback) {
        Round pending = null;
        for (Round round : rounds.values()) {
            if (round.durationMs >= 0 && round.highlights == null) {
                pending = round;
            }
        }
        if (pending == null) {
            callback.onResult(new PostProcessResult(1, ERROR, "no round pending", null, new ArrayList<>()));
            return new ArrayList<>();
        }
        return cut(pending, callback);
    }

    private List<ConvertResult> cut(Round round, PostProcessCallback callback) {
        if (round.highlights == null) {
            List<ConvertResult> highlights = new ArrayList<>();
            for (int i = 0; i < round.spots.size(); i++) {
                long ms = highlightMs(round, round.spots.get(i));
                String id = round.id + "-highlight-" + i;
                highlights.add(new ConvertResult(null, null, round.id, id, null,
                        write(id + ".mp4", round, ms).getPath(), HIGHLIGHT, null, null));
                callback.onProgress((i + 1f) / round.spots.size());
            }
            round.highlights = highlights;
        }
        callback.onResult(new PostProcessResult(0, 0, "success", round.id, round.highlights));
        return round.highlights;
    }

    private static long highlightMs(Round round, long spot) {
        return Math.min(round.durationMs, spot + HIGHLIGHT_HALF_MS) - Math.max(0, spot - HIGHLIGHT_HALF_MS);
    }

    @Override
    public void getRecordSourceVideo(String roundId, GetRecordVideoCallback callback) {
        Round round = recorded(roundId);
        callback.onResult(round == null ? new RecordVideoResult("", ERROR)
                : new RecordVideoResult(round.video.getPath(), 0));
    }

    /** Megabytes the operation sends to the server: the recording, the highlights, or none when it stays here. */
    @Override
    public void getWebTraffic(String roundId, String gameInfoJson, FuncType funcType, WebTrafficCallback callback) {
        Round round = recorded(roundId);
        if (round == null) {
            callback.onResult(false, 0);
            return;
        }
        long bytes = 0;
        if (funcType == FuncType.SAVE_TO_SERVER) {
            bytes = round.video.length();
        } else if (funcType == FuncType.GENERATE_CREATIVE_AND_ONLINE && round.highlights != null) {
            for (ConvertResult highlight : round.highlights) {
                bytes += new File(highlight.getLocalVideoPath()).length();
            }
        }
        callback.onResult(true, bytes / (1024f * 1024f));
    }

    /** Uploads the file as the video of the alias aId. */
    @Override
    public void saveToServer(String roundId, String localVideoPath, String aId, SaveToServerCallback callback) {
        File file = TextUtils.isEmpty(localVideoPath) ? null : new File(localVideoPath);
        if (file == null || !file.isFile()) {
            callback.onResult(new SaveToServerResult(ERROR, "no video file at " + localVideoPath, null, null));
            return;
        }
        upload(rounds.get(roundId), roundId, file, aId, SOURCE, answer -> {
            JSONObject data = data(answer);
            callback.onResult(new SaveToServerResult(answer.optInt("code"), answer.optString("message"),
                    data.optString("alias_id", null), data.optString("share_id", null)));
        });
    }

    /** Uploads the file as a new video. */
    @Override
    public void saveToServer(String roundId, String localVideoPath, SaveToServerCallback callback) {
        saveToServer(roundId, localVideoPath, null, callback);
    }

    /** Cuts each range (seconds into the recording) and merges the clips. */
    @Override
    public void sampleProcessVideo(String roundId, List<ReplayRangeInfo> rangeList, SampleCutResultCallback callback) {
        Round round = recorded(roundId);
        if (round == null) {
            callback.onResult(new SampleCutResult(ERROR, "no recording of round " + roundId, new ArrayList<>(), null));
            return;
        }
        List<String> clips = new ArrayList<>();
        long total = 0;
        for (ReplayRangeInfo range : rangeList) {
            boolean within = range.startTime >= 0 && range.startTime < range.endTime
                    && range.endTime * 1000 <= round.durationMs;
            if (!within) {
                callback.onResult(new SampleCutResult(ERROR, "range " + range.startTime + "-" + range.endTime
                        + " s is not within the recording", new ArrayList<>(), null));
                return;
            }
            long ms = (long) ((range.endTime - range.startTime) * 1000);
            total += ms;
            clips.add(write(round.id + "-sample-" + clips.size() + ".mp4", round, ms).getPath());
        }
        callback.onResult(new SampleCutResult(0, "success", clips,
                write(round.id + "-sample.mp4", round, total).getPath()));
    }

    /** One video of the round's highlights, put on the online video list when asked. */
    @Override
    public void generateCreativeVideo(String roundId, boolean showOnVideoList, GenerateVideoCallback callback) {
        Round round = recorded(roundId);
        if (round == null || round.highlights == null || round.highlights.isEmpty()) {
            callback.onResult(new GenerateVideoResult(ERROR, "no highlights of round " + roundId, roundId,
                    new ArrayList<>()));
            return;
        }
        long ms = 0;
        for (long spot : round.spots) {
            ms += highlightMs(round, spot);
        }
        String id = round.id + "-creative";
        ConvertResult creative = new ConvertResult(null, null, round.id, id, null,
                write(id + ".mp4", round, ms).getPath(), CREATIVE, null, null);
        callback.onProgress(showOnVideoList ? 0.5f : 1f);
        if (!showOnVideoList) {
            callback.onResult(new GenerateVideoResult(0, "success", round.id, list(creative)));
            return;
        }
        online(round, list(creative), 0, new ArrayList<>(), callback::onProgress, (code, message, videos) ->
                callback.onResult(new GenerateVideoResult(code, message, round.id, videos)));
    }

    @Override
    public void showOnVideoList(String roundId, ShowOnVideoListCallback callback) {
        Round round = recorded(roundId);
        if (round == null || round.highlights == null || round.highlights.isEmpty()) {
            callback.onResult(new OnlineVideos(ERROR, "no highlights of round " + roundId, new ArrayList<>()));
            return;
        }
        online(round, round.highlights, 0, new ArrayList<>(), callback::onProgress,
                (code, message, videos) -> callback.onResult(new OnlineVideos(code, message, videos)));
    }

    private interface Online {
        void done(int code, String message, List<ConvertResult> videos);
    }

    /** Uploads the videos from the i-th on, one after another, collecting them with their server ids. */
    private void online(Round round, List<ConvertResult> videos, int i, List<ConvertResult> done,
                        Consumer<Float> progress, Online then) {
        if (i == videos.size()) {
            then.done(0, "success", done);
            return;
        }
        ConvertResult video = videos.get(i);
        upload(round, round.id, new File(video.getLocalVideoPath()), null, video.getVideoType(), answer -> {
            if (answer.optInt("code") != 0) {
                then.done(answer.optInt("code"), answer.optString("message"), new ArrayList<>());
                return;
            }
            JSONObject data = data(answer);
            done.add(new ConvertResult(data.optString("alias_id"), data.optString("share_id"), round.id,
                    video.getVideoId(), data.optString("video_url"), video.getLocalVideoPath(), video.getVideoType(),
                    null, null));
            progress.accept((i + 1f) / videos.size());
            online(round, videos, i + 1, done, progress, then);
        });
    }

    private void upload(Round round, String roundId, File file, String aliasId, int type, Consumer<JSONObject> then) {
        if (round != null && round.paused) {
            then.accept(ServerCalls.failure(ERROR, "the task of round " + roundId + " is paused"));
            return;
        }
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            then.accept(ServerCalls.failure(ERROR, "cannot read " + file + ": " + e));
            return;
        }
        ServerCalls.json(api().upload(roundId, aliasId, round == null ? 0 : round.config.serverId,
                round == null ? "" : round.config.roleId, type, new TypedByteArray("video/mp4", bytes)), ERROR, then);
    }

    @Override
    public void shareVideo(Activity activity, String localVideoPath, String aId, String shareId, int serverId,
                           String roleId, List<String> hashTags, TTShareEventCallback callback) {
        callback.onShareResultEvent(shareResult(localVideoPath));
    }

    @Override
    public boolean shareBehindEnable() {
        return true;
    }

    @Override
    public void shareVideoBehind(Activity activity, String localVideoPath, String aId, String shareId, int serverId,
                                 String roleId, String title, List<String> hashTags, boolean withAnchor,
                                 TTShareEventCallback callback) {
        TTShareResult result = shareResult(localVideoPath);
        for (int status = 0; result.errorCode == SHARED && status <= 1; status++) {
            TTShareStatus shareStatus = new TTShareStatus();
            shareStatus.mValue = status;
            callback.onStatusEvent(shareStatus);
        }
        callback.onShareResultEvent(result);
    }

    /** The user completes the share of a video that is there. */
    private static TTShareResult shareResult(String localVideoPath) {
        boolean there = !TextUtils.isEmpty(localVideoPath) && new File(localVideoPath).isFile();
        TTShareResult result = new TTShareResult(there ? SHARED : NO_VIDEO_FILE, null);
        result.errorMsg = there ? "shared" : "no video file at " + localVideoPath;
        return result;
    }

    @Override
    public void fetchUserVideoList(Context context, Map<String, Object> params, FetchMarketingCallback callback) {
        ServerCalls.json(api().videos(params), ERROR, answer -> {
            if (answer.optInt("code") != 0) {
                callback.onFail(new MarketingFetchError(answer.optInt("code"), answer.optString("message")));
                return;
            }
            JSONObject data = data(answer);
            Map<String, Object> result = new HashMap<>();
            for (Iterator<String> it = data.keys(); it.hasNext(); ) {
                String key = it.next();
                result.put(key, data.opt(key));
            }
            result.put("video_list", GSON.fromJson(String.valueOf(data.optJSONArray("video_list")),
                    new TypeToken<List<VideoInfo>>() { }.getType()));
            callback.onSuccess(result);
        });
    }

    @Override
    public void deleteVideoRecord(Context context, Map<String, Object> params, DeleteVideoRecordCallback callback) {
        ServerCalls.json(api().delete(params), ERROR,
                answer -> callback.onResult(answer.optInt("code"), answer.optString("message")));
    }

    @Override
    public void queryVideoProgress(String aliasId, IProgressCallback callback) {
        ServerCalls.json(api().progress(aliasId), ERROR, answer -> callback.onResult(answer.optInt("code"),
                answer.optString("message"), aliasId, (float) data(answer).optDouble("progress", 0)));
    }

    @Override
    public boolean deleteLocalFile(String filePath) {
        return !TextUtils.isEmpty(filePath) && new File(filePath).delete();
    }

    /** Taken for a known round; nothing here is slow enough to need throttling. */
    @Override
    public boolean setUploadMaxSpeed(int speed, String roundId) {
        return rounds.containsKey(roundId);
    }

    @Override
    public boolean setDownloadMaxSpeed(long speed, String roundId) {
        return rounds.containsKey(roundId);
    }

    /** Uploads of a paused round's videos are refused until it resumes. */
    @Override
    public boolean pauseTaskWithRoundId(String roundId) {
        Round round = rounds.get(roundId);
        boolean pausing = round != null && !round.paused;
        if (pausing) {
            round.paused = true;
        }
        return pausing;
    }

    @Override
    public boolean resumeTaskWithRoundId(String roundId) {
        Round round = rounds.get(roundId);
        boolean resuming = round != null && round.paused;
        if (resuming) {
            round.paused = false;
        }
        return resuming;
    }

    /** Forgets the round and deletes its videos. */
    @Override
    public boolean deleteTaskWithRoundId(String roundId) {
        Round round = rounds.remove(roundId);
        if (round == null) {
            return false;
        }
        if (round == recording) {
            recording = null;
        }
        File[] files = dir().listFiles((d, name) -> name.startsWith(round.id + ".") || name.startsWith(round.id + "-"));
        for (File file : files == null ? new File[0] : files) {
            file.delete();
        }
        return true;
    }

    /** One download per video id, so every call for a video reaches the same download. */
    @Override
    public IDownloadHandler obtainDownloadHandler(Context context, VideoFileInfo info) {
        return downloads.computeIfAbsent(info.vid, k -> new Download(info));
    }

    private final class Download implements IDownloadHandler {
        private final VideoFileInfo info;
        private IDownloadCallback subscriber;
        private int status = IDLE, errorCode;
        private String error;
        private long size;

        Download(VideoFileInfo info) {
            this.info = info;
        }

        private File file() {
            return new File(info.parentPath, info.fileName);
        }

        @Override
        public void start() {
            if (status == DOWNLOADING) {
                return;
            }
            status = DOWNLOADING;
            ServerCalls.file(api().download(info.url), (bytes, reason) -> {
                String problem = reason;
                if (bytes != null) {
                    try {
                        file().getParentFile().mkdirs();
                        Files.write(file().toPath(), bytes);
                        size = bytes.length;
                    } catch (IOException e) {
                        problem = e.toString();
                    }
                }
                status = problem == null ? DOWNLOADED : FAILED;
                error = problem;
                errorCode = problem == null ? 0 : ERROR;
                if (subscriber != null && problem == null) {
                    subscriber.onProgress(queryDownloadInfo());
                    subscriber.onSuccess(queryDownloadInfo());
                } else if (subscriber != null) {
                    subscriber.onFailed(queryDownloadInfo());
                }
            });
        }

        @Override
        public void delete() {
            file().delete();
            status = DELETED;
            size = 0;
            if (subscriber != null) {
                subscriber.onDeleted(queryDownloadInfo());
            }
        }

        @Override
        public void subscribe(IDownloadCallback callback) {
            subscriber = callback;
        }

        @Override
        public void unSubscribe() {
            subscriber = null;
        }

        @Override
        public VideoStatusInfo queryDownloadInfo() {
            return new VideoStatusInfo(info.vid, status, status == DOWNLOADED ? 1 : 0, info.url, file().getPath(),
                    error, errorCode, size, size);
        }
    }

    /** The round, when its recording stopped. */
    private Round recorded(String roundId) {
        Round round = rounds.get(roundId);
        return round == null || round.durationMs < 0 ? null : round;
    }

    /** A placeholder video as long as ms: 1, 2 or 4 KiB a second by the round's quality. */
    private static File write(String name, Round round, long ms) {
        File file = new File(dir(), name);
        try {
            // The byte count grows linearly with length and doubles with each quality level. For
            // example, 3000 ms at ordinal 1 gives 3000 * 2048 / 1000 = 6144 bytes. The count is
            // cast to int, so very long recordings overflow the array size.
            Files.write(file.toPath(), new byte[(int) (ms * (1024L << round.config.quality.ordinal()) / 1000)]);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }

    private static File dir() {
        File dir = new File(ModuleManager.INSTANCE.getAppContext().getFilesDir(), "replay");
        dir.mkdirs();
        return dir;
    }

    private static List<ConvertResult> list(ConvertResult video) {
        List<ConvertResult> list = new ArrayList<>();
        list.add(video);
        return list;
    }

    private static JSONObject data(JSONObject answer) {
        JSONObject data = answer.optJSONObject("data");
        return data == null ? new JSONObject() : data;
    }

    private static Api api() {
        return ServerCalls.api(Api.class);
    }
}
