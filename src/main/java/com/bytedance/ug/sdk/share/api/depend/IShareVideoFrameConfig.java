package com.bytedance.ug.sdk.share.api.depend;

import com.bytedance.ug.sdk.share.api.callback.IFrameDecodeListener;

import gsdk.library.velsalin.ad;

/**
 * One hook that takes a video path, a request value and an IFrameDecodeListener for the decoded
 * frame.
 */
public interface IShareVideoFrameConfig {

    void getVideoFrame(String videoPath, ad request, IFrameDecodeListener listener);
}
