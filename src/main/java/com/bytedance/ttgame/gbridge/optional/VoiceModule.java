/*
 * Exposes voice messaging, voice translation and speech recognition to a game over a bridge
 * tunnel. Each @GBridgeMethod maps a named bridge call onto a service fetched from
 * ComponentsHelper. Results arrive later through listener classes, which pack them into
 * JSONObjects and send them as named events on this module's tunnel; translate is the exception
 * and answers through the call's GBridgeContext. The listeners are handed to the services only by
 * the two init calls, requestInitIM and requestASRInit, so those calls come before the others on
 * each path. Error codes from the voice message service are translated through the shared static
 * table sImVoiceErrorCode.
 */
package com.bytedance.ttgame.gbridge.optional;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;

import com.bytedance.gbridge.GBridgeContext;
import com.bytedance.gbridge.annotation.GBridgeMethod;
import com.bytedance.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.gbridge.common.GBridgeManager;
import com.bytedance.ttgame.gbridge.common.IApplicationProvider;
import com.bytedance.ttgame.gbridge.module.BaseModule;
import com.bytedance.ttgame.gbridge.plugin.ComponentsHelper;
import com.bytedance.ttgame.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.module.asr.api.ASRInitConfig;
import com.bytedance.ttgame.module.asr.api.ASRResult;
import com.bytedance.ttgame.module.asr.api.ISpeechRecognitionListener;
import com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService;
import com.bytedance.ttgame.module.asr.api.voice.IFetchVoiceListener;
import com.bytedance.ttgame.module.asr.api.voice.IPlayVoiceListener;
import com.bytedance.ttgame.module.asr.api.voice.IRecordVoiceListener;
import com.bytedance.ttgame.module.asr.api.voice.IVoiceMessageService;
import com.bytedance.ttgame.module.asr.api.voice.VoiceMessageConfig;
import com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateListener;
import com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateService;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class VoiceModule implements BaseModule {

    /**
     * Bridge tunnel name given at construction. Every event this module registers or sends goes to
     * it, and the static listener classes get their own copy because they cannot reach this field.
     */
    private String mTunnel;
    /**
     * Source of the current Activity, which is read at init time for both the voice message
     * service and the speech recognition engine.
     */
    private IApplicationProvider mApplication;

    /**
     * Event names for voice message results. Each is registered on the tunnel by the call that
     * starts the matching operation and is sent by the listeners below.
     */
    private static final String IM_START_RECORD_RESULT = "requestStartRecordResult";
    private static final String IM_FINISH_RECORD_RESULT = "requestFinishRecordResult";
    private static final String IM_NOTIFY_LEFT_SECOND_RESULT = "requestNotifyLeftSecondResult";
    private static final String IM_EXCEED_LIMIT_TIME_RESULT = "requestExceedLimitTimeResult";
    private static final String IM_FINISH_PLAY_RESULT = "requestFinishPlayResult";
    private static final String IM_START_PLAY_RESULT = "requestStartPlayResult";
    private static final String IM_FETCH_LOCAL_PATH_RESULT = "requestFetchLocalPathResult";
    private static final String IM_RECORD_VOLUME_RESULT = "requestNotifyVolumeResult";

    /**
     * Event names for speech recognition results, all registered together in initEngine.
     * ASR_START_RECORD_RESULT has the same string as IM_START_RECORD_RESULT, so both record paths
     * report their start through one event name on the tunnel.
     */
    private static final String ASR_INIT_RESULT = "requestInitResult";
    private static final String ASR_START_ENGINE_RESULT = "requestStartEngineResult";
    private static final String ASR_STOP_ENGINE_RESULT = "requestStopEngineResult";
    private static final String ASR_ENGINE_ERROR_RESULT = "requestEngineErrorResult";
    private static final String ASR_START_RECORD_RESULT = "requestStartRecordResult";
    private static final String ASR_STOP_RECORD_RESULT = "requestStopRecordResult";
    private static final String ASR_CANCEL_RECORD_RESULT = "requestCancelRecordResult";
    private static final String ASR_PARTIAL_TRANSLATE_RESULT = "requestPartialTranslateResult";
    private static final String ASR_TRANSLATE_RESULT = "requestTranslateResult";
    private static final String ASR_FINAL_TRANSLATE_RESULT = "requestFinalTranslateResult";
    private static final String ASR_RECORD_VOLUME_RESULT = "requestVolumeLevelResult";


    /**
     * Stores the tunnel and the application provider; no service is touched until a bridge call
     * arrives.
     */
    public VoiceModule(String tunnel, IApplicationProvider application) {
        this.mTunnel = tunnel;
        this.mApplication = application;
    }


    // ====== IM ======


    @GBridgeMethod(callName = "requestInitIM")
    public void initVoice(@GBridgeParam("savePath") String savePath,
                          @GBridgeParam("playMode") int playMode,
                          @GBridgeParam("expireTime") long expireTime) {
        // Builds the voice message config with fresh listeners. expireTime is read as seconds, and
        // the play listener is created with custom codes on, so playback errors go through
        // sImVoiceErrorCode. No events are registered here; each later call registers the ones its
        // listeners will send.
        SdkLog.i("SdkInteraction", "initVoice");
        VoiceMessageConfig voiceMessageConfig = new VoiceMessageConfig.Builder()
                .setVoiceStorePath(savePath)
                .setExpireTime(expireTime, TimeUnit.SECONDS)
                .setPlayMode(playMode)
                .setRecordVoiceListener(new RecordVoiceListener())
                .setPlayVoiceListener(new PlayVoiceListener(true, mTunnel))
                .setFetchVoiceListener(new FetchVoiceListener())
                .build();
        // The config, and with it the listeners, is handed over together with whichever Activity
        // is current at this moment.
        ComponentsHelper.getComponent(IVoiceMessageService.class)
                .initWithConfig(mApplication.getCurrentActivity(), voiceMessageConfig);
    }

    @GBridgeMethod(callName = "requestStartPlay")
    public void playVoice(@GBridgeParam("voiceIds") String voiceIds) {
        SdkLog.v("SdkInteraction", "playVoice");
        // voiceIds is a JSON array of strings; for example ["a","b"] becomes a two-element list
        // that is played through the voice message service.
        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> vids =  GSON.fromJson(voiceIds, type);
        // The start and finish play events are registered before playback begins, because
        // PlayVoiceListener sends onStart and onError on the start event and onComplete on the
        // finish event.
        GBridgeManager.registerEvent(mTunnel, IM_START_PLAY_RESULT);
        GBridgeManager.registerEvent(mTunnel, IM_FINISH_PLAY_RESULT);
        ComponentsHelper.getComponent(IVoiceMessageService.class)
                .play(vids);
    }


    @GBridgeMethod(callName = "requestStopPlay")
    public void stopPlayVoice() {
        SdkLog.v("SdkInteraction", "stopPlayVoice");
        ComponentsHelper.getComponent(IVoiceMessageService.class)
                .stop();
    }


    @GBridgeMethod(callName = "requestStartRecord")
    public void beginRecordVoice() {
        SdkLog.v("SdkInteraction", "beginRecordVoice");
        // Registers every event RecordVoiceListener can send before recording begins: start, tick,
        // limit reached, volume, and the finish event that carries both upload success and record
        // errors.
        GBridgeManager.registerEvent(mTunnel, IM_START_RECORD_RESULT);
        GBridgeManager.registerEvent(mTunnel, IM_FINISH_RECORD_RESULT);
        GBridgeManager.registerEvent(mTunnel, IM_NOTIFY_LEFT_SECOND_RESULT);
        GBridgeManager.registerEvent(mTunnel, IM_EXCEED_LIMIT_TIME_RESULT);
        GBridgeManager.registerEvent(mTunnel, IM_RECORD_VOLUME_RESULT);
        ComponentsHelper.getComponent(IVoiceMessageService.class)
                .beginRecord();
    }

    @GBridgeMethod(callName = "requestCancelRecord")
    public void cancelRecordVoice() {
        SdkLog.v("SdkInteraction", "cancelRecordVoice");
        ComponentsHelper.getComponent(IVoiceMessageService.class)
                .cancelRecord();
    }

    @GBridgeMethod(callName = "requestStopRecord")
    public void endRecordVoice() {
        SdkLog.v("SdkInteraction", "endRecordVoice");
        // The outcome arrives on IM_FINISH_RECORD_RESULT. It comes either through onUploadSuccess
        // with the voice id and duration, or through onError with a mapped code.
        ComponentsHelper.getComponent(IVoiceMessageService.class)
                .endRecordAndUpload();
    }

    @GBridgeMethod(callName = "requestRelease")
    public void releaseVoice() {
        SdkLog.v("SdkInteraction", "releaseVoice");
        // Only the voice message service is released here; the speech recognition engine is torn
        // down separately by unInit.
        ComponentsHelper.getComponent(IVoiceMessageService.class)
                .release();
    }

    @GBridgeMethod(callName = "requestFetchLocalPath")
    public void requestFetchLocalPath(@GBridgeParam("data") JSONObject data) {
        // The fetch event is registered before the request goes out. optString yields an empty
        // string when voiceId is absent, and that empty id is still passed to the service. The
        // answer arrives through FetchVoiceListener.
        GBridgeManager.registerEvent(mTunnel, IM_FETCH_LOCAL_PATH_RESULT);
        SdkLog.v("SdkInteraction", "requestFetchLocalPath");
        String voiceId = data.optString("voiceId");
        ComponentsHelper.getComponent(IVoiceMessageService.class).fetchVoiceLocalPathByVid(voiceId);
    }

    @GBridgeMethod(callName = "requestTranslate")
    public void translate(@GBridgeParam("voiceId") final String voiceId, @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v("SdkInteraction", "translate voice");
        // Unlike the other calls, the result goes back through this call's GBridgeContext instead
        // of a tunnel event. voiceId is captured so that both outcomes echo it.
        ComponentsHelper.getComponent(IVoiceTranslateService.class).translate(voiceId, new IVoiceTranslateListener() {
            @Override
            public void onSuccess(String msg) {
                JSONObject jsonObject = new JSONObject();
                // Success is reported with code 0 and the recognized text under voiceContent.
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "message", "translate voice success");
                BaseModule.add(jsonObject, "voiceId", voiceId);
                BaseModule.add(jsonObject, "voiceContent", msg);
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onFail(int code, String msg) {
                JSONObject jsonObject = new JSONObject();
                // Failure passes the service's code through unmapped and carries no voiceContent
                // key.
                BaseModule.add(jsonObject, "code", code);
                BaseModule.add(jsonObject, "message", msg);
                BaseModule.add(jsonObject, "voiceId", voiceId);
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }


    // ====== ASR ======


    @GBridgeMethod(callName = "requestASRInit")
    public void initEngine(@GBridgeParam("playMode") int playMode) {
        SdkLog.v("SdkInteraction", "initEngine");
        // All eleven ASR event names are registered up front, because the
        // SpeechRecognitionListener built below reports init, engine, record, volume and
        // translation results from then on.
        GBridgeManager.registerEvent(mTunnel, ASR_INIT_RESULT);
        GBridgeManager.registerEvent(mTunnel, ASR_START_ENGINE_RESULT);
        GBridgeManager.registerEvent(mTunnel, ASR_STOP_ENGINE_RESULT);
        GBridgeManager.registerEvent(mTunnel, ASR_ENGINE_ERROR_RESULT);
        GBridgeManager.registerEvent(mTunnel, ASR_START_RECORD_RESULT);
        GBridgeManager.registerEvent(mTunnel, ASR_STOP_RECORD_RESULT);
        GBridgeManager.registerEvent(mTunnel, ASR_CANCEL_RECORD_RESULT);
        GBridgeManager.registerEvent(mTunnel, ASR_PARTIAL_TRANSLATE_RESULT);
        GBridgeManager.registerEvent(mTunnel, ASR_TRANSLATE_RESULT);
        GBridgeManager.registerEvent(mTunnel, ASR_FINAL_TRANSLATE_RESULT);
        GBridgeManager.registerEvent(mTunnel, ASR_RECORD_VOLUME_RESULT);

        Activity activity = mApplication.getCurrentActivity();
        // The play listener is built with custom codes off. Playback errors from the speech
        // service therefore reach the game with their raw codes, while still using the IM play
        // event names.
        ASRInitConfig asrInitConfig = new ASRInitConfig(activity, playMode, new SpeechRecognitionListener(mTunnel),
                new PlayVoiceListener(false, mTunnel));
        ComponentsHelper.getComponent(ISpeechRecognitionService.class)
                .init(asrInitConfig);
    }

    @GBridgeMethod(callName = "requestASRStartRecord")
    public void startRecord() {
        SdkLog.v("SdkInteraction", "startRecord");
        // The outcome arrives as startRecordSuccess or startRecordFailed, and both are sent on
        // ASR_START_RECORD_RESULT.
        ComponentsHelper.getComponent(ISpeechRecognitionService.class).startRecord();
    }

    @GBridgeMethod(callName = "requestASRStopRecord")
    public void stopRecord() {
        SdkLog.v("SdkInteraction", "stopRecord");
        ComponentsHelper.getComponent(ISpeechRecognitionService.class).stopRecord();
    }

    @GBridgeMethod(callName = "requestASRCancelRecord")
    public void cancelRecord() {
        SdkLog.v("SdkInteraction", "cancelRecord");
        ComponentsHelper.getComponent(ISpeechRecognitionService.class).cancelRecord();
    }

    @GBridgeMethod(callName = "requestASRUnInit")
    public void unInit() {
        SdkLog.v("SdkInteraction", "unInit");
        // Tears down the speech engine only; the voice message service is released by
        // releaseVoice.
        ComponentsHelper.getComponent(ISpeechRecognitionService.class).unInit();
    }

    @GBridgeMethod(callName = "requestASRStartPlayVoice")
    public void startPlay(@GBridgeParam("voiceIds") String voiceIds) {
        SdkLog.v("SdkInteraction", "startPlay");
        // The IM play events are registered because the PlayVoiceListener given to the speech
        // service in initEngine sends those names. The ids are parsed the same way as in
        // playVoice.
        GBridgeManager.registerEvent(mTunnel, IM_START_PLAY_RESULT);
        GBridgeManager.registerEvent(mTunnel, IM_FINISH_PLAY_RESULT);
        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> vids = GSON.fromJson(voiceIds, type);
        ComponentsHelper.getComponent(ISpeechRecognitionService.class).playVoice(vids);
    }

    @GBridgeMethod(callName = "requestASRStopPlayVoice")
    public void stopPlay() {
        SdkLog.v("SdkInteraction", "stopPlay");
        ComponentsHelper.getComponent(ISpeechRecognitionService.class).stopVoice();
    }

    @Override
    public String getBridgeTunnel() {
        // Returns the tunnel from the constructor, which identifies this module on the bridge.
        return mTunnel;
    }

    /**
     * Inner, not static, so it can use the enclosing module's mTunnel. It keeps the recording
     * length between onComplete and onUploadSuccess, so the expected order is onStart, then
     * onComplete, then onUploadSuccess.
     */
    private class RecordVoiceListener implements IRecordVoiceListener {
        private long duratonMs;

        @Override
        public void onStart() {
            // Reset at each start, so an upload that arrives without a preceding onComplete
            // reports 0 instead of the previous recording's duration.
            duratonMs = 0;
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "code", 0);
            BaseModule.add(jsonObject, "message", "start record voice");
            GBridgeManager.sendEvent(mTunnel, IM_START_RECORD_RESULT, jsonObject);
        }

        @Override
        public void onAudioVolume(double volume) {
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "code", 0);
            BaseModule.add(jsonObject, "volume", volume);
            GBridgeManager.sendEvent(mTunnel, IM_RECORD_VOLUME_RESULT, jsonObject);
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            JSONObject jsonObject = new JSONObject();
            // Known SDK codes are remapped and others pass through: -101 becomes 2, while an
            // unlisted 500 stays 500. The error goes out on the finish event, the same one used
            // for upload success, so the game tells the two apart by code.
            BaseModule.add(jsonObject, "code", sImVoiceErrorCode.indexOfKey(errorCode) >= 0 ? sImVoiceErrorCode.get(errorCode) : errorCode);
            BaseModule.add(jsonObject, "message", "record voice error:" + errorMsg);
            GBridgeManager.sendEvent(mTunnel, IM_FINISH_RECORD_RESULT, jsonObject);
        }

        @Override
        public void onTick(long leftTime) {
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "code", 0);
            BaseModule.add(jsonObject, "message", "record voice tick notify");
            // leftTime is in milliseconds and is reduced by integer division, so 2500 ms reports 2
            // seconds.
            BaseModule.add(jsonObject, "leftSecond", leftTime / 1000);
            GBridgeManager.sendEvent(mTunnel, IM_NOTIFY_LEFT_SECOND_RESULT, jsonObject);
        }

        @Override
        public void onTickFinish() {
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "code", 0);
            BaseModule.add(jsonObject, "message", "record exceed limit time");
            GBridgeManager.sendEvent(mTunnel, IM_EXCEED_LIMIT_TIME_RESULT, jsonObject);
        }

        @Override
        public void onComplete(long duratonMs) {
            // Remembered so the duration can be reported once the upload succeeds
            this.duratonMs = duratonMs;
        }

        @Override
        public void onUploadSuccess(String voiceId) {
            // 语音上传成功
            JSONObject jsonObject = new JSONObject();
            // The code is 0, and voiceDuration is the millisecond value saved in onComplete.
            BaseModule.add(jsonObject, "code", 0);
            BaseModule.add(jsonObject, "message", "upload voice success");
            BaseModule.add(jsonObject, "voiceId", voiceId);
            BaseModule.add(jsonObject, "voiceDuration", duratonMs);
            GBridgeManager.sendEvent(mTunnel, IM_FINISH_RECORD_RESULT, jsonObject);
        }
    }

    /**
     * Reports the result of fetchVoiceLocalPathByVid, using the shared error table and the outer
     * mTunnel.
     */
    private class FetchVoiceListener implements IFetchVoiceListener {

        @Override
        public void onAudioFinishFetchVid(@NonNull String vid, String localPath, String errorCode, String errorDescription) {
            JSONObject jsonObject = new JSONObject();
            SdkLog.v("SdkInteraction", "FetchVoiceLocalPathByVid Success: voiceId = " + vid + " ,localPath = "
                    + localPath + " ,errorCode = " + errorCode + " ,errorDescription = " + errorDescription);
            // An empty localPath counts as failure: the code starts at -202 and is replaced by
            // errorCode when that parses as an integer. An empty path with errorCode "-201" sends
            // 4; with "abc" the parse fails, -202 stays and 3 is sent; any non-empty path sends 0.
            int code = 0;
            if (TextUtils.isEmpty(localPath)) {
                code = -202;
                if (!TextUtils.isEmpty(errorCode)) {
                    try {
                        code = Integer.parseInt(errorCode);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            BaseModule.add(jsonObject, "code", sImVoiceErrorCode.indexOfKey(code) >= 0 ? sImVoiceErrorCode.get(code) : code);
            // The message falls back to "success" whenever no description is given, including on
            // the failure path.
            BaseModule.add(jsonObject, "message", TextUtils.isEmpty(errorDescription) ? "success" : errorDescription);
            BaseModule.add(jsonObject, "voiceId", vid);
            BaseModule.add(jsonObject, "localPath", localPath);
            GBridgeManager.sendEvent(mTunnel, IM_FETCH_LOCAL_PATH_RESULT, jsonObject);
        }
    }

    /**
     * Static so that one class serves both services. The tunnel is passed in, and mIsCustomCode
     * decides whether playback error codes are remapped.
     */
    private static class PlayVoiceListener implements IPlayVoiceListener {

        private String mTunnel;

        /**
         * True when created by initVoice, false when created by initEngine.
         */
        private final boolean mIsCustomCode;

        protected PlayVoiceListener(boolean isCustomCode, String mTunnel) {
            this.mIsCustomCode = isCustomCode;
            this.mTunnel = mTunnel;
        }

        @Override
        public void onDownLoadSuccess(String voiceId, File file) {
            // A finished download is only logged; no event is sent for it.
            SdkLog.i("SdkInteraction", "download voice success, voiceId:" + voiceId);
        }

        @Override
        public void onStart(String voiceId) {
            SdkLog.v("SdkInteraction", "onPlayStart  voiceId = " + voiceId);
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "code", 0);
            BaseModule.add(jsonObject, "message", "start play voice");
            BaseModule.add(jsonObject, "voiceId", voiceId);
            GBridgeManager.sendEvent(mTunnel, IM_START_PLAY_RESULT, jsonObject);
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            SdkLog.v("SdkInteraction", "onPlayError errorCode = " + errorCode + " &errorMsg = " + errorMsg);
            JSONObject jsonObject = new JSONObject();
            // Remapping needs both a table entry and mIsCustomCode: -101 becomes 2 for the voice
            // message service but stays -101 for speech recognition. The error is sent on the
            // start play event, not the finish one.
            BaseModule.add(jsonObject, "code",
                    sImVoiceErrorCode.indexOfKey(errorCode) >= 0 && mIsCustomCode ? sImVoiceErrorCode.get(errorCode) : errorCode);
            BaseModule.add(jsonObject, "message", errorMsg);
            GBridgeManager.sendEvent(mTunnel, IM_START_PLAY_RESULT, jsonObject);
        }

        @Override
        public void onComplete(String voiceId) {
            SdkLog.v("SdkInteraction", "onPlayComplete  voiceId = " + voiceId);
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "code", 0);
            BaseModule.add(jsonObject, "message", "play voice onComplete");
            BaseModule.add(jsonObject, "voiceId", voiceId);
            GBridgeManager.sendEvent(mTunnel, IM_FINISH_PLAY_RESULT, jsonObject);
        }
    }

    /**
     * Static listener given to the speech engine in initEngine; each callback becomes one ASR
     * event on the tunnel. Success callbacks other than volumeLevel send no code key, and failures
     * send the engine's code unmapped. A success and its matching failure share an event name, so
     * the game tells them apart by whether code is present.
     */
    private static class SpeechRecognitionListener implements ISpeechRecognitionListener {

        private String mTunnel;

        public SpeechRecognitionListener(String mTunnel) {
            this.mTunnel = mTunnel;
        }

        @Override
        public void initSuccess(String msg) {
            SdkLog.v("SdkInteraction", "initSuccess");
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "message", msg);
            GBridgeManager.sendEvent(mTunnel, ASR_INIT_RESULT, jsonObject);
        }

        @Override
        public void initFiled(int code, String msg) {
            SdkLog.v("SdkInteraction", "initFiled  errorCode = " + code + " &errorMsg = " + msg);
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "code", code);
            BaseModule.add(jsonObject, "message", msg);
            GBridgeManager.sendEvent(mTunnel, ASR_INIT_RESULT, jsonObject);
        }

        @Override
        public void engineStart(String msg) {
            SdkLog.v("SdkInteraction", "engineStart");
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "message", msg);
            GBridgeManager.sendEvent(mTunnel, ASR_START_ENGINE_RESULT, jsonObject);
        }

        @Override
        public void engineStop(String msg) {
            SdkLog.v("SdkInteraction", "engineStop");
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "message", msg);
            GBridgeManager.sendEvent(mTunnel, ASR_STOP_ENGINE_RESULT, jsonObject);
        }

        @Override
        public void engineError(int code, String msg) {
            SdkLog.v("SdkInteraction", "engineError  errorCode = " + code + " &errorMsg = " + msg);
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "code", code);
            BaseModule.add(jsonObject, "message", msg);
            GBridgeManager.sendEvent(mTunnel, ASR_ENGINE_ERROR_RESULT, jsonObject);
        }

        @Override
        public void startRecordSuccess() {
            SdkLog.v("SdkInteraction", "startRecordSuccess");
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "message", "start record voice");
            GBridgeManager.sendEvent(mTunnel, ASR_START_RECORD_RESULT, jsonObject);
        }

        @Override
        public void startRecordFailed(int code, String msg) {
            SdkLog.v("SdkInteraction", "startRecordFailed  errorCode = " + code + " &errorMsg = " + msg);
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "code", code);
            BaseModule.add(jsonObject, "message", msg);
            GBridgeManager.sendEvent(mTunnel, ASR_START_RECORD_RESULT, jsonObject);
        }

        @Override
        public void stopRecordSuccess() {
            SdkLog.v("SdkInteraction", "stopRecordSuccess");
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "message", "stop record voice");
            GBridgeManager.sendEvent(mTunnel, ASR_STOP_RECORD_RESULT, jsonObject);
        }

        @Override
        public void stopRecordFailed(int code, String msg) {
            SdkLog.v("SdkInteraction", "stopRecordFailed  errorCode = " + code + " &errorMsg = " + msg);
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "code", code);
            BaseModule.add(jsonObject, "message", msg);
            GBridgeManager.sendEvent(mTunnel, ASR_STOP_RECORD_RESULT, jsonObject);
        }

        @Override
        public void cancelRecordSuccess() {
            SdkLog.v("SdkInteraction", "cancelRecordSuccess");
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "message", "cancel record voice");
            GBridgeManager.sendEvent(mTunnel, ASR_CANCEL_RECORD_RESULT, jsonObject);
        }

        @Override
        public void cancelRecordFailed(int code, String msg) {
            SdkLog.v("SdkInteraction", "cancelRecordFailed  errorCode = " + code + " &errorMsg = " + msg);
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "code", code);
            BaseModule.add(jsonObject, "message", msg);
            GBridgeManager.sendEvent(mTunnel, ASR_CANCEL_RECORD_RESULT, jsonObject);
        }

        @Override
        public void partialResult(String partialResult, String message) {
            SdkLog.v("SdkInteraction", "partialResult  result = " + partialResult);
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "message", "partial translate result");
            BaseModule.add(jsonObject, "partialResult", partialResult);
            GBridgeManager.sendEvent(mTunnel, ASR_PARTIAL_TRANSLATE_RESULT, jsonObject);
        }

        @Override
        public void volumeLevel(double level) {
            SdkLog.v("SdkInteraction", "volumeLevel  result = " + level);
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "code", 0);
            BaseModule.add(jsonObject, "volume", level);
            GBridgeManager.sendEvent(mTunnel, ASR_RECORD_VOLUME_RESULT, jsonObject);
        }

        @Override
        public void translateResult(String result) {
            SdkLog.v("SdkInteraction", "translateResult  result = " + result);
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "message", "translate result");
            BaseModule.add(jsonObject, "translateResult", result);
            GBridgeManager.sendEvent(mTunnel, ASR_TRANSLATE_RESULT, jsonObject);
        }

        @Override
        public void finalResultSuccess(ASRResult result) {
            SdkLog.v("SdkInteraction", "finalResultSuccess  translate = " + result.getTranslateResult() + "voiceId = "
                    + result.getVoiceId());
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "message", "final translate result success");
            BaseModule.add(jsonObject, "translateResult", result.getTranslateResult());
            BaseModule.add(jsonObject, "voiceId", result.getVoiceId());
            // The success event carries the final text, the voice id and voiceTime, all taken from
            // the ASRResult.
            BaseModule.add(jsonObject, "voiceTime", result.getVoiceTime());
            GBridgeManager.sendEvent(mTunnel, ASR_FINAL_TRANSLATE_RESULT, jsonObject);
        }

        @Override
        public void finalResultFailed(ASRResult result, int errorCode, String errorMsg) {
            SdkLog.v("SdkInteraction", "finalResultFailed translate = " + result.getTranslateResult() + " errorCode = "
                    + errorCode + " &errorMsg = " + errorMsg);
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "code", errorCode);
            BaseModule.add(jsonObject, "message", errorMsg);
            // On failure the text from the result is still forwarded along with the error code and
            // message, but no voiceId is sent.
            BaseModule.add(jsonObject, "translateResult", result.getTranslateResult());
            GBridgeManager.sendEvent(mTunnel, ASR_FINAL_TRANSLATE_RESULT, jsonObject);
        }
    }


    // Maps voice SDK error codes to the codes reported over the bridge
    private static SparseIntArray sImVoiceErrorCode = new SparseIntArray();

    static {
        // Five SDK codes map to bridge codes, and -102 and -202 both become 3. Each point of use
        // checks indexOfKey first, so any code not listed passes through unchanged.
        sImVoiceErrorCode.put(-101, 2);
        sImVoiceErrorCode.put(-103, 1);
        sImVoiceErrorCode.put(-102, 3);
        sImVoiceErrorCode.put(-202, 3);
        sImVoiceErrorCode.put(-201, 4);
    }

}
