package com.bytedance.ttgame.module.asr.api.voice;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.List;

/**
 * initWithConfig must come first; beginRecord also stops any recording or playback already
 * running.
 */
public interface IVoiceMessageService extends IModuleApi {

    String TAG = "{VoiceMessage}";

    /**
     * 初始化接口，所有接口调用前必须先进行 init 操作
     *
     * @param activity
     * @param config
     */
    void initWithConfig(Activity activity, VoiceMessageConfig config);

    /**
     * 开始录音, 在执行此方法时会自动停止之前正在进行的录音和播放
     *
     */
    void beginRecord();

    /**
     * 结束录音并上传语音
     */
    void endRecordAndUpload();

    /**
     * 取消录音
     */
    void cancelRecord();

    /**
     * 结束录音，不上传语音，会返回 voiceId 及对应语音文件的保存路径
     */
    void endRecordWithoutUpload();

    /**
     * 上传已经保存在本地的录音文件
     *
     * @param path
     * @param playVoiceListener
     */
    void uploadAudioFile(String path, IUploadVoiceListener playVoiceListener);

    /**
     * 通过 vid 获取语音保存的本地文件路径
     */
    void fetchVoiceLocalPathByVid(@NonNull String vid);

    /**
     * 播放语音
     *
     * @param voiceId
     */
    void play(@NonNull String voiceId);

    /**
     * 播放语音
     *
     * @param voiceIds
     */
    void play(List<String> voiceIds);

    /**
     * 停止播放语音
     */
    void stop();



    /**
     * 释放内存，内存不足时可手动释放
     */
    void release();

}
