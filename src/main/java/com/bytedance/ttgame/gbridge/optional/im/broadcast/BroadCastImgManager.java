/*
 * A static store from uuid to image, backed by a ConcurrentHashMap so that put, getImage and
 * release may be called from different threads.
 */
package com.bytedance.ttgame.gbridge.optional.im.broadcast;

import com.bytedance.ttgame.module.im.api.bridge.model.GMIMImage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the images of received broadcast messages by message uuid, since those messages are not
 * loaded in a conversation; cleared on logout.
 */
public class BroadCastImgManager {

    private static final Map<String, GMIMImage> IMAGES = new ConcurrentHashMap<>();

    private BroadCastImgManager() {
    }

    public static void put(String uuid, GMIMImage image) {
        // ConcurrentHashMap rejects null keys and values, so a null argument turns the call into a
        // no-op; a repeated uuid replaces the older image.
        if (uuid != null && image != null) {
            IMAGES.put(uuid, image);
        }
    }

    /**
     * Null when no image is kept for the uuid.
     */
    public static GMIMImage getImage(String uuid) {
        return uuid == null ? null : IMAGES.get(uuid);
    }

    public static void release() {
        IMAGES.clear();
    }
}
