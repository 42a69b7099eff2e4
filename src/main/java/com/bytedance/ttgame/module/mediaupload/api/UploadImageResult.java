/*
 * A read-only holder with seven private fields, getters, and no constructor or setters, so every
 * field starts at 0 or null on a plain new instance.
 */
package com.bytedance.ttgame.module.mediaupload.api;

import java.util.Map;

/**
 * An uploaded image: where it is stored and its review result.
 */
public class UploadImageResult {
    private int code;
    private String message;
    private int reviewResult;
    /**
     * imageInfo is a loose string-to-object map, and its getter returns the map itself rather than
     * a copy.
     */
    private Map<String, Object> imageInfo;
    private String imagePath;
    private String imageUrl;
    private String storeUri;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getReviewResult() {
        return reviewResult;
    }

    public Map<String, Object> getImageInfo() {
        return imageInfo;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getStoreUri() {
        return storeUri;
    }
}
