/*
 * Exposes an image media service to bridge callers. Each annotated method reads its arguments from
 * JSON or bridge parameters, builds a string map of options, calls the matching
 * IMediaUploadService method with the current activity, and turns the service callback into a
 * JSONObject. Access, review and fetch calls reply once through the GBridgeContext passed in. The
 * two upload calls take no context: they register the imageUploadProgress and
 * imageUploadCompletion events on the module's tunnel and then reply by sending those events. The
 * tunnel and application provider are set at construction and shared by every call.
 */
package com.bytedance.ttgame.gbridge.optional;

import com.bytedance.gbridge.GBridgeContext;
import com.bytedance.gbridge.annotation.GBridgeMethod;
import com.bytedance.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.gbridge.common.GBridgeManager;
import com.bytedance.ttgame.gbridge.common.IApplicationProvider;
import com.bytedance.ttgame.gbridge.module.BaseModule;
import com.bytedance.ttgame.gbridge.plugin.ComponentsHelper;
import com.bytedance.ttgame.gbridge.plugin.SdkLog;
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
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Bridge module whose methods are found by their GBridgeMethod call names; the instance holds no
 * per-request state, so each call's data lives only in its local variables and the anonymous
 * callback that captures them.
 */
public class MediaUploadModule implements BaseModule {
    /**
     * Log tag passed to every SdkLog call in this class.
     */
    private static final String TAG = "MediaUploadModule";

    /**
     * Event that carries both upload success and upload failure, so listeners tell them apart by
     * the code field rather than by event name.
     */
    private static final String UPLOAD_IMAGE_COMPLETION_RESULT = "imageUploadCompletion";
    /**
     * Event sent for each progress report during an upload, carrying a fraction and the task id.
     */
    private static final String UPLOAD_IMAGE_PROGRESS_RESULT = "imageUploadProgress";
    /**
     * Code reported by the review and fetch success callbacks, whose service results carry no code
     * that this class reads.
     */
    private static final int CODE_SUCCESS = 0;
    private static final String MSG_SUCCESS = "success";
    /**
     * Tunnel name returned by getBridgeTunnel and used as the channel for every registerEvent and
     * sendEvent call.
     */
    private String mTunnel;
    /**
     * Source of the activity handed to the service; it is read at the moment of each call, not
     * cached.
     */
    private IApplicationProvider mGameApplication;

    public MediaUploadModule(String tunnel, IApplicationProvider application) {
        mTunnel = tunnel;
        mGameApplication = application;
    }

