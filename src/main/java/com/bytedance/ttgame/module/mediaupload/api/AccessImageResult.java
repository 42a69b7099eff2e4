/*
 * An immutable result of picking an image: the constructor fills every field except code, and only
 * getters follow.
 */
package com.bytedance.ttgame.module.mediaupload.api;

/**
 * A picked local image (code 0, message success): file, size and type.
 */
public class AccessImageResult {
    /**
     * code is never assigned, so it keeps the int default of 0 for every instance.
     */
    private int code;
    private String message;
    private String imagePath;
    private String imageUri;
    private int imageWidth;
    private int imageHeight;
    private String mime;
    private String format;
    private long fileSize;

    /**
     * The arguments are stored without checks, so null paths or zero sizes pass through unchanged.
     */
    public AccessImageResult(String imagePath, String imageUri, int imageWidth, int imageHeight, String mime,
                             String format, long fileSize) {
        // message is fixed, so an instance can only describe a success; failures arrive as an
        // ErrorResponse through AccessImgCallback.
        this.message = "success";
        this.imagePath = imagePath;
        this.imageUri = imageUri;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.mime = mime;
        this.format = format;
        this.fileSize = fileSize;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImageUri() {
        return imageUri;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public String getMime() {
        return mime;
    }

    public String getFormat() {
        return format;
    }

    public long getFileSize() {
        return fileSize;
    }
}
