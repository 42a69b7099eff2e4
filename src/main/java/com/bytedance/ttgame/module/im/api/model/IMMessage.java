/*
 * The header fields of a message are public, and each subclass decodes its own content through the
 * three getters. For a message of one kind, at most one of the getters returns a non-null value.
 */
package com.bytedance.ttgame.module.im.api.model;

/**
 * A message of a conversation. The IM client reads its content: text, image or voice id.
 */
public abstract class IMMessage {
    /**
     * This uuid is the same value that MediaMsgUploadListener receives as mid and that MsgOpResult
     * carries.
     */
    public String uuid;
    public String conversationId;
    public long sender;
    public long createdAt;
    public int msgType;
    public int msgStatus;

    /**
     * The text of a text message, else null.
     */
    public abstract String getTextFromContent();

    /**
     * The image of an image message, else null.
     */
    public abstract MsgImgData getImgDataFromContent();

    /**
     * The voice id of a voice message, else null.
     */
    public abstract String getVoiceIdFromContent();
}