    /**
     * Reports the tunnel this module was built with.
     */
    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    /**
     * Lets the service obtain a local image. source_type and need_crop fall back to 0 and false
     * when absent, because optInt and optBoolean return those defaults.
     */
    @GBridgeMethod(callName = "accessLocalImage")
    public void accessLocalImage(@GBridgeParam("params") JSONObject params, @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "accessLocalImage");
        IMediaUploadService service = ComponentsHelper.getComponent(IMediaUploadService.class);
        // extra_params is optional: when it is missing or not an object, an empty map is used;
        // otherwise its fields are converted into a string map.
        JSONObject jsonObject = params.optJSONObject("extra_params");
        // An anonymous TypeToken subclass keeps the Map<String, String> type argument, which a
        // plain class literal would lose to erasure.
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        Map<String, String> extraParamsMap = jsonObject == null ? new HashMap<>() : GSON.fromJson(jsonObject.toString(), type);
        // Exactly one of the two callbacks answers the bridge call through bridgeContext.
        service.accessLocalImage(mGameApplication.getCurrentActivity(), params.optInt("source_type"), params.optBoolean("need_crop"), extraParamsMap, new AccessImgCallback() {
            @Override
            public void onAccessSuccess(@NotNull AccessImageResult accessImageResult) {
                SdkLog.d(TAG, "onAccessSuccess: " + accessImageResult.toString());
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", accessImageResult.getCode());
                BaseModule.add(result, "message", accessImageResult.getMessage());
                // Both the file path and the content URI are returned, so the caller can use
                // either form to reach the image.
                BaseModule.add(result, "imagePath", accessImageResult.getImagePath());
                BaseModule.add(result, "imageUri", accessImageResult.getImageUri());
                BaseModule.add(result, "imageWidth", accessImageResult.getImageWidth());
                BaseModule.add(result, "imageHeight", accessImageResult.getImageHeight());
                BaseModule.add(result, "mime", accessImageResult.getMime());
                BaseModule.add(result, "format", accessImageResult.getFormat());
                // The file size is passed as a Long object.
                BaseModule.add(result, "fileSize", Long.valueOf(accessImageResult.getFileSize()));
                bridgeContext.callBackResult(result);
            }

            @Override
            public void onAccessFailed(@NotNull ErrorResponse errorResponse) {
                SdkLog.d(TAG, "onAccessFailed: " + errorResponse.toString());
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", errorResponse.getCode());
                BaseModule.add(result, "message", errorResponse.getMessage());
                bridgeContext.callBackResult(result);
            }
        });
    }

    /**
     * Uploads an image already on disk. There is no bridge context, so the only replies are the
     * progress and completion events sent on the tunnel.
     */
    @GBridgeMethod(callName = "uploadGameImage")
    public void uploadGameImage(@GBridgeParam("params") JSONObject params) {
        SdkLog.v(TAG, "uploadImage");

        // Both events are registered before the service is called, so any callback, even one that
        // fires at once, sends on events that are already registered.
        GBridgeManager.registerEvent(mTunnel, UPLOAD_IMAGE_PROGRESS_RESULT);
        GBridgeManager.registerEvent(mTunnel, UPLOAD_IMAGE_COMPLETION_RESULT);
        IMediaUploadService service = ComponentsHelper.getComponent(IMediaUploadService.class);

        // file_path, image_token and the key "extra" are always put in the map, since optString
        // yields an empty string for a missing field. The caller's task_id travels under "extra".
        Map<String, String> extraParamsMap = new HashMap<>();
        extraParamsMap.put("file_path", params.optString("file_path"));
        extraParamsMap.put("image_token", params.optString("image_token"));
        extraParamsMap.put("extra", params.optString("task_id"));
        JSONObject jsonObject = params.optJSONObject("extra_params");
        // Only these four keys are copied from extra_params; any other field in it is dropped.
        // Each copied key becomes an empty string when missing.
        if (jsonObject != null) {
            extraParamsMap.put("need_review", jsonObject.optString("need_review"));
            extraParamsMap.put("server_id", jsonObject.optString("server_id"));
            extraParamsMap.put("role_id", jsonObject.optString("role_id"));
            extraParamsMap.put("security_policy", jsonObject.optString("security_policy"));
        }

        service.uploadGameImage(mGameApplication.getCurrentActivity(), extraParamsMap, new UploadImgCallback() {
            @Override
            public void onUploadSuccess(@NotNull UploadImageResult uploadImageResult, @Nullable String taskId) {
                // The JSONObject(String) constructor can throw; the exception is only printed, and
                // then no completion event is sent for this success.
                try {
                    SdkLog.d(TAG, "onUploadSuccess: " + uploadImageResult.toString());
                    JSONObject imageInfo;
                    JSONObject result = new JSONObject();
                    BaseModule.add(result, "code", uploadImageResult.getCode());
                    BaseModule.add(result, "message", uploadImageResult.getMessage());
                    BaseModule.add(result, "reviewResult", uploadImageResult.getReviewResult());
                    if (uploadImageResult.getImageInfo() != null) {
                        // imageInfo is turned into JSON text with Gson and parsed back, so it is
                        // sent as a nested object rather than a string. The key is left out when
                        // the service gives no imageInfo.
                        imageInfo = new JSONObject(GSON.toJson(uploadImageResult.getImageInfo()));
                        BaseModule.add(result, "imageInfo", imageInfo);
                    }
                    BaseModule.add(result, "imagePath", uploadImageResult.getImagePath());
                    BaseModule.add(result, "imageUrl", uploadImageResult.getImageUrl());
                    BaseModule.add(result, "storeUri", uploadImageResult.getStoreUri());
                    // The task id the service reports is echoed so the caller can match this event
                    // to the upload it started.
                    BaseModule.add(result, "taskId", taskId);
                    GBridgeManager.sendEvent(mTunnel, UPLOAD_IMAGE_COMPLETION_RESULT, result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onUploading(long uploadProgress, @Nullable String taskId) {
                SdkLog.d(TAG, "onUploading: " + uploadProgress);
                JSONObject result = new JSONObject();
                BaseModule.add(result, "progress", (double) uploadProgress / 100);
                BaseModule.add(result, "taskId", taskId);
                GBridgeManager.sendEvent(mTunnel, UPLOAD_IMAGE_PROGRESS_RESULT, result);
            }

            @Override
            public void onUploadFailed(@NotNull ErrorResponse errorResponse, @Nullable String taskId) {
                SdkLog.d(TAG, "onUploadFailed: " + errorResponse.toString());
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", errorResponse.getCode());
                BaseModule.add(result, "message", errorResponse.getMessage());
                BaseModule.add(result, "taskId", taskId);
                GBridgeManager.sendEvent(mTunnel, UPLOAD_IMAGE_COMPLETION_RESULT, result);
            }
        });
    }

    /**
     * Selects and uploads an image in a single service call. Unlike uploadGameImage, every field
     * of extra_params is passed through, along with source_type and need_crop.
     */
    @GBridgeMethod(callName = "oneKeyUploadGameImage")
    public void oneKeyUploadGameImage(@GBridgeParam("params") JSONObject params) {
        SdkLog.v(TAG, "oneKeyUploadImage");

        // Registered before the service call for the same reason as in uploadGameImage.
        GBridgeManager.registerEvent(mTunnel, UPLOAD_IMAGE_PROGRESS_RESULT);
        GBridgeManager.registerEvent(mTunnel, UPLOAD_IMAGE_COMPLETION_RESULT);
        IMediaUploadService service = ComponentsHelper.getComponent(IMediaUploadService.class);

        JSONObject jsonObject = params.optJSONObject("extra_params");
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        // When extra_params is missing, a new empty map is used, so the puts below always have a
        // map to write to.
        Map<String, String> extraParamsMap = jsonObject == null ? new HashMap<>() : GSON.fromJson(jsonObject.toString(), type);
        // These puts come after the conversion, so image_token and "extra" (the task_id) override
        // any same-named fields from extra_params.
        extraParamsMap.put("image_token", params.optString("image_token"));
        extraParamsMap.put("extra", params.optString("task_id"));
        service.oneKeyUploadGameImage(mGameApplication.getCurrentActivity(), params.optInt("source_type"), params.optBoolean("need_crop"), extraParamsMap, new UploadImgCallback() {
            // The callbacks build the same payloads as in uploadGameImage and use the same two
            // events, so listeners cannot tell which method started an upload except by task id.
            @Override
            public void onUploadSuccess(@NotNull UploadImageResult uploadImageResult, @Nullable String taskId) {
                try {
                    SdkLog.d(TAG, "onOneKeyUploadSuccess: " + uploadImageResult.toString());
                    JSONObject imageInfo;
                    JSONObject result = new JSONObject();
                    BaseModule.add(result, "code", uploadImageResult.getCode());
                    BaseModule.add(result, "message", uploadImageResult.getMessage());
                    BaseModule.add(result, "reviewResult", uploadImageResult.getReviewResult());
                    if (uploadImageResult.getImageInfo() != null) {
                        imageInfo = new JSONObject(GSON.toJson(uploadImageResult.getImageInfo()));
                        BaseModule.add(result, "imageInfo", imageInfo);
                    }
                    BaseModule.add(result, "imagePath", uploadImageResult.getImagePath());
                    BaseModule.add(result, "imageUrl", uploadImageResult.getImageUrl());
                    BaseModule.add(result, "storeUri", uploadImageResult.getStoreUri());
                    BaseModule.add(result, "taskId", taskId);
                    GBridgeManager.sendEvent(mTunnel, UPLOAD_IMAGE_COMPLETION_RESULT, result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onUploading(long uploadProgress, @Nullable String taskId) {
                SdkLog.d(TAG, "onUploading: " + uploadProgress);
                JSONObject result = new JSONObject();
                // Same scaling as in uploadGameImage: a report of 30 is sent as 0.3.
                BaseModule.add(result, "progress", (double) uploadProgress / 100);
                BaseModule.add(result, "taskId", taskId);
                GBridgeManager.sendEvent(mTunnel, UPLOAD_IMAGE_PROGRESS_RESULT, result);
            }

            @Override
            public void onUploadFailed(@NotNull ErrorResponse errorResponse, @Nullable String taskId) {
                SdkLog.d(TAG, "onUploadFailed: " + errorResponse.toString());
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", errorResponse.getCode());
                BaseModule.add(result, "message", errorResponse.getMessage());
                BaseModule.add(result, "taskId", taskId);
                GBridgeManager.sendEvent(mTunnel, UPLOAD_IMAGE_COMPLETION_RESULT, result);
            }
        });
    }

    /**
     * Requests a review of an uploaded image. Only image_token and security_policy reach the
     * service. The task id is never sent; it is only captured and echoed in both replies.
     */
    @GBridgeMethod(callName = "fastRequestReview")
    public void fastRequestReview(@GBridgeParam("image_token") String imageToken,
                                  @GBridgeParam("security_policy") String securityPolicy,
                                  @GBridgeParam("task_id") String taskId,
                                  @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "fastRequestReview");
        IMediaUploadService service = ComponentsHelper.getComponent(IMediaUploadService.class);
        Map<String, String> extraParamsMap = new HashMap<>();
        extraParamsMap.put("image_token", imageToken);
        extraParamsMap.put("security_policy", securityPolicy);
        service.fastRequestReview(mGameApplication.getCurrentActivity(), extraParamsMap, new ReviewImgCallback() {
            @Override
            public void onReviewSuccess(@NotNull ReviewImageResult reviewImageResult) {
                SdkLog.d(TAG, "onReviewSuccess: " + reviewImageResult.toString());
                JSONObject result = new JSONObject();
                // The success code and message are constants here. The reply also carries the
                // review result and the caller's own task id.
                BaseModule.add(result, "code", CODE_SUCCESS);
                BaseModule.add(result, "message", MSG_SUCCESS);
                BaseModule.add(result, "reviewResult", reviewImageResult.getReviewResult());
                BaseModule.add(result, "taskId", taskId);
                bridgeContext.callBackResult(result);
            }

            @Override
            public void onReviewFailed(@NotNull ErrorResponse errorResponse) {
                SdkLog.d(TAG, "onReviewFailed: " + errorResponse.toString());
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", errorResponse.getCode());
                BaseModule.add(result, "message", errorResponse.getMessage());
                // The failure reply echoes the request's task id, not one reported by the service.
                BaseModule.add(result, "taskId", taskId);
                bridgeContext.callBackResult(result);
            }
        });
    }

    /**
     * Fetches one image by id. A null image_uuid is replaced by an empty string before the service
     * call, while the task id is passed through unchanged.
     */
    @GBridgeMethod(callName = "fetchGameImage")
    public void fetchGameImage(@GBridgeParam("image_uuid") String image_uuid, @GBridgeParam("task_id") String taskId, @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "fetchGameImage");
        IMediaUploadService service = ComponentsHelper.getComponent(IMediaUploadService.class);
        service.fetchGameImage(mGameApplication.getCurrentActivity(), image_uuid == null ? "" : image_uuid, taskId, new DownloadImgCallback() {
            @Override
            public void onDownloadSuccess(@NotNull DownLoadImageResult downLoadImageResult, @Nullable String callbacktaskId) {
                SdkLog.d(TAG, "onDownloadSuccess: " + downLoadImageResult.toString());
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", CODE_SUCCESS);
                BaseModule.add(result, "message", MSG_SUCCESS);
                BaseModule.add(result, "url", downLoadImageResult.getUrl());
                // This echoes the task id the service reports back (callbacktaskId), unlike the
                // rescale methods, which echo the id taken from the request.
                BaseModule.add(result, "taskId", callbacktaskId);
                bridgeContext.callBackResult(result);
            }

            @Override
            public void onDownloadFailed(@NotNull ErrorResponse errorResponse, @Nullable String callbacktaskId) {
                SdkLog.d(TAG, "onDownloadFailed: " + errorResponse.toString());
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", errorResponse.getCode());
                BaseModule.add(result, "message", errorResponse.getMessage());
                BaseModule.add(result, "taskId", callbacktaskId);
                bridgeContext.callBackResult(result);
            }
        });
    }

    /**
     * Fetches several images at once. The JSON array is copied into a String array in the same
     * order, so position i of the request maps to position i of the service argument.
     */
    @GBridgeMethod(callName = "fetchGameImages")
    public void fetchGameImages(@GBridgeParam("image_uuids") JSONArray image_uuids, @GBridgeParam("task_id") String taskId, @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "fetchGameImages");
        IMediaUploadService service = ComponentsHelper.getComponent(IMediaUploadService.class);
        String[] imageUuids = new String[image_uuids.length()];
        for (int i = 0; i < imageUuids.length; i++) {
            imageUuids[i] = image_uuids.optString(i);
        }
        service.fetchGameImages(mGameApplication.getCurrentActivity(), imageUuids, taskId, new DownloadImagesCallback() {
            @Override
            public void onDownloadSuccess(@Nullable Map<String, String> map, @Nullable String callbacktaskId) {
                SdkLog.d(TAG, "onDownloadSuccess");
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", CODE_SUCCESS);
                BaseModule.add(result, "message", MSG_SUCCESS);
                // A null map from the service becomes an empty object, so the mapping key is
                // present in every success reply.
                BaseModule.add(result, "mapping", map != null ? new JSONObject(map) : new JSONObject());
                BaseModule.add(result, "taskId", callbacktaskId);
                bridgeContext.callBackResult(result);
            }

            @Override
            public void onDownloadFailed(@NotNull ErrorResponse errorResponse, @Nullable String callbacktaskId) {
                SdkLog.d(TAG, "onDownloadFailed: " + errorResponse.toString());
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", errorResponse.getCode());
                BaseModule.add(result, "message", errorResponse.getMessage());
                BaseModule.add(result, "taskId", callbacktaskId);
                bridgeContext.callBackResult(result);
            }
        });
    }

    /**
     * Fetches one image at a requested size. All inputs come from the data object: missing strings
     * become empty and missing width or height become 0 via optInt.
     */
    @GBridgeMethod(callName = "fetchGameRescaleImage")
    public void fetchGameRescaleImage(@GBridgeParam("data") JSONObject data, @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "fetchGameRescaleImage");
        IMediaUploadService service = ComponentsHelper.getComponent(IMediaUploadService.class);
        String image_uuid = data.optString("image_uuid");
        String taskId = data.optString("task_id");
        int imageWidth = data.optInt("image_width");
        int imageHeight = data.optInt("image_height");
        // The rescale call goes to the service's compress method with the width and height read
        // above.
        service.fetchGameCompressImage(mGameApplication.getCurrentActivity(), image_uuid, taskId, imageWidth, imageHeight, new DownloadImgCallback() {
            @Override
            public void onDownloadSuccess(@NotNull DownLoadImageResult downLoadImageResult, @Nullable String callbacktaskId) {
                SdkLog.d(TAG, "onDownloadSuccess: " + downLoadImageResult.toString());
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", CODE_SUCCESS);
                BaseModule.add(result, "message", MSG_SUCCESS);
                BaseModule.add(result, "url", downLoadImageResult.getUrl());
                // Echoes the task id read from the request, not callbacktaskId, so the caller
                // always gets back the id it sent.
                BaseModule.add(result, "taskId", taskId);
                bridgeContext.callBackResult(result);
            }

            @Override
            public void onDownloadFailed(@NotNull ErrorResponse errorResponse, @Nullable String callbacktaskId) {
                SdkLog.d(TAG, "onDownloadFailed: " + errorResponse.toString());
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", errorResponse.getCode());
                BaseModule.add(result, "message", errorResponse.getMessage());
                BaseModule.add(result, "taskId", taskId);
                bridgeContext.callBackResult(result);
            }
        });
    }

    /**
     * Fetches several images at a requested size, reading the id array, task id, width and height
     * from the data object.
     */
    @GBridgeMethod(callName = "fetchGameRescaleImages")
    public void fetchGameRescaleImages(@GBridgeParam("data") JSONObject data, @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "fetchGameRescaleImages");
        IMediaUploadService service = ComponentsHelper.getComponent(IMediaUploadService.class);
        JSONArray image_uuids = data.optJSONArray("image_uuids");
        // The array stays null when image_uuids is missing or not an array, and null is then
        // passed to the service as is.
        String[] imageUuids = null;
        if (image_uuids != null) {
            imageUuids = new String[image_uuids.length()];
            for (int i = 0; i < imageUuids.length; i++) {
                imageUuids[i] = image_uuids.optString(i);
            }
        }
        String taskId = data.optString("task_id");
        int imageWidth = data.optInt("image_width");
        int imageHeight = data.optInt("image_height");
        service.fetchGameCompressImages(mGameApplication.getCurrentActivity(), imageUuids, taskId, imageWidth, imageHeight, new DownloadImagesCallback() {
            @Override
            public void onDownloadSuccess(@Nullable Map<String, String> map, @Nullable String callbacktaskId) {
                SdkLog.d(TAG, "onDownloadSuccess");
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", CODE_SUCCESS);
                BaseModule.add(result, "message", MSG_SUCCESS);
                // A null map becomes an empty object here too, so mapping is always present on
                // success.
                BaseModule.add(result, "mapping", map != null ? new JSONObject(map) : new JSONObject());
                BaseModule.add(result, "taskId", taskId);
                bridgeContext.callBackResult(result);
            }

            @Override
            public void onDownloadFailed(@NotNull ErrorResponse errorResponse, @Nullable String callbacktaskId) {
                SdkLog.d(TAG, "onDownloadFailed: " + errorResponse.toString());
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", errorResponse.getCode());
                BaseModule.add(result, "message", errorResponse.getMessage());
                // The failure reply carries the request's task id, matching the success reply
                // above.
                BaseModule.add(result, "taskId", taskId);
                bridgeContext.callBackResult(result);
            }
        });
    }
}
