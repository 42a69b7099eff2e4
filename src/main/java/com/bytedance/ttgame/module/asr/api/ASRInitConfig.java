/*
 * Holds the settings passed to speech-recognition initialization: the activity, a play mode, a
 * language and two listeners, each exposed through a getter. Play mode and language are plain int
 * codes with named constants for the known values. Nothing is validated and no setters exist, so
 * values are fixed once constructed.
 */
package com.bytedance.ttgame.module.asr.api;

import android.app.Activity;

import com.bytedance.ttgame.module.asr.api.voice.IPlayVoiceListener;

import org.jetbrains.annotations.NotNull;

public class ASRInitConfig {

    /**
     * 中文
     */
    public static final int LANGUAGE_ZH = 0;
    /**
     * 英文
     */
    public static final int LANGUAGE_EN = 1;


    /**
     * 默认的播放方式
     */
    public static final int PLAY_MODE_DEFAULT = 0;
    /**
     * 使用扬声器播放
     */
    public static final int PLAY_MODE_SPEAKERPHONE = 1;

    private Activity mActivity;

    private int playMode;

    /**
     * Defaults to LANGUAGE_ZH (0). The four-argument constructor leaves it at that value.
     */
    private int language = 0;

    private ISpeechRecognitionListener mInitListener;

    private IPlayVoiceListener mPlayVoiceListener ;


    /**
     *
     * @param activity
     * @param playMode  播放方式
     * @param language  语种
     * @param initListener
     * @param playVoiceListener
     */
    public ASRInitConfig(@NotNull Activity activity,
                         @NotNull int playMode,
                         @NotNull int language,
                         @NotNull ISpeechRecognitionListener initListener,
                         @NotNull IPlayVoiceListener playVoiceListener) {
        // Arguments are stored as given. Ints outside the named constants are accepted, and no
        // null check is made on the objects.
        this.mActivity = activity;
        this.playMode = playMode;
        this.language = language;
        this.mInitListener = initListener;
        this.mPlayVoiceListener = playVoiceListener;
    }

    /**
     *
     * @param activity
     * @param playMode  播放方式
     * @param initListener
     * @param playVoiceListener
     */
    public ASRInitConfig(@NotNull Activity activity,
                         @NotNull int playMode,
                         @NotNull ISpeechRecognitionListener initListener,
                         @NotNull IPlayVoiceListener playVoiceListener) {
        // Behaves like the five-argument form with the language left at 0, LANGUAGE_ZH.
        this.mActivity = activity;
        this.playMode = playMode;
        this.mInitListener = initListener;
        this.mPlayVoiceListener = playVoiceListener;
    }


    public Activity getActivity() {
        return mActivity;
    }

    public int getPlayMode() {
        return playMode;
    }

    public int getLanguage() {
        return language;
    }

    public ISpeechRecognitionListener getInitListener() {
        return mInitListener;
    }

    public IPlayVoiceListener getPlayVoiceListener(){
        return mPlayVoiceListener;
    }


}
