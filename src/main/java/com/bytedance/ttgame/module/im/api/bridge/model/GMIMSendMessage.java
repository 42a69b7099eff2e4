/*
 * The static factories each build a message with exactly one kind of content set: text, an image
 * or a voice id. The other content fields stay null, and bSkipRealSend stays false. A caller that
 * wants a message marked as sent without sending must set that flag after the factory returns.
 */
package com.bytedance.ttgame.module.im.api.bridge.model;

/**
 * A message the game builds to send: text, image or voice id. bSkipRealSend marks it as sent
 * without sending it.
 */
public class GMIMSendMessage {
    public String text;
    public GMIMImage oImageInfo;
    public String voiceId;
    public boolean bSkipRealSend;

    /**
     * A null text is stored as it is, which leaves a message with every content field null.
     */
    public static GMIMSendMessage constructTextMessage(String text) {
        GMIMSendMessage message = new GMIMSendMessage();
        message.text = text;
        return message;
    }

    /**
     * The image file at imagePath, with its sizes; its origin URL is the file path until upload.
     */
    public static GMIMSendMessage constructImageMessage(String imagePath, int imageWidth, int imageHeight,
                                                        String mime, String format, int thumbWidth,
                                                        int thumbHeight, int previewWidth, int previewHeight) {
        // Each argument is copied unchanged and no size is checked; previewImageURL and
        // thumbImageURL stay null.
        GMIMImage image = new GMIMImage();
        image.originImageURL = imagePath;
        image.imageWidth = imageWidth;
        image.imageHeight = imageHeight;
        image.mime = mime;
        image.format = format;
        image.thumbWidth = thumbWidth;
        image.thumbHeight = thumbHeight;
        image.previewWidth = previewWidth;
        image.previewHeight = previewHeight;
        GMIMSendMessage message = new GMIMSendMessage();
        message.oImageInfo = image;
        return message;
    }

    /**
     * Only voiceId is set, so text and oImageInfo stay null.
     */
    public static GMIMSendMessage constructVoiceMessage(String voiceId) {
        GMIMSendMessage message = new GMIMSendMessage();
        message.voiceId = voiceId;
        return message;
    }
}
