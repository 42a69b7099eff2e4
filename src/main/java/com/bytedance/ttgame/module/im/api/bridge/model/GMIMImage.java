/*
 * Holds only public mutable fields. GMIMSendMessage.constructImageMessage fills every field except
 * previewImageURL and thumbImageURL, which stay null.
 */
package com.bytedance.ttgame.module.im.api.bridge.model;

/**
 * The image of a message as the game sees it: URLs (a local path before upload) and the sizes
 * of the original, preview and thumbnail.
 */
public class GMIMImage {
    public String originImageURL;
    public String previewImageURL;
    public String thumbImageURL;
    /**
     * The sizes are plain ints, and nothing here checks them for zero or negative values.
     */
    public int imageWidth;
    public int imageHeight;
    public String mime;
    public String format;
    public int thumbWidth;
    public int thumbHeight;
    public int previewWidth;
    public int previewHeight;
}
