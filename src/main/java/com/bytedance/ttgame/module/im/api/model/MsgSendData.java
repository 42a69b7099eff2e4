/*
 * Has the same content fields as GMIMSendMessage under other names, plus uploadListener for
 * following an image or voice upload.
 */
package com.bytedance.ttgame.module.im.api.model;

import com.bytedance.ttgame.module.im.api.listener.MediaMsgUploadListener;

/**
 * A message to send: its text, image or voice id; skipRealSend marks it as sent without sending.
 */
public class MsgSendData {
    public String text;
    public MsgImgData imgData;
    public String voiceId;
    public boolean skipRealSend;
    public MediaMsgUploadListener uploadListener;
}
