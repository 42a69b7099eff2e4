/*
 * Model of one emoticon with read access to its id, album and URL, plus a setter that records
 * where the image was stored locally.
 */
package com.bytedance.ttgame.module.emoticon.api.model;

/**
 * One emoticon of an album: its id, album, name, image URL and, once downloaded, the image's local path; sent to
 * the game serialised with Gson.
 */
public class Emoticon {
    private String id;
    private String albumId;
    private String name;
    private String url;
    private String path;

    public String getId() {
        return id;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Path is the only field other code can write; nothing here checks that the path exists.
     */
    public void setPath(String path) {
        this.path = path;
    }
}
