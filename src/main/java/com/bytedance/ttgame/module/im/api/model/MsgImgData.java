/*
 * Has the same size fields as GMIMImage, except that the full size is named width and height
 * rather than imageWidth and imageHeight, and it adds a separate localPath.
 */
package com.bytedance.ttgame.module.im.api.model;

/**
 * The image of a message: the local file, the uploaded URLs and the sizes of the original,
 * preview and thumbnail.
 */
public class MsgImgData {
    public String localPath;
    public String originUrl;
    public String previewUrl;
    public String thumbUrl;
    public int width;
    public int height;
    public String mime;
    public String format;
    public int thumbWidth;
    public int thumbHeight;
    public int previewWidth;
    public int previewHeight;
}
