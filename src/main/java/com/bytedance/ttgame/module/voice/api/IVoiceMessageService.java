package com.bytedance.ttgame.module.voice.api;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.List;

/**
 * Expected order: initWithConfig, then beginRecord followed by one of endRecordAndUpload,
 * endRecordWithoutUpload or cancelRecord; release when voice is no longer needed.
 */
public interface IVoiceMessageService extends IModuleApi {

    String TAG = "{VoiceMessage}";

    /**
     * 语音消息初始化服务
     *
     * @param context 上下文信息
     * @param config  配置信息
     */
    void initWithConfig(Activity context, VoiceMessageConfig config);

    /**
     * 开始录音
     */
    void beginRecord();

    /**
     * 结束录音并上传文件
     * beginRecord --> endRecordAndUpload
     */
    void endRecordAndUpload();

    /**
     * 取消录音
     */
    void cancelRecord();
    /**
     * 结束录音-不上传
     * beginRecord --> endRecordWithoutUpload
     */
    void endRecordWithoutUpload();

    /**
     * 播放语音
     *
     * @param voiceVid 播放语音的vid
     */
    void play(@NonNull String voiceVid);

    /**
     * 播放语音列表
     *
     * @param audioVids 播放语音的vid
     */
    void play(List<String> audioVids);

    /**
     * 停止播放
     */
    void stop();

    /**
     * 中断当前服务，释放当前服务资源
     * 1. 如果不再使用语音上传和下载请调用此接口
     */
    void release();
    /**
     * 上传语音文件
     */
    void uploadAudioFile(String localPath, IUploadVoiceListener listener);

    /**
     * 拉取语音文件
     * 根据vid获取到此文件的本地下载路径
     */
    void fetchVoiceLocalPathByVid(@NonNull String voiceVid);
}
