// Stand-in for the maker's media upload module. The picker screen (album or camera, crop) is not rebuilt: the image
// "picked" is the local file that the extra parameter file_path names, read for its size and type. Uploads send the
// file to the SDK's server (the game server stand-in's media server) with its token and review wishes, progress told
// in steps of 10 percent as the bytes go; reviews and image URLs (rescaled where a size is asked) come from that
// server.
// Listeners are told on the main thread.
package com.bytedance.ttgame.module.mediaupload;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ttgame.module.download.Http;
import com.bytedance.ttgame.module.mediaupload.api.AccessImageResult;
import com.bytedance.ttgame.module.mediaupload.api.AccessImgCallback;
import com.bytedance.ttgame.module.mediaupload.api.DownLoadImageResult;
import com.bytedance.ttgame.module.mediaupload.api.DownloadImagesCallback;
import com.bytedance.ttgame.module.mediaupload.api.DownloadImgCallback;
import com.bytedance.ttgame.module.mediaupload.api.ErrorResponse;
import com.bytedance.ttgame.module.mediaupload.api.IMediaUploadService;
import com.bytedance.ttgame.module.mediaupload.api.ReviewImageResult;
import com.bytedance.ttgame.module.mediaupload.api.ReviewImgCallback;
import com.bytedance.ttgame.module.mediaupload.api.UploadImageResult;
import com.bytedance.ttgame.module.mediaupload.api.UploadImgCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.BufferedSink;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaUploadService implements IMediaUploadService {

    /** The code of a pick that found no readable image at file_path. */
    public static final int NO_IMAGE = -2;
    private static final String[] UPLOAD_PARAMS = {"image_token", "need_review", "server_id", "role_id",
            "security_policy"};
    private static final int CHUNK = 16 * 1024, PROGRESS_STEP = 10;

    @Override
    public void accessLocalImage(Activity activity, int sourceType, boolean needCrop, Map<String, String> extraParams,
                                 AccessImgCallback callback) {
        Object picked = pick(extraParams);
        Http.main(() -> {
            if (picked instanceof AccessImageResult) {
                callback.onAccessSuccess((AccessImageResult) picked);
            } else {
                callback.onAccessFailed((ErrorResponse) picked);
            }
        });
    }

    @Override
    public void uploadGameImage(Activity activity, Map<String, String> extraParams, UploadImgCallback callback) {
        upload(extraParams, callback);
    }

    @Override
    public void oneKeyUploadGameImage(Activity activity, int sourceType, boolean needCrop,
                                      Map<String, String> extraParams, UploadImgCallback callback) {
        Object picked = pick(extraParams);
        if (picked instanceof ErrorResponse) {
            Http.main(() -> callback.onUploadFailed((ErrorResponse) picked, extraParams.get("extra")));
        } else {
            upload(extraParams, callback);
        }
    }

    @Override
    public void fastRequestReview(Activity activity, Map<String, String> extraParams, ReviewImgCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (String name : UPLOAD_PARAMS) {
            if (extraParams.get(name) != null) {
                form.add(name, extraParams.get(name));
            }
        }
        Http.ask(new Request.Builder().url(Http.server("/gsdk/media/review").build()).post(form.build()).build(),
                answer -> {
                    JSONObject data = answer.optJSONObject("data");
                    if (answer.optInt("code", Http.NETWORK_ERROR) != 0 || data == null) {
                        callback.onReviewFailed(error(answer));
                    } else {
                        callback.onReviewSuccess(new ReviewImageResult(data.optInt("reviewResult")));
                    }
                });
    }

    @Override
    public void fetchGameImage(Activity activity, String imageUuid, String taskId, DownloadImgCallback callback) {
        fetchGameCompressImage(activity, imageUuid, taskId, 0, 0, callback);
    }

    @Override
    public void fetchGameImages(Activity activity, String[] imageUuids, String taskId,
                                DownloadImagesCallback callback) {
        fetchGameCompressImages(activity, imageUuids, taskId, 0, 0, callback);
    }

    @Override
    public void fetchGameCompressImage(Activity activity, String imageUuid, String taskId, int width, int height,
                                       DownloadImgCallback callback) {
        fetch(new String[]{imageUuid}, width, height, new DownloadImagesCallback() {
            @Override
            public void onDownloadSuccess(Map<String, String> mapping, String id) {
                callback.onDownloadSuccess(new DownLoadImageResult(mapping.get(imageUuid)), taskId);
            }

            @Override
            public void onDownloadFailed(ErrorResponse error, String id) {
                callback.onDownloadFailed(error, taskId);
            }
        }, taskId);
    }

    @Override
    public void fetchGameCompressImages(Activity activity, String[] imageUuids, String taskId, int width, int height,
                                        DownloadImagesCallback callback) {
        fetch(imageUuids == null ? new String[0] : imageUuids, width, height, callback, taskId);
    }

    /** The URLs of the images (at the size asked, 0 x 0 for as uploaded), uuid to URL. */
    private static void fetch(String[] uuids, int width, int height, DownloadImagesCallback callback, String taskId) {
        HttpUrl.Builder url = Http.server("/gsdk/media/images").addQueryParameter("uuids", String.join(",", uuids));
        if (width > 0 || height > 0) {
            url.addQueryParameter("width", String.valueOf(width)).addQueryParameter("height", String.valueOf(height));
        }
        Http.ask(new Request.Builder().url(url.build()).build(), answer -> {
            JSONObject data = answer.optJSONObject("data");
            if (answer.optInt("code", Http.NETWORK_ERROR) != 0 || data == null
                    || data.optJSONObject("mapping") == null) {
                callback.onDownloadFailed(error(answer), taskId);
            } else {
                callback.onDownloadSuccess(new Gson().fromJson(data.optJSONObject("mapping").toString(),
                        new TypeToken<Map<String, String>>() {
                        }.getType()), taskId);
            }
        });
    }

    /** The image at file_path: its result, or the ErrorResponse why there is none. */
    private static Object pick(Map<String, String> extraParams) {
        String path = extraParams.get("file_path");
        File file = new File(TextUtils.isEmpty(path) ? "" : path);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        String mime = bounds.outMimeType;
        if (mime == null) {
            try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
                mime = URLConnection.guessContentTypeFromStream(in);
            } catch (IOException e) {
                mime = null;
            }
        }
        if (mime == null || !mime.startsWith("image/") || bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return new ErrorResponse(NO_IMAGE, TextUtils.isEmpty(path) ? "no image chosen: file_path missing"
                    : "no readable image at " + path);
        }
        return new AccessImageResult(file.getPath(), Uri.fromFile(file).toString(), bounds.outWidth, bounds.outHeight,
                mime, mime.substring(mime.indexOf('/') + 1), file.length());
    }

    /** Sends the file at file_path with its token and review wishes; the task id is the extra parameter "extra". */
    private static void upload(Map<String, String> extraParams, UploadImgCallback callback) {
        String taskId = extraParams.get("extra");
        String path = extraParams.get("file_path");
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(new File(TextUtils.isEmpty(path) ? "" : path).toPath());
        } catch (IOException e) {
            Http.main(() -> callback.onUploadFailed(new ErrorResponse(NO_IMAGE, "cannot read " + path + ": " + e),
                    taskId));
            return;
        }
        HttpUrl.Builder url = Http.server("/gsdk/media/upload");
        for (String name : UPLOAD_PARAMS) {
            if (extraParams.get(name) != null) {
                url.addQueryParameter(name, extraParams.get(name));
            }
        }
        RequestBody body = new RequestBody() {
            private int told = -PROGRESS_STEP;

            @Override
            public MediaType contentType() {
                return MediaType.get("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return bytes.length;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                for (int sent = 0; sent < bytes.length; ) {
                    int n = Math.min(CHUNK, bytes.length - sent);
                    sink.write(bytes, sent, n);
                    sink.flush();
                    sent += n;
                    int percent = (int) (sent * 100L / bytes.length);
                    if (percent >= told + PROGRESS_STEP || sent == bytes.length) {
                        told = percent;
                        Http.main(() -> callback.onUploading(percent, taskId));
                    }
                }
            }
        };
        Http.ask(new Request.Builder().url(url.build()).post(body).build(), answer -> {
            JSONObject data = answer.optJSONObject("data");
            if (answer.optInt("code", Http.NETWORK_ERROR) != 0 || data == null) {
                callback.onUploadFailed(error(answer), taskId);
                return;
            }
            try {
                data.put("imagePath", path);
            } catch (JSONException e) {
                // not with this key
            }
            callback.onUploadSuccess(new Gson().fromJson(data.toString(), UploadImageResult.class), taskId);
        });
    }

    private static ErrorResponse error(JSONObject answer) {
        return new ErrorResponse(answer.optInt("code", Http.NETWORK_ERROR), answer.optString("message"));
    }
}
